/*
 * Lists the rows from DataHandler.getHistry in reverse order, with their count in the action bar
 * title, after starting the ad SDK with its automatic interstitials and splash turned off. Tapping
 * a row opens a small dialog of four actions: save to likes, copy, share and delete. Each action
 * works on the row at the tapped position in data. Deleting one row, or all rows from the menu, is
 * followed by relaunching this activity with CLEAR_TOP so that the list and the title are rebuilt
 * from the database. Sharing uses the same four targets as the popup screen, but this activity
 * stays open afterwards.
 */
package com.solbeno.gujarati.message;

import adapter.HistryAdapter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import model.ModelData;

import utils.DataHandler;

public class HistryActivity extends AppCompatActivity
{

    ListView list_histry;
    DataHandler db;
    /**
     * Holds the rows in display order after reversal; the positions passed to the action dialog
     * index into this list, so it must stay in the same order as the adapter.
     */
    List<ModelData> data;
    /**
     * Label order fixes the switch cases in the row dialog (0 Save, 1 Copy, 2 Share, 3 Delete);
     * reordering one requires reordering the other.
     */
    String[] alert = {"Save", "Copy", "Share", "Delete"};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Initialises the ad SDK with the id from string resources before the two static calls
        // turn off its automatic interstitials and its splash screen.
        StartAppSDK.init(this, getResources().getString(R.string.startapp_id), false);

        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_histry);
        // getSupportActionBar is used without a null check here and in init, so the theme must
        // provide an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // db must exist before init, which reads the history through it.
        db = new DataHandler(this);
        init();

    }

    private void init()
    {
        list_histry = findViewById(R.id.list_histry);
        data = db.getHistry();
        // Reversal happens in place before the adapter is built, so the last row getHistry
        // returned is shown first. The title count is the same list size, for example "History(3)"
        // for three rows.
        Collections.reverse(data);
        getSupportActionBar().setTitle("History(" + data.size() + ")");
        // Final so the action listener can call notifyDataSetChanged on it after a delete.
        final HistryAdapter adapter = new HistryAdapter(this, data);
        list_histry.setAdapter(adapter);
        list_histry.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                // The action dialog is rebuilt on every row tap; position is final because its
                // listener reads it later to pick the row in data.
                final Dialog dialog = new Dialog(HistryActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_dialog);
                dialog.setCancelable(true);
                dialog.setTitle("Select Font style");
                final ListView alrtlist = dialog.findViewById(R.id.list_alert);
                alrtlist.setAdapter(new ArrayAdapter(HistryActivity.this, android.R.layout.simple_list_item_1, alert));
                alrtlist.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int which, long id)
                    {
                        // which is the index of the tapped label in alert, while the history row
                        // is the outer position.
                        switch (which)
                        {
                            case 0:
                                saveText(position);
                                break;

                            case 1:
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies the row text to the clipboard as plain text under the
                                // label "Text".
                                clipboard.setPrimaryClip(ClipData.newPlainText("Text", data.get(position).getName()));
                                Toast.makeText(HistryActivity.this, "Text Copied", Toast.LENGTH_SHORT).show();
                                break;

                            case 2:
                                shareMessage(data.get(position).getName());
                                break;

                            case 3:
                                // Deletes by the row's stored id, not by its list position. The
                                // relaunch with CLEAR_TOP then recreates this activity under the
                                // standard launch mode, so onCreate reloads data and the title
                                // count from the database.
                                db.deleteHistry(data.get(position).getId());
                                adapter.notifyDataSetChanged();

                                Intent intent = new Intent(HistryActivity.this, HistryActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                break;
                        }
                        // Runs after every choice, including Share, whose dialog is a separate
                        // window that stays up.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Adds the row at pos to the likes table unless the most recent like already has the same
     * text. After reversal only index 0 of getLikes is compared. Example: likes [A, B] become [B,
     * A], so saving A sees B and inserts A a second time. The history row's id is passed as the
     * third ModelData argument, and the timestamp uses the year-month-day, 12-hour and AM/PM
     * pattern.
     */
    private void saveText(int pos)
    {
        String timestamp = new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(new Date());
        String lastString = data.get(pos).getName();
        int id = data.get(pos).getId();
        List<ModelData> likes = db.getLikes();
        Collections.reverse(likes);
        if (likes.size() > 0)
        {
            if (!likes.get(0).getName().equals(lastString))
            {
                db.insertLIKE(new ModelData(lastString, timestamp, id));
                Toast.makeText(HistryActivity.this, "Text Saved", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(HistryActivity.this, "Text already Saved", Toast.LENGTH_SHORT).show();
        } else
        {
            db.insertLIKE(new ModelData(lastString, timestamp, id));
            Toast.makeText(HistryActivity.this, "Text Saved", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.delete_menu, menu);
        // Returning true lets the inflated delete menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id)
        {
            case android.R.id.home:
                // Because the Up arrow was enabled in onCreate, the home item behaves like the
                // back button.
                onBackPressed();
                break;

            case R.id.action_delete:
                // Calls deleteallHistry, then relaunches with CLEAR_TOP so that init reloads the
                // list and the title count.
                db.deleteallHistry();
                Intent intent = new Intent(HistryActivity.this, HistryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
        // Handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a share dialog on this activity for lastString. Each button appends a newline and the
     * store link for this package. Unlike the popup screen, only the dialog is dismissed and the
     * activity stays.
     */
    private void shareMessage(final String lastString)
    {
        final Dialog share_dialog = new Dialog(HistryActivity.this);
        share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        share_dialog.setContentView(R.layout.share_dialog);
        ImageView btnClose = share_dialog.findViewById(R.id.icClose);
        LinearLayout btnWatsapp = share_dialog.findViewById(R.id.btnWatsapp);
        LinearLayout btnGmail = share_dialog.findViewById(R.id.btnGmail);
        LinearLayout btnMessenger = share_dialog.findViewById(R.id.btnMesemgr);
        LinearLayout btnOther = share_dialog.findViewById(R.id.btnOther);
        btnClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                share_dialog.dismiss();
            }
        });
        btnWatsapp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                share_dialog.dismiss();
                try
                {
                    // Uri.encode escapes the newline and the link's ":", "/", "?" and "=" so the
                    // whole message stays a single text query value.
                    String url = "whatsapp://send?text=" + Uri.encode(lastString + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } catch (Exception e)
                {
                    // Catches any exception, including ActivityNotFoundException when nothing
                    // handles the whatsapp: scheme.
                    Toast.makeText(HistryActivity.this, "WhatsApp not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnGmail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                share_dialog.dismiss();
                try
                {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, lastString + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Gujarati Viewer");
                    // Pinned to one mail app package; if that app is missing, startActivity throws
                    // into the catch and the toast is shown.
                    sendIntent.setPackage("com.google.android.gm");
                    startActivity(sendIntent);

                } catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(HistryActivity.this, "Gmail not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnMessenger.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                share_dialog.dismiss();
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra(Intent.EXTRA_TEXT, lastString + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                i.setType("text/plain");
                // Pinned to the Messenger package; only ActivityNotFoundException is caught around
                // startActivity.
                i.setPackage("com.facebook.orca");
                try
                {
                    startActivity(i);
                } catch (ActivityNotFoundException e)
                {
                    Toast.makeText(HistryActivity.this.getBaseContext(), "Facebook Messenger not found", Toast.LENGTH_LONG).show();
                }
            }
        });
        btnOther.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                share_dialog.dismiss();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, lastString + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                // This intent names no package, so a chooser titled "Share With" lets the user
                // pick any app that accepts text/plain.
                Intent chooserIntent = Intent.createChooser(sendIntent, "Share With");
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooserIntent);
            }
        });
        share_dialog.show();
    }
}
