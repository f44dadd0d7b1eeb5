/*
 * Shows merchant branches with a name line and a phone line. Tapping a phone line passes the
 * position and number to the callback.
 */
package com.solronex.gb;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.SelectCallback;
import com.solronex.model.response.gb.GroupbuyCoordinates;

import java.util.List;

/**
 * 商家分店列表：名称和电话；点电话交给回调（序号，电话号码）。
 */
public class BranchListAdapter extends BaseAdapter {
	private final Context context;
	private final List<GroupbuyCoordinates> branches;
	private final SelectCallback callback;

	public BranchListAdapter(Context context, List<GroupbuyCoordinates> branches, SelectCallback callback) {
		this.context = context;
		this.branches = branches;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return branches == null ? 0 : branches.size();
	}

	@Override
	public Object getItem(int position) {
		return branches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.groupbuy_two_line_item, parent, false);
		}
		// Final so the listener below keeps this row's branch and position; the title falls back
		// to hotelName when title is empty.
		final GroupbuyCoordinates branch = branches.get(position);
		((TextView) convertView.findViewById(R.id.tv_line1)).setText(
				TextUtils.isEmpty(branch.title) ? branch.hotelName : branch.title);
		TextView tel = (TextView) convertView.findViewById(R.id.tv_line2);
		// An empty number leaves the line blank instead of showing the label alone.
		tel.setText(TextUtils.isEmpty(branch.hotelTel) ? "" : "电话：" + branch.hotelTel);
		// With no number the listener is set to null, which clears any listener left on a recycled
		// row so a blank line cannot fire the callback.
		tel.setOnClickListener(TextUtils.isEmpty(branch.hotelTel) ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onSelected(position, branch.hotelTel);
			}
		});
		return convertView;
	}
}
