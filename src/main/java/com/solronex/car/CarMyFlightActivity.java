/*
 * Runs a flight lookup screen with tabs for searching by flight number or by departure and arrival
 * city, plus a followed-flights list loaded from local storage and refreshed from the server.
 * onCreate fills both forms from saved state, cached history or defaults, and onSaveInstanceState
 * writes the current form back into myBundle. Clicks open date and city pickers whose results come
 * back through onActivityResult by request code, or start a status list screen whose result is
 * passed straight back to the caller. Network replies reach onMsgSearchComplete and onNetError,
 * which update the followed list, its local copy and the page state controller.
 */
package com.solronex.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.AttentionAdapter;
import com.solronex.flight.FlightDatepickActivity;
import com.solronex.flight.FlightStatusSMSPushActivity;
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
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.InputView;
import com.solronex.view.ItemLayout;
import com.solronex.view.OnTabSelectedListener;
import com.solronex.view.TabCornerHost;
import com.solronex.view.TabItem;

import java.util.Calendar;
import java.util.List;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

public class CarMyFlightActivity extends BaseActivity implements OnTabSelectedListener{
    /** 航班搜索条件（按航班号） */
    private FlightStatusListParam searchByNoParam;
    /** 航班搜索条件（按城市） */
    private FlightStatusListParam searchByCityParam;
    /**
     * Holds "code", "city" or "attention"; it is set by onTabSelected, defaults to "code" in
     * onCreate and is saved under "submodule".
     */
    private String searchMode;
    /**
     * Last successful followed-flight reply; its attentionList is the same list object given to
     * attentionAdapter, so removing from it and then notifying the adapter updates the list on
     * screen.
     */
    private FlightStatusAttentionListResult attentionResult;
    @ViewInject(id = R.id.tabHost)
    private TabCornerHost tabHost;
    @ViewInject(id = R.id.input_view)
    private InputView inputView;
    @ViewInject(id = R.id.il_depart_date1)
    private ItemLayout departDateLayout;
    @ViewInject(id = R.id.tv_depart_date1)
    private TextView departDateText;
    @ViewInject(id = R.id.tv_week1)
    private TextView departWeekText;
    @ViewInject(id = R.id.btn_search_by_no)
    Button searchByNoButton;
    @ViewInject(id = R.id.tv_depart_city)
    private TextView departCityText;
    @ViewInject(id = R.id.tv_arrive_city)
    private TextView arriveCityText;
    @ViewInject(id = R.id.il_depart_city)
    private ItemLayout departCityLayout;
    @ViewInject(id = R.id.il_arrive_city)
    private ItemLayout arriveCityLayout;
    @ViewInject(id = R.id.il_depart_date2)
    private ItemLayout returnDateLayout;
    @ViewInject(id = R.id.tv_depart_date2)
    private TextView returnDateText;
    @ViewInject(id = R.id.tv_week2)
    private TextView returnWeekText;
    @ViewInject(id = R.id.btn_search_by_city)
    private Button searchByCityButton;
    @ViewInject(id = R.id.ll_flight_attentions)
    private LinearLayout attentionsLayout;
    @ViewInject(id = R.id.tv_flight_attention_tip)
    private TextView attentionTipText;
    @ViewInject(id=android.R.id.list)
    private ListView listView;
    /**
     * Item picked from the context menu; kept in a field because a server-side delete only removes
     * it locally once the reply arrives in onMsgSearchComplete.
     */
    private FlightStatusAttentionListResult.FlightStatusAttention selectedAttention;
    AttentionAdapter attentionAdapter;
    private PageStateController statusViewHelper;
    @ViewInject(id= R.id.rl_loading_container)
    private RelativeLayout loadingContainer;
    @ViewInject(id = R.id.ll_network_failed)
    private LinearLayout networkFailedLayout;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;
    /**
     * Turns a saved date string into a Calendar that is never earlier than the current time,
     * passing today as the second argument to getCalendar; a date saved three days ago comes back
     * as today.
     */
    private static Calendar clampToFuture(String selectedDateString){
    	Calendar today = DateTimeUtils.getCurrentDateTime();
	    Calendar selectedDate = DateTimeUtils.getCalendar(selectedDateString, today);
    	if (selectedDate.before(today)){
    		selectedDate = today;
    	}
    	return selectedDate;
    }
    /**
     * Shows the date as yyyy-MM-dd with its weekday and keeps the Calendar itself as the view tag,
     * which onClick reads back as the picker's preselected day.
     */
    private void setDepartDate(Calendar selectedDate) {
        departDateText.setText(DateTimeUtils.printCalendarByPattern(selectedDate, "yyyy-MM-dd"));
        departDateText.setTag(selectedDate);
        departWeekText.setText(DateTimeUtils.getWeekDayFromCalendar(selectedDate));
    }

    /**
     * Same as setDepartDate but for the date used by the city search; its text becomes
     * searchByCityParam.date on search and on save.
     */
    private void setReturnDate(Calendar selectedDate) {
        returnDateText.setText(DateTimeUtils.printCalendarByPattern(selectedDate, "yyyy-MM-dd"));
        returnDateText.setTag(selectedDate);
        returnWeekText.setText(DateTimeUtils.getWeekDayFromCalendar(selectedDate));
    }
    @Override
    public final void onTabSelected(View tabHost, int id) {
    	// Hides the keyboard on every tab switch, before checking which tab was chosen.
    	hideSoftInput();
		// This id is not among the tabs added in onCreate; onActivityResult reaches this branch
		// directly with request code 4 and a null view.
		if (id == R.id.fl_container) {
	        searchMode = "attention";
	        // 请求关注航班列表
	        List<FlightStatusAttention> attentions = FlightStatusAttentionListResult.getFlightStatusAttentions();
	        // The server is asked only when local storage has followed flights; with none, the tip
	        // replaces the list and no request is sent.
	        if (!QArrays.isEmpty(attentions)) {
	            attentionTipText.setVisibility(View.GONE);
	            listView.setVisibility(View.VISIBLE);
	            FlightStatusAttentionListParam param = new FlightStatusAttentionListParam();
	            param.attentionList = attentions;
	            Request.startRequest(param, ServiceMap.FLIGHT_STATUS_ATTENTION_LIST, mHandler);
	            statusViewHelper.setState(5);
	        } else{
	        	attentionTipText.setVisibility(View.VISIBLE);
	        	listView.setVisibility(View.GONE);
	        }
        } else if (id == R.id.sv_flight_no) {
	       searchMode = "code";
		} else if(id == R.id.sv_flight_city){
	        searchMode = "city";
		}
	}
    /**
     * Request codes match the launches in onClick: 0 and 1 are the two date pickers, 2 and 3 the
     * city pickers, 999 a status list search.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Cancelled or failed results leave the form unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 0:
					if (data != null) {
						// Both date cases read the same "pickedDate" extra and ignore a missing
						// one, so the previous date stays.
						final Calendar selectedDate = (Calendar) data.getSerializableExtra("pickedDate");
						if (selectedDate != null) {
							setDepartDate(selectedDate);
						}
					}
					break;
				case 1:
					if (data != null) {
						final Calendar selectedDate = (Calendar) data.getSerializableExtra("pickedDate");
						if (selectedDate != null) {
							setReturnDate(selectedDate);
						}
					}
					break;
				case 2:
					if (data != null) { 
						 SimpleCity city = (SimpleCity) data.getSerializableExtra("result");  
					        // A city is applied only if it has a name; its searchKey is shown when
					        // present, otherwise the plain city name.
					        if (city != null && !TextUtils.isEmpty(city.cityName)) {
					            departCityText.setText(TextUtils.isEmpty(city.searchKey) ? city.cityName : city.searchKey);
					        }
					}
					break;
				case 3:
					if (data != null) { 
						 SimpleCity city = (SimpleCity) data.getSerializableExtra("result");  
					        if (city != null && !TextUtils.isEmpty(city.cityName)) {
					            arriveCityText.setText(TextUtils.isEmpty(city.searchKey) ? city.cityName : city.searchKey);
					        }
					}
					break;
				case 4:
					onTabSelected(null, R.id.fl_container);
					break;
				case 999://将结果数据回传给上一页
					// Results from either search are forwarded unchanged to the screen that opened
					// this one, so this screen ends with the same RESULT_OK and extras.
					qBackForResult(RESULT_OK, data.getExtras());
					break;
			}
		}
	}
    @Override
	public void onClick(View v) {
        super.onClick(v);
        // Each registered view is matched by identity through equals; clicks on any other view do
        // nothing beyond super.onClick.
        if (v != null) {
            if (v.equals(departDateLayout)) {
                // 打开日期选择页
                Bundle b=new Bundle();
                FlightDatepickerParam param =new FlightDatepickerParam();
                // The tag set by setDepartDate preselects the current day; the picker starts at
                // the current time and allows 365 days from it.
                param.selectedDay=(Calendar) departDateText.getTag();
                Calendar startDate=DateTimeUtils.getCurrentDateTime();
                param.startDate=startDate;
                param.dateRange=365;
                b.putSerializable("FlightDatepickerParam", param);
                qStartActivityForResult(FlightDatepickActivity.class,b,0);
            } else if (v.equals(searchByNoButton)) {
                String flightNo = inputView.getInputText();
                // The date is sent exactly as displayed, in the yyyy-MM-dd form written by
                // setDepartDate.
                String date = departDateText.getText().toString().trim();
                // An empty flight number shows an error on the input field and nothing is
                // launched.
                if (TextUtils.isEmpty(flightNo)) {
                	showErrorTip(inputView.getEditText(), "请输入航班号");
                } 
                else {
                    Bundle b=new Bundle();
                    // The built query is kept in the field, though onSaveInstanceState rebuilds it
                    // from the views anyway.
                    searchByNoParam = new FlightStatusListParam();
                    searchByNoParam.fcode = flightNo;
                    searchByNoParam.date = date;
                    
                    b.putSerializable("FlightStatusListParam", searchByNoParam);
                    qStartActivityForResult(RFlightStatusListActivity.class,b,999);
                    
                    
                }
            } else if (v.equals(departCityLayout)) {
            	// Request codes 2 and 3 tell onActivityResult which city label to update.
            	CarCityActivity.startCityPicker(this, "出发城市", 2); 
            } else if (v.equals(arriveCityLayout)) {
            	CarCityActivity.startCityPicker(this, "到达城市", 3); 
            } else if (v.equals(returnDateLayout)) {
                Bundle b=new Bundle();
                FlightDatepickerParam param =new FlightDatepickerParam();
                param.selectedDay=(Calendar) returnDateText.getTag();
                Calendar startDate=DateTimeUtils.getCurrentDateTime();
                param.startDate=startDate;
                param.dateRange=365;
                b.putSerializable("FlightDatepickerParam", param);
                qStartActivityForResult(FlightDatepickActivity.class,b,1);
            } else if (v.equals(searchByCityButton)) {
                String departCity = departCityText.getText().toString().trim();
                String arriveCity = arriveCityText.getText().toString().trim();
                String date = returnDateText.getText().toString().trim();
                // Names are compared after trimming, so two identical names, including two empty
                // ones, are rejected with an alert.
                if (departCity.equals(arriveCity)) {
                    qShowAlertMessage(R.string.notice, "出发城市与到达城市不能相同");
                } else {
                    Bundle b=new Bundle();
                    searchByCityParam = new FlightStatusListParam();
                    searchByCityParam.depCity = departCity;
                    searchByCityParam.arrCity = arriveCity;
                    searchByCityParam.date = date;
                    
                    b.putSerializable("FlightStatusListParam", searchByCityParam);
                    qStartActivityForResult(RFlightStatusListActivity.class,b,999);
                   
                }
            } 
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_flight_status);
        setTitleBar("查询航班",true);
        // Values written by onSaveInstanceState are read back from myBundle; either may be null on
        // a first launch.
        searchByNoParam = (FlightStatusListParam) myBundle.getSerializable("searchByNoParam");
        searchByCityParam = (FlightStatusListParam) myBundle.getSerializable("searchByCityParam");
        
        tabHost.setBodyLayoutId(R.id.ll_tab_body);
        statusViewHelper = new PageStateController(this,attentionsLayout,loadingContainer,networkFailedLayout);
        // The listener is registered before any tab is added or selected, so the selection made by
        // setCurrentByNickName can reach onTabSelected.
        tabHost.setSelectedListener(this);
        tabHost.addTab(new TabItem(getString(R.string.flight_no),"code", R.id.sv_flight_no));
        // 按照出发到达城市查找
        tabHost.addTab(new TabItem(getString(R.string.flight_depart_arrive_city),"city", R.id.sv_flight_city));
       
        searchMode = myBundle.getString("submodule");
        if (TextUtils.isEmpty(searchMode)) {
            searchMode = "code";
        }
        // The nickname must match one given to a TabItem above, "code" or "city"; an empty
        // submodule falls back to "code".
        tabHost.setCurrentByNickName(searchMode);
        //设置所有button响应点击事件;
        departDateLayout.setOnClickListener(new ActivityClickListener(this));
        searchByNoButton.setOnClickListener(new ActivityClickListener(this));
        departCityLayout.setOnClickListener(new ActivityClickListener(this));
        arriveCityLayout.setOnClickListener(new ActivityClickListener(this));
        returnDateLayout.setOnClickListener(new ActivityClickListener(this));
        searchByCityButton.setOnClickListener(new ActivityClickListener(this));
       
        inputView.setLabelTextSize(18);
        
        // Without saved state the last cached search is used; the code after this assumes that
        // call returns a non-null param.
        if (searchByNoParam == null) {
            // 从上次缓存读取
            searchByNoParam = FlightStatusListParam.getFlightStatusSearchByNoHistory();
        }
        if (!TextUtils.isEmpty(searchByNoParam.fcode)) {
            inputView.getEditText().setText(searchByNoParam.fcode);
        }
        // A saved date is clamped so the form never opens on a past day; with no saved date it
        // opens on today.
        setDepartDate(!TextUtils.isEmpty(searchByNoParam.date) ? clampToFuture(searchByNoParam.date) : DateTimeUtils.getCurrentDateTime());
        if (searchByCityParam == null) {
            // 从上次缓存读取
            searchByCityParam = FlightStatusListParam.getFlightStatusSearchByCityHistory();
        }
        Calendar calendar;
        // The city form uses its history only when all three fields are present; if any one is
        // missing, fixed default cities and today are shown instead.
        if(TextUtils.isEmpty(searchByCityParam.depCity) || TextUtils.isEmpty(searchByCityParam.arrCity)
        		|| TextUtils.isEmpty(searchByCityParam.date)){
        	departCityText.setText("北京");
        	arriveCityText.setText("上海");
        	calendar = DateTimeUtils.getCurrentDateTime();
        }
        else{
        	departCityText.setText(searchByCityParam.depCity);
        	arriveCityText.setText(searchByCityParam.arrCity);
        	calendar  =  clampToFuture(searchByCityParam.date);
        }
        setReturnDate(calendar);

        hideSoftInput();
        // The watcher is attached after the restored text is set, so it does not fire for that
        // text; the button's first state is therefore set here from whatever was restored.
        searchByNoButton.setEnabled(!TextUtils.isEmpty(inputView.getInputText()));
        inputView.getEditText().addTextChangedListener(new FlightNoTextWatcher(this));
	}
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
         // The menu position indexes the adapter; the footer is added after the data rows, so data
         // positions line up with adapter items.
         AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
         selectedAttention = (FlightStatusAttentionListResult.FlightStatusAttention) attentionAdapter.getItem(menuInfo.position);
         // An attention without an id exists only locally and is removed at once; one with an id
         // must be removed on the server first.
         if (TextUtils.isEmpty(selectedAttention.id)) {
             // 删除本地
             attentionResult.data.attentionList.remove(selectedAttention);
             FlightStatusAttentionListResult.deleteFlightStatusAttention(selectedAttention);
             attentionAdapter.notifyDataSetChanged();
             // When the last item is removed the list is hidden and the tip shown, matching the
             // empty case in onTabSelected.
             if(attentionResult.data.attentionList.size() == 0){
            	 attentionTipText.setVisibility(View.VISIBLE);
            	 listView.setVisibility(View.GONE);
             }
         } else {
             // 删除服务端
             HlogoutFstatusParam param = new HlogoutFstatusParam();
             param.flightNo = selectedAttention.flightNo;
             param.date = selectedAttention.date;
             param.depAirport = selectedAttention.depAirport;
             param.arrAirport = selectedAttention.arrAirport;
             param.depCity = selectedAttention.depCity;
             param.depTime = selectedAttention.depTimePlan;
             param.arrCity = selectedAttention.arrCity;
             param.arrTime = selectedAttention.arrTimePlan;
             // The server deletes by the attention's id; the other fields describe the flight
             // being unfollowed.
             param.ids = selectedAttention.id;
             // The request carries a waiting message and the BLOCK and CANCELABLE features; local
             // removal waits for the FLIGHT_HLOGOUT_FSTATUS reply.
             Request.startRequest(param, ServiceMap.FLIGHT_HLOGOUT_FSTATUS, mHandler, 
                     getString(R.string.attention_list_wait_content), Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
         }
         return false;
     }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (param != null) {
            switch ((ServiceMap) param.key) {
                case FLIGHT_STATUS_ATTENTION_LIST: {
                    FlightStatusAttentionListResult result = (FlightStatusAttentionListResult) param.result;
                    // A code of 0 is treated as success; any other code sets the page state to 3,
                    // as a network error does.
                    if (result.bstatus.code == 0) {
                        statusViewHelper.setState(1);
                        if ((result.data == null || QArrays.isEmpty(result.data.attentionList))) {
                            listView.setVisibility(View.GONE);
                            attentionTipText.setVisibility(View.VISIBLE);
                        } else {
                            attentionResult = result;
                            // Server items carry no local ids, so each one takes the id of its
                            // matching stored attention before the list replaces local storage;
                            // without this, saved ids would be lost and later deletes would be
                            // treated as local only.
                            for (int i =0; i < result.data.attentionList.size(); i++) {
                                FlightStatusAttention attention = result.data.attentionList.get(i);
                                FlightStatusAttention existItem = FlightStatusAttentionListResult.getExistedFlightStatusAttention(attention);
                                if (existItem != null) {
                                    attention.id = existItem.id;
                                }
                            }

                            attentionAdapter = new AttentionAdapter(getContext(), attentionResult.data.attentionList);
                            // 保存到本地
                            FlightStatusAttentionListResult.saveFlightStatusAttentions(result.data.attentionList);
                            // This handler runs each time the followed tab reloads, so the footer
                            // is added only once; it is added before setAdapter, which older
                            // Android versions require, and is not selectable.
                            if(listView.getFooterViewsCount()==0){
                            	TextView tv=new TextView(getContext()); 
                            	tv.setText("最多可关注5个航班,暂不支持查看当天以前的过期航班");
                            	tv.setTextColor(Color.GRAY);
                            	tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                            	tv.setPadding(BitmapHelper.dip2px(getContext(), 5), 0, BitmapHelper.dip2px(getContext(), 5), 0);
                            	tv.setBackgroundResource(R.drawable.app_background_bitmap);
                            	listView.addFooterView(tv,null,false);
                            }
                                
                            listView.setAdapter(attentionAdapter);
                            // The context menu listener is attached here, so long-press deletion
                            // only becomes available after a successful load.
                            listView.setOnCreateContextMenuListener(new AttentionContextMenuListener(this));
                        }
                    } else {
                        statusViewHelper.setState(3);
                    }
                }
                break;
                case FLIGHT_HLOGOUT_FSTATUS:
                    // After the server confirms, the item saved by onContextItemSelected is
                    // removed from the shown list and from local storage, just like the local-only
                    // branch.
                    if (param.result.bstatus.code == 0) {
                        showToast(param.result.bstatus.des);
                        // 修改本地存储
                        attentionResult.data.attentionList.remove(selectedAttention);
                        FlightStatusAttentionListResult.deleteFlightStatusAttention(selectedAttention);
                        attentionAdapter.notifyDataSetChanged();
                        if(attentionResult.data.attentionList.size() == 0){
                       	 	attentionTipText.setVisibility(View.VISIBLE);
                       	 	listView.setVisibility(View.GONE);
                       	}
                    } else {
                        // On failure the server's description is shown and the item stays in the
                        // list.
                        qShowAlertMessage(R.string.notice, param.result.bstatus.des); 
                    }
                default:
                    break;
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errCode) {
        super.onNetError(param, errCode);
        if (param != null) {
            // Only a failed followed-list request is handled here; the retry button gets a new
            // listener holding the failed request, replacing any earlier one.
            if (param.key == ServiceMap.FLIGHT_STATUS_ATTENTION_LIST) {
            	statusViewHelper.setState(3);
                retryButton.setOnClickListener(new AttentionListRetryListener(this,param));
            } 
            
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Either param may still be null if onCreate did not finish filling it, so each is created
        // before the views are copied in.
        if (searchByNoParam == null) {
            searchByNoParam = new FlightStatusListParam();
        }
        searchByNoParam.fcode = inputView.getInputText();
        searchByNoParam.date = departDateText.getText().toString().trim();
        
        if (searchByCityParam == null) {
            searchByCityParam = new FlightStatusListParam();
        }
        searchByCityParam.depCity = departCityText.getText().toString().trim();
        searchByCityParam.arrCity = arriveCityText.getText().toString().trim();
        searchByCityParam.date = returnDateText.getText().toString().trim();

        // Everything is stored in myBundle before the super call, under the keys onCreate reads.
        myBundle.putSerializable("searchByNoParam", searchByNoParam);
        myBundle.putSerializable("searchByCityParam", searchByCityParam);
        myBundle.putString("submodule", searchMode);
        super.onSaveInstanceState(outState);
    }
}
