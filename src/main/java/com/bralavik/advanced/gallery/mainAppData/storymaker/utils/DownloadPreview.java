/*
 * Downloads one file from the URL given as the first parameter into the preview folder, naming it
 * after the text that follows the URL's last slash. Progress and the outcome are reported on the
 * main thread. The progress bar, percent label, listener and context are weakly held, and the
 * views are updated only while the app is in the foreground. A failure deletes the partial file
 * and calls onDownloadFailed. Success sets the label to 100% and calls onDownloadComplete.
 * Cancellation deletes the file without calling the listener.
 */
package com.bralavik.advanced.gallery.mainAppData.storymaker.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralavik.advanced.gallery.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

public class DownloadPreview extends AsyncTask<String, String, Boolean> {
    private File VideoFileName;
    private String fileName;
    int contentLength = 0;
    long bytesDownloaded = 0;
    private WeakReference<ProgressBar> mProgressBar;
    private WeakReference<TextView> mTxtPer;
    private WeakReference<DownloadCompletionInterface> listener;
    private WeakReference<Context> context;
    private boolean isRunning = true;

    public DownloadPreview(ProgressBar mProgressBar, TextView mTxtPer, DownloadCompletionInterface listener, Context context) {
        this.mProgressBar = new WeakReference<>(mProgressBar);
        this.context = new WeakReference<>(context);
        this.mTxtPer = new WeakReference<>(mTxtPer);
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public Boolean doInBackground(String... params) {
        try {
            URL u = new URL(params[0]);
            URLConnection urlConnection=u.openConnection();
            urlConnection.connect();
            contentLength = urlConnection.getContentLength();
            BufferedInputStream in = new BufferedInputStream(u.openStream(), 8192);
            // Example: for a URL ending in /clips/intro.mp4, the file is named intro.mp4.
            fileName = params[0].substring(params[0].lastIndexOf('/') + 1);
            VideoFileName = new File(Utils.getFolder(context.get(), context.get().getString(R.string.preview_folder)), fileName);

            FileOutputStream out = new FileOutputStream(VideoFileName);
            byte[] buffer = new byte[1024];
            int numRead;
            bytesDownloaded = 0;
            while ((numRead = in.read(buffer)) != -1) {
                bytesDownloaded += numRead;
                // Example: 2,048 of 8,192 bytes gives 25, which travels as a string to
                // onProgressUpdate.
                int progress = (int) ((bytesDownloaded * 100) / contentLength);
                publishProgress("" + progress);
                // Checked after publishing but before writing, so the block just read is not saved
                // when cancelled. The loop then exits, and AsyncTask calls onCancelled instead of
                // onPostExecute.
                if (isCancelled()) {
                    break;
                }
                out.write(buffer, 0, numRead);

            }

            out.flush();
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            // Any failure, including a collected context or an unreachable URL, ends as false, so
            // onPostExecute deletes whatever partial file exists.
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        try {

            if (!Utils.isAppIsInBackground(context.get())) {
                if (result) {
                    mTxtPer.get().setText("100%");
                }
            }
            if (result) {


                // If the listener was collected, get() returns null and the catch below swallows
                // the exception, so no callback fires.
                listener.get().onDownloadComplete();
            } else {
                if (VideoFileName != null) {
                    if (VideoFileName.exists()) {
                        VideoFileName.delete();
                    }
                }
                listener.get().onDownloadFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(Boolean aBoolean) {
        // Cancellation skips onPostExecute, so the partly written file is removed here and neither
        // listener method is called.
        if (VideoFileName != null) {
            if (VideoFileName.exists()) {
                VideoFileName.delete();
            }
        }

        super.onCancelled(aBoolean);
    }

    /**
     * Shows download progress while the app is in the foreground
     */

    @Override
    public void onProgressUpdate(String... values) {
        try {
            if (!Utils.isAppIsInBackground(context.get())) {
                mProgressBar.get().setProgress(Integer.parseInt(values[0]));
                mTxtPer.get().setText(Integer.parseInt(values[0]) + "%");
            }
        } catch (Exception e) {

        }
        super.onProgressUpdate(values);


    }


    @Override
    public void onPreExecute() {
        if (!Utils.isAppIsInBackground(context.get())) {
            mProgressBar.get().setProgress(0);
            mTxtPer.get().setText(0 + "%");
        }
        super.onPreExecute();
    }


    public interface DownloadCompletionInterface {
        void onDownloadComplete();

        void onDownloadFailed();
    }


}
