/*
 * Serves as the launcher screen. Each onCreate starts ClipboardService, loads the saved language
 * index into Consts.LANGPOS, and sets txt_main's typeface from that LANGUAGE entry plus ".ttf". It
 * then shows the "txt" extra. The language dialog writes the chosen index to both Pref and LANGPOS
 * and re-applies the font at once, without recreating the activity. The other two menu items open
 * the History and Saved Messages screens.
 */
package com.solbeno.gujarati.message;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import utils.Consts;
import utils.Pref;

/**
 * The launcher screen: starts the clipboard watcher and shows the "txt" extra in the font of the
 * saved language; its menu chooses the language and opens History and Saved Messages.
 */
public class MainActivity extends AppCompatActivity
{

    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs on every creation, not only the first. A running service gets a new start
        // command rather than a second instance.
        startService(new Intent(this, ClipboardService.class));
        textView = findViewById(R.id.txt_main);
        // This must come before setFont, which indexes LANGUAGE with LANGPOS.
        Consts.LANGPOS = Pref.getValue(this, "language", 0);
        setFont();
        // Without the extra, getStringExtra returns null and the TextView shows nothing.
        textView.setText(getIntent().getStringExtra("txt"));
    }

    private void setFont()
    {
        textView.setTypeface(Typeface.createFromAsset(getAssets(), Consts.LANGUAGE[Consts.LANGPOS] + ".ttf"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_language:
                chooseLanguage();
                break;

            case R.id.action_history:
                startActivity(new Intent(this, HistryActivity.class));
                break;

            case R.id.action_saved:
                startActivity(new Intent(this, LikeActivity.class));
                break;
        }
        // Ids that match no case fall through to the superclass's handling.
        return super.onOptionsItemSelected(item);
    }

    private void chooseLanguage()
    {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        // Cancelling the dialog leaves both Pref and LANGPOS unchanged.
        dialog.setCancelable(true);
        ListView alrtlist = dialog.findViewById(R.id.list_alert);
        // Rows follow LANGUAGE's order, so the clicked position is itself the language index.
        alrtlist.setAdapter(new ArrayAdapter(MainActivity.this, android.R.layout.simple_list_item_1, Consts.LANGUAGE));
        alrtlist.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id)
            {
                // The index is persisted for later launches and set in the static for screens
                // already running. For example, row 1 stores 1, and setFont then loads
                // "Hindi.ttf".
                Pref.setValue(MainActivity.this, "language", which);
                Consts.LANGPOS = which;
                setFont();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
