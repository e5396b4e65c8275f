/*
 * Lets the user pick a hidden album as the destination for one image, then moves that image into
 * it. onCreate reads the image path from the launching intent, sets up a banner and an
 * interstitial ad unless ads are hidden, and runs LoadAlbum. LoadAlbum turns the folders under
 * Utils.getFolderPic into the static arrayListAlbums and hands them to SelectFolderImgAdapter.
 * hideData takes an album name and runs HideTask, whose worker step hidee finds a free name,
 * records the move in DBHelper, moves the file and updates the media store. Neither task goes
 * through AsyncTask.execute: onPreExecute runs on the caller's thread, doInBackground on the
 * single-thread executor, and onPostExecute is posted back to the main looper.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.YandexAd;
import com.bralavik.advanced.gallery.mainAppData.vault.adapter.SelectFolderImgAdapter;
import com.bralavik.advanced.gallery.mainAppData.vault.database.DBHelper;
import com.bralavik.advanced.gallery.mainAppData.vault.model.HideAlbum;
import com.bralavik.advanced.gallery.mainAppData.vault.model.Image1;
import com.bralavik.advanced.gallery.mainAppData.vault.util.FileUtil;
import com.bralavik.advanced.gallery.mainAppData.vault.util.Utils;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectFolderImgActivity extends AppCompatActivity implements View.OnClickListener {
    private FrameLayout adContainerView;
    private BannerAdView adView;
    private View bannerView;
    /**
     * Static, so it outlives the activity; LoadAlbum swaps in a new list on each run, and the
     * adapter is built from whichever list is current when setAdapteData runs.
     */
    public static ArrayList<HideAlbum> arrayListAlbums = new ArrayList<>();
    SelectFolderImgAdapter adapter;
    String albumName;
    ImageView backButton;
    DBHelper dbHelper;
    ArrayList<File> folderFiles = new ArrayList<>();
    File hiddenFolder;
    ImageDisplayActivity imageDisplayActivity = new ImageDisplayActivity();
    RecyclerView recyclerView;
    /**
     * Static and overwritten in findViewId on every onCreate. While it is non-null, onBackPressed
     * shows a toast and does not close the screen.
     */
    static String selectedImagePath = null;
    /**
     * Holds the latest HideTask so that onBackPressed and the progress dialog's cancel listener
     * can cancel it. It stays null until hideData runs.
     */
    AsyncTask task;
    /**
     * One worker thread, so LoadAlbum and every HideTask run one after another in the order they
     * are submitted, never at the same time.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so anything posted here, such as onPostExecute, runs on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void findViewId() {
        this.backButton = findViewById(R.id.iv_back);
        this.recyclerView = findViewById(R.id.recycler);
        // getExtras() must be non-null, so the launching intent has to carry extras. A missing
        // "data" key leaves the path null.
        selectedImagePath = getIntent().getExtras().getString("data");
    }

    private void scanFile(String path, final boolean another) {
    try {
        MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                // another carries the result of deleting the original file. The media store row is
                // removed only when that delete worked and the scan returned a uri.
                if (another && uri != null) {
                    getContentResolver().delete(uri, null, null);
                }
            }
        });
    }

    catch(Exception e)
    {
        e.printStackTrace();
    }
}

    public void setAdapteData() {
        if (arrayListAlbums.size() > 0) {
            // A grid with one column, so each album takes a full row.
            this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

            adapter = new SelectFolderImgAdapter(this, arrayListAlbums, this);
            this.recyclerView.setAdapter(adapter);
            return;
        }
        // With no albums there is nowhere to move the image, so the screen closes right after the
        // toast.
        Utils.showToast(this, "You have to create folder to hide files!!");
        finish();
    }

    private void setListner() {
        this.backButton.setOnClickListener(this);
    }

    public void hideData(String filePath) {
        // albumName is read again by hidee on the worker thread and by HideTask.onPostExecute, so
        // it has to be set before the task is submitted.
        this.albumName = filePath;

            HideTask hideTask = new HideTask();
            task = hideTask;
            // Called directly on the current thread, which shows the progress dialog before the
            // worker starts.
            hideTask.onPreExecute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String result = hideTask.doInBackground(); // Get result from doInBackground
                handler.post(new Runnable() { // Run UI-related task on the main thread
                    @Override
                    public void run() {
                        hideTask.onPostExecute(result); // Call onPostExecute on the main thread
                    }
                });
            }
        });

    }

    /**
     * Runs on the executor thread. Any exception thrown here is caught by HideTask.doInBackground,
     * which then leaves movedCount at zero.
     */
    public void hidee() throws IOException {
        hiddenFolder = Utils.getFolderHidden(this.albumName,this);
        if (!hiddenFolder.exists()) {
            hiddenFolder.mkdirs();
        }
        File selectedImageFile = new File(selectedImagePath);

        long selectedImageFileLength = selectedImageFile.length();
           String inputPath=  selectedImagePath;
                // For "/storage/emulated/0/DCIM/pic.jpg": startIndex points just past the last
                // slash, fullFileName is "pic.jpg", dotIndex is 3, the base name is "pic" and the
                // extension is "jpg".
                int startIndex = inputPath.lastIndexOf("/") + 1; // Position right after the last "/"
                String fullFileName = inputPath.substring(startIndex); // Get everything after "/"
                int dotIndex = fullFileName.lastIndexOf('.');   // Find the last dot (.)
                String fileNameWithoutExtension = fullFileName.substring(0, dotIndex); // Get the part before the dot
                String fileExtension = inputPath.substring(inputPath.lastIndexOf(".") + 1);


        String nonExistentFileName = fileNameWithoutExtension;
        // The probe checks the hidden album for the file under its own name and extension.
        File destinationImageFile = new File(Utils.getFolderHidden(this.albumName,this)+"/"+nonExistentFileName+"."+fileExtension);
        int counter = 1;
        // The free-name probe tries pic.jpg, then pic_1.jpg, pic_2.jpg and so on until one does not
        // exist.
        while(destinationImageFile.exists())
        {
         nonExistentFileName = fileNameWithoutExtension + "_" + counter;
         counter++;
         destinationImageFile = new File(Utils.getFolderHidden(this.albumName,this)+"/"+nonExistentFileName+"."+fileExtension);
        }
        // hiddenFile is the source file at its original location, and originalFile is its
        // destination inside the album. Both names are kept as they stand.
        File hiddenFile = new File(selectedImagePath);

        File originalFile = new File(hiddenFolder + "/" + nonExistentFileName+"."+fileExtension);



        if (hiddenFile.exists()) {

            dbHelper = new DBHelper(this);

            // The database row keeps the collision-free name, the original base name and the
            // original full path together.
            Image1 imgObj = new Image1(nonExistentFileName, fileNameWithoutExtension, String.valueOf(selectedImagePath));

            dbHelper.AddImageVideoPath(imgObj);

            FileUtil.moveFile(hiddenFile,originalFile,this);
        }


        boolean deleteStatus = Environment.isExternalStorageRemovable(hiddenFile);
        if (deleteStatus) {


            // The argument is evaluated first, so the source file is deleted before the scan
            // starts, and the callback then drops the matching media store row.
            this.scanFile(selectedImagePath, new File(selectedImagePath).delete());

        }
        // A removable volume was handled above, so nothing is left to do.
        if (Environment.isExternalStorageRemovable(hiddenFile)) {
            return;
        }


            // On non-removable storage, the original path is rescanned so the media store looks at
            // it again now that the file has moved.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{hiddenFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker thread goes with the screen.
        executor.shutdown();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 0 is the album screen opened by HideTask.onPostExecute. Its result 111 is passed
        // up as 222 and this screen closes.
        if (requestCode == 0 && resultCode == 111) {
            setResult(222);
            finish();
        }
    }

    public void onBackPressed() {
        // A null task means no hide has started yet.
        if(task!=null)
        task.cancel(true);

        if (selectedImagePath == null) {
            finish();
            return;
        }
        Toast.makeText(this, "Plz..Select folder", Toast.LENGTH_LONG).show();

        // The selection marks held in ImageDisplayActivity are cleared and the list is redrawn, so
        // the user can choose a folder again.
        Arrays.fill(ImageDisplayActivity.thumbnailsselection, false);
        adapter.notifyDataSetChanged();


    }

    public void onClick(View v) {
        if (v.getId() == R.id.iv_back){
            onBackPressed();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_v_activity_select_folder);

        this.adContainerView = this.findViewById(R.id.adViewContainer);


        // Ads are skipped when the package name contains "full".
        if (!this.isAdsHidden(/* Activity context*/ this)) {
            this.adView = new BannerAdView(/* Activity context*/ this);
            this.adView.setAdUnitId(getString(R.string.adUnitId));
            // getAdSize must run after adContainerView is assigned, since it reads that view's
            // width.
            adView.setAdSize(this.getAdSize());


                        AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);

            this.adContainerView.addView(this.adView);



           // self() supplies this activity as the Activity argument. loadAndShowInterstitialAd and
           // displayInterstitialAd show the same ad unit later.
           YandexAd.loadInterstitial(self(),0,getString(R.string.adUnitIdInterstitial));

        }
        findViewId();
        setListner();
        // Started only after findViewId and setListner, so the views that setAdapteData uses are
        // already assigned.
        LoadAlbum loadData = new LoadAlbum();
        loadData.onPreExecute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String result = loadData.doInBackground(); // Get result from doInBackground
                handler.post(new Runnable() { // Run UI-related task on the main thread
                    @Override
                    public void run() {
                        loadData.onPostExecute(result); // Call onPostExecute on the main thread
                    }
                });
            }
        });

    }

    /**
     * Shows the interstitial for the unit id used in onCreate. The from argument does not change
     * what is shown.
     */
    public void loadAndShowInterstitialAd(String from) {


        try
        {
            YandexAd.show(this,getString(R.string.adUnitIdInterstitial));
        }
        catch (Throwable t)
        {
            // Any failure while showing the ad is ignored
        }
    }

    /**
     * Works the same way as loadAndShowInterstitialAd: shows the same unit id and swallows any
     * failure.
     */
    public void displayInterstitialAd(String from) {


        try
        {
            YandexAd.show(this,getString(R.string.adUnitIdInterstitial));
        }
        catch (Throwable t)
        {
            // Any failure while showing the ad is ignored
        }

    }



    /**
     * Handles a single file per run, so movedCount only ever reaches 0 or 1, which matches the
     * dialog's maximum of 1.
     */
    public class HideTask extends AsyncTask<String, Integer, String> {
        int movedCount = 0;
        /**
         * Created together with the task, so each hideData call gets a fresh dialog bound to this
         * activity.
         */
        ProgressDialog progressDialog = new ProgressDialog(SelectFolderImgActivity.this);

        public String doInBackground(String... params) {


            try {
                hidee();
                this.movedCount++;
            } catch (Exception e) {
                // A failed move, or a name without a dot: the file stays where it is.
                e.printStackTrace();
            }
            // Sends the final count, 0 or 1, to onProgressUpdate so the dialog reads "Hiding(1/1)"
            // after a successful move.
            publishProgress(this.movedCount);
            return null;
        }

        public void onCancelled() {
            super.onCancelled();
            // FLAG_KEEP_SCREEN_ON is added in onPreExecute and removed here.
            SelectFolderImgActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.progressDialog.dismiss();
            // Result 555 is reported only when the file was actually moved before cancellation.
            if (this.movedCount > 0) {
                SelectFolderImgActivity.this.setResult(555, new Intent());
                Toast.makeText(SelectFolderImgActivity.this, "" + this.movedCount + "  images_moved)", Toast.LENGTH_LONG).show();
                SelectFolderImgActivity.this.finish();
            }
        }

        public void onPostExecute(String result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            // A file that was not moved is not shown as hidden.
            if (this.movedCount == 0) {
                Toast.makeText(SelectFolderImgActivity.this, "" + this.movedCount + "  images_moved)", Toast.LENGTH_LONG).show();
                return;
            }

               // The album screen is opened for result with request code 0, which onActivityResult
               // watches for.
               Intent albumintent = new Intent(SelectFolderImgActivity.this, AlbumPhotoActivity.class);
            albumintent.putExtra("title", SelectFolderImgActivity.this.albumName);
            startActivityForResult(albumintent, 0);
        }

        public void onPreExecute() {
            super.onPreExecute();
            // A horizontal bar from 0 up to setMax.
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.progressDialog.setMessage("Hiding(" + this.movedCount + "/1)");
            // The back key and outside touches cannot cancel the dialog, so its cancel listener
            // only fires when the dialog is cancelled from code.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMax(1);
            this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialogInterface) {
                    SelectFolderImgActivity.this.task.cancel(true);
                }
            });
            this.progressDialog.show();
            SelectFolderImgActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            this.progressDialog.setMessage("Hiding(" + this.movedCount + "/1)");
            this.progressDialog.setProgress(this.movedCount);
        }
    }

    public class LoadAlbum extends AsyncTask<String, Void, String> {

        public String doInBackground(String... paramsx) {
            // Replaces the shared list rather than clearing it, so an adapter built from the old
            // list keeps its own data.
            arrayListAlbums = new ArrayList<>();

           File hiddenDir=Utils.getFolderPic(SelectFolderImgActivity.this);

            File[] folderPath = hiddenDir.listFiles();
            // listFiles returns null when the folder is missing or unreadable. The list then stays
            // empty, and setAdapteData closes the screen.
            if (folderPath == null) {
                return null;
            }
            folderFiles.addAll(Arrays.asList(folderPath));
            for (File nextDir : folderPath) {
                if (nextDir.isDirectory()) {
                    HideAlbum albumModel = new HideAlbum();
                    // Every dot is stripped from the displayed name, so ".Travel" is shown as
                    // "Travel".
                    albumModel.setBucketName(nextDir.getName().replace(".", ""));

                    File[] files = nextDir.listFiles();
                    int count = 0;
                    // The count includes every entry, files and subfolders alike, and the first
                    // entry's path becomes the album's preview. An empty folder gets neither a
                    // count nor a preview.
                    if (files.length > 0) {
                        for (File file : files) {
                            count++;
                        }
                        albumModel.setData(files[0].getAbsolutePath());
                        albumModel.setTotalCount(count);
                    }
                    arrayListAlbums.add(albumModel);
                }
            }
            return null;
        }

        public void onPostExecute(String aVoid) {
            SelectFolderImgActivity.this.setAdapteData();
            // The list is filled before the spinner started in onPreExecute is dismissed.
            Utils.dismissProgress();
            super.onPostExecute(aVoid);
        }

        public void onPreExecute() {
            Utils.displayProgress(SelectFolderImgActivity.this);
            super.onPreExecute();
        }
    }

    private BannerAdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();

        float density = outMetrics.density;

        // In onCreate the container has not been laid out yet, so this usually reads 0.
        float adWidthPixels = this.adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if(adWidthPixels == 0)
        {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Pixels are converted to dp: a 1080 px width at density 2.75 gives 392.7, which rounds to
        // 393.
        int adWidth = Math.round(adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return BannerAdSize.stickySize(/* Activity context*/ this, adWidth);
    }

    /**
     * Static, so it can be checked without an instance. The flavour is told apart only by the
     * "full" substring in the package name.
     */
    public static boolean isAdsHidden(Context context) {


        String packName = context.getPackageName();

        if (packName.contains("full")) {
            return true;
        } else {
            return false;
        }
    }



    public Activity self() {
        return this;
    }
}
