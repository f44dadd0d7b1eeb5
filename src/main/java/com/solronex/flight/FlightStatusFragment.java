/*
 * Runs a flight-status screen with three tabs: search by flight number, search by departure and
 * arrival city, and a list of followed flights. On creation it restores each tab's last inputs
 * from myBundle, falls back to saved history or fixed defaults, and selects the tab named by
 * submodule. Date and city pickers are launched with request codes 0 to 3, and onActivityResult
 * writes each answer back into the matching views. The followed tab loads its list from the
 * server, merges it with locally saved entries, and lets the user delete an entry either locally
 * or through a server call.
 */
package com.solronex.flight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.SimpleCity;
import com.solronex.model.param.flight.FlightDatepickerParam;
import com.solronex.model.param.flight.FlightStatusAttentionListParam;
import com.solronex.model.param.flight.FlightStatusListParam;
import com.solronex.model.param.flight.HlogoutFstatusParam;
import com.solronex.model.response.flight.FlightStatusAttentionListResult;
import com.solronex.model.response.flight.FlightStatusAttentionListResult.FlightStatusAttention;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.CityActivity;
import com.solronex.view.InputView;
import com.solronex.view.ItemLayout;
import com.solronex.view.OnTabSelectedListener;
import com.solronex.view.TabCornerHost;
import com.solronex.view.TabItem;

import java.util.Calendar;
import java.util.List;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

/**
 * Registered with the tab host as its selection listener, so tab changes arrive in onTabClick.
 */
public class FlightStatusFragment extends BaseFragment implements OnTabSelectedListener {

    @ViewInject(value = R.id.tabHost) private TabCornerHost tabHost;
    @ViewInject(value = R.id.input_view) private InputView inputView;
    @ViewInject(value = R.id.il_depart_date1) private ItemLayout departDateLayout1;
    @ViewInject(value = R.id.tv_depart_date1) private TextView departDateText1;
    @ViewInject(value = R.id.tv_week1) private TextView weekText1;
    /**
     * Enabled at creation only when the flight-number input already holds text.
     */
    @ViewInject(value = R.id.btn_search_by_no) Button searchByNoButton;
    @ViewInject(value = R.id.tv_depart_city) private TextView departCityText;
    @ViewInject(value = R.id.tv_arrive_city) private TextView arriveCityText;
    @ViewInject(value = R.id.il_depart_city) private ItemLayout departCityLayout;
    @ViewInject(value = R.id.il_arrive_city) private ItemLayout arriveCityLayout;

    /**
     * The second tab's date views; setArriveDate fills them even though they hold a departure
     * date.
     */
    @ViewInject(value = R.id.il_depart_date2) private ItemLayout departDateLayout2;
    @ViewInject(value = R.id.tv_depart_date2) private TextView departDateText2;
    @ViewInject(value = R.id.tv_week2) private TextView weekText2;
    @ViewInject(value = R.id.btn_search_by_city) private Button searchByCityButton;

    /**
     * attentionContainer, loadingContainer and networkFailedContainer are handed to
     * PageStateController, which switches between them by numeric state.
     */
    @ViewInject(value = R.id.ll_flight_attentions) private LinearLayout attentionContainer;
    @ViewInject(value = R.id.tv_flight_attention_tip)
    TextView attentionTipText;
    @ViewInject(value = android.R.id.list) ListView listView;


    @ViewInject(value = R.id.rl_loading_container) private RelativeLayout loadingContainer;
    @ViewInject(value = R.id.ll_network_failed) private LinearLayout networkFailedContainer;
    @ViewInject(value = R.id.btn_retry) private Button retryButton;

    /**
     * The same strings are the tab nicknames given to addTab, so they also choose which tab
     * setCurrentByNickName shows and are saved by onSaveInstanceState.
     */
    private String submodule;       // 模块编码：code 航班号查询，city 城市查询，attention 航班动态

    /**
     * Turns a stored date string into a Calendar and never returns a day earlier than the current
     * date.
     */
    private static Calendar parseDate(String dateNoDash) {
        Calendar today = DateTimeUtils.getCurrentDateTime();
        Calendar date = DateTimeUtils.getCalendar(dateNoDash, today);
        // A saved date from yesterday comes back as today, while a date three days ahead is kept
        // as is.
        return date.before(today) ? today : date;
    }

    /**
     * The text is what a search sends as its date; the tag keeps the Calendar that the date picker
     * receives as its selected day.
     */
    private void setDepartDate(Calendar date) {
        departDateText1.setText(DateTimeUtils.printCalendarByPattern(date, "yyyy-MM-dd"));
        departDateText1.setTag(date);
        weekText1.setText(DateTimeUtils.getWeekDayFromCalendar(date));
    }

    /**
     * Mirrors setDepartDate for the city tab's date views, keeping the text and the Calendar tag
     * in step.
     */
    private void setArriveDate(Calendar date) {
        departDateText2.setText(DateTimeUtils.printCalendarByPattern(date, "yyyy-MM-dd"));
        departDateText2.setTag(date);
        weekText2.setText(DateTimeUtils.getWeekDayFromCalendar(date));
    }

    /**
     * Hides the soft keyboard first, then matches tabIndex against the body layout ids that were
     * passed to addTab.
     */
    @Override
    public final void onTabClick(View tabBody, int tabIndex) {
        ((BaseActivity)getActivity()).hideSoftInput();
        if (tabIndex == R.id.fl_container) {
            submodule = "attention";

            // The server is only asked about flights already saved on the device, so an empty
            // local list skips the request entirely.
            List<FlightStatusAttention> attentions = FlightStatusAttentionListResult.getFlightStatusAttentions();
            if(!QArrays.isEmpty(attentions)){
                attentionTipText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                FlightStatusAttentionListParam param = new FlightStatusAttentionListParam();
                param.attentionList = attentions;
                Request.startRequest(param, ServiceMap.FLIGHT_STATUS_ATTENTION_LIST, mHandler);
                // State 5 stays on until onMsgSearchComplete or onNetError handles the reply.
                stateController.showState(5);
            }else{
                attentionTipText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else if (tabIndex == R.id.sv_flight_no) {
            submodule = "code";
        } else if (tabIndex == R.id.sv_flight_city) {
            submodule = "city";
        }
    }

    /**
     * Hold the last inputs of each search tab; filled from myBundle or history, then replaced on
     * each search and on saving state.
     */
    private FlightStatusListParam searchByNoParam;
    private FlightStatusListParam searchByCityParam;

    /**
     * onTabClick uses it, so it is built before the tab listener is registered and a tab is
     * selected.
     */
    private PageStateController stateController;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBar("航班动态", true);

        // These keys and "submodule" are the ones onSaveInstanceState writes, so a recreated
        // fragment resumes its old inputs and tab.
        searchByNoParam = (FlightStatusListParam) myBundle.getSerializable("searchByNoParam");
        searchByCityParam = (FlightStatusListParam) myBundle.getSerializable("searchByCityParam");

        tabHost.setBodyLayoutId(R.id.ll_tab_body);
        stateController = new PageStateController(this, attentionContainer, loadingContainer, networkFailedContainer);
        tabHost.setSelectedListener(this);
        // The nickname strings match the values submodule can take.
        tabHost.addTab(new TabItem(getString(R.string.flight_no), "code", R.id.sv_flight_no));
        tabHost.addTab(new TabItem(getString(R.string.flight_depart_arrive_city), "city", R.id.sv_flight_city));
        tabHost.addTab(new TabItem(getString(R.string.flight_attentions), "attention", R.id.fl_container));

        // A missing or empty value opens the flight-number tab.
        submodule = myBundle.getString("submodule");
        if (TextUtils.isEmpty(submodule)) {
            submodule = "code";
        }

        tabHost.setCurrentByNickName(submodule);
        // Every clickable view gets its own listener object, and onClick tells them apart by
        // comparing view identity.
        departDateLayout1.setOnClickListener(new ActivityClickListener(this));
        searchByNoButton.setOnClickListener(new ActivityClickListener(this));

        departCityLayout.setOnClickListener(new ActivityClickListener(this));
        arriveCityLayout.setOnClickListener(new ActivityClickListener(this));
        departDateLayout2.setOnClickListener(new ActivityClickListener(this));
        searchByCityButton.setOnClickListener(new ActivityClickListener(this));

        // init tab 1
        inputView.setLabelTextSize(18);

        // The history result is read straight away, so this path depends on a non-null return.
        if (searchByNoParam == null) {
            searchByNoParam = FlightStatusListParam.getFlightStatusSearchByNoHistory();
        }

        if (!TextUtils.isEmpty(searchByNoParam.fcode)) {
            inputView.getEditText().setText(searchByNoParam.fcode);
        }

        // Uses a saved date, raised to today if it is already past, or else today.
        setDepartDate(!TextUtils.isEmpty(searchByNoParam.date) ? parseDate(searchByNoParam.date) : DateTimeUtils.getCurrentDateTime());

        if (searchByCityParam == null) {
            searchByCityParam = FlightStatusListParam.getFlightStatusSearchByCityHistory();
        }
        Calendar date;
        // All three values must be present; if, say, the date is missing, both cities also fall
        // back to Beijing and Shanghai with today's date.
        if (!TextUtils.isEmpty(searchByCityParam.depCity) &&
                !TextUtils.isEmpty(searchByCityParam.arrCity) &&
                !TextUtils.isEmpty(searchByCityParam.date)) {
            departCityText.setText(searchByCityParam.depCity);
            arriveCityText.setText(searchByCityParam.arrCity);
            date = parseDate(searchByCityParam.date);
        } else {
            departCityText.setText("北京");
            arriveCityText.setText("上海");
            date = DateTimeUtils.getCurrentDateTime();
        }
        setArriveDate(date);

        // Sets the starting enabled state; later changes go through the text watcher added below.
        searchByNoButton.setEnabled(!TextUtils.isEmpty(inputView.getInputText()));
        inputView.getEditText().addTextChangedListener(new InputTextWatcher(this));
    }


    /**
     * Ignores any result other than RESULT_OK. Codes 0 and 1 come from the two date pickers, 2 and
     * 3 from the city pickers, and 4 reloads the followed tab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        Calendar date = (Calendar) data.getSerializableExtra("pickedDate");
                        if (date != null) {
                            setDepartDate(date);
                        }
                    }
                    break;
                case 1:
                    if (data != null) {
                        Calendar date = (Calendar) data.getSerializableExtra("pickedDate");
                        if (date != null) {
                            setArriveDate(date);
                        }
                    }
                    break;
                case 2:
                    if (data != null) {
                        // cityName must be non-empty, but searchKey is preferred for display when
                        // it has text; a city with only a name shows that name.
                        SimpleCity city = (SimpleCity)data.getSerializableExtra("result");
                        if (city != null && !TextUtils.isEmpty(city.cityName)) {
                            departCityText.setText(TextUtils.isEmpty(city.searchKey) ? city.cityName : city.searchKey);
                        }
                    }
                    break;

                case 3:
                    if (data != null) {
                        SimpleCity city = (SimpleCity)data.getSerializableExtra("result");
                        if (city != null && !TextUtils.isEmpty(city.cityName)) {
                            arriveCityText.setText(TextUtils.isEmpty(city.searchKey) ? city.cityName : city.searchKey);
                        }
                    }
                    break;

                // Re-runs the followed-flights load without reading the returned intent.
                case 4:
                    onTabClick(null, R.id.fl_container);
                    break;
            }
    }

    /**
     * Each branch matches a view from onActivityCreated; the date and city branches start pickers
     * whose request codes onActivityResult handles.
     */
    @Override public void onClick(View v) {
        super.onClick(v);
        if (v == null) {
            return;
        }

        if (v.equals(departDateLayout1)) {
            Bundle bundle = new Bundle();
            FlightDatepickerParam param = new FlightDatepickerParam();
            // The picker starts at today with a dateRange of 60 and preselects the Calendar kept
            // in the tag.
            param.selectedDay = (Calendar)this.departDateText1.getTag();
            param.startDate = DateTimeUtils.getCurrentDateTime();
            param.dateRange = 60;
            bundle.putSerializable("FlightDatepickerParam", param);
            qStartActivityForResult(FlightDatepickActivity.class, bundle, 0);
        } else if (v.equals(searchByNoButton)) {
            String fcode = inputView.getInputText();
            // The date sent is the displayed yyyy-MM-dd text, not the Calendar tag.
            String date = departDateText1.getText().toString().trim();

            if (TextUtils.isEmpty(fcode)) {
                showErrorTip(inputView.getEditText(), "请输入航班号");
            } else {
                Bundle bundle = new Bundle();
                // A new param replaces the field, so onSaveInstanceState and later restores carry
                // this search.
                searchByNoParam = new FlightStatusListParam();
                searchByNoParam.fcode = fcode;
                searchByNoParam.date = date;
                bundle.putSerializable("FlightStatusListParam", searchByNoParam);
                qStartActivity(FlightStatusListActivity.class, bundle);
            }
        } else if (v.equals(departCityLayout)) {
            // Request codes 2 and 3 let onActivityResult tell the departure city from the arrival
            // city.
            CityActivity.launchDomesticOnly(this, "出发城市", 2);
        } else if (v.equals(arriveCityLayout)) {
            CityActivity.launchDomesticOnly(this, "到达城市", 3);
        } else if (v.equals(departDateLayout2)) {
            Bundle bundle = new Bundle();
            FlightDatepickerParam param = new FlightDatepickerParam();
            param.selectedDay = (Calendar)this.departDateText2.getTag();
            param.startDate = DateTimeUtils.getCurrentDateTime();
            param.dateRange = 60;
            bundle.putSerializable("FlightDatepickerParam", param);
            qStartActivityForResult(FlightDatepickActivity.class, bundle, 1);
        } else if (v.equals(searchByCityButton)) {
            String depCity = departCityText.getText().toString().trim();
            String arrCity = arriveCityText.getText().toString().trim();
            String date = departDateText2.getText().toString().trim();

            // Compares the trimmed display texts, so the same city name on both sides is rejected
            // before any search starts.
            if (depCity.equals(arrCity)) {
                qShowAlertMessage(R.string.notice, "出发城市与到达城市不能相同");
            } else {
                Bundle bundle = new Bundle();
                searchByCityParam = new FlightStatusListParam();
                searchByCityParam.depCity = depCity;
                searchByCityParam.arrCity = arrCity;
                searchByCityParam.date = date;
                bundle.putSerializable("FlightStatusListParam", searchByCityParam);
                qStartActivity(FlightStatusListActivity.class, bundle);
            }
        }
    }

    /**
     * Handles only failures of the followed-list request: it shows state 3 and attaches a retry
     * handler that carries the failed netParam.
     */
    @Override
    public void onNetError(NetworkParam netParam, int state) {
        super.onNetError(netParam, state);
        if (netParam != null) {
            if (ServiceMap.FLIGHT_STATUS_ATTENTION_LIST.equals(netParam.key)) {
                stateController.showState(3);
                retryButton.setOnClickListener(new RetryClickHandler(this, netParam));
            }
        }
    }

    /**
     * Copies the current view contents into both params and stores them in myBundle before calling
     * super, which is what lets onActivityCreated restore them.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (searchByNoParam == null) searchByNoParam = new FlightStatusListParam();
        searchByNoParam.fcode = inputView.getInputText();
        searchByNoParam.date = departDateText1.getText().toString().trim();
        if (searchByCityParam == null) searchByCityParam = new FlightStatusListParam();
        searchByCityParam.depCity = departCityText.getText().toString().trim();
        searchByCityParam.arrCity = arriveCityText.getText().toString().trim();
        searchByCityParam.date = departDateText2.getText().toString().trim();
        myBundle.putSerializable("searchByNoParam", searchByNoParam);
        myBundle.putSerializable("searchByCityParam", searchByCityParam);
        myBundle.putString("submodule", submodule);
        super.onSaveInstanceState(outState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewWithTitleBar(inflater, container, R.layout.flight_status);
    }

    /**
     * Set only after a successful load with a non-empty list; the context menu and the logout
     * reply both use them.
     */
    AttentionAdapter attentionAdapter;
    FlightStatusAttentionListResult attentionResult;

    @Override public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if(param!=null){
            switch ((ServiceMap)param.key) {

                case FLIGHT_STATUS_ATTENTION_LIST:
                    FlightStatusAttentionListResult res = (FlightStatusAttentionListResult) param.result;
                    // A code of 0 means success; any other code shows state 3.
                    if (res.bstatus.code == 0) {
                        stateController.showState(1);
                        // Returns before building an adapter, so any earlier adapter and
                        // attentionResult stay as they were.
                        if (res.data == null || QArrays.isEmpty(res.data.attentionList)) {
                            listView.setVisibility(View.GONE);
                            attentionTipText.setVisibility(View.VISIBLE);
                            return;

                        }
                        attentionResult = res;

                        // Copies the id of each matching locally saved entry onto the server item;
                        // a non-empty id later decides that deletion goes through the server.
                        for(int i=0;i<res.data.attentionList.size();i++){
                            FlightStatusAttention unit = res.data.attentionList.get(i);
                            FlightStatusAttention attention = FlightStatusAttentionListResult.getExistedFlightStatusAttention(unit);
                            if(attention!=null){
                               unit.id=attention.id;
                            }
                        }

                        attentionAdapter = new AttentionAdapter(getContext(), attentionResult.data.attentionList);
                        // Saves the merged list, ids included, as the new local copy.
                        FlightStatusAttentionListResult.saveFlightStatusAttentions(res.data.attentionList);//更新该航班动态
                        //增加footerview
                        if(listView.getFooterViewsCount()==0){
                            TextView foot = new TextView(getContext());
                            foot.setText("最多可关注5个航班,暂不支持查看当天以前的过期航班");
                            foot.setTextColor(Color.GRAY);
                            foot.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                            foot.setPadding(BitmapHelper.dip2px(getContext(), 5), 0, BitmapHelper.dip2px(getContext(), 5), 0);
                            foot.setBackgroundResource(R.drawable.app_background_bitmap);
                            // Passing false makes the footer unselectable.
                            listView.addFooterView(foot,null,false);
                        }

                        listView.setAdapter(attentionAdapter);


                        listView.setOnItemClickListener(itemClickListener);
                        listView.setOnCreateContextMenuListener(new ContextMenuHandler(this));
                    } else {
                        stateController.showState(3);
                    }
                    break;

                // Runs after the server delete started in onContextItemSelected and acts on the
                // same selectedAttention.
                case FLIGHT_HLOGOUT_FSTATUS:{
                    if (param.result.bstatus.code == 0) {
                        showToast(param.result.bstatus.des);

                        // Removes the entry from the shown list and local storage only after the
                        // server confirms the delete.
                        attentionResult.data.attentionList.remove(selectedAttention);

                        FlightStatusAttentionListResult.deleteFlightStatusAttention(selectedAttention);
                        attentionAdapter.notifyDataSetChanged();
                        if(attentionResult.data.attentionList.size()==0){
                            attentionTipText.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        qShowAlertMessage(R.string.notice, param.result.bstatus.des);
                    }
                    break;
                }

            }
        }
    }


    private final AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);

    FlightStatusAttention pendingAttention;
    /**
     * Set by onContextItemSelected and read again when the server's logout reply arrives.
     */
    private FlightStatusAttention selectedAttention;


    /**
     * Looks the entry up by list position through the adapter, so it needs attentionAdapter to
     * have been built by a successful load.
     */
    @Override public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        selectedAttention = (FlightStatusAttention)attentionAdapter.getItem(info.position);
        // An entry with no id exists only on the device, so it is removed at once with no request.
        if(TextUtils.isEmpty(selectedAttention.id)){
            //本地保存的直接删除
            attentionResult.data.attentionList.remove(selectedAttention);

            FlightStatusAttentionListResult.deleteFlightStatusAttention(selectedAttention);
            attentionAdapter.notifyDataSetChanged();

            if(attentionResult.data.attentionList.size()==0){
                attentionTipText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }


        }else{
            //服务器保存的发去消息从服务器删除
            HlogoutFstatusParam logoutParam = new HlogoutFstatusParam();
            // Sends the flight's details plus its id; the planned departure and arrival times fill
            // depTime and arrTime.
            logoutParam.flightNo = selectedAttention.flightNo;
            logoutParam.date = selectedAttention.date;
            logoutParam.depAirport = selectedAttention.depAirport;
            logoutParam.arrAirport = selectedAttention.arrAirport;
            logoutParam.depCity = selectedAttention.depCity;
            logoutParam.depTime = selectedAttention.depTimePlan;
            logoutParam.arrCity = selectedAttention.arrCity;
            logoutParam.arrTime = selectedAttention.arrTimePlan;
            logoutParam.ids = selectedAttention.id;
            // Blocking, cancelable request with a wait message; its reply is handled in the
            // FLIGHT_HLOGOUT_FSTATUS case of onMsgSearchComplete.
            Request.startRequest(logoutParam, ServiceMap.FLIGHT_HLOGOUT_FSTATUS, mHandler,getString(R.string.attention_list_wait_content),Request.RequestFeature.BLOCK,Request.RequestFeature.CANCELABLE);
        }
        // Returns false in both branches.
        return false;
    }
}
