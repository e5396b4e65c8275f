package com.bralavik.advanced.gallery.mainAppData.tablay;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Intercepts a horizontal drag once it passes minSwipeDistance pixels from the touch-down point,
 * and lets paging be switched off entirely.
 */
public class CustomViewPager extends ViewPager {
    private float mTouchX;
    private boolean enabled;
    /**
     * Threshold in pixels, compared against the absolute x offset; for example a press at 100 then
     * a move to 131 gives dx 31 and is intercepted.
     */
    private static final int minSwipeDistance=30;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = true;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!enabled) return false;
        // The super call runs first, once, so ViewPager keeps tracking the gesture even when this
        // method then returns early.
        boolean intercepted = super.onInterceptTouchEvent(ev);
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mTouchX;
                // check dragging to right or left at least minimum distance
                if (Math.abs(dx) > minSwipeDistance) {
                    // consume event
                    return true;
                }
        }
        // other actions get ViewPager's own answer
        return intercepted;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is off every touch is refused here, so the pager neither scrolls nor
        // consumes the event.
        return  this.enabled ? super.onTouchEvent(ev) : false;
    }
    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
        Log.e("Tag:enabled","ok");
    }

}
