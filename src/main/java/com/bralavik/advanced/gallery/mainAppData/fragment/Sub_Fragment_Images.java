/*
 * Lists the folders that hold images known to MediaStore and lets the user open, select, delete,
 * rename or create folders. A CursorLoader started in onResume queries image rows newest first.
 * onLoadFinished groups their file paths by parent folder into DirectoryModel entries, and
 * CustorAdepter draws those entries and keeps the selection state that switches between the two
 * toolbars. Delete and rename call their AsyncTask-shaped steps by hand: onPreExecute on the main
 * thread, doInBackground on a single-thread executor, then onPostExecute posted back to the main
 * looper. The directories list is shared by the loader callbacks, the adapter and both tasks.
 */
package com.bralavik.advanced.gallery.mainAppData.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.bralavik.advanced.gallery.MainActivity;
import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.activity.GalleryGridActivity;
import com.bralavik.advanced.gallery.mainAppData.dialog.Delete;
import com.bralavik.advanced.gallery.mainAppData.dialog.NewFolder;
import com.bralavik.advanced.gallery.mainAppData.dialog.Rename;
import com.bralavik.advanced.gallery.mainAppData.model.DirectoryModel;
import com.bralavik.advanced.gallery.mainAppData.storymaker.utils.Utils;
import com.bralavik.advanced.gallery.mainAppData.util.SettingsHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Sub_Fragment_Images extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Static, so it outlives this fragment and is reachable from other classes. It is assigned the
     * list returned by the tapped folder's getFilePath just before GalleryGridActivity starts.
     */
    public static ArrayList<String> listdata = new ArrayList<>();
    public static ArrayList<String> scopyfilelist = new ArrayList<>();
    public static int scopymoveFLAG = 0;
    /**
     * One entry per parent folder, in the order each folder's newest image appears in the cursor.
     * onCreateLoader and onLoadFinished replace the whole list. The adapter reads this field by
     * position on every call, so a replacement shows only after the adapter is notified or set
     * again.
     */
    ArrayList<DirectoryModel> directories = new ArrayList<>();
    GridView gridView;
    CustorAdepter folderAdapter;
    Intent intentMain;
    /**
     * True while multi-select mode is on. A long press sets it. clearSelection resets it, and so
     * does unchecking the last checked folder. getView and the item click handler both branch on
     * it.
     */
    public Boolean sSelectionFlag = false;
    RelativeLayout defaultToolbar, selectionToolbar;
    TextView countText, titleText;
    ImageView deleteButton, renameButton, newFolderButton, modeButton;
    RequestOptions requestOptions;
    /**
     * Built once in onCreateView and passed to every folder image load, where Glide shows it until
     * the real file has decoded.
     */
    RequestBuilder<Drawable> thumbnailRequest;


    /**
     * Has one worker thread, so delete and rename background steps run one at a time in the order
     * they were queued.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so onPostExecute bodies posted here can touch views and dialogs.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Asks for a folder name, then makes that folder at the external storage root and puts one
     * image in it. The folder list is built only from MediaStore image rows, so a folder without
     * an image would never appear.
     */
    private void createNewFolder() {
        try {
            new NewFolder(new NewFolder.OnClickListener() {
                @Override
                public void Rename_Btn(View frameLayout, Dialog dialog, String folderName) {
                    // The folder is created only if it is missing. An existing folder of that name
                    // just receives the placeholder image.
                    File newFolder = new File(Environment.getExternalStorageDirectory(), folderName);
                    if (!newFolder.exists()) {
                        newFolder.mkdirs();
                    }
                    // The bundled drawable is written out as a full-quality PNG named zzzzzz.png.
                    // This gives the new folder an image row once it is scanned.
                    Bitmap placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.g_album_create);
                    File file = new File(newFolder, "zzzzzz.png");
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        placeholder.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // Scanning adds the placeholder to MediaStore. The CursorLoader watching image
                    // content can then deliver a new cursor that includes the folder. The scan
                    // callback does nothing.
                    MediaScannerConnection.scanFile(getActivity(), new String[]{file.getAbsolutePath()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                    });
                }

                @Override
                public void Cancel_Btn(View frameLayout, Dialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }).show(getFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean checkPermission() {
        // Below API 23, storage permission is granted at install time.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only loader id 101, the one initLoader uses in onResume, is handled. Any other id gets
        // no loader.
        if (id != 101) {
            return null;
        }
        // The list is emptied before the query runs, so the adapter sees no folders until
        // onLoadFinished rebuilds them.
        this.directories = new ArrayList<>();
        // A null projection returns every column, including _data, which onLoadFinished reads as
        // the file path. Sorting by datetaken DESC puts each folder's newest image first in its
        // path list, and getView uses index 0 as the folder cover.
        return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "datetaken DESC");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gallery_sub_fragment_images, container, false);
        try {
            newFolderButton = rootView.findViewById(R.id.mImgNewFolder);
            selectionToolbar = rootView.findViewById(R.id.toolbar);
            defaultToolbar = rootView.findViewById(R.id.default_toolbar);
            countText = rootView.findViewById(R.id.tv_count);
            deleteButton = rootView.findViewById(R.id.iv_delete);
            renameButton = rootView.findViewById(R.id.iv_rename);
            gridView = rootView.findViewById(R.id.gridView);
            titleText = rootView.findViewById(R.id.mTxtTitle);
            modeButton = rootView.findViewById(R.id.mImgMode);

            // One folder per row.
            gridView.setNumColumns(1);

            /**
             * Glide setting.
             */
            requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(Target.SIZE_ORIGINAL)
                    .dontTransform();

            thumbnailRequest = Glide
                    .with(getActivity())
                    .load(R.drawable.thumb)
                    .apply(requestOptions);

            // The grid starts with whatever is in directories, usually empty. onLoadFinished sets
            // a fresh adapter once the rows arrive.
            folderAdapter = new CustorAdepter(true);
            gridView.setAdapter(folderAdapter);

            // Confirms with the Delete dialog and then deletes every image in every checked
            // folder.
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        new Delete(new Delete.OnDeleteListener() {
                            @Override
                            public void Delete_Btn(View dialogView, Dialog dialog) {
                                try {
                                    // The task is never started through AsyncTask.execute. Its
                                    // three steps are called directly here, so onPreExecute runs
                                    // now on the main thread and captures the checked folders
                                    // before the dialog closes.
                                    final Sub_Fragment_Images.DeleteAsyncTask deleteAsyncTask = new Sub_Fragment_Images.DeleteAsyncTask();
                                    deleteAsyncTask.onPreExecute();
                                    // The background step runs on the single-thread executor. Its
                                    // result is handed back through the main-looper handler so
                                    // that onPostExecute can update views.
                                    executor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            String result = deleteAsyncTask.doInBackground();
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    deleteAsyncTask.onPostExecute(result);
                                                }
                                            });
                                        }
                                    });
                                    // The confirmation dialog is closed right after the work is
                                    // queued. The progress dialog shown by onPreExecute stays up
                                    // until onPostExecute dismisses it.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void Cancel_Btn(View frameLayout, Dialog dialog) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }).show(getFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            this.renameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The rename button is visible only when exactly one folder is checked, so
                        // index 0 is that folder. filePath holds all of its image paths.
                        final ArrayList<String> filePath = folderAdapter.getCheckedDirectories().get(0).getFilePath();
                        // Only folders whose first image lies under /storage/emulated/0/ can be
                        // renamed. Any other folder only gets a toast.
                        if (filePath.get(0).startsWith("/storage/emulated/0/")) {
                            Rename rename = new Rename(new Rename.OnClickListener() {
                                @Override
                                public void Rename_Btn(View dialogView, Dialog dialog, String newName) {
                                    try {
                                        // The whole path list and the typed name go to the task.
                                        // The folder to rename is taken from the parent of the
                                        // first path.
                                        final Sub_Fragment_Images.RenameAsyncTask renameAsyncTask = new Sub_Fragment_Images.RenameAsyncTask(filePath, newName);
                                        renameAsyncTask.onPreExecute();
                                        executor.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                String result = renameAsyncTask.doInBackground();
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        renameAsyncTask.onPostExecute(result);
                                                    }
                                                });
                                            }
                                        });
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void Cancel_Btn(View frameLayout, Dialog dialog) {
                                }
                            });
                            Bundle bundle = new Bundle();
                            // The dialog is seeded with the folder's current name. For
                            // /storage/emulated/0/Trips/x.jpg this is "Trips".
                            bundle.putString("filename", new File(filePath.get(0)).getParentFile().getName());
                            rename.setArguments(bundle);
                            rename.show(getFragmentManager(), "");
                        } else {
                            Toast.makeText(getActivity(), "Can't edit this folder", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            this.newFolderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createNewFolder();
                }
            });

            titleText.setTypeface(Utils.getTitleTypeface(getActivity()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {
        int columnIndex;
        this.directories = new ArrayList<>();
        try {
            // _data holds each image's absolute file path.
            columnIndex = cursor.getColumnIndex("_data");
            // With an empty cursor, moveToFirst fails and the first getString throws inside the
            // inner try. moveToNext then returns false and the loop ends with directories still
            // empty.
            cursor.moveToFirst();
            while (true) {
                try {
                    String path = cursor.getString(columnIndex);
                    // Images are grouped by the absolute path of their parent folder.
                    File parentFile = new File(cursor.getString(columnIndex)).getParentFile();

                    int folderIndex = 0;
                    boolean found = false;
                    // Linear search through the folders found so far, compared case-insensitively.
                    // Rows a.jpg and b.jpg in /storage/emulated/0/DCIM and c.jpg in
                    // /storage/emulated/0/Pictures produce two entries: DCIM with [a, b] and
                    // Pictures with [c].
                    for (int i = 0; i < this.directories.size(); i++) {
                        try {
                            if (this.directories.get(i).getFolderName().equalsIgnoreCase(parentFile.getAbsolutePath())) {
                                found = true;
                                folderIndex = i;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (found) {
                        try {
                            // The existing paths are copied into a new list, the current path is
                            // appended, and the new list is stored back on the entry.
                            ArrayList<String> paths = new ArrayList<>();
                            paths.addAll(this.directories.get(folderIndex).getFilePath());
                            paths.add(path);
                            this.directories.get(folderIndex).setFilePath(paths);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(path);
                        // First image seen for this folder, so a new entry starts with just this
                        // path.
                        this.directories.add(new DirectoryModel(parentFile.getAbsolutePath(), paths));
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    try {
                        if (cursor.isLast()) {
                            System.gc();
                            this.folderAdapter = new CustorAdepter(true);
                            this.gridView.setAdapter(this.folderAdapter);
                        }
                    } catch (Exception e3) {
                        // An error while checking isLast leaves the loop through the outer catch.
                        // The adapter is still rebuilt below.
                        throw e3;
                    }
                }
                // The loop ends when no row follows the current one.
                if (!cursor.moveToNext()) {
                    System.gc();
                    break;
                }
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        try {
            // A new adapter makes the grid show the new directories list and starts it with an
            // empty checkedItems.
            this.folderAdapter = new CustorAdepter(true);
            this.gridView.setAdapter(this.folderAdapter);
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen drops multi-select, so the default toolbar shows when the fragment
        // comes back.
        Log.e("Tag", "FragmentPause");
        try {
            this.selectionToolbar.setVisibility(View.GONE);
            this.defaultToolbar.setVisibility(View.VISIBLE);
            if (this.folderAdapter != null) {
                this.folderAdapter.clearSelection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initLoader creates loader 101 on the first resume. On later resumes it reuses that
        // loader, and any data it already holds is delivered to onLoadFinished again, rebuilding
        // the grid.
        getLoaderManager().initLoader(101, null, this);
    }

    /**
     * Caches one row's child views. The holder is stored as the row's tag so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        ImageView coverImage, overlayImage, img2, img3, img4, img5, selectImage;
        CardView cardView;
        TextView directoryNameText, imageCountText;
        RelativeLayout selectLayout;

        private ViewHolder() {
        }
    }

    /**
     * Draws the directories list and tracks which folder positions are checked. Every instance in
     * this class is built with isGridMode true.
     */
    public class CustorAdepter extends BaseAdapter {
        /**
         * Keyed by list position, not by folder. A missing key reads as unchecked.
         */
        SparseBooleanArray checkedItems = new SparseBooleanArray();
        private boolean isGridMode;

        public CustorAdepter(boolean isGridMode) {
            this.isGridMode = isGridMode;
        }

        /**
         * Counts checked positions across the current list, for example 2 when positions 0 and 3
         * are true.
         */
        private Integer getCheckedCount() {
            Integer count = 0;
            for (int i = 0; i < getCount(); i++) {
                if (this.checkedItems.get(i)) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Returns the checked folders in position order. The delete and rename flows rely on this
         * list.
         */
        public ArrayList<DirectoryModel> getCheckedDirectories() {
            ArrayList<DirectoryModel> checked = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                try {
                    if (this.checkedItems.get(i)) {
                        try {
                            checked.add(directories.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return checked;
        }

        /**
         * Empties the checks, leaves selection mode and redraws, which hides every selection
         * overlay.
         */
        public void clearSelection() {
            try {
                this.checkedItems.clear();
                sSelectionFlag = false;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return directories.size();
        }

        @Override
        public Object getItem(int i) {
            return directories.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The list position is used as the item id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View itemView;
            if (view == null) {
                viewHolder = new ViewHolder();
                // Both branches inflate the same layout.
                itemView = LayoutInflater.from(getActivity()).inflate(this.isGridMode ? R.layout.gallery_photoitemnew : R.layout.gallery_photoitemnew, null);
                try {

                    viewHolder.img2 = itemView.findViewById(R.id.img2);
                    viewHolder.img3 = itemView.findViewById(R.id.img3);
                    viewHolder.img4 = itemView.findViewById(R.id.img4);
                    viewHolder.img5 = itemView.findViewById(R.id.img5);
                    viewHolder.coverImage = itemView.findViewById(R.id.squareImageView_width);
                    viewHolder.selectImage = itemView.findViewById(R.id.iv_select);
                    viewHolder.directoryNameText = itemView.findViewById(R.id.tv_directory_name);
                    viewHolder.imageCountText = itemView.findViewById(R.id.tvcount_images);
                    viewHolder.cardView = itemView.findViewById(R.id.cardview);
                    viewHolder.selectLayout = itemView.findViewById(R.id.mRelSelect);

                    if (isGridMode){

                    }else{
                        // Outside grid mode, the cover, overlay, selection layer and check icon
                        // are sized to two thirds of the screen height. On a 1920-pixel-tall
                        // display that is 1280 pixels.
                        DisplayMetrics displayMetrics = new DisplayMetrics();

                        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                        try {
                            ViewGroup.LayoutParams layoutParams = viewHolder.coverImage.getLayoutParams();
                            layoutParams.height = (int) (displayMetrics.heightPixels / 1.5);

                            ViewGroup.LayoutParams layoutParams1 = viewHolder.overlayImage.getLayoutParams();
                            layoutParams1.height = (int) (displayMetrics.heightPixels / 1.5);

                            ViewGroup.LayoutParams layoutParams2 = viewHolder.selectLayout.getLayoutParams();
                            layoutParams2.height = (int) (displayMetrics.heightPixels / 1.5);

                            ViewGroup.LayoutParams layoutParams3 = viewHolder.selectImage.getLayoutParams();
                            layoutParams3.height = (int) (displayMetrics.heightPixels / 1.5);
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stores the holder so that a recycled view reaches the else branch below.
                itemView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
                itemView = view;
            }
            final DirectoryModel directoryModel = directories.get(i);
            try {
                ArrayList<String> file = directoryModel.getFilePath();
                viewHolder.imageCountText.setVisibility(View.VISIBLE);
                if (!this.isGridMode) {
                    viewHolder.overlayImage.setVisibility(View.VISIBLE);
                }
                // The branch is chosen by how many images the folder has, and spare slots repeat
                // an earlier image. With four images, img5 shows the fourth again. With three,
                // img4 and img5 both show the third. With one or two, cover shows the first and
                // the other four slots show the last.
                if (file.size() >= 5) {
                    /**
                     * Glide for thumbnails image get cover img.
                     */
                    Glide.with(getActivity())
                            .load(file.get(0))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.coverImage);
                    /**
                     * Glide for thumbnails image get firstImage.
                     */
                    Glide.with(getActivity())
                            .load(file.get(1))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img2);
                    /**
                     * Glide for thumbnails image get SecondImage.
                     */
                    Glide.with(getActivity())
                            .load(file.get(2))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img3);
                    /**
                     * Glide for thumbnails image get ThirdImage.
                     */
                    Glide.with(getActivity())
                            .load(file.get(3))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img4);
                    /**
                     * Glide for thumbnails image get FourthImage.
                     */
                    Glide.with(getActivity())
                            .load(file.get(4))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img5);

                } else if (file.size() >= 4) {

                    Glide.with(getActivity())
                            .load(file.get(0))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.coverImage);

                    Glide.with(getActivity())
                            .load(file.get(1))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img2);

                    Glide.with(getActivity())
                            .load(file.get(2))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img3);
                    Glide.with(getActivity())
                            .load(file.get(3))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img4);
                    Glide.with(getActivity())
                            .load(file.get(3))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img5);
                } else if (file.size() >= 3) {
                    Glide.with(getActivity())
                            .load(file.get(0))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.coverImage);

                    Glide.with(getActivity())
                            .load(file.get(1))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img2);

                    Glide.with(getActivity())
                            .load(file.get(2))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img3);

                    Glide.with(getActivity())
                            .load(file.get(2))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img4);

                    Glide.with(getActivity())
                            .load(file.get(2))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img5);

                } else if (file.size() > 0) {

                    Glide.with(getActivity())
                            .load(file.get(0))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.coverImage);

                    Glide.with(getActivity())
                            .load(file.get(file.size() - 1))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img2);

                    Glide.with(getActivity())
                            .load(file.get(file.size() - 1))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img3);

                    Glide.with(getActivity())
                            .load(file.get(file.size() - 1))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img4);

                    Glide.with(getActivity())
                            .load(file.get(file.size() - 1))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img5);

                } else {
                    Glide.with(getActivity())
                            .load(file.get(0))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.coverImage);

                    Glide.with(getActivity())
                            .load(file.get(0))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img2);

                    Glide.with(getActivity())
                            .load(file.get(0))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img3);

                    Glide.with(getActivity())
                            .load(file.get(0))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img4);

                    Glide.with(getActivity())
                            .load(file.get(0))
                            .thumbnail(thumbnailRequest) //using thumbnail.
                            .into(viewHolder.img5);

                }

                // The row is labelled with the folder's last path segment and a count such as
                // "+12" for twelve images.
                viewHolder.directoryNameText.setText(new File(directoryModel.getFolderName()).getName());
                viewHolder.imageCountText.setText("+" + directoryModel.getFilePath().size());

                // The overlay is shown only in selection mode and only on checked positions.
                if (sSelectionFlag) {
                    viewHolder.selectLayout.setVisibility(View.GONE);
                    if (this.checkedItems.get(i)) {
                        viewHolder.selectLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.selectLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // Every tap first updates the tap counters and may show an ad. Then it either toggles
            // the check in selection mode or opens the folder.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // folderClickCount counts folder taps across sessions through SettingsHelper.
                    // Each folder tap resets imageClickCount to 0.
                    int value = SettingsHelper.getInt(self(), "folderClickCount", 0);
                    int clickCount = value + 1;

                    SettingsHelper.setInt(self(), "folderClickCount", clickCount);
                    SettingsHelper.setInt(self(), "imageClickCount", 0);

                    // Unless the package name contains "full", every third folder tap (the 3rd,
                    // 6th, 9th and so on) asks MainActivity to show an interstitial.
                    // Selection-mode taps count too.
                    if (!isAdsHidden(self())) {
                        if (clickCount % 3 == 0) {
                            Activity activity = getActivity();
                            if (activity instanceof MainActivity) {
                                ((MainActivity) activity).displayInterstitialAd("video");
                            }
                        }
                    }
                    if (sSelectionFlag) {
                        try {
                            // Flips this position's check and shows or hides its overlay directly,
                            // without redrawing the whole grid.
                            boolean isChecked = checkedItems.get(i);
                            checkedItems.put(i, !isChecked);
                            if (isChecked) {
                                viewHolder.selectLayout.setVisibility(View.GONE);
                            }
                            if (!isChecked) {
                                viewHolder.selectLayout.setVisibility(View.VISIBLE);
                            }
                            // The toolbar follows the checked count. At 0 selection mode ends and
                            // the default toolbar returns. At 1 rename is offered. Above 1 rename
                            // is hidden, because renaming works on a single folder.
                            Integer count = getCheckedCount();
                            countText.setText(count + " Folder Selected");
                            if (count == 0) {
                                selectionToolbar.setVisibility(View.GONE);
                                defaultToolbar.setVisibility(View.VISIBLE);
                                sSelectionFlag = false;
                                notifyDataSetChanged();
                            }
                            if (count == 1) {
                                renameButton.setVisibility(View.VISIBLE);
                                selectionToolbar.setVisibility(View.VISIBLE);
                                defaultToolbar.setVisibility(View.GONE);
                            }
                            if (count > 1) {
                                renameButton.setVisibility(View.GONE);
                                selectionToolbar.setVisibility(View.VISIBLE);
                                defaultToolbar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Outside selection mode, the folder's paths go to the static
                            // listdata. GalleryGridActivity then starts with mediatype 1 and the
                            // folder's short name.
                            listdata = directories.get(i).getFilePath();
                            intentMain = new Intent(getActivity(), GalleryGridActivity.class);
                            intentMain.putExtra("mediatype", 1);
                            intentMain.putExtra("directoryname", new File(directories.get(i).getFolderName()).getName());
                            startActivity(intentMain);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
            // A long press turns on selection mode and redraws. performClick then runs the tap
            // handler above, so the pressed folder becomes the first checked one and the selection
            // toolbar appears. Returning true consumes the long press.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (!sSelectionFlag) {
                        sSelectionFlag = true;
                        try {
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    view.performClick();
                    return true;
                }
            });
            return itemView;
        }
    }

    /**
     * Deletes the image files of the folders captured in onPreExecute, then removes their
     * MediaStore rows. Here it is driven by the delete button rather than by AsyncTask.execute, so
     * onPreExecute must run before doInBackground.
     */
    class DeleteAsyncTask extends AsyncTask<String, String, String> {
        ArrayList<String> deletedPaths = new ArrayList<>();
        // Taken on the main thread before the work is queued.
        ArrayList<DirectoryModel> checkedDirectories;
        ProgressDialog progressDialog;

        DeleteAsyncTask() {
        }

        @Override
        public String doInBackground(String... params) {
            try {
                ArrayList<String> paths = new ArrayList<>();
                // A folder contributes its paths only if its first path lies under
                // /storage/emulated/0/. Other folders are skipped whole.
                for (int i = 0; i < checkedDirectories.size(); i++) {
                    if (checkedDirectories.get(i).getFilePath().get(0).startsWith("/storage/emulated/0/")) {
                        paths.addAll(checkedDirectories.get(i).getFilePath());
                    }
                }
                for (int i = 0; i < paths.size(); i++) {
                    File file = new File(paths.get(i));
                    // Each path is checked against the same prefix again, and only files actually
                    // deleted are recorded. Failed deletes are left out of the scan below.
                    if (paths.get(i).startsWith("/storage/emulated/0/") && file.delete()) {
                        this.deletedPaths.add(file.getAbsolutePath());
                    }
                }
                try {
                    // The deleted paths are scanned, and each scan callback deletes the returned
                    // content URI. This drops the image's MediaStore row, so the folder list no
                    // longer counts it.
                    MediaScannerConnection.scanFile(getActivity(), this.deletedPaths.toArray(new String[this.deletedPaths.size()]), null,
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                this.progressDialog.dismiss();
                selectionToolbar.setVisibility(View.GONE);
                defaultToolbar.setVisibility(View.VISIBLE);
                folderAdapter.clearSelection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The checked folders are copied on the main thread before the work is queued.
            // doInBackground therefore never reads the adapter's live selection.
            checkedDirectories = folderAdapter.getCheckedDirectories();
            this.progressDialog = ProgressDialog.show(getActivity(), "Delete", "Delete your files", true, false);
        }
    }

    /**
     * Renames the one checked folder to a sibling directory with the new name. It then scans both
     * the old and new paths so MediaStore records the move.
     */
    class RenameAsyncTask extends AsyncTask<String, String, String> {
        ArrayList<String> filePaths = new ArrayList<>();
        List<String> newFilePaths = new ArrayList<>();
        String newName;
        ProgressDialog progressDialog;

        RenameAsyncTask(ArrayList<String> filePaths, String newName) {
            this.filePaths = filePaths;
            this.newName = newName;
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // The folder to rename is the parent of the first image path.
                File parentFile = new File(this.filePaths.get(0)).getParentFile();
                // The old folder path is scanned whether or not the rename succeeds.
                this.newFilePaths.add(parentFile.getAbsolutePath());
                // The target keeps the same parent directory and changes only the last segment.
                File file = new File(parentFile.getParent() + "/" + this.newName);
                if (parentFile.renameTo(new File(parentFile.getParent() + "/" + this.newName))) {
                    try {
                        // The new folder path is added to the scan list only if renameTo reports
                        // success.
                        this.newFilePaths.add(file.getAbsolutePath());
                        Log.e("====", "Rename");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Each image is listed twice, at its new location and at its old one. Renaming
                // Trips to Holiday with x.jpg scans /storage/emulated/0/Trips,
                // /storage/emulated/0/Holiday, /storage/emulated/0/Holiday/x.jpg and
                // /storage/emulated/0/Trips/x.jpg.
                for (int i = 0; i < this.filePaths.size(); i++) {
                    try {
                        this.newFilePaths.add(file.getAbsolutePath() + "/" + new File(this.filePaths.get(i)).getName());
                        this.newFilePaths.add(this.filePaths.get(i));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // Scanning every path lets MediaStore add rows for files that exist and drop rows
                // for paths that are gone. The callback does nothing.
                MediaScannerConnection.scanFile(getActivity(), this.newFilePaths.toArray(new String[this.newFilePaths.size()]), null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Closes the progress dialog, returns to the default toolbar and clears the selection,
            // the same as after a delete.
            super.onPostExecute(result);
            try {
                this.progressDialog.dismiss();
                selectionToolbar.setVisibility(View.GONE);
                defaultToolbar.setVisibility(View.VISIBLE);
                folderAdapter.clearSelection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user. Only onPostExecute closes it.
            this.progressDialog = ProgressDialog.show(getActivity(), "Rename", "Rename your files", true, false);
        }
    }

    /**
     * Returns the hosting activity. The click listener uses it as the Context for SettingsHelper
     * and isAdsHidden.
     */
    public Activity self() {
        return getActivity();
    }

    /**
     * Ads are treated as hidden for any package whose name contains "full". This decides whether
     * folder taps can show an interstitial.
     */
    public static boolean isAdsHidden(Context context) {
        return context.getPackageName().contains("full");
    }
}
