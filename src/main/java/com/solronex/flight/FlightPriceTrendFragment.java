/*
 * Lets the user pick departure and arrival cities, then opens a price trend screen for them.
 * onActivityCreated wires the clicks and fills both city rows from the saved TrendParam history.
 * Each city row launches CityActivity with its own request code, and onActivityResult writes the
 * chosen city back into the matching row. The search button copies the row texts into the shared
 * trendParam and computes a span of days. It then records some cities in FlightCityHistory and
 * starts TrendActivity with trendParam in the bundle.
 */
package com.solronex.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solronex.R;
import com.solronex.model.FlightCityHistory;
import com.solronex.model.SimpleCity;
import com.solronex.model.param.flight.TrendParam;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.CityActivity;
import com.solronex.view.ItemLayout;

import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

public class FlightPriceTrendFragment extends BaseFragment {

    @ViewInject(id = R.id.il_flight_pricetrend_from_city)
    private ItemLayout fromCityLayout;

    @ViewInject(id = R.id.il_flight_pricetrend_to_city)
    private ItemLayout toCityLayout;

    @ViewInject(id = R.id.btn_flight_pricetrend_search)
    private Button searchButton;

    /**
     * Loaded from search history in onActivityCreated and reused for every search; each search
     * overwrites its dep and arr with the row texts.
     */
    private TrendParam trendParam;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBar("价格趋势", true);
        fromCityLayout.setOnClickListener(this);
        toCityLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        trendParam = TrendParam.getSearchHistory();
        fromCityLayout.setRightText(trendParam.dep);
        toCityLayout.setRightText(trendParam.arr);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves both rows unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
        // 2223 is the request code the from-city row passes to CityActivity, and 2224 below pairs
        // with the to-city row.
        case 2223: {
            if (data == null) {
                return;
            }
            SimpleCity dep = (SimpleCity) data
                    .getSerializableExtra("result");
            if (dep == null || TextUtils.isEmpty(dep.cityName)) {
                return;
            }

            // A non-empty searchKey is shown in preference to cityName, and a pick with no
            // cityName is ignored entirely.
            String name = TextUtils.isEmpty(dep.searchKey) ? dep.cityName
                    : dep.searchKey;
            fromCityLayout.setRightText(name);
            break;
        }
        case 2224: {

            if (data == null) {
                return;
            }
            SimpleCity arr = (SimpleCity) data
                    .getSerializableExtra("result");
            if (arr == null || TextUtils.isEmpty(arr.cityName)) {
                return;
            }
            String name = TextUtils.isEmpty(arr.searchKey) ? arr.cityName
                    : arr.searchKey;
            toCityLayout.setRightText(name);
            break;
        }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.il_flight_pricetrend_from_city:
            CityActivity.launchWithType(this, 1, "出发城市",
                    2223);
            break;
        case R.id.il_flight_pricetrend_to_city:
            CityActivity.launchWithType(this, 1, "到达城市",
                    2224);
            break;
        case R.id.btn_flight_pricetrend_search:
            // The search uses the row texts rather than the picked SimpleCity objects, so whatever
            // the rows display is what gets searched.
            trendParam.dep = fromCityLayout.getRightText();
            trendParam.arr = toCityLayout.getRightText();
            // Trend range: from today to the last day of the month five months ahead
            Calendar calendar = DateTimeUtils.getCurrentDateTime();
            // Example: on 15 Jan the date moves to 31 Jan, and adding five months gives 30 Jun
            // because Calendar clamps the day to June's length; days is the interval from today to
            // that date.
            calendar.set(Calendar.DAY_OF_MONTH,
                    calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            calendar.add(Calendar.MONTH, 5);
            Calendar today = DateTimeUtils.getCurrentDateTime();
            trendParam.days = DateTimeUtils.getIntervalDays(today,
                    calendar);
            Bundle bundle = new Bundle();
            bundle.putSerializable("searchKey", trendParam);
            // Only these two exact city names are added to the city history, each as a SimpleCity
            // built from the name alone.
            if ("北京".equals(trendParam.dep)) {
                FlightCityHistory.getInstance().addHistory(
                        new SimpleCity(trendParam.dep, "", trendParam.dep));
            }
            if ("上海".equals(trendParam.arr)) {
                FlightCityHistory.getInstance().addHistory(
                        new SimpleCity(trendParam.arr, "", trendParam.arr));
            }
            qStartActivity(TrendActivity.class, bundle);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The layout is inflated under the base class's title bar, which setTitleBar fills once
        // the activity is created.
        return onCreateViewWithTitleBar(inflater, container,
                R.layout.flight_price_trend);
    }
}
