/*
 * Shows ground transport to an airport in bus, rail and taxi sections, plus recommendation items
 * for the airport's city. onCreate reads the airport and any earlier traffic result from myBundle.
 * It then either draws that result through showTrafficData or requests FLIGHT_TRAFFIC_LIST, and it
 * sends a BIZRECOMMEND request in every case. Replies arrive in onMsgSearchComplete, which stores
 * the traffic reply in trafficResult before drawing it, so showTrafficData always reads that
 * field. statusController has to exist before any showTrafficData call, because that method
 * switches its state.
 */
package com.solronex.flight;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.adapter.BusListAdapter;
import com.solronex.model.param.flight.FlightAirportTrafficListParam;
import com.solronex.model.param.misc.FlightBizRecommendParam;
import com.solronex.model.response.flight.FlightAirportListResult;
import com.solronex.model.response.flight.FlightAirportTrafficListResult;
import com.solronex.model.response.misc.BizRecommendResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.ItemLayout;
import com.solronex.view.SegmentedControl;

/**
 * 该类为航班机场交通页类。
 */
public class FlightAirportTrafficActivity extends BaseFlipActivity {

  @ViewInject(id = R.id.rl_loading_container)
  private RelativeLayout loadingContainer;
  @ViewInject(id = R.id.ll_network_failed)
  private LinearLayout networkFailedLayout;
  @ViewInject(id = R.id.ll_traffic)
  private LinearLayout trafficLayout;
  @ViewInject(id = R.id.sc_traffic)
  SegmentedControl segmentedControl;
  @ViewInject(id = R.id.ll_traffic_bus)
  LinearLayout busLayout;
  @ViewInject(id = R.id.sv_traffic_rail)
  ScrollView railScroll;
  @ViewInject(id = R.id.sv_traffic_taxi)
  ScrollView taxiScroll;
  @ViewInject(id = R.id.lv_airport)
  ListView airportListView;
  @ViewInject(id = android.R.id.empty)
  private TextView emptyView;
  @ViewInject(id = R.id.rg_bus)
  private RadioGroup busRadioGroup;
  @ViewInject(id = R.id.tv_traffic_rail)
  private TextView railText;
  @ViewInject(id = R.id.tv_traffic_taxi)
  private TextView taxiText;
  @ViewInject(id = R.id.llRecommend)
  private LinearLayout recommendLayout;
  @ViewInject(id = R.id.btn_retry)
  private Button retryButton;

  /**
   * Built only when the reply has at least one entry in the airbus go list; until then the list
   * has no adapter and emptyView shows.
   */
  BusListAdapter busAdapter;
  /**
   * Last traffic reply, taken from myBundle or the network; onSaveInstanceState saves it so
   * onCreate can draw it without a new request.
   */
  FlightAirportTrafficListResult trafficResult;

  private FlightAirportListResult.FlightAirport airport;
  private PageStateController statusController;
  /**
   * Segment selected on open; onCreate reads it from myBundle and onSaveInstanceState writes it
   * back.
   */
  int checkedIndex = 0;
  /**
   * One listener instance, attached to the bus list each time showTrafficData sees a zero status
   * code.
   */
  private final AdapterView.OnItemClickListener itemClickListener = new TrafficItemClickListener(this);

  /**
   * Converts 10 dp to pixels, adding 0.5 so the later int cast rounds: at density 2.75, 27.5 + 0.5
   * = 28.0 gives 28; at density 1.33, 13.3 + 0.5 = 13.8 gives 13.
   */
  private float getPaddingPx() {
    return 10 * getContext().getResources().getDisplayMetrics().density + 0.5f;
  }

  /**
   * Needs a non-null trafficResult; a non-zero status code sets state 3 and leaves every section
   * as it was.
   */
  private void showTrafficData() {
    if (trafficResult.bstatus.code == 0) {
      statusController.setState(1);
      // Only the go list of airport buses is shown; when it is null or empty no adapter is set,
      // and the empty view with its no-bus text appears.
      if (trafficResult.data.airbus != null) {
        if (trafficResult.data.airbus.go != null && trafficResult.data.airbus.go.size() > 0) {
          busAdapter = new BusListAdapter(this, trafficResult.data.airbus.go);
          airportListView.setAdapter(busAdapter);
        }
      }
      airportListView.setOnItemClickListener(itemClickListener);
      // Only the first express and taxi entry's note is used; rail falls back to a fixed no-rail
      // text, while taxi keeps whatever text it already had.
      if (trafficResult.data.express != null && trafficResult.data.express.size() != 0) {
        railText.setText(trafficResult.data.express.get(0).note);
      } else {
        railText.setText("该机场暂无快轨信息。");
      }
      if (trafficResult.data.taxi != null && trafficResult.data.taxi.size() > 0) {
        taxiText.setText(trafficResult.data.taxi.get(0).note);
      }
    } else {
      statusController.setState(3);
    }
  }

  /**
   * Retry sets state 5 again and resends the same airport-name request as onCreate; other views
   * are left to the superclass.
   */
  @Override
  public void onClick(View v) {
    super.onClick(v);
    FlightAirportTrafficListParam param;
    if (v != null && v.equals(retryButton)) {
      statusController.setState(5);
      param = new FlightAirportTrafficListParam();
      param.airport = airport.name;
      Request.startRequest(param, ServiceMap.FLIGHT_TRAFFIC_LIST, mHandler);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.flight_airport_traffic);
    // The airport is required; without it the page closes at once and nothing below runs.
    airport = (FlightAirportListResult.FlightAirport) myBundle.getSerializable("FlightAirport");
    if (airport == null) {
      finish();
      return;
    }
    // A non-null cached result skips the network request below and is drawn directly.
    trafficResult = (FlightAirportTrafficListResult) myBundle.getSerializable("FlightTrafficListResult");
    checkedIndex = myBundle.getInt("checkedIndex");
    setTitleBar(airport.name + "   交通", true);
    segmentedControl.setOnCheckedChangeListener(new SegmentCheckedListener(this));
    segmentedControl.setCheck(checkedIndex);
    emptyView.setText("暂无机场大巴信息");
    airportListView.setEmptyView(emptyView);
    // Created before the request-or-draw branch, because showTrafficData sets its state.
    statusController = new PageStateController(this, trafficLayout, loadingContainer, networkFailedLayout);
    // State 5 comes first; a cached result replaces it at once with 1 or 3, and a network reply
    // does the same later.
    statusController.setState(5);
    FlightAirportTrafficListParam param;
    if (trafficResult == null) {
      param = new FlightAirportTrafficListParam();
      param.airport = airport.name;
      Request.startRequest(param, ServiceMap.FLIGHT_TRAFFIC_LIST, mHandler);
    } else {
      showTrafficData();
    }
    busRadioGroup.setOnCheckedChangeListener(new BusRadioCheckedListener(this));
    retryButton.setOnClickListener(new ActivityClickListener(this));

    // The recommendation request goes out on every create, whether or not traffic was cached, with
    // the airport's city as depCity and fromPage fixed at 105.
    String airportCityString = airport.city;
    FlightBizRecommendParam flightBizRecommendParam = new FlightBizRecommendParam();
    flightBizRecommendParam.fromPage = 105;
    FlightBizRecommendParam.FlightBizParam flightBizParam = new FlightBizRecommendParam.FlightBizParam();
    flightBizParam.depCity = airportCityString;
    flightBizRecommendParam.param = flightBizParam;
    Request.startRequest(flightBizRecommendParam, ServiceMap.BIZRECOMMEND, mHandler);
  }

  @Override
  public void onMsgSearchComplete(NetworkParam param) {
    super.onMsgSearchComplete(param);
    // Each service key is handled on its own; other keys get nothing beyond the superclass call.
    switch ((ServiceMap) param.key) {
      case FLIGHT_TRAFFIC_LIST:
        trafficResult = (FlightAirportTrafficListResult) param.result;
        showTrafficData();
        break;
      case BIZRECOMMEND:
        // The status code is read from the generic result before the cast, so the cast happens
        // only for a successful reply.
        if (param.result.bstatus.code == 0) {
          BizRecommendResult bizRecommendResult = (BizRecommendResult) param.result;
          if (bizRecommendResult.data.recommends != null && bizRecommendResult.data.recommends.size() > 0) {
            // One rounded, black-text item per recommendation, padded 10 dp on each side and as
            // wide as the layout; items are appended to recommendLayout without clearing it first.
            for (int i = 0; i < bizRecommendResult.data.recommends.size(); i++) {
              final BizRecommendResult.Recommend recommend = bizRecommendResult.data.recommends.get(i);
              ItemLayout myItem = new ItemLayout(this);
              myItem.setBackgroundResource(R.drawable.round_bg);
              myItem.setPadding((int) getPaddingPx(), (int) getPaddingPx(), (int) getPaddingPx(),
                  (int) getPaddingPx());
              myItem.setTextColor(Color.BLACK);
              myItem.setText(recommend.viewInfo.title);
              myItem.setOnClickListener(new ActivityClickListener(new RecommendClickListener2(this, recommend)));
              LinearLayout.LayoutParams mylp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT);
              recommendLayout.addView(myItem, mylp);
            }
          }
        } else {
          // A non-zero status empties the recommendation area.
          recommendLayout.removeAllViews();
        }
    }
  }

  @Override
  public void onNetError(NetworkParam param, int errCode) {
    super.onNetError(param, errCode);
    // A failed recommendation request leaves the page state alone; any other failure sets state 3.
    if (param.key != ServiceMap.BIZRECOMMEND) {
      statusController.setState(3);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // checkedIndex is stored boxed through putSerializable; onCreate reads it back with getInt.
    outState.putSerializable("checkedIndex", checkedIndex);
    outState.putSerializable("FlightTrafficListResult", trafficResult);
    outState.putSerializable("FlightAirport", airport);
  }
}
