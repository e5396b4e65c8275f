/*
 * Shows one folder's images in a four-column grid and lets the user select some of them to share,
 * delete, cut or copy into another folder, or save as a memory. The path list comes from
 * Sub_Fragment_Images.listdata when the activity is created, and the inner adapter reads that list
 * directly, keeping selection flags keyed by grid position. Cut and copy only record the selected
 * paths and a mode flag in static fields of Sub_Fragment_Images. The paste is offered in a grid
 * whose folder differs from the source folder; it and delete run their work on a single-thread
 * executor and post results back to the main thread, then rebuild the adapter. Public static
 * delete and rename lists are merged into the grid in onResume, but only while the static back
 * flag is true. A banner ad and an interstitial are loaded unless the package name contains
 * "full".
 */
package com.bralavik.advanced.gallery.mainAppData.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.YandexAd;
import com.bralavik.advanced.gallery.mainAppData.database.MomentDB;
import com.bralavik.advanced.gallery.mainAppData.dialog.Delete;
import com.bralavik.advanced.gallery.mainAppData.dialog.Moment;
import com.bralavik.advanced.gallery.mainAppData.extra.BottomDialog;
import com.bralavik.advanced.gallery.mainAppData.fragment.Sub_Fragment_Images;
import com.bralavik.advanced.gallery.mainAppData.storymaker.utils.Constants;
import com.bralavik.advanced.gallery.mainAppData.util.SettingsHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GalleryGridActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to the grid's own list object just before the viewer starts, so the viewer and this grid
     * share one list rather than copies.
     */
    public static ArrayList<String> listdata = new ArrayList<>();
    /**
     * Paths to drop from the grid on the next onResume that runs with the back flag set;
     * mdeleteGridData empties it after use.
     */
    public static ArrayList<String> sGalleryGridActivity_delete_Arraylist = new ArrayList<>();
    /**
     * Paths appended to the end of the grid on the next flagged onResume; emptied after they are
     * added.
     */
    public static ArrayList<String> sGalleryGridActivity_rename_Arraylist = new ArrayList<>();
    /**
     * Gate for the merge in onResume, reset to false after each flagged pass so the lists are
     * applied once.
     */
    public static Boolean GalleryGridActivity_BackFlag = false;
    /**
     * The grid's backing list, replaced in onCreate by the fragment's list object; removals and
     * additions made here also change that shared list, and its positions are the keys of the
     * adapter's selection flags.
     */
    ArrayList<String> strings = new ArrayList<>();
    GridView gridView;
    int mediaType = 0;
    CustorAdepter adapter;
    TextView directoryLabel;
    ImageView cutButton, copyButton, moreButton, pasteButton, deleteButton, shareButton, cancelButton;
    LinearLayout bottomLayout;
    /**
     * Read by getView on every bind: when true the cells show tick boxes and a tap toggles
     * selection instead of opening the viewer.
     */
    Boolean selectionMode = false;
    RequestOptions requestOptions;
    RequestBuilder<Drawable> thumbnailRequest;
    TextView countText, selectText;
    /**
     * Grid position of the last tapped photo, sent to the viewer as its start index.
     */
    int currentPosition;
    private FrameLayout adContainerView;
    private BannerAdView adView;
    private View bannerView;
    /**
     * Single thread, so queued paste and delete jobs run one at a time in the order they were
     * submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so background results can update views and dismiss dialogs on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Opens the image viewer at currentPosition with media type 1; strings is published through
     * the static listdata before the start so the viewer can index the same list by that position.
     */
    public void goToNextActivity() {
        try {
            Intent intent = new Intent(getApplicationContext(), GalleryImageViewerAcrivity.class);
            intent.putExtra("mediatype", 1);
            intent.putExtra("currentposition", currentPosition);
            listdata=strings;
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the toolbar between browse and selection layouts. true does not itself set
     * selectionMode, so callers set it first, because the redraw below reads it; false clears
     * selectionMode and every selection flag.
     */
    public void mAdepterSelection(Boolean b) {
        try {
            if (b) {
                try {
                    // Starting a new selection cancels any pending cut or copy, so no paste is
                    // offered from this point.
                    Sub_Fragment_Images.scopymoveFLAG = 0;
                    directoryLabel.setVisibility(View.GONE);
                    selectText.setVisibility(View.GONE);
                    pasteButton.setVisibility(View.GONE);
                    countText.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    // Redraws the grid so every photo shows its tick box.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Cleared before clearSelection redraws, so rebound cells hide their tick
                    // boxes.
                    selectionMode = false;
                    directoryLabel.setVisibility(View.VISIBLE);
                    selectText.setVisibility(View.VISIBLE);
                    countText.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    adapter.clearSelection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Acts only on "next", compared case-insensitively; null, blank or any other string does
     * nothing.
     */
    public void manageAction(String action) {
        if (action != null && !action.trim().isEmpty() && action.equalsIgnoreCase("next"))
            goToNextActivity();
    }

    /**
     * Removes from the grid every occurrence of each path in the static delete list, then builds a
     * fresh adapter so no stale selection keys remain. Example: strings [a, b, c] with delete list
     * [b] leaves [a, c] and three cells become two.
     */
    public void mdeleteGridData() {
        try {
            strings.removeAll(sGalleryGridActivity_delete_Arraylist);
            adapter = new CustorAdepter(GalleryGridActivity.this, R.layout.gallery_list_item_photo);
            gridView.setAdapter(adapter);
            // The old list object is emptied before the field gets a new one, so any other holder
            // of that object also sees it empty.
            sGalleryGridActivity_delete_Arraylist.clear();
            sGalleryGridActivity_delete_Arraylist = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {


            // Each action branch catches its own exceptions, so one failed action leaves the
            // screen usable.
            switch (view.getId()) {
                case R.id.tv_select:
                    try {
                        // Must be true before mAdepterSelection(true), whose redraw reads it to
                        // show the tick boxes.
                        selectionMode = true;
                        // Drops paths left over from an earlier cut or copy.
                        Sub_Fragment_Images.scopyfilelist.clear();
                        mAdepterSelection(true);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tv_cancel:
                    try {
                        selectionMode = false;
                        Sub_Fragment_Images.scopymoveFLAG = 0;
                        Sub_Fragment_Images.scopyfilelist.clear();
                        mAdepterSelection(false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.tv_cut:
                    try {
                        // Only the grid's first path is checked against the internal storage
                        // prefix, so the whole folder counts as internal or not by that one path.
                        // With an empty grid get(0) throws and the catch below leaves everything
                        // unchanged.
                        if (strings.get(0).startsWith("/storage/emulated/0/")) {
                            // Mode 1 means a pending move; the pending list is replaced by the
                            // fresh list getSelectedPaths builds, so later selection changes here
                            // do not alter it.
                            Sub_Fragment_Images.scopymoveFLAG = 1;
                            Sub_Fragment_Images.scopyfilelist.clear();
                            Sub_Fragment_Images.scopyfilelist = adapter.getSelectedPaths();
                            if (Sub_Fragment_Images.scopyfilelist.size() != 0) {
                                // Leaving selection keeps mode 1 and the pending list, since
                                // mAdepterSelection(false) touches neither; a grid on another
                                // internal folder then shows the paste button.
                                mAdepterSelection(false);
                            } else {
                                // Nothing was selected, so the mode goes back to 0 and no paste
                                // will be offered.
                                Sub_Fragment_Images.scopymoveFLAG = 0;
                                Toast.makeText(getApplicationContext(), "Please select images", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Move only internal storage files..", Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.tv_copy:
                    try {
                        if (strings.get(0).startsWith("/storage/emulated/0/")) {
                            // Mode 2 means a pending copy; the rest follows the cut branch.
                            Sub_Fragment_Images.scopymoveFLAG = 2;
                            Sub_Fragment_Images.scopyfilelist.clear();
                            Sub_Fragment_Images.scopyfilelist = adapter.getSelectedPaths();
                            if (Sub_Fragment_Images.scopyfilelist.size() != 0) {
                                mAdepterSelection(false);

                            } else {
                                Sub_Fragment_Images.scopymoveFLAG = 0;
                                Toast.makeText(getApplicationContext(), "Please select images", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Copy select only internal storage files..", Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.tv_paste:


                    // The task's three steps are driven by hand rather than through execute():
                    // onPreExecute shows the progress dialog on the main thread, doInBackground
                    // runs on the executor thread, and onPostExecute is posted back to the main
                    // looper.
                    PasteAsyncTask pasteAsyncTask = new PasteAsyncTask();
                    pasteAsyncTask.onPreExecute();
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {

                            final String result = pasteAsyncTask.doInBackground();

                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    pasteAsyncTask.onPostExecute(result);
                                }
                            });
                        }
                    });
                    break;

                case R.id.tv_more:
                    // The sheet has a single entry, and only position 0 is handled.
                    BottomDialog bottomDialog = BottomDialog.newInstance("Morgan", new String[]{"Create Memories"});
                    bottomDialog.setListener(new BottomDialog.OnClickListener() {
                        @Override
                        public void click(int position) {
                            if (position == 0) {
                                try {
                                    // Captured by the Moment dialog; the index that dialog reports
                                    // back selects the path from this list that is passed as the
                                    // third argument to createMoment.
                                    ArrayList<String> imagelist = adapter.getSelectedPaths();
                                    // At least four selected images are needed. Example: three
                                    // selected shows "Select 4 or more images", none shows "Please
                                    // select images".
                                    if (imagelist.size() > 3) {
                                        Moment moment = new Moment(new Moment.OnClickListener() {
                                            @Override
                                            public void Cancel_Btn(View v, Dialog dialog) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void Moment_Btn(View v, Dialog dialog, String s, int position) {
                                                try {
                                                    // The selection is read again at save time, so the
                                                    // stored moment holds the paths selected when the
                                                    // button is pressed; the database is opened and
                                                    // closed around the single write.
                                                    MomentDB momentDB = new MomentDB(getApplicationContext());
                                                    momentDB.open();
                                                    momentDB.createMoment(s, adapter.getSelectedPaths(), imagelist.get(position));
                                                    momentDB.close();
                                                    dialog.dismiss();
                                                    // Saving ends selection mode and clears every flag.
                                                    selectionMode = false;
                                                    mAdepterSelection(false);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }
                                        }, imagelist);

                                        moment.show(getSupportFragmentManager(), "");

                                    } else {
                                        if (imagelist .size() == 0)
                                            Toast.makeText(getApplicationContext(), "Please select images", Toast.LENGTH_SHORT).show();
                                        else
                                            Toast.makeText(getApplicationContext(), "Select 4 or more images", Toast.LENGTH_SHORT).show();


                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    bottomDialog.show(getSupportFragmentManager(), "dialog");

                    break;

                case R.id.iv_delete:
                    try {
                        // Delete is offered only when the grid's first path is on internal
                        // storage; an empty grid throws here and the outer catch does nothing.
                        if (strings.get(0).startsWith("/storage/emulated/0/")) {
                            try {
                                if (adapter.getSelectedPaths().size() != 0) {


                                    Delete delete = new Delete(new Delete.OnDeleteListener() {
                                        @Override
                                        public void Cancel_Btn(View view, Dialog dialog) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }

                                        }

                                        @Override
                                        public void Delete_Btn(View view, Dialog dialog) {
                                            try {
                                                // Runs the same hand-driven three-step pattern as
                                                // paste; the confirm dialog is dismissed right after
                                                // the job is queued, while the progress dialog from
                                                // onPreExecute stays up until onPostExecute.
                                                DeleteAsyncTask deleteAsyncTask = new DeleteAsyncTask();
                                                deleteAsyncTask.onPreExecute();
                                                executor.execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        final String result = deleteAsyncTask.doInBackground();
                                                        handler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                deleteAsyncTask.onPostExecute(result);
                                                            }
                                                        });
                                                    }
                                                });

                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                    delete.show(getSupportFragmentManager(), "");
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please select images", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Please select only internal storage files..", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
                case R.id.iv_share:
                    try {
                        // Each selected path is turned into a content URI through FileProvider
                        // with the authority packageName + ".provider" on Android 7 and later, and
                        // into a file URI on older versions.
                        if (adapter.getSelectedPaths().size() != 0) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                                intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                                intent.setType("image/*");
                                ArrayList<Uri> files = new ArrayList<Uri>();
                                Uri uri = null;
                                for (int i = 0; i < adapter.getSelectedPaths().size(); i++) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        try {
                                            uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(adapter.getSelectedPaths().get(i)));
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    } else {
                                        uri = Uri.fromFile(new File(adapter.getSelectedPaths().get(i)));
                                    }
                                    files.add(uri);
                                }
                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                                // The URI list is already built, so clearing the selection before
                                // the chooser opens does not change what is shared.
                                mAdepterSelection(false);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please select images", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when an active network exists and is connected or connecting; no active network gives
     * false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("AAA", "GalleryGrid create");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_gallerygrid);
        System.gc();

        adContainerView = findViewById(R.id.adViewContainer);

        // Ads load only when the package name lacks "full".
        if (!isAdsHidden(GalleryGridActivity.this)) {

            adView = new BannerAdView(this);
            adView.setAdUnitId(getString(R.string.adUnitId));
            // Sized during onCreate, when the container has usually not been laid out and reports
            // width 0, so getAdSize falls back to the screen width.
            adView.setAdSize(getAdSize());

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(adRequest);
            adContainerView.addView(adView);

            // Preloads the interstitial that displayInterstitialAd shows later.
            YandexAd.loadInterstitial(self(), 0, getString(R.string.adUnitIdInterstitial));
        }


        mediaType = getIntent().getIntExtra("mediatype", 0);
        // The fragment's list object itself, not a copy.
        strings = Sub_Fragment_Images.listdata;

        gridView = findViewById(R.id.gridview);
        directoryLabel = findViewById(R.id.tv_directory);
        selectText = findViewById(R.id.tv_select);
        cancelButton = findViewById(R.id.tv_cancel);
        countText = findViewById(R.id.tv_count);
        bottomLayout = findViewById(R.id.lv_bottom);
        shareButton = findViewById(R.id.iv_share);
        deleteButton = findViewById(R.id.iv_delete);
        cutButton = findViewById(R.id.tv_cut);
        copyButton = findViewById(R.id.tv_copy);
        pasteButton = findViewById(R.id.tv_paste);
        moreButton = findViewById(R.id.tv_more);


        selectText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cutButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        pasteButton.setOnClickListener(this);

        // Placeholder shown in every cell while its photo loads: no disk cache, original size, no
        // transform.
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(Target.SIZE_ORIGINAL).dontTransform();
        thumbnailRequest = Glide.with(this).load(R.drawable.thumb).apply(requestOptions);
        directoryLabel.setText(getIntent().getStringExtra("directoryname"));
        // The column count is fixed at four.
        gridView.setNumColumns(4);
        adapter = new CustorAdepter(GalleryGridActivity.this, R.layout.gallery_list_item_photo);
        gridView.setAdapter(adapter);

        // Paste button rule: hidden when nothing is pending (mode 0), hidden when the grid is not
        // on internal storage, hidden when the first pending file's folder equals this grid's
        // folder (compared ignoring case), visible otherwise. Example: pending
        // /storage/emulated/0/DCIM/a.jpg with grid path /storage/emulated/0/Pictures/b.jpg shows
        // it.
        try {
            if (Sub_Fragment_Images.scopymoveFLAG == 0)
                pasteButton.setVisibility(View.GONE);

            else if (strings.get(0).startsWith("/storage/emulated/0/")) {
                try {
                    // Only the first pending path's folder is compared.
                    File sourceFolder = new File(Sub_Fragment_Images.scopyfilelist.get(0)).getParentFile();
                    if (sourceFolder.getAbsolutePath().equalsIgnoreCase(new File(strings.get(0)).getParentFile().getAbsolutePath())) {
                        pasteButton.setVisibility(View.GONE);
                    } else {
                        pasteButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                pasteButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An ArrayAdapter that holds no items of its own: getCount and getView read the outer strings
     * list. Selection lives in a SparseBooleanArray keyed by grid position, so after any change to
     * strings the activity builds a new adapter rather than keeping flags that would point at
     * shifted positions.
     */
    public class CustorAdepter extends ArrayAdapter<String> {
        SparseBooleanArray selectedItems;
        private final LayoutInflater mInflater;

        CustorAdepter(Context context, int resource) {
            super(context, resource);
            selectedItems = new SparseBooleanArray();
            mInflater = LayoutInflater.from(context);

        }

        /**
         * Walks every position of strings and collects the flagged ones in grid order, returning a
         * new list each call; missing keys read as false. Example: strings [a, b, c] with flags
         * {0: true, 2: true} returns [a, c].
         */
        public ArrayList<String> getSelectedPaths() {
            ArrayList<String> tempArray = new ArrayList<>();
            for (int i = 0; i < strings.size(); i++) {
                try {
                    if (selectedItems.get(i)) {
                        String server_id = strings.get(i);
                        tempArray.add(server_id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return tempArray;
        }

        /**
         * Replaces the flag array instead of clearing it, resets the counter label and redraws
         * every cell.
         */
        public void clearSelection() {
            try {
                selectedItems = new SparseBooleanArray();
                countText.setText("Photos Selected");
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // Follows strings live, so the grid size changes as soon as that list does.
            return strings.size();
        }


        /**
         * Binds one cell, inflating the layout and caching its child views in a ViewHolder only
         * when no recycled view is given.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Log.d("AAA", "CustorAdepter getView");
            final ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.gallery_list_item_photo, null);
                holder = new ViewHolder();
                holder.ivPhoto = convertView.findViewById(R.id.ivPhoto);
                holder.rememberMeCheckBox = convertView.findViewById(R.id.rememberMeCheckBox);
                holder.picture = convertView.findViewById(R.id.picture);
                holder.ivVideoPlay = convertView.findViewById(R.id.ivVideoPlay);
                convertView.setTag(holder);

            } else {
                // View is being recycled, retrieve the viewHolder object from tag
                holder = (ViewHolder) convertView.getTag();
            }

            // The tick is reset to off first because a recycled cell may still show the previous
            // cell's tick.
            if (selectionMode) {
                holder.rememberMeCheckBox.setVisibility(View.VISIBLE);
                holder.rememberMeCheckBox.setImageResource(R.drawable.select_off);
                if (selectedItems.get(position)) {
                    holder.rememberMeCheckBox.setImageResource(R.drawable.select);
                }
            } else {
                holder.rememberMeCheckBox.setVisibility(View.GONE);
            }

            try {
                // Glide shows the placeholder until the file at this position loads, and a new
                // request on a recycled ImageView replaces the one it had before.
                Glide.with(getContext())
                        .load(strings.get(position))
                        .thumbnail(thumbnailRequest)
                        .into(holder.ivPhoto);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Final copy so the click listener can reach this cell's tick box.
            final ViewHolder viewHolder = holder;
            // Tap toggles the selection in selection mode, otherwise opens the viewer
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A persisted counter under "imageClickCount" goes up on every tap, in
                    // selection mode too, and every third tap shows the interstitial when ads are
                    // not hidden. Example: the counter moves from 5 to 6, and 6 % 3 == 0 shows the
                    // ad.
                    try { int clickCount = SettingsHelper.getInt(self(), "imageClickCount", 0);
                    clickCount++; // Increment the number of clicks

                        SettingsHelper.setInt(self(), "imageClickCount", clickCount); // Update the number of clicks

                    // Check if it's time to show the interstitial ad
                    if (!isAdsHidden(GalleryGridActivity.this) && clickCount % 3 == 0) {
                        displayInterstitialAd("video");
                    }
                    if (selectionMode) {
                        try {
                            // Toggles the flag and updates only this cell's tick image instead of
                            // redrawing the grid; the counter label is then rebuilt by a full scan
                            // of strings.
                            boolean selected = selectedItems.get(position);
                            if (selected) {
                                viewHolder.rememberMeCheckBox.setImageResource(R.drawable.select_off);

                            } else {
                                viewHolder.rememberMeCheckBox.setImageResource(R.drawable.select);
                            }
                            selectedItems.put(position, !selected);
                            countText.setText(getSelectedPaths().size() + " Photos Selected");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Recorded before opening so the viewer starts on the tapped photo.
                            currentPosition = position;
                            goToNextActivity();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                              }
            });

            // Long press enters selection mode, or offers a moment when enough images are selected
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    try {
                        // In selection mode the Moment dialog opens only when more than four
                        // images are selected, so at least five; with fewer, nothing happens and
                        // the press is still consumed.
                        if (selectionMode) {
                            final ArrayList<String> imagePositions = getSelectedPaths();

                            if (imagePositions.size() > 4) {
                                try {
                                    Moment moment = new Moment(new Moment.OnClickListener() {
                                        @Override
                                        public void Cancel_Btn(View v, Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void Moment_Btn(View v, Dialog dialog, String s, int position) {
                                            try {
                                                MomentDB momentDB = new MomentDB(getApplicationContext());
                                                momentDB.open();
                                                momentDB.createMoment(s, getSelectedPaths(), imagePositions.get(position));
                                                momentDB.close();
                                                dialog.dismiss();
                                                selectionMode = false;
                                                mAdepterSelection(false);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, imagePositions);

                                    moment.show(getSupportFragmentManager(), "");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                // Outside selection mode a long press only starts selection with
                                // nothing flagged; the pressed photo is not selected.
                                selectionMode = true;
                                Sub_Fragment_Images.scopyfilelist.clear();
                                mAdepterSelection(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Not consuming the press lets Android go on to perform the normal click
                        // on release.
                        return false;
                    }

                    // Consuming the press keeps the tap handler from also running.
                    return true;
                }
            });
            return convertView;
        }

        /**
         * Caches a cell's child views so recycled cells skip the view lookups.
         */
        class ViewHolder {
            ImageView ivPhoto, rememberMeCheckBox, picture, ivVideoPlay;

            ViewHolder() {
                Log.d("AAA", "CustorAdapter create");

            }
        }

    }

    /**
     * Applies the static lists only when the back flag is set: deletions first, then renamed paths
     * appended at the end of the grid, each step rebuilding the adapter. The flag is reset even
     * when strings is null.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (GalleryGridActivity_BackFlag) {
                if (strings != null) {
                    try {
                        if (sGalleryGridActivity_delete_Arraylist != null && sGalleryGridActivity_delete_Arraylist.size() != 0) {
                            mdeleteGridData();
                        }
                        if (sGalleryGridActivity_rename_Arraylist != null && sGalleryGridActivity_rename_Arraylist.size() != 0) {
                            try {
                                // New paths go to the end of the grid, not back to their earlier
                                // positions.
                                strings.addAll(sGalleryGridActivity_rename_Arraylist);
                                adapter = new CustorAdepter(GalleryGridActivity.this, R.layout.gallery_list_item_photo);
                                gridView.setAdapter(adapter);
                                sGalleryGridActivity_rename_Arraylist.clear();
                                sGalleryGridActivity_rename_Arraylist = new ArrayList<>();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                GalleryGridActivity_BackFlag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Driven by hand from the delete dialog. doInBackground reads the selection when it runs,
     * deletes each selected internal-storage file and records only the deletions that succeed,
     * then hands those paths to the media scanner; each scan callback deletes the returned URI
     * through the content resolver.
     */
    class DeleteAsyncTask extends AsyncTask<String, String, String> {
        ArrayList<String> deletedPaths = new ArrayList<>();
        ProgressDialog progressDialog;

        @Override
        public String doInBackground(String... strings) {
            try {
                // Selected paths outside the internal prefix are skipped, and a false from
                // delete() leaves the path unrecorded.
                ArrayList<String> sdcardPath = adapter.getSelectedPaths();
                for (int i = 0; i < sdcardPath.size(); i++) {
                    File file = new File(sdcardPath.get(i));
                    if (sdcardPath.get(i).startsWith("/storage/emulated/0/") && file.delete()) {
                        deletedPaths.add(file.getAbsolutePath());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Scanning the deleted paths makes MediaStore report their URIs so the callback
                // can remove them; a failed scan passes a null URI, whose delete throws and is
                // caught.
                MediaScannerConnection.scanFile(getApplicationContext(), deletedPaths.toArray(new String[deletedPaths.size()]), null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        try {
                            getContentResolver().delete(uri, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and not cancelable, shown on the main thread before the job is queued.
            progressDialog = ProgressDialog.show(GalleryGridActivity.this, "Delete", "Delete your files", true, false);
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                progressDialog.dismiss();
                // Uses the selection as it stands, not deletedPaths, so every selected path leaves
                // the grid.
                strings.removeAll(adapter.getSelectedPaths());
                // A fresh adapter so selection keys cannot point at positions that shifted after
                // the removal.
                adapter = new CustorAdepter(GalleryGridActivity.this, R.layout.gallery_list_item_photo);
                gridView.setAdapter(adapter);
                mAdepterSelection(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Places the pending files in the folder of this grid's first path, keeping each file name.
     * Mode 1 moves with renameTo and mode 2 copies the bytes; new paths are scanned so they are
     * indexed, and for moves the old paths are scanned so their URIs can be removed.
     */
    class PasteAsyncTask extends AsyncTask<String, String, String> {
        ArrayList<String> targetPaths = new ArrayList<>();
        ArrayList<String> sourcePaths = new ArrayList<>();
        ProgressDialog progressDialog;

        @Override
        public String doInBackground(String... strings) {
            // Example: grid path /storage/emulated/0/Pictures/b.jpg gives the folder
            // /storage/emulated/0/Pictures, so pending /storage/emulated/0/DCIM/a.jpg goes to
            // /storage/emulated/0/Pictures/a.jpg.
            File parentFile = new File(GalleryGridActivity.this.strings.get(0)).getParentFile();
            if (Sub_Fragment_Images.scopymoveFLAG == 1) {
                for (int i = 0; i < Sub_Fragment_Images.scopyfilelist.size(); i++) {
                    try {
                        File file = new File(Sub_Fragment_Images.scopyfilelist.get(i));
                        // Sources that no longer exist are skipped silently.
                        if (file.exists() && parentFile.exists()) {
                            try {
                                File shiftedFile = new File(parentFile + "/" + file.getName());
                                // Only a move that happened records its new and old paths.
                                if (file.renameTo(shiftedFile)) {
                                    targetPaths.add(shiftedFile.getAbsolutePath());
                                    sourcePaths.add(file.getAbsolutePath());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            } else if (Sub_Fragment_Images.scopymoveFLAG == 2) {
                for (int i = 0; i < Sub_Fragment_Images.scopyfilelist.size(); i++) {
                    try {
                        File file = new File(Sub_Fragment_Images.scopyfilelist.get(i));

                        if (file.exists() && parentFile.exists()) {
                            try {

                                File shiftedFile = new File(parentFile + "/" + file.getName());

                                // FileOutputStream truncates an existing file, so a copy onto a
                                // file of the same name replaces its contents.
                                useFileChannel(file, shiftedFile);

                                // Recorded only when the copy returns without throwing.
                                targetPaths.add(shiftedFile.getAbsolutePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

            }

            // Scans only when at least one file was placed, and its callback does nothing.
            if (targetPaths.size() != 0) {
                try {
                    // onPostExecute adds the new paths to the grid's list on the main thread.
                    MediaScannerConnection.scanFile(getApplicationContext(), targetPaths.toArray(new String[targetPaths.size()]), null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Only moves fill sourcePaths; scanning the old locations yields their MediaStore
            // URIs, which the callback deletes.
            if (sourcePaths.size() != 0) {
                try {
                    MediaScannerConnection.scanFile(getApplicationContext(), sourcePaths.toArray(new String[sourcePaths.size()]), null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            try {
                                getContentResolver().delete(uri, null, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog's title and message follow the pending mode.
            if (Sub_Fragment_Images.scopymoveFLAG == 1)
                progressDialog = ProgressDialog.show(GalleryGridActivity.this, "Cut Images ", "move photo files ....", true, false);

            else if (Sub_Fragment_Images.scopymoveFLAG == 2)
                progressDialog = ProgressDialog.show(GalleryGridActivity.this, "Paste Imafes ", "paste photo files ....", true, false);

        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // The pending list is emptied and the paste button hidden, so the same paste cannot
            // run twice; the toast is chosen before the mode is reset below.
            pasteButton.setVisibility(View.GONE);
            progressDialog.dismiss();
            Sub_Fragment_Images.scopyfilelist.clear();
            if (Sub_Fragment_Images.scopymoveFLAG == 1) {
                try {
                    Toast.makeText(getApplicationContext(), "Move SuccessFully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Sub_Fragment_Images.scopymoveFLAG == 2) {
                try {
                    Toast.makeText(getApplicationContext(), "Paste SuccessFully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Sub_Fragment_Images.scopymoveFLAG = 0;
            // Placed files are appended at the end of the grid, and the adapter is rebuilt with no
            // selection.
            strings.addAll(targetPaths);
            adapter = new CustorAdepter(GalleryGridActivity.this, R.layout.gallery_list_item_photo);
            gridView.setAdapter(adapter);
            adapter.setNotifyOnChange(true);
            mAdepterSelection(false);
            try {
                Sub_Fragment_Images.scopymoveFLAG = 0;
                adapter = new CustorAdepter(GalleryGridActivity.this, R.layout.gallery_list_item_photo);
                gridView.setAdapter(adapter);
                adapter.setNotifyOnChange(true);
                mAdepterSelection(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Copies through a 64 KB direct buffer: flip switches the buffer from filling to draining,
         * and clear readies it for the next read. Try-with-resources closes both channels, and the
         * elapsed time goes to standard output.
         */
        private void useFileChannel(File sourceFile, File destFile) throws IOException {
            long startMillis = System.currentTimeMillis();
            try (FileChannel sourceChannel = new FileInputStream(sourceFile).getChannel();
                 FileChannel destChannel = new FileOutputStream(destFile).getChannel()) {
                ByteBuffer buffer = ByteBuffer.allocateDirect(64 * 1024); // 64 KB buffer
                while (sourceChannel.read(buffer) != -1) {
                    buffer.flip();
                    destChannel.write(buffer);
                    buffer.clear();
                }
                long endMillis = System.currentTimeMillis();
                System.out.println("Time taken: " + (endMillis - startMillis) + " ms");
            }
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.isRateUSClicked = true;
    }

    /**
     * True for any package name that contains "full" anywhere; there is no other check.
     */
    public static boolean isAdsHidden(Context context) {
        if (context.getPackageName().contains("full"))
            return true;
        return false;
    }

    /**
     * Gives the activity to code inside anonymous classes, where this would mean the inner object.
     */
    public Activity self() {
        return this;
    }

    /**
     * Shows the preloaded interstitial, and any Throwable from the ad call is swallowed.
     */
    public void loadAndShowInterstitialAd(String action) {
        try {
            YandexAd.show(self(), getString(R.string.adUnitIdInterstitial));
        } catch (Throwable th) {
        }
    }

    /**
     * Called from the grid's tap handler, and any Throwable is swallowed so the tap still goes on
     * to select or open.
     */
    public void displayInterstitialAd(String action) {
        try {
            YandexAd.show(self(), getString(R.string.adUnitIdInterstitial));
        } catch (Throwable th) {
        }
    }


    /**
     * Converts the width in pixels to dp by dividing by the screen density and rounding. Example:
     * 1080 px at density 2.75 gives 392.7, rounded to 393 dp, and the sticky banner size is built
     * for that width.
     */
    private BannerAdSize getAdSize() {
        // Use the container width for the ad width.
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();

        float widthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }

        float density = outMetrics.density;

        int adWidth = Math.round(widthPixels / density);

        // Get the sticky ad size and return it for the ad view.
        return BannerAdSize.stickySize(this, adWidth);

    }
}
