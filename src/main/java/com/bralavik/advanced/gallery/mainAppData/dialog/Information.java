/*
 * Builds a full-screen details dialog for one file, showing its name, absolute path, a rounded
 * size and its last-modified time. The file comes from the content Uri when one was given,
 * otherwise from the plain path, and both are set only by the two-argument constructor.
 * onCreateDialog does all the work inside one try block, and an OK button dismisses the fragment.
 * A duration formatter is also provided, fed by MediaMetadataRetriever's duration metadata.
 */
package com.bralavik.advanced.gallery.mainAppData.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.extra.Extera;
import com.bralavik.advanced.gallery.mainAppData.extra.SizeUnit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Information extends DialogFragment {
     Button okButton;
     Activity activity;
     String path;
    Uri uri;
    Dialog dialog;
    public Information(){

    }
    public Information(Uri uri,String path) {
        this.uri=uri;
        this.path=path;
    }
	/**
	 * Reads the duration metadata, which is in milliseconds, and formats it. A missing value makes
	 * Long.parseLong throw, so an unreadable file, like any other failure, yields the fixed error
	 * text.
	 */
	private String getDuration(File file) {
		String filepath = file.getAbsolutePath();
		try {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(filepath);
			String time=retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return formateMilliSeccond(Long.parseLong(time));
		} catch (Exception e) {
			return "Cresh File";
		}
	}
    // Formats a duration as [h:]m:ss followed by the largest non-zero unit label
    public String formateMilliSeccond(long milliSeconds) {
	    // Example: 3,725,000 ms gives 1 hour with 125,000 left over, which gives 2 minutes with
	    // 5,000 left over, which gives 5 seconds, so the result is "1:2:05 HH". Minutes are not
	    // zero-padded, and a zero duration gives "0:00" with no label.
	    String formatedTime = "";
	    Long hours = (milliSeconds / 3600000);
	    long reminaingMMinutes = milliSeconds % 3600000;
	    Long minutes = (reminaingMMinutes / 60000);
	    long reminingSeconds = reminaingMMinutes % 60000;
	    Long seconds = (reminingSeconds / 1000);

	    if (hours > 0) {
		    formatedTime = hours + ":";
	    }
	    formatedTime = formatedTime + minutes + ":"
			    + (seconds < 10 ? "0" + seconds : seconds);
	    if (hours != 0) {
		    formatedTime = formatedTime + " HH";
	    } else if (minutes != 0) {
		    formatedTime += " MM";
	    } else if (seconds != 0) {
		    formatedTime += " SS";
	    }
	    return formatedTime;

    }
    @Override
    public Dialog onCreateDialog( final Bundle savedInstanceState) {
        activity = getActivity();
        // Any failure while filling the views, such as a dialog re-created by the system with no
        // file, is printed and the partly filled dialog closes.
        try {
            dialog = new Dialog(getActivity());

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.gallery_dialog_information);
                // Copies the current window attributes and widens them to MATCH_PARENT in both
                // directions, so the dialog fills the screen while keeping its other attributes.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(lp);
                okButton = dialog.findViewById(R.id.btn_ok);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
              TextView tv_name = dialog.findViewById(R.id.tv_name);
              TextView tv_path = dialog.findViewById(R.id.tv_path);
              TextView tv_size=dialog.findViewById(R.id.tv_size);
              TextView tv_date=dialog.findViewById(R.id.tv_date);
              File file;
            // A content Uri takes priority: Extera.queryName gives the file path its media-store
            // row holds, so the name, path, size and date shown are that file's.
            if (uri!=null) {
                 file = new File(Extera.queryName(getActivity().getContentResolver(), uri));
            } else {
                file = new File(path);
            }
            tv_name.setText(file.getName());
            tv_path.setText(file.getAbsolutePath());
            String convertedBytes="";
            SizeUnit sizeUnit=SizeUnit.KB;
            SizeUnit sizeUnit1=SizeUnit.MB;
            SizeUnit sizeUnit2=SizeUnit.GB;
            // Picks KB while its count is at most 1024, then MB under the same test, else GB. Each
            // count is truncated by integer division and cast to int, so anything under one KB
            // unit shows "0kb".
            if ((int)(file.length()/sizeUnit.inBytes())>1024){
                    if ((int)(file.length()/sizeUnit1.inBytes())>1024){
                        convertedBytes=(int)(file.length()/sizeUnit2.inBytes())+"gb";
                    }else
                        convertedBytes=(int)(file.length()/sizeUnit1.inBytes())+"mb";
                }else
                    convertedBytes=(int)(file.length()/sizeUnit.inBytes())+"kb";
            tv_size.setText(convertedBytes);
            // Formats the modification time in the default locale and time zone; hh gives 12-hour
            // hours and the pattern has no AM/PM field.
            SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy,hh:mm");
                tv_date.setText(formatter.format(new Date(file.lastModified())));

        }catch (Exception e){
            e.printStackTrace();
            dismissAllowingStateLoss();
        }
        return dialog;
    }
}
