/*
 * Exercises the History and Saved Messages screens through the taps a user makes. A row tap opens
 * an item dialog whose list_alert choices are picked by position. In History the choices are like,
 * copy, share and delete (0 to 3); in Saved they are copy, share and delete (0 to 2). Rows are
 * seeded through Screens. Asserts read the database again, the action bar title with its count,
 * the clipboard, toasts and the intent each screen restarts itself with after a delete.
 */
package com.solbeno.gujarati.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import model.ModelData;

/** History (HistryActivity) and Saved Messages (LikeActivity). */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String title(AppCompatActivity screen) {
        // Reads the support action bar title, which carries the row count, as in "History(2)".
        return screen.getSupportActionBar().getTitle().toString();
    }

    /** Taps the row, then the choice in its item dialog. */
    private static void choose(Activity screen, int list, int row, int choice) {
        // The row tap must come first, because getLatestDialog then returns the dialog that tap
        // opened.
        Screens.pick((ListView) screen.findViewById(list), row);
        Screens.pick(ShadowDialog.getLatestDialog(), choice);
    }

    private void assertReloaded(Class<?> screen) {
        Intent reload = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), reload.getComponent().getClassName());
        // Compared with equality, not a mask, so CLEAR_TOP must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, reload.getFlags());
    }

    private String clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // This throws if nothing was ever copied, because getPrimaryClip would then be null.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void historyListsNewestFirstWithCountAndSavesCopiesDeletes() {
        Screens.addHistory("a", "b");
        HistryActivity history = Robolectric.buildActivity(HistryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.list_histry);
        assertEquals("History(2)", title(history));
        // "a" and "b" were added in that order, and row 0 shows "b", so the list is newest first.
        assertEquals("b", ((ModelData) list.getAdapter().getItem(0)).getName());

        // Choice 0 likes row 1, "a". The repeat gets "Text already Saved", and the likes still
        // hold one row.
        choose(history, R.id.list_histry, 1, 0);
        assertEquals("Text Saved", ShadowToast.getTextOfLatestToast());
        choose(history, R.id.list_histry, 1, 0);
        assertEquals("Text already Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("a"), Screens.names(Screens.db().getLikes()));

        // Choice 1 copies row 0, "b", to the clipboard.
        choose(history, R.id.list_histry, 0, 1);
        assertEquals("b", clipboardText());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());

        // Choice 3 deletes row 0, "b", and the screen then restarts itself.
        choose(history, R.id.list_histry, 0, 3);
        assertEquals(Collections.singletonList("a"), Screens.names(Screens.db().getHistry()));
        assertReloaded(HistryActivity.class);
    }

    @Test
    public void historyMenuDeleteClearsAll() {
        Screens.addHistory("a", "b");
        HistryActivity history = Robolectric.buildActivity(HistryActivity.class).setup().get();
        // The menu's delete clears every history row and also restarts the screen.
        shadowOf(history).clickMenuItem(R.id.action_delete);
        assertEquals(0, Screens.db().getHistry().size());
        assertReloaded(HistryActivity.class);
        // An insert after clearing still succeeds, so the table remains usable.
        Screens.addHistory("c");
        assertEquals(1, Screens.db().getHistry().size());
    }

    @Test
    public void savedListsNewestFirstWithCountAndCopiesDeletes() {
        // Likes are inserted directly, with hid values 1 and 2.
        Screens.db().insertLIKE(new ModelData("x", "2026-12-18 10:00 AM", 1));
        Screens.db().insertLIKE(new ModelData("y", "2026-12-18 10:01 AM", 2));
        LikeActivity saved = Robolectric.buildActivity(LikeActivity.class).setup().get();
        ListView list = saved.findViewById(R.id.list_like);
        assertEquals("Saved Messages(2)", title(saved));
        assertEquals("y", ((ModelData) list.getAdapter().getItem(0)).getName());

        // In Saved, choice 0 is copy; row 1 here is "x".
        choose(saved, R.id.list_like, 1, 0);
        assertEquals("x", clipboardText());

        // Choice 2 deletes row 0, "y", leaving "x".
        choose(saved, R.id.list_like, 0, 2);
        assertEquals(Collections.singletonList("x"), Screens.names(Screens.db().getLikes()));
        assertReloaded(LikeActivity.class);

        // The same instance is reused; the restart intent is only recorded, not run.
        shadowOf(saved).clickMenuItem(R.id.action_delete);
        assertEquals(0, Screens.db().getLikes().size());
        assertReloaded(LikeActivity.class);
    }

    @Test
    public void shareFromBothListsToastsForMissingAppAndOffersChooser() {
        Screens.addHistory("h");
        Screens.db().insertLIKE(new ModelData("l", "2026-12-18 10:00 AM", 1));
        HistryActivity history = Robolectric.buildActivity(HistryActivity.class).setup().get();
        LikeActivity saved = Robolectric.buildActivity(LikeActivity.class).setup().get();
        shadowOf(app).checkActivities(true);

        // Share is choice 2 in History but choice 1 in Saved.
        choose(history, R.id.list_histry, 0, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWatsapp).performClick();
        assertEquals("WhatsApp not found", ShadowToast.getTextOfLatestToast());
        choose(saved, R.id.list_like, 0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnMesemgr).performClick();
        assertEquals("Facebook Messenger not found", ShadowToast.getTextOfLatestToast());

        shadowOf(app).checkActivities(false);
        choose(history, R.id.list_histry, 0, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOther).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        choose(saved, R.id.list_like, 0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOther).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }
}
