/*
 * Runs the clipboard watcher end to end under Robolectric. Setup launches MainActivity, takes the
 * service intent it recorded and creates ClipboardService from it, so the listener is registered
 * on the app's clipboard. The tests then set clips and check three things: the history rows read
 * back through Screens.db(), the DialogActivity intents the service started, and what the popup's
 * like button stores.
 */
package com.solbeno.gujarati.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ClipboardServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ClipboardManager clipboard;

    /** The app starts as Android starts it; the service MainActivity asks for is then created. */
    @Before
    public void startApp() {
        // setup() drives the activity to resumed, so its startService call gets recorded.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent service = shadowOf(app).getNextStartedService();
        // Robolectric only records startService, so the service is built here by hand. create() is
        // what registers the clip listener.
        Robolectric.buildService(ClipboardService.class, service).create().startCommand(0, 1);
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private Intent nextPopUp() {
        Intent popUp = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), popUp.getComponent().getClassName());
        // The flags are masked because only NEW_TASK must be present; other flags may be set too.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, popUp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        return popUp;
    }

    @Test
    public void copiedTextsGoToHistoryAndPopUpWhereLikeSavesTheNewest() {
        clipboard.setPrimaryClip(ClipData.newPlainText("Text", "first"));
        clipboard.setPrimaryClip(ClipData.newPlainText("Text", "second"));

        // The history comes back in insertion order, so "first" precedes "second".
        assertEquals(Arrays.asList("first", "second"), Screens.names(Screens.db().getHistry()));
        // Robolectric hands back the started activities newest first.
        Intent popUp = nextPopUp();
        assertEquals("second", popUp.getStringExtra("clip"));
        assertEquals("first", nextPopUp().getStringExtra("clip"));

        // The newest popup is the one liked. Only "second" should land in the likes.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, popUp).setup().get();
        dialog.findViewById(R.id.btn_like).performClick();
        assertEquals(Collections.singletonList("second"), Screens.names(Screens.db().getLikes()));
    }

    @Test
    public void clipWithNoTextIsIgnored() {
        clipboard.setPrimaryClip(ClipData.newPlainText("Text", ""));
        // The first clip has empty text and the second has no text at all. Both return early in
        // onPrimaryClipChanged.
        clipboard.setPrimaryClip(ClipData.newIntent("Intent", new Intent(Intent.ACTION_VIEW)));

        assertEquals(0, Screens.db().getHistry().size());
        // A null here means no popup was started for either clip.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
