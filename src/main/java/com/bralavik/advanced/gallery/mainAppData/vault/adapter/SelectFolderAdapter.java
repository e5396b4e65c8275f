/*
 * Shows albums as rows with a name, an item count and a thumbnail, and passes a tap on a row to
 * SelectFolderActivity.hideData with that album's bucket name. The caller supplies the album list
 * and the activity; rows are inflated from the gallery item layout and bound by position from that
 * list. An album's stored data path is loaded as its thumbnail with Glide, and an album without
 * one gets a built-in icon chosen by its position.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.SelectFolderActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.model.HideAlbum;
import com.bralavik.advanced.gallery.mainAppData.vault.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SelectFolderAdapter extends RecyclerView.Adapter<SelectFolderAdapter.ViewHolder> {
    /**
     * The empty initial list is replaced by the constructor's argument, which is then read by
     * reference for the count and for binding.
     */
    ArrayList<HideAlbum> albums = new ArrayList<>();
    Context context;
    SelectFolderActivity activity;

    public SelectFolderAdapter(Context context, ArrayList<HideAlbum> albums, SelectFolderActivity activity) {
        this.context=context;
        this.albums=albums;
        this.activity=activity;
        // Logs the class name through Utils on each construction.
        Utils.printLog("class==", "SelectFolderAdapter");

    }
    /**
     * Holds the name, count and thumbnail views found once per inflated row, plus the row itself
     * as the click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView folderNameView, folderCountView;
        ImageView thumbnailView;
        View rootView;


        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView=itemView;
            folderNameView = itemView.findViewById(R.id.txt_folderName);
            folderCountView = itemView.findViewById(R.id.txt_folderPic);
            thumbnailView = itemView.findViewById(R.id.iv_photo);



        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_v_item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, so the rest of the list still
        // binds.
        try {
            HideAlbum album = albums.get(position);
            // Name and count are set on every bind, so a recycled row never shows another
            // album's values.
            holder.folderNameView.setText(album.getBucketName());
            holder.folderCountView.setText(album.getTotalCount() + "");
            if (album.getData() != null) {
                // Glide shows the photo placeholder until the album's data path loads.
                Glide.with(context).load(album.getData())
                        .placeholder(R.drawable.v_ic_photo_thumb)
                        .into(holder.thumbnailView);
            }else {
                // When an album has no data, position 1 gets the video icon and other rows the
                // photo icon.
                if (position == 1) {
                    holder.thumbnailView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.v_ic_video_thumb));
                } else {
                    holder.thumbnailView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.v_ic_photo_thumb));
                }
            }
            // A new listener is attached on each bind and replaces the one left from the row's
            // previous album.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The album bound to this row names the folder.
                    activity.hideData(album.getBucketName());
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
