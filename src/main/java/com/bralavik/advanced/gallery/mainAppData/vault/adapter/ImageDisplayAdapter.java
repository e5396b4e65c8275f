/*
 * Shows image thumbnails in a RecyclerView and lets the user toggle each one in or out of a
 * multi-selection. The selection lives in ImageDisplayActivity rather than here: a static boolean
 * array indexed by adapter position, and the activity's selectedFile list of positions. A tap on a
 * row or on its checkbox updates both, refreshes every row, shows or hides the activity's bottom
 * bar and select-all icon, and rewrites the counter text. Each bind reads the array to restore the
 * row's checkbox, so the array must cover every position in the image list.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.ImageDisplayActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.model.Image2;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageDisplayAdapter extends RecyclerView.Adapter<ImageDisplayAdapter.ViewHolder> {
    private final TypedValue mTypedValue = new TypedValue();
    ImageDisplayActivity activity;
    private int mBackground;
    /**
     * The caller's list, held by reference; the item count, thumbnail paths and positions all
     * index into it.
     */
    private ArrayList<Image2> mValues;

    public ImageDisplayAdapter(Context context, ArrayList<Image2> images, ImageDisplayActivity activity) {
        // The background resource is read from mTypedValue once, here, and onCreateViewHolder
        // applies it to every inflated row.
        mBackground = mTypedValue.resourceId;

        mValues = images;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Tapping the row toggles the image at the position captured for this bind.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImageDisplayActivity.thumbnailsselection[position]) {
                    ImageDisplayActivity.thumbnailsselection[position] = false;

                    if (holder.chSelection.isChecked()) {
                        holder.chSelection.setChecked(false);
                        holder.chSelection.setVisibility(View.GONE);
                    }
                    // Removal uses the index found for the position, so a position that is not in
                    // the list (indexOf gives -1) leaves the list unchanged.
                    int removeIndex = activity.selectedFile.indexOf(position);
                    if (removeIndex >= 0) {
                        activity.selectedFile.remove(removeIndex);
                    }
                } else {
                    ImageDisplayActivity.thumbnailsselection[position] = true;
                    holder.chSelection.setChecked(true);
                    holder.chSelection.setVisibility(View.VISIBLE);
                    activity.selectedFile.add(position);
                }
                // Rebinding every row reapplies each checkbox state from the array.
                activity.adapter.notifyDataSetChanged();
                // Example: the first selection makes the size 1, which turns on selection mode and
                // shows the bar; removing the last one makes it 0 and hides the bar again.
                if (activity.selectedFile.size() > 0) {
                    activity.longclick = true;
                    activity.rlBottom.setVisibility(View.VISIBLE);
                    activity.ivCheckAll.setVisibility(View.VISIBLE);
                } else {
                    activity.longclick = false;
                    activity.rlBottom.setVisibility(View.GONE);
                    activity.ivCheckAll.setVisibility(View.GONE);
                }

                // With three images selected, the label reads ADD TO VAULT(3).
                activity.txtPhotos.setText("ADD TO VAULT(" + activity.selectedFile.size() + ")");
            }
        });

        // The checkbox repeats the row's toggle step for step, so both targets leave the array,
        // the list and the bar in the same state; any change must be made in both places.
        holder.chSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImageDisplayActivity.thumbnailsselection[position]) {
                    ImageDisplayActivity.thumbnailsselection[position] = false;

                    if (holder.chSelection.isChecked()) {
                        holder.chSelection.setChecked(false);
                        holder.chSelection.setVisibility(View.GONE);
                    }
                    int removeIndex = activity.selectedFile.indexOf(position);
                    if (removeIndex >= 0) {
                        activity.selectedFile.remove(removeIndex);
                    }
                } else {
                    ImageDisplayActivity.thumbnailsselection[position] = true;
                    holder.chSelection.setChecked(true);
                    holder.chSelection.setVisibility(View.VISIBLE);
                    activity.selectedFile.add(position);
                }
                activity.adapter.notifyDataSetChanged();
                if (activity.selectedFile.size() > 0) {
                    activity.longclick = true;
                    activity.rlBottom.setVisibility(View.VISIBLE);
                    activity.ivCheckAll.setVisibility(View.VISIBLE);
                } else {
                    activity.longclick = false;
                    activity.rlBottom.setVisibility(View.GONE);
                    activity.ivCheckAll.setVisibility(View.GONE);
                }

                activity.txtPhotos.setText("ADD TO VAULT(" + activity.selectedFile.size() + ")");
            }

        });


        // Glide loads the path from getMoviePath, fitted to the center, and shows the photo
        // placeholder until it arrives.
        Glide.with(holder.mImageView.getContext())
                .load(mValues.get(position).getMoviePath())
                .fitCenter()
                .placeholder(R.drawable.v_ic_photo_thumb)
                .into(holder.mImageView);


        // Rows are recycled, so the checkbox is set from the array on every bind: checked and
        // visible when selected, unchecked and gone otherwise.
        if (ImageDisplayActivity.thumbnailsselection[position]) {
            holder.chSelection.setChecked(true);
            holder.chSelection.setVisibility(View.VISIBLE);
            Log.e("Tag:Checked", "True");
        } else {
            holder.chSelection.setChecked(false);
            holder.chSelection.setVisibility(View.GONE);
            Log.e("Tag:Checked", "False");
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_v_item_image_display, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }


    /**
     * Caches the row view, its thumbnail and its selection checkbox, found once when the row is
     * inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mImageView;
        public final AppCompatCheckBox chSelection;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = view.findViewById(R.id.iv_thumbnail);
            chSelection = view.findViewById(R.id.ch_selection);

        }
    }
}
