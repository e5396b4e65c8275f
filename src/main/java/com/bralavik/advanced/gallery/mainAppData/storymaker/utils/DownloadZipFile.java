/*
 * Downloads a zip from the URL in the first parameter to the path in the second, then unpacks it
 * into the folder holding that path, all on the background thread. Download progress is published
 * as a percent of the reported length, and each unpacked file publishes 100. Both reach the bar
 * and label on the main thread. The views and listener are weakly held, but the context is held
 * strongly. The listener reports success only when both the download and the unpack succeed, while
 * cancellation deletes the zip and the last recorded top-level folder.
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

public class DownloadZipFile extends AsyncTask<String, String, Boolean> {
    public WeakReference<CustomHorizontalProgresNoNum> mCustomProgressBar;
    public  Context context;
    public WeakReference<DownloadCompletionInterface> listener;
    public WeakReference<TextView> mTxtPer;
    /**
     * Reset to zero at the start of each run and not read or changed anywhere else in this class.
     */
    public  int counter;
    /**
     * Holds the last top-level folder created for an entry that has a path, kept so that
     * onCancelled can remove it.
     */
    File extractedFile;
    String filePath;
    int contentLength = 0 ;
    long bytesDownloaded = 0 ;

    public DownloadZipFile(CustomHorizontalProgresNoNum mProgressBar, TextView mTxtPer, DownloadCompletionInterface listener, Context context) {
        this.mCustomProgressBar = new WeakReference<>(mProgressBar);
        this.context = context;
         this.mTxtPer = new WeakReference<>(mTxtPer);
        this.listener = new WeakReference<>(listener);

    }

    private Boolean downloadZipFile(String address, String filePath) {
        try {

            URL url = new URL(address);
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            httpConn.connect();
            // -1 when the length is unknown; no progress is shown then.
            contentLength = httpConn.getContentLength();
            // An error status makes the following getInputStream throw an IOException, which ends
            // the download as false.
            httpConn.getResponseCode();
            // opens input stream from the HTTP connection
            InputStream inputStream = httpConn.getInputStream();


            // opens an output stream to save into file
            File file = new File(filePath);
            // Creates the file if it is missing; the FileOutputStream then truncates any existing
            // content, so a rerun overwrites an earlier download.
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(filePath);
            int bytesRead = -1;

            byte[] buffer = new byte[4096];
            bytesDownloaded = 0 ;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                bytesDownloaded += bytesRead ;
                // Example: 4,096 of 16,384 bytes gives 25.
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
            // From here on, path names the zip's parent folder, so entries land beside the zip. A
            // path with no parent gives a null parent, and the resulting exception returns false.
            path = file.getParentFile().getPath();

            is = new FileInputStream(file);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();

                File baseDir = new File(path);
                // Each entry is resolved before anything is written. For base /data/x, an entry
                // ../y resolves to /data/y and throws, which aborts the whole unpack as false.
                File entryTarget = resolveEntry(baseDir, filename);

                // An entry at the top level has no folder of its own to record.
                if (filename.contains("/")) {
                    // Example: for entry theme/img/a.png, the recorded folder is theme.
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

                // Reads until the current entry ends, not the whole archive; closeEntry then moves
                // on to the next entry.
                while ((count = zis.read(buffer)) != -1) {

                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
                // Shown after every extracted file, through the main thread.
                publishProgress("100");
            }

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
     * Canonical paths resolve .. and symbolic links. Comparing against the base plus a separator
     * also rejects a sibling such as /data/xy for base /data/x, while the base itself is accepted.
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
            // result is false when either the download or the unpack failed. If the listener was
            // collected, get() returns null and the catch swallows the exception, so no callback
            // fires.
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
     * Shows download progress
     */

    @Override
    public void onProgressUpdate(String... values) {
        try {
              // values[0] is a whole-number percent string from either the download or the unpack;
              // a collected view throws here and is caught.
              mCustomProgressBar.get().setProgress(Integer.parseInt(values[0]));
            mTxtPer.get().setText(Integer.parseInt(values[0]) + "%");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        super.onProgressUpdate(values);

    }

    @Override
    public void onCancelled() {
        // The downloaded zip is removed; of what was unpacked, only the last recorded top-level
        // folder is deleted, and only if it is empty.
        if (filePath != null) {
            new File(filePath).delete();
        }
        if(extractedFile !=null){
            if( extractedFile.exists()){
                extractedFile.delete();
            }
        }
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        try {
            // Resets the bar and label to 0 on the main thread before the download starts; a
            // collected view is caught below.
            mCustomProgressBar.get().setProgress(0);
            mTxtPer.get().setText(0 + "%");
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
