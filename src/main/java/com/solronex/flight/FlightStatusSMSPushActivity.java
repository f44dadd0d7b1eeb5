/*
 * Lets the user collect up to three phone contacts for SMS alerts about one followed flight and
 * register them with the server. onCreate reads the followed flight and any deleted contact ids
 * from myBundle and closes the screen when the flight is missing. When the flight's own contact
 * list is non-null, the screen edits that same list object. Contacts come from the system contact
 * picker (request code 0) or from FlightStatusSMSAddContactActivity (request code 1), and both
 * paths go through addContact's duplicate check. updateButtons recomputes which buttons are
 * enabled after each change. The confirm button sends one FLIGHT_STATUS_SMS_REGIST request; on
 * success the returned ids are copied onto matching contacts, the flight is saved, and the screen
 * closes three seconds later.
 */
package com.solronex.flight;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.flight.FlightStatusSMSRegistParam;
import com.solronex.model.response.flight.FlightStatusAttentionListResult;
import com.solronex.model.response.flight.FlightStatusAttentionListResult.FlightStatusAttention;
import com.solronex.model.response.flight.FlightStatusSMSRegistResult;
import com.solronex.model.response.flight.FlightStatusSMSRegistResult.FlightStatusSMS;
import com.solronex.model.response.uc.ContactListResult.Contact;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;

import java.util.ArrayList;
import java.util.Iterator;

import qunar.lego.compat.ContactHelper;

public class FlightStatusSMSPushActivity extends BaseFlipActivity {

    @ViewInject(android.R.id.list)
    private ListView contactListView;
    @ViewInject(R.id.btn_add)
    private Button addButton;
    @ViewInject(R.id.btn_select)
    private Button selectButton;
    @ViewInject(R.id.btn_sure)
    private Button sureButton;

    /**
     * Created lazily, only once at least one contact exists, either in onCreate or on the first
     * addContact.
     */
    private ContactAdapter contactAdapter;
    private FlightStatusAttention attention;//航班关注信息
    /**
     * Same object as attention.contacts when that was non-null, so additions land directly in the
     * flight object; it also backs contactAdapter.
     */
    ArrayList<Contact> contacts;    //已添加的联系人
    /**
     * Sent as a comma-joined string in param.ids; this class only reads it from the bundle and
     * saves it back.
     */
    ArrayList<String> deletedIds;    //删除的联系人的id

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != null) {
            if (v.equals(addButton)) {
                // Request code 1 is handled in onActivityResult by reading the "contact" extra.
                qStartActivityForResult(FlightStatusSMSAddContactActivity.class, null, 1);
            } else if (v.equals(selectButton)) {
                Intent intent = ContactHelper.getIntent();
                // Request code 0 is handled in onActivityResult by querying the picked contact's
                // URI.
                startActivityForResult(intent, 0);
            } else if (v.equals(sureButton)) {
                // With no contacts nothing is sent; updateButtons also keeps this button disabled
                // in that case.
                if (!QArrays.isEmptyCollection(contacts)) {
                    FlightStatusSMSRegistParam param = new FlightStatusSMSRegistParam();
                    param.date = attention.date;
                    param.flightNo = attention.flightNo;
                    param.depAirport = attention.depAirport;
                    param.arrAirport = attention.arrAirport;
                    param.depCity = attention.depCity;
                    param.arrCity = attention.arrCity;
                    // Joins every tel with commas, so tels "a" and "b" give "a,b," and then "a,b"
                    // after the trailing comma is removed.
                    StringBuilder phoneBuilder = new StringBuilder("");
                    Iterator<Contact> iterator = contacts.iterator();
                    while (iterator.hasNext()) {
                        Contact current = iterator.next();
                        phoneBuilder.append(current.tel).append(",");
                    }
                    if (phoneBuilder.length() > 0) {
                        phoneBuilder.deleteCharAt(phoneBuilder.length() - 1);
                    }
                    param.phoneNos = phoneBuilder.toString();
                    StringBuilder idBuilder = new StringBuilder("");
                    // param.ids stays unset when there are no deleted ids.
                    if (!QArrays.isEmptyCollection(deletedIds)) {
                        Iterator<String> deletedIterator = deletedIds.iterator();
                        while (deletedIterator.hasNext()) {
                            String current = deletedIterator.next();
                            idBuilder.append(current).append(",");
                        }
                        if (idBuilder.length() > 0) {
                            idBuilder.deleteCharAt(idBuilder.length() - 1);
                        }
                        param.ids = idBuilder.toString();
                    }
                    // Shows a blocking, cancelable progress dialog; the reply arrives in
                    // onMsgSearchComplete and a network failure arrives in onNetError.
                    Request.startRequest(param, ServiceMap.FLIGHT_STATUS_SMS_REGIST, mHandler, "正在处理中...", RequestFeature.BLOCK, RequestFeature.CANCELABLE);
                }
            }
        }
    }

    /**
     * Confirm is enabled only when the list is non-empty; add and select are disabled only when
     * the list holds exactly three contacts.
     */
    final void updateButtons() {
        if (QArrays.isEmptyCollection(contacts)) {
            sureButton.setEnabled(false);
        } else {
            sureButton.setEnabled(true);
        }
        if (contacts != null && contacts.size() == 3) {
            addButton.setEnabled(false);
            selectButton.setEnabled(false);
        } else {
            addButton.setEnabled(true);
            selectButton.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_status_sms_push);
        setTitleBar("短信提醒定制", true);
        // Both values are read from myBundle, the same bundle onSaveInstanceState writes to.
        attention = (FlightStatusAttention) myBundle.getSerializable("FlightStatusAttention");
        deletedIds = (ArrayList<String>) myBundle.getSerializable("delIds");
        // Without the flight there is nothing to register, so the screen closes before any view
        // wiring.
        if (attention == null) {
            finish();
            return;
        }
        contacts = attention.contacts;
        addButton.setOnClickListener(new ActivityClickListener(this));
        selectButton.setOnClickListener(new ActivityClickListener(this));
        sureButton.setOnClickListener(new ActivityClickListener(this));
        // With an empty list no adapter is set here; addContact creates one on the first addition.
        if (!QArrays.isEmptyCollection(contacts)) {
            contactAdapter = new ContactAdapter(this, this, contacts);
            contactListView.setAdapter(contactAdapter);
        }
        updateButtons();
    }

    @Override
    public void onNetError(NetworkParam param, int type) {
        // The retry listener keeps the failed request's param so it can be resent; the progress
        // dialog is closed after the error dialog is shown.
        QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice),
                    getString(R.string.net_network_error), getString(R.string.retry), new SMSPushRetryListener(this, param),
                    getString(R.string.cancel), new SMSPushCancelListener(this)).show();
        onCloseProgress(param);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                Cursor cursor = null;
                try {
                    Uri uri = data.getData();
                    // loadInBackground runs synchronously on the calling thread here.
                    cursor = new CursorLoader(this, uri, null, null, null, null).loadInBackground();
                    cursor.moveToFirst();
                    // The code treats the result as [phone, name]; any array whose length is not 2
                    // is silently ignored.
                    String[] numbers = ContactHelper.getContactInfo(this, cursor);
                    if (!QArrays.isEmptyArray(numbers) && numbers.length == 2) {
                        Contact contact = new Contact();
                        if (!TextUtils.isEmpty(numbers[0])) {
                            numbers[0] = numbers[0].replaceAll("-", "");    //去除 "-" 字符
                        }
                        if (TextUtils.isEmpty(numbers[0])) {
                            qShowAlertMessage(R.string.notice, "该联系人手机号为空!");
                            return;
                        }
                        contact.name = numbers[1];
                        // Spaces and every "+86" substring are removed after the dashes, so "+86
                        // 12-34" becomes "1234".
                        contact.tel = numbers[0].replaceAll(" ", "").replace("+86", "");
                        if (TextUtils.isEmpty(contact.name)) {
                            qShowAlertMessage(R.string.notice, "该联系人姓名为空!");
                            return;
                        }
                        if (!PhoneValidator.isMobileNumber(contact.tel)) {
                            qShowAlertMessage(R.string.notice, "您选择的联系人手机号有误，请重新选择");
                            // Each early return still runs the finally block, which closes the
                            // cursor.
                            return;
                        }
                        addContact(contact);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (requestCode == 1) {
                if (data != null) {
                    // A contact from the add screen gets no phone validation here, only the
                    // duplicate check in addContact.
                    Contact contact = (Contact) data.getSerializableExtra("contact");
                    addContact(contact);
                }
            }
        }
    }

    /**
     * A contact counts as a duplicate only when both name and tel match, so the same number under
     * another name is accepted. When the list is null, a new one is created that is no longer
     * attention.contacts until a successful registration assigns it back.
     */
    private void addContact(Contact contact) {
        if (contacts != null) {
            Iterator<Contact> iterator = contacts.iterator();
            while (iterator.hasNext()) {
                Contact current = iterator.next();
                if (contact.name.equals(current.name) && contact.tel.equals(current.tel)) {
                    qShowAlertMessage(R.string.notice, "您添加的手机号重复，请重新选择");
                    return;
                }
            }
        } else {
            contacts = new ArrayList<Contact>();
        }
        contacts.add(contact);
        // Refreshes the button state before the list view so the three-contact limit takes effect
        // immediately.
        updateButtons();
        if (contactAdapter != null) {
            contactAdapter.notifyDataSetChanged();
        } else {
            contactAdapter = new ContactAdapter(this, this, contacts);
            contactListView.setAdapter(contactAdapter);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        ServiceMap serviceMap = (ServiceMap) param.key;
        switch (serviceMap) {
            case FLIGHT_STATUS_SMS_REGIST: {
                FlightStatusSMSRegistResult result = (FlightStatusSMSRegistResult) param.result;
                // When the code is 0 but no registration results come back, nothing further
                // happens and the screen stays open.
                if (result.bstatus.code == 0) {
                    if (result.data != null && !QArrays.isEmptyCollection(result.data.registResult)) {
                        Iterator<FlightStatusSMS> resultIterator = result.data.registResult.iterator();
                        while (resultIterator.hasNext()) {
                            FlightStatusSMS smsResult = resultIterator.next();
                            if (!QArrays.isEmptyCollection(contacts)) {
                                Iterator<Contact> contactIterator = contacts.iterator();
                                while (contactIterator.hasNext()) {
                                    Contact current = contactIterator.next();
                                    // Matches on tel only; the first contact with that number gets
                                    // the server id, stored as a string.
                                    if (smsResult.mobile.equals(current.tel)) {
                                        current.id = "" + smsResult.id;
                                        break;
                                    }
                                }
                            }
                        }
                        // Assigned back because addContact may have replaced the list with a new
                        // one.
                        attention.contacts = contacts;
                        FlightStatusAttentionListResult.updateFlightStatusAttention(attention);
                        showToast("定制成功!");
                        // FinishRunnable is posted to run after 3000 ms, leaving time for the
                        // toast to show.
                        mHandler.postDelayed(new FinishRunnable(this), 3000);
                    }
                } else {
                    showToast(result.bstatus.des);
                }
                break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written into myBundle, the bundle onCreate reads, before super runs.
        myBundle.putSerializable("FlightStatusAttention", attention);
        myBundle.putSerializable("delIds", deletedIds);
        super.onSaveInstanceState(outState);
    }
}
