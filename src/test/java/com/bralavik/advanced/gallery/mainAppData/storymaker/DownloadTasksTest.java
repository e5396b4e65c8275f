package com.bralavik.advanced.gallery.mainAppData.storymaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralavik.advanced.gallery.Ui;
import com.bralavik.advanced.gallery.mainAppData.storymaker.utils.DownloadFilterZipFile;
import com.bralavik.advanced.gallery.mainAppData.storymaker.utils.DownloadPreview;
import com.bralavik.advanced.gallery.mainAppData.storymaker.utils.DownloadZipFile;
import com.bralavik.advanced.gallery.mainAppData.storymaker.utils.DownloadZipFile2;
import com.bralavik.advanced.gallery.mainAppData.storymaker.utils.Utils;
import com.bralavik.advanced.gallery.mainAppData.storymaker.view.CustomHorizontalProgresNoNum;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The download tasks against a small HTTP server on this machine serving zips the test makes. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTasksTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every listener callback appends here in order; tests clear it between tasks and compare it
     * to the exact list of reports they expect.
     */
    private final List<String> reports = new ArrayList<>();
    /** Held here: the tasks keep only a weak reference to their listener. */
    private final Reports listener = new Reports();
    private HttpServer server;
    private CustomHorizontalProgresNoNum bar;
    private TextView percent;

    /**
     * Builds a zip in memory with one entry per name, each holding the UTF-8 text "content of "
     * plus its name, so entry cover.txt holds "content of cover.txt" and extracted files can be
     * checked by content.
     */
    private static byte[] zip(String... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ZipOutputStream in try-with-resources writes the central directory, so the
        // bytes taken afterwards form a complete zip.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(("content of " + entry).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Serves body with a length header equal to its size, so the client knows the total and can
     * reach 100%.
     */
    private void serve(String path, byte[] body) {
        serve(path, body, body.length);
    }

    /** Serves body with this length header: 0 sends none (chunked), as some servers do. */
    private void serve(String path, byte[] body, long length) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, length);
            try (OutputStream out = exchange.getResponseBody()) {
                // Closing the response body stream ends the exchange for the client.
                out.write(body);
            }
        });
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        bar = new CustomHorizontalProgresNoNum(context, null);
        percent = new TextView(context);
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, freeing the port before the next test.
        server.stop(0);
    }

    /** Records what a task reports; the three tasks' listeners have the same calls. */
    private class Reports implements DownloadZipFile.DownloadCompletionInterface,
            DownloadFilterZipFile.DownloadCompletionInterface, DownloadPreview.DownloadCompletionInterface {
        @Override
        public void onDownloadComplete() {
            reports.add("complete");
        }

        @Override
        public void onDownloadFailed() {
            reports.add("failed");
        }
    }

    @Test
    public void zipDownloadsShowProgressUnpackBesideTheZipAndReport() throws Exception {
        // Three entries, two of them under a subfolder, to check that nested paths are unpacked
        // relative to the zip's own folder.
        serve("/story.zip", zip("frames/one.txt", "frames/two.txt", "cover.txt"));
        File folder = Files.createTempDirectory(context.getFilesDir().toPath(), "story").toFile();
        // The two arguments are the url and the local path to save the zip to; its entries are
        // expected to land beside it in folder.
        new DownloadZipFile(bar, percent, listener, context).execute(url("/story.zip"), folder + "/story.zip");
        Ui.waitFor(() -> !reports.isEmpty());
        assertEquals(List.of("complete"), reports);
        assertEquals("content of frames/two.txt", new String(Files.readAllBytes(new File(folder, "frames/two.txt").toPath()), StandardCharsets.UTF_8));
        // Once the whole body, sent with its length, has arrived, progress ends at 100 and the
        // label reads "100%".
        assertEquals(100, bar.getProgress());
        assertEquals("100%", percent.getText().toString());
        assertTrue(new File(folder, "cover.txt").isFile());

        reports.clear();
        File filters = Files.createTempDirectory(context.getFilesDir().toPath(), "filter").toFile();
        // The filter task reuses the same zip and views, and is expected to unpack into the folder
        // of its zip path just the same.
        new DownloadFilterZipFile(bar, percent, listener, context).execute(url("/story.zip"), filters + "/filter.zip");
        Ui.waitFor(() -> !reports.isEmpty());
        assertEquals(List.of("complete"), reports);
        assertTrue(new File(filters, "frames/one.txt").isFile());
        assertTrue(new File(filters, "cover.txt").isFile());

        reports.clear();
        // A connection that fails must report "failed" exactly once, with no "complete".
        new DownloadFilterZipFile(bar, percent, listener, context).execute("http://127.0.0.1:1/none.zip", filters + "/none.zip");
        Ui.waitFor(() -> !reports.isEmpty());
        assertEquals(List.of("failed"), reports);
    }

    @Test
    public void aFailedConnectionReportsFailedAndAnEntryEscapingItsFolderIsNotWritten() throws Exception {
        File folder = Files.createTempDirectory(context.getFilesDir().toPath(), "story").toFile();
        // The plain zip task must report failure the same way when nothing answers.
        new DownloadZipFile(bar, percent, listener, context).execute("http://127.0.0.1:1/story.zip", folder + "/story.zip");
        Ui.waitFor(() -> !reports.isEmpty());
        assertEquals(List.of("failed"), reports);

        reports.clear();
        // Entry frames/../../evil.txt resolves to folder/../evil.txt, that is evil.txt in folder's
        // parent; the task must not write it there and must report failed.
        serve("/evil.zip", zip("frames/../../evil.txt"));
        DownloadZipFile task = new DownloadZipFile(bar, percent, listener, context);
        task.execute(url("/evil.zip"), folder + "/evil.zip");
        // Waits on the status rather than on a report, so the file check below runs only after the
        // task is done.
        Ui.waitFor(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertFalse(new File(folder.getParentFile(), "evil.txt").exists());
        assertEquals(List.of("failed"), reports);

        reports.clear();
        // The filter task must refuse the same escaping entry and report failed.
        new DownloadFilterZipFile(bar, percent, listener, context).execute(url("/evil.zip"), folder + "/evil2.zip");
        Ui.waitFor(() -> !reports.isEmpty());
        assertEquals(List.of("failed"), reports);
    }

    @Test
    public void aCancelledFilterDownloadLeavesNoZip() throws Exception {
        // The handler blocks on this latch in the middle of the body, so the zip stays partly
        // written until the test has cancelled the task.
        java.util.concurrent.CountDownLatch cancelled = new java.util.concurrent.CountDownLatch(1);
        byte[] body = zip("frames/one.txt");
        server.createContext("/filter.zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // The first 10 bytes are flushed at once, so the waitFor below sees a non-empty
                // filter.zip on disk.
                out.write(body, 0, 10);
                out.flush();
                cancelled.await();
                out.write(body, 10, body.length - 10);
            } catch (InterruptedException e) {
                // HttpHandler.handle may throw only IOException, so an interrupt while waiting is
                // wrapped in one.
                throw new IOException(e);
            }
        });
        File folder = Files.createTempDirectory(context.getFilesDir().toPath(), "filter").toFile();
        DownloadFilterZipFile task = new DownloadFilterZipFile(bar, percent, listener, context);
        task.execute(url("/filter.zip"), folder + "/filter.zip");
        Ui.waitFor(() -> new File(folder, "filter.zip").length() > 0);
        // cancel(false) does not interrupt the worker; the remaining bytes are released right
        // after, and the task is expected to delete the partial zip, unpack nothing and report
        // neither outcome.
        task.cancel(false);
        cancelled.countDown();
        Ui.waitFor(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertFalse(new File(folder, "filter.zip").exists());
        assertFalse(new File(folder, "frames").exists());
        assertEquals(List.of(), reports);
    }

    @Test
    public void theSecondZipTaskExtractsTheFirstEntryAndCompletes() throws Exception {
        // Two entries, and the second task is expected to extract only the first, song.mp3.
        serve("/music.zip", zip("song.mp3", "other.mp3"));
        File folder = Files.createTempDirectory(context.getFilesDir().toPath(), "music").toFile();
        // A lambda serves as the listener here, recording completion only.
        new DownloadZipFile2(bar, percent, () -> reports.add("complete"), context).execute(url("/music.zip"), folder + "/music.zip");
        Ui.waitFor(() -> !reports.isEmpty());
        assertTrue(new File(folder, "song.mp3").isFile());
        assertFalse(new File(folder, "other.mp3").exists());

        // Sent with no length, the zip still extracts; a failed download reports nothing.
        reports.clear();
        serve("/chunked.zip", zip("tune.mp3"), 0);
        new DownloadZipFile2(bar, percent, () -> reports.add("complete"), context).execute(url("/chunked.zip"), folder + "/chunked.zip");
        Ui.waitFor(() -> !reports.isEmpty());
        assertTrue(new File(folder, "tune.mp3").isFile());
        reports.clear();
        DownloadZipFile2 failed = new DownloadZipFile2(bar, percent, () -> reports.add("complete"), context);
        failed.execute("http://127.0.0.1:1/music.zip", folder + "/none.zip");
        // Nothing is reported on failure, so waiting for FINISHED is the only way to know the task
        // is done before checking reports stays empty.
        Ui.waitFor(() -> failed.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertEquals(List.of(), reports);
    }

    @Test
    public void previewIsSavedInThePreviewFolderAndAFailedOneLeavesNoFile() throws Exception {
        serve("/clip.mp4", "a short clip".getBytes(StandardCharsets.UTF_8));
        // The preview task takes only the url; the saved file is expected in the app's private
        // preview dir under the url's last part, clip.mp4.
        new DownloadPreview(new ProgressBar(context), percent, listener, context).execute(url("/clip.mp4"));
        Ui.waitFor(() -> !reports.isEmpty());
        File saved = new File(context.getDir("preview", Context.MODE_PRIVATE), "clip.mp4");
        assertEquals(List.of("complete"), reports);
        assertEquals("a short clip", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        reports.clear();
        // No context on the server matches /missing.mp4, so HttpServer answers 404; the task must
        // report failed and leave no file behind.
        new DownloadPreview(new ProgressBar(context), percent, listener, context).execute(url("/missing.mp4"));
        Ui.waitFor(() -> !reports.isEmpty());
        assertEquals(List.of("failed"), reports);
        assertFalse(new File(context.getDir("preview", Context.MODE_PRIVATE), "missing.mp4").exists());
    }

    @Test
    public void theDeviceModelIsTheObjectUtilsGives() {
        // Utils.getObject is expected to return Build.MODEL for this context.
        assertEquals(Build.MODEL, Utils.getObject(context));
    }
}
