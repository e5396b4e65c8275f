/*
 * Fills a list of vault albums, one row per HideAlbum, showing its name, item count and a
 * thumbnail. Tapping a row opens AlbumPhotoActivity with the album's bucket name as its title. The
 * row's more button opens a popup menu. Choosing from it leads to the confirmation dialog built by
 * mdialogDelete, but only when the album's count is zero. Confirming clears the photo or video
 * folder flag for the two fixed folder names, deletes the folder through Utils and calls
 * notifyData on the owning AlbumActivity. The adapter keeps the caller's list object, not a copy,
 * so its size and rows follow whatever the activity puts in that list.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.AlbumActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.AlbumPhotoActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.model.HideAlbum;
import com.bralavik.advanced.gallery.mainAppData.vault.util.Utils;
import com.bralavik.advanced.gallery.mainAppData.vault.view.RectangleImageView_width;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {
    Context context;
    /**
     * The empty list set here is replaced by the constructor argument before any use.
     */
    ArrayList<HideAlbum> albums = new ArrayList<>();
    /**
     * Owning screen; it is called back through notifyData after a folder is deleted.
     */
    AlbumActivity activity;


    public AlbumAdapter(final Context context, final ArrayList<HideAlbum> album, AlbumActivity activity) {
        this.context = context;
        this.albums = album;
        this.activity = activity;
        Utils.printLog("class==", "AlbumAdapter");

    }

    @Override
    public int getItemCount() {
        return albums.size();
    }



    /**
     * Builds the yes/no dialog for deleting the named folder but does not show it, so callers must
     * call show() on the result. The name is matched exactly and with case against "Photos" and
     * "Videos". For example, "photos" skips the flag reset but is still passed to
     * Utils.deleteFolder.
     */
    public AlertDialog mdialogDelete(final String folderName) {
        return new AlertDialog.Builder(context)
                .setTitle("Delete")
                .setMessage("Are you sure you want to delete folder?")
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {

                            if (folderName.equals("Photos")) {
                                Utils.setFlagFolder(context, false, "photo");

                            }

                            if (folderName.equals("Videos")) {
                                Utils.setFlagFolder(context, false, "video");
                            }

                            // The folder is deleted after the flag reset, and only then is the
                            // activity told through notifyData.
                            Utils.deleteFolder(context, folderName);

                            activity.notifyData();
                            dialog.dismiss();
                        }
                })
                .setNegativeButton("no", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Any exception while binding is printed and swallowed, which can leave the row with only
        // some of its views updated.
        try {
            final HideAlbum hideAlbum = albums.get(position);

            if (hideAlbum.getBucketName() != null) {
                viewHolder.titleView.setText(hideAlbum.getBucketName());
            }

            // Set on every bind, zero too, so a recycled row never keeps another album's count.
            viewHolder.countView.setText("" + hideAlbum.getTotalCount());
            // Without a thumbnail path, position 1 gets the video icon and other rows the photo
            // icon.
            if (hideAlbum.getData() != null) {
                Glide.with(context).load(hideAlbum.getData()).placeholder(R.drawable.v_ic_photo_thumb).into(viewHolder.thumbView);
            } else if (position == 1) {
                viewHolder.thumbView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.v_ic_video_thumb));

            } else {
                viewHolder.thumbView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.v_ic_photo_thumb));
            }

            // The listener captures the hideAlbum of this bind, so a tap opens the album shown
            // when the row was last bound; its bucket name travels as the "title" extra.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlbumActivity.menuBtun();

                    Intent intent = new Intent(context, AlbumPhotoActivity.class);
                    intent.putExtra("title", hideAlbum.getBucketName());
                    context.startActivity(intent);

                }
            });

            // Each tap builds a new PopupMenu anchored to the more button.
            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popup = new PopupMenu(context, viewHolder.moreButton);

                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.v_delete_menu, popup.getMenu());

                    // The clicked item is not inspected, so every entry in v_delete_menu runs the
                    // same empty-folder check. Returning true marks the click as handled.
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            // The count comes from the album object captured at bind. For example,
                            // an album bound with 3 items shows the toast instead of the dialog.
                            final int count = hideAlbum.getTotalCount();

                                // only empty folders may be deleted
                                if (count == 0) {
                                    mdialogDelete(hideAlbum.getBucketName()).show();
                                } else {
                                    Utils.showToast(context, "Sorry! Folder has files!!");
                                }


                            return true;
                        }
                    });
                    popup.show();
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Inflates the row without attaching it, since RecyclerView attaches it itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.gallery_v_item_album, parent, false));
    }

    /**
     * Holds the row's views, looked up once when the holder is created, so binding does not search
     * the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RectangleImageView_width thumbView;
        View rootView;
        TextView titleView, countView;
        ImageView moreButton;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            titleView = rootView.findViewById(R.id.txt_title);
            countView = rootView.findViewById(R.id.tvcount_images);
            thumbView = rootView.findViewById(R.id.iv_thumb);
            moreButton = rootView.findViewById(R.id.im_more);
        }
    }
}
