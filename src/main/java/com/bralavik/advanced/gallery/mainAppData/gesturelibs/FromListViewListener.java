/*
 * Adapts a GridView as the 'from' side of the gesture transition animator: it reports whether a
 * position is on screen and jumps the grid to a position. With listenScroll set, it also keeps the
 * animator's source view in step with the grid while it scrolls.
 */
package com.bralavik.advanced.gallery.mainAppData.gesturelibs;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.alexvasilkov.gestures.transition.tracker.FromTracker;

public class FromListViewListener<ID> extends FromBaseListener<GridView, ID> {

    // Set listenScroll to true only if current view can be scrolled while user opens image
    public FromListViewListener(GridView view, final FromTracker<ID> tracker, boolean listenScroll) {
        super(view, tracker, listenScroll);

        if (listenScroll) {
            view.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisiblePosition, int visibleItemCount, int totalCount) {
                    // A scroll matters only while the animator has a requested item; no animator
                    // or no request leaves id null.
                    ID id = getAnimator() == null ? null : getAnimator().getRequestedId();

                    if (id != null) {
                        int position = tracker.getPositionById(id);

                        // Half-open range: with firstVisiblePosition 10 and visibleItemCount 6,
                        // only positions 10 to 15 rebind the source view.
                        if (position >= firstVisiblePosition && position < firstVisiblePosition + visibleItemCount) {
                            View newView = tracker.getViewById(id);

                            if (newView != null) {
                                getAnimator().setFromView(id, newView);
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }
            });
        }
    }

    @Override
    public boolean isItemVisible(GridView view, int position) {
        // Both ends inclusive: first 10 and last 15 accept positions 10 through 15.
        return position >= view.getFirstVisiblePosition() && position <= view.getLastVisiblePosition();
    }

    @Override
    public void scrollToItem(GridView view, int position) {
        view.setSelection(position);
    }

}
