/*
 * Two-line voucher rows: the credit amount with a yuan sign on the first line, and the validity
 * range from begin to end time on the second.
 */
package com.solronex.gb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.gb.GroupbuyVoucher;

import java.util.List;

/**
 * 代金券列表行：面额和有效期。
 */
public class VoucherListAdapter extends BaseAdapter {
	private final Context context;
	private final List<GroupbuyVoucher> vouchers;

	public VoucherListAdapter(Context context, List<GroupbuyVoucher> vouchers) {
		this.context = context;
		this.vouchers = vouchers;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, while getItem and getView index the list directly.
		return vouchers == null ? 0 : vouchers.size();
	}

	@Override
	public Object getItem(int position) {
		return vouchers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when no recycled row is given; both lines are then
			// overwritten.
			convertView = LayoutInflater.from(context).inflate(R.layout.groupbuy_two_line_item, parent, false);
		}
		GroupbuyVoucher v = vouchers.get(position);
		((TextView) convertView.findViewById(R.id.tv_line1)).setText("代金券￥" + v.credit);
		((TextView) convertView.findViewById(R.id.tv_line2)).setText("有效期 " + v.begin_time + " 至 " + v.end_time);
		return convertView;
	}
}
