/*
 * Renders one leg of a transfer search result: train code and type, departure and arrival times
 * and stations, duration, up to two ticket prices, and begin/end icons. setDatas rebinds every
 * view from a SLineInfo on each call. It picks one of three price layouts by the number of ticket
 * entries and shows each icon only when the matching station flag is set.
 */
package com.solronex.view.railway;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.railway.TrainLineCommon;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class RailwayTransitLinesItemView extends LinearLayout {
	/**
	 * Kept so setDatas can read the no-price string.
	 */
	private Context context = null;
	// 城-城车次
	@ViewInject(id = R.id.tv_railway_transit_code)
	private TextView trainCode;
	// 车次类型
	@ViewInject(id = R.id.tv_railway_transit_type)
	private TextView trainType;
	// 历时
	@ViewInject(id = R.id.tv_railway_transit_time)
	private TextView duration;
	// 出发时间
	@ViewInject(id = R.id.tv_railway_transit_depart_time)
	private TextView departTime;
	// 出发站
	@ViewInject(id = R.id.tv_railway_transit_depart_stat)
	private TextView departStation;
	// 第一个票种
	@ViewInject(id = R.id.tv_railway_transit_price_type1)
	private TextView priceType1;
	// 第一个票种 价格前的单位符号
	@ViewInject(id = R.id.tv_railway_transit_price_symbol1)
	private TextView priceSymbol1;
	// 第一个票种的价格
	@ViewInject(id = R.id.tv_railway_transit_price1)
	private TextView price1;
	// 到达时间
	@ViewInject(id = R.id.tv_railway_transit_arrive_time)
	private TextView arriveTime;
	// 到达站
	@ViewInject(id = R.id.tv_railway_transit_arrive_stat)
	private TextView arriveStation;

	// 第二个票种
	@ViewInject(id = R.id.tv_railway_transit_price_type2)
	private TextView priceType2;
	/**
	 * Currency symbol for the second ticket type, shown and hidden together with priceType2 and
	 * price2.
	 */
	@ViewInject(id = R.id.tv_railway_transit_price_symbol2)
	private TextView priceSymbol2;
	// 第二个票种的价格
	@ViewInject(id = R.id.tv_railway_transit_price2)
	private TextView price2;
	// 起点Icon
	@ViewInject(id = R.id.iv_railway_transit_begin)
	private ImageView beginIcon;
	// 终点Icon
	@ViewInject(id = R.id.iv_railway_transit_end)
	private ImageView endIcon;

	public RailwayTransitLinesItemView(Context context) {
		super(context);
		ViewInjector.inject(this);
		this.context = context;
		initView();
	}
	public RailwayTransitLinesItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	/**
	 * addView supplies match-parent width and wrap-content height for the parentless inflate;
	 * injection follows so the annotated ids are in the tree.
	 */
	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.railway_transit_list_lines_item_view, null);
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ViewInjector.inject(this);
	}

	/**
	 * 绑定换乘查询列表
	 * 
	 * @param trainInfo
	 */
	public void setDatas(TrainLineCommon.SLineInfo trainInfo) {
		trainCode.setText(trainInfo.trainNumber);
		trainType.setText("(" + trainInfo.traintype + ")");

		departTime.setText(trainInfo.dTime);
		// No hidden placeholder is added when there is no day offset, unlike in
		// RailwayLinesItemView. aTime 07:05 with dayAfter +1 shows 07:05(+1). dayAfter must be
		// non-null.
		if (trainInfo.dayAfter.length() > 0) {
			arriveTime.setText(trainInfo.aTime + "(" + trainInfo.dayAfter
					+ ")");
		} else {
			arriveTime.setText(trainInfo.aTime);
		}
		departStation.setText(trainInfo.dStation);
		arriveStation.setText(trainInfo.aStation);
		duration.setText(trainInfo.time);
		// With two or more entries, both slots are filled from the first two entries. With one
		// entry, the first slot is filled and the second hidden. With none, the first price view
		// shows the no-price text and its symbol and type are hidden. Each type gets a colon
		// appended, so T becomes T:. ticketInfos must be non-null.
		if (trainInfo.ticketInfos.size() > 1) {
			price1.setVisibility(VISIBLE);
			priceType1.setVisibility(VISIBLE);
			priceSymbol1.setVisibility(VISIBLE);
			priceType1.setText(trainInfo.ticketInfos.get(0).type + ":");
			price1.setText(trainInfo.ticketInfos.get(0).price);

			price2.setVisibility(VISIBLE);
			priceType2.setVisibility(VISIBLE);
			priceSymbol2.setVisibility(VISIBLE);
			priceType2.setText(trainInfo.ticketInfos.get(1).type + ":");
			price2.setText(trainInfo.ticketInfos.get(1).price);

		} else if (trainInfo.ticketInfos.size() > 0) {
			price1.setVisibility(VISIBLE);
			priceType1.setVisibility(VISIBLE);
			priceSymbol1.setVisibility(VISIBLE);
			priceType1.setText(trainInfo.ticketInfos.get(0).type + ":");
			price1.setText(trainInfo.ticketInfos.get(0).price);

			price2.setVisibility(GONE);
			priceSymbol2.setVisibility(GONE);
			priceType2.setVisibility(GONE);
		} else {
			price1.setText(context
					.getString(R.string.string_train_no_price));
			priceSymbol1.setVisibility(GONE);
			priceType1.setVisibility(GONE);

			price2.setVisibility(GONE);
			priceSymbol2.setVisibility(GONE);
			priceType2.setVisibility(GONE);
		}
		// Icons are set to GONE when their flag is false, so no space is kept for a missing icon;
		// the image resource is set again on each show.
		if (trainInfo.dStationInfo) {
			beginIcon.setVisibility(VISIBLE);
			beginIcon.setImageResource(R.drawable.railway_begin);
		} else {
			beginIcon.setVisibility(GONE);
		}
		if (trainInfo.aStationInfo) {
			endIcon.setVisibility(VISIBLE);
			endIcon.setImageResource(R.drawable.railway_end);
		} else {
			endIcon.setVisibility(GONE);
		}
	}
}
