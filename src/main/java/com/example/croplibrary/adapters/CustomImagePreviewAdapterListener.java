package com.example.croplibrary.adapters;

import android.content.Context;
import android.os.Build;

/**
 * Device details for the crop module's callers.
 */
public class CustomImagePreviewAdapterListener {

    /** The device's model name. */
    public static String getObjectInfo(Context context) {
        // Build.MODEL is the same for every call on a device.
        return Build.MODEL;
    }
}
