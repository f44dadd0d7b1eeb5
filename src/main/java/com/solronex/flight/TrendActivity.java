/*
 * Shows a price trend chart for the route in the TrendParam passed as "searchKey". The chart is
 * drawn from a result stored in the bundle when there is one; otherwise a FLIGHT_PRICE_TREND
 * request fetches it. Tapping the top summary or one of the three bottom items sets that item's
 * trend as selectedTrend and opens the mixway flight list for its date. The refresh title item
 * repeats the request and makes later draws re-layout the chart. State 5 is set before each
 * request, 1 when a reply arrives, 2 for empty or failed replies, and 3 on network errors.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.flight.FlightMixwayListParam;
import com.solronex.model.param.flight.TrendParam;
import com.solronex.model.response.flight.FlightTrend;
import com.solronex.model.response.flight.FlightTrendResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.QDescView;
import com.solronex.view.TitleBarItem;
import com.solronex.view.flight.TrendDataSet;
import com.solronex.view.flight.TrendItem;
import com.solronex.view.flight.TrendView;

public class TrendActivity extends BaseFlipActivity {

    @ViewInject(R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(R.id.btn_retry)
    private Button retryButton;
    @ViewInject(R.id.ll_container)
    private LinearLayout container;
    @ViewInject(R.id.qdvDesc)
    private QDescView descView;
    @ViewInject(R.id.trendsView)
    private TrendView trendView;
    @ViewInject(R.id.trend_top_fname)
    TextView topFname;
    @ViewInject(R.id.trend_top_price)
    TextView topPrice;
    @ViewInject(R.id.trend_top_discount)
    TextView topDiscount;
    @ViewInject(R.id.trend_top_fname1)
    TextView topFname1;
    @ViewInject(R.id.trend_top_price1)
    TextView topPrice1;
    @ViewInject(R.id.trend_top_discount1)
    TextView topDiscount1;
    @ViewInject(R.id.trend_top_fname2)
    TextView topFname2;
    @ViewInject(R.id.trend_top_price2)
    TextView topPrice2;
    @ViewInject(R.id.trend_top_discount2)
    TextView topDiscount2;
    @ViewInject(R.id.trend_top_fname3)
    TextView topFname3;
    @ViewInject(R.id.trend_top_price3)
    TextView topPrice3;
    @ViewInject(R.id.trend_top_discount3)
    TextView topDiscount3;
    @ViewInject(R.id.lltop)
    LinearLayout topLayout;
    @ViewInject(R.id.llbottom1)
    LinearLayout bottomLayout1;
    @ViewInject(R.id.llbottom2)
    LinearLayout bottomLayout2;
    @ViewInject(R.id.llLine)
    View lineView;
    @ViewInject(R.id.llbottom3)
    LinearLayout bottomLayout3;

    FlightTrend topTrend;
    /**
     * onClick indexes entries 0 to 2, so the array must hold at least three items by the time a
     * bottom layout is tapped.
     */
    TrendItem[] bottomTrends;
    private FlightTrend selectedTrend;

    private PageStateController loadingHelper;

    @ViewInject(R.id.rl_loading_container)
    private View loadingContainer;

    private TitleBarItem refreshItem;    //刷新

    private TrendParam searchParam;	//搜索条件
    private FlightTrendResult trendResult = null;
    /**
     * Set only by the refresh item and never cleared here, so after the first refresh every
     * showTrends call also calls updateLayout.
     */
    private boolean refreshRequested = false;
    public Handler handler = new TrendHandler(this);

    // 超过9个字符时截断并加省略号（长度恰为10时保持原样）
    static String ellipsize(String s) {
        // A 12-character string becomes its first 9 characters plus "…", 10 in total; strings of 9
        // or 10 characters come back unchanged.
        return s.length() != 10 && s.length() > 9 ? s.substring(0, 9) + "\u2026" : s;
    }

    private void showTrends(){
        loadingHelper.setState(1);
        // Requires trendResult.data to be non-null; the chart is rebuilt from gflights on every
        // call.
        TrendDataSet dataSet =new TrendDataSet(trendResult.data.gflights);
        trendView.setTrendsDataSet(dataSet,this);
        trendView.invalidate();
        if(refreshRequested){
            trendView.updateLayout();
        }
    }

    private void requestTrends() {
        loadingHelper.setState(5);
        Request.startRequest(searchParam,ServiceMap.FLIGHT_PRICE_TREND, mHandler);
    }
    /**
     * The flight list starts at the first result, uses the searched departure and arrival cities,
     * and uses the date of the selected trend.
     */
    private void openFlightList(){
        FlightMixwayListParam listParam = new FlightMixwayListParam();
        listParam.startNum = 0;
        listParam.depCity = searchParam.dep;
        listParam.arrCity = searchParam.arr;
        listParam.goDate = selectedTrend.date;
        Bundle bundle=new Bundle();
        bundle.putSerializable("flightListParam", listParam);
        qStartActivity(FlightMixwayListActivity.class, bundle);
    }
    @Override
    public void onClick(View view){
        if(view.equals(topLayout)){
            selectedTrend = topTrend;
            openFlightList();
        }else if(view.equals(bottomLayout1)){
            selectedTrend = bottomTrends[0].trend;
            openFlightList();
        }else if(view.equals(bottomLayout2)){
            selectedTrend = bottomTrends[1].trend;
            openFlightList();
        }else if(view.equals(bottomLayout3)){
            selectedTrend = bottomTrends[2].trend;
            openFlightList();
        }else if(view.equals(retryButton)){
            requestTrends();
        }else if(view.equals(refreshItem)){
            refreshRequested = true;
            requestTrends();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_trend_page);

        // Without search parameters there is nothing to chart or request, so the screen closes.
        searchParam= (TrendParam) myBundle.getSerializable("searchKey");

        if (searchParam == null) {
            finish(); return;
        }

        trendResult = (FlightTrendResult)myBundle.getSerializable("flightTrendResult");

        loadingHelper = new PageStateController(this, container, loadingContainer, networkFailedView, descView, null, (byte) 0);
        loadingHelper.setState(5);

        refreshItem = new TitleBarItem(this);
        refreshItem.setImageTypeItem(R.drawable.refresh);
        refreshItem.setOnClickListener(new ActivityClickListener(this));

        setTitleBar(getString(R.string.flight_trends_title_text), true, refreshItem);

        // The layouts and the retry button call this activity's onClick directly, while the
        // refresh item goes through ActivityClickListener.
        this.topLayout.setOnClickListener(this);
        this.retryButton.setOnClickListener(this);
        this.bottomLayout1.setOnClickListener(this);
        this.bottomLayout2.setOnClickListener(this);
        this.bottomLayout3.setOnClickListener(this);
        // Kept hidden until a successful reply with at least one trend.
        refreshItem.setVisibility(View.GONE);

        if(searchParam != null&& trendResult!=null ){
            showTrends();
        }else {
            requestTrends();
        }

        trendView.setOnTouchListener(new TrendTouchListener(this));
    }
    @Override
    public void onNetError(NetworkParam param, int type) {
        // Only trend request failures switch to state 3; failures of other services go to the base
        // handler.
        ServiceMap serviceName = (ServiceMap) param.key;
        switch (serviceName) {
            case FLIGHT_PRICE_TREND: {
                loadingHelper.setState(3);
            }
            break;
            default:
                super.onNetError(param, type);
                break;
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        ServiceMap serviceMap = (ServiceMap) param.key;
        switch (serviceMap) {
            case FLIGHT_PRICE_TREND:
                FlightTrendResult response = (FlightTrendResult) param.result;
                // The search is saved to history for every trend reply, before the status code is
                // checked.
                TrendParam.saveSearchHistory(searchParam);
                loadingHelper.setState(1);
                if(response.bstatus.code == 0 ){
                    trendResult = response;
                    // gflights must be non-null when data is present, because size() is called on
                    // it directly.
                    if(trendResult.data != null && trendResult.data.gflights.size() > 0){
                        showTrends();
                        refreshItem.setVisibility(View.VISIBLE);
                        refreshItem.setImageTypeItem(R.drawable.refresh);
                    }else{
                        //没有趋势图
                        loadingHelper.setState(2); //没有数据
                        // An empty trend list is shown as no data, using the server's description
                        // text.
                        descView.setData(response.bstatus.des);
                    }
                }else{
                    loadingHelper.setState(2); //没有数据
                    descView.setData(response.bstatus.des);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same keys that onCreate reads from myBundle.
        outState.putSerializable("searchKey", searchParam);
        outState.putSerializable("flightTrendResult",trendResult);
        super.onSaveInstanceState(outState);
    }
}
