/*
 * Tests the launcher screen. With language 1 stored before launch, the "txt" extra appears in
 * "Hindi.ttf" and a ClipboardService start is recorded. Picking row 1 in the language dialog
 * stores 1 in both Pref and Consts.LANGPOS and switches the visible TextView's font in place. The
 * menu items start HistryActivity and LikeActivity.
 */
package com.solbeno.gujarati.message;

import static org.junit.Assert.assertEquals;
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

import utils.Consts;
import utils.Pref;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startShowsTxtInSavedFontAndStartsClipboardWatcher() {
        // The pref is stored before the activity is built, so onCreate reads 1 and loads
        // LANGUAGE[1] plus ".ttf".
        Pref.setValue(app, "language", 1);
        Intent start = new Intent(app, MainActivity.class).putExtra("txt", "કેમ છો");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();

        TextView text = main.findViewById(R.id.txt_main);
        assertEquals("કેમ છો", text.getText().toString());
        assertEquals("Hindi.ttf", Screens.font(text));
        assertEquals(ClipboardService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void languagePickSavesIndexAndShowsItsFont() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView text = main.findViewById(R.id.txt_main);
        // Nothing is saved yet, so index 0 gives "Gujarati.ttf".
        assertEquals("Gujarati.ttf", Screens.font(text));

        shadowOf(main).clickMenuItem(R.id.action_language);
        // Row 1 of the language list is "Hindi".
        Screens.pick(ShadowDialog.getLatestDialog(), 1);

        assertEquals(1, Pref.getValue(app, "language", 0));
        assertEquals(1, Consts.LANGPOS);
        // This is the same TextView read before the pick, so the font changed without recreating
        // the activity.
        assertEquals("Hindi.ttf", Screens.font(text));
    }

    @Test
    public void menuOpensHistoryAndSavedMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).getNextStartedService();

        shadowOf(main).clickMenuItem(R.id.action_history);
        assertEquals(HistryActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_saved);
        assertEquals(LikeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
