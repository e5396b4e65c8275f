/*
 * Shows a swipeable full-screen viewer over a copy of the folder grid's path list. It opens on the
 * page given by the intent and keeps an "n/total" counter in step with the page. Delete and rename
 * each wait for a dialog, change the file on disk and in the media store, then add the change to
 * GalleryGridActivity's static lists and set its flag. The pager adapter reads the local paths
 * list, so every change to that list is followed by notifyDataSetChanged. Deleting the last
 * remaining photo closes the viewer.
 */
package com.bralavik.advanced.gallery.mainAppData.activity;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.dialog.Delete;
import com.bralavik.advanced.gallery.mainAppData.dialog.Rename;
import com.bralavik.advanced.gallery.mainAppData.vault.util.MediaFileFunctions;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The folder grid's viewer: pages through GalleryGridActivity.listdata from extra
 * "currentposition". Deleted and renamed photos are reported back through GalleryGridActivity's
 * static lists, which it applies when it resumes.
 */
public class GalleryImageViewerAcrivity extends AppCompatActivity {
    /**
     * Filled once from GalleryGridActivity.listdata in onCreate; deletes and renames here change
     * only this list, and report to the grid through its static lists instead.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private ViewPager pager;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_gallery_imageviewer);
        // Must be filled before the adapter is set, since the adapter takes its page count from
        // this list.
        paths.addAll(GalleryGridActivity.listdata);
        statusText = findViewById(R.id.mtv_imageviewr_current_status);
        pager = findViewById(R.id.pager);
        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showStatus();
            }
        });
        // false skips the scroll animation, so the viewer opens straight on the chosen photo.
        pager.setCurrentItem(getIntent().getIntExtra("currentposition", 0), false);
        // Called directly as well because for start position 0 setCurrentItem changes nothing and
        // onPageSelected does not fire.
        showStatus();

        findViewById(R.id.miv_imageviewr_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.mrl_imageviewr_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askDelete();
            }
        });
        findViewById(R.id.mrl_imageviewr_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askRename();
            }
        });
    }

    private void showStatus() {
        // The counter is 1-based: page index 2 of 5 paths shows "3/5".
        statusText.setText((pager.getCurrentItem() + 1) + "/" + paths.size());
    }

    private void askDelete() {
        new Delete(new Delete.OnDeleteListener() {
            @Override
            public void Delete_Btn(View view, Dialog dialog) {
                dialog.dismiss();
                // The path is read when the button is pressed, from whichever page is shown at
                // that moment.
                String path = paths.get(pager.getCurrentItem());
                // The media-store row goes first, then the file on disk.
                MediaFileFunctions.deleteViaContentProvider(GalleryImageViewerAcrivity.this, path);
                new File(path).delete();
                // Tells the grid which path to drop; the flag below marks that the grid has
                // changes to apply.
                GalleryGridActivity.sGalleryGridActivity_delete_Arraylist.add(path);
                GalleryGridActivity.GalleryGridActivity_BackFlag = true;
                // Runs last, because it removes the entry that pager.getCurrentItem() points to.
                removeCurrent();
            }

            @Override
            public void Cancel_Btn(View view, Dialog dialog) {
                dialog.dismiss();
            }
        }).show(getSupportFragmentManager(), "");
    }

    private void askRename() {
        // The full file name with its extension, e.g. "IMG_1.jpg".
        String current = new File(paths.get(pager.getCurrentItem())).getName();
        Rename rename = new Rename(new Rename.OnClickListener() {
            @Override
            public void Rename_Btn(View view, Dialog dialog, String name) {
                String path = paths.get(pager.getCurrentItem());
                File file = new File(path);
                // The extension keeps its dot and always comes from the old path, so typing
                // "beach" for "/x/IMG_1.jpg" gives "/x/beach.jpg".
                String extension = path.substring(path.lastIndexOf('.'));
                File renamed = new File(file.getParentFile(), name.trim() + extension);
                // Checks run in order, so renameTo is tried only for a non-blank name whose target
                // does not exist yet; any failure ends with a toast.
                if (name.trim().isEmpty() || renamed.exists() || !file.renameTo(renamed)) {
                    Toast.makeText(GalleryImageViewerAcrivity.this, "Can not rename to " + name, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The media store hears of both sides: the old row is removed and the new file is
                // scanned. To the grid, a rename is the old path deleted plus the new path added.
                MediaFileFunctions.deleteViaContentProvider(GalleryImageViewerAcrivity.this, path);
                MediaScannerConnection.scanFile(GalleryImageViewerAcrivity.this, new String[]{renamed.getAbsolutePath()}, null, null);
                GalleryGridActivity.sGalleryGridActivity_delete_Arraylist.add(path);
                GalleryGridActivity.sGalleryGridActivity_rename_Arraylist.add(renamed.getAbsolutePath());
                GalleryGridActivity.GalleryGridActivity_BackFlag = true;
                // Replaced in place, so the page index and counter stay the same;
                // notifyDataSetChanged then reloads the page from the new path.
                paths.set(pager.getCurrentItem(), renamed.getAbsolutePath());
                pager.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void Cancel_Btn(View view, Dialog dialog) {
                dialog.dismiss();
            }
        });
        Bundle arguments = new Bundle();
        // Only the part before the last dot goes to the dialog: "a.b.jpg" is offered as "a.b".
        arguments.putString("filename", current.substring(0, current.lastIndexOf('.')));
        rename.setArguments(arguments);
        rename.show(getSupportFragmentManager(), "");
    }

    private void removeCurrent() {
        // Later paths shift down, so the same index now shows the next photo, or the pager moves
        // back one when the last page was removed.
        paths.remove(pager.getCurrentItem());
        // Deleting the only photo closes the viewer instead of leaving a pager with no pages.
        if (paths.isEmpty()) {
            finish();
            return;
        }
        pager.getAdapter().notifyDataSetChanged();
        // Needed because the current index may stay the same, in which case onPageSelected does
        // not fire.
        showStatus();
    }

    /**
     * Builds one ImageView per page, which Glide fills from the path at that position.
     */
    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page key is the ImageView that instantiateItem returns, so the two compare by
            // identity.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setTag(paths.get(position));
            Glide.with(GalleryImageViewerAcrivity.this).load(paths.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt after a delete or rename, so they show the list as it is now.
            return POSITION_NONE;
        }
    }
}
