/*
 * Shows the hidden albums as a two-column grid and lets the user add folders, capture photos or
 * videos, or open the gallery and PIN screens. LoadAlbum.onPreExecute shows progress on the main
 * thread, doInBackground scans the folder from Utils.getFolderPic on a single-thread executor, and
 * onPostExecute, posted back through a main-looper Handler, replaces the static arrayListAlbums
 * and rebuilds the adapter. A capture writes to a timestamped file whose name survives
 * re-creation; on success that file is found, media-scanned and handed to SelectFolderImgActivity.
 * Ads load only when the package name lacks "full".
 */
package com.bralavik.advanced.gallery.mainAppData.vault.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.MainActivity;
import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.YandexAd;
import com.bralavik.advanced.gallery.mainAppData.vault.adapter.AlbumAdapter;
import com.bralavik.advanced.gallery.mainAppData.vault.model.HideAlbum;
import com.bralavik.advanced.gallery.mainAppData.vault.util.GlobalClass;
import com.bralavik.advanced.gallery.mainAppData.vault.util.Utils;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activity is its own click listener, so one onClick switch handles the four action buttons
 * and the menu icon.
 */
public class AlbumActivity extends AppCompatActivity  implements View.OnClickListener {

    private File hiddenFileName;
    /**
     * Static, so it is shared beyond this instance; each load replaces the list object instead of
     * clearing it, so an adapter built earlier keeps pointing at the old list.
     */
    public static ArrayList<HideAlbum> arrayListAlbums = new ArrayList<>();
    ArrayList<File> fileList = new ArrayList<>();
    FloatingActionButton fabFolder,fabVideo,fabCamera,fabPhotoVideo;
    RecyclerView recyclerView;
    /**
     * Static so that the static menuBtun can reach it; it holds the menu of whichever activity
     * instance last ran findById.
     */
    static FloatingActionMenu fabMenu;
    ImageView menuIcon;
    String imageName;
    AlbumAdapter albumAdapter;
    /**
     * Assigned just before each CallAct1 call, which starts whatever intent it holds at that
     * moment.
     */
    Intent intentMain;
    private BannerAdView adView;

    private FrameLayout adContainerView;

    /**
     * a reference to the background executor used to load the albums.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so onPostExecute, posted from the worker thread, touches views on
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Request code for video capture; photo capture uses 1 and the folder picker 2.
     */
    private static final int VIDEO_CAPTURE = 101;
    /**
     * Kept so onActivityResult can find the recording by name, since the result intent is not read
     * for a path.
     */
    private String videoName;
    private FrameLayout adContainer;
    private View bannerView;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping here, before setContentView inflates anything, lets ViewPump intercept every
        // view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_v_activity_album);
        // Capture results arrive after a re-created activity's onCreate, so the pending file names
        // must be restored here for onActivityResult to match them.
        if (savedInstanceState != null) {
            imageName = savedInstanceState.getString("imageName");
            videoName = savedInstanceState.getString("videoName");
        }

        adContainerView = findViewById(R.id.adViewContainer);
        // Create an AdView and set the ad unit ID on it.

        if(!isAdsHidden(this)) {

            // The banner and interstitial are set up only when isAdsHidden returns false.
            adView = new BannerAdView(this);
            adView.setAdUnitId(getString(R.string.adUnitId));
            // The container has not been laid out yet in onCreate, so getAdSize falls back to the
            // full screen width.
            adView.setAdSize(getAdSize());
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
            adView.loadAd(adRequest);
            adContainerView.addView(adView);
            // Initialize an Interstitial Ad.
            YandexAd.loadInterstitial(self(), 0, getString(R.string.adUnitIdInterstitial));

        }
        // findById must come before setListener, which attaches listeners to the views found and
        // also looks up the RecyclerView that setAdapteData needs later.
        findById();
        setListener();
        if (Utils.getFlagFolder(this,"photo")){
            Utils.getFolderPath(this,"Photos");}
        if (Utils.getFlagFolder(this,"video")){
            Utils.getFolderPath(this,"Videos");}

        // LoadAlbum is driven by hand instead of AsyncTask.execute: onPreExecute now on the main
        // thread, doInBackground on the executor, then onPostExecute posted back through handler.
        // onResume queues a second load right after this one, and the single-thread executor runs
        // the two in order.
        LoadAlbum loadAlbum = new LoadAlbum();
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

    private void findById() {
        fabMenu = findViewById(R.id.fab_menubtn);
        fabFolder = findViewById(R.id.fab_folder);
        fabVideo = findViewById(R.id.fab_video);
        fabCamera = findViewById(R.id.fab_camera);
        fabPhotoVideo = findViewById(R.id.fab_photo_video);
        menuIcon = findViewById(R.id.iv_menu);
        adContainer = findViewById(R.id.bannerAdBar);
    }

    /**
     * doInBackground always returns null; the result travels through the albums field, which the
     * worker fills and onPostExecute publishes.
     */
    public class  LoadAlbum extends AsyncTask<String,Void,String> {
        // Filled on the worker thread and handed to the shared static list on the main thread.
        ArrayList<HideAlbum> albums = new ArrayList<HideAlbum>();

        @Override
        public String doInBackground(String... params) {
            File dir = Utils.getFolderPic(AlbumActivity.this);
            File[] listFileAlbum = dir.listFiles();
            // A null listing (folder missing or unreadable) adds no albums, but onPostExecute
            // still runs, so the grid shows an empty list.
            if (listFileAlbum == null) {
                return null;
            }
            // Every entry, file or folder, is appended to the activity's fileList; the reload
            // paths swap in a fresh list first so earlier scans are not carried over.
            fileList.addAll(Arrays.asList(listFileAlbum));
            for (File albumName : listFileAlbum) {
                // Only subfolders become albums; plain files at the top level are skipped.
                if (albumName.isDirectory()) {
                    HideAlbum hideAlbum = new HideAlbum();
                    String albumNameRepcae = albumName.getName();
                    // Every dot is removed from the shown name, e.g. ".Photos" becomes "Photos"
                    // and "a.b" becomes "ab"; the folder on disk keeps its own name.
                    albumNameRepcae = albumNameRepcae.replace(".","");
                    hideAlbum.setBucketName(albumNameRepcae);
                    File[] listFileVideo = albumName.listFiles();
                    // An empty folder still becomes an album, but without setData or setTotalCount
                    // being called.
                    if (listFileVideo.length > 0){
                        int count = 0;
                        // count ends equal to listFileVideo.length, nested folders included; e.g.
                        // five entries give 5.
                        for (File imageVideo : listFileVideo){count ++;}
                        // The first entry in listFiles order, which carries no sort guarantee,
                        // supplies the album's data path.
                        hideAlbum.setData(listFileVideo[0].getAbsolutePath());
                        hideAlbum.setTotalCount(count);

                    }
                    albums.add(hideAlbum);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // Publishing happens on the main thread, and setAdapteData builds its adapter from the
            // list just assigned.
            arrayListAlbums = albums;
            setAdapteData();
            Utils.dismissProgress();
            super.onPostExecute(s);
        }

        @Override
        public void onPreExecute() {
            // onCreate, onResume and refreshData all call this on the main thread, so the progress
            // display can be shown directly.
            Utils.displayProgress(AlbumActivity.this);
            super.onPreExecute();
        }
    }

    /**
     * Context.getDir already creates the folder, under an "app_" prefix in the app's private data
     * area, so mkdirs is reached only if it is still absent.
     */
    public static void getFolder(Context context, String name) {
        File folder = context.getDir(name, Context.MODE_PRIVATE);
        if (!folder.exists()){
            folder.mkdirs();
        }
    }

    private void mOpenDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.gallery_v_dialog_new_folder);
        dialog.show();
        final EditText editText = dialog.findViewById(R.id.et_folderName);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnSave = dialog.findViewById(R.id.btn_save);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editText.getText() != null) {
                    String folderName = editText.getText().toString();
                    // A name Utils.checkPath reports as existing leaves the dialog open with a
                    // toast; any other name goes to Utils.getFolderPath, then the albums reload
                    // and the dialog closes.
                    if (Utils.checkPath(AlbumActivity.this,folderName)) {
                        Utils.showToast(AlbumActivity.this, "Directory already exists!!");
                        return;
                    }else {
                        Utils.getFolderPath(AlbumActivity.this, folderName);
                    }
                    refreshData();
                    dialog.cancel();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Camera and video start only when checkpermission finds both permissions already
            // granted; otherwise it requests them and the user must tap again, because
            // onRequestPermissionsResult launches nothing.
            case R.id.fab_camera:
                fabMenu.close(true);
                if (checkpermission()){
                    OpenImageChooser();}
                break;
            case R.id.fab_folder:
                fabMenu.close(true);
                mOpenDialog();
                break;
            case R.id.fab_photo_video:
                // GlobalClass.TYPE is process-wide static state, set before GalleryActivity starts
                // rather than passed as an intent extra.
                GlobalClass.TYPE =1;
                intentMain = new Intent(this,GalleryActivity.class);
                CallAct1();
                fabMenu.close(true);
                break;
            case R.id.fab_video:
                fabMenu.close(true);
                if (checkpermission()){
                    recordVideo();}
                break;
            case R.id.iv_menu:
                mShowPopUp();
                break;
        }
    }

    private void mShowPopUp() {
        PopupMenu popup = new PopupMenu(this,menuIcon);
        popup.getMenuInflater().inflate(R.menu.v_pin_menu,popup.getMenu());
        // The listener never checks which item was tapped, so every menu item opens
        // ChangePinActivity.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                intentMain = new Intent(AlbumActivity.this,ChangePinActivity.class);
                CallAct1();
                return true;
            }
        });
        popup.show();
    }

    private void setListener() {
        fabFolder.setOnClickListener(this);
        fabVideo.setOnClickListener(this);
        fabCamera.setOnClickListener(this);
        fabPhotoVideo.setOnClickListener(this);
        fabPhotoVideo.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        // Looked up here so recyclerView is set before any load finishes and calls setAdapteData.
        recyclerView = findViewById(R.id.recycler);
    }

    /**
     * Lets other classes close the menu without an activity reference; it acts on the menu stored
     * by the latest findById.
     */
    public static void menuBtun() {
        if (fabMenu.isOpened()){
            fabMenu.close(true);
        }
    }

    @Override
    public void onBackPressed() {
        // With the menu open, the first back press only closes it; the next one finishes the
        // activity.
        if (fabMenu.isOpened()){
            fabMenu.close(true);
        }else {
            finish();
        }
    }

    /**
     * Runs the same load as onResume and refreshData; fileList is replaced first so the scan does
     * not add to previous entries.
     */
    public void notifyData(){
        arrayListAlbums = new ArrayList<HideAlbum>();
        fileList = new ArrayList<>();
        LoadAlbum loadAlbum = new LoadAlbum();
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



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Index 1 assumes both permissions from checkpermission were requested; a shorter result
        // array throws.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED){
        }else {
            // Shown for any refusal and for an empty result array, which the system sends when the
            // request is interrupted.
            Toast.makeText(this, "Accept all permission for used by app.", Toast.LENGTH_SHORT).show();
        }
    }

    private void recordVideo() {

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // for not the video picture save in gallery are public folder
        final File myDir =  new File(Environment.getExternalStorageDirectory().getPath()+File.separator+"Vault Video");
        if(!myDir.exists()){
            myDir.mkdirs();
        }
        // The millisecond timestamp gives each capture its own name, e.g. "Video_<millis>.mp4" in
        // the "Vault Video" folder.
        videoName = "Video_"+System.currentTimeMillis()+".mp4";
        File video = new File(myDir,videoName);
        // The camera app writes straight into this file through the URI from getUri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,getUri(video,this));
        startActivityForResult(intent,VIDEO_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture (result not OK) does nothing.
        if (requestCode == VIDEO_CAPTURE){
            if (resultCode == RESULT_OK){
                // for not the video picture save in gallery are public folder
                final File myDir = hiddenFileName = new File(Environment.getExternalStorageDirectory().getPath()+File.separator+"Vault Video");
                File[] listFile = myDir.listFiles();
                for (File vedioName : listFile){
                    if (vedioName.getName().equals(videoName)){
                        hiddenFileName = vedioName;
                        // The media scan adds the new file to the system media index; the
                        // completion callback does nothing.
                        MediaScannerConnection.scanFile(this, new String[]
                                        {vedioName.toString()}, null,
                                new MediaScannerConnection.OnScanCompletedListener()
                                {
                                    @Override
                                    public void onScanCompleted(String s, Uri uri) {

                                    }
                                });
                        // SelectFolderImgActivity receives the file's path as the "data" extra
                        // under request code 2.
                        Intent i = new Intent(this,SelectFolderImgActivity.class);
                        i.putExtra("data",hiddenFileName.toString());
                        startActivityForResult(i,2);
                        break;
                    }
                }
            }

        }
        // The photo result from OpenImageChooser follows the same find, scan and hand-off steps as
        // the video branch, using imageName and the "Vault Image" folder.
        if (requestCode == 1 && resultCode == RESULT_OK){
            Utils.displayProgress(this);
            final File myDir = hiddenFileName = new File(Environment.getExternalStorageDirectory().getPath()+File.separator+"Vault Image");
            File[] imageList =myDir.listFiles();
            for (File imageFileName : imageList){
                if (imageFileName.getName().equals(imageName)){
                    hiddenFileName = imageFileName;
                    MediaScannerConnection.scanFile(this, new String[]
                                    {imageFileName.toString()}, null,
                            new MediaScannerConnection.OnScanCompletedListener()
                            {
                                @Override
                                public void onScanCompleted(String s, Uri uri) {

                                }
                            });

                    Intent i = new Intent(this,SelectFolderImgActivity.class);
                    i.putExtra("data",hiddenFileName.toString());
                    startActivityForResult(i,2);
                    break;
                }

            }
        }

    }


    private void OpenImageChooser() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File myDir = new File(Environment.getExternalStorageDirectory().getPath()+File.separator+"Vault Image");
        if (!myDir.exists())
            myDir.mkdirs();
        // Named "IMG_<millis>.png" and stored in imageName so the result handler can match it,
        // even after re-creation.
        imageName = "IMG_"+System.currentTimeMillis()+".png";
        File image = new File(myDir,imageName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,getUri(image,this));
        startActivityForResult(intent,1);
    }

    /**
     * Needs CAMERA and the first entry of MainActivity.permissions(); if either is missing, both
     * are requested under code 0 and false is returned.
     */
    private boolean checkpermission() {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, MainActivity.permissions()[0])
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA
                    ,MainActivity.permissions()[0]},0);
            return false;
        }
        return true;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A capture's name is kept so its result is found after the screen is re-created.
        outState.putString("imageName", imageName);
        outState.putString("videoName", videoName);
    }

    public void setAdapteData(){
        // A new two-column layout manager and adapter are built on each load instead of notifying
        // the old adapter, so the grid always shows the list object current at that moment.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
         albumAdapter = new AlbumAdapter(this, arrayListAlbums, this);
        recyclerView.setAdapter(albumAdapter);
    }
    @Override
    public void onResume() {
        // Runs after onCreate and on each return to the screen, e.g. after a capture or folder
        // pick, so albums added elsewhere appear.
        arrayListAlbums = new ArrayList<HideAlbum>();
        fileList = new ArrayList<>();
        LoadAlbum loadAlbum = new LoadAlbum();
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
        super.onResume();
    }

    /**
     * Called after a folder is created; runs the same load as onResume, starting from fresh lists.
     */
    public void refreshData(){
        arrayListAlbums = new ArrayList<HideAlbum>();
        fileList = new ArrayList<>();
        LoadAlbum loadAlbum = new LoadAlbum();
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

    private void CallAct1() {
        startActivity(intentMain);
    }

    // Helper method to determine if ads are hidden based on the package name
    public static boolean isAdsHidden(Context context) {
        // E.g. a package name ending in ".full" returns true and suppresses both ads; "full" may
        // appear anywhere in the name.
        return context.getPackageName().contains("full");
    }

    private void loadBanner() {
    }

    public void loadAndShowInterstitialAd(final String adUnitId){
        // Any Throwable from showing the ad is caught and dropped, so an ad failure never reaches
        // the caller.
        try {
            YandexAd.show(self(), getString(R.string.adUnitIdInterstitial));
        }catch (Throwable ex){
        }
    }

    public void displayInterstitialAd(final String adUnitId){
        try {
            // The same call and catch-all as loadAndShowInterstitialAd.
            YandexAd.show(self(), getString(R.string.adUnitIdInterstitial));
        }catch (Throwable ex){
        }
    }

    public Uri getUri(File gestureFile, Context context){

        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
            return Uri.fromFile(gestureFile);
        }else {
            return FileProvider.getUriForFile(context,context.getApplicationContext()
                    .getPackageName()+".provider",gestureFile);
        }
    }
    /**
     * Gives the ad helper calls an Activity reference.
     */
    public Activity self(){
        return this;
    }

    private BannerAdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics display = getResources().getDisplayMetrics();
        int adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = display.widthPixels;
        }
        // Pixels become density-independent units, e.g. a 1080-pixel-wide screen at density 2.75
        // gives 1080 / 2.75 = 392.7, rounded to 393.
        int adWidth = Math.round(adWidthPixels / display.density);
        // Get adaptive ad size and return for setting on the ad view.
        return BannerAdSize.stickySize(this, adWidth);
    }
}
