/*
 * Runs a two-step dialog: the user first types a name, then pressing Done swaps to a horizontal
 * strip of thumbnails built from the image paths given at construction, where one is picked as the
 * cover. Pressing the moment button hands the typed name and the picked position to the
 * OnClickListener and then closes the dialog. A text watcher enables the moment button only while
 * the name is non-empty, and the inner adapter keeps the selected position that onClick reads.
 */
package com.bralavik.advanced.gallery.mainAppData.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Moment extends DialogFragment implements View.OnClickListener{
    OnClickListener listener;
    Button momentButton;
    Button cancelButton;
    Button doneButton;
    EditText editText;
    Dialog dialog;
    RecyclerView recyclerView;
    DirectoryAdepter adapter;
    /**
     * Starts empty so that an instance re-created by the system still has a list; the two-argument
     * constructor replaces it with the caller's own list object.
     */
    ArrayList<String>items=new ArrayList<>();
    RelativeLayout listLayout;
    RelativeLayout editLayout;
    TextView titleView;
    TextView subtitleView;
    Activity activity;

    public Moment() {
    }

    public Moment(OnClickListener listener,ArrayList<String> itemList) {
        this.listener = listener;
        this.items=itemList;
    }

    public interface OnClickListener {
        void Moment_Btn(View view, Dialog dialog, String edittextValue,int position);
        void Cancel_Btn(View view, Dialog dialog);

    }
    @Override
    public void onClick(View view) {
        // Cancel closes the dialog directly and never calls the listener's Cancel_Btn from this
        // method.
        switch (view.getId()) {
            case R.id.btn_moment:
                try {
                    // A failure inside Moment_Btn is printed, and the dialog is still dismissed
                    // below. With an empty list the selected position passed is still 0.
                    listener.Moment_Btn(view, dialog, editText.getText().toString(),adapter.getSelectPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                break;
            case R.id.btn_done:
                // Switch from the name input step to the cover selection step
                titleView.setText(editText.getText());
                subtitleView.setText("Choose Cover icon");
                listLayout.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.GONE);
                doneButton.setVisibility(View.GONE);
                momentButton.setVisibility(View.VISIBLE);
                // The adapter is attached only at this step, so thumbnails load after Done is
                // pressed; each press builds a new layout manager.
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog( final Bundle savedInstanceState) {
        activity = getActivity();
         dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.gallery_dialog_moment);
         editText=dialog.findViewById(R.id.editText);
        titleView=dialog.findViewById(R.id.tv_title);
        subtitleView=dialog.findViewById(R.id.tv_subtitle);
        momentButton =dialog.findViewById(R.id.btn_moment);
         doneButton =dialog.findViewById(R.id.btn_done);
        cancelButton =dialog.findViewById(R.id.btn_cancel);
         listLayout=dialog.findViewById(R.id.lv_recycleview);
        editLayout=dialog.findViewById(R.id.lv_edittext);
        recyclerView=dialog.findViewById(R.id.recycleview);
        try {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Enables the button on the first non-empty text and disables it whenever the
                    // field is cleared.
                    try {
                        if (!charSequence.toString().isEmpty()) {
                            if (!momentButton.isEnabled()) {
                                momentButton.setEnabled(true);
                            }
                        } else
                            momentButton.setEnabled(false);
                    }catch (Exception  e){
                      e.printStackTrace();
                    }
                }
                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        momentButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        cancelButton=dialog.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        adapter=new DirectoryAdepter();
        // Re-created by the system without the caller's listener: close instead of showing.
        if (listener == null) dismissAllowingStateLoss();
        return dialog;
    }
    public class DirectoryAdepter extends RecyclerView.Adapter{
        /**
         * Defaults to 0, so the first thumbnail counts as chosen until the user taps another.
         */
        int selectedPosition = 0;
        DirectoryAdepter() {

        }

        public int getSelectPosition(){
            return selectedPosition;
        }

        public void setSelectPosition(int number){
            selectedPosition = number;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.gallery_small_viewpager_item,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ((MyViewHolder)holder).bindImage(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
        /**
         * Rebinds every row so the select icon moves: only the row whose position equals
         * selectedPosition shows it.
         */
        public void selectionBtn(){
            notifyDataSetChanged();
        }
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            ImageView thumbnail;
            ImageView selectIcon;
            MyViewHolder(View itemView) {
                super(itemView);
                thumbnail=itemView.findViewById(R.id.ivimg);
                selectIcon=itemView.findViewById(R.id.iv_IsVideo);
                // The select icon is loaded once per holder; bindImage only toggles its
                // visibility.
                Glide.with(getActivity()).load(R.drawable.select).into(selectIcon);
                itemView.setOnClickListener(this);

            }
            public void bindImage(String url){
                // Example: after row 2 is tapped, rows 0 and 1 hide the icon and row 2 shows it on
                // the next bind.
                if (selectedPosition == getAdapterPosition()){
                    selectIcon.setVisibility(View.VISIBLE);
                } else{
                    selectIcon.setVisibility(View.GONE);
                }
                // Any exception from Glide while loading the thumbnail is swallowed with nothing
                // logged.
                try {
                    Glide.with(getActivity()).load(url).into(thumbnail);
                }catch (Exception e){

                }
            }

            @Override
            public void onClick(View view) {
                // Stores this row's adapter position and refreshes the whole list; the choice is
                // read only when the moment button is pressed.
                setSelectPosition(getAdapterPosition());
                selectionBtn();
            }
        }
    }
}
