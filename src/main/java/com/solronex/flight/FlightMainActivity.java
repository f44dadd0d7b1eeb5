/*
 * Builds the flight home screen as five fragment tabs with an advert banner. onCreate builds one
 * argument bundle from the start bundle and passes that same bundle to every tab, and onDestroy
 * stops the banner.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.view.ViewGroup;

import com.solronex.R;
import com.solronex.ad.AdUtils;
import com.solronex.ad.AdViewQunar;
import com.solronex.utils.BaseFragmentTabActivity;
import com.solronex.utils.BitmapRotator;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.TabFactory;

public class FlightMainActivity extends BaseFragmentTabActivity {
	
	@ViewInject(id=R.id.ll_ad_container)
	private ViewGroup adContainer;
	private AdViewQunar adView;
	
    @Override
    public final String getDefaultTab() {
        return "search";
    }

    @Override
    protected final TabFactory createIndicatorFactory() {
        return new FlightTabFactory();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_main);
		// The banner is created for the ad container and sized to the display width in pixels.
		int widthpixels=BitmapRotator.getDisplay(getContext()).getWidth();
		adView=AdUtils.createBanner(AdUtils.AdType.FLIGHT_HOME,adContainer,widthpixels);
		// Only the submodule, keyword and listParam entries are passed on, and myBundle must be
		// non-null here.
		Bundle bundle = new Bundle();
		bundle.putString("submodule", myBundle.getString("submodule"));
		bundle.putString("keyword",myBundle.getString("keyword"));
		bundle.putSerializable("listParam", myBundle.getSerializable("listParam"));
		addTab("special",getString(R.string.flight_special_ticket),  R.drawable.flight_special_ticket_selector, 0, FlightSpecialTicketFragment.class,bundle);
		addTab("trend",getString(R.string.flight_price_trend),  R.drawable.flight_price_trend_selector, 0, FlightPriceTrendFragment.class,bundle);
		addTab("search",getString(R.string.flight_search),  R.drawable.flight_search_selector, 0, FlightSearchFragment.class,bundle);
		addTab("status",getString(R.string.flight_status),  R.drawable.flight_dynamic_selector, 0, FlightStatusFragment.class,bundle);
		addTab("apguide",getString(R.string.flight_airport_bible),  R.drawable.flight_airport_bible_selector, 0, FlightAirportBibleFragment.class,bundle);
	}
		@Override
		protected void onDestroy() {
			// stop is skipped while adView is null, and it runs before the base class tears down
			// the activity.
			if (adView!=null) adView.stop();
			super.onDestroy();
		}
}
