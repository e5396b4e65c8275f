/*
 * Stand-in for the BubbleTabBar library's tab bar (io.ak1, not served by any registry here): a row whose
 * child views in the layout are its tabs. A tap on a tab selects it and reports that child's id.
 */
package io.ak1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BubbleTabBar extends LinearLayout {
    private OnBubbleClickListener listener;

    public BubbleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(position, true);
                }
            });
        }
        setSelected(0, false);
    }

    public void addBubbleListener(OnBubbleClickListener listener) {
        this.listener = listener;
    }

    public void setSelected(int position, boolean callListener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (callListener && listener != null && position < getChildCount()) {
            listener.onBubbleClick(getChildAt(position).getId());
        }
    }
}
