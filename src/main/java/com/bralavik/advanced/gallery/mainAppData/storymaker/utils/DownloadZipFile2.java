/*
 * Downloads a zip archive over HTTP to a given file on a background thread, then extracts the
 * archive's first entry into the folder holding that file and notifies a listener. execute takes
 * the URL and the save path. doInBackground streams the bytes and publishes a percentage, which
 * onProgressUpdate shows on a progress bar and a text view while the app is in the foreground.
 * onPostExecute checks the byte count against the Content-Length before calling unpackZip, which
 * writes the entry and calls the listener. The views, context and listener are held through weak
 * references, so get() can return null once they are collected.
 */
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

public class DownloadZipFile2 extends AsyncTask<String, String, String> {

    /**
     * unpackZip calls this on the UI thread, once the entry has been written and the archive
     * closed.
     */
    public interface DownloadCompletionInterface {
        void onDownloadComplete();
    }

    public WeakReference<CustomHorizontalProgresNoNum> mCustomProgressBar;
    public WeakReference<TextView> mTxtPer;


    String filePath;
    /**
     * Holds the Content-Length of the response, or -1 when it is unknown; because it is an int,
     * lengths too large for an int are also reported as -1.
     */
    int totalBytes = 0;
    /**
     * Bytes actually read by downloadZipFile, which onPostExecute compares with totalBytes to
     * detect a truncated transfer.
     */
    long downloadedBytes = 0;
    public int progress;
    public WeakReference<DownloadCompletionInterface> listener;
    File extractFolder;
    public WeakReference<Context> context;

    public DownloadZipFile2(CustomHorizontalProgresNoNum mCustomProgressBar,
                            TextView mTxtPer,
                            DownloadCompletionInterface listener,
                            Context context) {
        this.mCustomProgressBar = new WeakReference<>(mCustomProgressBar);
        this.context = new WeakReference<>(context);
        this.mTxtPer = new WeakReference<>(mTxtPer);
        this.listener = new WeakReference<>(listener);

    }

    /**
     * Waits for the chmod process to end and returns false when it cannot be started or waited on;
     * otherwise it returns true, even when destroying the finished process throws an Exception.
     */
    private boolean setPermission(String path) {
        Process p = null;
        File file = new File(path);
        try {
            p = Runtime.getRuntime().exec("chmod 777 " + file.toString());
            p.waitFor();
        } catch (Exception e) {
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

        if (p != null) {
            try {
                p.destroy();
            } catch (Exception e) {
                return true;
            } catch (Throwable e2) {
                e2.printStackTrace();
                return false;
            }
        }

        return true;
    }


    /**
     * Accepts an entry only if its canonical path is the folder itself or lies beneath it. For
     * folder /data/x, the name ../y resolves to /data/y and throws; adding the separator stops a
     * sibling such as /data/xy from passing the prefix test.
     */
    private static File resolveEntry(File folder, String name) throws IOException {
        File target = new File(folder, name);
        String base = folder.getCanonicalPath();
        String dest = target.getCanonicalPath();
        if (!dest.equals(base) && !dest.startsWith(base + File.separator)) {
            throw new IOException("Zip entry outside of target folder: " + name);
        }
        return target;
    }

    /**
     * Runs on the UI thread because onPostExecute calls it. It extracts into the folder that holds
     * the zip file; a directory entry only creates that directory. On any IOException, including a
     * rejected entry name, it returns false and the listener is not called.
     */
    private boolean unpackZip(String path) {
        InputStream is;
        BufferedInputStream bis;
        ZipInputStream zis;
        String folderPath;
        try {
            folderPath = new File(path).getParentFile().getPath();
            is = new FileInputStream(path);
            bis = new BufferedInputStream(is);
            zis = new ZipInputStream(bis);
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            // only the first entry of the archive is extracted
            ze = zis.getNextEntry();

            String filename = ze.getName();
            extractFolder = new File(folderPath);
            if (!extractFolder.exists()) {
                extractFolder.mkdir();
            }
            if (!ze.isDirectory()) {

                File outFile = resolveEntry(extractFolder, filename);
                FileOutputStream fout = new FileOutputStream(outFile);
                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }
                setPermission(outFile.getPath());
                fout.close();
                zis.closeEntry();
                // The views show 100% only while the app is in the foreground; in the background
                // they are left unchanged.
                if (Utils.isAppIsInBackground(context.get())) {

                } else {
                    mCustomProgressBar.get().setProgress(100);
                    mTxtPer.get().setText(100 + "%");
                }


            } else {

                File fmd = resolveEntry(extractFolder, filename);
                fmd.mkdirs();
            }

            zis.close();

            // The listener fires here after extraction.
            if (listener.get() != null) {
                listener.get().onDownloadComplete();
            }
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public String doInBackground(String... f_url) {
        progress = 0;
        // Expects two arguments: index 0 is the URL, and index 1 is the save path, which is kept
        // in filePath for unpackZip.
        this.filePath = f_url[1];
        return downloadZipFile(f_url[0], this.filePath);
    }

    @Override
    public void onPostExecute(String result) {
        try {
            // Extraction runs when the download succeeded and its byte count matches the
            // Content-Length, or the length is unknown (-1); only then is the listener told, by
            // unpackZip. A failed, short or empty download reports nothing.
            if (result != null && downloadedBytes > 0 && (this.totalBytes == this.downloadedBytes || this.totalBytes == -1)) {
                unpackZip(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostExecute(result);
    }

    @Override
    public void onProgressUpdate(String... progress) {

        try {
            if (Utils.isAppIsInBackground(context.get())) {

            } else {
                mCustomProgressBar.get().setProgress(Integer.parseInt(progress[0]));
                mTxtPer.get().setText(Integer.parseInt(progress[0]) + "%");
            }
        } catch (Exception e) {
            // Includes views already collected after the screen closed.
            e.printStackTrace();
        }

        super.onProgressUpdate(progress);
    }


    /**
     * Writes the response to saveFilePath in 4 KB chunks, replacing any existing file. It returns
     * the URL on success and null on any exception; an error status of 400 or more makes
     * getInputStream throw, so it ends up in the catch.
     */
    public String downloadZipFile(String f_url, String saveFilePath) {
        try {

            URL url = new URL(f_url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.connect();
            // getContentLength returns -1 when the length is unknown; no percentage is shown then.
            this.totalBytes = connection.getContentLength();

            int statusCode = connection.getResponseCode();

            InputStream is = connection.getInputStream();
            File fileToSave = new File(saveFilePath);
            fileToSave.createNewFile();
            FileOutputStream output = new FileOutputStream(saveFilePath);
            byte[] buffer = new byte[1024 * 4];
            downloadedBytes = 0;
            int readBytes = 0;

            while ((readBytes = is.read(buffer)) != -1) {
                downloadedBytes += readBytes;
                // Progress is published only when the length is known. The product is computed as
                // a long: for example, 500 of 2000 bytes gives 500 * 100 / 2000 = 25.
                if (totalBytes > 0) {
                    int percentage = (int) (downloadedBytes * 100 / totalBytes);
                    publishProgress("" + percentage);
                }
                output.write(buffer, 0, readBytes);
            }

            try {
                output.close();
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (connection != null) {
                connection.disconnect();
            }

            return f_url;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * After a cancel, AsyncTask calls this instead of onPostExecute, so a cancelled task neither
     * extracts nor notifies the listener.
     */
    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    /**
     * Runs on the UI thread before the download starts and, in the foreground, resets the
     * displayed progress to 0%.
     */
    @Override
    public void onPreExecute() {
        if (Utils.isAppIsInBackground(context.get())) {

        } else {
            mCustomProgressBar.get().setProgress(0);
            mTxtPer.get().setText(0 + "%");
        }
        super.onPreExecute();
    }
}
