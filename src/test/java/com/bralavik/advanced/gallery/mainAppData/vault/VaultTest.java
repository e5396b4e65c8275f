package com.bralavik.advanced.gallery.mainAppData.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.DeviceStorage;
import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.Ui;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.AlbumActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.PinActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.SecurityActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.SplashActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.util.GlobalClass;
import com.bralavik.advanced.gallery.mainAppData.vault.util.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    @Rule
    public final DeviceStorage device = new DeviceStorage();

    /** Starts the activity the last one opened, and returns it. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(expected, intent).setup().get();
        Ui.layout(next);
        return next;
    }

    private static String title(Activity pinScreen) {
        return ((TextView) pinScreen.findViewById(R.id.title)).getText().toString();
    }

    /** The first entry, through to the albums screen; returns it. */
    private static AlbumActivity firstEntry() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        PinActivity pin = follow(splash, PinActivity.class);
        Ui.typePin(pin.findViewById(R.id.pinlockView), "1234");
        assertEquals("Enter Confirmed Password", title(pin));
        Ui.typePin(pin.findViewById(R.id.pinlockView), "1235");
        assertEquals("Try Again", title(pin));
        Ui.typePin(pin.findViewById(R.id.pinlockView), "1234");
        Ui.typePin(pin.findViewById(R.id.pinlockView), "1234");

        SecurityActivity security = follow(pin, SecurityActivity.class);
        ((Spinner) security.findViewById(R.id.security_question_spinner)).setSelection(2);
        ((EditText) security.findViewById(R.id.met_ans)).setText("Paris");
        security.findViewById(R.id.btn_done).performClick();
        assertEquals(2, GlobalClass.getQuestion(security));
        assertEquals("Paris", GlobalClass.getAnswer(security));

        AlbumActivity albums = follow(security, AlbumActivity.class);
        Ui.waitFor(() -> AlbumActivity.arrayListAlbums.size() == 2);
        return albums;
    }

    @Test
    public void firstEntrySetsThePinAndTheQuestionAndShowsPhotosAndVideos() {
        AlbumActivity albums = firstEntry();
        Ui.layout(albums);
        RecyclerView list = albums.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Ui.findText(list, "Photos") != null);
        assertTrue(Ui.findText(list, "Videos") != null);
        assertEquals(Utils.sha256("1234"), albums.getSharedPreferences("lockpin", 0).getString("pin", ""));
    }

    @Test
    public void unlockOpensTheAlbumsWithTheRightPinAndClearsAWrongOne() {
        firstEntry();
        PinActivity pin = Robolectric.buildActivity(PinActivity.class).setup().get();
        Ui.typePin(pin.findViewById(R.id.pinlockView), "9999");
        assertEquals(null, shadowOf(pin).getNextStartedActivity());
        Ui.typePin(pin.findViewById(R.id.pinlockView), "1234");
        follow(pin, AlbumActivity.class);
    }

    @Test
    public void securityAnswerIsCheckedForAForgottenPin() {
        firstEntry();
        PinActivity pin = Robolectric.buildActivity(PinActivity.class).setup().get();
        pin.findViewById(R.id.txt_change).performClick();
        SecurityActivity security = follow(pin, SecurityActivity.class);
        assertEquals(2, ((Spinner) security.findViewById(R.id.security_question_spinner)).getSelectedItemPosition());
        ((EditText) security.findViewById(R.id.met_ans)).setText("");
        security.findViewById(R.id.btn_done).performClick();
        ((EditText) security.findViewById(R.id.met_ans)).setText("London");
        security.findViewById(R.id.btn_done).performClick();
        assertNull(shadowOf(security).getNextStartedActivity());
        ((EditText) security.findViewById(R.id.met_ans)).setText("paris");
        security.findViewById(R.id.btn_done).performClick();

        PinActivity newPin = follow(security, PinActivity.class);
        Ui.typePin(newPin.findViewById(R.id.pinlockView), "5678");
        Ui.typePin(newPin.findViewById(R.id.pinlockView), "5678");
        follow(newPin, AlbumActivity.class);
        assertEquals(Utils.sha256("5678"), RuntimeEnvironment.getApplication().getSharedPreferences("lockpin", 0).getString("pin", ""));
    }
}
