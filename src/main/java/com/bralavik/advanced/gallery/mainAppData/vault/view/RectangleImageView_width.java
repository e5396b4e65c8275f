/*
 * An image view whose height follows its width at a fixed ratio of 1 to 1.3, giving wide cells.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RectangleImageView_width extends AppCompatImageView {
    public RectangleImageView_width(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RectangleImageView_width(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleImageView_width(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is the width spec's size divided by 1.3 and truncated; e.g. 390 px wide gives 300
        // px high.
        double height = View.MeasureSpec.getSize(widthMeasureSpec) / 1.3;
        setMeasuredDimension(widthMeasureSpec, (int) height);
    }
}
