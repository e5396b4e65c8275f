package com.bralavik.advanced.gallery;

import android.os.Environment;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Paths;

import device.MediaStoreProvider;

/**
 * The device as the app expects it: external storage at /storage/emulated/0 (created when missing,
 * emptied of what the test made afterwards) and the media-store stand-in registered for "media".
 */
public class DeviceStorage extends ExternalResource {
    public static final File ROOT = new File("/storage/emulated/0");
    private boolean createdRoot;
    private MediaStoreProvider mediaStore;

    @Override
    protected void before() {
        createdRoot = !ROOT.exists();
        ROOT.mkdirs();
        clean(ROOT);
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(ROOT.getPath()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Override
    protected void after() {
        mediaStore.shutdown();
        clean(ROOT);
        if (createdRoot) {
            ROOT.delete();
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
