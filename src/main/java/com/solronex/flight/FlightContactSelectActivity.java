/*
 * Lets the user pick a contact, either from a list passed in myBundle or from the device address
 * book. onCreate marks the previously chosen contact in the list and hands the list to
 * ContactListAdapter, and list clicks go to ContactItemClickListener. A click on the import row
 * starts ContactHelper's intent with request code 1. onActivityResult turns the picked entry into
 * a Contact, cleans its phone number and returns it with RESULT_OK under the key Contact.
 */
package com.solronex.flight;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.adapter.ContactListAdapter;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialog2;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;

import java.util.Iterator;

import qunar.lego.compat.ContactHelper;

public class FlightContactSelectActivity extends BaseFlipActivity {

  @ViewInject(id = android.R.id.empty)
  private TextView emptyView;
  @ViewInject(id = android.R.id.list)
  private ListView contactListView;
  @ViewInject(id = R.id.ll_import_from_address_book)
  private LinearLayout importFromAddressBookLayout;

  /**
   * Contact list from myBundle; the page closes if it or its data is null.
   */
  ContactListResult contactResult;
  /**
   * Previously chosen contact, used only to pre-check the matching list entry.
   */
  ContactListResult.Contact selectedContact;

  private ContactListAdapter contactAdapter;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Request code 1 matches the one used in onClick; other codes and results other than RESULT_OK
    // are ignored.
    if (resultCode == Activity.RESULT_OK && requestCode == 1) {
      Cursor cursor = null;
      try {
        Uri uri = intent.getData();
        // loadInBackground is called directly, so the query runs on the calling thread; finally
        // closes the cursor, including on the early return below.
        cursor = new CursorLoader(this, uri, null, null, null, null).loadInBackground();
        cursor.moveToFirst();
        String[] contact = ContactHelper.getContactInfo(this, cursor);
        // The helper's array must hold exactly two values, the phone at index 0 and the name at
        // index 1; anything else ends with no result.
        if (QArrays.isEmptyArray(contact) || contact.length != 2) {
          return;
        }
        ContactListResult.Contact con = new ContactListResult.Contact();
        // Phone clean-up removes dashes, strips a leading +86, removes spaces and empties any
        // number PhoneValidator rejects: +86 123-4567 becomes +86 1234567, then " 1234567", then
        // 1234567. Because the +86 check runs before spaces are removed, it matches only at the
        // very start.
        if (!TextUtils.isEmpty(contact[0])) {
          contact[0] = contact[0].replaceAll("-", "");
          if (contact[0].startsWith("+86")) {
            contact[0] = contact[0].substring(3);
          }
          contact[0] = contact[0].replaceAll(" ", "");
          if (!PhoneValidator.isValidPhone(contact[0])) {
            contact[0] = "";
          }
        }
        // The name is kept even when the phone ends up empty.
        con.name = contact[1];
        con.tel = contact[0];
        Bundle bundle = new Bundle();
        bundle.putSerializable("Contact", con);
        qBackForResult(Activity.RESULT_OK, bundle);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    if (v != null && v.equals(importFromAddressBookLayout)) {
      try {
        // onActivityResult checks for request code 1; if launching the intent throws, a notice
        // dialog says no usable address book app was found.
        startActivityForResult(ContactHelper.getIntent(), 1);
      } catch (Exception e) {
        e.printStackTrace();
        AlertDialog2 createSingleButtonDialog = QDlgFragBuilder.createSingleButtonDialog(getContext(),
            getString(R.string.notice), "没找到可用的通讯录软件", getString(R.string.sure), new ContactNotFoundConfirmListener(
                this));
        createSingleButtonDialog.show();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.flight_contact_select);
    setTitleBar("选择联系人", true);
    contactResult = (ContactListResult) myBundle.getSerializable("ContactListResult");
    selectedContact = (ContactListResult.Contact) myBundle.getSerializable("Contact");
    if (contactResult == null || contactResult.data == null) {
      finish();
      return;
    }
    if (!QArrays.isEmptyCollection(contactResult.data.contacts)) {
      // do/while(false) is a block that break can leave. With no selected contact nothing is
      // checked. Otherwise the first entry whose name and tel both equal the selection's is
      // marked, and a selection with an empty name or tel matches nothing.
      do {
        if (selectedContact == null) {
          break;
        }
        Iterator<ContactListResult.Contact> it = contactResult.data.contacts.iterator();
        while (it.hasNext()) {
          ContactListResult.Contact contact = it.next();
          if (TextUtils.isEmpty(selectedContact.name) || !selectedContact.name.equals(contact.name)
              || TextUtils.isEmpty(selectedContact.tel) || !selectedContact.tel.equals(contact.tel)) {
            continue;
          }
          contact.isChecked = true;
          break;
        }
      } while (false);
      // The adapter is set only for a non-empty list; otherwise the empty view shows.
      contactAdapter = new ContactListAdapter(this, contactResult.data.contacts);
      contactListView.setAdapter(contactAdapter);
    }
    contactListView.setEmptyView(emptyView);
    contactListView.setOnItemClickListener(new ContactItemClickListener(this));
    importFromAddressBookLayout.setOnClickListener(new ActivityClickListener(this));
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Values go into myBundle, not outState, under the same keys onCreate reads, before the
    // superclass call.
    myBundle.putSerializable("Contact", selectedContact);
    myBundle.putSerializable("ContactListResult", contactResult);
    super.onSaveInstanceState(outState);
  }
}
