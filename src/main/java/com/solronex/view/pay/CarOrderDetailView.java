/*
 * Fills an inflated car-order detail layout from a CarOrderPayInfo. setData writes the status, the
 * addresses and the booking date into injected TextViews, then appends rows built at runtime into
 * contentLayout. Each row comes from createInfoRow as a two-column label/value line, and sections
 * are separated by lines from createDividerLine. The appended order is fixed: order, car and
 * vendor rows, a divider, the reimbursement title with its rows or a placeholder, then an optional
 * divider and notice section. Because setData only appends to contentLayout, calling it twice
 * stacks a second set of rows under the first.
 */
package com.solronex.view.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.pay.CarOrderPayInfo;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.view.DividingLineView;

import java.util.Calendar;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

public class CarOrderDetailView extends LinearLayout {
	@ViewInject(R.id.tv_order_status)
	private TextView statusText;
	
	@ViewInject(R.id.tv_from_address)
	private TextView fromAddressText;
	
	@ViewInject(R.id.tv_to_address)
	private TextView toAddressText;
	
	@ViewInject(R.id.tv_date)
	private TextView dateText;
	
	@ViewInject(R.id.ll_order_view)
	private LinearLayout contentLayout;
	
	public CarOrderDetailView(Context context) {
		this(context, null);
	}

	public CarOrderDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflating with attachToRoot true makes the layout's views children of this view. inject
		// has to run after it, because the annotated fields name views from that layout.
		LayoutInflater.from(context).inflate(R.layout.tts_car_order_detail, this, true);
		ViewInjector.inject(this);
	}
	
	/**
	 * Builds a new divider on each call because a View can have only one parent. The line is full
	 * width, BitmapHelper.px(1) high, with px(10) margins above and below.
	 */
	private View createDividerLine() {
		DividingLineView lineView = new DividingLineView(getContext());
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BitmapHelper.px(1));
		p.topMargin = p.bottomMargin = BitmapHelper.px(10);
		
		lineView.setLayoutParams(p);
		
		return lineView;
	}
	
	/**
	 * Both are created lazily on the first createInfoRow call. After that, one instance is shared
	 * by every label and one by every value in this view, so editing either object changes all
	 * rows at once.
	 */
	private LinearLayout.LayoutParams labelParams;
	private LinearLayout.LayoutParams valueParams;
	/**
	 * Returns a horizontal row whose label and value split the width by weights 171:414, so the
	 * label gets 171/585 of it, about 29%. Zero width plus weight lets the weights alone decide
	 * the split, and both texts are 16dip. The caller sets the padding and adds the row.
	 */
	private LinearLayout createInfoRow(String key, String v) {
		LinearLayout line = new LinearLayout(getContext());
		
		TextView label = new TextView(getContext());
		if (labelParams == null) {
			labelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 171);
		}
		label.setLayoutParams(labelParams);
		label.setText(key);
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		label.setTextColor(getResources().getColor(R.color.common_color_gray));
		
		TextView value = new TextView(getContext());
		if (valueParams == null) {
			valueParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 414);
		}
		
		value.setLayoutParams(valueParams);
		value.setText(v);
		value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		value.setTextColor(getResources().getColor(R.color.common_color_black));
		
		line.addView(label);
		line.addView(value);
		
		return line;
	}
	
	/**
	 * Does nothing on null input. Views go into contentLayout in the order of the calls below, so
	 * moving a block changes what appears on screen.
	 */
	public void setData(CarOrderPayInfo car) {
		if(car != null) {
			statusText.setText(car.orderStatusName);
			
			fromAddressText.setText(car.fromAddress);
			toAddressText.setText(car.toAddress);
			
			// An empty or null bookTime hides the date line instead of showing blank text.
			if(TextUtils.isEmpty(car.bookTime)) {
				dateText.setVisibility(View.GONE);
			} else {
				dateText.setVisibility(View.VISIBLE);
				// The shown text is the date, the weekday and the time joined by single spaces. If
				// any step throws, the exception is dropped and dateText stays visible with
				// whatever text it already had.
				try {
					Calendar cal = DateTimeUtils.getCalendar(car.bookTime);
					dateText.setText(DateTimeUtils.printCalendarByPattern(cal, "yyyy-MM-dd") + " " + DateTimeUtils.getWeekDayFromCalendar(cal) + " " +
							DateTimeUtils.printCalendarByPattern(cal, "HH:mm"));
				} catch (Exception e) {
								
				}
			}
			
			if(TextUtils.isEmpty(car.orderId)){
				
			} else {
				// The order-number row gets 10dp top padding and later rows use 5dp, leaving a
				// larger gap under the header views. Padding goes through dip2px, with 10 on the
				// left, top and right and 0 at the bottom.
				LinearLayout line = createInfoRow("订单号", car.orderId);
				line.setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 10), 0);
				contentLayout.addView(line);
			}
			
			if(TextUtils.isEmpty(car.carTypeName) && TextUtils.isEmpty(car.carBrands)){
				
			} else {
				// No row when both fields are empty. With no carTypeName only carBrands is shown,
				// with no carBrands only carTypeName; otherwise it is "carTypeName carBrands".
				LinearLayout line = createInfoRow("车型", TextUtils.isEmpty(car.carTypeName) ? "" + car.carBrands : (TextUtils.isEmpty(car.carBrands) ? car.carTypeName : car.carTypeName + " " + car.carBrands));
				line.setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 5), BitmapHelper.dip2px(getContext(), 10), 0);
				contentLayout.addView(line);
			}
			
			if(TextUtils.isEmpty(car.vendorName)){
				
			} else {
				// Each info row is added only when its text is non-empty, so a missing field
				// leaves no gap.
				LinearLayout line = createInfoRow("服务商", car.vendorName);
				line.setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 5), BitmapHelper.dip2px(getContext(), 10), 0);
				contentLayout.addView(line);
			}
			
			// 1分割线
			contentLayout.addView(createDividerLine());
			
			// 2报销信息
			TextView titleText = new TextView(getContext());
			// The reimbursement title is added whatever needReceipt holds.
			titleText.setText("报销信息");
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_money_small, 0, 0, 0);
			titleText.setTextColor(getResources().getColor(R.color.common_color_black));
			titleText.setPadding(BitmapHelper.dip2px(getContext(), 10), 0, 0, 0);
			contentLayout.addView(titleText);
			
			// Only needReceipt equal to exactly 1 lists the receipt fields, and each of those rows
			// is skipped when its text is empty. Any other value, 0 included, shows a single
			// placeholder line instead. With 1 and every field empty, only the title appears.
			if(car.needReceipt == 1) {
				if(TextUtils.isEmpty(car.receiptTypeName)){
					
				} else{
					LinearLayout receiptLayout = createInfoRow("发票内容", car.receiptTypeName);
					receiptLayout.setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 5), BitmapHelper.dip2px(getContext(), 10), 0);
					contentLayout.addView(receiptLayout);
				}
				
				if(TextUtils.isEmpty(car.receiptTitle)){
					
				} else{
					LinearLayout titleLayout = createInfoRow("发票抬头", car.receiptTitle);
					titleLayout.setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 5), BitmapHelper.dip2px(getContext(), 10), 0);
					contentLayout.addView(titleLayout);
				}
				
				if(TextUtils.isEmpty(car.dispatchType)){
					
				} else{
					LinearLayout dispatchTypeLayout = createInfoRow("配送方式", car.dispatchType);
					dispatchTypeLayout.setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 5), BitmapHelper.dip2px(getContext(), 10), 0);
					contentLayout.addView(dispatchTypeLayout);
				}
				
				if(TextUtils.isEmpty(car.receiptAddress)){
					
				} else{
					LinearLayout addressLayout = createInfoRow("配送地址", car.receiptAddress);
					addressLayout.setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 5), BitmapHelper.dip2px(getContext(), 10), 0);
					contentLayout.addView(addressLayout);
				}

				if(TextUtils.isEmpty(car.postcode)){
					
				} else{
					LinearLayout postCodeLayout = createInfoRow("邮政编码", car.postcode);
					postCodeLayout.setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 5), BitmapHelper.dip2px(getContext(), 10), 0);
					contentLayout.addView(postCodeLayout);
				}
				
				if(TextUtils.isEmpty(car.receiptAcceptorName)){
					
				} else{
					LinearLayout accoutNameLayout = createInfoRow("收件人", car.receiptAcceptorName);
					accoutNameLayout.setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 5), BitmapHelper.dip2px(getContext(), 10), 0);
					contentLayout.addView(accoutNameLayout);
				}
				
				if(TextUtils.isEmpty(car.receiptAcceptorPhone)){
					
				} else{
					LinearLayout phoneLayout = createInfoRow("联系电话", car.receiptAcceptorPhone);
					phoneLayout.setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 5), BitmapHelper.dip2px(getContext(), 10), 0);
					contentLayout.addView(phoneLayout);
				}
			} else {
				TextView noRepairLine = new TextView(getContext());
				noRepairLine.setText("无报销配送信息");
				noRepairLine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				// The placeholder uses the same 10dp top padding as the first order row.
				noRepairLine.setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 10), 0);
				noRepairLine.setTextColor(getResources().getColor(R.color.common_color_black));
				contentLayout.addView(noRepairLine);
			}
			
			// 温馨提示
			if(!TextUtils.isEmpty(car.cancelRule)) {
				// The notice section, with its own divider, appears only when cancelRule has text.
				// Without it, the layout ends after the reimbursement block.
				contentLayout.addView(createDividerLine());
				
				TextView noticeText = new TextView(getContext());
				noticeText.setText("温馨提示");
				noticeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				noticeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tips_small, 0, 0, 0);
				noticeText.setTextColor(getResources().getColor(R.color.common_color_black));
				noticeText.setPadding(BitmapHelper.dip2px(getContext(), 10), 0, 0, 0);
				contentLayout.addView(noticeText);
				
				TextView noticeRegulationText = new TextView(getContext());
				noticeRegulationText.setText("订单取消规则");
				noticeRegulationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				noticeRegulationText.setTextColor(getResources().getColor(R.color.common_color_black));
				noticeRegulationText.setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 10), 0);
				contentLayout.addView(noticeRegulationText);
				
				TextView notiRegulationText = new TextView(getContext());
				notiRegulationText.setText(car.cancelRule);
				notiRegulationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				notiRegulationText.setTextColor(getResources().getColor(R.color.common_color_gray));
				// Bottom padding on the rule text closes the layout with a margin, since it is the
				// last view added.
				notiRegulationText.setPadding(BitmapHelper.dip2px(getContext(), 10), 0, BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 10));
				contentLayout.addView(notiRegulationText);
			}
		}
	}
}
