/*
 * Checks PermissionUtils on a bare Activity. The result helper must run exactly one of its two
 * callbacks, and askPermission must either run its callback at once or file a request under the
 * given code. Each Runnable from record appends its name to calls, so one list assertion checks
 * both the order and the number of runs.
 */
package com.bralavik.advanced.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private final List<String> calls = new ArrayList<>();

    private Runnable record(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                calls.add(name);
            }
        };
    }

    @Test
    public void resultRunsGrantedWhenAllAreGrantedAndDeniedWhenAnyIsDenied() {
        // Three cases share one list: all granted with the flag true adds granted, one denied adds
        // denied, and with the flag false nothing is added, so the list ends with two entries.
        PermissionUtils.onRequestPermissionsResult(true, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}, record("granted"), record("denied"));
        PermissionUtils.onRequestPermissionsResult(true, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, record("granted"), record("denied"));
        PermissionUtils.onRequestPermissionsResult(false, new int[]{PackageManager.PERMISSION_GRANTED}, record("granted"), record("denied"));
        assertEquals(List.of("granted", "denied"), calls);
    }

    @Test
    public void askRunsTheCallbackWhenHeldAndRequestsWhenMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] permissions = {Manifest.permission.CAMERA};
        PermissionUtils.askPermission(activity, permissions, 7, record("granted"));
        assertEquals(List.of(), calls);
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Once the permission is held, the same call with code 7 must run the callback instead of
        // requesting again.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        PermissionUtils.askPermission(activity, permissions, 7, record("granted"));
        assertEquals(List.of("granted"), calls);
    }
}
