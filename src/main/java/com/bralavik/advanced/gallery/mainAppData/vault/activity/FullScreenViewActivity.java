/*
 * Shows one vault file full screen and offers three actions on it: unhide, share and delete. The
 * file is taken from a path list at the index given by the "postion" extra. Unhiding looks up the
 * file's DBHelper row by its base name, moves the file back to the recorded original path or into
 * a "Gallery Vault Images" folder, then deletes the row. Sharing builds a chooser of explicit
 * intents that leaves out this app. Deleting asks for confirmation, then removes the file, its row
 * and its entry in GlobalClass.filePaths. Result code 141 (unhidden) or 121 (deleted) tells the
 * caller which position changed, with the position sent in the "result" extra.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.vault.database.DBHelper;
import com.bralavik.advanced.gallery.mainAppData.vault.model.Image1;
import com.bralavik.advanced.gallery.mainAppData.vault.util.FileUtil;
import com.bralavik.advanced.gallery.mainAppData.vault.util.GlobalClass;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FullScreenViewActivity extends AppCompatActivity {

    public String mimeType;
    /**
     * Index into the vault path list. The buttons read GlobalClass.filePaths at this index, and
     * the display reads getFilePaths(title, this).
     */
    int position;



    ImageView backButton;
    TextView titleText;
    ImageView deleteButton;
    ImageView shareButton;
    ImageView unhideButton;
    ImageView imageView;
    private String title, filename;
    DBHelper dbHelper;
    private GlobalClass utilss;
    private void finidViewId() {
        unhideButton = findViewById(R.id.iv_unhide);
        shareButton = findViewById(R.id.iv_share);
        deleteButton = findViewById(R.id.iv_delete);
        imageView = findViewById(R.id.iv_image);
        titleText = findViewById(R.id.txt_title);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        dbHelper = new DBHelper(this);
        utilss = new GlobalClass(getApplicationContext());
        // The intent must carry extras named "postion" and "title"; without any extras, getExtras
        // returns null and this line throws.
        position = getIntent().getExtras().getInt("postion");
        title = getIntent().getExtras().getString("title");
        // getFilePaths(title, this) is called anew each time and indexed at position; the loaded
        // image and the name shown both come from this list.
        Glide.with(this).load(utilss.getFilePaths(title, this).get(position))
                .placeholder(R.drawable.v_ic_photo_thumb).into(imageView);
        // Takes the text after the last "/"; for example, ".../vault/abc.jpg" gives "abc.jpg".
        filename = utilss.getFilePaths(title, this).get(position).substring(utilss.getFilePaths(title, this).get(position).lastIndexOf("/") + 1);
        // Found from the file extension; this is null for an extension MimeTypeMap does not know,
        // and the share intent then has no type.
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(utilss.getFilePaths(title, this).get(position)));

        titleText.setText(filename);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_v_activity_fullscreen_view);
        finidViewId();

        unhideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] unzip = new String[0];
                String path = GlobalClass.filePaths.get(position);
                File file = new File(path);
                File dir = file.getParentFile();
                String folderName = file.getParent();
                long length = file.length();
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                // The base name without extension is the DBHelper key: "abc.jpg" gives "abc". A
                // name with no "." makes lastIndexOf return -1, and substring throws.
                String baseName = fileName.substring(0, fileName.lastIndexOf('.'));
                String extension = path.substring(path.lastIndexOf(".") + 1);
                // The row written when the file was hidden; null means no original location is on
                // record.
                Image1 image = dbHelper.GetImageVideoPath(baseName);
                if (image != null) {
                    File hiddenFile = new File(path);
                    File originalFile = new File(image.getPath());
                    // If the original place is on removable storage, the file is not put back
                    // there; it is renamed into the restore folder on primary storage under its
                    // base name and extension.
                    if (Environment.isExternalStorageRemovable(originalFile)) {
                        if (hiddenFile.exists()) {
                            File restoreFolder = new File(Environment.getExternalStorageDirectory() + "/Gallery Vault Images/");
                            if (!restoreFolder.exists()) {
                                restoreFolder.mkdirs();
                            }
                            File moved = new File(restoreFolder + "/" + baseName + "." + extension);
                            // renameTo returns false on failure, for example across file systems;
                            // the row then stays and the file is tried again below.
                            if (hiddenFile.renameTo(moved)) {
                                // The media scan makes the restored file show up in other apps;
                                // the callback does nothing.
                                MediaScannerConnection.scanFile(FullScreenViewActivity.this, new String[]{moved.toString()}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            public void onScanCompleted(String path, Uri uri) {
                                            }
                                        });

                                dbHelper.deleteRow(baseName);
                            }
                        }
                    } else {
                        if (hiddenFile.exists()) {
                            try {
                                FileUtil.moveFile(hiddenFile, originalFile, FullScreenViewActivity.this);
                                MediaScannerConnection.scanFile(FullScreenViewActivity.this, new String[]{originalFile.toString()}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            public void onScanCompleted(String path, Uri uri) {
                                            }
                                        });

                                dbHelper.deleteRow(baseName);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    MediaScannerConnection.scanFile(FullScreenViewActivity.this, unzip, null, null);
                    // The row keeps the original place while the file is still in the vault.
                    if (!hiddenFile.exists()) {
                        dbHelper.deleteRow(baseName);
                    }
                    // If the file is still in the vault after either branch above, one more move
                    // to the original path is tried.
                    if (hiddenFile.exists()) {
                        try {
                            FileUtil.moveFile(hiddenFile, originalFile, FullScreenViewActivity.this);
                            MediaScannerConnection.scanFile(FullScreenViewActivity.this, new String[]{originalFile.toString()}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        public void onScanCompleted(String path, Uri uri) {
                                        }
                                    });

                            dbHelper.deleteRow(baseName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    // With no row, the file goes to the restore folder under its current name.
                    File restoredFile = new File(Environment.getExternalStorageDirectory() + "/Gallery Vault Images/" + file.getName());
                    if (file.exists()) {
                        try {
                            FileUtil.moveFile(file, restoredFile, FullScreenViewActivity.this);
                            MediaScannerConnection.scanFile(FullScreenViewActivity.this, new String[]{restoredFile.toString()}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        public void onScanCompleted(String path, Uri uri) {
                                        }
                                    });
                            dbHelper.deleteRow(baseName);
                            Toast.makeText(FullScreenViewActivity.this, "Image moved.", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The position goes back as a string so the caller can drop that entry from its
                // own list.
                String nm = String.valueOf(position);
                Intent i = new Intent();
                i.putExtra("result", nm);
                // 141 tells the caller the file at "result" was unhidden; 121 below means it was
                // deleted. A file still in the vault is not reported.
                if (!file.exists()) {
                    setResult(141, i);
                }
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The authority must match the FileProvider declared for this package, and the
                    // path must lie inside its configured paths; otherwise getUriForFile throws
                    // and the catch shows the error toast.
                    Uri uri = FileProvider.getUriForFile(FullScreenViewActivity.this, getPackageName() + ".provider", new File(GlobalClass.filePaths.get(position)));
                    // Leaves this app out of the share targets.
                    String[] excludedPackages = new String[]{getPackageName()};
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType(mimeType);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    startActivity(generateCustomChooserIntent(intent, excludedPackages));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(FullScreenViewActivity.this, "" + "Something Went Wrong.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AskOption3().show();
            }
        });


    }

    public Uri getUri(File file, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
    }
    /**
     * Builds the delete confirmation. Only "yes" deletes anything, and "no" just closes the
     * dialog.
     */
    public AlertDialog AskOption3() {
        return new AlertDialog.Builder(FullScreenViewActivity.this)

                .setTitle("Delete")
                .setMessage("Are you sure you want to delete file?")


                .setPositiveButton("yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File f = null;
                        String file_name;
                        String path = GlobalClass.filePaths.get(position);
                        f = new File(path);
                        file_name = path.substring(path.lastIndexOf("/") + 1);
                        // Same base-name key as in unhide; the DBHelper row is deleted under it.
                        String input_file = file_name.substring(0, file_name.lastIndexOf('.'));

                        // The return value of delete is not checked: the row and the list entry
                        // are removed either way.
                        f.delete();
                        dbHelper.deleteRow(input_file);
                        // Removing this entry shifts each later entry down by one, and the caller
                        // learns which index went through code 121.
                        GlobalClass.filePaths.remove(position);
                        MediaScannerConnection.scanFile(FullScreenViewActivity.this, new String[]{f.toString()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });

                        String nm = String.valueOf(position);
                        Intent i = new Intent();
                        i.putExtra("result", nm);
                        setResult(121, i);

                        dialog.dismiss();
                        finish();
                    }

                })



                .setNegativeButton("no", new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }

                })

                .create();

    }

    /**
     * Lists the activities that handle the intent's action and type, drops excluded packages and
     * entries with no activityInfo, and builds an explicit copy of the intent for each one that is
     * left. The last copy becomes the chooser's main target, and the rest go in
     * EXTRA_INITIAL_INTENTS. For example, apps A, B and C give a chooser on C with A and B as
     * initial intents.
     */
    public Intent generateCustomChooserIntent(Intent intent, String[] excludedPackages) {
        List<Intent> targetedShareIntents = new ArrayList<>();
        List<HashMap<String, String>> intentMetaInfo = new ArrayList<>();
        Intent chooserIntent;

        // A bare intent with only the action and MIME type is used for the query.
        Intent dummyIntent = new Intent(intent.getAction());
        dummyIntent.setType(intent.getType());
        List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(dummyIntent, 0);

        if (!resolveInfoList.isEmpty()) {
            for (ResolveInfo resInfo : resolveInfoList) {
                if (resInfo.activityInfo == null || Arrays.asList(excludedPackages).contains(resInfo.activityInfo.packageName))
                    continue;

                HashMap<String, String> info = new HashMap<>();
                info.put("packageName", resInfo.activityInfo.packageName);
                info.put("className", resInfo.activityInfo.name);
                info.put("simpleName", String.valueOf(resInfo.activityInfo.loadLabel(getPackageManager())));
                intentMetaInfo.add(info);
            }

            if (!intentMetaInfo.isEmpty()) {
                for (HashMap<String, String> metaInfo : intentMetaInfo) {
                    // Cloning keeps the type and the stream extra, and only the target package and
                    // class change.
                    Intent targetedShareIntent = (Intent) intent.clone();
                    targetedShareIntent.setPackage(metaInfo.get("packageName"));
                    targetedShareIntent.setClassName(metaInfo.get("packageName"), metaInfo.get("className"));
                    targetedShareIntents.add(targetedShareIntent);
                }

                chooserIntent = Intent.createChooser(targetedShareIntents.remove(targetedShareIntents.size() - 1),
                        "share");
                chooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[]{})
                );

                return chooserIntent;
            }
        }

        // If nothing is left after filtering, a plain chooser is shown over the original intent,
        // and it does not leave out the excluded packages.
        return Intent.createChooser(intent, "share");
    }
}
