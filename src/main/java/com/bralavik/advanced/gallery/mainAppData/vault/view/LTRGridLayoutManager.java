/*
 * A grid layout manager that always reports left-to-right layout, so items fill columns from the
 * left even when the device uses a right-to-left language.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class LTRGridLayoutManager extends GridLayoutManager {
    public LTRGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public LTRGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public LTRGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false replaces the direction the base class would read from the view.
     */
    @Override
    public boolean isLayoutRTL() {
        return false;
    }
}
