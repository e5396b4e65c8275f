/*
 * Robolectric test that each of the app's dialogs, once showing, is dismissed rather than restored
 * when its activity is re-created. Each support-library dialog is shown on a fresh
 * FragmentActivity under the tag dialog. Information uses the platform fragment manager, so it
 * gets its own Activity afterwards. A dynamic proxy stands in for each dialog's listener.
 */
package com.bralavik.advanced.gallery.mainAppData.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bralavik.advanced.gallery.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RestoredDialogsTest {
    /** A caller's listener that does nothing. */
    private static <T> T listener(Class<T> type) {
        // The proxy's handler returns null for every call, which lets one helper fit whichever
        // listener interface is passed.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null));
    }

    /** A dialog showing when the screen is re-created closes, as its caller's listener is gone. */
    @Test
    public void dialogsShowingWhenTheScreenIsRecreatedClose() {
        // Rename reads a filename argument, so it gets a Bundle holding one before it is shown.
        Rename rename = new Rename(listener(Rename.OnClickListener.class));
        Bundle name = new Bundle();
        name.putString("filename", "a");
        rename.setArguments(name);
        List<DialogFragment> dialogs = List.of(new Delete(listener(Delete.OnDeleteListener.class)), rename,
                new NewFolder(listener(NewFolder.OnClickListener.class)), new Remove(listener(Remove.OnDeleteListener.class)),
                new Moment(listener(Moment.OnClickListener.class), new ArrayList<>()),
                new SlideShowEffect(listener(SlideShowEffect.OnEffectListener.class)));
        for (DialogFragment shown : dialogs) {
            // A new screen per dialog keeps one dialog's leftovers from masking another's result.
            // The dialog's class name is the assert message, so a failure names the dialog.
            ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
            shown.show(screen.get().getSupportFragmentManager(), "dialog");
            Ui.waitFor(() -> shown.getDialog() != null && shown.getDialog().isShowing());
            // After the re-creation, no fragment may remain under the tag and the latest Dialog
            // must no longer be showing.
            screen.recreate();
            Ui.waitFor(() -> true);
            assertNull(shown.getClass().getSimpleName(), screen.get().getSupportFragmentManager().findFragmentByTag("dialog"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Information is a platform dialog fragment, hence getFragmentManager on a plain Activity;
        // its first argument is null here.
        new Information(null, "/storage/emulated/0/a.png").show(screen.get().getFragmentManager(), "dialog");
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        screen.recreate();
        Ui.waitFor(() -> true);
        assertNull(screen.get().getFragmentManager().findFragmentByTag("dialog"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
