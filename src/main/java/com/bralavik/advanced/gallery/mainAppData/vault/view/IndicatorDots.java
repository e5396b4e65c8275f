/*
 * Lays out square dots in a horizontal row. setPinLength rebuilds the row with one dot per digit,
 * and updateDot repaints them as filled or empty. Size, spacing and both backgrounds come from the
 * PinLockView styled attributes, with resource defaults.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bralavik.advanced.gallery.R;

/**
 * One dot per PIN digit, filled as the digits are typed.
 */
public class IndicatorDots extends LinearLayout {
    /**
     * Pixel sizes, already resolved from the attributes or the default dimensions.
     */
    private final int mDotDiameter;
    private final int mDotSpacing;
    /**
     * Drawable resource ids, applied as dot backgrounds.
     */
    private final int mFilledDrawable;
    private final int mEmptyDrawable;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinLockView);
        try {
            mDotDiameter = typedArray.getDimensionPixelSize(R.styleable.PinLockView_dotDiameter,
                    getResources().getDimensionPixelSize(R.dimen.default_dot_diameter));
            mDotSpacing = typedArray.getDimensionPixelSize(R.styleable.PinLockView_dotSpacing,
                    getResources().getDimensionPixelSize(R.dimen.default_dot_spacing));
            mFilledDrawable = typedArray.getResourceId(R.styleable.PinLockView_dotFilledBackground, R.drawable.v_dot_filled);
            mEmptyDrawable = typedArray.getResourceId(R.styleable.PinLockView_dotEmptyBackground, R.drawable.v_dot_empty);
        } finally {
            typedArray.recycle();
        }
        setOrientation(HORIZONTAL);
    }

    /**
     * Package-private, so the PIN keypad in this package is the expected caller.
     */
    void setPinLength(int pinLength) {
        // Old dots are removed first, so calling this again resizes the row and does not append to
        // it.
        removeAllViews();
        for (int i = 0; i < pinLength; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(mDotDiameter, mDotDiameter);
            // Spacing goes on both sides of each dot, so neighbouring dots sit two spacings apart.
            params.setMargins(mDotSpacing, 0, mDotSpacing, 0);
            dot.setLayoutParams(params);
            addView(dot);
        }
        // A rebuilt row always starts with every dot empty.
        updateDot(0);
    }

    /** Fills the first {@code length} dots and empties the rest. */
    void updateDot(int length) {
        for (int i = 0; i < getChildCount(); i++) {
            // With 4 dots and length 2, dots 0 and 1 are filled and dots 2 and 3 empty; a length
            // of 4 or more fills all of them, and 0 or less fills none.
            getChildAt(i).setBackgroundResource(i < length ? mFilledDrawable : mEmptyDrawable);
        }
    }
}
