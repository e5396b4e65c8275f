/*
 * Shows a confirm-or-cancel dialog for a remove action, routing the remove and cancel buttons to
 * the OnDeleteListener's Delete_Btn and Cancel_Btn along with the Dialog, which the listener must
 * close itself.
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

public class Remove extends DialogFragment implements View.OnClickListener {
    OnDeleteListener listener;
    Button removeButton;
    Button cancelButton;
    Dialog dialog;
    Activity activity;

   /**
    * Used when the system re-creates the fragment; listener stays null, and onCreateDialog
    * dismisses.
    */
   public Remove() {
   }

   public Remove(OnDeleteListener listener) {
        this.listener = listener;
   }
    /**
     * This interface is separate from Delete.OnDeleteListener despite having identical methods, so
     * a caller implements this one to use Remove.
     */
    public interface OnDeleteListener {
        void Delete_Btn(View view , Dialog dialog);
        void Cancel_Btn(View view , Dialog dialog);

    }
    @Override
    public void onClick(View view) {
        // Unlike Delete, the remove callback is not wrapped in a try block, so its exceptions
        // reach the click handler's caller. Neither branch dismisses the dialog.
        switch (view.getId()) {
            case R.id.btn_remove:
                    listener.Delete_Btn(view , dialog);
                break;
            case R.id.btn_cancle:
                listener.Cancel_Btn(view , dialog);
        }
    }
    @Override
    public Dialog onCreateDialog( final Bundle savedInstanceState) {
        activity = getActivity();
        dialog = new Dialog(getActivity());
        // No title, requested before the content view is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.gallery_dialog_remove);
        removeButton = dialog.findViewById(R.id.btn_remove);
        cancelButton = dialog.findViewById(R.id.btn_cancle);
        removeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Re-created by the system without the caller's listener: close instead of showing.
        if (listener == null) dismissAllowingStateLoss();
        return dialog;
    }
}
