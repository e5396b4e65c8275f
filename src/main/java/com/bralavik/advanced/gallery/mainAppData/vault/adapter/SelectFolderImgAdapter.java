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

/**
 * Same as SelectFolderAdapter, but it reports to SelectFolderImgActivity and sets no fallback icon
 * when an album has no data.
 */
public class SelectFolderImgAdapter extends RecyclerView.Adapter<SelectFolderImgAdapter.ViewHolder> {
    ArrayList<HideAlbum> albums = new ArrayList<>();
    Context context;
    SelectFolderImgActivity activity;

    public SelectFolderImgAdapter(Context context, ArrayList<HideAlbum> albums, SelectFolderImgActivity activity) {
        this.context=context;
        this.albums=albums;
        this.activity=activity;
        Utils.printLog("class==", "SelectFolderImgAdapter");

    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView folderNameView, folderCountView;
        ImageView thumbnailView;
        View rootView;


        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView=itemView;
            folderNameView = (TextView) itemView.findViewById(R.id.txt_folderName);
            folderCountView = (TextView) itemView.findViewById(R.id.txt_folderPic);
            thumbnailView = (ImageView) itemView.findViewById(R.id.iv_photo);



        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_v_item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any failure while binding is caught and printed, and the row keeps its earlier content.
        try {
            HideAlbum album = albums.get(position);
            if (album.getBucketName() != null) {
                holder.folderNameView.setText(album.getBucketName());
            }
            // A zero count leaves the previous text in place on a recycled row.
            if (album.getTotalCount() != 0) {
                holder.folderCountView.setText(album.getTotalCount() + "");
            }
            // Without data the thumbnail is left untouched, so a recycled row may show another
            // album's image.
            if (album.getData() != null) {
                Glide.with(context).load(album.getData())
                        .placeholder(R.drawable.v_ic_photo_thumb)
                        .into(holder.thumbnailView);
            }

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the name currently displayed on the row, read at tap time, to
                    // hideData.
                    activity.hideData(holder.folderNameView.getText().toString());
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
