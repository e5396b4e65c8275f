/*
 * Shows a bottom sheet with three text choices and reports the tapped one to the hosting
 * GalleryActivity through seType. It passes the label's text with code 1 for txt_photo_video, 2
 * for txt_photo and 3 for txt_video, then closes the sheet. The activity comes from the
 * constructor or, when the sheet was built through the no-argument constructor, from getActivity
 * in onCreate.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.GalleryActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SelectFolderBottomDlgFrag extends BottomSheetDialogFragment implements View.OnClickListener {

    GalleryActivity activity;
    TextView photoVideoText;
    TextView photoText;
    TextView videoText;


    /**
     * For the system re-creating the sheet; onCreate then takes the activity it is shown in.
     */
    public SelectFolderBottomDlgFrag() {
    }

    public SelectFolderBottomDlgFrag(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The result of getActivity is cast, so the sheet must be shown from a GalleryActivity or
        // this throws ClassCastException.
        if (activity == null) {
            activity = (GalleryActivity) getActivity();
        }
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeBG);
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.gallery_v_bs_dialog_select_folder, viewGroup, false);

        photoVideoText = view.findViewById(R.id.txt_photo_video);
        photoText = view.findViewById(R.id.txt_photo);
        videoText = view.findViewById(R.id.txt_video);

        photoVideoText.setOnClickListener(this);
        photoText.setOnClickListener(this);
        videoText.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // For txt_photo_video the sheet is dismissed before seType runs, while the other two call
        // seType first; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.txt_photo_video:
                dismiss();
                activity.seType(photoVideoText.getText().toString(), 1);
                break;
            case R.id.txt_photo:
                activity.seType(photoText.getText().toString(), 2);
                dismiss();
                break;
            case R.id.txt_video:
                activity.seType(videoText.getText().toString(), 3);
                dismiss();
                break;
        }
    }
}
