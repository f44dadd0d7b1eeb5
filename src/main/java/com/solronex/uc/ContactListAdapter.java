/*
 * Draws contact rows with name, phone, first address and a check mark, from a list fixed at
 * construction. The two-argument constructor uses type 0 with no selection, so no row is marked.
 * With type 1, the row whose id equals the selected contact's id is marked.
 */
package com.solronex.uc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.param.uc.UCAddContactParam;
import com.solronex.model.response.uc.ContactListResult.Contact;

import java.util.List;

/** 联系人列表；选地址时(type 1)标出当前选中的联系人 */
class ContactListAdapter extends BaseAdapter {
	private final Context context;
	private final List<Contact> contacts;
	private final Contact selected;
	private final int type;

	ContactListAdapter(Context context, List<Contact> contacts) {
		this(context, contacts, null, 0);
	}

	ContactListAdapter(Context context, List<Contact> contacts, Contact selected, int type) {
		this.context = context;
		this.contacts = contacts;
		this.selected = selected;
		this.type = type;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.uc_contact_item, parent, false);
		}
		Contact c = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_contact_name)).setText(c.name);
		((TextView) convertView.findViewById(R.id.tv_contact_phone)).setText(c.tel);
		TextView addressText = (TextView) convertView.findViewById(R.id.tv_contact_address);
		// Only the first address is shown. A missing or null first entry hides the address line.
		if (c.addresses != null && !c.addresses.isEmpty() && c.addresses.get(0) != null) {
			UCAddContactParam.Address a = c.addresses.get(0);
			StringBuilder sb = new StringBuilder();
			// Non-empty parts are joined with no separators, in province, city, district, detail
			// order. Province A, city B, no district and detail C give ABC.
			for (String s : new String[] { a.provinceName, a.cityName, a.districtName, a.detail }) {
				if (!TextUtils.isEmpty(s)) {
					sb.append(s);
				}
			}
			addressText.setText(sb.toString());
			// Visibility is set in both branches because a recycled row keeps the state of the row
			// it last showed.
			addressText.setVisibility(View.VISIBLE);
		} else {
			addressText.setVisibility(View.GONE);
		}
		ImageView check = (ImageView) convertView.findViewById(R.id.iv_check);
		// A selected contact with a null id marks no row.
		boolean checked = type == 1 && selected != null && selected.id != null && selected.id.equals(c.id);
		check.setVisibility(checked ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
