/*
 * Lets the user edit a name that arrives pre-filled from the fragment arguments under the key
 * "filename", then passes the edited text to the OnClickListener given at construction and closes.
 * A text watcher disables the rename button while the field is empty and re-enables it once text
 * returns, logging each change. Cancel closes the dialog without calling the listener.
 */
package com.bralavik.advanced.gallery.mainAppData.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.bralavik.advanced.gallery.R;

public class Rename extends DialogFragment implements View.OnClickListener{
    OnClickListener listener;
    Button renameButton;
    Button cancelButton;
    EditText nameInput;
    Dialog dialog;
    Activity activity;
    public Rename() {

    }
   public Rename(OnClickListener listener) {
    this.listener=listener;
    }
    public interface OnClickListener {
        void Rename_Btn(View view , Dialog dialog, String edittextValue);
        void Cancel_Btn(View view , Dialog dialog);

    }
    @Override
    public void onClick(View view) {

        if (view.getId() ==R.id.btn_rename){
            // The text is passed as typed, without trimming; dismissal runs only if Rename_Btn
            // returns normally.
            listener.Rename_Btn(view,dialog,nameInput.getText().toString());
            dialog.dismiss();
        }
        if (view.getId()==R.id.btn_cancel){

            dialog.dismiss();
        }
    }
    @Override
    public Dialog onCreateDialog( final Bundle savedInstanceState) {
        activity = getActivity();
         dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.gallery_dialog_rename);
         nameInput=dialog.findViewById(R.id.editText);
         renameButton =dialog.findViewById(R.id.btn_rename);
        cancelButton =dialog.findViewById(R.id.btn_cancel);
        // Callers must supply arguments before showing: getArguments returns null without them,
        // and this line then throws.
        String file=  getArguments().getString("filename");
        // The field is filled before the watcher is attached, so this initial text does not toggle
        // the button.
        nameInput.setText(file);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: deleting the last character disables the button; typing one character
                // re-enables it, and further typing changes nothing because the button is already
                // enabled.
                if (charSequence.toString().isEmpty()){
                    renameButton.setEnabled(false);
                    Log.e("enble","false");
                }else if (!renameButton.isEnabled()){
                    renameButton.setEnabled(true);
                    Log.e("enble","true");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        renameButton.setOnClickListener(this);
        cancelButton=dialog.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        // Re-created by the system without the caller's listener: close instead of showing.
        if (listener == null) dismissAllowingStateLoss();
        return dialog;
    }

}
