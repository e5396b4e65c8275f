/*
 * Measures itself as tall as the thicker of its two lines plus vertical padding. It draws both
 * lines centred vertically across the padded width, split at the point given by progress over max.
 * Colours and thicknesses come from styled attributes and fall back to defaults scaled by screen
 * density.
 */
package com.bralavik.advanced.gallery.mainAppData.storymaker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.bralavik.advanced.gallery.R;

/**
 * A horizontal progress bar from 0 to 100 that draws the reached part and the part still to go as
 * two lines, with no number.
 */
public class CustomHorizontalProgresNoNum extends ProgressBar {
    private final Paint reachPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unReachPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float reachHeight;
    private final float unReachHeight;

    public CustomHorizontalProgresNoNum(Context context, AttributeSet attrs) {
        // The horizontal default style gives determinate behaviour instead of a spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        float density = getResources().getDisplayMetrics().density;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomHorizontalProgresStyle);
        try {
            // Defaults: pink for the reached part and light grey for the rest; heights of 3dp and
            // 2dp, converted to px with density.
            reachPaint.setColor(typedArray.getColor(R.styleable.CustomHorizontalProgresStyle_HorizontalProgresReachColor, Color.rgb(255, 64, 129)));
            unReachPaint.setColor(typedArray.getColor(R.styleable.CustomHorizontalProgresStyle_HorizontalProgresUnReachColor, Color.rgb(224, 224, 224)));
            reachHeight = typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_HorizontalProgresReachHeight, 3 * density);
            unReachHeight = typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_HorizontalProgresUnReachHeight, 2 * density);
        } finally {
            // Recycled in finally so the TypedArray goes back to the pool even if reading an
            // attribute throws.
            typedArray.recycle();
        }
        setMax(100);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 with the default heights, max(6, 4) = 6 px, plus the top and bottom
        // padding.
        int height = (int) Math.ceil(Math.max(reachHeight, unReachHeight)) + getPaddingTop() + getPaddingBottom();
        // The width is taken from the spec as given, whatever its mode; the height honours the
        // parent's limit through resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Float arithmetic: with padding 10 on each side and a view width of 220, width is 200,
        // and progress 25 gives 10 + 200·25/100 = 60.
        float reached = left + width * getProgress() / getMax();
        float centre = getHeight() / 2f;
        // Stroke widths are set on every draw, since the paints keep no width from construction.
        reachPaint.setStrokeWidth(reachHeight);
        unReachPaint.setStrokeWidth(unReachHeight);
        canvas.drawLine(left, centre, reached, centre, reachPaint);
        // The unreached line starts exactly where the reached one ends, so at progress 0 only grey
        // shows and at 100 only the reached colour.
        canvas.drawLine(reached, centre, left + width, centre, unReachPaint);
    }
}
