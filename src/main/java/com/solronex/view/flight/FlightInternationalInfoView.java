/*
 * Lays out a whole international itinerary as an outbound item view and an optional return item
 * view, separated by a dashed line. Each setData overload chooses one-way or round-trip mode by
 * whether the return list is empty. It then sets the direction badges (0 hides, 1 outbound, 2
 * return) and hands each leg list to FlightInternationalInfoItemView.setData. With null data or an
 * empty outbound list nothing changes, so the child views keep whatever they showed before.
 */
package com.solronex.view.flight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solronex.R;
import com.solronex.model.response.flight.FlightDetail;
import com.solronex.model.response.flight.FlightInterTTSAVResult.FlightInterTTSAVData;
import com.solronex.model.response.flight.FlightOrderDetailResult.FlightOrderDetailData;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.view.DashedLine;

public class FlightInternationalInfoView extends LinearLayout {
	private Context context = null;

	public FlightInternationalInfoView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public FlightInternationalInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.flight_international_info, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(view);
		ViewInjector.inject(this);
	}

	@ViewInject(id = R.id.flight_info_go)
	private FlightInternationalInfoItemView goInfoView;
	@ViewInject(id = R.id.flight_info_back)
	private FlightInternationalInfoItemView backInfoView;
	@ViewInject(id = R.id.line)
	private DashedLine dashedLine;

	/**
	 * Search-result variant that writes into the passed data before display. The first outbound
	 * leg's tip becomes interNotice, and every leg's shareAirLine is overwritten with its
	 * mainCarrier, which drives the item view's code-share line. Return legs get no tip, and the
	 * facts grid is always off here.
	 */
	public void setData(FlightInterTTSAVData tavData) {
		if (tavData != null && !QArrays.isEmptyCollection(tavData.goFInfo)) {
			if (QArrays.isEmptyCollection(tavData.backFInfo)) {
				tavData.goFInfo.get(0).tip = tavData.interNotice;
				for (FlightDetail flightDetail : tavData.goFInfo) {
					flightDetail.shareAirLine = flightDetail.mainCarrier;
				}
				goInfoView.setVisibility(View.VISIBLE);
				backInfoView.setVisibility(View.GONE);
				dashedLine.setVisibility(View.GONE);
				goInfoView.setFlagVisibility(0);
				goInfoView.setData(tavData.goFInfo, false);
			} else {
				goInfoView.setVisibility(View.VISIBLE);
				backInfoView.setVisibility(View.VISIBLE);
				dashedLine.setVisibility(View.VISIBLE);
				goInfoView.setFlagVisibility(1);
				tavData.goFInfo.get(0).tip = tavData.interNotice;
				for (FlightDetail flightDetail : tavData.goFInfo) {
					flightDetail.shareAirLine = flightDetail.mainCarrier;
				}
				goInfoView.setData(tavData.goFInfo, false);
				backInfoView.setFlagVisibility(2);
				for (FlightDetail flightDetail : tavData.backFInfo) {
					flightDetail.shareAirLine = flightDetail.mainCarrier;
				}
				backInfoView.setData(tavData.backFInfo, false);
			}
		}
	}

	/**
	 * Order-detail variant. It leaves the data unmodified and enables the facts grid for both
	 * directions only when otaType equals 1.
	 */
	public void setData(FlightOrderDetailData fodd) {
		if (fodd != null
				&& !QArrays.isEmptyCollection(fodd.dptinfo)) {
			if (QArrays.isEmptyCollection(fodd.arrinfo)) {
				goInfoView.setVisibility(View.VISIBLE);
				backInfoView.setVisibility(View.GONE);
				dashedLine.setVisibility(View.GONE);
				goInfoView.setFlagVisibility(0);
				goInfoView.setData(fodd.dptinfo,
						fodd.otaType == 1 ? true : false);
			} else {
				goInfoView.setVisibility(View.VISIBLE);
				backInfoView.setVisibility(View.VISIBLE);
				dashedLine.setVisibility(View.VISIBLE);
				goInfoView.setFlagVisibility(1);
				goInfoView.setData(fodd.dptinfo,
						fodd.otaType == 1 ? true : false);
				backInfoView.setFlagVisibility(2);
				backInfoView.setData(fodd.arrinfo,
						fodd.otaType == 1 ? true : false);
			}
		}
	}
}
