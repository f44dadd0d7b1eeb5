/*
 * Item click handler on the contact select page. A tapped Contact is stored on the activity and
 * returned to the caller with RESULT_OK as a serializable extra under the key "Contact".
 */
package com.solronex.flight;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.response.uc.ContactListResult;

/** 选中常用联系人，带回填写页 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    private final FlightContactSelectActivity activity;

    ContactItemClickListener(FlightContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Rows whose item is not a Contact are ignored, and the page stays open.
        if (item instanceof ContactListResult.Contact) {
            activity.selectedContact = (ContactListResult.Contact) item;
            Bundle bundle = new Bundle();
            bundle.putSerializable("Contact", activity.selectedContact);
            activity.qBackForResult(Activity.RESULT_OK, bundle);
        }
    }
}
