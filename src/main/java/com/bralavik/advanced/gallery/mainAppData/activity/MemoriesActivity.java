/*
 * Shows the user's saved moments as a two-column grid read from MomentDB, with a fading slideshow
 * above it of up to 20 images picked at random from the device's MediaStore through a
 * CursorLoader. The grid adapter and its row holders share the activity's moments list and
 * selectionMode flag. Select puts every row into selection mode, and a row tap then picks the row
 * that shows the rename field and the Edit/Remove actions. Cancel, a saved rename or a delete
 * returns to normal mode. Renames and deletes write to MomentDB first and then change the
 * in-memory list. Tapping a row outside selection mode, or tapping the slider, opens
 * SlideShowActivity with different extras.
 */
package com.bralavik.advanced.gallery.mainAppData.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.database.MomentDB;
import com.bralavik.advanced.gallery.mainAppData.dialog.Remove;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class MemoriesActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    static final boolean enabled = true;
    RecyclerView recyclerView;
    ImageView coverImage;
    ImageView noMemoriesImage;
    SliderLayout slider;
    Typeface typeface;
    CardView createMomentCard;
    ImageView sliderClickImage;
    TextView selectText;
    TextView cancelText;
    TextView memoriesText;
    DirectoryAdepter adapter;
    RequestOptions requestOptions;
    RequestBuilder<Drawable> glideRequest;
    /**
     * Loaded once in onCreate. The adapter indexes it by adapter position, and edits and deletes
     * change it in place, so it must stay in step with what the grid shows.
     */
    ArrayList<MomentModel> moments = new ArrayList<>();
    /**
     * Filled in onLoadFinished in the order slides are added, and sent whole to SlideShowActivity
     * on a slider tap.
     */
    ArrayList<String> randomPaths = new ArrayList<>();
    /**
     * Read by each row's bind, showEditMode and click handler; only mAdepterSelection changes it.
     */
    Boolean selectionMode = false;


    /**
     * Before Android M, storage permission is granted at install, so the check is skipped and true
     * is returned. On M and later, any exception from the check counts as not granted.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Toggles selection mode and swaps the Select and Cancel labels. notifyDataSetChanged rebinds
     * every row so each one shows or hides its editor. Leaving the mode also resets the selected
     * row to 0, so the next entry starts on the first row again.
     */
    public void mAdepterSelection(Boolean selection) {
        try {
            if (selection)
                try {
                    selectionMode = true;
                    selectText.setVisibility(View.GONE);
                    cancelText.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            else {
                try {
                    selectionMode = false;
                    selectText.setVisibility(View.VISIBLE);
                    cancelText.setVisibility(View.GONE);
                    adapter.clearSelection();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                mAdepterSelection(false);
                return;
            case R.id.tv_select:
                try {
                    mAdepterSelection(true);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // The slider's current position is sent with the random path list so SlideShowActivity
            // can open at the image on screen. A row tap sends Moment_Fragment as true with a
            // MomentId instead.
            case R.id.sliderclick:
                Intent intent = new Intent(this, SlideShowActivity.class);
                intent.putStringArrayListExtra("RandomPaths", randomPaths);
                intent.putExtra("Drawable", false);
                intent.putExtra("currentPosition", slider.getCurrentPosition());
                intent.putExtra("Moment_Fragment", false);
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_fragment_memories);
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        typeface = Typeface.createFromAsset(getAssets(), "font/gridview_text.ttf");
        coverImage = findViewById(R.id.iv_cover);
        slider = findViewById(R.id.slider);
        selectText = findViewById(R.id.tv_select);
        createMomentCard = findViewById(R.id.create_moment);
        sliderClickImage = findViewById(R.id.sliderclick);
        cancelText = findViewById(R.id.tv_cancel);
        noMemoriesImage = findViewById(R.id.iv_no_memories);
        memoriesText = findViewById(R.id.tv_memoriestext);
        // These shared options skip the disk cache and keep the original size without transforms.
        // glideRequest loads the bundled thumb drawable, and bind uses it as the thumbnail shown
        // until each moment image is ready.
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(Target.SIZE_ORIGINAL).dontTransform();
        glideRequest = Glide.with(this).load(R.drawable.thumb).apply(requestOptions);
        MomentDB db = new MomentDB(this);
        db.open();
        // The cursor is closed by try-with-resources. With no stored moments, the first read fails
        // on the empty cursor and the exception is caught, leaving moments empty; the check below
        // then shows the empty-state image.
        try (Cursor data = db.getMomentList()) {
            data.moveToFirst();
            // Each row becomes a MomentModel holding the id, name, thumbnail path and a date in
            // milliseconds that bind formats.
            do {
                moments.add(new MomentModel(data.getString(data.getColumnIndex("id")), data.getString(data.getColumnIndex("momentname")), data.getString(data.getColumnIndex("momentThumbImage")), data.getLong(data.getColumnIndex("momentDate"))));
            } while (data.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // With no moments, the grid, the Select label and the heading are hidden and the
        // placeholder image is shown. No adapter is created in this case, so adapter stays null.
        if (moments.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            selectText.setVisibility(View.GONE);
            memoriesText.setVisibility(View.GONE);
            noMemoriesImage.setVisibility(View.VISIBLE);
        } else {
            adapter = new DirectoryAdepter();
            recyclerView.setAdapter(adapter);
        }
        // Loader id 112 must match the id checked in onCreateLoader. The results arrive in
        // onLoadFinished, where the slider is filled.
        getLoaderManager().initLoader(112, null, this);
        createMomentCard.setOnClickListener(this);
        sliderClickImage.setOnClickListener(this);
        selectText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only id 112 is served here; any other id gets null.
        if (id != 112) {
            return null;
        }
        // A null projection returns all columns, which is why onLoadFinished can read _data. Rows
        // come newest-taken first, though the slider picks positions at random.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "datetaken DESC");
    }

    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor c) {
        // A reload replaces the slides and their paths with a new batch of up to 20.
        randomPaths.clear();
        slider.removeAllSliders();
        try {
            int size = c.getCount();
            // Fill the slider with 20 randomly picked images
            for (int count = 0; count < 20; count++) {
                try {
                    // Picks are independent and with replacement, so the same image can appear
                    // more than once; for example, 5 images give 20 picks from positions 0 to 4.
                    // With an empty cursor, nextInt(0) throws on every pass and the slider stays
                    // empty.
                    c.moveToPosition(new Random().nextInt(size));
                    // The path is added before the slide is built, so when every step succeeds,
                    // slide i and randomPaths entry i are the same image.
                    randomPaths.add(c.getString(c.getColumnIndex("_data")));
                    TextSliderView textSliderView = new TextSliderView(this);
                    textSliderView.image(new File(c.getString(c.getColumnIndex("_data")))).setScaleType(BaseSliderView.ScaleType.CenterCrop);
                    slider.addSlider(textSliderView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Each slide stays 8000 ms and changes with a fade, and the page dots are hidden.
        slider.setDuration(8000);
        slider.setPresetTransformer(String.valueOf(SliderLayout.Transformer.Fade));
        slider.setCustomAnimation(new DescriptionAnimation());
        slider.getPagerIndicator().setVisibility(View.GONE);
    }

    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        randomPaths = null;
        slider = null;
        recyclerView = null;
        adapter = null;
    }

    /**
     * Holds one stored moment. path is the image Glide loads as the grid thumbnail, and date is
     * the milliseconds value formatted in bind.
     */
    public static class MomentModel {
        String id;
        String name;
        String path;
        long date;

        MomentModel(String id, String name, String path, long date) {
            this.id = id;
            this.name = name;
            this.path = path;
            this.date = date;
        }

        public long getDate() {
            return this.date;
        }

        public String getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public String getPath() {
            return this.path;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Grid adapter over the outer moments list; as an inner class it reads the activity's
     * selectionMode, typeface and glideRequest directly. selectedPosition is the one row that
     * shows the editor in selection mode. nameChanged is set by that row's text watcher and read
     * by its Edit click.
     */
    public class DirectoryAdepter extends RecyclerView.Adapter {
        /**
         * Starts at 0, so entering selection mode puts the editor on the first row before any tap.
         */
        int selectedPosition = 0;
        Boolean nameChanged = false;

        DirectoryAdepter() {
        }

        public void clearSelection() {
            selectedPosition = 0;
        }

        public int getItemCount() {
            return moments.size();
        }

        /**
         * onCreateViewHolder creates only MyViewHolder, so this cast holds for every row.
         */
        public void onBindViewHolder(RecyclerView.ViewHolder VH, int position) {
            try {
                ((MyViewHolder) VH).bind(moments.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(MemoriesActivity.this).inflate(R.layout.gallery_grid_item_cardview, parent, false));
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView squareImage;
            TextView directoryName;
            EditText memoryNameEdit;
            TextView countText;
            TextView editText;
            TextView removeText;

            /**
             * Each row listens to the whole item plus the Edit and Remove labels. onClick tells
             * them apart by view id, and item taps fall through to the default branch.
             */
            MyViewHolder(View itemView) {
                super(itemView);
                squareImage = itemView.findViewById(R.id.squareImageView_width);
                directoryName = itemView.findViewById(R.id.tv_directory_name);
                memoryNameEdit = itemView.findViewById(R.id.ed_memoryname);
                countText = itemView.findViewById(R.id.tvcount_images);
                editText = itemView.findViewById(R.id.tv_edit);
                removeText = itemView.findViewById(R.id.tv_remove);
                directoryName.setTypeface(typeface);
                countText.setTypeface(typeface);
                itemView.setOnClickListener(this);
                editText.setOnClickListener(this);
                removeText.setOnClickListener(this);
            }

            /**
             * The thumbnail, name and date are bound in every mode; selection mode then shows the
             * editor on the selected row.
             */
            public void bind(MomentModel moments) {
                try {
                    // Holders are recycled, so the editor views are reset here first; otherwise a
                    // row that last showed the editor would keep it.
                    editText.setVisibility(View.GONE);
                    removeText.setVisibility(View.GONE);
                    memoryNameEdit.setVisibility(View.GONE);
                    directoryName.setVisibility(View.VISIBLE);
                    Glide.with(MemoriesActivity.this).load(moments.getPath()).thumbnail(glideRequest).into(squareImage);
                    directoryName.setText(moments.getName());
                    // SimpleDateFormat built from a pattern alone uses the device's default locale
                    // for the month name.
                    countText.setText(new SimpleDateFormat("dd MMM yyyy").format(new Date(moments.getDate())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (selectionMode) {
                    showEditMode(selectedPosition);
                }
            }

            /**
             * Uses getAdapterPosition, not the bound index, to decide whether this row is the
             * selected one. Every other row, and every row outside selection mode, shows the plain
             * name. The selected row gets the rename field filled with the current name, with Edit
             * greyed until the text differs.
             */
            public void showEditMode(int selectedPosition) {
                if (!selectionMode || getAdapterPosition() != selectedPosition) {
                    memoryNameEdit.setVisibility(View.GONE);
                    editText.setVisibility(View.GONE);
                    removeText.setVisibility(View.GONE);
                    directoryName.setVisibility(View.VISIBLE);
                    return;
                }
                directoryName.setVisibility(View.GONE);
                memoryNameEdit.setText(moments.get(getAdapterPosition()).getName());
                memoryNameEdit.setVisibility(View.VISIBLE);
                removeText.setVisibility(View.VISIBLE);
                editText.setTextColor(getResources().getColor(R.color.unselected_color));
                editText.setVisibility(View.VISIBLE);
                memoryNameEdit.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    // Edit turns the primary colour and nameChanged becomes true only when the
                    // text differs from the shown name (ignoring case) and is not empty. Example:
                    // for the name Trip, typing trip keeps Edit grey, Trips enables it, and
                    // clearing the field greys it again.
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            if (directoryName.getText().toString().equalsIgnoreCase(s.toString())) {
                                nameChanged = false;
                                editText.setTextColor(getResources().getColor(R.color.unselected_color));
                            } else {
                                nameChanged = true;
                                editText.setTextColor(getResources().getColor(R.color.colorPrimary));
                            }
                            if (s.toString().equalsIgnoreCase("")) {
                                nameChanged = false;
                                editText.setTextColor(getResources().getColor(R.color.unselected_color));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ic_edit:
                    case R.id.tv_edit:
                        // Runs only when the watcher marked a real change: the new name is written
                        // to MomentDB by id, and then the list is updated.
                        if (nameChanged) {
                            MomentDB db = new MomentDB(MemoriesActivity.this);
                            db.open();
                            db.updateMomentName(memoryNameEdit.getText().toString(), moments.get(getAdapterPosition()).getId());
                            db.close();
                            // The renamed copy is appended before the old entry is removed,
                            // because both steps read getAdapterPosition and removing first would
                            // shift that index. Example: in [A, B, C], renaming B gives [A, B, C,
                            // B2] and then [A, C, B2], so the renamed moment moves to the end of
                            // the grid.
                            moments.add(new MomentModel(moments.get(getAdapterPosition()).getId(), memoryNameEdit.getText().toString(), moments.get(getAdapterPosition()).getPath(), moments.get(getAdapterPosition()).getDate()));
                            moments.remove(moments.get(getAdapterPosition()));
                            // Leaving selection mode rebinds all rows, which shows the new order.
                            mAdepterSelection(false);
                            return;
                        }
                        return;
                    case R.id.tv_remove:
                        try {
                            // The Remove dialog asks first. Its delete callback removes the row
                            // from MomentDB and the list, leaves selection mode, and shows the
                            // empty-state image once the last moment is gone. Cancelling only
                            // leaves selection mode.
                            new Remove(new Remove.OnDeleteListener() {
                                public void Delete_Btn(View v, Dialog dialog) {
                                    try {
                                        MomentDB db = new MomentDB(MemoriesActivity.this);
                                        db.open();
                                        db.removeMoment(moments.get(getAdapterPosition()).getId());
                                        db.close();
                                        moments.remove(moments.get(getAdapterPosition()));
                                        mAdepterSelection(false);
                                        // This is the same empty-state layout onCreate uses when
                                        // there are no moments.
                                        if (moments.size() == 0) {
                                            recyclerView.setVisibility(View.GONE);
                                            memoriesText.setVisibility(View.GONE);
                                            selectText.setVisibility(View.GONE);
                                            noMemoriesImage.setVisibility(View.VISIBLE);
                                        }
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                public void Cancel_Btn(View v, Dialog dialog) {
                                    mAdepterSelection(false);
                                    dialog.dismiss();
                                }
                            }).show(getSupportFragmentManager(), "");
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    default:
                        try {
                            // Outside selection mode, a tap opens SlideShowActivity for this
                            // moment by its id. Inside it, the tap moves the editor to this row
                            // and rebinds every row so the previous row hides its editor.
                            if (!selectionMode) {
                                try {
                                    Intent intent = new Intent(MemoriesActivity.this, SlideShowActivity.class);
                                    intent.putExtra("MomentId", moments.get(getAdapterPosition()).getId());
                                    intent.putExtra("Moment_Fragment", true);
                                    startActivity(intent);
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                selectedPosition = getAdapterPosition();
                                notifyDataSetChanged();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                }
            }
        }
    }
}
