/*
 * Lets the user pick a car address from nearby places around the current location, from the saved
 * history for the city, or from keyword suggestions, and returns the chosen Address with
 * RESULT_OK. onCreate requires a cityCode, loads the history, starts location with a 15-second
 * timeout message 2, and wires the title-bar search field to listener classes that share
 * suggestParam. A location fix cancels that timeout and requests CAR_ADDRESS_INFO. Replies fill
 * the nearby or suggestion adapters, and showPanel switches which of five views is visible. Every
 * picked address is added to PositionHistory under its cityCode, and suggestion lists are cached
 * under "cityCode$query".
 */
package com.solronex.car;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.car.adapter.HistoryAdapter;
import com.solronex.car.adapter.NearbyAddressAdapter;
import com.solronex.car.adapter.SuggestAdapter;
import com.solronex.model.PositionHistory;
import com.solronex.model.param.car.CarAddressInfoParam;
import com.solronex.model.param.car.CarAddressSuggestParam;
import com.solronex.model.response.car.Address;
import com.solronex.model.response.car.CarAddressInfoResult;
import com.solronex.model.response.car.CarAddressSuggestResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseLocationActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.SwipeBackHelper;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;

/**
 * 地址选择页面：附近地址、历史记录和搜索建议
 */
public class CarPositionActivity extends BaseLocationActivity implements AdapterView.OnItemClickListener
{
    @ViewInject(id = R.id.listView)
    ListView nearbyListView;
    @ViewInject(id = R.id.listview1)
    ListView historyListView;
    @ViewInject(id = R.id.listview2)
    ListView suggestListView;
    @ViewInject(id = R.id.tvEmpty)
    TextView emptyView;
    @ViewInject(id = R.id.tv_result)
    private TextView resultView;
    @ViewInject(id = R.id.et_other)
	private EditText otherEdit;

    private NearbyAddressAdapter nearbyAdapter;
    private HistoryAdapter historyAdapter;
    SuggestAdapter suggestAdapter;
    private ImageView clearButton;
    private Button cancelButton;
    /**
     * Read from the launch bundle in onCreate and sent with each nearby-address request.
     */
    private int serviceType;

    /**
     * Required: onCreate finishes the activity when it is missing. It also seeds suggestParam and
     * keys the history shown.
     */
    private String cityCode;
    EditText searchEdit;
    /**
     * Created once in onCreate with this page's city code; the search listener classes receive the
     * activity and use it for suggestion requests.
     */
    CarAddressSuggestParam suggestParam;
    private SwipeBackHelper swipeBackHelper;

    /**
     * Does nothing until a location is known, so the first real request comes from
     * onMyLocationChanged.
     */
    final void requestNearbyAddresses()
    {
        CarAddressInfoParam param = new CarAddressInfoParam();
        if (mLocationHelper.location != null)
        {
            param.serviceType = serviceType;
            param.currentLatitude = mLocationHelper.location.getLatitude();
            param.currentLongitude = mLocationHelper.location.getLongitude();
            param.bookCityCode = cityCode;
            param.needNearList = 1;
            Request.startRequest(param, ServiceMap.CAR_ADDRESS_INFO, mHandler, RequestFeature.CANCELABLE, RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK);
        }
    }

    /**
     * Shows exactly one of the five content views and adjusts the title-bar buttons. The clear
     * button is INVISIBLE, keeping its space, only for the nearby and history panels, and cancel
     * is hidden only for nearby. A view that is none of the five changes nothing.
     */
    final void showPanel(View view)
    {
        if (view == nearbyListView)
        {
            nearbyListView.setVisibility(View.VISIBLE);
            historyListView.setVisibility(View.GONE);
            suggestListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            clearButton.setVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.GONE);
            mTitleBar.refreshSearchBar();
            resultView.setVisibility(View.GONE);
        }
        else if (view == historyListView)
        {
            nearbyListView.setVisibility(View.GONE);
            historyListView.setVisibility(View.VISIBLE);
            suggestListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            clearButton.setVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            mTitleBar.refreshSearchBar();
            resultView.setVisibility(View.GONE);
        }
        else if (view == suggestListView)
        {
            nearbyListView.setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
            suggestListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            mTitleBar.refreshSearchBar();
            resultView.setVisibility(View.GONE);
        }
        else if (view == emptyView)
        {
            nearbyListView.setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
            suggestListView.setVisibility(View.GONE);
            // The empty text tells a missing connection apart from a search with no hits, based on
            // whether the app reports any network info.
            if (TextUtils.isEmpty(QunarApp.getContext().getNetworkInfo()))
            {
                emptyView.setText("请检查是否联网");
            }
            else
            {
                emptyView.setText("搜索不到您的地址");
            }
            emptyView.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            mTitleBar.refreshSearchBar();
            resultView.setVisibility(View.GONE);
        }
        else if (view == resultView)
        {
            nearbyListView.setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
            suggestListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            mTitleBar.refreshSearchBar();
            resultView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Every touch goes through the swipe-back helper, and its return value is what the window
        // gets.
        return swipeBackHelper.dispatchTouchEvent(ev);
    }

    @Override
    protected Handler.Callback genCallback()
    {
        // Supplies a PositionCallback bound to this activity as the handler callback the base
        // class asks for.
        return new PositionCallback(this);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // When swipe-back is on, leaving slides the page out to the right to match the gesture.
        if (swipeBackHelper.isSwipeEnabled())
        {
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId()==R.id.ll_left){
            onBackPressed();
        }else if (v.getId() == clearButton.getId())
        {
            // Clearing the text lets the search listeners react to the empty query. The panel
            // itself is not switched here.
            searchEdit.setText("");
        }
        else if (v.getId() == cancelButton.getId())
        {
            // Cancel also hides the keyboard, returns to the nearby list and moves focus to
            // otherEdit so the search field loses focus.
            searchEdit.setText("");
            hideSoftInput();
            showPanel(nearbyListView);
            otherEdit.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_input);

        swipeBackHelper = new SwipeBackHelper(this);
        // Restores the helper's state from the bundle written by onSaveInstanceState.
        swipeBackHelper.restoreState(myBundle);
        swipeBackHelper.setSwipeEnabled(true);

        serviceType = myBundle.getInt("serviceType");
        cityCode = myBundle.getString("cityCode");
        if (cityCode == null)
        {
            finish();
            return;
        }

        startRequestLocation();

        // setTitleBarForSearch puts a search field in the title bar and returns its right-hand
        // button, reused here as cancel.
        cancelButton = setTitleBarForSearch(this, true, true);
        cancelButton.setText("取消");

        nearbyAdapter = new NearbyAddressAdapter(this);
        historyAdapter = new HistoryAdapter(this);
        suggestAdapter = new SuggestAdapter(this);
        suggestListView.setOnItemClickListener(this);
        nearbyListView.setOnItemClickListener(this);
        historyListView.setOnItemClickListener(this);
        nearbyListView.setAdapter(nearbyAdapter);
        historyListView.setAdapter(historyAdapter);
        suggestListView.setAdapter(suggestAdapter);

        searchEdit = mTitleBar.getSearchEdit();
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clearButton = mTitleBar.getClearButton();
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        suggestParam = new CarAddressSuggestParam();
        suggestParam.cityCode = cityCode;
        searchEdit.setHint("输入搜索关键词");
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        
        // 获取搜索历史，并显示
        historyAdapter.setData(PositionHistory.getInstance().addressesForCity(cityCode));

        // 定位超时消息，定位成功后移除
        mHandler.sendEmptyMessageDelayed(2, 15000);
        // Location is also requested through the helper directly. onMyLocationChanged then removes
        // timeout message 2 and asks for nearby addresses.
        mLocationHelper.requestLocation(true, true);
        
        // Focusing otherEdit and keeping the keyboard hidden stops the search field from grabbing
        // input when the page opens.
        otherEdit.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The row tagged "history" clears the whole history, not just this city's, and empties the
        // adapter.
        if (view.getTag() != null && view.getTag() instanceof String && ((String) view.getTag()).equals("history"))
        {
            PositionHistory.getInstance().clear();
            historyAdapter.setData(null);
        }
        else if (view.getTag() != null && view.getTag() instanceof String && ((String) view.getTag()).equals("otherCityInfo"))
        {
            // 其他城市提示项不响应点击
        }
        else
        {
            // Suggestion and nearby entries already carry a cityCode set in onMsgSearchComplete,
            // so the pick is filed under the city it came from and returned under Address.TAG.
            Address address = (Address) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable(Address.TAG, address);
            PositionHistory.getInstance().addHistory(address.cityCode, address);
            qBackForResult(Activity.RESULT_OK, bundle);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param)
    {
        switch ((ServiceMap) param.key)
        {
            case CAR_ADDRESS_INFO:
                CarAddressInfoResult result1 = (CarAddressInfoResult) param.result;
                if (result1.bstatus.code == 0)
                {
                    // The located place itself is built as an auto Address from addressInfo and
                    // put first in the nearby list.
                    Address address = new Address();
                    address.setAuto(true);
                    address.name = result1.data.addressInfo.name;
                    address.address = result1.data.addressInfo.street;
                    address.latitude = result1.data.addressInfo.latitude;
                    address.longitude = result1.data.addressInfo.longitude;
                    result1.data.addressList.add(0, address);
                    // Marks the adapter when the located city differs from the city this page was
                    // opened for.
                    nearbyAdapter.otherCity = !cityCode.equals(result1.data.currentCity.cityCode);
                    nearbyAdapter.setData(result1.data.addressList);
                    // Every nearby entry, the inserted one included, is tagged with the located
                    // city's code. This is the key a later pick uses for history.
                    for (int i = 0; i < result1.data.addressList.size(); i++)
                    {
                        result1.data.addressList.get(i).cityCode = result1.data.currentCity.cityCode;
                    }
                    showPanel(nearbyListView);
                }
                else
                {
                    qShowAlertMessage(R.string.notice, result1.bstatus.des);
                }
                break;
            case CAR_ADDRESS_SUGGEST:
                CarAddressSuggestResult result2 = (CarAddressSuggestResult) param.result;
                if (result2.bstatus.code == 0)
                {
                    // An empty suggestion list shows the empty panel, which tells the user to
                    // check the connection or that nothing was found.
                    if (QArrays.isEmptyCollection(result2.data.addressList))
                    {
                        showPanel(emptyView);
                    }
                    else
                    {
                        showPanel(suggestListView);
                        for (int i = 0; i < result2.data.addressList.size(); i++)
                        {
                            result2.data.addressList.get(i).cityCode = cityCode;
                        }
                        suggestAdapter.setData(result2.data.addressList);
                    }
                    // The reply is cached even when its list is empty, keyed by city and query, so
                    // a city A and query Q give the key "A$Q".
                    ImageFetcherFactory.cache.put(suggestParam.cityCode + "$" + result2.data.query, result2.data.addressList);
                }
                else if (result2.bstatus.code == 927)
                {
                    showPanel(resultView);
                }
                else
                {
                    showPanel(emptyView);
                }
                break;
        }
    }

    @Override
    public void onMyLocationChanged(Location location)
    {
        // Removes the pending timeout message 2 posted in onCreate before asking for nearby
        // addresses.
        mHandler.removeMessages(2);
        requestNearbyAddresses();
    }

    @Override
    public void onNetEnd(NetworkParam param)
    {
        ServiceMap serviceMap = (ServiceMap) param.key;
        // A missing key returns without calling the base class.
        if (serviceMap == null)
        {
            return;
        }
        switch ((ServiceMap) param.key)
        {
            // Suggestion requests only hide the title-bar spinner, while all other requests keep
            // the base class's end handling.
            case CAR_ADDRESS_SUGGEST:
                mTitleBar.hideLoading();
                break;
            default:
                super.onNetEnd(param);
                break;
        }
    }

    @Override
    public void onNetStart(NetworkParam param)
    {
        ServiceMap serviceMap = (ServiceMap) param.key;
        if (serviceMap == null)
        {
            return;
        }
        switch ((ServiceMap) param.key)
        {
            // Suggestion requests show a small title-bar spinner instead of the base class's start
            // handling, so typing is not interrupted.
            case CAR_ADDRESS_SUGGEST:
                mTitleBar.showLoading();
                break;
            default:
                super.onNetStart(param);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the swipe-back state so onCreate can restore it through restoreState.
        swipeBackHelper.saveState(outState);
    }
}
