/*
 * Opens a full-screen pager over the shared Fragment_Photos.galleryModels list, with a Gallery
 * strip of small thumbnails below it. Both start at the intent's position extra, or 0 if it is
 * absent. The two stay in step: a page change moves the strip's selection, and tapping a strip
 * item jumps the pager there without animation. Items whose media type is "2" get a marker image
 * over their picture.
 */
package com.bralavik.advanced.gallery.mainAppData.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.fragment.Fragment_Photos;
import com.bralavik.advanced.gallery.mainAppData.model.GalleryModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SingleItemActivity extends AppCompatActivity {
    ViewPager pager;
    LinearLayoutManager layoutManager;
    Gallery gallery;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_single_item);
        try {
            System.gc();
        } catch (Exception e) {
        }
        pager = findViewById(R.id.pager);
        gallery = findViewById(R.id.gallery1);
        layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        // The pager and the strip receive the same list instance, so an index in one is the same
        // item in the other.
        pager.setAdapter(new ViewPagerAdapter(this, Fragment_Photos.galleryModels));
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        gallery.setAdapter(new subViewPagerAdapter(getApplicationContext(), Fragment_Photos.galleryModels));
        gallery.setSelection(getIntent().getIntExtra("position", 0), true);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Moves the strip's selection to the new page without animating the strip.
                gallery.setSelection(position, false);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Jumps without a scroll animation; the pager then fires onPageSelected, which
                // sets the strip to the same item.
                pager.setCurrentItem(i, false);
            }
        });
    }

    /**
     * Each page is a zoomable GestureImageView that Glide loads from the model's URI.
     */
    class ViewPagerAdapter extends PagerAdapter {
        Context context;
        final boolean active = true;
        LayoutInflater inflater;
        ArrayList<GalleryModel> models;

        ViewPagerAdapter(Context context, ArrayList<GalleryModel> models) {
            this.context = context;
            this.models = models;
        }

        public int getCount() {
            return this.models.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View viewLayout = (this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gallery_viewpager_item, container, false);
            GestureImageView imageView = viewLayout.findViewById(R.id.media_photo_image);
            ImageView videoImage = viewLayout.findViewById(R.id.iv_thumb);
            // The marker image is shown only for media type "2", compared ignoring case.
            videoImage.setVisibility(this.models.get(position).getMediaType().equalsIgnoreCase("2") ? View.VISIBLE : View.GONE);
            videoImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    System.gc();
                }
            });
            Glide.with(this.context).load(this.models.get(position).getUri()).into(imageView);
            // The page is added to the container here and removed in destroyItem, because this
            // adapter creates its own views.
            container.addView(viewLayout);
            return viewLayout;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Backs the Gallery strip. getItem and getItemId both return the index, since only positions
     * are used.
     */
    class subViewPagerAdapter extends BaseAdapter {
        private Context context;
        ArrayList<GalleryModel> models;

        subViewPagerAdapter(Context context, ArrayList<GalleryModel> models) {
            this.context = context;
            this.models = models;
        }

        public int getCount() {
            return this.models.size();
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int i, View convertView, ViewGroup parent) {
            // Inflates only when no recycled view is offered, then reloads the image into the view
            // on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.gallery_small_viewpager_item, parent, false);
            }
            ImageView img = convertView.findViewById(R.id.iv_IsVideo);
            Glide.with(this.context).load(this.models.get(i).getUri()).into((ImageView) convertView.findViewById(R.id.ivimg));
            if (this.models.get(i).getMediaType().equalsIgnoreCase("2")) {
                img.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
