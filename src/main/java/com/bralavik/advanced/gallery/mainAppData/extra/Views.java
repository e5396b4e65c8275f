package com.bralavik.advanced.gallery.mainAppData.extra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers.
 */
public class Views {
    /** Inflates layout for parent without attaching it. */
    public static View inflate(ViewGroup parent, int layout) {
        // The parent supplies the layout params, while adding the view stays with the caller.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
}
