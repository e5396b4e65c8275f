/*
 * An image view forced to be square, its height set to the width the normal measurement produced.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure must run first, since getMeasuredWidth reads the width it set; e.g. 200
        // px wide becomes 200 by 200.
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
