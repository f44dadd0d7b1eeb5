/*
 * Dialog that lists one package's details as gray text lines in a scrolling column. setData clears
 * the column and rebuilds it on every call, skipping lines whose source is null, blank or not
 * positive, so one dialog can be reused for many packages. A tap on the content or outside closes
 * it.
 */
package com.solronex.visa.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.vacation.result.MaintenanceModeInfo;
import com.solronex.vacation.result.PriceInfo;

import qunar.lego.compat.BitmapHelper;

/**
 * 签证套餐说明弹窗：套餐名、价格、办理天数、停留期、有效期、入境次数和说明，点任意处关闭。
 */
public class VisaTypePopup extends Dialog implements View.OnClickListener {
	private final LinearLayout content;

	public VisaTypePopup(Context context) {
		super(context);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		int pad = BitmapHelper.dip2px(context, 12);
		content.setPadding(pad, pad, pad, pad);
		content.setOnClickListener(this);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(content);
		setContentView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Outside touches also close it; taps on the content go through onClick.
		setCanceledOnTouchOutside(true);
	}

	/** 第sequence个套餐的内容，价格单位分 */
	public void setData(int sequence, MaintenanceModeInfo info, PriceInfo price) {
		// e.g. sequence 2 gives the title 套餐2.
		setTitle("套餐" + sequence);
		content.removeAllViews();
		// A null info leaves only the price line, or an empty column if the price is also null.
		if (info != null) {
			addLine(info.getDisplayTitle());
		}
		if (price != null) {
			addLine("价格：￥" + price.getAdultPrice() / 100L);
		}
		if (info != null) {
			// Zero or negative handling days leave this line out.
			if (info.getVisa_deal_days() > 0) {
				addLine("办理时间：" + info.getVisa_deal_days() + "个工作日");
			}
			addLabeled("停留期：", info.getVisa_stay_days());
			addLabeled("有效期：", info.getVisa_valid_period());
			addLabeled("入境次数：", info.getVisa_entry_num());
			// An empty label prints the description on its own.
			addLabeled("", info.getVisa_description());
		}
	}

	private void addLabeled(String label, String value) {
		// Null, empty or whitespace-only values add no line.
		if (value != null && value.trim().length() > 0) {
			addLine(label + value);
		}
	}

	private void addLine(String text) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setTextColor(getContext().getResources().getColor(R.color.common_color_gray));
		// These are 4 raw pixels, not dip.
		tv.setPadding(0, 4, 0, 4);
		content.addView(tv);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
