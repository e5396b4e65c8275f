/*
 * Shows the files of one hidden vault folder, picked by the "title" intent extra, in a four-column
 * grid, and lets the user restore, delete or share a selection of them or add new ones with the
 * camera, the video recorder or the gallery picker. Loading, restoring and deleting run on a
 * single-thread executor by calling the AsyncTask subclasses' callbacks by hand: onPreExecute on
 * the main thread, doInBackground on the worker, then onPostExecute posted back through a
 * main-looper Handler. fileList holds the absolute paths the grid binds to, folderFiles the File
 * array read from the folder, and the static selectedFile the chosen grid positions, which the
 * adapter and the tasks share. Restore and delete walk selectedFile in descending order, so
 * removing one entry does not shift the positions still waiting.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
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
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.MainActivity;
import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.YandexAd;
import com.bralavik.advanced.gallery.mainAppData.vault.adapter.AlbumPhotoAdapter;
import com.bralavik.advanced.gallery.mainAppData.vault.database.DBHelper;
import com.bralavik.advanced.gallery.mainAppData.vault.model.Image1;
import com.bralavik.advanced.gallery.mainAppData.vault.util.FileUtil;
import com.bralavik.advanced.gallery.mainAppData.vault.util.GlobalClass;
import com.bralavik.advanced.gallery.mainAppData.vault.util.Utils;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activity is itself the click listener for every button wired in setListener, and onClick
 * routes each view id to its action.
 */
public class AlbumPhotoActivity extends AppCompatActivity implements OnClickListener {
    /**
     * Grid positions of the selected files. Being static, it is shared with the adapter and
     * outlives any one instance of this screen. unHideFile and deleteFiles sort it into descending
     * order before working through it.
     */
    public static ArrayList<Integer> selectedFile = new ArrayList<>();
    public String title;
    FloatingActionButton fabFolder, fabVideo, fabCamera, fabPhotoVideo;
    int selectedPosition;
    public RecyclerView recycler;
    FloatingActionMenu fabMenu;
    public LinearLayout ivEmptyFolder, lnrPic;
    public ArrayList<String> fileList = new ArrayList<>();
    DBHelper dbHelper;
    ImageView backButton;
    TextView titleText;
    /**
     * Files found by the last load, index-aligned with fileList at that moment. Unlike fileList it
     * never shrinks.
     */
    File[] folderFiles;
    AlbumPhotoAdapter adapter;
    public ImageView ivCheckAll;
    LoadData loadData;
    /**
     * Set back to false at the end of every restore or delete.
     */
    boolean taskRunning = false;
    /**
     * Decides what the check-all button does: true selects every file, false clears the selection.
     * Check-all and the end of each task reset it to false.
     */
    public boolean longclick = false;
    /**
     * Field initialisers run in declaration order, so fileCount is still 0 here and this starts as
     * an empty array. LoadData replaces it with one sized to the folder.
     */
    public boolean[] thumbnailsselection = new boolean[this.fileCount];
    int fileCount;
    /**
     * The restore or delete task started last. onPause and the progress dialogs' cancel listeners
     * cancel the task through this field. LoadData is never stored here.
     */
    AsyncTask asyncTask;
    ImageView  unhideButton, deleteButton, shareButton;
    public LinearLayout lnrMenuLayout;

    /**
     * Folder resolved from title by LoadData.
     */
    File hiddenFolder;
    private ExecutorService executor;
    private Handler handler;
    private FrameLayout adContainerView;
    private BannerAdView adView;

    private View bannerView;

    /**
     * Name of the photo file last requested from the camera, matched again when request code 2
     * returns.
     */
    String imageFileName;
    /**
     * Name of the video file last requested from the recorder, matched again when VIDEO_CAPTURE
     * returns.
     */
    private String videoName;
    /**
     * Holds the capture folder first and then the matched file inside it.
     */
    private File hiddenFileName;
    private static final int VIDEO_CAPTURE = 101;

    /**
     * The single-thread executor runs submitted work one job at a time, in order, so a restore
     * queued after a load waits for the load to finish. The handler delivers each job's result on
     * the main thread.
     */
    public AlbumPhotoActivity() {
        executor = Executors.newSingleThreadExecutor();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Asks a camera app to write the photo straight into the Vault Image folder at the storage
     * root, so the picture never goes to the camera's own default location.
     */
    private void OpenImageChooser() {
        Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File newdir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Vault Image");

        if (!newdir.exists()) {
            newdir.mkdirs();
        }
        // The millisecond clock makes each name distinct. At a reading of 1234 the file would be
        // IMG_1234.png.
        imageFileName ="IMG_" + System.currentTimeMillis() + ".png";
        String file = imageFileName;
        File newfile = new File(newdir, file);
        // getUri gives a content URI on newer releases, which the camera app needs in order to
        // write the file.
        Uri outputFileUri = getUri(newfile, AlbumPhotoActivity.this);
        camIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(camIntent, 2);
    }
    /**
     * Returns true only when the camera permission and the first entry of
     * MainActivity.permissions() are both granted.
     */
    private boolean checkpermission() {
        int CameraResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int ReadResult = ContextCompat.checkSelfPermission(this, MainActivity.permissions()[0]);

        if (CameraResult == PackageManager.PERMISSION_GRANTED
                && ReadResult == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // Both permissions are requested together with request code 0. The camera or
            // video action must be tapped again after they are granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    MainActivity.permissions()[0]}, 0);
            return false;
        }
    }

    /**
     * Binds the views, then shows the empty-folder view and hides the grid until setAdapterData
     * decides which to show. It also creates the DBHelper and reads title from the intent.
     * LoadData uses title to find the hidden folder, so this must run before the load starts.
     */
    private void findById() {
        this.fabMenu = findViewById(R.id.fab_menubtn);
        this.fabFolder = findViewById(R.id.fab_folder);
        this.fabVideo = findViewById(R.id.fab_video);
        this.fabCamera = findViewById(R.id.fab_camera);
        this.fabPhotoVideo = findViewById(R.id.fab_photo_video);
        this.recycler = findViewById(R.id.recycler);
        this.backButton = findViewById(R.id.iv_back);
        this.ivEmptyFolder = findViewById(R.id.iv_emptyFolder);
        this.lnrPic = findViewById(R.id.lnr_pic);
        this.ivEmptyFolder.setVisibility(View.VISIBLE);
        this.recycler.setVisibility(View.GONE);
        this.lnrPic.setVisibility(View.GONE);
        this.titleText = findViewById(R.id.txt_title);
        this.ivCheckAll = findViewById(R.id.iv_checkAll);
        this.lnrMenuLayout = findViewById(R.id.lnr_menuLayout);
        this.unhideButton = findViewById(R.id.iv_unhide);
        this.deleteButton = findViewById(R.id.iv_delete);
        this.shareButton = findViewById(R.id.iv_share);
        this.dbHelper = new DBHelper(this);
        if (getIntent() != null && getIntent().hasExtra("title")) {
            this.title = getIntent().getStringExtra("title");
            this.titleText.setText(this.title);
        }
    }

    /**
     * Dialog for creating a new folder by name. Cancel just closes it.
     */
    private void mOpenDialog() {
        final Dialog dialog = new Dialog(this);
        // The title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.gallery_v_dialog_new_folder);
        dialog.show();
        final EditText editText = dialog.findViewById(R.id.et_folderName);
        ((Button) dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        ((Button) dialog.findViewById(R.id.btn_save)).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Only null is checked; the typed text goes to Utils.checkPath and
                // Utils.getFolderPath as it is.
                if (editText.getText() != null) {
                    String folderName = editText.getText().toString();
                    if (Utils.checkPath(AlbumPhotoActivity.this, folderName)) {
                        Utils.showToast(AlbumPhotoActivity.this, "Directory already exists!!");
                        return;
                    }
                    Utils.getFolderPath(AlbumPhotoActivity.this, folderName);
                    dialog.cancel();
                    // Once the folder exists, onBackPressed leaves this screen, provided no file
                    // is selected and the menu is closed.
                    AlbumPhotoActivity.this.onBackPressed();
                }
            }
        });
    }

    /**
     * Does the same for video as OpenImageChooser does for photos: it names a file
     * Video_<millis>.mp4 in the Vault Video folder and asks the recorder to write there, under
     * request code VIDEO_CAPTURE.
     */
    private void recordVideo() {
        Intent videoCapture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        File newdir = new File(
                Environment.getExternalStorageDirectory().getPath()
                        + File.separator + "Vault Video");
        if (!newdir.exists()) {
            newdir.mkdirs();
        }
        videoName= "Video_" + System.currentTimeMillis() + ".mp4";
        File file = new File(newdir, videoName);
        Uri outputFileUri = getUri(file, this);
        videoCapture.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(videoCapture, VIDEO_CAPTURE);
    }

    /**
     * Picks the view for the current list. An empty list shows the empty-folder view and the add
     * menu. A non-empty one hides the menu and binds a new adapter over fileList on a 4-column
     * grid. Each call builds a new adapter and layout manager, so the grid starts over from the
     * current list.
     */
    public void setAdapterData() {
        if (this.fileList.isEmpty()) {
            this.ivEmptyFolder.setVisibility(View.VISIBLE);
            this.fabMenu.setVisibility(View.VISIBLE);
            this.recycler.setVisibility(View.GONE);
            this.lnrPic.setVisibility(View.GONE);
            this.ivCheckAll.setVisibility(View.GONE);
            return;
        }
        this.ivEmptyFolder.setVisibility(View.GONE);
        this.fabMenu.setVisibility(View.GONE);
        this.recycler.setVisibility(View.VISIBLE);
        this.lnrPic.setVisibility(View.VISIBLE);
        this.recycler.setLayoutManager(new GridLayoutManager(this, 4));
        this.adapter = new AlbumPhotoAdapter(this, this.fileList, this);
        this.recycler.setAdapter(this.adapter);
    }

    /**
     * Every button goes to the one onClick below.
     */
    private void setListener() {
        this.fabFolder.setOnClickListener(this);
        this.fabVideo.setOnClickListener(this);
        this.fabCamera.setOnClickListener(this);
        this.fabPhotoVideo.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.ivCheckAll.setOnClickListener(this);
        this.unhideButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
    }

    /**
     * Restores the selected files out of the vault. Nothing happens, apart from the toast, when
     * there is no selection.
     */
    private void unHideFile() {
        if (selectedFile.size() <= 0) {
            Toast.makeText(this, "Please select file to hide", Toast.LENGTH_SHORT).show();
            return;
        }
        // Descending order keeps lower positions stable while higher ones are removed. For
        // example, a selection of [1, 4, 2] becomes [4, 2, 1], and removing 4 first leaves entries
        // 1 and 2 at their places.
        Collections.sort(selectedFile, Collections.reverseOrder());
        final Hide hideTask = new Hide(this);
        asyncTask = hideTask;
        // The callbacks are called directly rather than through execute(). asyncTask is set first,
        // so the cancel paths can reach this task.
        hideTask.onPreExecute();

        executor.execute(new Runnable() {
            public void run() {
                final String result = hideTask.doInBackground();

                handler.post(new Runnable() {
                    public void run() {
                        hideTask.onPostExecute(result);
                    }
                });
            }
        });

    }



    /**
     * Builds the confirmation dialog. Choosing yes starts a DeleteTask on the executor in the same
     * way unHideFile starts a Hide task. Choosing no just closes the dialog.
     */
    public AlertDialog AskOption1() {
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(this).setTitle("Delete").setMessage(
                "Are you sure you want to delete all selected files?").setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                    int which) {
                final DeleteTask deleteTask = new DeleteTask(AlbumPhotoActivity.this);
                asyncTask = deleteTask;
                deleteTask.onPreExecute();
                executor.execute(new Runnable() {
                    public void run() {
                        final String result = deleteTask.doInBackground();

                        handler.post(new Runnable() {
                            public void run() {
                                deleteTask.onPostExecute(result);
                            }});
                    }});
                dialog.dismiss();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        return myQuittingDialogBox;
    }

    /**
     * Restore task. It counts the files it has handled and shows that count in a horizontal
     * progress dialog. Cancelling stops the loop after the file in progress.
     */
    public class Hide extends AsyncTask<String, Integer, String> implements OnCancelListener, OnDismissListener {
        int hiddenCount = 0;
        ProgressDialog progressDialog;

        public Hide(Context activity) {
            this.progressDialog = new ProgressDialog(AlbumPhotoActivity.this);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setOnCancelListener(new OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    // Cancels whichever task asyncTask holds. onPreExecute replaces this listener
                    // before the dialog is shown.
                    AlbumPhotoActivity.this.asyncTask.cancel(true);
                }
            });
        }


        @Override
        public String doInBackground(String... params) {

            // The size is read again on every pass. hidee only posts list removals and never
            // changes selectedFile, so the count stays fixed.
            for (int i = 0; AlbumPhotoActivity.selectedFile.size() > i; i++) {
                this.hiddenCount++;
                // Positions come in descending order. Each restored entry leaves fileList later on
                // the main thread, and the lower positions this loop reads next are unaffected.
                AlbumPhotoActivity.this.hidee(selectedFile.get(i));
                // Each call hands the count to onProgressUpdate on the main thread.
                publishProgress(this.hiddenCount);
                // Checked after each file, so a cancel waits for the current file to finish.
                if (isCancelled()){
                    return null;
                }
            }
            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            progressDialog.dismiss();
            longclick = false;
            thumbnailsselection = new boolean[fileCount];
            selectedFile.clear();
            taskRunning = false;
            Toast.makeText(AlbumPhotoActivity.this, this.hiddenCount +"  file has been restore to your photovideogalleryapp", Toast.LENGTH_LONG).show();
            adapter.notifyDataSetChanged();
        }

        /**
         * Posted to the same main-thread handler after every removal that hidee queued, so by this
         * point fileList already reflects all of them.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            longclick = false;
            // Sized by fileCount, the count from the last load, not by the current list size.
            thumbnailsselection = new boolean[fileCount];
            selectedFile.clear();
            taskRunning = false;
            Toast.makeText(AlbumPhotoActivity.this, this.hiddenCount +"  Files has been restore to your photovideogalleryapp", Toast.LENGTH_LONG).show();

            // Once every file is gone, the screen goes back to the empty-folder view and the
            // selection bar is hidden.
            if (fileList.size() > 0) {

                adapter.notifyDataSetChanged();
            } else {

                ivEmptyFolder.setVisibility(View.VISIBLE);
                fabMenu.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
                lnrPic.setVisibility(View.GONE);
                lnrMenuLayout.setVisibility(View.GONE);
                ivCheckAll.setVisibility(View.GONE);
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setOnDismissListener(this);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The count starts at 0 and the total is the selection size.
            this.progressDialog.setMessage("Restoring Files)" + this.hiddenCount + "/" + AlbumPhotoActivity.selectedFile.size() + ")");
            // Turning cancelable off and setting this task as the listener, whose onCancel is
            // empty, replaces the constructor's listener. After this, only a dismiss, through
            // onDismiss, calls cancel(true).
            this.progressDialog.setCancelable(false);
            this.progressDialog.setOnCancelListener(this);
            // Max is the number of selected files. With 3 selected, the bar fills when the third
            // file is done.
            this.progressDialog.setMax(AlbumPhotoActivity.selectedFile.size());
            this.progressDialog.show();
        }

        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // With 3 selected, after the second file the message reads Restoring Files(2/3).
            this.progressDialog.setMessage("Restoring Files(" + this.hiddenCount + "/" + AlbumPhotoActivity.selectedFile.size() + ")");
            this.progressDialog.setProgress(this.hiddenCount);
        }

        public void onCancel(DialogInterface dialog) {
        }

        /**
         * Runs on every dismiss, including the one in onPostExecute.
         */
        public void onDismiss(DialogInterface dialog) {
            cancel(true);
        }
    }

    /**
     * Sorts the selection into descending order for the same reason as unHideFile, then asks for
     * confirmation. The delete itself starts only when the user chooses yes.
     */
    public void deleteFiles() {
        if (selectedFile.size() <= 0) {
            Toast.makeText(this, "Please select at least single File to Delete", Toast.LENGTH_SHORT).show();
            return;
        }
        Collections.sort(selectedFile, Collections.reverseOrder());
        this.AskOption1().show();

    }

    /**
     * Delete task, built like Hide, except each position goes to deletee.
     */
    public class DeleteTask extends AsyncTask<String, Integer, String> implements OnCancelListener, OnDismissListener {
        int deletedCount = 0;
        ProgressDialog progressDialog;

        public DeleteTask(Context activity) {
            this.progressDialog = new ProgressDialog(AlbumPhotoActivity.this);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setOnCancelListener(new OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    AlbumPhotoActivity.this.asyncTask.cancel(true);
                }
            });
        }

        @Override
        public String doInBackground(String... params) {
            for (int i = 0; AlbumPhotoActivity.selectedFile.size() > i; i++) {
                // The position is read before deletee runs, and a removal posted for it does not
                // move the lower positions still waiting.
                int position = AlbumPhotoActivity.selectedFile.get(i);
                this.deletedCount++;
                AlbumPhotoActivity.this.deletee(position);
                publishProgress(this.deletedCount);
                // Checked after each file, so the file being deleted is always finished before the
                // loop stops.
                if (isCancelled()){
                    return null;
                }
            }
            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            progressDialog.dismiss();
            longclick = false;
            // Same reset as Hide.onCancelled: selection state is cleared and the grid refreshed.
            thumbnailsselection = new boolean[fileCount];
            selectedFile.clear();
            taskRunning = false;
            Toast.makeText(AlbumPhotoActivity.this, this.deletedCount +"  Files Deleted", Toast.LENGTH_LONG).show();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            longclick = false;
            thumbnailsselection = new boolean[fileCount];
            selectedFile.clear();
            taskRunning = false;
            Toast.makeText(AlbumPhotoActivity.this, this.deletedCount +"  Files Deleted", Toast.LENGTH_LONG).show();

            // Removals were posted before this callback, so the size check sees the final list.
            if (fileList.size() > 0) {

                adapter.notifyDataSetChanged();
            } else {

                ivEmptyFolder.setVisibility(View.VISIBLE);
                fabMenu.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
                lnrPic.setVisibility(View.GONE);
                lnrMenuLayout.setVisibility(View.GONE);
                ivCheckAll.setVisibility(View.GONE);
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setOnDismissListener(this);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.progressDialog.setMessage("Deleting Files(" + this.deletedCount + "/" + AlbumPhotoActivity.selectedFile.size() + ")");
            this.progressDialog.setCancelable(false);
            this.progressDialog.setOnCancelListener(this);
            this.progressDialog.setMax(AlbumPhotoActivity.selectedFile.size());
            // This third listener replaces the two set above, so a cancel of the dialog cancels
            // the task in asyncTask. Cancelable is off, though, so the back key does not trigger
            // it.
            this.progressDialog.setOnCancelListener(new OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    AlbumPhotoActivity.this.asyncTask.cancel(true);
                }
            });
            this.progressDialog.show();
        }

        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            this.progressDialog.setMessage("Deleting Files(" + this.deletedCount + "/" + AlbumPhotoActivity.selectedFile.size() + ")");
            // The bar advances by one per deleted file.
            this.progressDialog.setProgress(this.deletedCount);
        }

        public void onCancel(DialogInterface dialog) {
        }

        public void onDismiss(DialogInterface dialog) {
            cancel(true);
        }
    }

    /**
     * Deletes the file at a grid position along with its database row, which is keyed by the file
     * name without its extension.
     */
    public void deletee(int position)
    {
        String data= fileList.get(position);
        File f=new File(data) ;
        // For a path like /a/b/IMG_12.png this gives IMG_12.png, and the next line gives IMG_12. A
        // name with no dot makes lastIndexOf return -1, and substring then throws.
        String newPath1 = data.substring(data.lastIndexOf("/")+1);
        String img_name = newPath1.substring(0, newPath1.lastIndexOf('.'));

        f.delete();
        // The row is removed even if the file delete above failed.
        this.dbHelper.deleteRow(img_name);
        // fileList shrinks as files go but the folderFiles array does not, so the entry at this
        // position is pointed at the same file before it is deleted.
        this.folderFiles[position] = f;
        this.folderFiles[position].delete();
        removeFromList(position);

    }

    /**
     * hidee and deletee run on the worker thread, but fileList is the list the grid binds from, so
     * each entry leaves it on the main thread with the grid's notice. Entries below the position,
     * which the worker reads next, do not move.
     */
    private void removeFromList(final int position) {
        // The runnable runs in posting order, so removals happen in the same descending order the
        // worker used.
        handler.post(new Runnable() {
            public void run() {
                fileList.remove(position);
                adapter.notifyItemRemoved(position);
            }
        });
    }
    /**
     * Sends every selected file in one ACTION_SEND_MULTIPLE intent. The wildcard type lets photos
     * and videos go out together. With no selection the intent carries an empty list.
     */
    public void shareFiles() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
        shareIntent.setType("*/*");
        final ArrayList<Uri> files = new ArrayList<>();

        for (final int position : selectedFile /* List of the files you want to send */) {
            // Positions index the current fileList, so they must be read before any task changes
            // it.
            final File file = new File(fileList.get(position));
            // Each selected file is given a content URI through the same provider authority.
            final Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            files.add(uri);
        }

        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        startActivity(shareIntent);
    }

    /**
     * From API 24 a plain file URI given to another app is rejected, so a FileProvider content URI
     * under the <package>.provider authority is used there. Older releases get a file URI.
     */
    public Uri getUri(File file, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }


    /**
     * Moves the hidden file at position p back out of the vault, then drops its database row and
     * its list entry. Every path returns 0, and any exception is printed and leaves the file and
     * its entry in place.
     */
    public int hidee(int p) {
        try {
            String imgpath = this.fileList.get(p);
            File f = new File(imgpath);
            // Keeps folderFiles[p] on the file that fileList holds at p after earlier removals.
            this.folderFiles[p] = f;
            File folder = f.getParentFile();
            String sdPath = f.getParent();
            long size = f.length();
            // For /v/x/IMG_7.jpg this yields IMG_7.jpg, and the next line yields IMG_7, the key
            // the database uses. A name with no dot throws here, and the catch below absorbs it.
            String fileName = imgpath.substring(imgpath.lastIndexOf("/") + 1);
            String img_name = fileName.substring(0, fileName.lastIndexOf('.'));
            // The text after the last dot, reused when the file is renamed out to removable
            // storage.
            String extension = imgpath.substring(imgpath.lastIndexOf(".") + 1);


            // A row means the file's original path was recorded when it was hidden. Without a row,
            // the else branch at the end restores it to the shared restore folder instead.
            Image1 image1 = this.dbHelper.GetImageVideoPath(img_name);
            if (image1 != null) {
                File image_file = new File(imgpath);
                File photo_file = new File(image1.getPath());

                String folderPath = photo_file.getParent();

                // Only the folder's name
                String foldernamee = folderPath.substring(folderPath.lastIndexOf("/") + 1);


                // Files whose original place is on removable storage go to the Gallery Vault
                // Images folder on primary storage instead. This call throws
                // IllegalArgumentException for a path that is not on a known storage volume, and
                // the catch absorbs that.
                if (Environment.isExternalStorageRemovable(photo_file)) {
                    if (image_file.exists()) {
                        File restoreFolder = new File(Environment.getExternalStorageDirectory() + "/Gallery Vault Images/");
                        if (!restoreFolder.exists()) {
                            restoreFolder.mkdirs();
                        }
                        File restoredFile = new File(restoreFolder + "/" + img_name + "." + extension);
                        // A failed rename leaves the file hidden and listed.
                        if (!image_file.renameTo(restoredFile)) {
                            return 0;
                        }
                        // The scan makes the media index pick up the restored file so other
                        // gallery apps can see it. Nothing happens on completion.
                        MediaScannerConnection.scanFile(this,
                                new String[]{restoredFile.toString()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                        // The database row, the file entry and the list entry are all removed, the
                        // last on the main thread, so index p no longer refers to this file.
                        this.dbHelper.deleteRow(img_name);
                        this.folderFiles[p].delete();
                        removeFromList(p);
                    }
                } else if (image_file.exists()) {
                    // The original place is on non-removable storage, so the file is moved back to
                    // the path recorded when it was hidden.
                    FileUtil.moveFile(image_file, photo_file, this);
                    MediaScannerConnection.scanFile(this,
                            new String[]{photo_file.toString()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                    this.dbHelper.deleteRow(img_name);
                    this.folderFiles[p].delete();
                    removeFromList(p);
                } else {
                    FileUtil.moveFile(image_file, photo_file, this);
                    MediaScannerConnection.scanFile(this,
                            new String[]{photo_file.toString()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                    this.dbHelper.deleteRow(img_name);
                    this.folderFiles[p].delete();
                    removeFromList(p);
                }
                if (image_file.exists()) {
                    FileUtil.moveFile(image_file, photo_file, this);
                    MediaScannerConnection.scanFile(this,
                            new String[]{photo_file.toString()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                    this.dbHelper.deleteRow(img_name);
                    this.folderFiles[p].delete();
                    removeFromList(p);
                    return 0;
                }
            } else {
                // Without a database row there is no original path, so the file goes to Gallery
                // Vault Images on primary storage and keeps its name.
                File restoredFile = new File(Environment.getExternalStorageDirectory() + "/Gallery Vault Images/" + f.getName());
                if (f.exists()) {
                    FileUtil.moveFile(f, restoredFile, this);
                    MediaScannerConnection.scanFile(this,
                            new String[]{restoredFile.toString()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path,
                                        Uri uri) {
                                }
                            });
                    this.dbHelper.deleteRow(img_name);
                    this.folderFiles[p].delete();
                    removeFromList(p);
                    Toast.makeText(this,
                            "File  moved to \\\"Gallery Vault Images\\\" folder",
                            Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }



    /**
     * Loads the hidden folder's listing. doInBackground runs on the worker and fills hiddenFolder,
     * folderFiles, fileList, fileCount and thumbnailsselection. onPostExecute runs on the main
     * thread and shows the grid.
     */
    public class LoadData extends AsyncTask<String, Void, String> {
        public LoadData() {
        }

        public String doInBackground(String... params) {
            AlbumPhotoActivity.this.hiddenFolder = Utils.getFolderHidden(AlbumPhotoActivity.this.title, AlbumPhotoActivity.this);
            // A missing folder leaves fileList as it was, and the screen shows the empty view.
            if (!AlbumPhotoActivity.this.hiddenFolder.isDirectory()) {
                return null;
            }
            // listFiles gives no guaranteed order, so grid order follows whatever the file system
            // returns.
            AlbumPhotoActivity.this.folderFiles = AlbumPhotoActivity.this.hiddenFolder.listFiles();
            for (File file : AlbumPhotoActivity.this.folderFiles) {
                // Entries are appended, so a reload must start from a new, empty fileList, as
                // onActivityResult does.
                AlbumPhotoActivity.this.fileList.add(file.getAbsolutePath());
            }
            AlbumPhotoActivity.this.fileCount = AlbumPhotoActivity.this.folderFiles.length;
            // One flag per file found, so indices match fileList right after the load.
            AlbumPhotoActivity.this.thumbnailsselection = new boolean[AlbumPhotoActivity.this.fileCount];
            return null;
        }

        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Builds the grid from the loaded list, then dismisses the progress that onPreExecute
            // showed.
            AlbumPhotoActivity.this.setAdapterData();
            Utils.dismissProgress();
        }

        public void onPreExecute() {
            Utils.displayProgress(AlbumPhotoActivity.this);
            super.onPreExecute();
        }
    }

    /**
     * Request 777 is the gallery picker: its result 666 closes this screen, and its result 555
     * passes 666 on to this screen's own caller. Result 444 from any request closes the screen.
     * Request 1 with 121 or 141 deletes one file and reloads. Requests VIDEO_CAPTURE and 2 hand a
     * newly captured file to SelectFolderImgActivity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 777 && resultCode == 666) {
            finish();
        }
        if (requestCode == 777 && resultCode == 555) {
            setResult(666, new Intent());
        }
        if (resultCode == 444) {
            finish();
        }
        if (requestCode == 1) {
            if (resultCode == 121) {
                // The position comes back as a string extra. For example, "3" picks fileList entry
                // 3, and that file is deleted.
                this.selectedPosition = Integer.parseInt(data.getStringExtra("result"));

                String data1= fileList.get(selectedPosition);
                File f=new File(data1) ;
                String newPath1 = data1.substring(data1.lastIndexOf("/")+1);
                String img_name = newPath1.substring(0, newPath1.lastIndexOf('.'));
                f.delete();


                // All load state is reset here because LoadData appends to fileList and sizes its
                // arrays from what it finds.
                selectedFile = new ArrayList<>();
                fileList = new ArrayList<>();
                dbHelper = new DBHelper(this);
                fileCount = 0;
                folderFiles = null;
                thumbnailsselection = new boolean[0];
                LoadData loadTask = new LoadData();
                loadData = loadTask;
                // Run the same way as in onCreate: preparation here, the listing on the executor,
                // the grid built on the main thread afterwards.
                loadTask.onPreExecute();
                executor.execute(new Runnable() {
                    public void run() {
                        final String result = loadTask.doInBackground();

                        handler.post(new Runnable() {
                            public void run() {
                                loadTask.onPostExecute(result);
                            }});
                    }
                });

            }
            if (resultCode == 141) {
                this.selectedPosition = Integer.parseInt(data.getStringExtra("result"));

                // Same deletion and reload as for result 121.
                String data1= fileList.get(selectedPosition);
                File f=new File(data1) ;
                String newPath1 = data1.substring(data1.lastIndexOf("/")+1);
                String img_name = newPath1.substring(0, newPath1.lastIndexOf('.'));
                f.delete();
                selectedFile = new ArrayList<>();
                fileList = new ArrayList<>();
                dbHelper = new DBHelper(this);
                fileCount = 0;
                folderFiles = null;
                thumbnailsselection = new boolean[0];
                LoadData loadTask = new LoadData();
                loadData = loadTask;
                loadTask.onPreExecute();
                executor.execute(new Runnable() {
                    public void run() {
                        final String result = loadTask.doInBackground();

                        handler.post(new Runnable() {
                            public void run() {
                                loadTask.onPostExecute(result);
                            }});
                    }
                });
               }
        }

        if (requestCode == VIDEO_CAPTURE && resultCode == RESULT_OK) {
            int i = 0;
                // Looks in the capture folder for the file named by recordVideo. If no file
                // matches, nothing else happens.
                hiddenFileName = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Vault Video");
                File[] listFile = hiddenFileName.listFiles();
                int length = listFile.length;
                while (i < length) {
                    File file = listFile[i];
                    if (file.getName().equals(videoName)) {
                        hiddenFileName = file;
                        MediaScannerConnection.scanFile(this,
                                new String[]{file.toString()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                        Intent intent = new Intent(AlbumPhotoActivity.this, SelectFolderImgActivity.class);
                        intent.putExtra("data", hiddenFileName.toString());
                        // finish() follows at once, so this screen closes while the
                        // folder-selection screen opens with the new file's path.
                        startActivityForResult(intent, 2);
                        finish();
                        return;
                    }
                    i++;
                }
            }

        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The progress shown here is not dismissed in this method.
            Utils.displayProgress(this);
            int i = 0;
                // Looks in the photo capture folder for the name saved by OpenImageChooser, then
                // proceeds as the video case does.
                hiddenFileName = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Vault Image");
                File[] listFile = hiddenFileName.listFiles();
                int length = listFile.length;
                while (i < length) {
                    File file = listFile[i];
                    if (file.getName().equals(imageFileName)) {
                        hiddenFileName = file;
                        MediaScannerConnection.scanFile(this,
                                new String[]{file.toString()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                        Intent intent = new Intent(AlbumPhotoActivity.this, SelectFolderImgActivity.class);
                        intent.putExtra("data", hiddenFileName.toString());
                        startActivityForResult(intent, 2);
                        finish();
                        return;
                    }
                    i++;
                }
            }

        }

    /**
     * Has three outcomes. An open add menu closes, and the selection is also cleared. With the
     * menu closed and nothing selected, result 111 is set and the screen finishes. Otherwise the
     * selection and the selection bar are cleared and the grid redrawn.
     */
    @Override
    public void onBackPressed() {
        if (this.fabMenu.isOpened()) {
            this.fabMenu.close(true);
        } else if (selectedFile.size() == 0) {
            setResult(111);
            finish();
            return;
        }
        // An open menu with files selected goes through both the close and this clearing in a
        // single press.
        Arrays.fill(this.thumbnailsselection, false);
        selectedFile.clear();
        this.lnrMenuLayout.setVisibility(View.GONE);
        this.ivCheckAll.setVisibility(View.GONE);
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_camera:
                this.fabMenu.close(true);

                // Without both permissions, checkpermission only requests them and the camera does
                // not open on this tap.
                if (checkpermission()) {
                    OpenImageChooser();
                }
                return;

            case R.id.fab_folder:
                mOpenDialog();
                this.fabMenu.close(true);
                return;
            case R.id.fab_photo_video:
                this.fabMenu.close(true);
                // The shared GlobalClass.TYPE is set to 1 before the picker starts. Its result
                // returns under request code 777.
                GlobalClass.TYPE =1;
                startActivityForResult(new Intent(this, GalleryActivity.class), 777);
                return;
            case R.id.fab_video:
                this.fabMenu.close(true);
                if (checkpermission()) {
                    recordVideo();
                }
                return;
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.iv_checkAll:
                Log.e("Tag", "CheckAll");
                // When longclick is true, every position is selected. With 3 files, selectedFile
                // becomes [0, 1, 2] and all flags become true. The second branch clears
                // everything. Either way longclick ends up false.
                if (this.longclick) {
                    Log.e("Tag:", "True" + this.longclick);
                    this.longclick = false;
                    selectedFile = new ArrayList<>();
                    Arrays.fill(this.thumbnailsselection, true);
                    for (int i = 0; this.fileList.size() > i; i++) {
                        selectedFile.add(i);
                    }
                    this.lnrMenuLayout.setVisibility(View.VISIBLE);
                    this.ivCheckAll.setVisibility(View.VISIBLE);
                } else {
                    Log.e("Tag:", "False" + this.longclick);
                    Arrays.fill(this.thumbnailsselection, false);
                    selectedFile = new ArrayList<>();
                    Log.e("Tag:sizeActivity", selectedFile.size() + "**");
                    this.ivCheckAll.setVisibility(View.GONE);
                    this.lnrMenuLayout.setVisibility(View.GONE);
                }
                // The adapter reads selectedFile and the flags again to redraw the check marks.
                this.adapter.notifyDataSetChanged();
                return;
            case R.id.iv_delete:
                deleteFiles();
                return;
            case R.id.iv_share:
                shareFiles();
                return;
            case R.id.iv_unhide:
                unHideFile();
                return;

            default:
                return;
        }
    }

    /**
     * Order matters here. findById must run before the load, because LoadData needs title, and the
     * listeners must be set before the user can tap anything.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_v_activity_album_photo);
        adContainerView = findViewById(R.id.adViewContainer);
        // The ad calls are skipped for builds whose package name marks them as the full version.
        if (!isAdsHidden(AlbumPhotoActivity.this)) {
            loadBanner();
            YandexAd.loadInterstitial(self(), 0,
                    getString(R.string.adUnitIdInterstitial));
        }
        Utils.printLog("class==", "AlbumPhotoActivity");
        findById();
        setListener();
        final LoadData loadTask = new LoadData();
        loadData = loadTask;
        loadTask.onPreExecute();
        executor.execute(new Runnable() {
            public void run() {
                final String result = loadTask.doInBackground();

                handler.post(new Runnable() {
                    public void run() {
                        loadTask.onPostExecute(result);
                    }});
            }
        });


        // Shows the empty state at once. The grid is rebuilt by LoadData's onPostExecute, which is
        // posted to the main thread and so cannot run before onCreate returns.
        setAdapterData();
    }

    /**
     * Builds a sticky banner sized to the container width, then adds it to the container so it
     * shows below the content.
     */
    private void loadBanner() {
        adView = new BannerAdView(this);
        adView.setAdUnitId(getString(R.string.adUnitId));
        adView.setAdSize(getAdSize());
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        adContainerView.addView(adView);

    }

    /**
     * The ad unit comes from the string resource, and any Throwable is swallowed, so a failed show
     * leaves the screen as it is.
     */
    public void loadAndShowInterstitialAd(String admobAdUnitId){
        try {
            YandexAd.show(self(), getString(R.string.adUnitIdInterstitial));
        } catch (Throwable th) {

        }
    }
    /**
     * Same behavior as loadAndShowInterstitialAd.
     */
    public void displayInterstitialAd(String admobAdUnitId) {
        try {
            YandexAd.show(self(), getString(R.string.adUnitIdInterstitial));
        } catch (Throwable th) {

        }
    }
    /**
     * The banner width is given in density-independent pixels. A 1080 px wide screen at density
     * 2.75 gives 392.7, which rounds to 393.
     */
    private BannerAdSize getAdSize() {
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        float density = outMetrics.density;
        // Use the container width, or the screen width if the container is not laid out yet.
        float width = adContainerView.getWidth();
        if (width == 0) {
            width = outMetrics.widthPixels;
        }
        return BannerAdSize.stickySize(this, Math.round(width / density));
    }

    public Activity self() {
        return this;
    }

    /**
     * Cancels a running restore or delete whenever the screen leaves the foreground. The worker
     * stops after its current file, and onPostExecute still runs once it returns.
     */
    public void onPause() {
        super.onPause();
        if (this.asyncTask != null) {
            this.asyncTask.cancel(true);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This expects the two results in the order they were requested: camera, then storage.
        // Any denial only shows a toast.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Accept all permission for used by app.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns true when the package name contains "full". For example, a package ending in .full
     * hides all ads.
     */
    public static boolean isAdsHidden(Context context){
        if(context.getPackageName().contains("full")){
            return true;
        }else{
            return false;
        }
    }
}
