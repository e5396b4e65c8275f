package com.bralavik.advanced.gallery.mainAppData.gesturelibs;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator;
import com.alexvasilkov.gestures.transition.internal.FromRecyclerViewListener;
import com.alexvasilkov.gestures.transition.internal.IntoViewPagerListener;
import com.alexvasilkov.gestures.transition.tracker.FromTracker;
import com.alexvasilkov.gestures.transition.tracker.IntoTracker;
import com.alexvasilkov.gestures.views.interfaces.AnimatorView;

/**
 * <p>This class is used to properly setup {@link ViewsTransitionAnimator} instance,
 * linking a 'from' source with an 'into' target.</p>
 */
public class GestureTransitions<ID> {

    /**
     * Each instance owns one animator, and into() hands it back. For that reason from() and into()
     * must be called on the same instance.
     */
    // The animator's constructor is not public; the library's own GestureTransitions builds one,
    // and the listeners it sets there are replaced by this instance's from() and into().
    private final ViewsTransitionAnimator<ID> animator =
            com.alexvasilkov.gestures.transition.GestureTransitions.<ID>fromNone().into((AnimatorView) null);

    /**
     * Instances come only from the static from methods.
     */
    private GestureTransitions() {
    }

    /**
     * Sets a 'from' view that will be used (if not null) as an animation source for opening
     * 'into' view (see {@link #into(AnimatorView)}).
     */
    public static <ID> GestureTransitions<ID> from(final View view) {
        // The same view is used as the source whatever id is requested.
        return from(new ViewsTransitionAnimator.RequestListener<ID>() {
            @Override
            public void onRequestView(ID id) {
                getAnimator().setFromView(id, view);
            }
        });
    }

    /**
     * Sets a 'from' GridView that will be used (if not null) as an animation source for opening
     * 'into' view (see {@link #into(AnimatorView)}). Note, that each item of corresponding GridView
     * must NOT change it's position in the list.
     */
    public static <ID> GestureTransitions<ID> from(GridView view, FromTracker<ID> tracker) {
        // If building the listener throws, the error is printed and thrown on to the caller.
        try {
            return from(view, tracker, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * @see #from(GridView, FromTracker)
     */
    public static <ID> GestureTransitions<ID> from(GridView view, FromTracker<ID> tracker, boolean listenScroll) {
        try {
            // GridView uses this package's FromListViewListener. ListView, below, uses the
            // library's internal class of the same name.
            return from(new FromListViewListener<>(view, tracker, listenScroll));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Sets a 'from' ListView that will be used (if not null) as an animation source for opening
     * 'into' view (see {@link #into(AnimatorView)}). Note, that each item of corresponding ListView
     * must NOT change it's position in the list.
     */
    public static <ID> GestureTransitions<ID> from(ListView view, FromTracker<ID> tracker) {
        // Scroll tracking defaults to on.
        return from(view, tracker, true);
    }

    /**
     * @see #from(ListView, FromTracker)
     */
    public static <ID> GestureTransitions<ID> from(ListView view, FromTracker<ID> tracker, boolean listenScroll) {
        return from(new com.alexvasilkov.gestures.transition.internal.FromListViewListener<>(view, tracker, listenScroll));
    }

    /**
     * Sets a 'from' RecyclerView that will be used (if not null) as an animation source for opening
     * 'into' view (see {@link #into(AnimatorView)}). Note, that each item of corresponding
     * RecyclerView must NOT change it's position in the list.
     */
    public static <ID> GestureTransitions<ID> from(RecyclerView view, FromTracker<ID> tracker) {
        return from(view, tracker, true);
    }

    /**
     * @see #from(RecyclerView, FromTracker)
     */
    public static <ID> GestureTransitions<ID> from(RecyclerView view, FromTracker<ID> tracker,
                                                   boolean listenScroll) {
        return from(new FromRecyclerViewListener<>(view, tracker, listenScroll));
    }

    /**
     * Sets a 'from' {@link ViewsTransitionAnimator.RequestListener} to start a transition
     * from.
     */
    public static <ID> GestureTransitions<ID> from(ViewsTransitionAnimator.RequestListener<ID> listener) {
        try {
            GestureTransitions<ID> transitions = new GestureTransitions<>();
            // This is the only place the 'from' listener is set. Every other from overload ends
            // here.
            transitions.animator.setFromListener(listener);
            return transitions;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Sets a 'from' listener that reports no source view.
     */
    public static <ID> GestureTransitions<ID> fromNone() {
        return from(new ViewsTransitionAnimator.RequestListener<ID>() {
            @Override
            public void onRequestView(ID id) {
                // Every id is reported as having no source view.
                getAnimator().setFromNone(id);
            }
        });
    }

    /**
     * Sets destination ViewPager.
     *
     * @see #into(ViewsTransitionAnimator.RequestListener)
     */
    public ViewsTransitionAnimator<ID> into(ViewPager pager, IntoTracker<ID> tracker) {
        // The pager and tracker are wrapped into a 'to' listener and then handled like any other
        // listener.
        return into(new IntoViewPagerListener<>(pager, tracker));
    }

    /**
     * Sets a 'into' {@link ViewsTransitionAnimator.RequestListener} to finish a transition to.
     *
     * @return configured {@link ViewsTransitionAnimator} instance.
     */
    public ViewsTransitionAnimator<ID> into(ViewsTransitionAnimator.RequestListener<ID> listener) {
        animator.setToListener(listener);
        return animator;
    }

    /**
     * Sets a 'into' {@link AnimatorView} to make transition to.
     *
     * @return configured {@link ViewsTransitionAnimator} instance.
     */
    public ViewsTransitionAnimator<ID> into(final AnimatorView animatorView) {
        return into(new ViewsTransitionAnimator.RequestListener<ID>() {
            @Override
            public void onRequestView(ID id) {
                // Every requested id transitions into this one AnimatorView.
                getAnimator().setToView(id, animatorView);
            }
        });
    }

}
