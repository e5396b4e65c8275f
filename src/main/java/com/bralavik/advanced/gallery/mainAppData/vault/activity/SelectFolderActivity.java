/*
 * Lets the user pick a hidden album and moves the selected gallery files into it. On creation it
 * lists the folders under the app's picture folder on a worker thread and shows them in a
 * single-column list, or closes if there are none. hideData takes a chosen album title and, off
 * the main thread, moves each file whose index is in selectedFile into that album's hidden folder.
 * It records each file's original path in the database and removes its MediaStore rows. It shares
 * static state with ImageDisplayActivity (imageList, thumbnailsselection, count), then opens
 * AlbumPhotoActivity and passes a result back when that screen reports 111.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.YandexAd;
import com.bralavik.advanced.gallery.mainAppData.vault.adapter.SelectFolderAdapter;
import com.bralavik.advanced.gallery.mainAppData.vault.database.DBHelper;
import com.bralavik.advanced.gallery.mainAppData.vault.model.HideAlbum;
import com.bralavik.advanced.gallery.mainAppData.vault.model.Image1;
import com.bralavik.advanced.gallery.mainAppData.vault.util.FileUtil;
import com.bralavik.advanced.gallery.mainAppData.vault.util.MediaFileFunctions;
import com.bralavik.advanced.gallery.mainAppData.vault.util.Utils;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectFolderActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backButton;
    RecyclerView recyclerView;
    /**
     * Static and rebuilt by LoadAlbum.doInBackground on the worker thread; setAdapteData reads it
     * on the main thread only after that work has finished.
     */
    public static ArrayList<HideAlbum> arrayListAlbums = new ArrayList<>();
    SelectFolderAdapter adapter;
    /**
     * Holds the path of the file hidee is handling at the moment; it is overwritten for every
     * file.
     */
    static String currentPath = null;
    File hiddenFolder;
    String albumTitle;
    DBHelper dbHelper;

    ProgressDialog progressDialog;
    /**
     * Holds whichever task started last, so onBackPressed, onPause and the progress dialog's
     * cancel listener all cancel that one.
     */
    AsyncTask task;
    ArrayList<File> files = new ArrayList<>();
    ImageDisplayActivity imageDisplayActivity = new ImageDisplayActivity();
    /**
     * Indexes into ImageDisplayActivity.imageList, replaced in findViewId by the starting intent's
     * "data" list.
     */
    public ArrayList<Integer> selectedFile = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gallery_v_activity_select_folder);
        adContainerView = findViewById(R.id.adViewContainer);
        // Banner and interstitial are set up only when isAdsHidden is false, that is, when the
        // package name lacks "full".
        if (!isAdsHidden(this)) {
            adView = new BannerAdView(this);
            adView.setAdUnitId(getString(R.string.adUnitId));
            adView.setAdSize(getAdSize());
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adContainerView.addView(adView);
            YandexAd.loadInterstitial(self(),0,getString(R.string.adUnitIdInterstitial));
        }
        Utils.printLog("class==", "====SelectFolderActivity");
        progressDialog = new ProgressDialog(this);
        findViewId();
        setListner();
        // Same manual scheme as hideData, except that isCancelled is not checked, so onPostExecute
        // runs even after a cancel.
        LoadAlbum loadAlbum = new LoadAlbum();
        task = loadAlbum;
        loadAlbum.onPreExecute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String result = loadAlbum.doInBackground();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadAlbum.onPostExecute(result);
                    }
                });
            }
        });
    }

    private void findViewId() {
        backButton = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.recycler);
        // The starting intent must carry an integer list under "data"; the rest of the screen
        // works on that list.
        selectedFile = getIntent().getExtras().getIntegerArrayList("data");
    }

    public void setAdapteData() {
        // An empty album list means there is nowhere to hide files, so the screen shows a toast
        // and closes.
        if (arrayListAlbums.size() > 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            adapter = new SelectFolderAdapter(this, arrayListAlbums, this);
            recyclerView.setAdapter(adapter);
            return;
        }
        Utils.showToast(this, "You have to create folder to hide files!!");
        finish();
    }

    private void setListner() {
        backButton.setOnClickListener(this);
    }

    public void hideData(String title) {
        albumTitle = title;
        if (selectedFile.size() <= 0) {
            Toast.makeText(this, "No Files Found To Hide!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sorting in descending order matters because hidee removes entry i from imageList, which
        // shifts every later entry down by one. With selection [2, 5], index 5 goes first and
        // index 2 still points at the same item afterwards.
        Collections.sort(selectedFile, Collections.reverseOrder());
        final HideTask hideTask = new HideTask();
        task = hideTask;
        hideTask.onPreExecute();
        // The task's callbacks are called directly rather than through AsyncTask.execute.
        // onPreExecute runs here on the main thread, doInBackground runs on the single-thread
        // executor, and onPostExecute, or onCancelled for a cancelled task, is posted back to the
        // main looper.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String result = hideTask.doInBackground();
                final boolean cancelled = hideTask.isCancelled();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            hideTask.onCancelled();
                        } else {
                            hideTask.onPostExecute(result);
                        }
                    }
                });
            }
        });
    }


    /**
     * Runs on the worker thread for one index. When a file of the same name already exists in the
     * album, it does nothing and leaves the list entry in place.
     */
    public void hidee(int i) throws IOException {
        currentPath = ImageDisplayActivity.imageList.get(i).getMoviePath();

        // Each album title maps to its own hidden folder, which is created on first use.
        hiddenFolder = Utils.getFolderHidden(albumTitle, this);


        if (!hiddenFolder.exists()) {
            hiddenFolder.mkdirs();
        }

        File file = new File(currentPath);

        long size = file.length();
        // For example, "/storage/DCIM/a.b.jpg" gives newName "a.b.jpg", baseName "a.b" and
        // extension "jpg". A name without a dot makes lastIndexOf return -1 and substring throw.
        String newName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
        String baseName = newName.substring(0, newName.lastIndexOf('.'));
        String extension = currentPath.substring(currentPath.lastIndexOf(".") + 1);
        if (!new File(Utils.getFolderHidden(albumTitle, this) + "/" + baseName + "." + extension).exists()) {
            File sourceLocation = new File(currentPath);
            File targetLocation = new File(this.hiddenFolder + "/" + baseName + "." + extension);
            if (sourceLocation.exists()) {
                // The original path is stored before the move, under the base name used twice.
                dbHelper = new DBHelper(this);

                dbHelper.AddImageVideoPath(new Image1(baseName, baseName, currentPath));
                FileUtil.moveFile(sourceLocation, targetLocation, this);
            }

            // For example, "image/jpeg" gives type "image" and subtype "jpeg", and any type other
            // than "video" takes the image branch. A MIME type without "/" throws at mimeParts[1],
            // and doInBackground catches it.
            String[] mimeParts = ImageDisplayActivity.imageList.get(i).getMimeType().split("/");
            String type = mimeParts[0];
            String subtype = mimeParts[1];
            if (!type.equalsIgnoreCase("video")) {

                int id = ImageDisplayActivity.imageList.get(i).getid();
                ContentResolver contentResolver = getContentResolver();
                // First removes the thumbnail rows that point at this image id, then the media row
                // itself, then cancels any pending thumbnail work for that id.
                contentResolver.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "image_id = ?", new String[]{id + ""});

                contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), null, null);
                MediaStore.Images.Thumbnails.cancelThumbnailRequest(contentResolver, id);
            } else {

                int id = ImageDisplayActivity.imageList.get(i).getid();
                ContentResolver contentResolver = getContentResolver();
                contentResolver.delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, "video_id = ?", new String[]{id + ""});
                contentResolver.delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id), null, null);
                MediaStore.Video.Thumbnails.cancelThumbnailRequest(contentResolver, id);
            }
            MediaFileFunctions.deleteViaContentProvider(this, String.valueOf(file));
            // This removal is what makes the descending index order in hideData necessary.
            ImageDisplayActivity.imageList.remove(i);

            // Only non-removable storage triggers a rescan of the original path, so the media
            // index drops the file that is now gone. The completion callback ignores its result.
            if (!Environment.isExternalStorageRemovable(file)) {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override

                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from HideTask.onPostExecute. Result 111 from AlbumPhotoActivity
        // makes this screen report 222 to its own caller and close.
        if (requestCode == 0 && resultCode == 111) {
            setResult(222);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the hide progress dialog is showing, so a running move cannot be
        // left halfway through this way.
        if (progressDialog == null || progressDialog.isShowing()) {
            return;
        }
        if (task != null) {
            task.cancel(true);
        }
        // Clearing these shared flags and the index list drops the user's selection before the
        // screen closes.
        Arrays.fill(ImageDisplayActivity.thumbnailsselection, false);
        selectedFile.clear();
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {

            onBackPressed();
        }
    }

    /**
     * progressCount counts every index processed, including those whose move threw.
     */
    public class HideTask extends AsyncTask<String, Integer, String> {
        int progressCount = 0;

        /**
         * Runs on the main thread after a cancel. The screen closes with result 555 only if at
         * least one file was processed; with none it stays open.
         */
        public void onCancelled() {
            super.onCancelled();
            progressDialog.dismiss();
            // A fresh array of size count resets every selection flag in ImageDisplayActivity.
            ImageDisplayActivity.thumbnailsselection = new boolean[ImageDisplayActivity.count];
            selectedFile.clear();
            if (this.progressCount > 0) {
                setResult(555, new Intent());
                Toast.makeText(SelectFolderActivity.this, this.progressCount + "  Files moved)", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        /**
         * Opens AlbumPhotoActivity for the chosen title with request code 0, which
         * onActivityResult matches.
         */
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            ImageDisplayActivity.thumbnailsselection = new boolean[ImageDisplayActivity.count];
            selectedFile.clear();
            progressDialog.dismiss();
            Intent intent = new Intent(SelectFolderActivity.this, AlbumPhotoActivity.class);
            intent.putExtra("title", albumTitle);
            startActivityForResult(intent, 0);
        }

        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Hiding(" + progressCount + "/" + selectedFile.size() + ")");
            progressDialog.setCancelable(false);
            // The bar's maximum is the number of selected files, so progress reaches the maximum
            // when every index has been processed.
            SelectFolderActivity.this.progressDialog.setMax(SelectFolderActivity.this.selectedFile.size());

            // setCancelable(false) keeps the back key from cancelling the dialog, so this listener
            // fires only when the dialog is cancelled from code.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    SelectFolderActivity.this.task.cancel(true);
                }
            });
            SelectFolderActivity.this.progressDialog.show();
        }


        public String doInBackground(String... params) {
            // Cancellation is checked only after each file, so a cancel from onPause or
            // onBackPressed stops the loop once the current move finishes.
            for (int i = 0; SelectFolderActivity.this.selectedFile.size() > i; i++) {

                try {
                    SelectFolderActivity.this.hidee(selectedFile.get(i));
                } catch (Exception e) {
                    // Such as a name without a dot: that file stays where it is.
                    e.printStackTrace();
                }
                this.progressCount++;
                // publishProgress delivers onProgressUpdate on the main thread, and only while the
                // task is not cancelled.
                publishProgress(this.progressCount);
                if (isCancelled()) {
                    return null;
                }
            }

            return null;
        }

        /**
         * Reads the progressCount field instead of values, so the message shows the latest count
         * at the moment the update runs.
         */
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage("Hiding(" + progressCount + "/" + selectedFile.size() + ")");
            progressDialog.setProgress(this.progressCount);
        }
    }

    public class LoadAlbum extends AsyncTask<String, Void, String> {
        public LoadAlbum() {
        }

        public void onPostExecute(String result) {
            SelectFolderActivity.this.setAdapteData();
            Utils.dismissProgress();
            super.onPostExecute(result);
        }

        public void onPreExecute() {
            Utils.displayProgress(SelectFolderActivity.this);
            super.onPreExecute();
        }



        public String doInBackground(String... params) {
            // A new list replaces the old one, so repeated loads do not stack albums.
            arrayListAlbums = new ArrayList<>();


            // listFiles returns null when the folder is missing or unreadable. The list then stays
            // empty, and setAdapteData closes the screen.
            File[] albumFolders = Utils.getFolderPic(SelectFolderActivity.this).listFiles();
            if (albumFolders == null) {
                return null;
            }
            SelectFolderActivity.this.files.addAll(Arrays.asList(albumFolders));
            for (File file : albumFolders) {


                if (file.isDirectory()) {
                    HideAlbum selectPhotoAlbum = new HideAlbum();
                    // Dots are stripped from the shown name, so a folder ".Trip" is listed as
                    // "Trip".
                    selectPhotoAlbum.setBucketName(file.getName().replace(".", ""));
                    File[] albumFiles = file.listFiles();
                    // An empty folder is still listed, but without a cover path or count.
                    if (albumFiles.length > 0) {
                        int i = 0;
                        // This loop leaves i equal to albumFiles.length.
                        for (File albumFile : albumFiles) {
                            i++;
                        }
                        // The first entry from listFiles becomes the cover, and listFiles
                        // guarantees no order.
                        selectPhotoAlbum.setData(albumFiles[0].getAbsolutePath());
                        selectPhotoAlbum.setTotalCount(i);
                    }

                    SelectFolderActivity.arrayListAlbums.add(selectPhotoAlbum);

                }

            }
            return null;
        }
    }

    private FrameLayout adContainerView;
    private View bannerView;

    private BannerAdView adView;

    /**
     * Any failure while showing the interstitial is swallowed, so an ad problem does not stop the
     * screen.
     */
    public void loadAndShowInterstitialAd(String s) {
        try {
            YandexAd.show(this,getString(R.string.adUnitIdInterstitial));
        } catch (final Throwable e) {
        }
    }

    public void displayInterstitialAd(String s) {
        try {
            YandexAd.show(this,getString(R.string.adUnitIdInterstitial));
        } catch (final Throwable e) {
        }
    }

    /**
     * Converts pixels to dp for the sticky banner. For example, 1080 px at density 2.625 gives 411
     * dp. In onCreate the container has not been laid out yet, so its width is 0 there.
     */
    private BannerAdSize getAdSize() {
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        int containerWidth = adContainerView.getWidth();

        // Fall back to the screen width while the container has no width yet
        int adWidth = Math.round((containerWidth == 0 ? outMetrics.widthPixels : containerWidth) / outMetrics.density);

        return BannerAdSize.stickySize(this, adWidth);
    }

    private void loadBanner() {
    }

    public Activity self() {
        return this;
    }

    /**
     * One thread runs jobs in the order they are submitted, so a hide started by the user cannot
     * overlap the album load.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();


    /**
     * Results from the worker are posted here so that UI updates happen on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker thread goes with the screen.
        executor.shutdown();
    }

    /**
     * Cancel only sets the task's flag. A hide in progress stops after its current file and then
     * runs onCancelled, which may close the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (task != null)
            task.cancel(true);
    }
    /**
     * Package names containing "full" hide all ads on this screen.
     */
    public static boolean isAdsHidden(Context context) {
        boolean hidden = context.getPackageName().toString().contains("full");

        return hidden;

    }
}
