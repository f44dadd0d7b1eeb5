/*
 * Lists the stations of one train and lets the user pick two of them as the start and end of a
 * trip, then opens a detail page for that part of the route. The train data comes either from a
 * saved bundle or from a RAILWAY_TRAIN_NUMBER request whose reply arrives in onMsgSearchComplete.
 * Only the first train in the result is shown. Taps in onItemClick keep selectedStations and each
 * Station's selected flag in step. Once two stations are picked, the confirm button orders them by
 * station number, so the lower-numbered one is always the departure whatever order they were
 * tapped in.
 */
package com.solronex.railway;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.ad.AdItem;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.railway.RailwayConstants.StateType;
import com.solronex.model.param.railway.RailwayDetailParam;
import com.solronex.model.param.railway.RailwayTrainNumberParam;
import com.solronex.model.response.railway.TrainLineResult;
import com.solronex.model.response.railway.TrainLineResult.Station;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.inject.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class RailwayTrainNumberListActivity extends BaseFlipActivity implements
		AdapterView.OnItemClickListener {

	@ViewInject(value = android.R.id.list)
	private ListView listView;

	@ViewInject(value = R.id.btn_sure)
	private Button confirmButton;

	@ViewInject(value = R.id.rl_content_container)
	private View contentContainer;

	@ViewInject(value = R.id.fl_loading_has_list)
	private View loadingHasListView;
	@ViewInject(value = R.id.tx_filter_failed)
	private View filterFailedView;

	@ViewInject(value = R.id.ll_network_failed)
	private View networkFailedView;

	@ViewInject(value = R.id.rl_loading_container)
	private View loadingContainer;

	@ViewInject(value = R.id.btn_retry)
	private Button retryButton;

	private RailwayTrainNumberParam param;

	private TrainLineResult trainLineResult;

	private StationAdapter stationAdapter;

	private PageStateController loadingState;

	/**
	 * Holds the tapped stations in tap order. It has at most two entries, because onItemClick
	 * turns off further selection on the adapter once two are picked.
	 */
	private final List<Station> selectedStations = new ArrayList<Station>();

	// auto == 1 picks the station with the lower number, auto == 2 the higher one
	private static Station pickStation(int auto, Station station1,
			Station station2) {
		// Compares the numeric value of each station's no string. With no "3" and "7", auto 1
		// returns the "3" station and auto 2 the "7" one. When the numbers are equal, the else
		// branch gives station2 for auto 1 and station1 for auto 2. Any other auto value returns
		// null.
		Station retStation = null;
		if (Integer.parseInt(station1.no) < Integer.parseInt(station2.no)) {
			if (auto == 1)
				retStation = station1;
			else if (auto == 2)
				retStation = station2;
		} else {
			if (auto == 1)
				retStation = station2;
			else if (auto == 2)
				retStation = station1;
		}
		return retStation;
	}

	private void refreshList() {
		// The confirm button needs two stations. An empty or single selection keeps it disabled
		// before the reload starts.
		if (this.selectedStations == null
				|| this.selectedStations.size() < 2) {
			confirmButton.setEnabled(false);
		} else {
			confirmButton.setEnabled(true);
		}
		// Picks state 5 when there are no rows yet and state 6 when rows are already shown, so the
		// page can tell a first load from a reload.
		if (stationAdapter == null || stationAdapter.isEmpty())
			loadingState.setState(5);
		else
			loadingState.setState(6);

		// The extra value 0 is what onMsgSearchComplete and onNetError switch on to recognise this
		// request's reply.
		Request.startRequest(param, Integer.valueOf(0),
				ServiceMap.RAILWAY_TRAIN_NUMBER, mHandler);
	}

	public static void start(ActivityLauncher launcher, RailwayTrainNumberParam param) {
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("RailwayTrainNumberParam", param);
		launcher.qStartActivity(RailwayTrainNumberListActivity.class, mBundle);
	}

	private void showStations() {
		// Quietly does nothing when there is no result or no trains. The caller has already set
		// the page state for that case.
		if (trainLineResult == null
				|| trainLineResult.data.trains == null
				|| trainLineResult.data.trains.isEmpty()) {
			return;
		}

		loadingState.setState(1);
		// Station objects from a saved result keep their selected flags. Each SELECTED one is
		// turned back to ENANBLE, so the flags match the now empty selectedStations list.
		this.selectedStations.clear();
		if (trainLineResult.data.trains.get(0).stations != null) {
			for (Station station : trainLineResult.data.trains.get(0).stations) {
				if (station.selected == StateType.SELECTED)
					station.selected = StateType.ENANBLE;
			}
		}
		confirmButton.setEnabled(false);
		stationAdapter = new StationAdapter(this,
				trainLineResult.data.trains.get(0).stations);
		listView.setAdapter(stationAdapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_retry:
			if (param != null) {
				refreshList();
			}
			break;
		case R.id.btn_sure:
			// Only reachable with two selected stations, since the button is enabled only when
			// selectedStations holds exactly two entries. The names go to dep and arr by station
			// number.
			RailwayDetailParam mparam = new RailwayDetailParam();
			mparam.source = 1;
			mparam.dep = pickStation(1, selectedStations.get(0),
					selectedStations.get(1)).name;
			mparam.arr = pickStation(2, selectedStations.get(0),
					selectedStations.get(1)).name;
			mparam.trainNumber = trainLineResult.data.trains.get(0).trainNumber;
			mparam.date = param.date;
			mparam.extra = trainLineResult.data.trains.get(0).extra;
			RailwayDetailActivity2.start(this, mparam);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.railway_train_number_list);

		this.trainLineResult = (TrainLineResult) myBundle
				.getSerializable("TrainLineResult");
		this.param = (RailwayTrainNumberParam) myBundle
				.getSerializable("RailwayTrainNumberParam");

		// Without the search parameter the page can neither request data nor build the detail
		// parameter, so it closes at once.
		if (param == null) {
			finish();
			return;
		}
		loadingState = new PageStateController(this, contentContainer,
				loadingContainer, networkFailedView, filterFailedView,
				loadingHasListView, (byte) 0);
		retryButton.setOnClickListener(new ActivityClickListener(this));
		confirmButton.setOnClickListener(new ActivityClickListener(this));
		listView.setOnItemClickListener(this);
		setTitleBar(this.getResources().getString(R.string.railway_station_list),
				true);
		// A restored TrainLineResult is shown without a new request. Otherwise the list is loaded
		// from the network.
		if (param != null && trainLineResult != null)
			showStations();
		else
			refreshList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object obj = parent.getItemAtPosition(position);

		// Ad and load-state rows are not stations. The tap is passed on to the row view's own
		// click handling.
		if (obj instanceof AdItem || obj instanceof LoadState) {
			view.performClick();
			return;
		}

		if (obj instanceof Station) {
			Station station = (Station) obj;
			// Toggles between SELECTED and ENANBLE and adds or removes the same object, so the
			// list always matches the flags.
			station.selected = (station.selected == StateType.SELECTED ? StateType.ENANBLE
					: StateType.SELECTED);
			if (station.selected == StateType.SELECTED) {
				this.selectedStations.add(station);
			} else {
				this.selectedStations.remove(station);
			}
		}
		// With two picks the endpoints are set in station-number order. With one pick it is shown
		// as the first endpoint and the second stays null.
		if (this.selectedStations.size() == 2) {
			confirmButton.setEnabled(true);
			stationAdapter.setSelectionEnabled(false);
			stationAdapter.setEndpoints(pickStation(1, selectedStations.get(0),
					selectedStations.get(1)), pickStation(2,
					selectedStations.get(0), selectedStations.get(1)));
		} else {
			confirmButton.setEnabled(false);
			stationAdapter.setSelectionEnabled(true);
			if (this.selectedStations.size() > 0)
				stationAdapter.setEndpoints(this.selectedStations.get(0),
						null);
			else
				stationAdapter.setEndpoints(null,
						null);
		}

		stationAdapter.notifyDataSetChanged();
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		switch ((ServiceMap) param.key)
		{
		case RAILWAY_TRAIN_NUMBER:
			switch ((Integer) param.ext)
			{
			case 0:
				trainLineResult = (TrainLineResult) param.result;
				// A bstatus code of 0 is success. An empty train list clears old rows and sets
				// state 2, and so does a non-zero code. showStations then returns early when there
				// are no trains.
				if (trainLineResult.bstatus.code == 0) {
					if (QArrays
							.isEmpty(trainLineResult.data.trains)) {
						if (this.stationAdapter != null)
							stationAdapter.clearData();
						loadingState.setState(2);
					} else
						loadingState.setState(1);

					this.showStations();
				} else
					loadingState.setState(2);
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errId) {
		switch ((Integer) param.ext)
		{
		case 0:
			// A failure while rows are still on screen sets state 4. A failure with nothing shown
			// sets state 3.
			if (stationAdapter != null && !stationAdapter.isEmpty()) {
				loadingState
						.setState(4);
			} else {
				loadingState.setState(3);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);
		// Uses the same keys onCreate reads, so a recreated activity shows the stored result
		// without a new request.
		paramBundle.putSerializable("TrainLineResult",
				trainLineResult);
		paramBundle.putSerializable("RailwayTrainNumberParam", param);
	}
}
