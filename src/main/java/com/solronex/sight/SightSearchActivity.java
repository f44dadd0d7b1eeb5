/*
 * The ticket search home screen. A caller opens it through launch with a SightSearchParam, and
 * onCreate shows the built-in hot cities, then fires a SIGHT_HOT_CITY request. A successful reply
 * is saved and fills the season-selling view. Tapping the search bar opens SightSuggestionActivity
 * for a result, and the SightListParam it returns is forwarded to SightListActivity. The activity
 * registers with the shared PositionCallback in onCreate and must unregister and release it in
 * onDestroy.
 */
package com.solronex.sight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.sight.SightListParam;
import com.solronex.model.param.sight.SightSearchParam;
import com.solronex.model.response.sight.SightHotCityListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;

public class SightSearchActivity extends BaseFlipActivity implements SightLocationListener {

	/**
	 * Stores the param under "SightSearchParam", the same key onCreate reads back from myBundle,
	 * so the two keys must stay identical.
	 */
	public static void launch(ActivityLauncher activity, SightSearchParam param) {
		Bundle bd = new Bundle();
		bd.putSerializable("SightSearchParam", param);
		activity.qStartActivity(SightSearchActivity.class, bd);
	}

	@ViewInject(id = R.id.ll_search)
	private LinearLayout searchLayout;
	@ViewInject(id = R.id.ll_hot_cities)
	private LinearLayout hotCitiesLayout;
	@ViewInject(id = R.id.ll_season_selling)
	private LinearLayout seasonSellingLayout;
	/**
	 * Shared instance from PositionCallback.getInstance(), registered in onCreate and unregistered
	 * in onDestroy.
	 */
	private PositionCallback positionCallback = null;
	private SightNearBySearchFragment nearbyFragment;
	private SightSearchParam searchParam;
	HotCityView hotCities;
	private SeasonSellingView seasonSelling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sight_search);

		setTitleBar("景点门票", true);

		positionCallback = PositionCallback.getInstance();
		positionCallback.registerListener(this);

		// Comes from the layout and may be null, which is why onNewIntent checks it before
		// requesting a location.
		nearbyFragment = (SightNearBySearchFragment) getSupportFragmentManager().findFragmentById(
				R.id.fragment_sight_nearby);

		// Without the extra, a default param is created, so the hot-city request below always has
		// a non-null param.
		if (myBundle.containsKey("SightSearchParam"))
			searchParam = (SightSearchParam) myBundle.getSerializable("SightSearchParam");
		else
			searchParam = new SightSearchParam();

		searchLayout.setOnClickListener(new ActivityClickListener(this));

		hotCities = new HotCityView(this, hotCitiesLayout);
		// Fills the section from the built-in list so it has content before any network reply
		// arrives.
		hotCities.setHotCities(SightHotCityListResult.getDefaultHotCities());
		hotCitiesLayout.setOnClickListener(new ActivityClickListener(this));

		seasonSelling = new SeasonSellingView(seasonSellingLayout);

		// The reply is delivered through mHandler to onMsgSearchComplete, where it is matched by
		// the SIGHT_HOT_CITY key.
		Request.startRequest(searchParam, SightServiceMap.SIGHT_HOT_CITY, mHandler);
	}

	@Override
	public void onClick(View v) {
		if (v == searchLayout) {
			// Request code 1 is the branch in onActivityResult that expects a "SightListParam"
			// extra.
			qStartActivityForResult(SightSuggestionActivity.class, null, 1);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		myBundle.putSerializable("baseParam", searchParam);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without data are ignored, so neither branch below ever
		// sees a null Intent.
		if (resultCode != RESULT_OK || data == null)
			return;

		if (requestCode == 1) {
			SightListParam param = (SightListParam) data.getSerializableExtra("SightListParam");
			SightListActivity.launch(this, param);
		}
		else if (requestCode == 2000) {
			Bundle info = data.getExtras();
			SightListParam param = new SightListParam();
			param.name = info.getString("cname");
			SightListActivity.launch(this, param);
		}

	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		switch ((SightServiceMap) param.key) {
		case SIGHT_HOT_CITY:
			SightHotCityListResult result = (SightHotCityListResult) param.result;
			// Only status code 0 stores the cities and updates the season list; any other code
			// leaves the defaults on screen.
			if (result.bstatus.code == 0) {
				SightHotCityListResult.saveHotCities(result.data);
				seasonSelling.setSellingList(result.data.quarterSellList);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onDataLoaded() {
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Location is requested again only when the fragment exists and the status equals 1001.
		if (nearbyFragment != null && positionCallback.getLocationStatus() == 1001) {
			positionCallback.requestLocation();
		}
	}

	@Override
	public void onDestroy() {
		hotCities.release();
		// Unregisters before releasing, so the shared callback no longer refers to this activity
		// once it is destroyed.
		positionCallback.unregisterListener(this);
		positionCallback.release();
		super.onDestroy();
	}
}
