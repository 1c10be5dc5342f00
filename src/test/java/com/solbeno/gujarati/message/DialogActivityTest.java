/*
 * Drives DialogActivity directly from an intent carrying a "clip" extra. It checks the text and
 * font shown, and that a tap opens MainActivity with the text as "txt" and finishes the popup. It
 * covers the close button and the like button's toast rules against history seeded in the
 * database. It also covers share: with activity checking on, the named apps' buttons toast "not
 * found"; with it off, Other starts a chooser.
 */
package com.solbeno.gujarati.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private DialogActivity popUp(String clip) {
        Intent intent = new Intent(app, DialogActivity.class).putExtra("clip", clip);
        // setup() runs the popup through create, start and resume before it is returned.
        return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
    }

    @Test
    public void showsClipInSavedFontAndTapOpensMainWithIt() {
        DialogActivity dialog = popUp("નમસ્તે");
        TextView text = dialog.findViewById(R.id.txtgj);
        assertEquals("નમસ્તે", text.getText().toString());
        // With no language pref saved, index 0 selects "Gujarati.ttf".
        assertEquals("Gujarati.ttf", Screens.font(text));

        text.performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("નમસ્તે", main.getStringExtra("txt"));
        // Opening MainActivity also finishes the popup.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void closeButtonClosesIt() {
        DialogActivity dialog = popUp("x");
        dialog.findViewById(R.id.btn_close).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void likeSavesNewestHistoryOncePerPopUpAndNotTwiceInARow() {
        // History holds "old" then "new", and the popup shows "new".
        Screens.addHistory("old", "new");
        DialogActivity dialog = popUp("new");
        dialog.findViewById(R.id.btn_like).performClick();
        assertEquals("Text Saved", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.btn_like).performClick();
        // A second tap on the same popup shows no toast at all; the count stays at 1.
        assertEquals(1, ShadowToast.shownToastCount());

        // A fresh popup for the same text finds it already liked. It toasts "Text already Saved"
        // and the likes keep a single row.
        popUp("new").findViewById(R.id.btn_like).performClick();
        assertEquals("Text already Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("new"), Screens.names(Screens.db().getLikes()));
    }

    /**
     * Each call builds a new popup and taps share. It then taps the given button in the dialog the
     * share tap just opened.
     */
    private void share(int button) {
        popUp("hello").findViewById(R.id.btn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void shareToMissingAppsToastsAndOtherOpensChooser() {
        // With checking on, Robolectric refuses intents no registered activity can take, as on a
        // device without those apps.
        shadowOf(app).checkActivities(true);
        share(R.id.btnWatsapp);
        assertEquals("WhatsApp not found", ShadowToast.getTextOfLatestToast());
        share(R.id.btnGmail);
        assertEquals("Gmail not found", ShadowToast.getTextOfLatestToast());
        share(R.id.btnMesemgr);
        assertEquals("Facebook Messenger not found", ShadowToast.getTextOfLatestToast());

        // With checking off, the chooser start is recorded instead of refused.
        shadowOf(app).checkActivities(false);
        share(R.id.btnOther);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text begins with the clip and a newline; what follows is not checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("hello\n"));
    }
}
