/*
 * Row adapter for contacts. The name and phone number fill the first two texts, and the right text
 * shows the selected mark only when isChecked is set.
 */
package com.solronex.flight.adapter;

import android.content.Context;
import android.view.View;

import com.solronex.R;
import com.solronex.model.response.uc.ContactListResult.Contact;

import java.util.List;

/** 常用联系人，已选中的一行显示勾选 */
public class ContactListAdapter extends RowAdapter<Contact> {
    public ContactListAdapter(Context context, List<Contact> contacts) {
        super(context, contacts);
    }

    @Override
    protected void bind(View row, int position, Contact item) {
        setText(row, R.id.tv_title, nz(item.name));
        setText(row, R.id.tv_subtitle, nz(item.tel));
        setText(row, R.id.tv_right, item.isChecked ? "已选" : "");
    }
}
