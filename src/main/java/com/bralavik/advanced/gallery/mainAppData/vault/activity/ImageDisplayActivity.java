/*
 * Shows the photos and videos of one MediaStore folder, named by the "BucketName" extra, in a
 * three-column grid and lets the user pick items to pass on to SelectFolderActivity. onCreate
 * wires the views, then runs LoadData's steps by hand: onPreExecute on the main thread,
 * doInBackground on a single-thread executor, and onPostExecute posted back through a main-looper
 * Handler, which is where the adapter is built. Selection is kept in two records that must stay in
 * step with imageList: the static flag array thumbnailsselection, indexed by grid position, and
 * selectedFile, the chosen positions. A result from SelectFolderActivity either closes this screen
 * or drops one item and shifts both selection records.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.vault.adapter.ImageDisplayAdapter;
import com.bralavik.advanced.gallery.mainAppData.vault.model.Image2;
import com.bralavik.advanced.gallery.mainAppData.vault.util.GlobalClass;
import com.bralavik.advanced.gallery.mainAppData.vault.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDisplayActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Video and image counts of the last load; both are static, reset at the start of each
     * doInBackground, and their sum sizes thumbnailsselection.
     */
    public static int count = 0;
    public static int countImages = 0;
    /**
     * Static and shared by every instance; the adapter is handed this same list, so removals made
     * here show up in the grid.
     */
    public static ArrayList<Image2> imageList = new ArrayList<>();
    public static boolean[] thumbnailsselection = new boolean[ImageDisplayActivity.count];
    TextView txtFolderName;
    public ImageDisplayAdapter adapter;
    RecyclerView recyclerView;

    ImageView ivBack;
    public RelativeLayout rlBottom;

    public ImageView ivCheckAll;

    String bucketName;
    /**
     * Decides which way the check-all button goes: true selects every item, false clears all; each
     * press sets it back to false.
     */
    public boolean longclick = false;
    /**
     * Grid positions of chosen items, sent as the "data" extra to SelectFolderActivity; check-all
     * replaces it with a new list rather than clearing it.
     */
    public ArrayList<Integer> selectedFile = new ArrayList<>();
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Handler handler = new Handler(Looper.getMainLooper());
    public TextView txtPhotos;
    int lastRemovedPosition;
    private void findViewId(){
        recyclerView = findViewById(R.id.recycler);
        rlBottom = findViewById(R.id.rl_bottom);


        txtFolderName = findViewById(R.id.foldername);
        txtPhotos = findViewById(R.id.txt_photos);

        ivBack = findViewById(R.id.iv_back);
        ivCheckAll = findViewById(R.id.iv_checkAll);
        // Starts from an empty list because imageList is static and doInBackground only appends to
        // it.
        imageList = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        // The folder name becomes the argument of the bucket_display_name filter in both
        // MediaStore queries.
        String bucketname = bundle.getString("BucketName");
        bucketName=(bucketname);
        txtFolderName.setText(bucketname);
    }

    private void setListner(){
        ivBack.setOnClickListener(this);
        ivCheckAll.setOnClickListener(this);
        rlBottom.setOnClickListener(this);
    }

    public void nextActivity() {
        try {
            Intent i = new Intent(ImageDisplayActivity.this, SelectFolderActivity.class);
            // The ArrayList<Integer> goes in as a Serializable extra; request code 1 matches the
            // check in onActivityResult.
            i.putExtra("data", selectedFile);
            startActivityForResult(i, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 222 for request 1 is passed on to this screen's caller as 555, and this
        // screen closes as well.
        if (requestCode == 1 && resultCode == 222) {
            setResult(555);
            finish();

        } else if (resultCode == RESULT_OK) {
            String newText = data.getStringExtra("result");

            lastRemovedPosition = Integer.parseInt(newText);

            imageList.remove(lastRemovedPosition);
            // The flags and selected positions after the removed item move up one, so they stay
            // in line with the list.
            for (int i = lastRemovedPosition; i < thumbnailsselection.length; i++) {
                // For example flags [F,T,F,T] with position 1 removed become [F,F,T,F]; the last
                // slot always ends false.
                thumbnailsselection[i] = i + 1 < thumbnailsselection.length && thumbnailsselection[i + 1];
            }
            // Integer.valueOf makes this remove by value, the position itself, not the element at
            // that index; e.g. [1,3] with 1 removed becomes [3], then the loop below makes it [2].
            selectedFile.remove(Integer.valueOf(lastRemovedPosition));
            for (int i = 0; i < selectedFile.size(); i++) {
                if (selectedFile.get(i) > lastRemovedPosition) {
                    selectedFile.set(i, selectedFile.get(i) - 1);
                }
            }
            adapter.notifyItemRemoved(lastRemovedPosition);
        }
    }

    @Override
    public void onBackPressed() {
        // With nothing selected Back leaves the screen; otherwise it only clears the selection and
        // hides the bottom bar.
        if (selectedFile.size() == 0) {
            finish();
        } else {
            Arrays.fill(thumbnailsselection, false);
            selectedFile.clear();
            rlBottom.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bottom:
                // The bottom bar acts as the proceed button and needs at least one chosen item.
                if (selectedFile.size() > 0) {
                    nextActivity();
                } else {
                    Toast.makeText(ImageDisplayActivity.this, "No Files Found To Hide!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_checkAll:
                if (longclick) {
                    longclick = false;

                    // Select-all sets every flag and rebuilds selectedFile as 0 to size-1, so 4
                    // items give [0,1,2,3] and the label reads ADD TO VAULT(4).
                    Arrays.fill(thumbnailsselection, true);
                    selectedFile = new ArrayList<>();
                    int i = 0;
                    while (imageList.size() > i) {
                        selectedFile.add(i);
                        i++;
                    }
                    rlBottom.setVisibility(View.VISIBLE);

                    ivCheckAll.setVisibility(View.VISIBLE);
                } else {
                    longclick = false;

                    // Clear-all hides both the bottom bar and the check-all icon itself.
                    Arrays.fill(thumbnailsselection, false);
                    selectedFile = new ArrayList<>();
                    rlBottom.setVisibility(View.GONE);

                    ivCheckAll.setVisibility(View.GONE);
                }
                // The whole grid is redrawn because every flag may have changed; the adapter is
                // only assigned once loading has finished.
                adapter.notifyDataSetChanged();
                txtPhotos.setText("ADD TO VAULT(" + selectedFile.size() + ")");

                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_v_activity_image_display);

        findViewId();
        setListner();
        // LoadData is an AsyncTask but is never executed as one; its three steps are called
        // directly so the query work runs on this activity's executor.
        final LoadData loadData = new LoadData();
        loadData.onPreExecute();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String result = loadData.doInBackground();
                // The result goes back through the main-looper Handler because onPostExecute
                // touches views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        loadData.onPostExecute(result);
                    }
                });
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker thread goes with the screen.
        executor.shutdown();
    }

    public class LoadData extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            Utils.displayProgress(ImageDisplayActivity.this);
        }

        @Override
        public String doInBackground(String... args) {
            try {
                // Counted afresh for this folder.
                countImages = 0;
                count = 0;
                String condition = "bucket_display_name = ?";
                String[] conditionArgs = new String[]{bucketName};
                ImageDisplayActivity activity = ImageDisplayActivity.this;
                // GlobalClass.TYPE picks the media: 1 loads images and videos, 2 only images, 3
                // only videos; images are appended first, then videos.
                if (GlobalClass.TYPE == 1 || GlobalClass.TYPE == 2) {
                    Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.TITLE, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.MIME_TYPE}, condition, conditionArgs, "");
                    // moveToFirst fails on an empty cursor, leaving the count at zero and adding
                    // nothing.
                    if (imageCursor != null && imageCursor.moveToFirst()) {
                        if (imageCursor != null) {
                           countImages =   imageCursor.getCount();
                        }

                        do {
                            imageList.add(new Image2(imageCursor, activity));
                        } while (imageCursor.moveToNext());
                    }
                    if (imageCursor != null) {
                        imageCursor.close();
                    }
                }
                if (GlobalClass.TYPE == 1 || GlobalClass.TYPE == 3) {
                    // Videos are ordered newest first by datetaken, while the image query passes
                    // an empty sort order.
                    Cursor videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.DATA},
                            condition, conditionArgs, "datetaken DESC");
                    if (videoCursor != null && videoCursor.moveToFirst()) {
                        if (videoCursor != null) {
                            count = videoCursor.getCount();
                        }

                        do {
                            imageList.add(new Image2(videoCursor, activity));
                        } while (videoCursor.moveToNext());
                    }
                    if (videoCursor != null) {
                        videoCursor.close();
                    }
                }

                // One flag per loaded item: for example 5 images and 3 videos give an array of 8,
                // matching imageList's size.
                thumbnailsselection = new boolean[ImageDisplayActivity.count+ImageDisplayActivity.countImages];
            } catch (Exception e) {
                // What was loaded is still shown, with one flag per item.
                e.printStackTrace();
                thumbnailsselection = new boolean[imageList.size()];
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            Utils.dismissProgress();
            // The adapter exists only from this point on.
            setupRecyclerView(recyclerView);
        }
    }

    /**
     * Builds a three-column grid over the shared imageList, handing the adapter this activity as
     * well as the list.
     */
    public void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ImageDisplayAdapter(this, imageList, ImageDisplayActivity.this);
        recyclerView.setAdapter(adapter);
    }
}
