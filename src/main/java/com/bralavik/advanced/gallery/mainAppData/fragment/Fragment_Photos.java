/*
 * Shows every image and video from the device's media store in a four-column grid with a date
 * header for each day, and opens a tapped item in a full-screen pager through a gesture
 * transition. Two cursor loaders, one for images and one for videos, hand their cursors to
 * onLoadFinished, and joinCursors merges them into the static galleryModels list. That list is
 * shared by the grid adapter and the pager adapter, so a grid position and a pager page with the
 * same index are the same item. Any delete or rename must update the list, rebuild the date
 * sections and install a new grid adapter. A selection mode, kept in sSelection_FLAG, allows
 * sharing, deleting or making a moment from several items, and locks paging of the host's outer
 * ViewPager while it is on.
 */
package com.bralavik.advanced.gallery.mainAppData.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.animation.ViewPositionAnimator;
import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator;
import com.alexvasilkov.gestures.transition.tracker.SimpleTracker;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bralavik.advanced.gallery.MainActivity;
import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.database.MomentDB;
import com.bralavik.advanced.gallery.mainAppData.dialog.Delete;
import com.bralavik.advanced.gallery.mainAppData.dialog.Information;
import com.bralavik.advanced.gallery.mainAppData.dialog.Moment;
import com.bralavik.advanced.gallery.mainAppData.dialog.Rename;
import com.bralavik.advanced.gallery.mainAppData.extra.Extera;
import com.bralavik.advanced.gallery.mainAppData.extra.Views;
import com.bralavik.advanced.gallery.mainAppData.gesturelibs.GestureTransitions;
import com.bralavik.advanced.gallery.mainAppData.libclass.SimpleSectionedGridAdapter;
import com.bralavik.advanced.gallery.mainAppData.model.GalleryModel;
import com.bralavik.advanced.gallery.mainAppData.model.Sorting;
import com.bralavik.advanced.gallery.mainAppData.storymaker.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Receives the viewer, toolbar and selection button clicks through onClick, and the two media
 * queries through the loader callbacks.
 */
public class Fragment_Photos extends Fragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * True while multi-select is on. It is static so the static pager adapter can also read it,
     * and onCreateView resets it to false.
     */
    public static Boolean sSelection_FLAG = false;
    /**
     * Set when a video is opened from the pager. While it is set, onLoadFinished discards the next
     * two deliveries from either loader, so the grid and pager are not rebuilt on return, and then
     * clears it.
     */
    static Boolean skipNextReload = false;
    /**
     * Sorted, date-stamped items that both adapters index by position. joinCursors replaces the
     * list, while delete and rename change it in place.
     */
    public static ArrayList<GalleryModel> galleryModels = new ArrayList<>();
    /**
     * Placeholder drawable request that both adapters pass to Glide as a thumbnail. It is static
     * so the static pager adapter can use it, and onCreateView builds it.
     */
    public static RequestBuilder<Drawable> thumbRequest;
    /**
     * Links the grid to the pager. initPagerAnimator creates it again on each full rebuild.
     */
    public ViewsTransitionAnimator<Integer> listAnimator;
    /**
     * Wraps imageAdapter and inserts a header row at each start position in sections.
     */
    SimpleSectionedGridAdapter sectionedAdapter;
    /**
     * Raw merged rows from both cursors before date stamps are attached. It is cleared at the
     * start of each join, so each reload starts empty.
     */
    ArrayList<GalleryModel> allModels = new ArrayList<>();
    View fullBackground;
    PhotoPagerAdapter pagerAdapter;
    ViewPager pager;
    TextView pagerTitle;
    public GridView grid;
    RelativeLayout toolbar;
    LinearLayout optionMenu;
    ImageView deleteViewerButton, renameViewerButton;
    /**
     * Told when selection mode starts and ends. It comes from the constructor, or from the host
     * activity when the empty constructor was used.
     */
    OnSelectionListener selectionListener;
    TextView selectButton;
    LinearLayout bottomBar;
    ImageView deleteButton;
    ImageView shareButton;
    ImageView memoriesButton;
    TextView photosLabel;
    TextView countText;
    ImageView cancelButton;
    RequestOptions requestOptions;
    ImageAdapter imageAdapter;
    /**
     * Start positions in galleryModels where a new day's header goes, with that day's stamp. It is
     * rebuilt from scratch each time.
     */
    ArrayList<SimpleSectionedGridAdapter.Section> sections = new ArrayList<>();
    /**
     * Counters used by checkFileIsExtist across its recursive calls. Rename_Btn resets both to 0
     * before each rename so the numbering starts at (0).
     */
    public int mcount = 0, mitemCount = 0;
    /**
     * Counts deliveries discarded while skipNextReload is set.
     */
    private int count = 0;

    public Fragment_Photos() {
    }

    public Fragment_Photos(OnSelectionListener listener) {
        selectionListener = listener;
    }

    /**
     * Called with the transition position: 0 means only the grid is shown and 1 means the pager
     * fills the screen. The dark background fades with pos, for example at 0.5 it is visible at
     * half alpha. The option menu shows only at exactly 1, and the tab layout only at exactly 0.
     * When the caller reports leaving and pos reaches 0, the pager adapter is deactivated so it
     * drops to zero pages, outer paging is turned back on, and the grid redraws.
     */
    public void applyFullPagerState(float pos, boolean animate) {
        try {
            fullBackground.setVisibility(pos == 0 ? View.INVISIBLE : View.VISIBLE);
            fullBackground.setAlpha(pos);

            optionMenu.setVisibility(pos == 1f ? View.VISIBLE : View.INVISIBLE);
            MainActivity.tabLayout.setVisibility(pos == 0f ? View.VISIBLE : View.INVISIBLE);

            if (animate && pos == 0f) {
                Log.e("Tag:EndAnimation", "Ok");
                try {
                    pagerAdapter.setActivated(false);
                    MainActivity.mViewPager.setPagingEnabled(true);

                    imageAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("====", "nfkjsdnf");
            e.printStackTrace();
        }
    }

    /**
     * Returns a File that does not exist yet. If the requested one exists, it tries names with
     * "(n)" before the extension. Trace with both counters at 0 and a.jpg taken: itemC becomes
     * "(0)" and it tries a(0).jpg. If that is free, it returns a(0).jpg on the next call. If
     * a(0).jpg is also taken, the suffix is stripped back to a.jpg and the next call tries
     * a(1).jpg. Callers pass a name that already carries the original extension.
     */
    public File checkFileIsExtist(File newPath) {
        mcount += 1;
        File path;

        if (newPath.exists()) {

            // The text after the last dot, used as the extension of the new name.
            String ext = newPath.getName().substring(newPath.getName().lastIndexOf(".") + 1);
            String filename = newPath.getName();
            int ipos = filename.lastIndexOf(".");
            if (ipos >= 0) {
                filename = newPath.getName().substring(0, ipos);
            }

            String itemC = "";
            // Each pass assigns the same string, so itemC ends up as "(" + mitemCount + ")".
            for (int i = 0; i < mcount; i++)
                itemC = "(" + mitemCount + ")";

            mitemCount += 1;
            path = new File(newPath.getParent() + "/" + filename + itemC + "." + ext);
            // A taken suffixed name is turned back into the base name, so the next call adds the
            // next number to the base rather than stacking suffixes.
            if (path.exists()) {
                String rmv = path.getAbsolutePath().replace(itemC, "");
                newPath = new File(rmv);
            } else {
                newPath = path;
            }
            // Keep trying until a free file name is found
            return checkFileIsExtist(newPath);
        } else {
            return newPath;
        }
    }

    /**
     * Creates a fresh pager adapter. It starts deactivated, so it reports zero pages until a grid
     * tap activates it. A tap on a full image goes to the listener set here, which consults
     * listAnimator.
     */
    private void initPager() {
        pagerAdapter = new PhotoPagerAdapter(getActivity());
        pager.setAdapter(pagerAdapter);
        pagerAdapter.setClickListener(new PhotoPagerAdapter.ImageClickListener() {
            @Override
            public void onFullImageClick() {
                try {
                    listAnimator.isLeaving();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Builds the transition from the grid into the pager. The grid side never reports a cell view
     * for any position. The pager side reports the GestureImageView of the page at that position,
     * or null if that page has no holder yet. Every position update is passed to
     * applyFullPagerState, which shows or hides the surrounding chrome.
     */
    private void initPagerAnimator() {
        listAnimator = GestureTransitions.from(grid, new SimpleTracker() {
            @Override
            public View getViewAt(int pos) {
                return null;
            }
        }).into(pager, new SimpleTracker() {
            @Override
            public View getViewAt(int pos) {
                View mAdpterview = null;
                try {
                    Log.e("View Pager Position", "" + pos);

                    // Null when the page for pos is not currently created in the pager.
                    RecyclePagerAdapter.ViewHolder holder = pagerAdapter.getViewHolder(pos);

                    if (holder == null) {
                        return null;
                    }

                    mAdpterview = PhotoPagerAdapter.getPhotoView(holder);
                } catch (Exception e) {
                }
                return mAdpterview;
            }
        });

        // state runs from 0 (grid) to 1 (full screen). isLeaving is passed on as the animate flag,
        // which applyFullPagerState uses to clean up at 0.
        listAnimator.addPositionUpdateListener(new ViewPositionAnimator.PositionUpdateListener() {
            @Override
            public void onPositionUpdate(float state, boolean isLeaving) {
                // Animator will call this method when entering, leaving and position change
                try {
                    applyFullPagerState(state, isLeaving);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the fullscreen flag is absent from the decor view's system UI visibility flags.
     */
    private boolean isSystemUiShown() {
        int flags = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        return (flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
    }

    /**
     * Runs after each loader delivery but does nothing until both the image cursor and the video
     * cursor are present. Then it rebuilds the models, the sections and the grid adapter, and,
     * unless the full screen is open, the pager and the animator.
     */
    private void joinCursors() {
        // The first delivery from either loader finds the other cursor still null and does
        // nothing. From then on, every delivery rebuilds with the stored cursor of the other
        // loader.
        if ((cursor1 != null) && (cursor2 != null)) {
            // Cleared so a rebuild does not append to the previous merge.
            allModels.clear();
            sections.clear();
            try {
                // On an empty cursor, moveToFirst leaves no valid row, so the first read in the
                // loop throws inside the inner try and is logged. The loop then ends, so an empty
                // cursor adds nothing.
                cursor1.moveToFirst();
                do {
                    try {
                        // The item URI is the images content URI with the row's _ID appended. Type
                        // "1" marks an image, and "2" marks a video, which gets the play icon
                        // later.
                        allModels.add(new GalleryModel(Uri.parse(String.valueOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) + "/" +
                                cursor1.getString(cursor1.getColumnIndex(MediaStore.Images.Media._ID))),
                                cursor1.getLong(cursor1.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)), "1"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor1.moveToNext());

            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            if (cursor2 != null) {
                try {
                    cursor2.moveToFirst();
                    do {
                        try {
                            allModels.add(new GalleryModel(Uri.parse(String.valueOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) + "/" +
                                    cursor2.getString(cursor2.getColumnIndex(MediaStore.Video.Media._ID))),
                                    cursor2.getLong(cursor2.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN)), "2"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor2.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // Each query is already ordered by DATE_TAKEN descending, but the merged list is
                // reordered with Sorting. The header pass below needs equal dates next to each
                // other.
                Collections.sort(allModels, new Sorting());

                // A new list rather than a cleared one. Both adapters read the static field at
                // call time, so they pick up the new list.
                galleryModels = new ArrayList<>();
                String mPreviousDateStamp = "";
                for (int i = 0; i < allModels.size(); i++) {
                    // The stamp is the day in the default time zone and becomes the item's date
                    // text and the header label.
                    String dateStamp = new SimpleDateFormat("dd-MM-yyyy").format(new Date(allModels.get(i).getaLong()));
                    Log.e("====", "joinCursors: " + dateStamp);
                    galleryModels.add(new GalleryModel(allModels.get(i).getUri(), dateStamp, allModels.get(i).getaLong(), allModels.get(i).getMediaType()));

                    // A header starts wherever the stamp differs from the row before it. For
                    // example, stamps A, A, B give the sections (0, A) and (2, B).
                    if (!mPreviousDateStamp.equalsIgnoreCase(dateStamp)) {
                        sections.add(new SimpleSectionedGridAdapter.Section(i, dateStamp));
                        mPreviousDateStamp = dateStamp;
                    }
                }

                try {
                    // A new grid adapter means an empty selection, and its positions match the new
                    // list.
                    imageAdapter = new ImageAdapter(getActivity());
                    sectionedAdapter = new SimpleSectionedGridAdapter(getActivity(), imageAdapter,
                            R.layout.gallery_grid_item_header, R.id.header_layout, R.id.header);

                    sectionedAdapter.setGridView(grid);
                    sectionedAdapter.setSections(sections.toArray(new SimpleSectionedGridAdapter.Section[0]));
                    grid.setAdapter(sectionedAdapter);
                    // The array copy is already handed to the sectioned adapter, so the list is
                    // replaced for the next build.
                    sections = new ArrayList<>();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The pager and the animator are rebuilt together because the animator holds the
                // grid and the pager adapter created here. A new animator hides the pager, so a
                // full screen open during a reload keeps both and is only told of the new list.
                if (pagerAdapter != null && pager.getVisibility() == View.VISIBLE) {
                    pagerAdapter.notifyDataSetChanged();
                } else {
                    initPager();
                    initPagerAnimator();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * true shows the system bars. false hides the navigation and status bars in immersive mode.
     */
    private void showSystemUi(boolean visible) {
        try {
            getActivity().getWindow().getDecorView()
                    .setSystemUiVisibility(visible ? View.SYSTEM_UI_FLAG_VISIBLE :
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when it handled the back press and true when the host should handle it, which
     * includes any exception. If the pager is open, it closes it directly without the transition
     * and restores the grid, tabs and outer paging. Otherwise, if anything is selected or
     * selection mode is on, it leaves selection mode.
     */
    public Boolean backPressCall() {
        try {
            Log.e("tag:pager", String.valueOf(pager.getVisibility()));
            if (pager.getVisibility() == View.VISIBLE) {

                try {
                    grid.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.INVISIBLE);

                    fullBackground.setVisibility(View.INVISIBLE);

                    optionMenu.setVisibility(View.INVISIBLE);
                    MainActivity.tabLayout.setVisibility(View.VISIBLE);
                    MainActivity.mViewPager.setVisibility(View.VISIBLE);

                    pagerAdapter.setActivated(false);
                    MainActivity.mViewPager.setPagingEnabled(true);
                    imageAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            } else if ((imageAdapter.getSelectedUris().size() != 0) || sSelection_FLAG) {
                try {
                    mAdepterSelection(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;

    }

    /**
     * Before API 23 there is no runtime check, so it returns true. On later versions only the
     * first entry of MainActivity.permissions() is checked, and any exception yields false.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            boolean granted = false;
            try {
                if (ContextCompat.checkSelfPermission(getActivity(), MainActivity.permissions()[0]) == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
            } catch (Exception e) {
            }
            return granted;
        }
    }

    /**
     * true enters selection mode. It swaps the title and Select button for the count and Cancel,
     * shows the action bar, locks outer paging, tells the listener, and redraws so the checkboxes
     * appear. false reverses all of that and clears the selection, which also resets the count
     * text. Nothing in the false branch is caught, so a failure there reaches the caller.
     */
    public void mAdepterSelection(Boolean selection) {
        Log.d("AAA", "I AM HERE - mAdepterSelection");
        if (selection) {
            try {
                sSelection_FLAG = true;
                photosLabel.setVisibility(View.GONE);
                selectButton.setVisibility(View.GONE);
                countText.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                MainActivity.mViewPager.setPagingEnabled(false);
                selectionListener.OnSelection();
                imageAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            sSelection_FLAG = false;
            photosLabel.setVisibility(View.VISIBLE);
            selectButton.setVisibility(View.VISIBLE);
            countText.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.INVISIBLE);
            MainActivity.mViewPager.setPagingEnabled(true);
            selectionListener.OnClearSelection();
            imageAdapter.clearSelection();
        }
    }

    @Override
    public void onClick(View v) {
        Log.d("AAA", "I AM HERE - onClick");
        int currentPagerItemPosition;

        switch (v.getId()) {
            // Deletes the item on the current page of the full-screen viewer. Only files whose
            // resolved path contains "/storage/emulated/0/" are offered for deletion; other paths
            // just get a toast.
            case R.id.iv_delete_viewr:
                currentPagerItemPosition = pager.getCurrentItem();

                final GalleryModel galleryModel = galleryModels.get(currentPagerItemPosition);
                final String queryName;
                queryName = Extera.queryName(getActivity().getContentResolver(), galleryModel.getUri());
                if (queryName.contains("/storage/emulated/0/")) {
                    final int finalCurrentPagerItemPosition = currentPagerItemPosition;
                    Delete delete = new Delete(new Delete.OnDeleteListener() {
                        @Override
                        public void Cancel_Btn(View mview, Dialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void Delete_Btn(View mview, Dialog alertpassword) {
                            File file = new File(queryName);
                            if (file.exists()) {
                                if (file.delete()) {
                                    // Removing the item from the shared list first makes the
                                    // pager's page count drop by one when it is refreshed below.
                                    galleryModels.remove(galleryModel);

                                    getActivity().getContentResolver().delete(galleryModel.getUri(), null, null);

                                    // If an item still sits at the deleted index (the next one
                                    // slid into it), the pager stays on that index. Otherwise the
                                    // last page was deleted, so it moves back one. For example,
                                    // with 5 items, deleting index 4 leaves 4 items and shows page
                                    // 3, while deleting index 2 shows the former index 3 at page
                                    // 2.
                                    if (galleryModels.size() > finalCurrentPagerItemPosition) {
                                        // Deactivating and then reactivating flips the page count
                                        // to 0 and back, so the pager re-creates its pages. Before
                                        // that, enter(pos, false) re-targets the transition
                                        // without animating.
                                        pagerAdapter.setActivated(false);
                                        listAnimator.enter(finalCurrentPagerItemPosition, false);
                                        pagerAdapter.notifyDataSetChanged();
                                        pagerAdapter.setActivated(true);
                                        pager.setCurrentItem(finalCurrentPagerItemPosition);
                                    } else {
                                        pagerAdapter.setActivated(false);
                                        listAnimator.enter(finalCurrentPagerItemPosition, false);
                                        pagerAdapter.notifyDataSetChanged();
                                        pagerAdapter.setActivated(true);
                                        pager.setCurrentItem(finalCurrentPagerItemPosition - 1);
                                    }

                                    // Headers are recomputed because removing an item shifts every
                                    // later position down by one.
                                    sections = new ArrayList<>();
                                    String mPreviousDateStamp = "";
                                    for (int i = 0; i < galleryModels.size(); i++) {
                                        String dateStamp = new SimpleDateFormat("dd-MM-yyyy").format(new Date(galleryModels.get(i).getaLong()));
                                        if (!mPreviousDateStamp.equalsIgnoreCase(dateStamp)) {
                                            sections.add(new SimpleSectionedGridAdapter.Section(i, dateStamp));
                                            mPreviousDateStamp = dateStamp;
                                        }
                                    }

                                    // The grid adapter is replaced so the grid matches the
                                    // shortened list and the selection starts empty.
                                    imageAdapter = new ImageAdapter(getActivity());
                                    sectionedAdapter = new SimpleSectionedGridAdapter(getActivity(), imageAdapter,
                                            R.layout.gallery_grid_item_header, R.id.header_layout, R.id.header);

                                    sectionedAdapter.setGridView(grid);
                                    sectionedAdapter.setSections(sections.toArray(new SimpleSectionedGridAdapter.Section[0]));
                                    grid.setAdapter(sectionedAdapter);

                                    System.out.println("file Deleted :" + galleryModel.getUri().getPath());
                                } else {
                                    Toast.makeText(getActivity(), "Sd Card File can't delete", Toast.LENGTH_SHORT).show();
                                    System.out.println("file not Deleted :" + galleryModel.getUri().getPath());
                                }
                            }
                            if (alertpassword != null) {
                                alertpassword.dismiss();
                            }
                        }
                    });
                    delete.setCancelable(true);
                    delete.show(getFragmentManager(), "");
                } else {
                    Toast.makeText(getActivity(), "Sd Card File can't delete", Toast.LENGTH_SHORT).show();
                    System.out.println("file not Deleted :" + galleryModel.getUri().getPath());
                }
                break;
            // Renames the file on the current page. Like delete, it only proceeds when the
            // resolved path contains "/storage/emulated/0/".
            case R.id.iv_rename_viwer:
                currentPagerItemPosition = pager.getCurrentItem();
                final GalleryModel pagerItem = Fragment_Photos.galleryModels.get(currentPagerItemPosition);
                String path = Extera.queryName(getActivity().getContentResolver(), pagerItem.getUri());

                if (path.contains("/storage/emulated/0/")) {
                    final int finalCurrentPagerItemPosition1 = currentPagerItemPosition;
                    final File file = new File(path);
                    // For IMG_1.jpg, name is "IMG_1" and extension is ".jpg", with the dot. Only
                    // name is shown in the dialog.
                    final String name = file.getName().substring(0, file.getName().lastIndexOf("."));
                    final String extension = file.getName().substring(file.getName().lastIndexOf("."));

                    Rename rename = new Rename(new Rename.OnClickListener() {
                        @Override
                        public void Cancel_Btn(View v, Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void Rename_Btn(View mview, Dialog dialog, String newname) {

                            // Restarts the suffix numbering so each rename tries (0) first.
                            mcount = 0;
                            mitemCount = 0;

                            // The target stays in the same folder with the original extension,
                            // moved to a free name if the requested one is taken.
                            File file1 = checkFileIsExtist(new File(file.getParent() + "/" + newname + extension));

                            // If renameTo fails, nothing is updated and the dialog stays open.
                            if (file.renameTo(file1)) {
                                // Scanning the old path hands back its media store URI, and that
                                // entry is then deleted so the old name does not stay listed. The
                                // callback runs when the scan finishes.
                                MediaScannerConnection.scanFile(getActivity(), new String[]{file.getAbsolutePath()}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(String path, Uri uri) {
                                                try {
                                                    getActivity().getContentResolver().delete(uri, null, null);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                // Scanning the new path lets the media store index the renamed
                                // file.
                                MediaScannerConnection.scanFile(getActivity(), new String[]{file1.getAbsolutePath()}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(String path, Uri uri) {

                                            }
                                        });
                                try {
                                    Uri uri = Extera.getImageContentUri(getActivity(), file1, pagerItem.getMediaType());
                                    Log.d("Uri is renamed1 -->>", "" + uri);
                                    // The same position is replaced, keeping the date stamp and
                                    // timestamp, so the list order and the day headers stay as
                                    // they were.
                                    galleryModels.set(finalCurrentPagerItemPosition1, new GalleryModel(uri, pagerItem.getDate(), pagerItem.getaLong(), pagerItem.getMediaType()));

                                    pagerAdapter.setActivated(false);
                                    listAnimator.enter(finalCurrentPagerItemPosition1, false);
                                    pagerAdapter.notifyDataSetChanged();
                                    pagerAdapter.setActivated(true);
                                    pager.setCurrentItem(finalCurrentPagerItemPosition1);

                                    sections = new ArrayList<>();
                                    String mPreviousDateStamp = "";
                                    for (int i = 0; i < galleryModels.size(); i++) {
                                        String dateStamp = new SimpleDateFormat("dd-MM-yyyy").format(new Date(galleryModels.get(i).getaLong()));
                                        if (!mPreviousDateStamp.equalsIgnoreCase(dateStamp)) {
                                            sections.add(new SimpleSectionedGridAdapter.Section(i, dateStamp));
                                            mPreviousDateStamp = dateStamp;
                                        }
                                    }

                                    imageAdapter = new ImageAdapter(getActivity());
                                    sectionedAdapter = new SimpleSectionedGridAdapter(getActivity(), imageAdapter,
                                            R.layout.gallery_grid_item_header, R.id.header_layout, R.id.header);

                                    sectionedAdapter.setGridView(grid);
                                    sectionedAdapter.setSections(sections.toArray(new SimpleSectionedGridAdapter.Section[0]));
                                    grid.setAdapter(sectionedAdapter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                System.out.println("file Rename :" + pagerItem.getUri().getPath());
                                Toast.makeText(getActivity(), "Rename SucessFully", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }
                    });
                    Bundle b = new Bundle();
                    // The dialog receives the current name without extension under the key
                    // "filename".
                    b.putString("filename", name);
                    rename.setArguments(b);
                    // Not cancelable, so only the dialog's own buttons close it.
                    rename.setCancelable(false);
                    rename.show(getFragmentManager(), "");
                } else {
                    Toast.makeText(getActivity(), "Can't Rename Sd-card File", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_select:
                try {
                    mAdepterSelection(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.iv_share:
                if (imageAdapter.getSelectedUris().size() == 0) {
                    Toast.makeText(getActivity(), "Please Select At least Single Item...", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND_MULTIPLE);
                        share.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                        share.setType("image/*");
                        ArrayList<Uri> files = imageAdapter.getSelectedUris();
                        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                        mAdepterSelection(false);
                        getActivity().startActivity(share);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_cancel:
                mAdepterSelection(false);
                break;
            // Bulk delete of the selected items. For each one, a file delete is tried on its URI
            // path, and its media store row is then deleted whatever the file outcome.
            case R.id.iv_delete:
                if (imageAdapter.getSelectedUris().size() == 0) {
                    Toast.makeText(getActivity(), "Please Select At least Single Item...", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Delete delete = new Delete(new Delete.OnDeleteListener() {
                            @Override
                            public void Cancel_Btn(View mview, Dialog dialog) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void Delete_Btn(View v, Dialog dialog) {

                                try {

                                    ArrayList<GalleryModel> selectedModels = imageAdapter.getSelectedModels();
                                    for (int i = 0; i < selectedModels.size(); i++) {
                                        String path = selectedModels.get(i).getUri().getPath();
                                        File file = new File(path);
                                        if (file.exists()) {
                                            if (file.delete()) {
                                                System.out.println("file Deleted :" + selectedModels.get(i).getUri().getPath());
                                            } else {
                                                System.out.println("file not Deleted :" + selectedModels.get(i).getUri().getPath());
                                            }
                                        }
                                        getActivity().getContentResolver().delete(selectedModels.get(i).getUri(), null, null);
                                    }
                                    // Selected models are removed from the shared list before the
                                    // headers are recomputed over the remaining items.
                                    galleryModels.removeAll(selectedModels);

                                    sections = new ArrayList<>();
                                    String mPreviousDateStamp = "";
                                    for (int i = 0; i < galleryModels.size(); i++) {
                                        String dateStamp = new SimpleDateFormat("dd-MM-yyyy").format(new Date(galleryModels.get(i).getaLong()));
                                        if (!mPreviousDateStamp.equalsIgnoreCase(dateStamp)) {
                                            sections.add(new SimpleSectionedGridAdapter.Section(i, dateStamp));
                                            mPreviousDateStamp = dateStamp;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Built outside the try, so the grid is reset even if the deletion
                                // loop fails partway.
                                imageAdapter = new ImageAdapter(getActivity());
                                sectionedAdapter = new SimpleSectionedGridAdapter(getActivity(), imageAdapter,
                                        R.layout.gallery_grid_item_header, R.id.header_layout, R.id.header);

                                sectionedAdapter.setGridView(grid);
                                sectionedAdapter.setSections(sections.toArray(new SimpleSectionedGridAdapter.Section[0]));
                                try {
                                    // Leaving selection mode here clears the selection on the
                                    // adapter just created, before it is attached to the grid.
                                    mAdepterSelection(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                grid.setAdapter(sectionedAdapter);
                            }
                        });
                        delete.setCancelable(true);
                        delete.show(getFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                break;
            // Makes a moment. At least four selected items are needed, and then only those under
            // the images content URI are kept, as file paths. The count check repeats after videos
            // are dropped, so 3 images plus 2 videos pass the first check but fail the second.
            case R.id.tv_memories:
                ArrayList<Uri> selectedUris = imageAdapter.getSelectedUris();
                if (selectedUris.size() > 3) {

                    try {
                        final ArrayList<String> names = new ArrayList<>();

                        for (int i = 0; i < selectedUris.size(); i++) {
                            if (selectedUris.get(i).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))
                                names.add(Extera.queryName(getActivity().getContentResolver(), selectedUris.get(i)));
                        }

                        if (names.size() > 3) {
                            Moment moment_ = new Moment(new Moment.OnClickListener() {
                                @Override
                                public void Moment_Btn(View v, Dialog dialog, String t, int position) {


                                    // Saves the title, all image paths, and the path at the
                                    // position chosen in the dialog, then leaves selection mode.
                                    MomentDB momentDB = new MomentDB(getActivity());
                                    momentDB.open();
                                    momentDB.createMoment(t, names, String.valueOf(names.get(position)));
                                    momentDB.close();
                                    try {
                                        mAdepterSelection(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void Cancel_Btn(View v, Dialog dialog) {

                                }
                            }, names);
                            moment_.show(getFragmentManager(), "");

                        } else {
                            Toast.makeText(getActivity(), "Select 4 or More Images", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "Select 4 or More Images", Toast.LENGTH_SHORT).show();
                }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_demo_screen, container, false);
        // Re-created by the system through the empty constructor: the host reports the selection.
        if (selectionListener == null) selectionListener = (OnSelectionListener) getActivity();
        grid = view.findViewById(R.id.grid);
        grid.setNumColumns(4);
        toolbar = view.findViewById(R.id.toolbar);
        // The flag is static and outlives the view, so it is reset whenever the view is rebuilt.
        sSelection_FLAG = false;
        fullBackground = view.findViewById(R.id.demo_full_background);
        pager = view.findViewById(R.id.demo_pager);
        pagerTitle = view.findViewById(R.id.demo_pager_title);
        optionMenu = view.findViewById(R.id.lv_optionmenu);
        deleteViewerButton = view.findViewById(R.id.iv_delete_viewr);
        renameViewerButton = view.findViewById(R.id.iv_rename_viwer);
        selectButton = view.findViewById(R.id.tv_select);
        photosLabel = view.findViewById(R.id.tv_photos);
        cancelButton = view.findViewById(R.id.tv_cancel);
        countText = view.findViewById(R.id.tv_count);
        bottomBar = view.findViewById(R.id.lv_bottom);
        shareButton = view.findViewById(R.id.iv_share);
        deleteButton = view.findViewById(R.id.iv_delete);
        memoriesButton = view.findViewById(R.id.tv_memories);

        // No disk caching, original size, and no transformation, applied to the placeholder
        // thumbnail request.
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(Target.SIZE_ORIGINAL).dontTransform();

        thumbRequest = Glide.with(getActivity())
                .load(R.drawable.thumb)
                .apply(requestOptions);


        // Without the permission no loader starts, so the grid stays empty and the toolbar tap is
        // not wired.
        if (checkPermission()) {
            // Both loaders feed onLoadFinished, and joinCursors waits for both before building.
            getLoaderManager().initLoader(1000, null, this);
            getLoaderManager().initLoader(1100, null, this);

            toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the toolbar scrolls the grid back to the top.
                    grid.smoothScrollToPosition(0);
                }
            });


        }

        deleteViewerButton.setOnClickListener(this);
        renameViewerButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        memoriesButton.setOnClickListener(this);
        photosLabel.setTypeface(Utils.getTitleTypeface(getActivity()));

        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.e("Tag", "created");
        if (id == 1000) {
            sections.clear();
            allModels.clear();
            return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        } else if (id == 1100) {
            return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");
        }

        return null;
    }

    private Cursor cursor1 = null;
    private Cursor cursor2 = null;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        if (skipNextReload) {
            count++;
            if (count == 2) {
                skipNextReload = false;
                count = 0;
            }
        } else {
            int id = loader.getId();
            if (id == 1000) {
                cursor1 = cursor;
            } else if (id == 1100) {
                cursor2 = cursor;
            } else {
                return;
            }
            joinCursors();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Log.e("Tag", "reset");
        try {
            sectionedAdapter = null;

            allModels = new ArrayList<>();

            galleryModels = new ArrayList<>();

            imageAdapter = null;

            sections = new ArrayList<>();

            grid.setAdapter(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid adapter over galleryModels. Each cell shows the image through Glide, a play icon for
     * videos and, in selection mode, a checkbox. Selection is kept by position, so a rebuilt list
     * needs a new adapter, which every rebuild creates.
     */
    public class ImageAdapter extends BaseAdapter {
        Activity activity;
        /**
         * Keys are positions in galleryModels, and a true value means selected.
         */
        SparseBooleanArray selectedPositions = new SparseBooleanArray();
        LayoutInflater inflater;
        View templateView;
        ViewHolder holder;

        ImageAdapter(Activity activity) {
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
            templateView = inflater.inflate(R.layout.gallery_list_item_photo, null);
        }

        /**
         * Walks positions 0 to size - 1 and collects the URI of each marked item, in ascending
         * position order.
         */
        public ArrayList<Uri> getSelectedUris() {
            ArrayList<Uri> selectedItems = new ArrayList<>();
            int i = 0;
            while (i < galleryModels.size()) {
                try {
                    if (selectedPositions.get(i)) {
                        selectedItems.add(galleryModels.get(i).getUri());
                    }
                    i += 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return selectedItems;
        }

        /**
         * Same walk as getSelectedUris but collects the models themselves, which the bulk delete
         * removes from the shared list.
         */
        public ArrayList<GalleryModel> getSelectedModels() {
            ArrayList<GalleryModel> selectedItems = new ArrayList<>();
            int i = 0;
            while (i < galleryModels.size()) {
                try {
                    if (selectedPositions.get(i)) {
                        selectedItems.add(galleryModels.get(i));
                    }
                    i += 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return selectedItems;
        }

        /**
         * A new empty array drops every mark, resets the count label and redraws the checkboxes.
         */
        public void clearSelection() {
            try {
                selectedPositions = new SparseBooleanArray();
                countText.setText("Photos Selected");
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            try {
                // The grid size always follows the current shared list.
                return galleryModels.size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return galleryModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        /**
         * Reuses cells through the tag holder, then loads the item at position into it. The play
         * icon shows only for type "2". The checkbox shows only in selection mode, with the select
         * image when the position is marked and select_off otherwise.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gallery_list_item_photo, null);

                holder = new ViewHolder();
                holder.photo = convertView.findViewById(R.id.ivPhoto);
                holder.checkBox = convertView.findViewById(R.id.rememberMeCheckBox);
                holder.picture = convertView.findViewById(R.id.picture);
                holder.playIcon = convertView.findViewById(R.id.ivVideoPlay);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                Glide.with(activity).load(galleryModels.get(position).getUri()).thumbnail(thumbRequest).into(holder.photo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (galleryModels.get(position).getMediaType().equalsIgnoreCase("2")) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.playIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (sSelection_FLAG) {

                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setImageResource(R.drawable.select_off);
                    if (selectedPositions.get(position))
                        holder.checkBox.setImageResource(R.drawable.select);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // In selection mode a tap toggles the position and updates the count. For example,
                // marking positions 3 and 7 shows "2 Photos Selected". Otherwise the tap activates
                // the pager and animates into this position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            if (sSelection_FLAG) {
                                try {
                                    boolean selection = selectedPositions.get(position);
                                    if (selection) {
                                        holder.checkBox.setVisibility(View.GONE);
                                    }
                                    if (!selection) {
                                        holder.checkBox.setVisibility(View.VISIBLE);
                                    }
                                    selectedPositions.put(position, !selection);
                                    notifyDataSetChanged();
                                    countText.setText(getSelectedUris().size() + " Photos Selected");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    Log.e("Tag", "imageclick");
                                    pagerAdapter.setActivated(true);
                                    listAnimator.enter(position, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // A long press only enters selection mode. It returns true so the press is
                // consumed.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        try {
                            if (!sSelection_FLAG) {
                                mAdepterSelection(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        public class ViewHolder {
            ImageView photo;
            ImageView checkBox, picture;
            ImageView playIcon;
        }
    }

    /**
     * Pager over the same galleryModels list. It is static, so it reaches the fragment's state
     * only through the static fields and the listener it is given. Pages exist only while it is
     * activated.
     */
    public static class PhotoPagerAdapter extends RecyclePagerAdapter<PhotoPagerAdapter.ViewHolder> {
        public ImageClickListener clickListener;
        private boolean activated;
        Activity activity;

        PhotoPagerAdapter(Activity activity) {
            this.activity = activity;
        }

        static GestureImageView getPhotoView(RecyclePagerAdapter.ViewHolder holder) {
            return ((PhotoPagerAdapter.ViewHolder) holder).photoView;
        }

        public void setClickListener(ImageClickListener listener) {
            clickListener = listener;
        }

        /**
         * Acts only on a real change. It locks outer paging in both directions, and callers that
         * deactivate turn paging back on afterwards. It then notifies so the page count flips
         * between 0 and the list size.
         */
        public void setActivated(boolean state) {
            if (activated != state) {
                try {
                    MainActivity.mViewPager.setPagingEnabled(false);
                    activated = state;
                    notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public int getCount() {
            // Zero pages while deactivated, so the pager stays empty until a grid tap activates
            // it.
            if (!activated) return 0;
            if (galleryModels != null) return galleryModels.size();
            return 0;
        }

        @Override
        public PhotoPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup container) {
            // Taps on the full image are forwarded to the listener set in initPager.
            final PhotoPagerAdapter.ViewHolder holder = new PhotoPagerAdapter.ViewHolder(container);
            try {
                holder.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Log.d("AAA", "I AM HERE - onClick 3");
                            clickListener.onFullImageClick();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return holder;
        }

        /**
         * Loads the page's image. For a video it shows a button that opens the file in an external
         * viewer. That file goes through a FileProvider URI with the authority packageName +
         * ".provider" and a read grant. Opening it sets skipNextReload, so the loader deliveries
         * that follow do not rebuild the grid.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final GalleryModel galleryModel = galleryModels.get(position);

            Log.e("tag:video", "called");

            try {

                Glide.with(activity)
                        .load(galleryModel.getUri())
                        .thumbnail(thumbRequest)
                        .into(holder.photoView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (galleryModels.get(position).getMediaType().equalsIgnoreCase("2")) {
                holder.videoThumb.setVisibility(View.VISIBLE);
                try {
                    holder.videoThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.d("AAA", "I AM HERE - onClick 2");
                            try {
                                Uri videoUri = FileProvider.getUriForFile(
                                        activity,
                                        activity.getPackageName() + ".provider",
                                        new File(Extera.queryName(activity.getContentResolver(), galleryModel.getUri())));

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(videoUri, "video/*");

                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(intent);
                                skipNextReload = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.videoThumb.setVisibility(View.GONE);
            }

            // Outside selection mode, a long press shows the Information dialog for the item, the
            // same for both media types. It returns false, so the press is not consumed.
            holder.photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    try {
                        if (!sSelection_FLAG) {
                            if (galleryModel.getMediaType().equalsIgnoreCase("1")) {
                                try {
                                    Information information = new Information(galleryModel.getUri(), null);
                                    information.show(activity.getFragmentManager(), "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    Information information = new Information(galleryModel.getUri(), null);
                                    information.show(activity.getFragmentManager(), "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        }

        /**
         * Clears the drawable so a reused page never shows the previous item's image.
         */
        @Override
        public void onRecycleViewHolder(ViewHolder holder) {
            super.onRecycleViewHolder(holder);
            holder.photoView.setImageDrawable(null);
        }

        public interface ImageClickListener {
            void onFullImageClick();
        }

        /**
         * Holds the zoomable photo view and the video button of one full-screen page.
         */
        public class ViewHolder extends RecyclePagerAdapter.ViewHolder {

            final GestureImageView photoView;
            ImageView videoThumb;

            ViewHolder(ViewGroup container) {
                super(Views.inflate(container, R.layout.gallery_demo_item_photo_full));
                photoView = itemView.findViewById(R.id.photo_full_image);
                videoThumb = itemView.findViewById(R.id.iv_videothumb);
            }
        }
    }

    /**
     * Implemented by the host, or passed in, to react when selection mode starts and ends.
     */
    public interface OnSelectionListener {
        void OnSelection();

        void OnClearSelection();
    }
}
