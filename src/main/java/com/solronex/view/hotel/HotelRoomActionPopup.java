/*
 * Builds a bottom popup in code: a white vertical panel with a title, an info block and a booking
 * button whose clicks go to the listener passed in. setData must supply the rooms adapter before
 * setPosition is called. setPosition looks up the room and vendor, fills the texts, tags the
 * button with the group and child positions, and shows the popup at the bottom of the activity
 * window.
 */
package com.solronex.view.hotel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.hotel.HotelRoomsAdapter;
import com.solronex.model.response.hotel.HotelDetailPriceResult.Room;
import com.solronex.model.response.hotel.HotelDetailPriceResult.Vendor;
import com.solronex.model.response.hotel.HotelDetailResult;
import com.solronex.utils.ViewTagUtils;

import qunar.lego.compat.BitmapHelper;

/**
 * Room card over the detail page: the room and the chosen vendor's offer, with 预订 (its click,
 * tagged with the room and vendor row, goes to the page's listener).
 */
public class HotelRoomActionPopup extends PopupWindow {
	private final Context context;
	private final TextView titleText;
	private final TextView infoText;
	private final Button bookingButton;
	private HotelRoomsAdapter adapter;
	private HotelDetailResult detailResult;

	public HotelRoomActionPopup(Context context, View.OnClickListener listener) {
		super(context);
		this.context = context;
		// Converts 15dp to pixels. This value pads the panel, and half of it is the info text's
		// vertical padding.
		int pad = BitmapHelper.dip2px(context, 15F);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(pad, pad, pad, pad);
		titleText = new TextView(context);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(18);
		infoText = new TextView(context);
		infoText.setTextColor(Color.DKGRAY);
		infoText.setPadding(0, pad / 2, 0, pad / 2);
		bookingButton = new Button(context);
		// The fixed id lets the listener, which receives the clicked view, recognise this button.
		bookingButton.setId(R.id.btn_booking);
		bookingButton.setText("预订");
		bookingButton.setOnClickListener(listener);
		layout.addView(titleText);
		layout.addView(infoText);
		layout.addView(bookingButton);
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// On older Android versions a PopupWindow only dismisses on outside touches when it has a
		// background, so this semi-transparent one is set together with setOutsideTouchable.
		setBackgroundDrawable(new ColorDrawable(0x80000000));
		// Being focusable lets the popup take key events, so the back key closes it.
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void setData(HotelRoomsAdapter adapter, HotelDetailResult detailResult) {
		this.adapter = adapter;
		this.detailResult = detailResult;
	}

	/** Fills the card for a vendor row and shows it at the bottom of the page. */
	public void setPosition(int groupPosition, int childPosition, int vendorPosition) {
		// Throws if setData has not supplied an adapter yet.
		Room room = adapter.getRoom(groupPosition);
		Vendor vendor = adapter.getVendor(groupPosition, childPosition);
		// If the room or vendor is missing, the popup is left as it was and is not shown.
		if (room == null || vendor == null) {
			return;
		}
		titleText.setText(room.roomName);
		StringBuilder sb = new StringBuilder();
		append(sb, "床型", room.bedType);
		append(sb, "面积", room.area);
		append(sb, "楼层", room.floor);
		append(sb, "早餐", room.breakfast);
		append(sb, "供应商", vendor.wrapperName);
		// The price appears only when vendor.price is non-empty, prefixed with the currency sign.
		// For example, "¥" and "320" give "价格：¥320".
		append(sb, "价格", TextUtils.isEmpty(vendor.price) ? null : vendor.currencySign + vendor.price);
		append(sb, "确认", vendor.confirmDuration);
		// trim removes the newline left by the last append. When every field is empty the text is
		// blank.
		infoText.setText(sb.toString().trim());
		// A status of -1 disables booking, and any other status enables it.
		bookingButton.setEnabled(vendor.status != -1);
		// These tags let the listener find the row. childPosition is the same index used above to
		// look up the vendor.
		ViewTagUtils.setTag(R.id.group_position, bookingButton, groupPosition);
		ViewTagUtils.setTag(R.id.child_position, bookingButton, childPosition);
		// The popup is shown only when the context is an Activity that is not finishing. Otherwise
		// the card is filled but not shown.
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Appends "label：value" and a newline, skipping null or empty values.
	 */
	private static void append(StringBuilder sb, String label, String value) {
		if (!TextUtils.isEmpty(value)) {
			sb.append(label).append("：").append(value).append('\n');
		}
	}
}
