/*
 * Shows a journey of one to three train segments joined at transfer stations, with one tab per
 * segment. Each tab has a summary view, a station table, a total time and a price list. On a fresh
 * launch the train result is not in the bundle, so onCreate requests RAILWAY_TRAIN_NUMBER and
 * bindSegments builds the tabs when the reply arrives. After recreation, the result saved in
 * onSaveInstanceState is bound straight away. bindSegments builds one search key per segment from
 * the transfer fields of searchKey. fillSegment then turns each train into table rows and text.
 */
package com.solronex.railway;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.RailwayTrainDetailSearchKey;
import com.solronex.model.param.railway.RailwayTrainNumberParam;
import com.solronex.model.response.railway.TrainLineResult;
import com.solronex.model.response.railway.TrainLineResult.TrainLine;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.OnTabSelectedListener;
import com.solronex.view.TabCornerHost;
import com.solronex.view.TabItem;
import com.solronex.view.railway.QunarTable;
import com.solronex.view.railway.RailwayLineAbstractView;
import com.solronex.view.railway.StationRow;

import java.util.ArrayList;
import java.util.List;

public class RailwayTransitDetailActivity extends BaseFlipActivity implements
		OnTabSelectedListener {

	@ViewInject(value = R.id.tbv_railway_transit_detail)
	private TabCornerHost tabHost;

	@ViewInject(value = R.id.sv_railway_scrollView)
	private ScrollView scrollView;

	@ViewInject(value = R.id.rlav_railway_detail_topview1)
	private RailwayLineAbstractView topView1;

	@ViewInject(value = R.id.qt_railway_detail_table1)
	private QunarTable table1;

	@ViewInject(value = R.id.tv_railway_detail_total_time1)
	private TextView totalTime1;

	@ViewInject(value = R.id.tv_railway_detail_price1)
	private TextView price1;

	@ViewInject(value = R.id.rlav_railway_detail_topview2)
	private RailwayLineAbstractView topView2;

	@ViewInject(value = R.id.qt_railway_detail_table2)
	private QunarTable table2;

	@ViewInject(value = R.id.tv_railway_detail_total_time2)
	private TextView totalTime2;

	@ViewInject(value = R.id.tv_railway_detail_price2)
	private TextView price2;

	@ViewInject(value = R.id.rlav_railway_detail_topview3)
	private RailwayLineAbstractView topView3;

	@ViewInject(value = R.id.qt_railway_detail_table3)
	private QunarTable table3;

	@ViewInject(value = R.id.tv_railway_detail_total_time3)
	private TextView totalTime3;

	@ViewInject(value = R.id.tv_railway_detail_price3)
	private TextView price3;

	@ViewInject(value = R.id.rl_loading_container)
	private View loadingContainer;

	@ViewInject(value = R.id.ll_network_failed)
	private View networkFailedView;

	@ViewInject(value = R.id.btn_retry)
	private Button retryButton;

	private PageStateController loadingState;

	@ViewInject(value = R.id.ll_container)
	private LinearLayout segmentContainer;

	private RailwayTrainNumberParam param;

	private RailwayTrainDetailSearchKey searchKey;

	/**
	 * Holds one key per train, built in bindSegments. Each key has type 2 and the departure and
	 * destination station names of its own segment.
	 */
	private RailwayTrainDetailSearchKey[] segmentKeys;

	/**
	 * Holds one entry per segment. These are copied onto the trains' intervalTime before display.
	 */
	private ArrayList<String> timeIntervals;

	private TrainLineResult trainResult;

	private void loadTrainNumber() {
		loadingState.setState(5);
		// This request carries no extra value, so onNetError and onMsgSearchComplete go by the
		// ServiceMap key alone.
		Request.startRequest(param, ServiceMap.RAILWAY_TRAIN_NUMBER, mHandler);
	}

	private void fillSegment(TrainLine train,
			RailwayTrainDetailSearchKey segmentKey, QunarTable table,
			TextView totalTime, TextView price, Pair<CharSequence, CharSequence> fromto) {
		List<StationRow> rows = new ArrayList<StationRow>();

		// Both index pairs stay -1 unless a row matches the segment's departure or destination
		// name, and then they are passed to setContents.
		int startNo = -1;
		int endNo = -1;
		int startSecond = -1;
		int endSecond = -1;
		for (int i = 0; i < train.stations.size(); ++i) {
			StationRow row = new StationRow();
			row.setName(train.stations.get(i).name);
			row.setArrTime(train.stations.get(i).arrTime);
			row.setDepTime(train.stations.get(i).depTime);
			row.setStayTime(train.stations.get(i).stayTime);

			// Departure and arrival rows are marked only when the activity's own searchKey has
			// type 2. The check does not use segmentKey's type.
			if (this.searchKey.type == 2) {
				if (segmentKey.dep
						.equals(train.stations.get(i).name)) {
					row.markDeparture();
					// Departure at index 4 gives the pair 1 to 4. Departure at index 0 or 1 leaves
					// both at -1.
					if (i <= 1) {
						startNo = -1;
						endNo = -1;

					} else {
						startNo = 1;
						endNo = i;
					}
				}
				if (segmentKey.des
						.equals(train.stations.get(i).name)) {
					row.markArrival();
					// With 10 stations, arrival at index 6 gives the pair 7 to 9. Arrival at index
					// 8 or 9 leaves both at -1.
					if (i >= train.stations.size() - 2) {
						startSecond = -1;
						endSecond = -1;

					} else {
						startSecond = i + 1;
						endSecond = train.stations.size() - 1;
					}
				}
			}
			rows.add(row);
		}

		table.setFromTo(fromto.first, fromto.second);
		table.setContents(rows, startNo, endNo, startSecond, endSecond);
		StringBuilder builder = new StringBuilder("");
		for (int i = 0; i < train.price.size(); ++i) {

			// Price entries are joined with newlines. An empty price list shows the no-price
			// string instead.
			if (builder.length() > 0) {
				builder.append("\n");
			}

			builder.append(train.price.get(i));
		}
		if (builder.length() == 0)
			builder.append(getString(R.string.string_train_no_price));
		// An empty time string falls back to the no-info text after the same label.
		totalTime
				.setText(train.time.length() > 0 ? (getString(R.string.railway_time)
						+ ":" + train.time)
						: (getString(R.string.railway_time)
								+ ":" + getString(R.string.railway_no_info)));
		price.setText(builder.toString());

	}

	private String _toString() {
		// Builds the title from the search key. With no second transfer it reads "dep - tranArr1 -
		// des"; with one it reads "dep - tranArr1 - tranArr2 - des".
		String info = "";
		info = searchKey.dep + " - " + searchKey.tranArr1 + " - ";
		if (searchKey.tranArr2.length() > 0) {
			info += searchKey.tranArr2 + " - ";
		}
		info += searchKey.des;

		return info;
	}

	public static void start(ActivityLauncher launcher,
			RailwayTrainNumberParam param,
			RailwayTrainDetailSearchKey segKey, ArrayList<String> timeIntervals) {
		// No train result is put in the bundle, so a fresh launch always loads the trains over the
		// network.
		Bundle bundle = new Bundle();
		bundle.putSerializable("RailwayTrainNumberParam", param);
		bundle.putSerializable("RailwayTrainDetailSearchKey", segKey);
		bundle.putStringArrayList("timeInterval", timeIntervals);
		launcher.qStartActivity(RailwayTransitDetailActivity.class, bundle);
	}

	private void bindSegments() {
		// The number of trains in the reply decides how many tabs are built. Any trains beyond the
		// third are ignored, and an empty list binds nothing.
		loadingState.setState(1);
		if (trainResult.data.trains.size() > 2) {
			// Intervals are copied only when there are at least as many as trains. Otherwise each
			// train keeps its own intervalTime.
			if (timeIntervals.size() > 2) {
				trainResult.data.trains.get(2).intervalTime = timeIntervals
						.get(2);
				trainResult.data.trains.get(1).intervalTime = timeIntervals
						.get(1);
				trainResult.data.trains.get(0).intervalTime = timeIntervals
						.get(0);
			}
			segmentKeys = new RailwayTrainDetailSearchKey[3];
			for (int i = 0; i < segmentKeys.length; ++i) {
				segmentKeys[i] = new RailwayTrainDetailSearchKey();
				segmentKeys[i].type = 2;
			}

			// Each segment runs from the previous transfer departure to the next transfer arrival.
			// These two can be different stations, as in tranArr1 and tranDep1.
			segmentKeys[0].dep = searchKey.dep;
			segmentKeys[0].des = searchKey.tranArr1;

			segmentKeys[1].dep = searchKey.tranDep1;
			segmentKeys[1].des = searchKey.tranArr2;

			segmentKeys[2].dep = searchKey.tranDep2;
			segmentKeys[2].des = searchKey.des;
			tabHost.setSelectedListener(this);
			// Tab labels come from param.trainNumbers at the same index as the trains. That list
			// must hold at least as many entries as there are trains.
			tabHost.addTab(new TabItem(param.trainNumbers.get(0).trainNumber,
					"trans1", R.id.ll_railway_transit_detail1));
			tabHost.addTab(new TabItem(param.trainNumbers.get(1).trainNumber,
					"trans2", R.id.ll_railway_transit_detail2));
			tabHost.addTab(new TabItem(param.trainNumbers.get(2).trainNumber,
					"trans3", R.id.ll_railway_transit_detail3));

			topView1.setDatas(trainResult.data.trains.get(0),
					segmentKeys[0]);

			topView2.setDatas(trainResult.data.trains.get(1),
					segmentKeys[1]);

			topView3.setDatas(trainResult.data.trains.get(2),
					segmentKeys[2]);

			// The pair for each table comes from its own summary view, which was filled by
			// setDatas just above.
			fillSegment(trainResult.data.trains.get(0), segmentKeys[0],
					table1, totalTime1, price1, topView1.getFromTo());
			fillSegment(trainResult.data.trains.get(1), segmentKeys[1],
					table2, totalTime2, price2, topView2.getFromTo());
			fillSegment(trainResult.data.trains.get(2), segmentKeys[2],
					table3, totalTime3, price3, topView3.getFromTo());
		} else if (trainResult.data.trains.size() == 2) {
			// A two-train journey has only one transfer. The second segment therefore runs from
			// tranDep1 to the final destination.
			if (timeIntervals.size() == 2) {
				trainResult.data.trains.get(1).intervalTime = timeIntervals
						.get(1);
				trainResult.data.trains.get(0).intervalTime = timeIntervals
						.get(0);
			}
			segmentKeys = new RailwayTrainDetailSearchKey[2];
			for (int i = 0; i < segmentKeys.length; ++i) {
				segmentKeys[i] = new RailwayTrainDetailSearchKey();
				segmentKeys[i].type = 2;
			}

			segmentKeys[0].dep = searchKey.dep;
			segmentKeys[0].des = searchKey.tranArr1;

			segmentKeys[1].dep = searchKey.tranDep1;
			segmentKeys[1].des = searchKey.des;
			tabHost.setSelectedListener(this);
			tabHost.addTab(new TabItem(param.trainNumbers.get(0).trainNumber,
					"trans1", R.id.ll_railway_transit_detail1));
			tabHost.addTab(new TabItem(param.trainNumbers.get(1).trainNumber,
					"trans2", R.id.ll_railway_transit_detail2));
			topView1.setDatas(trainResult.data.trains.get(0),
					segmentKeys[0]);

			topView2.setDatas(trainResult.data.trains.get(1),
					segmentKeys[1]);

			fillSegment(trainResult.data.trains.get(0), segmentKeys[0],
					table1, totalTime1, price1, topView1.getFromTo());
			fillSegment(trainResult.data.trains.get(1), segmentKeys[1],
					table2, totalTime2, price2, topView2.getFromTo());
		} else if (trainResult.data.trains.size() == 1) {
			// A single train covers the whole journey, from the search's departure to its
			// destination. No tab listener is set because there is no second tab to switch to.
			if (timeIntervals.size() == 1) {
				trainResult.data.trains.get(0).intervalTime = timeIntervals
						.get(0);
			}
			segmentKeys = new RailwayTrainDetailSearchKey[1];
			for (int i = 0; i < segmentKeys.length; ++i) {
				segmentKeys[i] = new RailwayTrainDetailSearchKey();
				segmentKeys[i].type = 2;
			}

			segmentKeys[0].dep = searchKey.dep;
			segmentKeys[0].des = searchKey.des;
			tabHost.addTab(new TabItem(param.trainNumbers.get(0).trainNumber,
					"trans1", R.id.ll_railway_transit_detail1));
			topView1.setDatas(trainResult.data.trains.get(0),
					segmentKeys[0]);
			fillSegment(trainResult.data.trains.get(0), segmentKeys[0],
					table1, totalTime1, price1, topView1.getFromTo());
		}

	}

	@Override
	public final void onTabSelected(View view, int paramInt) {
		// Switching tabs starts each segment at the top, since all tabs share one scroll view.
		scrollView.scrollTo(0, 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_retry:
			loadTrainNumber();
			break;
		default:
			break;
		}
		// The retry request is started before the click is also passed to the base class.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.railway_transit_detail);
		// This page has no filter view and no loading-with-list view, so both are passed as null.
		loadingState = new PageStateController(this, segmentContainer,
				loadingContainer, networkFailedView, null, null, (byte) 0);
		// The tab body layout is set before bindSegments adds any tab.
		tabHost.setBodyLayoutId(R.id.fl_railway_transit_detail_tabbody);
		this.param = (RailwayTrainNumberParam) myBundle
				.getSerializable("RailwayTrainNumberParam");
		this.searchKey = (RailwayTrainDetailSearchKey) myBundle
				.getSerializable("RailwayTrainDetailSearchKey");
		this.trainResult = (TrainLineResult) myBundle
				.getSerializable("trainResult");
		// If this key is missing, bindSegments would call size() on a null list.
		this.timeIntervals = myBundle.getStringArrayList("timeInterval");
		if (param == null) {
			finish();
			return;
		}
		retryButton.setOnClickListener(new ActivityClickListener(this));
		String text = _toString();
		setTitleBar(text, true);
		if (trainResult == null) {
			loadTrainNumber();
		} else {
			bindSegments();
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);

		switch ((ServiceMap) param.key) {
		case RAILWAY_TRAIN_NUMBER:
			trainResult = (TrainLineResult) param.result;
			// Success with a null train list binds nothing and leaves the page in the state it
			// had. A non-zero code shows state 3.
			if (trainResult.bstatus.code == 0) {
				if (trainResult.data.trains != null) {
					bindSegments();
				}
			} else
				loadingState.setState(3);
			break;
		default:
			break;
		}

	}

	@Override
	public void onNetError(NetworkParam param, int errorStatusCode) {
		switch ((ServiceMap) param.key)
		{
		// Only failures of the train request are handled here. Failures of other requests go to
		// the base class.
		case RAILWAY_TRAIN_NUMBER:
			loadingState.setState(3);
			break;
		default:
			super.onNetError(param, errorStatusCode);
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);

		paramBundle.putSerializable("RailwayTrainNumberParam",
				RailwayTransitDetailActivity.this.param);
		paramBundle.putSerializable("RailwayTrainDetailSearchKey",
				RailwayTransitDetailActivity.this.searchKey);
		// Saving the result lets onCreate call bindSegments directly after recreation instead of
		// making the request again.
		paramBundle.putSerializable("trainResult", trainResult);
	}
}
