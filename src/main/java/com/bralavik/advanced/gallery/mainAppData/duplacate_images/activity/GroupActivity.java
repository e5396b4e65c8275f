/*
 * Finds groups of images with identical contents among everything the media store lists and shows
 * them in a grid, with a header above each group. The path query and the hashing run on one
 * background thread; results come back to the main thread through handler. show then rebuilds
 * paths and clears selected. ImageAdapter reads paths by position and toggles selected on each
 * tap. After the user confirms, the ticked files are deleted and the whole scan runs again.
 */
package com.bralavik.advanced.gallery.mainAppData.duplacate_images.activity;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.dialog.Delete;
import com.bralavik.advanced.gallery.mainAppData.libclass.SimpleSectionedGridAdapter;
import com.bralavik.advanced.gallery.mainAppData.vault.util.MediaFileFunctions;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The duplicate finder: groups the device's images whose contents are the same, one group under a
 * header, and deletes the copies the user selects.
 */
public class GroupActivity extends AppCompatActivity {
    /**
     * Only one thread, so a rescan after a delete waits behind any scan still running instead of
     * overlapping it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Carries results back to the main thread, where the views may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The images of every group, group after group. */
    final List<String> paths = new ArrayList<>();
    /**
     * Holds paths rather than positions, so a tick stays with its file while grid cells are
     * reused; it is cleared on every rebuild.
     */
    final Set<String> selected = new HashSet<>();
    private GridView gridView;
    private View emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_dp_activity_group);
        gridView = findViewById(R.id.gridView);
        emptyText = findViewById(R.id.text_view_error);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askDelete();
            }
        });
        load();
    }

    private void load() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Both the media-store query and the hashing of every file happen here, off the
                // main thread.
                final List<List<String>> groups = groupDuplicates(imagePaths());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(groups);
                    }
                });
            }
        });
    }

    private List<String> imagePaths() {
        List<String> found = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATA)) {
            // A null cursor gives an empty list, and try-with-resources does not call close on a
            // null resource.
            while (cursor != null && cursor.moveToNext()) {
                found.add(cursor.getString(0));
            }
        }
        return found;
    }

    /** The files with the same contents, a group each; files with no copy are left out. */
    static List<List<String>> groupDuplicates(List<String> files) {
        Map<String, List<String>> byContent = new LinkedHashMap<>();
        for (String path : files) {
            File file = new File(path);
            String digest = digest(file);
            // Files that cannot be read give null and are left out of every group.
            if (digest == null) {
                continue;
            }
            // The key joins length and MD5 hex as length + ":" + digest, so files group together
            // only when both match. The LinkedHashMap keeps groups in the order their first file
            // was met.
            String key = file.length() + ":" + digest;
            if (!byContent.containsKey(key)) {
                byContent.put(key, new ArrayList<String>());
            }
            byContent.get(key).add(path);
        }
        List<List<String>> groups = new ArrayList<>();
        for (List<String> group : byContent.values()) {
            // Groups of one are dropped, so an image with no copy is never shown.
            if (group.size() > 1) {
                groups.add(group);
            }
        }
        return groups;
    }

    private static String digest(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            // Reads 8 KB at a time, so a whole file is never held in memory; the loop ends when
            // read returns -1 at the end of the file.
            while ((read = in.read(buffer)) > 0) {
                md5.update(buffer, 0, read);
            }
            // Signum 1 reads the 16 bytes as an unsigned number; toString(16) drops leading zeros,
            // which still gives a different string for each different digest.
            return new BigInteger(1, md5.digest()).toString(16);
        } catch (IOException | NoSuchAlgorithmException e) {
            // null tells groupDuplicates to skip this file.
            return null;
        }
    }

    private void show(List<List<String>> groups) {
        paths.clear();
        selected.clear();
        List<SimpleSectionedGridAdapter.Section> sections = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            // A section starts at the current size of paths, which is the index of the group's
            // first file. With groups of 3 and 2, sections start at 0 and 3, titled "Group 1 (3)"
            // and "Group 2 (2)".
            sections.add(new SimpleSectionedGridAdapter.Section(paths.size(), "Group " + (i + 1) + " (" + groups.get(i).size() + ")"));
            paths.addAll(groups.get(i));
        }
        // The grid is handed to the new wrapper before setSections, so the rows are built for the
        // grid's column count.
        SimpleSectionedGridAdapter adapter = new SimpleSectionedGridAdapter(this, new ImageAdapter(),
                R.layout.gallery_dp_grid_item_header, R.id.header_layout, R.id.header);
        adapter.setGridView(gridView);
        adapter.setSections(sections.toArray(new SimpleSectionedGridAdapter.Section[0]));
        gridView.setAdapter(adapter);
        // The empty message shows only when no file has a copy.
        emptyText.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void askDelete() {
        if (selected.isEmpty()) {
            Toast.makeText(this, "Select the copies to delete", Toast.LENGTH_SHORT).show();
            return;
        }
        new Delete(new Delete.OnDeleteListener() {
            @Override
            public void Delete_Btn(View view, Dialog dialog) {
                dialog.dismiss();
                // Each ticked file is removed from the media store, then from disk.
                for (String path : selected) {
                    MediaFileFunctions.deleteViaContentProvider(GroupActivity.this, path);
                    new File(path).delete();
                }
                // The lists are not edited here; a fresh scan runs, and show then clears the ticks
                // and regroups the files that remain.
                load();
            }

            @Override
            public void Cancel_Btn(View view, Dialog dialog) {
                dialog.dismiss();
            }
        }).show(getSupportFragmentManager(), "");
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_dp_item_grid_duplictae_image, parent, false);
            }
            final String path = paths.get(position);
            final CheckBox checkBox = convertView.findViewById(R.id.checkbox);
            // Cell views are reused, so the tick is set from selected on every bind rather than
            // left over from an earlier path.
            checkBox.setChecked(selected.contains(path));
            Glide.with(GroupActivity.this).load(path).into((ImageView) convertView.findViewById(R.id.ivimg));
            // A new listener on each bind captures this cell's path, replacing the one from the
            // view's earlier use.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the path was not ticked, so one tap toggles the
                    // tick either way.
                    if (!selected.remove(path)) {
                        selected.add(path);
                    }
                    checkBox.setChecked(selected.contains(path));
                }
            });
            return convertView;
        }
    }
}
