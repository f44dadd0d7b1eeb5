/*
 * Shows one airport bus line that arrives in myBundle under FlightAirportBusItem: start and end
 * stations, optional detail rows, the ordered station list and a call button. onCreate fills every
 * view once and hides each optional row when its field is empty, instead of showing a blank value.
 * onClick reacts only to the call button. That button is hidden when no phone is given, so the
 * dialog it opens always has a number to show.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.flight.FlightAirportTrafficListResult;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.NumberPicker.NumberFormatter;

import qunar.lego.compat.BitmapHelper;

/**
 * 该类为机场大巴详情页类。
 */
public class FlightAirportTrafficBusDetailActivity extends BaseFlipActivity {

  @ViewInject(id = R.id.tv_start_station)
  private TextView startStationText;
  @ViewInject(id = R.id.tv_end_station)
  private TextView endStationText;
  @ViewInject(id = R.id.tv_hot_phone)
  private TextView hotlinePhoneText;
  @ViewInject(id = R.id.tv_line)
  private TextView lineText;
  @ViewInject(id = R.id.tv_price)
  private TextView priceText;
  @ViewInject(id = R.id.tv_time)
  private TextView timeText;
  @ViewInject(id = R.id.tv_interval_time)
  private TextView intervalText;
  @ViewInject(id = R.id.tv_total_time)
  private TextView totalTimeText;
  @ViewInject(id = R.id.ll_station)
  private LinearLayout stationLayout;
  @ViewInject(id = R.id.btn_call)
  private Button callButton;

  /**
   * Set once in onCreate; onClick reads it again for the phone number.
   */
  FlightAirportTrafficListResult.FlightAirportBusItem busItem;

  @Override
  public void onClick(View v) {
    super.onClick(v);
    if (v != null && v.equals(callButton)) {
      // Opens a dialog showing the number; the confirm and cancel listeners each receive this
      // activity.
      QDlgFragBuilder.createDialog(getContext(), "拨打电话", "电话号码" + busItem.phone, "拨打", new CallConfirmListener(this),
          "取消", new CallCancelListener(this)).show();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.flight_traffic_bus_detail);
    busItem = (FlightAirportTrafficListResult.FlightAirportBusItem) myBundle.getSerializable("FlightAirportBusItem");
    // Without a bus item the page closes before any view is filled.
    if (busItem == null) {
      finish();
      return;
    }
    setTitleBar("机场大巴", true);
    startStationText.setText(busItem.start);
    endStationText.setText(busItem.end);
    // An empty phone hides both the hotline row and the call button.
    if (TextUtils.isEmpty(busItem.phone)) {
      hotlinePhoneText.setVisibility(View.GONE);
      callButton.setVisibility(View.GONE);
    } else {
      hotlinePhoneText.setText("大巴热线: " + busItem.phone);
    }
    if (TextUtils.isEmpty(busItem.name)) {
      lineText.setVisibility(View.GONE);
    } else {
      lineText.setText("线路: " + busItem.name);
    }
    if (TextUtils.isEmpty(busItem.price)) {
      priceText.setVisibility(View.GONE);
    } else {
      priceText.setText("票价: " + busItem.price);
    }
    // Visibility depends only on lasttime; firsttime is joined in as it is, giving text such as
    // 运营时间: 06:30-22:00.
    if (TextUtils.isEmpty(busItem.lasttime)) {
      timeText.setVisibility(View.GONE);
    } else {
      timeText.setText("运营时间: " + busItem.firsttime + "-" + busItem.lasttime);
    }
    if (TextUtils.isEmpty(busItem.interval)) {
      intervalText.setVisibility(View.GONE);
    } else {
      intervalText.setText("间隔时间: " + busItem.interval);
    }
    if (TextUtils.isEmpty(busItem.wholetime)) {
      totalTimeText.setVisibility(View.GONE);
    } else {
      totalTimeText.setText("全程用时: " + busItem.wholetime);
    }
    // Each station gets an inflated row with its formatted number and name, added in list order.
    if (busItem.station != null && busItem.station.size() > 0) {
      for (int i = 0; i < busItem.station.size(); i++) {
        View stationView = getLayoutInflater().inflate(R.layout.bus_station_item, null, false);
        TextView numTextView = (TextView) stationView.findViewById(R.id.tv_num);
        numTextView.setText(NumberFormatter.format(busItem.station.get(i).number));
        TextView nameTextView = (TextView) stationView.findViewById(R.id.tv_name);
        nameTextView.setText(busItem.station.get(i).name);
        stationLayout.addView(stationView);
      }
    } else {
      // With no stations, a single 无 text with 5 dp padding fills the section so it is never
      // blank.
      TextView textView = new TextView(this);
      textView.setText("无");
      textView.setPadding(BitmapHelper.dip2px(this, 5.0F), BitmapHelper.dip2px(this, 5.0F),
          BitmapHelper.dip2px(this, 5.0F), BitmapHelper.dip2px(this, 5.0F));
      stationLayout.addView(textView);
    }
    callButton.setOnClickListener(new ActivityClickListener(this));
  }

}
