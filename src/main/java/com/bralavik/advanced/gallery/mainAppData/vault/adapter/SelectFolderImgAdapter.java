/*
 * Shows albums as rows with a name, an item count and a thumbnail, and passes a row tap to
 * SelectFolderImgActivity.hideData with the album's bucket name. The caller supplies the list and
 * the activity; rows come from the gallery item layout and are bound by position. An album's
 * stored data path is loaded with Glide, and every album without one shows the photo icon.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.SelectFolderImgActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.model.HideAlbum;
import com.bralavik.advanced.gallery.mainAppData.vault.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SelectFolderImgAdapter extends RecyclerView.Adapter<SelectFolderImgAdapter.ViewHolder> {
    /**
     * The empty initial list is replaced by the constructor's argument, which is read by reference
     * for the count and for binding.
     */
    ArrayList<HideAlbum> albums = new ArrayList<>();
    Context context;
    SelectFolderImgActivity activity;

    public SelectFolderImgAdapter(Context context, ArrayList<HideAlbum> albums, SelectFolderImgActivity activity) {
        this.context=context;
        this.albums=albums;
        this.activity=activity;
        // Logs the class name through Utils on each construction.
        Utils.printLog("class==", "SelectFolderImgAdapter");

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
        // Any exception while binding is printed and swallowed, so the other rows still bind.
        try {
            HideAlbum album = albums.get(position);
            // Name, count and thumbnail are set on every bind, so a recycled row never shows
            // another album's.
            holder.folderNameView.setText(album.getBucketName());
            holder.folderCountView.setText(album.getTotalCount() + "");
            if (album.getData() != null) {
                // Glide keeps the photo placeholder in place until the data path loads.
                Glide.with(context).load(album.getData())
                        .placeholder(R.drawable.v_ic_photo_thumb)
                        .into(holder.thumbnailView);
            } else {
                holder.thumbnailView.setImageResource(R.drawable.v_ic_photo_thumb);
            }

            // Each bind attaches a new listener, which replaces the one from the row's previous
            // album.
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
