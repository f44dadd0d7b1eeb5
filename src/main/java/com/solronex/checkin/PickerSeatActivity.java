/*
 * Seat-selection page of check-in: it takes a PickerSeatResult passed as nextData and shows the
 * passenger and flight. Each cabin layer gets one tab, and a single layer hides the tab host. A
 * tab selection rebuilds the seat grid for that layer, and tapping a seat marked selectable shows
 * its number. The check-in button sends the chosen seat, layer index and server "extra" as a Lua
 * request, and on success it opens CheckInSuccessActivity with the seat data as extra.
 */
package com.solronex.checkin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solronex.R;
import com.solronex.model.response.checkin.CheckInSuccessResult;
import com.solronex.model.response.checkin.PickerSeatResult;
import com.solronex.utils.DebugLog;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.checkin.LuaMsg;
import com.solronex.utils.checkin.LuaRunnerResult;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.TabCornerHost;
import com.solronex.view.OnTabSelectedListener;
import com.solronex.view.TabItem;
import com.solronex.view.checkin.ItemClickListener;
import com.solronex.view.checkin.PickerSeatView;
import com.solronex.view.checkin.SeatAdapter;

import java.util.List;

import qunar.lego.utils.CheckUtils;

public class PickerSeatActivity extends BaseCheckInActivity implements OnTabSelectedListener, ItemClickListener{
	
	private static final String TAG = PickerSeatActivity.class.getSimpleName();
	
	@ViewInject(id = R.id.tv_name)
	private TextView passengerNameView;
	@ViewInject(id = R.id.tv_flight_no)
	private TextView flightNoView;
	@ViewInject(id = R.id.tv_flight)
	private TextView routeView;
	@ViewInject(id = R.id.tv_date)
	private TextView dateView;
	@ViewInject(id = R.id.btn_checkin)
	private Button checkinButton;
	@ViewInject(id = R.id.psv_main_space)
	private PickerSeatView seatView;
	@ViewInject(id = R.id.tv_seat_number)
	private TextView seatNumberView;
	@ViewInject(id = R.id.tab_host)
	private TabCornerHost tabHost;
	
	private SeatAdapter seatAdapter;
	
	private PickerSeatResult seatResult = null;//nextData;
	
	/**
	 * Index into layerinfo shared by tab selection, seat clicks and the check-in request; it
	 * starts at the first layer.
	 */
	private int selectedLayer = 0;
	
	@Override
	public void onClick(View v) {

		if(v != null && v.getId() == R.id.btn_checkin) {
			DebugLog.debug();
			CharSequence seatNo = seatNumberView.getText();
			// "- -" is the placeholder set when no seat is chosen, so the request is blocked until
			// a seat is tapped after the last tab change.
			if(CheckUtils.isEmpty(seatNo) || "- -".equals(seatNo)) {
				showToast("请选择座位！");
				return;
			}
			
			JSONObject json = new JSONObject();
			json.put("extra", seatResult.data.extra);
			json.put("seatno", seatNo.toString());
			json.put("seatInfosIndex", selectedLayer+"");
			// Type 1 tags the request; the script name comes from btnRequest and the code is
			// fetched from the server first.
			this.startLuaRequest(1, seatResult.data.btnRequest, json.toJSONString());
		}
		else {
			DebugLog.debug();
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_picker_seat);
		
		setFlipEnabled(false);
		setTitleBar("选择座位", true);
		
		// Without passed data there is nothing to show, so the page closes at once.
		seatResult = this.getNextData();
		if(seatResult == null) {
			finish();
			return;
		}
		
		PickerSeatResult model = null;
		model = this.seatResult;
		ViewUtils.setText(passengerNameView, this.seatResult.data.passengerName);
		
		CharSequence bar = ViewUtils.formatText(this.seatResult.data.flightNo, "    ", this.seatResult.data.space);
		ViewUtils.setText(flightNoView, bar);
		
		bar = ViewUtils.formatText(this.seatResult.data.deptCityName, " - ", this.seatResult.data.arrCityName);
		ViewUtils.setText(routeView, bar);
		
		ViewUtils.setText(dateView, this.seatResult.data.deptDate);
		ViewUtils.setText(seatNumberView, "- -");
		checkinButton.setOnClickListener(this);
		
		seatView.setOnItemClickListener(this);
		List<PickerSeatResult.LayerInfo> Layers = seatResult.data.layerinfo;
		
		tabHost.setBodyLayoutId(R.id.tab_body);
		int layerCnt = Layers.size();
		DebugLog.info();
		// A single layer gets one untitled tab that is hidden, so its grid still shows but no
		// switcher does.
		if(layerCnt == 1) {
			int layerId = R.id.psv_main_space;
			TabItem item = new TabItem("", "main", layerId);
			tabHost.addTab(item);
			tabHost.setVisibility(View.GONE);
		}
		else {
			for(PickerSeatResult.LayerInfo info : Layers) {
				// Every tab points at the same PickerSeatView; switching layers swaps that view's
				// adapter instead of showing another view.
				int layerId = R.id.psv_main_space;
				TabItem item = new TabItem(info.title, info.title, layerId);
				tabHost.addTab(item);
			}
		}
		// The seat grid is built only in onTabSelected, so it stays empty until a selection
		// reaches that listener.
		tabHost.setSelectedListener(this);
		tabHost.setCurrentIndex(this.selectedLayer);
		DebugLog.info();
		
	}
	
	/**
	 * The seat data is passed on as the next page's extra, next to the parsed success result.
	 */
	@Override
	protected void onLuaSuccess(int type, String json, LuaMsg msg, LuaRunnerResult result) {
		this.startNextLuaWithExtra(json, CheckInSuccessResult.class, CheckInSuccessActivity.class, seatResult);
	}
	
	@Override
	public final void onTabSelected(View view, int currIndex) {
		
		// The index is read from the tab host rather than from currIndex.
		this.selectedLayer = tabHost.getCurrentIndex();
		ViewUtils.setText(seatNumberView, "- -");
				
		DebugLog.info();
		
		// A new adapter per switch, with the seat label reset, so a seat chosen on another layer
		// is not carried over.
		seatAdapter = new SeatAdapter(getApplicationContext(), seatResult.data.layerinfo.get(selectedLayer).seatInfos);
		
		seatView.setAdapter(seatAdapter);
	}
	@Override
	public final boolean onSeatClicked(int id, View view, PickerSeatView pickerView) {
		boolean handled = false;
		
		// Only views tagged 1 count as selectable; any other tag leaves the click unhandled and
		// the selection unchanged.
		int type = (Integer) view.getTag(SeatAdapter.TAG_KEY);
		if(type != 1) {
			return false;
		}

		PickerSeatResult.SeatInfo seatInfo = seatResult.data.layerinfo.get(selectedLayer).seatInfos.get(id);
		ViewUtils.setText(seatNumberView, seatInfo.v+"", seatInfo.h);
		// The previously selected seat goes back to the selectable image before the clicked one is
		// marked, so only one seat looks selected.
		ImageView selectedView = (ImageView) pickerView.getSelectedView();
		if(selectedView != null) {
			selectedView.setImageResource(R.drawable.seat_can_select_big);
		}
		((ImageView) pickerView.getClickedView()).setImageResource(R.drawable.seat_select_big);
		handled = true;
		
		return handled;
	}
}
