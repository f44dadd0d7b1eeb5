/*
 * Adapts the caller's list of push messages to rows of title, time, content and an unread mark.
 * markRead, removeMessage and appendMessages change that same list in place and then call
 * notifyDataSetChanged so the list view redraws. Both the bold title and the unread mark are read
 * from readtype.
 */
package com.solronex;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.model.response.push.PushMsgByIdResult.PushMessage;

import java.util.List;

/**
 * The messages of the message center. It shows the caller's own list, so messages added to that
 * list appear after notifyDataSetChanged. Unread messages have bold titles.
 */
public class MessageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Package-visible and holding the caller's reference, so other code holding the list sees
     * every change made here.
     */
    final List<PushMessage> messages;

    public MessageAdapter(Context context, List<PushMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    /** readtype 1 is read */
    public void markRead(String msgid) {
        // Every message with a matching id is marked, so duplicates are all updated; a message
        // with a null msgid never matches.
        for (PushMessage m : messages) {
            if (m.msgid != null && m.msgid.equals(msgid)) {
                m.readtype = 1;
            }
        }
        notifyDataSetChanged();
    }

    public void removeMessage(PushMessage message) {
        // Removal uses PushMessage's equals; an absent message changes nothing, but the view is
        // still refreshed.
        messages.remove(message);
        notifyDataSetChanged();
    }

    /** Adds the messages not shown yet, at the end. */
    public void appendMessages(List<PushMessage> more) {
        if (more != null) {
            for (PushMessage m : more) {
                // contains uses PushMessage's equals, so whether a repeat is skipped depends on
                // how that class defines equality.
                if (!messages.contains(m)) {
                    messages.add(m);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public PushMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when a message is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one; every field is set below, so nothing from an
        // earlier message remains.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.message_list_item, null);
        PushMessage m = messages.get(position);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(m.title);
        // Any readtype other than 1, including 0, counts as unread.
        title.setTypeface(null, m.readtype == 1 ? Typeface.NORMAL : Typeface.BOLD);
        ((TextView) view.findViewById(R.id.tv_time)).setText(m.time);
        ((TextView) view.findViewById(R.id.tv_content)).setText(m.content);
        view.findViewById(R.id.iv_unread).setVisibility(m.readtype == 1 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }
}
