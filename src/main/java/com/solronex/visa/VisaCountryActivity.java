/*
 * Screen listing every visa country. onCreate builds a bare ListView with a VisaSuggestAdapter and
 * fires a blocking, cancelable country request. onMsgSearchComplete fills the adapter from the
 * reply, and a row tap passes that country's name to VisaTypeListActivity under the key
 * countryName. The list stays empty until the reply arrives.
 */
package com.solronex.visa;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.visa.adapter.VisaSuggestAdapter;
import com.solronex.visa.result.VisaCountryResult;
import com.solronex.visa.result.VisaCountryResult.VacationCityData.Country;

/**
 * 全部签证国家：列出所有国家及起价，点国家打开它的签证类型。
 */
public class VisaCountryActivity extends BaseFlipActivity {
	private ListView countryList;
	private VisaSuggestAdapter adapter;

	/**
	 * Opens this screen with no extras.
	 */
	public static void start(ActivityLauncher launcher) {
		launcher.qStartActivity(VisaCountryActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		countryList = new ListView(this);
		setContentView(countryList);
		setTitleBar("全部签证", true);
		adapter = new VisaSuggestAdapter(this);
		countryList.setAdapter(adapter);
		// Row taps go to this activity's own onItemClick.
		countryList.setOnItemClickListener(this);
		// The reply comes back through mHandler and is handled in onMsgSearchComplete.
		Request.startRequest(null, VacationServiceMap.VISA_COUNTRY_SUGGEST, mHandler, "努力加载中……",
				Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions index the adapter's own copy, which matches the rows on screen.
		Country country = (Country) adapter.getItem(position);
		Bundle args = new Bundle();
		args.putString("countryName", country.name);
		VisaTypeListActivity.start(this, args);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		// Only the country-suggest key is handled here; other replies get only the superclass
		// handling.
		if (param.key == VacationServiceMap.VISA_COUNTRY_SUGGEST) {
			VisaCountryResult result = (VisaCountryResult) param.result;
			// A zero status code with data fills the list; any other code, or a zero code with
			// null data, shows the server's message.
			if (result.bstatus.code == 0 && result.data != null) {
				adapter.setData(result.data.allCountries);
			} else {
				qShowAlertMessage("提示", result.bstatus.des);
			}
		}
	}
}
