package com.bralavik.advanced.gallery.mainAppData.storymaker.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.bralavik.advanced.gallery.mainAppData.storymaker.view.CustomHorizontalProgresNoNum;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a zip to params[1], then unpacks it beside that file in the background. Views,
 * context and listener are weakly held so the task does not keep a finished screen alive.
 */
public class DownloadFilterZipFile extends AsyncTask<String, String, Boolean> {
    public WeakReference<CustomHorizontalProgresNoNum> mCustomProgressBar;
    public WeakReference<Context> context;
    public WeakReference<DownloadCompletionInterface> listener;
    public WeakReference<TextView> mTxtPer;
    public int counter;
    File extractedFile;
    String filePath;
    int contentLength = 0;
    long bytesDownloaded = 0;

    public DownloadFilterZipFile(CustomHorizontalProgresNoNum mProgressBar, TextView mTxtPer, DownloadCompletionInterface listener, Context context) {
        this.mCustomProgressBar = new WeakReference<>(mProgressBar);
        this.context = new WeakReference<>(context);
        this.mTxtPer = new WeakReference<>(mTxtPer);
        this.listener = new WeakReference<>(listener);

    }

    private Boolean downloadZipFile(String address, String filePath) {
        try {

            URL url = new URL(address);
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            httpConn.connect();
            // -1 when the server sends no length; no progress is shown then.
            contentLength = httpConn.getContentLength();
            // The status code is read but not checked, so an error response reaches
            // getInputStream, which throws and makes the method return false.
            httpConn.getResponseCode();
            // opens input stream from the HTTP connection
            InputStream inputStream = httpConn.getInputStream();


            // opens an output stream to save into file
            File file = new File(filePath);
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(filePath);
            int bytesRead = -1;
            byte[] buffer = new byte[4096];
            bytesDownloaded = 0;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                bytesDownloaded += bytesRead;
                // Example: 2,048 of 8,192 bytes gives 25. The multiply is done in long to avoid
                // overflow on large files.
                if (contentLength > 0) {
                    int progress = (int) ((bytesDownloaded * 100) / contentLength);
                    publishProgress("" + progress);
                }
                outputStream.write(buffer, 0, bytesRead);
            }


            try {
                outputStream.close();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
            // Reaching here means the stream ended; a short read is not compared against
            // contentLength.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    private boolean unpackZip(String path) {
        InputStream is;
        ZipInputStream zis;
        try {
            String filename;
            File file = new File(path);
            // Entries are extracted into the directory that holds the zip, not into a folder named
            // after it.
            path = file.getParentFile().getPath();

            is = new FileInputStream(file);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();

                File baseDir = new File(path);
                File entryTarget = resolveEntry(baseDir, filename);

                // The first path segment is recorded so onCancelled can delete it; only the last
                // entry's folder is kept. An entry at the top level has no folder to record.
                if (filename.contains("/")) {
                    String extractedFolderName=filename.substring(0, filename.indexOf("/"));
                    extractedFile=resolveEntry(baseDir, extractedFolderName);
                    if(!extractedFile.exists())
                    {
                        extractedFile.mkdir();
                    }
                }

                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    File fmd = entryTarget;
                    fmd.mkdirs();
                    continue;
                }

                FileOutputStream fout = new FileOutputStream(entryTarget);

                while ((count = zis.read(buffer)) != -1) {

                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }

            // Streams are closed only on success; on an exception they stay open.
            is.close();
            zis.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Rejects entries whose canonical path escapes baseDir, e.g. "../x" under /a/b resolves to
     * /a/x and throws. The separator check keeps /a/bc from passing as inside /a/b.
     */
    private static File resolveEntry(File baseDir, String name) throws IOException {
        File target = new File(baseDir, name);
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + name);
        }
        return target;
    }

    @Override
    public Boolean doInBackground(String... params) {
        // Reset on each run but not otherwise used here.
        counter = 0;
        String url = params[0];
        filePath = params[1];
        Boolean mReturn = downloadZipFile(url, filePath);
        // The archive is unpacked here, off the main thread, unless the task was cancelled.
        return mReturn && !isCancelled() && unpackZip(filePath);
    }

    @Override
    public void onPostExecute(Boolean result) {
        try {
            // A failed download or unzip reports failed. If the listener was collected, get()
            // returns null and the NullPointerException is caught below, so no callback fires.
            if (!result) {
                listener.get().onDownloadFailed();
            } else {
                listener.get().onDownloadComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostExecute(result);
    }

    /**
     * Shows download progress while the app is in the foreground
     */

    @Override
    public void onProgressUpdate(String... values) {
        try {
            // UI updates are skipped while the app is in the background; progress is not replayed
            // later.
            if (!Utils.isAppIsInBackground(context.get())) {
                mCustomProgressBar.get().setProgress(Integer.parseInt(values[0]));
                mTxtPer.get().setText(Integer.parseInt(values[0]) + "%");
            }
        } catch (Exception e) {
            // Includes views already collected after the screen closed.
            e.printStackTrace();
        }
        super.onProgressUpdate(values);

    }

    @Override
    public void onCancelled() {
        // The downloaded zip is removed. The folder is only deleted if it is empty, since
        // File.delete does not remove a non-empty directory.
        if (filePath != null) {
            new File(filePath).delete();
        }
        if(extractedFile!=null) {
            if (extractedFile.exists()) {
                extractedFile.delete();
            }
        }
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        try {
            if (!Utils.isAppIsInBackground(context.get())) {
                mCustomProgressBar.get().setProgress(0);
                mTxtPer.get().setText(0 + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPreExecute();
    }


    public interface DownloadCompletionInterface {
        void onDownloadComplete();

        void onDownloadFailed();
    }
}
