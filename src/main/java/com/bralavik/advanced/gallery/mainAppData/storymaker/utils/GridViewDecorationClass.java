/*
 * Sets the offsets of each item in a RecyclerView grid of mGridSize columns, so that items are
 * spaced by mSizeGridSpacingPx while the first row has no top gap and the outer columns have no
 * outer gap. The column comes from the adapter position modulo the grid size. mNeedLeftSpacing
 * carries over from one call to the next, so the result depends on items being measured in
 * position order.
 */
package com.bralavik.advanced.gallery.mainAppData.storymaker.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridViewDecorationClass extends RecyclerView.ItemDecoration {
    private int mSizeGridSpacingPx;
    private int mGridSize;

    private boolean mNeedLeftSpacing = false;

    public GridViewDecorationClass(int gridSpacingPx, int gridSize) {
        mSizeGridSpacingPx = gridSpacingPx;
        mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gridSize = mGridSize;

        // For example, width 1000, 3 columns and spacing 30 give column_width 333, adjusted_width
        // 313 and leftMargin 20. Positions 0, 1 and 2 then get left/right offsets of 0/20, 10/10
        // and 20/0, so each item is 313 wide with 30 between neighbours. A gridSize of 0 would
        // divide by zero.
        int column_width = parent.getWidth() / mGridSize;
        int adjusted_width = (int) ((parent.getWidth() - ((float) mSizeGridSpacingPx * (gridSize - 1))) / gridSize);
        int leftMargin = column_width - adjusted_width;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int itemPosition = lp.getViewAdapterPosition();

        if (itemPosition < mGridSize) {
            outRect.top = 0;
        } else {
            outRect.top = mSizeGridSpacingPx;
        }

        if (itemPosition % mGridSize == 0) {
            outRect.left = 0;
            outRect.right = leftMargin;
            mNeedLeftSpacing = true;
        } else if ((itemPosition + 1) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.right = 0;
            outRect.left = leftMargin;
        } else if (mNeedLeftSpacing) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx - leftMargin;
            outRect.right = mSizeGridSpacingPx - leftMargin;
        } else if ((itemPosition + 2) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - leftMargin;
        }
        else {
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
            mNeedLeftSpacing = false;
            outRect.right = mSizeGridSpacingPx - leftMargin;
        }
        outRect.bottom = 0;
    }
}
