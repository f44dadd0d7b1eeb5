/*
 * List adapter for the SMS subscription contacts. Each row shows a contact's name and phone and
 * has a delete button. Deleting removes the contact from the list held here, records its id in the
 * activity's deletedIds, refreshes the rows and asks the activity to update its buttons.
 */
package com.solronex.flight;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.uc.ContactListResult.Contact;

import java.util.ArrayList;
import java.util.List;

/** 短信定制的联系人列表，每行可删除（最多三位） */
class ContactAdapter extends BaseAdapter {
    private final Context context;
    private final FlightStatusSMSPushActivity activity;
    private final List<Contact> contacts;

    ContactAdapter(Context context, FlightStatusSMSPushActivity activity, List<Contact> contacts) {
        this.context = context;
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Contact getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when no recycled view is given; recycled rows get fresh text
            // and a new delete listener below.
            convertView = LayoutInflater.from(context).inflate(R.layout.flight_sms_contact_item, parent, false);
        }
        Contact contact = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_contact_name)).setText(contact.name);
        ((TextView) convertView.findViewById(R.id.tv_contact_phone)).setText(contact.tel);
        // The listener captures this row's position. The rows are refreshed after each delete, so
        // every row gets a listener with its current position.
        convertView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores the list it was given, not a copy, so this removal also
                // changes the caller's list.
                Contact removed = contacts.remove(position);
                // Contacts with an empty id are dropped from the list but not recorded in
                // deletedIds.
                if (removed != null && !TextUtils.isEmpty(removed.id)) {
                    // The id list is created on the first recorded deletion.
                    if (activity.deletedIds == null) {
                        activity.deletedIds = new ArrayList<String>();
                    }
                    activity.deletedIds.add(removed.id);
                }
                notifyDataSetChanged();
                activity.updateButtons();
            }
        });
        return convertView;
    }
}
