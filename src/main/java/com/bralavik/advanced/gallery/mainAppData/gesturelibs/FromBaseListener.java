package com.bralavik.advanced.gallery.mainAppData.gesturelibs;

import android.view.View;

import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator;
import com.alexvasilkov.gestures.transition.tracker.FromTracker;

/**
 * A 'from' listener over a list-like view: on a request it finds the item's view through the
 * tracker and hands it to the animator, scrolling to the item when it is not shown.
 */
public abstract class FromBaseListener<P extends View, ID> extends ViewsTransitionAnimator.RequestListener<ID> {
    private final P parentView;
    private final FromTracker<ID> tracker;
    private final boolean autoScroll;

    FromBaseListener(P parentView, FromTracker<ID> tracker, boolean autoScroll) {
        this.parentView = parentView;
        this.tracker = tracker;
        this.autoScroll = autoScroll;
    }

    public abstract boolean isItemVisible(P parentView, int position);

    public abstract void scrollToItem(P parentView, int position);

    @Override
    public void onRequestView(ID id) {
        // A negative position means the tracker does not know this id.
        int position = tracker.getPositionById(id);
        // The item's view is used only when the item is visible.
        View view = position < 0 || !isItemVisible(parentView, position) ? null : tracker.getViewById(id);
        if (view != null) {
            getAnimator().setFromView(id, view);
            return;
        }
        // The animator is told there is no view for now.
        getAnimator().setFromNone(id);
        if (position >= 0 && autoScroll) {
            // Once the item scrolls into sight the owner sets it as the 'from' view.
            scrollToItem(parentView, position);
        }
    }
}
