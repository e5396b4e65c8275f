/*
 * Lists the device's media as albums grouped by bucket name and moves the files of chosen albums
 * into hidden folders, taking their entries out of MediaStore. LoadAlbum reads image buckets, then
 * starts LoadVideo, and mergeData joins the two lists before setAdapteData shows them. Tapping
 * unhide runs hide: LoadData fetches every file of the selected albums into the static imageList,
 * then marks them all in selectedFile and hands off to hideData. hideData runs Hide, which calls
 * hidee once per file and closes the screen with a result code. Each task's background part runs
 * on one single-thread executor, so tasks run in the order they are submitted, and its other parts
 * run on the main thread.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.YandexAd;
import com.bralavik.advanced.gallery.mainAppData.vault.adapter.GalleryAdapter;
import com.bralavik.advanced.gallery.mainAppData.vault.database.DBHelper;
import com.bralavik.advanced.gallery.mainAppData.vault.fragment.SelectFolderBottomDlgFrag;
import com.bralavik.advanced.gallery.mainAppData.vault.model.GalleryPhotoAlbum;
import com.bralavik.advanced.gallery.mainAppData.vault.model.Image1;
import com.bralavik.advanced.gallery.mainAppData.vault.model.Image2;
import com.bralavik.advanced.gallery.mainAppData.vault.util.FileUtil;
import com.bralavik.advanced.gallery.mainAppData.vault.util.GlobalClass;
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

/**
 * Screen that shows albums and hides their media. The AsyncTask subclasses below are never started
 * with execute(); their callbacks are called by hand around the shared executor and main-thread
 * handler.
 */
public class GalleryActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * Compile-time switch that gates every interstitial ad call.
     */
    static final boolean enabled = true;

    ImageView backButton, deleteButton, unhideButton;
    TextView titleText;
    LinearLayout emptyLayout;
    public  ImageView ivSelectFolder, ivDown;
    /**
     * Files found in the selected albums. The list is static, so onCreate resets it; positions in
     * selectedFile and title refer to it.
     */
    public static  ArrayList<Image2> imageList = new ArrayList<Image2>();
    GalleryAdapter adapter;
    SelectFolderBottomDlgFrag folderDialog;
    AsyncTask asyncTask;
    private BannerAdView adView;
    private FrameLayout adContainerView;
    private View bannerView;
    private File extStore;
    static String currentPath = null;
    /**
     * Positions in imageList to hide. hideData sorts them in descending order before Hide uses
     * them.
     */
    public static ArrayList<Integer> selectedFile = new ArrayList<>();
    /**
     * Positions in arrayListImages of the albums the user picked. Static, so onCreate starts each
     * screen with an empty list.
     */
    public static ArrayList<Integer> selectedFolder = new ArrayList<>();
    public LinearLayout lnrMenuLayout;
    /**
     * Set by hide to the last loop index, which is selectedFolder.size() - 1, and read by
     * Hide.doInBackground as a list index.
     */
    public int folderPosition;
    String bucketName;
    DBHelper dbHelper;
    int pendingCount = 0;
    public ArrayList<GalleryPhotoAlbum> arrayListAlbums1 = new ArrayList<>();
    public ArrayList<GalleryPhotoAlbum> arrayListImages = new ArrayList<>();
    public ArrayList<GalleryPhotoAlbum> arrayListVideo = new ArrayList<>();
    /**
     * imageCount sizes thumbnailsselection after a load. LoadData overwrites both counts with the
     * row count of its latest query of each kind.
     */
    int photoCount, imageCount = 0;
    public boolean longTouch = false;
    private Cursor mPhotoCursor = null;
    private Cursor mVideoCursor = null;
    /**
     * One SQL where-clause per selected album, built by hide and run by LoadData against both the
     * image and video tables.
     */
    public ArrayList<String> searchParams = new ArrayList<>();
    /**
     * One selection flag per listed album. imageCount is 0 when fields are set, so the array
     * starts empty until mergeData or LoadImage resizes it.
     */
    public boolean[] thumbnailsselection = new boolean[imageCount];
    /**
     * Folder name of each file, kept in step with imageList by LoadData. hidee picks the hidden
     * folder from it, and entries are never removed, so an index stays valid after imageList
     * shrinks.
     */
    public ArrayList<String> title = new ArrayList<>();
    /**
     * A single worker thread, so a task submitted from a callback, such as LoadVideo from
     * LoadAlbum, runs only after the current background work ends.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts the result callbacks back to the main thread, where views and dialogs may be touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Binds the views and creates the folder dialog and an empty adapter, so onBackPressed and
     * onClick can call the adapter before any data loads.
     */
    private void findById() {
        recyclerView = findViewById(R.id.recycler);
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.txt_title);
        emptyLayout = findViewById(R.id.lnr_empty);
        ivSelectFolder = findViewById(R.id.iv_select_folder);
        ivDown = findViewById(R.id.iv_down);
        lnrMenuLayout = findViewById(R.id.lnr_menuLayout);
        unhideButton = findViewById(R.id.iv_unhide);
        deleteButton = findViewById(R.id.iv_delete);
        folderDialog = new SelectFolderBottomDlgFrag(this);
        adapter = new GalleryAdapter();
    }

    /**
     * Builds one bucket-name clause per selected album, then runs LoadData. Example: selecting
     * positions 0 and 2 adds clauses for those two albums' names, and folderPosition ends as 1.
     */
    private void hide() {
        for (int i = 0; i < selectedFolder.size(); i++) {
            folderPosition = i;
            // Double quotes inside the quoted name are escaped for SQL
            searchParams.add(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = \"" + arrayListImages.get(selectedFolder.get(i)).getBucketName().replace("\"", "\"\"") + "\"");
        }
        // onPreExecute runs here on the main thread to show progress, before the query starts on
        // the executor.
        LoadData loadData = new LoadData();
        loadData.onPreExecute();
        executor.execute(() -> {
            String result = loadData.doInBackground();
            handler.post(() -> {
                loadData.onPostExecute(result);
            });
        });
    }

    /**
     * Folds each video album into the image album whose name matches ignoring case, then appends
     * the rest. Example: images "Camera" with 5 pics and videos "camera" with 2 give one "Camera"
     * entry with total 7, and the video entry is dropped from the list.
     */
    public void mergeData() {
        for (int i = 0; i < arrayListImages.size(); i++) {
            for (int j = 0; j < arrayListVideo.size(); j++) {
                if (arrayListImages.get(i).getBucketName().equalsIgnoreCase(arrayListVideo.get(j).getBucketName())) {
                    arrayListImages.get(i).setTotalCount(arrayListImages.get(i).getNumberOfPics() + arrayListVideo.get(j).getNumberOfPics());
                    // Removing the matched video album keeps it out of the addAll below, so a
                    // merged bucket appears once.
                    arrayListVideo.remove(j);
                }
            }
        }
        arrayListImages.addAll(arrayListVideo);
        imageCount = arrayListImages.size();
        // The flags are rebuilt to match the merged list length, so onClick's Arrays.fill covers
        // every row.
        thumbnailsselection = new boolean[imageCount];
    }

    /**
     * Counts the rows in the video table whose bucket name equals the argument; the name is bound
     * as a parameter, not pasted into SQL. Returns 0 when nothing matches or the query throws.
     * Also overwrites the bucketName and mPhotoCursor fields, and runs on the executor thread when
     * LoadVideo calls it.
     */
    public int photoCountByVideo(String bucketName) {
        int photoCount = 0;
        try {
            this.bucketName = bucketName;
            mPhotoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?", new String[]{this.bucketName}, null);

            if (mPhotoCursor.getCount() > 0) {
                photoCount = mPhotoCursor.getCount();
                mPhotoCursor.close();
            } else {
                mPhotoCursor.close();
                mPhotoCursor.close();
                return photoCount;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoCount;
    }

    /**
     * Shows the empty-state layout when there are no albums; otherwise builds a fresh adapter over
     * arrayListImages, so a reload through seType shows the new list.
     */
    public void setAdapteData() {
        if (arrayListImages.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A span count of 1 lays the grid out as a single column.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            adapter = new

                    GalleryAdapter(arrayListImages, this, this);
            recyclerView.setAdapter(adapter);
        }
    }

    private void setListener() {
        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        ivDown.setOnClickListener(this);
        ivSelectFolder.setOnClickListener(this);
        unhideButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Runs Hide for the files in selectedFile, or shows a toast when none are chosen.
     */
    public void hideData() {
        if (selectedFile.size() <= 0) {
            Toast.makeText(this, "album_wise_images_toast1", Toast.LENGTH_SHORT).show();
        } else {
            // Descending order matters because hidee removes each moved file from imageList.
            // Example: with [0, 1, 2], index 2 goes first, so 0 and 1 still point at the same
            // files; ascending order would shift them.
            Collections.sort(selectedFile, Collections.reverseOrder());
            Hide hideTask = new Hide();
            asyncTask = hideTask;
            hideTask.onPreExecute();
            executor.execute(() -> {
                String result = hideTask.doInBackground();
                // A task cancelled when the screen paused ends in onCancelled, as AsyncTask does.
                boolean cancelled = hideTask.isCancelled();
                handler.post(() -> {
                    if (cancelled) {
                        hideTask.onCancelled();
                    } else {
                        hideTask.onPostExecute(result);
                    }
                });
            });
        }
    }

    /**
     * Moves one file into the hidden folder for its album and takes it out of MediaStore. When a
     * file of the same name already sits there, the method does nothing, and imageList keeps the
     * entry.
     */
    public void hidee(int i) throws IOException {
        currentPath = imageList.get(i).getMoviePath();
        // The folder comes from title, not from the file's path, so files from one album land
        // together.
        extStore = Utils.getFolderHidden(title.get(i), this);
        if (!extStore.exists()) {
            extStore.mkdirs();
        }
        // The name and extension are split at the last '/' and the last '.'. For example,
        // "/sdcard/DCIM/a.b.jpg" gives name "a.b.jpg", baseName "a.b" and extension "jpg". A path
        // with no '.' in its file name makes lastIndexOf return -1, and substring then throws.
        String name = currentPath.substring(currentPath.lastIndexOf("/") + 1);
        String baseName = name.substring(0, name.lastIndexOf('.'));
        String fileExtension = currentPath.substring(currentPath.lastIndexOf(".") + 1);
        File f = new File(Utils.getFolderHidden(title.get(i), this) + "/" + baseName + "." + fileExtension);

        if (!f.exists()) {
            File from = new File(currentPath);
            File to = new File(extStore + "/" + baseName + "." + fileExtension);

            if (from.exists()) {
                // The original path is written to the database before the move, so the location is
                // on record even if the move does not finish.
                dbHelper = new DBHelper(this);
                dbHelper.AddImageVideoPath(new Image1(baseName, baseName, currentPath));
                FileUtil.moveFile(from, to, this);
            }
            // The MIME type picks which tables to clean. For example, "video/mp4" gives type
            // "video" and takes the video branch; any other type, such as "image/jpeg", takes the
            // image branch.
            String[] temp = imageList.get(i).getMimeType().split("/");
            String type = temp[0];
            String extension = temp[1];

            // Thumbnail rows go first, then the media row by id, then any pending thumbnail
            // request for that id.
            if (!type.equalsIgnoreCase("video")) {
                String[] selectionArgs = {String.valueOf(imageList.get(i).getid())};
                String selection = MediaStore.Images.Thumbnails.IMAGE_ID + " = ?";
                ContentResolver cr = getContentResolver();
                cr.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, selection, selectionArgs);

                long id = imageList.get(i).getid();
                cr.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), null, null);
                MediaStore.Images.Thumbnails.cancelThumbnailRequest(cr, id);
            } else {
                String[] selectionArgs = {String.valueOf(imageList.get(i).getid())};
                String selection = MediaStore.Video.Thumbnails.VIDEO_ID + " = ?";
                ContentResolver cr = getContentResolver();
                cr.delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, selection, selectionArgs);

                long id = imageList.get(i).getid();
                cr.delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id), null, null);
                MediaStore.Video.Thumbnails.cancelThumbnailRequest(cr, id);
            }

            // Given the original path, which no longer holds the file after the move above.
            MediaFileFunctions.deleteViaContentProvider(this, String.valueOf(from));
            // Shrinks the shared list; this is why hideData processes positions from highest to
            // lowest.
            imageList.remove(i);
            // Only paths on non-removable storage are rescanned, so the media database notices the
            // file is gone; the scan callback does nothing.
            if (!Environment.isExternalStorageRemovable(from)) {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{from.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            }
        }
    }

    /**
     * Passes a child screen's outcome on to this screen's caller and closes. Request 777 with
     * result 555 becomes 666, and any result of 444 becomes 888.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 777 && resultCode == 555) {
            setResult(666, new Intent());
            finish();
        }
        if (resultCode == 444) {
            setResult(888, new Intent());
            finish();
        }
    }

    /**
     * With albums selected, Back leaves selection mode and keeps the screen open; with none
     * selected it closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (selectedFolder.size() == 0) {
            finish();
        } else {
            selectedFolder.clear();
            longTouch = false;
            adapter.notifyDataSetChanged();
            lnrMenuLayout.setVisibility(View.GONE);
            ivSelectFolder.setVisibility(View.GONE);
        }

    }

    /**
     * The title text and the arrow both open the folder-type dialog. The delete button has a case
     * but does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_down:
            case R.id.txt_title:
                folderDialog.show(getSupportFragmentManager(), folderDialog.getTag());
                break;

            case R.id.iv_select_folder:
                // Acts as select-all or clear. When longTouch is set, every album index is
                // selected and longTouch is cleared, so the next tap takes the else branch and
                // clears the selection.
                if (longTouch) {
                    longTouch = false;
                    selectedFolder = new ArrayList<>();
                    for (int i = 0; arrayListImages.size() > i; i++) {
                        selectedFolder.add(i);
                    }
                    lnrMenuLayout.setVisibility(View.VISIBLE);
                    Arrays.fill(thumbnailsselection, true);
                } else {
                    Arrays.fill(thumbnailsselection, false);
                    selectedFolder = new ArrayList<>();
                    lnrMenuLayout.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_unhide:
                hide();
                break;
            case R.id.iv_delete:
                break;
        }
    }


    /**
     * Adds ads unless the package name says they are hidden, binds views, resets the static lists
     * and starts the album load chain.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_v_activity_gallery);
        adContainerView = findViewById(R.id.adViewContainer);
        // The banner's width depends on adContainerView, so it is found before getAdSize runs.
        if(!isAdsHidden(this)) {
            adView = new BannerAdView(this);
            adView.setAdUnitId(getString(R.string.adUnitId));
            adView.setAdSize(getAdSize());

            // Create a new ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Start loading the ad in the background.
            adView.loadAd(adRequest);
            adContainerView.addView(adView);

            // Loads an interstitial ahead of time through the project's ad helper, with this
            // activity as host.
            if (enabled) {
                YandexAd.loadInterstitial(self(), 0, getString(R.string.adUnitIdInterstitial));
            }
        }

        Utils.printLog("class==", "GalleryActivity");
        findById();
        setListener();
        // Static lists outlive an activity instance, so each new screen starts them empty.
        imageList = new ArrayList<>();
        selectedFolder = new ArrayList<>();
        // Stored in asyncTask so onPause can flag it; LoadAlbum never reads the flag, though.
        LoadAlbum task = new LoadAlbum();
        asyncTask = task;
        task.onPreExecute();
        executor.execute(() -> {
            String result = task.doInBackground();
            handler.post(() -> {
                task.onPostExecute(result);
            });
        });
    }

    /**
     * Shows the interstitial unit named in string resources. Any Throwable is swallowed, so an ad
     * failure leaves the screen as it is.
     */
    public void loadAndShowInterstitialAd(String adUnitId) {
        try {
            if (enabled) {
                YandexAd.show(this, getString(R.string.adUnitIdInterstitial));
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Same behaviour as loadAndShowInterstitialAd: shows the resource-named interstitial and
     * ignores any failure.
     */
    public void displayInterstitialAd(String adUnitId) {
        try {
            if (enabled) {
                YandexAd.show(this, getString(R.string.adUnitIdInterstitial));
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Turns the container width into dp for a sticky banner. Before layout the container width is
     * 0, so the screen width is used. Example: 1080 px at density 2.75 gives 392.7, rounded to
     * 393.
     */
    private BannerAdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();

        float widthPixels = adContainerView.getWidth();
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }
        float density = outMetrics.density;
        int adWidth = Math.round(widthPixels / density);
        return BannerAdSize.stickySize(this, adWidth);
    }

    /**
     * None of these tasks was started through execute, so cancel(true) only raises isCancelled.
     * Hide checks it between files, and hideData's callback then calls onCancelled; the load tasks
     * run to the end regardless.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
    }

    /**
     * Image-table twin of photoCountByVideo: counts rows whose bucket name equals the argument,
     * with 0 on no match or a failed query.
     */
    public int photoCountByAlbum(String bucketName) {
        int photoCount = 0;
        try {
            this.bucketName = bucketName;
            mPhotoCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?", new String[]{this.bucketName}, null);

            if (mPhotoCursor.getCount() > 0) {
                photoCount = mPhotoCursor.getCount();
                mPhotoCursor.close();
            } else {
                mPhotoCursor.close();
                mPhotoCursor.close();
                return photoCount;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoCount;
    }

    /**
     * Gathers every file of the selected albums into imageList and then hands all of them to
     * hideData.
     */
    public class LoadData extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            Utils.displayProgress(GalleryActivity.this);
        }

        @Override
        public String doInBackground(String... strings) {
            try {

                // GlobalClass.TYPE picks the tables: 1 reads images and videos, 2 images only and
                // 3 videos only, matching the modes set in seType.
                if (GlobalClass.TYPE == 1 || GlobalClass.TYPE == 2) {
                    for (int i = 0; i < searchParams.size(); i++) {
                        ContentResolver cr = getContentResolver();
                        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        String[] projection = new String[]{
                                MediaStore.Images.Media._ID,
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Images.Media.TITLE,
                                MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media.MIME_TYPE,
                                MediaStore.Images.Media.DATA
                        };
                        try {
                            GalleryActivity mActivity = GalleryActivity.this;
                            String selection = searchParams.get(i);
                            // Each clause is a full where-clause from hide, so no selection
                            // arguments are passed.
                            Cursor cursor = cr.query(uri, projection, selection, null, "");
                            if (cursor != null) {
                                photoCount = cursor.getCount();
                            }
                            if (cursor != null && cursor.moveToFirst()) {
                                do {
                                    Image2 img = new Image2(cursor, mActivity);
                                    imageList.add(img);
                                } while (cursor.moveToNext());
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        } catch (Exception e) {
                            // A failed query ends the whole load with nothing more added.
                            // onPostExecute still runs on whatever imageList already holds.
                            return null;
                        }
                    }
                }

                if (GlobalClass.TYPE == 1 || GlobalClass.TYPE == 3) {
                    for (int i = 0; i < searchParams.size(); i++) {
                        ContentResolver cr = getContentResolver();
                        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        String[] projection = new String[]{
                                MediaStore.Video.Media._ID,
                                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Video.Media.TITLE,
                                MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media.MIME_TYPE,
                                MediaStore.Video.VideoColumns.DURATION,
                                MediaStore.Video.Media.DATA
                        };
                        try {
                            GalleryActivity mActivity = GalleryActivity.this;
                            String selection = searchParams.get(i);
                            Cursor cursor = cr.query(uri, projection, selection, null, "");
                            if (cursor != null) {
                                imageCount = cursor.getCount();
                            }
                            if (cursor != null && cursor.moveToFirst()) {
                                do {
                                    Image2 img = new Image2(cursor, mActivity);
                                    imageList.add(img);
                                } while (cursor.moveToNext());
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        } catch (Exception e) {
                            return null;
                        }
                    }
                }

                thumbnailsselection = new boolean[photoCount + imageCount];
            } catch (Exception e) {
            }

            return null;
        }

        /**
         * Runs on the main thread. It marks every loaded file for hiding, in imageList order,
         * before starting hideData.
         */
        @Override
        public void onPostExecute(String s) {
            Arrays.fill(thumbnailsselection, true);
            for (int i = 0; imageList.size() > i; i++) {
                selectedFile.add(i);
                // Keeps title in step with imageList, index for index, for hidee.
                title.add(imageList.get(i).getFolderName());
            }
            hideData();
            Utils.dismissProgress();
        }
    }

    /**
     * Switches the listing mode, updates the header and reloads. The new task replaces asyncTask,
     * so onPause flags the latest load.
     */
    public void seType(String title, int type) {
        titleText.setText(title);
        AsyncTask task;
        // Type 1 runs LoadAlbum, which chains LoadVideo; type 2 loads images only; any other value
        // loads videos only. With arrayListImages emptied, mergeData then lists only video albums.
        if (type == 1) {
            GlobalClass.TYPE = 1;
            arrayListImages = new ArrayList<>();
            arrayListVideo = new ArrayList<>();
            LoadAlbum loadAlbum = new LoadAlbum();
            task = loadAlbum;
            loadAlbum.onPreExecute();
            executor.execute(() -> {
                String result = loadAlbum.doInBackground();
                handler.post(() -> {
                    loadAlbum.onPostExecute(result);
                });
            });
        } else if (type == 2) {
            GlobalClass.TYPE = 2;
            arrayListImages = new ArrayList<>();
            LoadImage loadImage = new LoadImage();
            task = loadImage;
            loadImage.onPreExecute();
            executor.execute(() -> {
                String result = loadImage.doInBackground();
                handler.post(() -> {
                    loadImage.onPostExecute(result);
                });
            });
        } else {
            GlobalClass.TYPE = 3;
            arrayListImages = new ArrayList<>();
            arrayListVideo = new ArrayList<>();
            LoadVideo loadVideo = new LoadVideo();
            task = loadVideo;
            loadVideo.onPreExecute();
            executor.execute(() -> {
                String result = loadVideo.doInBackground();
                handler.post(() -> {
                    loadVideo.onPostExecute(result);
                });
            });
        }
        asyncTask = task;
    }

    /**
     * Groups image rows into albums by bucket display name, in arrayListImages, then starts
     * LoadVideo.
     */
    public class LoadAlbum extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            Utils.displayProgress(GalleryActivity.this);
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            // DATA is read twice below, once as data and once as the album's bucket path.
            final String[] columns = {MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
            final ArrayList<String> BUCKETS = new ArrayList<>();
            Cursor cursor = GalleryActivity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
            try {
                if (cursor != null) {
                    cursor.moveToFirst();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No image rows: returns early with no albums, but onPostExecute still starts the
            // video load.
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int dateColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
            int pathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int mimeColumn = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
            do {
                GalleryPhotoAlbum folder = new GalleryPhotoAlbum();
                String bucket = cursor.getString(bucketColumn);
                String date = cursor.getString(dateColumn);
                String data = cursor.getString(dataColumn);
                String bucketPath = cursor.getString(pathColumn);
                String mimeType = cursor.getString(mimeColumn);
                long bucketId = cursor.getInt(bucketIdColumn);
                // Rows with no bucket name are skipped.
                if (bucket != null && bucket.length() > 0) {
                    // The first row of a bucket creates the album; later rows of that bucket only
                    // call addpics and overwrite the bucket path, so the path ends as that of the
                    // last row read.
                    if (!BUCKETS.contains(bucket)) {
                        BUCKETS.add(bucket);
                        folder.setPath(bucket);
                        folder.setBucketId(bucketId);
                        folder.setBucketName(bucket);
                        folder.setDateTaken(date);
                        folder.setData(data);
                        folder.setBucketPath(bucketPath);
                        folder.setMimetype(mimeType);
                        // A separate count query per new bucket; mergeData later replaces this
                        // total for buckets that also have videos.
                        folder.setTotalCount(photoCountByAlbum(bucket));
                        folder.addpics();
                        arrayListImages.add(folder);
                    } else {
                        for (int i = 0; i < arrayListImages.size(); i++) {
                            if (arrayListImages.get(i).getPath().equalsIgnoreCase(bucket)) {
                                arrayListImages.get(i).setBucketPath(bucketPath);
                                arrayListImages.get(i).addpics();
                            }
                        }
                    }
                }
            }
            while (cursor.moveToNext());

            cursor.close();
            for (int i = 0; i < arrayListImages.size(); i++) {
                Log.d("picture folders", arrayListImages.get(i).getBucketName() + " and path = " + arrayListImages.get(i).getPath() + " " + arrayListImages.get(i).getNumberOfPics());
            }
            return null;
        }

        /**
         * Chains the video load instead of showing data here; LoadVideo.onPostExecute merges,
         * shows the list and dismisses the progress.
         */
        @Override
        public void onPostExecute(String result) {
            arrayListVideo = new ArrayList<>();
            LoadVideo task = new LoadVideo();
            task.onPreExecute();
            executor.execute(() -> {
                String result1 = task.doInBackground();
                handler.post(() -> {
                    task.onPostExecute(result1);
                });
            });
            super.onPostExecute(result);
        }
    }

    /**
     * Same bucket grouping as LoadAlbum over the image table, but it shows the list directly with
     * no video pass.
     */
    public class LoadImage extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            Utils.displayProgress(GalleryActivity.this);
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            final String[] columns = {MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
            final ArrayList<String> BUCKETS = new ArrayList<>();
            Cursor cursor;
            cursor = GalleryActivity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);

            try {
                if (cursor != null) {
                    cursor.moveToFirst();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }

            int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int dateColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
            int pathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int mimeColumn = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
            do {
                GalleryPhotoAlbum folder = new GalleryPhotoAlbum();
                String bucket = cursor.getString(bucketColumn);
                String date = cursor.getString(dateColumn);
                String data = cursor.getString(dataColumn);
                String bucketPath = cursor.getString(pathColumn);
                String mimeType = cursor.getString(mimeColumn);
                long bucketId = cursor.getInt(bucketIdColumn);
                if (bucket != null && bucket.length() > 0) {
                    if (!BUCKETS.contains(bucket)) {
                        BUCKETS.add(bucket);
                        folder.setPath(bucket);
                        folder.setBucketId(bucketId);
                        folder.setBucketName(bucket);
                        folder.setDateTaken(date);
                        folder.setData(data);
                        folder.setBucketPath(bucketPath);
                        folder.setMimetype(mimeType);
                        folder.setTotalCount(photoCountByAlbum(bucket));
                        folder.addpics();
                        arrayListImages.add(folder);
                    } else {
                        for (int i = 0; i < arrayListImages.size(); i++) {
                            if (arrayListImages.get(i).getPath().equalsIgnoreCase(bucket)) {
                                arrayListImages.get(i).setBucketPath(bucketPath);
                                arrayListImages.get(i).addpics();
                            }
                        }
                    }
                }
            }
            while (cursor.moveToNext());

            cursor.close();
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // One selection flag per listed album, as mergeData gives the other filters.
            imageCount = arrayListImages.size();
            thumbnailsselection = new boolean[imageCount];
            setAdapteData();
            try {
                Utils.dismissProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Groups video rows into arrayListVideo by bucket name, then merges them into the image albums
     * and shows the result.
     */
    public class LoadVideo extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            Utils.displayProgress(GalleryActivity.this);
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            final String[] columns = {MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
            final ArrayList<String> BUCKETS1 = new ArrayList<>();
            Cursor cursor = GalleryActivity.this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
            // When no rows match, the do-while is skipped and arrayListVideo stays as it was.
            if (cursor.moveToFirst()) {
                // Start to find the column of all the information about the album.
                int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int dateColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
                int pathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int mimeColumn = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                do {
                    GalleryPhotoAlbum folder = new GalleryPhotoAlbum();
                    String bucket = cursor.getString(bucketColumn);
                    String date = cursor.getString(dateColumn);
                    String data = cursor.getString(dataColumn);
                    long bucketId = cursor.getInt(bucketIdColumn);
                    String bucketPath = cursor.getString(pathColumn);
                    String mimeType = cursor.getString(mimeColumn);
                    if (bucket != null && bucket.length() > 0) {
                        if (!BUCKETS1.contains(bucket)) {
                            BUCKETS1.add(bucket);
                            folder.setPath(bucket);
                            folder.setBucketId(bucketId);
                            folder.setBucketName(bucket);
                            folder.setDateTaken(date);
                            folder.setData(data);
                            folder.setBucketPath(bucketPath);
                            folder.setMimetype(mimeType);
                            // Counted against the video table, unlike LoadAlbum's count.
                            folder.setTotalCount(photoCountByVideo(bucket));
                            folder.addpics();
                            arrayListVideo.add(folder);
                        } else {
                            for (int i = 0; i < arrayListVideo.size(); i++) {
                                if (arrayListVideo.get(i).getPath().equalsIgnoreCase(bucket)) {
                                    arrayListVideo.get(i).setBucketPath(bucketPath);
                                    arrayListVideo.get(i).addpics();
                                }
                            }
                        }
                    }
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            return null;
        }

        /**
         * Runs on the main thread after LoadAlbum's work has finished, since the single executor
         * keeps them in order.
         */
        @Override
        public void onPostExecute(String result) {
            mergeData();
            setAdapteData();
            try {
                Utils.dismissProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Moves each file in selectedFile with a horizontal progress dialog, then closes the screen
     * with a result code.
     */
    public class Hide extends AsyncTask<String, Integer, String> {

        /**
         * Number of files handled, counting ones whose move threw, since it rises after the
         * try/catch either way.
         */
        int progress = 0;
        /**
         * Built when the task is created, so Hide has to be created on the main thread, as
         * hideData does.
         */
        ProgressDialog progressDialog = new ProgressDialog(GalleryActivity.this);

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Hiding(" + progress + "/" + selectedFile.size() + ")");
            // Back cannot dismiss the dialog, so the cancel listener below does not fire from that
            // key.
            progressDialog.setCancelable(false);
            progressDialog.setMax(selectedFile.size());
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    asyncTask.cancel(true);
                }
            });
            progressDialog.show();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        /**
         * Stops after the file in progress once the task is flagged. Example: with 3 files and a
         * cancel during the first, progress ends at 1.
         */
        @Override
        public String doInBackground(String... strings) {
            for (int i = 0; selectedFile.size() > i; i++) {
                try {
                    hidee(selectedFile.get(i));
                } catch (Exception e) {
                    // Such as a name without a dot: that file stays where it is.
                    e.printStackTrace();
                }
                progress++;
                // AsyncTask delivers this to onProgressUpdate on the main thread, unless the task
                // is already cancelled.
                publishProgress(progress);
                if (isCancelled()) {
                    break;
                }
            }
            // ArrayList<Integer>.remove(int) removes by position, not by value.
            selectedFolder.remove(folderPosition);
            return null;
        }

        /**
         * Reads the progress field, not the values argument. Example: after 2 of 5 files the
         * message shows "Hiding(2/5)".
         */
        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage("Hiding(" + progress + "/" + selectedFile.size() + ")");
            progressDialog.setProgress(progress);

        }

        /**
         * Reached through hideData when onPause flagged the task. Files already moved stay hidden
         * and the selection is cleared.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progressDialog.dismiss();
            thumbnailsselection = new boolean[imageCount];
            selectedFile.clear();

            // When at least one file was handled, reports 555 to the caller and closes; otherwise
            // the screen stays open.
            if (progress > 0) {
                setResult(555, new Intent());
                Toast.makeText(GalleryActivity.this, progress + "  images_moved)", Toast.LENGTH_LONG).show();
                finish();
            }

        }

        /**
         * Every selected file was attempted. Result 444 tells the caller the hide pass ran, and
         * the screen closes.
         */
        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            thumbnailsselection = new boolean[imageCount];
            selectedFile.clear();
            progressDialog.dismiss();
            setResult(444);
            finish();
        }
    }

    /**
     * Ads are hidden for any package whose name contains "full"; the parameter is a Context,
     * despite its name.
     */
    public static boolean isAdsHidden(Context packageName) {
        return packageName.getPackageName().contains("full");
    }

    private void loadBanner() {
    }

    /**
     * Lets calls that want an Activity get this screen from inside lambdas and listeners.
     */
    public Activity self() {
        return this;
    }
}
