/*
 * Builds the airport services menu: a header with the chosen airport and entries for traffic,
 * weather, airport phones and airline phones. When no airport is passed in, a default airport is
 * used, the airport picker stays visible, and recommendations for that airport's city are
 * requested. Picking another airport through the picker updates the header and requests them
 * again. Each successful BIZRECOMMEND reply is turned into buttons in recommendLayout. The
 * traffic, weather and phone screens receive the current airport under the key "FlightAirport".
 */
package com.solronex.flight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.misc.FlightBizRecommendParam;
import com.solronex.model.param.misc.FlightBizRecommendParam.FlightBizParam;
import com.solronex.model.response.flight.FlightAirportListResult;
import com.solronex.model.response.flight.FlightAirportListResult.FlightAirport;
import com.solronex.model.response.misc.BizRecommendResult;
import com.solronex.model.response.misc.BizRecommendResult.Recommend;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageLoader;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.BizRecommedButton;
import com.solronex.view.BizRecommedLayout;
import com.solronex.view.ItemLayout;

import qunar.lego.compat.BitmapHelper;

/**
 * @desc 机场服务 主页面
 */
public class FlightAirportBibleFragment extends BaseFragment
{
	/**
	 * Created in onActivityCreated with a 120 dp by 120 dp size and used for recommendation icons
	 * not found in preferences.
	 */
	protected ImageLoader imageLoader;
	/**
	 * Set in onActivityCreated to either the passed-in airport or the default one, and replaced
	 * after each pick.
	 */
	private FlightAirport airport;
	@ViewInject(R.id.il_airport)
	private ItemLayout airportItem;
	@ViewInject(R.id.il_flight_airport_traffic)
	private ItemLayout trafficItem;
	@ViewInject(R.id.il_flight_airport_weather)
	private ItemLayout weatherItem;
	@ViewInject(R.id.il_flight_airport_phone)
	private ItemLayout phoneItem;
	@ViewInject(R.id.il_flight_airline_phone)
	private ItemLayout airlinePhoneItem;
	@ViewInject(R.id.tv_airport)
	private TextView airportName;
	@ViewInject(R.id.bizRecommedLayout)
	private BizRecommedLayout recommendLayout;
	@ViewInject(R.id.llRecommend)
	private LinearLayout recommendContainer;

	/**
	 * Requests recommendations for a city, with depTerminal set to airport.name with the city cut
	 * out. split treats city as a regular expression, so for city "Ab" and name "AbCd" the pieces
	 * are "" and "Cd", and "Cd" is sent. A name without the city gives one piece, the whole name.
	 * Any other count, such as none when the name equals the city, sends the whole name.
	 */
	private void loadRecommends(String city)
	{
		FlightBizRecommendParam param = new FlightBizRecommendParam();
		param.fromPage = 104;
		FlightBizParam flightParam = new FlightBizParam();
		flightParam.depCity = city;

		String[] strs = airport.name.split(city);
		if (strs.length == 1)
		{
			flightParam.depTerminal = strs[0];
		}
		else if (strs.length == 2)
		{
			flightParam.depTerminal = strs[1];
		}
		else
		{
			flightParam.depTerminal = airport.name;
		}
		param.param = flightParam;
		Request.startRequest(param, ServiceMap.BIZRECOMMEND, mHandler);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		imageLoader = ImageFetcherFactory.create(getContext(), BitmapHelper.dip2px(getContext(), 120.0F), BitmapHelper.dip2px(getContext(), 120.0F), 0);

		airport = (FlightAirport) myBundle.getSerializable("FlightAirport");
		// A passed-in airport fixes the page to it, so the picker row is hidden and no
		// recommendations are requested.
		if (airport != null)
		{
			setTitleBar(airport.name, true);
			airportItem.setVisibility(View.GONE);
		}
		else
		{
			setTitleBar("机场服务", true);
			airport = FlightAirportListResult.getDefaultAirport();
			airportName.setText(airport.name);
			loadRecommends(airport.city);
		}
		airportItem.setOnClickListener(new ActivityClickListener(this));
		trafficItem.setOnClickListener(new ActivityClickListener(this));
		weatherItem.setOnClickListener(new ActivityClickListener(this));
		phoneItem.setOnClickListener(new ActivityClickListener(this));
		airlinePhoneItem.setOnClickListener(new ActivityClickListener(this));

		recommendLayout.setColum(2);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the picker started from airportItem; the chosen airport is saved
		// to history before the header and recommendations are refreshed.
		if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null)
		{
			airport = (FlightAirport) data.getSerializableExtra("FlightAirport");
			FlightAirportListResult.saveHistory(airport);
			airportName.setText(airport.name);
			loadRecommends(airport.city);
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v != null && v == airportItem)
		{
			qStartActivityForResult(FlightAirportListActivity.class, null, 1);
		}
		else if (v != null && v == trafficItem)
		{
			final Bundle mBundle = new Bundle();
			mBundle.putSerializable("FlightAirport", airport);
			qStartActivity(FlightAirportTrafficActivity.class, mBundle);
		}
		else if (v != null && v == weatherItem)
		{
			final Bundle mBundle = new Bundle();
			mBundle.putSerializable("FlightAirport", airport);
			qStartActivity(FlightAirportWeatherActivity.class, mBundle);
		}
		else if (v != null && v == phoneItem)
		{
			final Bundle mBundle = new Bundle();
			mBundle.putSerializable("FlightAirport", airport);
			qStartActivity(FlightAirportPhoneActivity.class, mBundle);
		}
		else if (v != null && v == airlinePhoneItem)
		{
			// Starts without extras, so that screen requests its list itself.
			qStartActivity(FlightAirlinePhoneActivity.class);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return onCreateViewWithTitleBar(inflater, container, R.layout.flight_airport_bible);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param)
	{
		super.onMsgSearchComplete(param);
		// Only BIZRECOMMEND replies are handled; other keys fall through the switch.
		switch ((ServiceMap) param.key)
		{
			case BIZRECOMMEND:
				if (param.result.bstatus.code == 0)
				{
					// Old buttons are removed first, so each reply replaces the previous set
					// instead of adding to it.
					recommendLayout.removeAllViews();
					final BizRecommendResult result = (BizRecommendResult) param.result;
					if (result.data.recommends != null && result.data.recommends.size() > 0)
					{
						for (int i = 0; i < result.data.recommends.size(); i++)
						{
							final Recommend recommend = result.data.recommends.get(i);
							BizRecommedButton button = new BizRecommedButton(getContext());
							button.setLabel(recommend.viewInfo.title);
							if (recommend.viewInfo.activity != null && recommend.viewInfo.activity.size() > 0)
							{
								// Only the first activity entry sets a tag. colorType 0 tags with
								// style 1, while colorType 1 tags with style 2 only while the
								// preference keyed by the recommend id is true or absent.
								if (recommend.viewInfo.activity.get(0).colorType == 0)
								{
									button.setBrcTag(recommend.viewInfo.activity.get(0).label, 1);
								}
								else if (recommend.viewInfo.activity.get(0).colorType == 1)
								{
									if (PreferenceUtils.getBoolean(recommend.viewInfo.id, true))
									{
										button.setBrcTag(recommend.viewInfo.activity.get(0).label, 2);
									}
								}
							}
							// A bitmap cached in preferences under the icon value is used first;
							// otherwise the image loader fetches it.
							Bitmap bitmap = PreferenceUtils.getBitmap(recommend.viewInfo.icon);
							if (bitmap != null)
							{
								button.icon.setImageBitmap(bitmap);
							}
							else
							{
								imageLoader.display(recommend.viewInfo.icon, button.icon);
							}
							button.setOnClickListener(new ActivityClickListener(new RecommendClickListener(this, recommend)));
							if (recommendLayout != null && recommendContainer!=null)
							{
								recommendLayout.addButton(button);
								recommendContainer.setVisibility(View.VISIBLE);
							}
						}
					}
				}
				else
				{
					// On a failing code the buttons are cleared, and recommendContainer's
					// visibility is left as it was.
					recommendLayout.removeAllViews();
				}
				break;
		}
	}
}
