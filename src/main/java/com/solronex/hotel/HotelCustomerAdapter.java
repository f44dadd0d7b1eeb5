/*
 * A list adapter over the caller's guest list. Each row is a CheckedTextView showing the guest's
 * name, with a check box drawable that follows isChecked. Besides the adapter methods, it counts
 * the checked guests and returns filtered copies: the checked guests, and the entries whose form
 * is 0.
 */
package com.solronex.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.solronex.hotel.HotelCustomerListActivity.HotelCustmer;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;

/**
 * Rows of the guest picker: the name with a check mark.
 */
public class HotelCustomerAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * The caller's list is used directly, so changes made to it, such as toggling isChecked, show
	 * on the next getView.
	 */
	private final ArrayList<HotelCustmer> customers;

	public HotelCustomerAdapter(Context context, ArrayList<HotelCustmer> customers) {
		this.context = context;
		this.customers = customers;
	}

	public int getCheckedCount() {
		// Counts with a full scan; an empty list, or one with no checked guests, gives 0.
		int count = 0;
		for (HotelCustmer c : customers) {
			if (c.isChecked) {
				count++;
			}
		}
		return count;
	}

	public ArrayList<HotelCustmer> getCheckedCustomers() {
		// Each call returns a new list in the original order, holding the same guest objects
		// rather than copies.
		ArrayList<HotelCustmer> list = new ArrayList<HotelCustmer>();
		for (HotelCustmer c : customers) {
			if (c.isChecked) {
				list.add(c);
			}
		}
		return list;
	}

	/** Entries typed in or picked from the contacts (form 0), kept by the order form. */
	public ArrayList<HotelCustmer> getLocalCustomers() {
		// Same scan as the checked list, but it selects by form == 0 and ignores isChecked.
		ArrayList<HotelCustmer> list = new ArrayList<HotelCustmer>();
		for (HotelCustmer c : customers) {
			if (c.form == 0) {
				list.add(c);
			}
		}
		return list;
	}

	@Override
	public int getCount() {
		return customers.size();
	}

	@Override
	public Object getItem(int position) {
		return customers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView row;
		// Only a CheckedTextView row is reused; anything else is replaced by a new row with 12dp
		// padding and text size 16.
		if (convertView instanceof CheckedTextView) {
			row = (CheckedTextView) convertView;
		} else {
			row = new CheckedTextView(context);
			int pad = BitmapHelper.dip2px(context, 12);
			row.setPadding(pad, pad, pad, pad);
			row.setTextSize(16);
			row.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
		}
		HotelCustmer customer = customers.get(position);
		row.setText(customer.name);
		row.setChecked(customer.isChecked);
		// The check mark drawable is set again on every call, so a reused row never keeps the
		// previous guest's box state.
		row.setCheckMarkDrawable(customer.isChecked ? android.R.drawable.checkbox_on_background
				: android.R.drawable.checkbox_off_background);
		return row;
	}
}
