/*
 * Shows an event banner inside whichever car screen hosts it. The event list lives in a static
 * field shared by every instance. onActivityCreated reuses that list while the time saved in
 * preferences is within cacheDuration, and otherwise requests CAR_EVENTLIST. A successful reply
 * stores the list and the time, then renders. showEventForActivity turns the host's type into a
 * business type and a location id, and showEvent looks for matching contents, tells the host to
 * show its event area and fills the banner.
 */
package com.solronex.car;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.car.CarEventListResult;
import com.solronex.model.response.car.Event;
import com.solronex.model.response.car.EventContent;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.OnCheckedChangeListener;
import com.solronex.view.OnOffButton;

@SuppressLint("ValidFragment")
public class CarEventFragment extends BaseFragment implements
		OnCheckedChangeListener {
	@ViewInject(id = R.id.event_layout)
	private View eventLayout;
	@ViewInject(id = R.id.event_btn)
	private TextView eventButton;
	/**
	 * Set from getContext() in onActivityCreated; every instanceof check below depends on it.
	 */
	private BaseActivity activity;
	private final String timestampKey = "car_event_timestamp";
	/**
	 * Because this is static, one successful fetch serves every later instance until the cache
	 * time runs out.
	 */
	public static CarEventListResult eventListResult;
	/**
	 * 缓存有效时间
	 */
	private long cacheDuration;
	/**
	 * 当前城市
	 */
	private String cityCode = "beijing_city";

	/**
	 * With this constructor cacheDuration stays 0, so the cache is reused only when no time has
	 * passed since the saved time.
	 */
	public CarEventFragment() {
	}

	public CarEventFragment(String cityCode, long cacheDuration) {
		this.cityCode = cityCode;
		this.cacheDuration = cacheDuration;
	}

	/**
	 * The banner is hidden first so it stays hidden unless showEvent finds a match. Urban traffic
	 * maps to (2,1), car order detail to (2,2), car root to (1,3), chauffeur car type to (1,4) and
	 * chauffeur order detail to (1,5).
	 */
	private void showEventForActivity() {
		eventLayout.setVisibility(View.GONE);
		if (activity instanceof UrbanTrafficActivity) {
			showEvent(2, 1);
		} else if (activity instanceof CarOrderDetailActivity) {
			showEvent(2, 2);
		} else if (activity instanceof CarRootActivity) {
			showEvent(1, 3);
		} else if (activity instanceof ChaufCarTypeDetailActivity) {
			showEvent(1, 4);
		} else if (activity instanceof ChaufOrderDetailActivity) {
			showEvent(1, 5);
		} else if (activity instanceof CarOrderDetailActivity) {
			showEvent(1, 6);
		}
	}

	/**
	 * An event matches when it is countrywide (1), or local (0) with cityCode in its city list,
	 * and its businessType equals eventType and it has contents. Each content whose locationId
	 * equals areaId shows the banner; when several match, the last one's text and listener remain.
	 */
	private void showEvent(int eventType, int areaId) {
		if (null != eventListResult && null != eventListResult.data
				&& !QArrays.isEmptyCollection(eventListResult.data.eventList)) {
			for (Event event : eventListResult.data.eventList) {
				if (null != event) {
					if ((event.isCountrywide == 1 || (event.isCountrywide == 0 && QArrays
							.containsElement(event.cityCodeList, cityCode)))
							&& event.businessType == eventType
							&& !QArrays.isEmptyCollection(event.eventContentList)) {
						for (EventContent eventContent : event.eventContentList) {
							if (null != eventContent
									&& eventContent.locationId == areaId) {
								if (activity instanceof CarRootActivity) {
									((CarRootActivity) activity)
											.setEventAreaVisible(true);
								} else if (activity instanceof ChaufOrderDetailActivity) {
									((ChaufOrderDetailActivity) activity)
											.showEventArea();
								} else if (activity instanceof CarOrderDetailActivity) {
									((CarOrderDetailActivity) activity)
											.showCarEventArea();
								} else if (activity instanceof UrbanTrafficActivity) {
									((UrbanTrafficActivity) activity)
											.setCarEventShown(true);
								} else if (activity instanceof ChaufCarTypeDetailActivity) {
									((ChaufCarTypeDetailActivity) activity)
											.showEventArea();
								}
								eventLayout.setVisibility(View.VISIBLE);
								eventButton.setText(eventContent.text);
								eventLayout
										.setOnClickListener(new EventClickListener(
												this, eventContent));
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getContext();
		// A missing timestamp defaults to now, giving a difference of 0. For example, with
		// cacheDuration 600000 and a saved time 300000 ms ago, 300000 ≤ 600000 and the cached list
		// is reused.
		long now = System.currentTimeMillis();
		long nowtime = PreferenceUtils.getLong(timestampKey, now);
		if (null != eventListResult
				&& (now - nowtime) <= cacheDuration) {
			showEventForActivity();
		} else {
			// The request carries no parameters; the reply arrives in onMsgSearchComplete.
			Request.startRequest(null, ServiceMap.CAR_EVENTLIST, mHandler);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.car_event_frag, container, false);
	}

	@Override
	public void onCheckedChanged(OnOffButton onOffButton, boolean isChecked) {
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (null != param) {
			switch ((ServiceMap) param.key) {
			case CAR_EVENTLIST:
				if (param.result.bstatus.code == 0) {
					eventListResult = (CarEventListResult) param.result;
					showEventForActivity();
					if (activity instanceof CarRootActivity) {
						// taxiMeetAvailable 0 turns meet-taxi off; any other value turns it on.
						if (eventListResult.data.taxiMeetAvailable == 0) {
							((CarRootActivity) activity)
									.setMeetTaxiStatus(false);
						} else {
							((CarRootActivity) activity).setMeetTaxiStatus(true);
						}
					}
					// The time is saved only after a successful reply, so a failed fetch does not
					// extend the cache.
					PreferenceUtils.putLong(timestampKey,
							System.currentTimeMillis());
				} else {
					// On failure only the car root screen is told to hide its event area; other
					// hosts keep the banner hidden by the layout.
					if (activity instanceof CarRootActivity) {
						((CarRootActivity) activity).setEventAreaVisible(false);
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
