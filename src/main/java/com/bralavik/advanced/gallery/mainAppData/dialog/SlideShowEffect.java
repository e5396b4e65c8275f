/*
 * Lists slideshow transition effect names in a dialog and reports the tapped name, along with the
 * Dialog, to the OnEffectListener given at construction. The adapter is built with no backing list
 * and reads the effects array directly for both its count and its row text, so the array alone
 * decides what is shown and in what order. A tap also shows the name as a toast, and the dialog is
 * left open for the listener to close.
 */
package com.bralavik.advanced.gallery.mainAppData.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.bralavik.advanced.gallery.R;

public class SlideShowEffect extends DialogFragment {
    OnEffectListener listener;
     /**
      * Seventeen entries; a row's position indexes straight into this array.
      */
     String effects[]={"Default","Accordion","Background2Foreground","CubeIn",
         "DepthPage","Fade","FlipHorizontal","FlipPage",
         "Foreground2Background","RotateDown","RotateUp","Stack",
         "Tablet","ZoomIn","ZoomOutSlide","ZoomOut","Random"};
    Dialog dialog;
    ListView listView;
    public interface OnEffectListener {

        void SelectEffect(View view, Dialog dialog, String edittextValue);
    }

        public SlideShowEffect() {
        }

        public SlideShowEffect(OnEffectListener listener) {
            this.listener = listener;
        }

        @Override
        public Dialog onCreateDialog( final Bundle savedInstanceState) {

            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.gallery_dialog_slideshow_effects);
            listView=dialog.findViewById(R.id.listview);
            listView.setAdapter(new UsersAdapter(getActivity()));

            // Re-created by the system without the caller's listener: close instead of showing.
            if (listener == null) dismissAllowingStateLoss();
            return dialog;
        }
        public class UsersAdapter extends ArrayAdapter<String> {


            UsersAdapter(Context context) {
                // Resource id 0 and no items are passed because getCount and getView are
                // overridden and never use the base adapter's list.
                super(context, 0);

            }

            @Override
            public int getCount() {
                Log.e("====", "getCount: "+effects.length);

                return effects.length;
            }

            @Override
            public View getView( final  int position, View convertView, ViewGroup parent) {
                final String effect = effects[position];

                // A row is inflated only when none is offered for reuse. Recycled rows get their
                // text and click listener replaced below, so they report the effect at their
                // current position.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(
                            R.layout.gallery_textview, parent, false);
                }
                TextView textView = convertView.findViewById(R.id.tv_effect);

                textView.setText(effect);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(getActivity(), ""+effect, Toast.LENGTH_SHORT).show();
                        // Passes the effect name as the third argument, which the interface calls
                        // edittextValue.
                        listener.SelectEffect(view,dialog,effect);
                    }
                });

                return convertView;
            }
        }

}
