/*
 * Asks for a new folder name and passes it to the OnClickListener given at construction. A text
 * watcher keeps the create button disabled while the field is empty, and onClick also rejects an
 * empty name with a field error, so the listener only receives non-empty text. Cancel closes the
 * dialog without calling the listener.
 */
package com.bralavik.advanced.gallery.mainAppData.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.bralavik.advanced.gallery.R;

public class NewFolder extends DialogFragment  implements  View.OnClickListener{
    OnClickListener listener;
    Button renameButton;
    Button cancelButton;
    EditText nameInput;
    Dialog dialog;
    Activity activity;
    public NewFolder() {

    }
   public NewFolder(OnClickListener listener) {
    this.listener=listener;
    }
    public interface OnClickListener {
        void Rename_Btn(View view, Dialog dialog, String edittextValue);
        void Cancel_Btn(View view, Dialog dialog);

    }
    @Override
    public void onClick(View view) {

        // Both ids are tested with separate ifs, and a view matches at most one of them.
        // Whitespace-only names are not empty and pass through unchanged.
        if (view.getId() ==R.id.btn_rename) {
            if (nameInput.getText().toString().isEmpty()) {
                // The dialog stays open so the user can correct the name.
                nameInput.setError("Enter Folder Name");
            }else{
                listener.Rename_Btn(view, dialog, nameInput.getText().toString());
                // Dismissal happens after the callback returns; an exception thrown by Rename_Btn
                // skips it and propagates.
                dialog.dismiss();
            }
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
        dialog.setContentView(R.layout.gallery_dialog_new_folder);
         nameInput=dialog.findViewById(R.id.editText);
         renameButton =dialog.findViewById(R.id.btn_rename);
        cancelButton =dialog.findViewById(R.id.btn_cancel);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // On non-empty text the button is touched only when its state must change;
                // clearing the field always disables it.
                if (!charSequence.toString().isEmpty())
                {
                    if (!renameButton.isEnabled())
                        renameButton.setEnabled(true);
                }else
                    renameButton.setEnabled(false);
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
