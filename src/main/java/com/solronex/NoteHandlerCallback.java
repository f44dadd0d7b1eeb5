/*
 * Handles only message 128: it opens MainActivity with the start screen's intent data and extras
 * copied over, so a link that launched the app still reaches the home screen, then finishes the
 * start screen. Other messages return false and go on to the handler's own handling.
 */
package com.solronex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/** Message 128: the start screen's time is over; the home screen opens. */
public class NoteHandlerCallback implements Handler.Callback {
    private final NoteActivity activity;

    public NoteHandlerCallback(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 128) {
            return false;
        }
        // A finishing activity opens nothing, but the message still counts as handled.
        if (!activity.isFinishing()) {
            Intent intent = new Intent(activity, MainActivity.class);
            if (activity.getIntent() != null) {
                intent.setData(activity.getIntent().getData());
                if (activity.getIntent().getExtras() != null) {
                    intent.putExtras(activity.getIntent().getExtras());
                }
            }
            activity.startActivity(intent);
            activity.finish();
        }
        return true;
    }
}
