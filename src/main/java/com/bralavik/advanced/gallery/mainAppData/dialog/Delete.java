/*
 * Shows a confirm-or-cancel dialog for a delete action and forwards each button press to the
 * OnDeleteListener given at construction, passing the Dialog so the listener decides whether to
 * close it. onCreateDialog builds the window and wires both buttons to this fragment's onClick,
 * which dispatches on the clicked view's id.
 */
package com.bralavik.advanced.gallery.mainAppData.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.bralavik.advanced.gallery.R;

public class Delete extends DialogFragment implements View.OnClickListener {
    OnDeleteListener listener;
    Button deleteButton;
    Button cancelButton;
    Dialog dialog;
    Activity activity;

    /**
     * Fragment re-creation uses this no-argument constructor, which leaves listener null;
     * onCreateDialog then closes the dialog.
     */
    public Delete() {

    }
   public Delete(OnDeleteListener listener) {
        this.listener = listener;
   }
    public interface OnDeleteListener {
        void Delete_Btn(View view , Dialog dialog);
        void Cancel_Btn(View view , Dialog dialog);

    }
    @Override
    public void onClick(View view) {
        // Neither branch dismisses the dialog, so closing is left to the listener. An exception
        // from Delete_Btn is printed and swallowed, while one from Cancel_Btn propagates.
        switch (view.getId()) {
            case R.id.btn_delete:
                try {
                    listener.Delete_Btn(view , dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_cancle:
                listener.Cancel_Btn(view , dialog);
        }
    }
    @Override
    public Dialog onCreateDialog( final Bundle savedInstanceState) {
        activity = getActivity();
        dialog = new Dialog(getActivity());
        // The title feature must be requested before setContentView or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.gallery_dialog_delete);
        deleteButton = dialog.findViewById(R.id.btn_delete);
        cancelButton = dialog.findViewById(R.id.btn_cancle);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Re-created by the system without the caller's listener: close instead of showing.
        if (listener == null) dismissAllowingStateLoss();
        return dialog;
    }
}
