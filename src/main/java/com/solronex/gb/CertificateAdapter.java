/*
 * Shows an order's vouchers, either camel vouchers or merchant vouchers but not both, because each
 * setter stores its list and clears the other. Every row has a code and password line, then a
 * validity and status line coloured from the server value.
 */
package com.solronex.gb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult.Camel;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult.Merchant;

import java.util.List;

/**
 * 消费券列表：骆驼券（券号、密码）或商户券（编码、密码），带有效期和状态（状态颜色由服务端给）。
 */
public class CertificateAdapter extends BaseAdapter {
	private final Context context;
	private List<Camel> camels;
	private List<Merchant> merchants;

	public CertificateAdapter(Context context) {
		this.context = context;
	}

	public void setCamels(List<Camel> camels) {
		this.camels = camels;
		this.merchants = null;
		notifyDataSetChanged();
	}

	public void setMerchants(List<Merchant> merchants) {
		this.merchants = merchants;
		this.camels = null;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Camel vouchers take priority; with neither list set the count is 0.
		return camels != null ? camels.size() : merchants != null ? merchants.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return camels != null ? camels.get(position) : merchants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.groupbuy_two_line_item, parent, false);
		}
		TextView line1 = (TextView) convertView.findViewById(R.id.tv_line1);
		TextView line2 = (TextView) convertView.findViewById(R.id.tv_line2);
		String status;
		int color;
		// Uses the same branch order as getCount, so rows match the list being counted.
		if (camels != null) {
			Camel c = camels.get(position);
			line1.setText("券号：" + c.camelID + "  密码：" + c.camelPwd);
			status = c.camelValiTime + "  " + c.status;
			color = c.statusColor;
		} else {
			Merchant m = merchants.get(position);
			line1.setText("编码：" + m.merchantId + "  密码：" + m.merchantCode);
			status = m.merchantValiTime + "  " + m.status;
			color = m.statusColor;
		}
		line2.setText(status);
		// A colour of 0 falls back to a fixed grey. Any other value gets full alpha ORed in, e.g.
		// 0x00ff0000 becomes 0xffff0000, so an RGB value from the server is never transparent.
		line2.setTextColor(color == 0 ? 0xff888888 : (0xff000000 | color));
		return convertView;
	}
}
