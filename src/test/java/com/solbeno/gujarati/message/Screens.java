/*
 * Holds helpers the screen tests share. Each db() call wraps the Robolectric application in a new
 * DataHandler over the app's database. names flattens rows to their texts, keeping order. font
 * reads the family name Robolectric records for a typeface, which for an asset font is the asset
 * file name. pick clicks a ListView row by position, or a row of a dialog's list_alert.
 */
package com.solbeno.gujarati.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import model.ModelData;
import utils.DataHandler;

/** What the screen tests share: the app's database, the font a view shows, a pick in a list. */
final class Screens {

    static DataHandler db() {
        return new DataHandler(RuntimeEnvironment.getApplication());
    }

    static void addHistory(String... texts) {
        for (String text : texts) {
            // Texts are inserted in argument order. Every row gets the same date string and hid 0.
            db().insertHistry(new ModelData(text, "2026-12-18 10:00 AM", 0));
        }
    }

    static List<String> names(List<ModelData> rows) {
        List<String> names = new ArrayList<>();
        for (ModelData row : rows) {
            names.add(row.getName());
        }
        return names;
    }

    static String font(TextView view) {
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    static void pick(ListView list, int position) {
        // The adapter's rows are laid out first; otherwise there is no row view at that position
        // to click.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
    }

    static void pick(Dialog dialog, int position) {
        pick((ListView) dialog.findViewById(R.id.list_alert), position);
    }
}
