/*
 * A RecyclerView with a three-column grid layout and an inner adapter that binds twelve key cells
 * in KEYS order. Each tap reaches onKey, which edits the PIN string mPin, capped at mPinLength
 * characters. onKey then mirrors the new length onto the attached IndicatorDots, if any, and
 * notifies the listener, if one is set. attachIndicatorDots and setPinLength keep the dot count
 * equal to mPinLength.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.vault.adapter.PinLockListener;

/**
 * The PIN keypad: digits 1 to 9, 0 and a delete key in a three-column grid. It builds the PIN,
 * keeps the attached dots in step and reports each change, the full PIN and an emptied field.
 */
public class PinLockView extends RecyclerView {
    /**
     * The erase-to-the-left symbol; it is both shown on the key and compared in onKey to recognise
     * delete.
     */
    private static final String DELETE_KEY = "\u232B";
    /**
     * Grid order is row by row: 1–3, 4–6, 7–9, then a blank cell, 0 and delete. The blank entry
     * gets no click listener.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE_KEY};

    /**
     * The digits typed so far; never longer than mPinLength.
     */
    private String mPin = "";
    /**
     * Defaults to 4 unless the pinLength attribute overrides it.
     */
    private int mPinLength = 4;
    private int mTextColor;
    private float mTextSize;
    private IndicatorDots mIndicatorDots;
    private PinLockListener mPinLockListener;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinLockView);
        try {
            mPinLength = typedArray.getInt(R.styleable.PinLockView_pinLength, mPinLength);
            mTextColor = typedArray.getColor(R.styleable.PinLockView_keypadTextColor, Color.WHITE);
            // The default size is 28sp, converted to px here; keys later apply it in px units.
            mTextSize = typedArray.getDimension(R.styleable.PinLockView_keypadTextSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getResources().getDisplayMetrics()));
        } finally {
            typedArray.recycle();
        }
        // The span count of 3 is what turns the twelve KEYS into four rows.
        setLayoutManager(new LTRGridLayoutManager(context, 3));
        setAdapter(new KeyAdapter());
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        mIndicatorDots = indicatorDots;
        // Builds one dot per digit right away, so the dots must be attached before they can track
        // the typing.
        mIndicatorDots.setPinLength(mPinLength);
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        mPinLockListener = pinLockListener;
    }

    public void setPinLength(int pinLength) {
        mPinLength = pinLength;
        // Without attached dots only the length changes; dots attached later pick up the new
        // length then.
        if (mIndicatorDots != null) {
            mIndicatorDots.setPinLength(pinLength);
        }
    }

    /** Clears the typed PIN and the dots. */
    public void resetPinLockView() {
        mPin = "";
        if (mIndicatorDots != null) {
            mIndicatorDots.updateDot(0);
        }
    }

    /**
     * Example with length 4: typing 1, 2, 3 gives onPinChange(3, "123"); typing 4 gives
     * onPinChange(4, "1234") followed by onComplete("1234"). A fifth digit is ignored. Deleting
     * back to "" calls onEmpty and not onPinChange.
     */
    private void onKey(String key) {
        if (key.equals(DELETE_KEY)) {
            if (mPin.isEmpty()) {
                // Delete on an empty PIN does nothing: no dot update and no callback.
                return;
            }
            mPin = mPin.substring(0, mPin.length() - 1);
        } else if (mPin.length() < mPinLength) {
            mPin = mPin + key;
        } else {
            // A digit beyond the length limit is dropped silently, so onComplete fires only once
            // per fill.
            return;
        }
        // The dots are updated even when no listener is set.
        if (mIndicatorDots != null) {
            mIndicatorDots.updateDot(mPin.length());
        }
        if (mPinLockListener == null) {
            return;
        }
        if (mPin.isEmpty()) {
            mPinLockListener.onEmpty();
        } else {
            mPinLockListener.onPinChange(mPin.length(), mPin);
            // Checked after onPinChange, so listeners always see the change before the completion.
            if (mPin.length() == mPinLength) {
                mPinLockListener.onComplete(mPin);
            }
        }
    }

    private class KeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView keyView = new TextView(parent.getContext());
            // Each key is 72dp high, converted to px for the layout params.
            int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics()));
            keyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextColor(mTextColor);
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(keyView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final String key = KEYS[position];
            ((TextView) holder.itemView).setText(key);
            // A listener is set or cleared on every bind, because recycled views may carry one
            // from another position.
            holder.itemView.setOnClickListener(key.isEmpty() ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always 12 cells, one per entry in KEYS.
            return KEYS.length;
        }
    }
}
