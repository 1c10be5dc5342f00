/*
 * Shows the text from the "clip" extra in a small screen, in the font picked by the saved
 * "language" preference, and offers four actions on it. Tapping the text closes this screen and
 * opens MainActivity with the text. The close icon only finishes. The share icon opens a dialog
 * whose buttons send the text, followed by a store link built from the package name, to a fixed
 * app or to the system chooser. The like icon stores a history entry in the likes table through
 * DataHandler, guarded by the liked flag.
 */
package com.solbeno.gujarati.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import model.ModelData;

import utils.Consts;
import utils.DataHandler;
import utils.Pref;

public class DialogActivity extends Activity
{

    private DataHandler dataHandler;
    /**
     * Starts from the boolean "likecount" extra, which is false when absent, and is set to true on
     * the first like tap; while it is true the like handler does nothing.
     */
    boolean liked;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Final because the text listener and the share listeners capture it and use it after
        // onCreate returns.
        final String newClip = getIntent().getStringExtra("clip");

        liked = getIntent().getBooleanExtra("likecount", false);
        setContentView(R.layout.activity_dialog);
        TextView textView = findViewById(R.id.txtgj);
        ImageView close = findViewById(R.id.btn_close);
        ImageView share = findViewById(R.id.btn_share);
        final ImageView like = findViewById(R.id.btn_like);

        // Copies the stored language index, 0 when no preference exists, into the shared static
        // Consts.LANGPOS, so the font lookup below and any other code reading LANGPOS use the
        // saved choice.
        Consts.LANGPOS = Pref.getValue(this.getBaseContext(), "language", 0);

        // The asset name is the LANGUAGE entry at that index plus ".ttf", so index 0 loads
        // LANGUAGE[0] + ".ttf"; the index must lie inside the array and the font file must exist
        // in assets.
        Typeface tf = Typeface.createFromAsset(getAssets(), Consts.LANGUAGE[Consts.LANGPOS] + ".ttf");
        textView.setTypeface(tf);

        textView.setText(newClip);
        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The screen is finished first and the same text is handed to MainActivity under
                // the "txt" extra, started with FLAG_ACTIVITY_NEW_TASK.
                finish();
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                intent.putExtra("txt", newClip);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final Dialog share_dialog = new Dialog(getBaseContext());
                share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                share_dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                // The share_dialog layout supplies the close icon and the four buttons looked up
                // below. Each share button dismisses this dialog and finishes the screen before
                // launching its target, so after any share attempt nothing of this screen is left
                // but a possible toast.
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
                        finish();
                        try
                        {
                            // The text, a newline and the store link built from this package name
                            // are encoded into the whatsapp URI.
                            String url = "whatsapp://send?text=" + Uri.encode(newClip + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        } catch (Exception e)
                        {
                            // Any exception from parsing or starting the intent ends here,
                            // including ActivityNotFoundException when no app handles the
                            // whatsapp: scheme.
                            Toast.makeText(getBaseContext(), "WhatsApp not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                btnGmail.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        share_dialog.dismiss();
                        finish();
                        try
                        {
                            // A plain-text ACTION_SEND with a fixed subject, pinned by setPackage
                            // to a single mail app package, so no chooser is shown and a missing
                            // app lands in the catch.
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, newClip + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Gujarati Viewer");
                            sendIntent.setPackage("com.google.android.gm");
                            startActivity(sendIntent);

                        } catch (Exception e)
                        {
                            e.printStackTrace();
                            Toast.makeText(getBaseContext(), "Gmail not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                btnMessenger.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        share_dialog.dismiss();
                        finish();
                        // Same send intent without a subject, pinned to the Messenger package;
                        // only ActivityNotFoundException is caught around startActivity.
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_SEND);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra(Intent.EXTRA_TEXT, newClip + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                        i.setType("text/plain");
                        i.setPackage("com.facebook.orca");
                        try
                        {
                            startActivity(i);
                        } catch (ActivityNotFoundException e)
                        {
                            Toast.makeText(getBaseContext(), "Facebook Messenger not found", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                btnOther.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        share_dialog.dismiss();
                        finish();
                        // This intent names no package and is wrapped in a chooser titled "Share
                        // With", so the user picks any app that accepts text/plain. NEW_TASK is
                        // added to the chooser as well, because the chooser is the intent that is
                        // actually started.
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, newClip + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                        Intent chooserIntent = Intent.createChooser(sendIntent, "Share With");
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(chooserIntent);
                    }
                });
                share_dialog.show();
            }
        });

        like.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The like is handled at most once per screen: after the first tap liked stays
                // true and later taps do nothing.
                if (!liked)
                {
                    liked = true;
                    // The flag and the active icon change before the database is touched, so the
                    // icon turns active even when the toast then reports the text as already
                    // saved.
                    like.setImageResource(R.mipmap.like_active_b);
                    dataHandler = new DataHandler(getBaseContext());
                    // Pattern gives year-month-day, a 12-hour hour (hh), minutes and the AM/PM
                    // marker.
                    String timestamp = new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(new Date());
                    // Save the newest history entry unless it is already the newest saved one
                    List<ModelData> histry = dataHandler.getHistry();
                    // Reversing puts the last row getHistry returned at index 0. Its name and id,
                    // not newClip, become the stored like.
                    Collections.reverse(histry);
                    String lastString = histry.get(0).getName();
                    int id = histry.get(0).getId();
                    List<ModelData> likes = dataHandler.getLikes();
                    Collections.reverse(likes);
                    // Only index 0 of the reversed likes is compared, so a repeat is caught only
                    // when it is the latest like. Example: likes [A, B] reverse to [B, A], so
                    // saving A finds B first and inserts A again. An empty likes table always
                    // inserts.
                    if (likes.size() > 0)
                    {
                        if (!likes.get(0).getName().equals(lastString))
                        {
                            dataHandler.insertLIKE(new ModelData(lastString, timestamp, id));
                            Toast.makeText(getBaseContext(), "Text Saved", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getBaseContext(), "Text already Saved", Toast.LENGTH_SHORT).show();
                    } else
                    {
                        dataHandler.insertLIKE(new ModelData(lastString, timestamp, id));
                        Toast.makeText(getBaseContext(), "Text Saved", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
    }
}
