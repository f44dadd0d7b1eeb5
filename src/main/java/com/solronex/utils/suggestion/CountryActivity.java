/*
 * Shows a list of countries that the user can filter by typing, and returns the picked country to
 * the caller. onCreate builds the views and starts one network request. onMsgSearchComplete keeps
 * the response in passengerCountryResult and fills countryListView with every country.
 * filterCountries reads that same stored response together with the current text in suggestInput.
 * switchView toggles between the full list and resultListView. A tap on any list ends the activity
 * with the chosen country as a result extra.
 */
package com.solronex.utils.suggestion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.adapter.FlightCountryAdapter;
import com.solronex.model.response.flight.FlightPassengerCountryResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 出行人国籍列表界面
 */
public class CountryActivity extends BaseFlipActivity {

    @ViewInject(id = R.id.country_listview)
    private ListView countryListView;

    @ViewInject(id = R.id.listview)
    private ListView resultListView;

    @ViewInject(id = R.id.ll_container)
    protected LinearLayout container;

    @ViewInject(id = R.id.rl_loading_container)
    protected View loadingContainer;

    @ViewInject(id = R.id.ll_network_failed)
    protected View networkFailedView;

    @ViewInject(id = R.id.btn_retry)
    protected View retryButton;

    @ViewInject(id = R.id.tx_filter_failed)
    protected TextView filterFailedText;

    @ViewInject(id = R.id.et_suggest)
	private EditText suggestInput;

	@ViewInject(id = R.id.btn_clear)
	ImageView clearButton;

	@ViewInject(id = R.id.progressCircle)
	ProgressBar progressBar;

    protected PageStateController stateHelper;

	private FlightPassengerCountryResult passengerCountryResult;

	List<FlightPassengerCountryResult.Countries> countryList = null;
	FlightCountryAdapter defaultAdapter;

	private FlightCountryAdapter filteredAdapter;

	private int selectType;

    @Override
    protected Handler.Callback genCallback() {
        return new CountryCallback(this);
    }
    /**
     * 加载国家列表信息
     */
    private void loadCountries() {
        // The page is put into state 5 before the request is sent, so a retry through onClick
        // resets the page the same way.
        stateHelper.setState(5);
        Request.startRequest(null, ServiceMap.FLIGHT_PASSENGER_INTER_COUNTRY, mHandler);
    }

    /**
     * 根据输入框中的字段来过滤列表信息
     */
    final synchronized List<FlightPassengerCountryResult.Countries> filterCountries() {
        List<FlightPassengerCountryResult.Countries> countries = new ArrayList<FlightPassengerCountryResult.Countries>();
        if (passengerCountryResult != null && passengerCountryResult.data != null && !QArrays.isEmptyCollection(passengerCountryResult.data.countries)) {
            String keyword = suggestInput.getText().toString();
            for (FlightPassengerCountryResult.Countries c : passengerCountryResult.data.countries) {
                // descType 2 marks a country matching the typed prefix
                c.descType = 1;
                if (c.nameZh.startsWith(keyword) || c.code.toLowerCase().startsWith(keyword.toLowerCase())
                        || c.nameEN.toLowerCase().startsWith(keyword.toLowerCase())) {
                    c.descType = 2;
                }
                if (c.descType == 2) {
                    countries.add(c);
                }
            }
        }
        return countries;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(retryButton)) {
            loadCountries();
        } else if (v.equals(clearButton)) {
            suggestInput.setText("");
            hideSoftInput();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passenger_country);
        // getInt returns 0 when the extra is missing, so the result then falls into the
        // "country_issuance" branch of onItemClick.
        selectType = myBundle.getInt("select_type");

        stateHelper = new PageStateController(this, container, loadingContainer, networkFailedView, filterFailedText,
                null, (byte) 0);

        defaultAdapter = new FlightCountryAdapter(this);
        // This call must follow the creation of defaultAdapter, because switchView(0) calls
        // clearData on it.
        switchView(0);
        resultListView.setAdapter(defaultAdapter);
        loadCountries();

        countryListView.setOnItemClickListener(this);
        resultListView.setOnItemClickListener(this);
        retryButton.setOnClickListener(new ActivityClickListener(this));
        // Input is capped at 50 characters, which limits the prefix that filterCountries compares.
        suggestInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });

        suggestInput.addTextChangedListener(new CountryTextWatcher(this));
        clearButton.setOnClickListener(this);
    }

    /**
     * Code 0 shows the full country list, empties defaultAdapter and hides resultListView. Code 1
     * shows resultListView in its place. Any other code changes nothing.
     */
    public final void switchView(int code) {
        if (code == 0) {
            countryListView.setVisibility(View.VISIBLE);
            defaultAdapter.clearData();
            resultListView.setVisibility(View.GONE);

        } else if (code == 1) {
            resultListView.setVisibility(View.VISIBLE);
            countryListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        FlightPassengerCountryResult.Countries country = (FlightPassengerCountryResult.Countries) parent.getItemAtPosition(position);
        // Rows whose descType is still 0 are ignored. filterCountries only ever sets 1 or 2 on the
        // countries it scans.
        if (country.descType != 0) {
            Intent data = new Intent();
            // With select type 101 the country is returned under "country_tag". Every other type
            // uses "country_issuance", so the caller tells the two uses apart by extra name.
            if (selectType == 101) {
                data.putExtra("country_tag", country);
            } else {
                data.putExtra("country_issuance", country);
            }
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            case FLIGHT_PASSENGER_INTER_COUNTRY:
                // The result is stored even when the call failed, and filterCountries reads this
                // field later.
                passengerCountryResult = (FlightPassengerCountryResult) param.result;
                // On bstatus code 0 the page goes to state 1, and a new adapter shows every
                // country in countryListView. On any other code the page goes to state 2 and shows
                // the server's description text.
                if (passengerCountryResult.bstatus.code == 0) {
                    stateHelper.setState(1);
                    filteredAdapter = new FlightCountryAdapter(this, passengerCountryResult.data.countries);
                    countryListView.setAdapter(filteredAdapter);
                } else {
                    stateHelper.setState(2);
                    filterFailedText.setText(param.result.bstatus.des);
                }
                break;
        }
    }
}
