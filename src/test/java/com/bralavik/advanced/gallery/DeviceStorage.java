package com.bralavik.advanced.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import device.MediaStoreProvider;

/**
 * The device as the app expects it: external storage at /storage/emulated/0 (created when missing,
 * emptied of what the test made afterwards) and the media-store stand-in registered for "media".
 */
public class DeviceStorage extends ExternalResource {
    public static final File ROOT = new File("/storage/emulated/0");
    private boolean createdRoot;
    /** What the storage held before; only what was made since is removed. */
    private final Set<String> existing = new HashSet<>();
    private MediaStoreProvider mediaStore;

    @Override
    protected void before() {
        // Recorded before mkdirs, so after() removes ROOT and its parent only when this rule
        // created them.
        createdRoot = !ROOT.exists();
        ROOT.mkdirs();
        String[] names = ROOT.list();
        // list() gives null when ROOT is not a readable directory; the set then stays empty and
        // every entry found later counts as made by the test.
        existing.addAll(Arrays.asList(names == null ? new String[0] : names));
        // Points Environment at the same directory the tests write into with java.io.File.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(ROOT.getPath()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered under "media", the authority of the MediaStore URIs, so resolver queries and
        // inserts reach this provider.
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * What the device's media scanner does after the app asks it to scan: it tells the media
     * store's observers that the files changed.
     */
    public static void scanned() {
        // Both the images and the videos URIs are notified, so an observer of either one reloads.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
    }

    /** The main screen with the storage permissions granted, once its folders have loaded. */
    public static MainActivity openMain() {
        // Granted before the activity is built, so it holds the permission from onCreate on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Needs at least one folder, so calling this with no image under ROOT fails after 10 s.
        Ui.waitFor(() -> {
            GridView folders = main.findViewById(R.id.gridView);
            return folders.getAdapter() != null && folders.getAdapter().getCount() > 0;
        });
        // Lays the screen out so the grid's cells exist for getChildAt and Ui.row.
        Ui.layout(main);
        return main;
    }

    @Override
    protected void after() {
        mediaStore.shutdown();
        File[] made = ROOT.listFiles();
        for (File file : made == null ? new File[0] : made) {
            if (!existing.contains(file.getName())) {
                // Emptied first, because File.delete() fails on a directory that still has
                // entries.
                clean(file);
                file.delete();
            }
        }
        if (createdRoot) {
            ROOT.delete();
            // Only the direct parent is removed, and delete() leaves it alone when it holds
            // anything else.
            ROOT.getParentFile().delete();
        }
    }

    private static void clean(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            clean(child);
            child.delete();
        }
    }
}
