/*
 * Watches the clipboard from onCreate, which registers the listener, until onDestroy, which
 * removes it. It does this as a started service, since onBind returns null. On each change whose
 * first item has non-empty text, it stores the text as a history row stamped with the current
 * time. It then launches DialogActivity with the text under "clip".
 */
package com.solbeno.gujarati.message;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;

import model.ModelData;

import utils.DataHandler;

/**
 * The clipboard watcher: while it runs, each new text on the clipboard is added to the history and
 * shown in DialogActivity under the "clip" extra.
 */
public class ClipboardService extends Service implements ClipboardManager.OnPrimaryClipChangedListener
{

    private ClipboardManager clipboard;

    @Override
    public void onCreate()
    {
        super.onCreate();
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(this);
    }

    @Override
    public void onDestroy()
    {
        // The listener is removed so the clipboard stops calling back into a destroyed service.
        clipboard.removePrimaryClipChangedListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onPrimaryClipChanged()
    {
        ClipData clip = clipboard.getPrimaryClip();
        // A clip with no text is ignored.
        if (clip == null || clip.getItemCount() == 0)
            return;
        // Only the first item is read; any further items in the clip are ignored.
        CharSequence text = clip.getItemAt(0).getText();
        if (text == null || text.length() == 0)
            return;
        // "hh" with "a" gives a 12-hour time followed by AM or PM.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(new Date());
        // A history row has no source row, so hid is 0.
        new DataHandler(this).insertHistry(new ModelData(text.toString(), timestamp, 0));
        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra("clip", text.toString());
        // A Service has no task of its own, so starting an activity from it needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
