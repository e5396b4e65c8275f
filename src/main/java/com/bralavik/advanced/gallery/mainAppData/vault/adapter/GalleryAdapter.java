/*
 * Lists photo folders, one GalleryPhotoAlbum per row with its bucket name, picture count and cover
 * image, and lets the user choose several folders at once. Selection state is shared with the
 * owning GalleryActivity through its thumbnailsselection array, its selectedFolder list of
 * positions and its longTouch flag. A long press selects a folder and turns selection mode on.
 * After that, taps on the row or its checkbox toggle folders, while taps outside selection mode
 * start ImageDisplayActivity for the folder's bucket name with request code 777. After each
 * change, the activity's menu layout and select-folder icon are shown when selectedFolder is
 * non-empty and hidden otherwise.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.GalleryActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.ImageDisplayActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.model.GalleryPhotoAlbum;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    /**
     * The empty list set here is replaced by the constructor argument, which is kept rather than
     * copied.
     */
    ArrayList<GalleryPhotoAlbum> albums = new ArrayList<>();
    Context context;
    GalleryActivity activity;


    public GalleryAdapter(ArrayList<GalleryPhotoAlbum> albums, Context context, GalleryActivity activity) {
        this.context = context;
        this.albums = albums;
        this.activity = activity;
    }

    /**
     * Sets only an empty list and leaves context and activity null; with zero items no row is ever
     * bound, so those fields are not reached.
     */
    public GalleryAdapter() {
        this.albums = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Any exception during binding is printed and swallowed, leaving the rest of the row
        // unbound.
        try {

            holder.folderNameView.setText((albums.get(position)).getBucketName());
            // The count is shown with a trailing space; for example, 12 becomes "12 ".
            holder.picCountView.setText(String.valueOf((albums.get(position)).getTotalCount()) + " ");
            Glide.with(context).load((albums.get(position)).getData()).placeholder(R.drawable.v_ic_photo_thumb).into(holder.photoView);

            // Three-way tap rule: a selected folder is deselected, outside selection mode the
            // folder opens, and otherwise the folder is selected.
            holder.photoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (activity.thumbnailsselection[position]) {

                        activity.thumbnailsselection[position] = false;

                        if (holder.checkBox.isChecked()) {
                            holder.checkBox.setChecked(false);
                            holder.checkBox.setVisibility(View.GONE);
                        }

                        // The entry is removed by the index where the position was found, not by
                        // treating the position itself as an index. An index of -1 means the
                        // position is not listed, and nothing is removed.
                        int pos = activity.selectedFolder.indexOf(position);

                        if (pos >= 0) {
                            activity.selectedFolder.remove(pos);
                        }
                    }
                    else if (!activity.longTouch) {

                        v.getContext();
                        Intent intent = new Intent(context, ImageDisplayActivity.class);
                        // The bucket name is the only extra, and the result returns to the
                        // activity under request code 777.
                        intent.putExtra("BucketName", albums.get(position).getBucketName());
                        activity.startActivityForResult(intent, 777);

                    }else {

                        activity.thumbnailsselection[position] = true;

                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.checkBox.setChecked(true);

                        activity.selectedFolder.add(position);

                    }

                    // Example: with folder 3 as the only selection, tapping it empties
                    // selectedFolder, so longTouch becomes false and the menu hides. The next tap
                    // on any folder opens it instead of selecting it.
                    if (activity.selectedFolder.size() > 0) {

                        activity.longTouch = true;
                        activity.lnrMenuLayout.setVisibility(View.VISIBLE);
                        activity.ivSelectFolder.setVisibility(View.VISIBLE);


                    } else {

                        activity.longTouch = false;
                        activity.lnrMenuLayout.setVisibility(View.GONE);
                        activity.ivSelectFolder.setVisibility(View.GONE);
                    }
                }
            });

            holder.photoLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {


                    // Long press selects; a folder already selected is not listed again.
                    activity.thumbnailsselection[position] = true;
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(true);
                    if (!activity.selectedFolder.contains(position)) {
                        activity.selectedFolder.add(position);
                    }

                    // After a long press the list always holds at least this position, so only the
                    // first branch runs.
                    if (activity.selectedFolder.size()> 0) {
                        activity.longTouch = true;
                        activity.lnrMenuLayout.setVisibility(View.VISIBLE);
                        activity.ivSelectFolder.setVisibility(View.VISIBLE);
                    } else {
                        activity.longTouch = false;
                        activity.lnrMenuLayout.setVisibility(View.GONE);
                        activity.ivSelectFolder.setVisibility(View.GONE);
                    }


                    // Returning true consumes the long press, so the row's click listener is not
                    // also triggered.
                    return true;
                }
            });

            // Mirrors the row listener, except that on deselection it unticks and hides the box
            // whether or not it reports itself as checked.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (activity.thumbnailsselection[position]) {

                        activity.thumbnailsselection[position] = false;

                        // The box has already unticked itself when it was tapped.
                        holder.checkBox.setChecked(false);
                        holder.checkBox.setVisibility(View.GONE);

                        int pos = activity.selectedFolder.indexOf(position);

                        if (pos >= 0) {
                            activity.selectedFolder.remove(pos);
                        }
                    }

                    else if(!activity.longTouch) {

                        Context context = v.getContext();
                        Intent intent = new Intent(GalleryAdapter.this.context, ImageDisplayActivity.class);
                        intent.putExtra("BucketName", albums.get(position).getBucketName());
                        activity.startActivityForResult(intent, 777);

                    }else {
                        activity.thumbnailsselection[position] = true;

                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.checkBox.setChecked(true);

                        activity.selectedFolder.add(position);

                    }

                    if (activity.selectedFolder.size() > 0) {

                        activity.longTouch = true;
                        activity.lnrMenuLayout.setVisibility(View.VISIBLE);
                        activity.ivSelectFolder.setVisibility(View.VISIBLE);


                    } else {

                        activity.longTouch = false;
                        activity.lnrMenuLayout.setVisibility(View.GONE);
                        activity.ivSelectFolder.setVisibility(View.GONE);
                    }
                }
            });


            // Runs on every bind, so a recycled row shows this folder's selection state and not
            // the previous folder's.
            if (activity.thumbnailsselection[position]) {

                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.checkBox.setChecked(false);
            }

        }catch (Exception e){

            e.printStackTrace();
        }
    }

    /**
     * Inflates the row without attaching it; RecyclerView attaches it.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.gallery_v_item_gallery, parent, false));
    }

    /**
     * Callback contract that receives the position of a tapped picture.
     */
    public interface itemClickListener {
        void onPicClicked(int picPosition);
    }

    /**
     * Holds the row views found once at creation; photoLayout is the touch target for both clicks
     * and long presses.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView photoView;
        TextView folderNameView, picCountView;
        RelativeLayout photoLayout;
        CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            this.photoView = view.findViewById(R.id.iv_photo);
            this.folderNameView = view.findViewById(R.id.txt_folderName);
            this.picCountView = view.findViewById(R.id.txt_folderPic);
            this.photoLayout = view.findViewById(R.id.lnr_photoLayout);
            this.checkBox = view.findViewById(R.id.ch_selection);


        }
    }

}
