/*
 * Shows a bottom sheet whose title and item list come from the arguments that newInstance stores.
 * Item taps go to a listener set separately with setListener. Both an item tap and cancel dismiss
 * the sheet, but only an item tap reports, giving its index in the items array.
 */
package com.bralavik.advanced.gallery.mainAppData.extra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralavik.advanced.gallery.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet listing a title and items; a tap on an item reports its position and closes it.
 */
public class BottomDialog extends BottomSheetDialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_ITEMS = "items";

    /**
     * Held only in this field, not in the arguments; while it is null an item tap just closes the
     * sheet.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void click(int position);
    }

    /**
     * Title and items go into the arguments Bundle, which the fragment manager keeps when it
     * recreates the fragment.
     */
    public static BottomDialog newInstance(String title, String[] items) {
        BottomDialog dialog = new BottomDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putStringArray(ARG_ITEMS, items);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_bottom_lib_layout, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString(ARG_TITLE));
        ListView listView = view.findViewById(R.id.bottom_lib_listView);
        // Items appear in array order, so the tapped position is the index into the items array.
        listView.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.gallery_bottom_lib_item,
                getArguments().getStringArray(ARG_ITEMS)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                if (listener != null) {
                    // The listener runs before dismiss, while the sheet is still showing.
                    listener.click(position);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
