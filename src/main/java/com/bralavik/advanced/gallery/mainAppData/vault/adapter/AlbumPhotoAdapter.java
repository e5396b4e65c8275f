/*
 * Shows the pictures of one vault album in a grid and drives a multi-select mode whose state lives
 * in the owning AlbumPhotoActivity. That state is the per-position thumbnailsselection array, the
 * selectedFile list of positions and the longclick flag. A long press on a cell always selects it
 * and switches selection mode on. After that, taps on a cell or its checkbox toggle it, while taps
 * outside selection mode open FullScreenViewActivity for that position with request code 1. After
 * each change, the activity's menu layout and check-all icon are shown when selectedFile is
 * non-empty and hidden otherwise, so selection mode ends once the last item is deselected.
 * Thumbnails come from this adapter's string list, but the viewer's path comes from the activity's
 * fileList, so the two lists must line up by position.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.AlbumPhotoActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.FullScreenViewActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AlbumPhotoAdapter extends RecyclerView.Adapter<AlbumPhotoAdapter.PicHolder> {
    private Context mContext;
    /**
     * Holds the caller's list object, so getItemCount follows the caller's later changes to it.
     */
    private List<String> mValues;
    AlbumPhotoActivity activity;

    public AlbumPhotoAdapter(Context mContext, ArrayList<String> mValues, AlbumPhotoActivity activity) {
        this.mValues = new ArrayList<>();
        this.mContext = mContext;
        this.mValues = mValues;
        this.activity = activity;
        Utils.printLog("class==","AlbumPhotoAdapter");

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Inflates a grid cell without attaching it to the parent; RecyclerView attaches it.
     */
    @Override
    public AlbumPhotoAdapter.PicHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PicHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.gallery_v_item_image_display, viewGroup, false));
    }

    /**
     * Views of one cell; mBoundString records the path set on this cell by its latest bind.
     */
    public class PicHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox checkBox;
        public String mBoundString;
        public final View mView;
        public ImageView ivThumbnail;


        public PicHolder(View view) {
            super(view);
            mView = view;
            this.ivThumbnail = view.findViewById(R.id.iv_thumbnail);
            checkBox = view.findViewById(R.id.ch_selection);
        }
    }

    /**
     * All three listeners capture this bind's position and use it to index thumbnailsselection,
     * selectedFile and fileList.
     */
    @Override
    public void onBindViewHolder(final PicHolder picHolder, final int position) {


        // An exception anywhere in binding, such as a position past the end of
        // thumbnailsselection, is printed, and the rest of the bind is skipped.
        try {
            picHolder.mBoundString = this.mValues.get(position);

            // Checkbox taps follow the same three-way rule as taps on the cell: deselect if
            // selected, open the viewer outside selection mode, otherwise select.
            picHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Example: with positions 2 and 5 selected, tapping 5 clears its flag and
                    // removes it from selectedFile, leaving one entry, so selection mode stays on.
                    // Tapping 2 next empties the list and turns selection mode off.
                    if(activity.thumbnailsselection[position]){

                        activity.thumbnailsselection[position] = false;

                        if (picHolder.checkBox.isChecked()) {
                            picHolder.checkBox.setChecked(false);
                            picHolder.checkBox.setVisibility(View.GONE);
                        }

                        // Removal goes by the index where the position was found, not by the
                        // position value. A position not in the list gives -1, and nothing is
                        // removed.
                        int pos = AlbumPhotoActivity.selectedFile.indexOf(position);

                        if (pos >= 0) {
                            activity.selectedFile.remove(pos);
                        }

                        Log.e("Tag:size",AlbumPhotoActivity.selectedFile.size()+"*");

                    }else if(!activity.longclick) {

                        Intent intent = new Intent(v.getContext(), FullScreenViewActivity.class);

                        Bundle bundle = new Bundle();

                        // The extras use the keys "pathe", "postion" and "title" exactly as
                        // spelled here, and the receiving screen has to read the same keys.
                        bundle.putString("pathe", activity.fileList.get(position));
                        bundle.putInt("postion", position);
                        bundle.putString("title", activity.title);
                        intent.putExtras(bundle);

                        activity.startActivityForResult(intent, 1);

                    }else {
                        activity.thumbnailsselection[position] = true;

                        picHolder.checkBox.setVisibility(View.VISIBLE);
                        picHolder.checkBox.setChecked(true);

                        activity.selectedFile.add(position);

                    }

                    // Selection mode and the menu visibility are set from the list size after
                    // every tap rather than toggled, so an empty list always means selection mode
                    // is off.
                    if (activity.selectedFile.size() > 0) {

                        activity.longclick = true;
                        activity.lnrMenuLayout.setVisibility(View.VISIBLE);
                        activity.ivCheckAll.setVisibility(View.VISIBLE);


                    } else {

                        activity.longclick = false;
                        activity.lnrMenuLayout.setVisibility(View.GONE);
                        activity.ivCheckAll.setVisibility(View.GONE);
                    }

                }
            });

            // Same handling as the checkbox listener, with selectedFile reached through the
            // activity instance throughout.
            picHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("Tag:ClickPosition",String.valueOf(position));

                    if(activity.thumbnailsselection[position]){

                        activity.thumbnailsselection[position] = false;

                        if (picHolder.checkBox.isChecked()) {
                            picHolder.checkBox.setChecked(false);
                            picHolder.checkBox.setVisibility(View.GONE);
                        }

                        int pos = activity.selectedFile.indexOf(position);

                        if (pos >= 0) {
                            activity.selectedFile.remove(pos);

                        }

                        Log.e("Tag:size",activity.selectedFile.size()+"*");

                    }else if(!activity.longclick) {

                        Intent intent = new Intent(view.getContext(), FullScreenViewActivity.class);

                        Bundle bundle = new Bundle();

                        bundle.putString("pathe", activity.fileList.get(position));
                        bundle.putInt("postion", position);
                        bundle.putString("title", activity.title);
                        intent.putExtras(bundle);

                        activity.startActivityForResult(intent, 1);

                    }else {
                        activity.thumbnailsselection[position] = true;

                        picHolder.checkBox.setVisibility(View.VISIBLE);
                        picHolder.checkBox.setChecked(true);

                        activity.selectedFile.add(position);

                    }

                    if (activity.selectedFile.size() > 0) {

                        activity.longclick = true;
                        activity.lnrMenuLayout.setVisibility(View.VISIBLE);
                        activity.ivCheckAll.setVisibility(View.VISIBLE);


                    } else {

                        activity.longclick = false;
                        activity.lnrMenuLayout.setVisibility(View.GONE);
                        activity.ivCheckAll.setVisibility(View.GONE);
                    }

                }
            });


            // A long press always selects; a cell already selected is not listed again.
            picHolder.mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {


                    activity.thumbnailsselection[position] = true;
                    picHolder.checkBox.setVisibility(View.VISIBLE);
                    picHolder.checkBox.setChecked(true);
                    if (!activity.selectedFile.contains(position)) {
                        activity.selectedFile.add(position);
                    }

                    // After a long press the list holds at least this position, so only the first
                    // branch can run here.
                    if (activity.selectedFile.size()> 0) {
                        activity.longclick = true;
                        activity.lnrMenuLayout.setVisibility(View.VISIBLE);
                        activity.ivCheckAll.setVisibility(View.VISIBLE);
                    } else {
                        activity.longclick = false;
                        activity.lnrMenuLayout.setVisibility(View.GONE);
                        activity.ivCheckAll.setVisibility(View.GONE);
                    }


                    // Returning true consumes the press, so the ordinary click listener does not
                    // also fire for it.
                    return true;
                }
            });

            // Only positions inside the activity's fileList get a real thumbnail and a checkbox
            // synced to thumbnailsselection; other positions get the placeholder drawable.
            if (activity.fileList.size() > 0 && position < activity.fileList.size()) {

                Glide.with(this.mContext).load(this.mValues.get(position)).placeholder(R.drawable.v_ic_photo_thumb).into(picHolder.ivThumbnail);


                // Both visibility and checked state are reset on every bind, so a recycled cell
                // does not show another picture's selection.
                if (activity.thumbnailsselection[position]) {

                    picHolder.checkBox.setVisibility(View.VISIBLE);
                    picHolder.checkBox.setChecked(true);
                } else {
                    picHolder.checkBox.setVisibility(View.GONE);
                    picHolder.checkBox.setChecked(false);
                }
            } else {

                picHolder.ivThumbnail.setImageDrawable(activity.getResources().getDrawable(R.drawable.v_ic_photo_thumb));

                boolean b = activity.thumbnailsselection[position];


            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
