/*
 * Renders one train row of a search result list from either of two response models by binding the
 * injected TextViews of an inflated layout. Both setDatas overloads first hide the placeholders,
 * then fill the code, duration, times and stations, show each station mark or its placeholder, and
 * decide what the price area shows. The SLineInfo overload uses the search type to decide whether
 * the remaining-ticket count appears, and the train status to choose between a price and a status
 * text. The TrainStaResult overload never shows the count and prices the first ticket entry when
 * one exists.
 */
package com.solronex.view.railway;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.param.railway.RailwayConstants;
import com.solronex.model.response.railway.TrainLineCommon;
import com.solronex.model.response.railway.TrainStaResult;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class RailwayLinesItemView extends LinearLayout{
	/**
	 * Kept so setDatas can read the currency string resource when it formats a price.
	 */
	private Context context = null;
	@ViewInject(id = R.id.tv_railway_train_code)
	private TextView trainCode;
	@ViewInject(id = R.id.tv_railway_remain_ticket_count)
	private TextView remainTicketCount;
	@ViewInject(id = R.id.tv_railway_interval)
	private TextView interval;
	@ViewInject(id = R.id.tv_railway_depart_time)
	private TextView departTime;
	@ViewInject(id = R.id.tv_railway_depart_stat)
	private TextView departStation;
	@ViewInject(id = R.id.tv_railway_price_type)
	private TextView priceType;
	@ViewInject(id = R.id.tv_railway_price)
	private TextView price;
	@ViewInject(id = R.id.tv_railway_sell_type)
	private TextView sellType;
	@ViewInject(id = R.id.tv_railway_arrive_time)
	private TextView arriveTime;
	@ViewInject(id = R.id.tv_railway_arrive_stat)
	private TextView arriveStation;
	@ViewInject(id = R.id.tv_railway_start_stat_logo)
	private TextView startStationLogo;
	@ViewInject(id = R.id.tv_railway_start_stat_logo_placeholder)
	private TextView startStationLogoPlaceholder;
	@ViewInject(id = R.id.tv_railway_end_stat_logo)
	private TextView endStationLogo;
	@ViewInject(id = R.id.tv_railway_end_stat_logo_placeholder)
	private TextView endStationLogoPlaceholder;
	public RailwayLinesItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	public RailwayLinesItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	/**
	 * The layout is inflated without a parent, so it is added with explicit
	 * match-parent/wrap-content params; injection runs after addView so the annotated ids are in
	 * this view's tree.
	 */
	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.railway_lines_item_view, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(view);
		ViewInjector.inject(this);
	}

	/**
	 * Rebinds every field on each call, so the same row can be handed a new SLineInfo. dayAfter
	 * must be non-null, while ticketInfos may be null or empty.
	 */
	public void setDatas(RailwayConstants.SearchType searchType,TrainLineCommon.SLineInfo trainInfo) {
		// Resets the count and hides both placeholders before anything else, so state from an
		// earlier binding does not carry over; a placeholder is shown again below only when its
		// station mark is hidden.
		remainTicketCount.setText("");
		remainTicketCount.setVisibility(View.GONE);
		startStationLogoPlaceholder.setVisibility(View.GONE);
		endStationLogoPlaceholder.setVisibility(View.GONE);
		trainCode.setText(trainInfo.trainNumber + "("
				+ trainInfo.traintype + ")");
		// 列车查询结果不显示余票数
		switch (searchType) {
		// Only a direct search shows the remaining count, and only when the response supplies
		// non-empty text, coloured with remainTicketColor.
		case DIRECT:
			if (!TextUtils.isEmpty(trainInfo.remainTicket)) {
				remainTicketCount.setText(trainInfo.remainTicket);
				remainTicketCount.setTextColor(trainInfo.remainTicketColor);
				remainTicketCount.setVisibility(View.VISIBLE);
			}
			break;

		default:
			remainTicketCount.setText("");
			remainTicketCount.setVisibility(View.GONE);
			break;
		}
		interval.setText(trainInfo.time);
		departTime.setText(trainInfo.dTime);
		if (trainInfo.dayAfter.length() > 0) {
			arriveTime.setText(trainInfo.aTime + "("
					+ trainInfo.dayAfter + ")");
		}else {
			// Without a day offset the text still gets a (+0) suffix, made transparent from the
			// bracket to the end. For 08:30 the string 08:30(+0) is spanned over indices 5 to 9,
			// so only 08:30 is visible while the text keeps the same characters as a row with a
			// suffix.
			String arriveTimeText = trainInfo.aTime + "(+0)";
			Spannable spanText = new SpannableStringBuilder(arriveTimeText);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
			spanText.setSpan(colorSpan, arriveTimeText.indexOf("("), arriveTimeText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			arriveTime.setText(spanText);
		}
		departStation.setText(trainInfo.dStation);
		arriveStation.setText(trainInfo.aStation);
		if (trainInfo.dStationInfo) {
			startStationLogo.setVisibility(View.VISIBLE);
		} else {
			startStationLogo.setVisibility(View.GONE);
			startStationLogoPlaceholder.setVisibility(View.VISIBLE);
		}
		if (trainInfo.aStationInfo) {
			endStationLogo.setVisibility(View.VISIBLE);
		} else {
			endStationLogo.setVisibility(View.GONE);
			endStationLogoPlaceholder.setVisibility(View.VISIBLE);
		}
		// viewId chooses between two layouts of the price area. It starts at SELL_TYPE_VIEW and
		// every branch below assigns it; until then price and type are shown and the sell-type
		// text is hidden.
		final int SELL_TYPE_VIEW = 0;
		final int PRICE_VIEW = 1;
		int viewId = 0;
		sellType.setVisibility(View.GONE);
		price.setVisibility(View.VISIBLE);
		priceType.setVisibility(View.VISIBLE);
		// A price is shown only for the ENABLE_BOOK or DEFAULT status, compared as the decimal
		// string of the enum value, and only when the first ticket entry has a non-empty price and
		// type. A bookable train without such data shows 未知, and any other status shows
		// trainStatusDes.
		if (String.valueOf(RailwayConstants.TrainStateType.ENABLE_BOOK.getValue()).equals(trainInfo.trainStatus)
				|| String.valueOf(RailwayConstants.TrainStateType.DEFAULT.getValue()).equals(trainInfo.trainStatus)) {
			if (trainInfo.ticketInfos != null && trainInfo.ticketInfos.size() > 0) {
				if (trainInfo.ticketInfos.get(0)!=null &&
				TextUtils.isEmpty(trainInfo.ticketInfos.get(0).price) == false 
						&& TextUtils.isEmpty(trainInfo.ticketInfos.get(0).type) == false) {
					viewId = PRICE_VIEW;
					price.setVisibility(View.VISIBLE);
					priceType.setVisibility(View.VISIBLE);
					priceType.setText(trainInfo.ticketInfos.get(0).type);
					String ticketPrice = String.valueOf(context.getResources().getText(R.string.rmb) + trainInfo.ticketInfos.get(0).price);
					price.setText(ticketPrice);
				} else {
					viewId = SELL_TYPE_VIEW;
					sellType.setText("未知");
				}
			} else {
				viewId = SELL_TYPE_VIEW;
				sellType.setText("未知");
			}
			
		} else {
			viewId = SELL_TYPE_VIEW;
			sellType.setText(trainInfo.trainStatusDes);
		}
		// The status layout hides both price views, leaving only the sell-type text.
		if (viewId == SELL_TYPE_VIEW){
			sellType.setVisibility(View.VISIBLE);
			price.setVisibility(View.GONE);
			priceType.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds a train from the station result; the placeholder and station-mark rules match the
	 * other overload. ticketInfos and dayAfter must be non-null.
	 */
	public void setDatas(TrainStaResult.TrainInfo trainInfo) {
		remainTicketCount.setVisibility(GONE);
		startStationLogoPlaceholder.setVisibility(View.GONE);
		endStationLogoPlaceholder.setVisibility(View.GONE);
		trainCode.setText(trainInfo.trainNumber + "("
				+ trainInfo.trainType + ")");
		interval.setText(trainInfo.time);
		departTime.setText(trainInfo.dTime);
		if (trainInfo.dayAfter.length() > 0) {
			arriveTime.setText(trainInfo.aTime + "("
					+ trainInfo.dayAfter + ")");
		} else {
			String arriveTimeText = trainInfo.aTime + "(+0)";
			Spannable spanText = new SpannableStringBuilder(arriveTimeText);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
			spanText.setSpan(colorSpan, arriveTimeText.indexOf("("), arriveTimeText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			arriveTime.setText(spanText);
		}

		departStation.setText(trainInfo.dStation);
		arriveStation.setText(trainInfo.aStation);
		// Only the first ticket entry is used. With no entries, the price view carries 未知 and the
		// type is hidden.
		if (trainInfo.ticketInfos.size() > 0) {
			price.setVisibility(VISIBLE);
			priceType.setVisibility(VISIBLE);
			priceType.setText(trainInfo.ticketInfos.get(0).type);
			price.setText(context.getResources().getText(R.string.rmb)
					+ trainInfo.ticketInfos.get(0).price);
		} else {
			price.setText("未知");
			priceType.setVisibility(GONE);
		}
		if (trainInfo.dStationInfo) {
			startStationLogo.setVisibility(View.VISIBLE);
		} else {
			startStationLogo.setVisibility(View.GONE);
			startStationLogoPlaceholder.setVisibility(View.VISIBLE);
		}
		if (trainInfo.aStationInfo) {
			endStationLogo.setVisibility(View.VISIBLE);
		} else {
			endStationLogo.setVisibility(View.GONE);
			endStationLogoPlaceholder.setVisibility(View.VISIBLE);
		}
	}
}
