/*
 * Shows the results of a flight search as a paged list with a price and time sort bar, plus a
 * right-hand sliding filter menu whose choices become a new query. Requests start in search, which
 * asks for a fresh list with ext 0, or in loadMore, which asks for the next page with ext 1. Both
 * go through Request.startRequest with the subclass's service, and replies land in
 * onMsgSearchComplete or onNetError, which switch on that ext value. An adopted reply replaces
 * listParam and listResult, after which setupAdapter rebuilds the adapters and applyFilterData
 * copies the options and current selections into the menu. Sort and filter actions work on clones
 * of listParam, so the accepted param changes only when a reply is taken. Tapping a row opens a
 * detail screen chosen from the flight's leg fields and the domestic or international flag.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solronex.R;
import com.solronex.ad.AdInsertAdapter;
import com.solronex.ad.AdUtils.AdType;
import com.solronex.flight.adapter.FlightListAdapter;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.flight.FlightListParam;
import com.solronex.model.param.flight.FlightMixwayListParam;
import com.solronex.model.param.flight.FlightMwDetailParam;
import com.solronex.model.param.flight.FlightOwDetailParam;
import com.solronex.model.param.flight.FlightRoundwayListParam;
import com.solronex.model.param.flight.FlightRwDetailParam;
import com.solronex.model.response.flight.Filter;
import com.solronex.model.response.flight.Flight;
import com.solronex.model.response.flight.FlightInfo;
import com.solronex.model.response.flight.FlightListData;
import com.solronex.model.response.flight.FlightListResult;
import com.solronex.model.response.flight.FlightMixwayListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.slidemenu.SlidingActivity;
import com.solronex.view.FilterListChoiceView;
import com.solronex.view.OnOffButton;
import com.solronex.view.SegmentedControl;
import com.solronex.view.slidemenu.SlidingMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

/**
 * <p>
 * 航班列表界面Activity基类，主要功能是提供航班列表及其配套的过滤菜单，排序按钮以及相关的其他控件。
 * 子类必须实现 {@link #getServiceMap()}方法以指定列表请求所用的服务。
 * <p>
 *
 * @param <P>航班列表查询参数类型
 * @param <RL>航班列表结果类型
 */
public abstract class FlightListActivity<P extends FlightListParam, RL extends FlightListResult<? extends FlightListData>> extends
        SlidingActivity implements View.OnTouchListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, LoadMoreListener {
    @ViewInject(value = android.R.id.list)
    protected ListView listView;
    @ViewInject(value = R.id.fl_loading_has_list)
    protected View loadingView;
    @ViewInject(value = R.id.ll_tips)
    private LinearLayout tipsLayout;
    @ViewInject(value = R.id.tv_tips)
    private TextView tipsText;
    @ViewInject(value = R.id.tx_filter_failed)
    protected TextView filterFailedText;
    @ViewInject(value = R.id.ll_network_failed)
    protected View networkFailedView;
    @ViewInject(value = R.id.btn_retry)
    protected View retryButton;
    @ViewInject(value = R.id.rl_loading_container)
    protected View loadingContainer;
    /**
     * Switches the page between the list, loading and failure views. It is created in initView and
     * must exist before search, onMsgSearchComplete or onNetError call setState with their numeric
     * states.
     */
    protected PageStateController stateHelper;
    /**
     * 过滤菜单开关
     **/
    @ViewInject(value = R.id.flight_filter_btn)
    protected ToggleButton filterButton;
    /**
     * 价格排序按钮
     **/
    @ViewInject(value = R.id.flight_price_sort_btn)
    protected TextView priceSortButton;
    /**
     * 时间排序按钮
     **/
    @ViewInject(value = R.id.flight_time_sort_btn)
    protected TextView timeSortButton;
    /**
     * 价格排序的升降序标记，分别为：0、1、-1，0表示不排序，1表示升序，-1表示降序
     **/
    protected int priceSortState;
    /**
     * 时间排序的升降序标记，分别为：0、1、-1，0表示不排序，1表示升序，-1表示降序
     **/
    protected int timeSortState;
    /**
     * 适配 listview
     **/
    protected FlightListAdapter flightAdapter;
    /**
     * The adapter the ListView actually holds: a LoadMoreAdapter around an AdInsertAdapter around
     * flightAdapter. It is rebuilt on every setupAdapter call and takes tcount as its total, which
     * load-more replies update through setTotalCount.
     */
    protected LoadMoreAdapter wrapperAdapter;
    /**
     * 列表查询参数
     **/
    protected P listParam;
    /**
     * 列表查询结果
     **/
    protected RL listResult;
    /**
     * 搜索筛选菜单
     **/
    private SlidingMenu slidingMenu;
    /**
     * Filter menu widgets, looked up on the sliding menu inside initView. They stay null if
     * initView finished early for lack of a param, so applyFilterData and the confirm branch of
     * onClick depend on initView having reached its else branch.
     */
    private FilterListChoiceView departTimeFilter;
    private FilterListChoiceView airlineFilter;
    private FilterListChoiceView departAirportFilter;
    private FilterListChoiceView arriveAirportFilter;
    private SegmentedControl airplaneTypeFilter;
    private View onlySeeDirectLayout;
    private OnOffButton onlySeeDirectButton;
    private Button confirmButton;

    /**
     * Set to false only while the confirm button flips filterButton and closes the menu, and set
     * back to true right after; onCheckedChanged also sets it to true before opening the menu.
     */
    boolean filterCheckEnabled = true;

    /**
     * Syncs the sort bar with param.sort. Values 1 and 2 are price ascending and descending, 3 and
     * 4 are time ascending and descending, and any other value clears both. The state fields and
     * the view tags always get the same number, and the tags are what onClick reads to pick the
     * next sort. A null param leaves everything unchanged.
     */
    private void updateSortButtons(FlightListParam param) {
        if (param != null) {
            // Both labels are reset to neutral text first, so only the active button shows a
            // direction.
            priceSortButton.setText("价格排序");
            timeSortButton.setText("时间排序");
            // Example: sort 2 sets priceSortState and the price tag to -1 with the down-arrow
            // icon, while the time state and tag go back to 0 with the neutral icon.
            switch (param.sort) {
                case 1:
                    priceSortState = 1;
                    priceSortButton.setTag(1);
                    priceSortButton.setText("价格从低到高");
                    priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.flight_price_sort_up_selector, 0, 0);
                    timeSortState = 0;
                    timeSortButton.setTag(0);
                    timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flight_time_sort_selector, 0,
                            0);
                    break;
                case 2:
                    priceSortState = -1;
                    priceSortButton.setTag(-1);
                    priceSortButton.setText("价格从高到低");
                    priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.flight_price_sort_down_selector, 0, 0);
                    timeSortState = 0;
                    timeSortButton.setTag(0);
                    timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flight_time_sort_selector, 0,
                            0);
                    break;
                case 3:
                    timeSortState = 1;
                    timeSortButton.setTag(1);
                    timeSortButton.setText("时间从早到晚");
                    timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flight_time_sort_up_selector, 0,
                            0);
                    priceSortState = 0;
                    priceSortButton.setTag(0);
                    priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.flight_price_sort_selector, 0, 0);
                    break;
                case 4:
                    timeSortState = -1;
                    timeSortButton.setTag(-1);
                    timeSortButton.setText("时间从晚到早");
                    timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.flight_time_sort_down_selector, 0, 0);
                    priceSortState = 0;
                    priceSortButton.setTag(0);
                    priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.flight_price_sort_selector, 0, 0);
                    break;
                default:
                    priceSortState = 0;
                    priceSortButton.setTag(0);
                    priceSortButton.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.flight_price_sort_selector, 0, 0);
                    timeSortState = 0;
                    timeSortButton.setTag(0);
                    timeSortButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flight_time_sort_selector, 0,
                            0);
                    break;
            }

        }
    }

    /**
     * Called by the LoadMoreAdapter registered in setupAdapter when another page is wanted. It
     * reuses listParam itself rather than a clone and sends ext 1, so the reply is appended in
     * onMsgSearchComplete case 1 instead of replacing the list.
     */
    @Override
    public final void loadMore() {
        if (listParam != null) {
            // The offset is the row count of the inner flight adapter, not of the wrapper the
            // ListView holds; e.g. with 20 flights loaded, the next page starts at startNum 20.
            listParam.startNum = flightAdapter.getCount();
            Request.startRequest(listParam, 1, getServiceMap(), mHandler);
        }
    }

    /**
     * Starts a fresh search with ext 0. The sort buttons show the requested sort before the reply
     * arrives; if the request fails or returns code -1 or -3, updateSortButtons(listParam) puts
     * them back to the last accepted param. Callers other than the first search pass clones, so
     * listParam is untouched until a reply is adopted.
     */
    protected void search(FlightListParam param) {
        updateSortButtons(param);
        // A new search always starts at the first row, even if the param came from earlier paging
        // that advanced startNum.
        param.startNum = 0;
        // State 5 is chosen when nothing is listed yet and state 6 when rows are already shown, so
        // an existing list can stay on screen while the new request runs.
        if (flightAdapter == null || flightAdapter.isEmpty()) {
            stateHelper.setState(5);
        } else {
            stateHelper.setState(6);
        }
        Request.startRequest(param, 0, getServiceMap(), mHandler);
    }

    /**
     * Replies are matched against this value by identity in onMsgSearchComplete and onNetError;
     * replies for any other service go only to the base class handlers.
     */
    protected abstract ServiceMap getServiceMap();

    /**
     * Must run after the views are bound. It restores the param, result, sort states and retry tag
     * from myBundle and closes the screen if no param is found. Otherwise it sets up the
     * right-hand filter menu and the listeners. With a saved result the list shows at once;
     * without one, the menu and sort controls are locked and the first search is sent, and
     * onMsgSearchComplete case 0 unlocks them.
     */
    protected final void initView() {
        setBehindContentView(R.layout.flight_filter);
        if (myBundle != null) {
            // The current field values serve as defaults when the keys are missing; the keys match
            // those written in onSaveInstanceState.
            priceSortState = myBundle.getInt("priceSortTag", priceSortState);
            timeSortState = myBundle.getInt("timeSortTag", timeSortState);
            // Unchecked casts: the bundle must hold objects of the subclass's P and RL types.
            listParam = (P) myBundle.getSerializable("flightListParam");
            listResult = (RL) myBundle.getSerializable("flightListResult");
            Serializable tag = myBundle.getSerializable("btnRetry.tag");
            retryButton.setTag(tag);
        }
        // Without a query there is nothing to list, so the activity finishes instead of showing an
        // empty page.
        if (listParam == null) {
            finish();
        } else {
            slidingMenu = getSlidingMenu();
            slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
            slidingMenu.setShadowDrawable(R.drawable.shadow);
            // This dip-based width is set after the resource width on the line above, so 5dp is
            // the width in effect.
            slidingMenu.setShadowWidth(BitmapHelper.dip2px(this, 5.0F));
            slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            slidingMenu.setMode(SlidingMenu.RIGHT);
            // This touch mode is replaced a few lines below or in setupAdapter, depending on
            // whether filter data is available.
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            slidingMenu.setBehindScrollScale(0);
            slidingMenu.setFadeEnabled(false);
            slidingMenu.setOnClosedListener(new SeasonSellingView(this));
            // The menu widgets are found on the sliding menu, not on the main content, because
            // they belong to the flight_filter layout set as the behind view above.
            confirmButton = (Button) slidingMenu.findViewById(R.id.tv_sure);
            departTimeFilter = (FilterListChoiceView) slidingMenu.findViewById(R.id.departTimeFilter);
            airlineFilter = (FilterListChoiceView) slidingMenu.findViewById(R.id.airlineFilter);
            airplaneTypeFilter = (SegmentedControl) slidingMenu.findViewById(R.id.airplaneTypeFilter);
            departAirportFilter = (FilterListChoiceView) slidingMenu.findViewById(R.id.departAirportFilter);
            arriveAirportFilter = (FilterListChoiceView) slidingMenu.findViewById(R.id.arriveAirportFilter);
            onlySeeDirectLayout = slidingMenu.findViewById(R.id.ll_only_see_direct);
            onlySeeDirectButton = (OnOffButton) slidingMenu.findViewById(R.id.only_see_direct);
            confirmButton.setOnClickListener(new ActivityClickListener(this));

            // Built before any setState call; the search fired below already needs it.
            stateHelper = new PageStateController(this, listView, loadingContainer, networkFailedView,
                    filterFailedText, loadingView, (byte) 0);
            priceSortButton.setOnTouchListener(this);
            // Tags start from the restored sort states, so onClick's next-sort choice is correct
            // even before the first reply.
            priceSortButton.setTag(priceSortState);
            timeSortButton.setOnTouchListener(this);
            timeSortButton.setTag(timeSortState);
            filterButton.setOnCheckedChangeListener(this);
            priceSortButton.setOnClickListener(new ActivityClickListener(this));
            timeSortButton.setOnClickListener(new ActivityClickListener(this));
            retryButton.setOnClickListener(new ActivityClickListener(this));
            // Without a restored result the list has to be fetched, and the sort and filter
            // controls stay disabled until onMsgSearchComplete case 0 re-enables them.
            if (listResult == null) {
                slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);// 拿不到数据之前不允许弹出搜索菜单
                if (listParam != null) {
                    priceSortButton.setEnabled(false);
                    timeSortButton.setEnabled(false);
                    filterButton.setEnabled(false);
                    search(listParam);
                }
            } else {
                // After recreation with a saved result, the list is shown directly and no request
                // is sent.
                stateHelper.setState(1);
                setupAdapter();
            }
        }
    }

    /**
     * 应用解析后的过滤菜单数据到UI
     */
    protected final void applyFilterData() {
        // Requires a result with non-null data. Copies each filter option list into its menu
        // widget and decides which entries appear selected. Voice searches take the selection from
        // each option's vSelected flag; other searches parse it back out of listParam's filter
        // strings, which onClick builds in the same formats. Index 0 is the 不限 entry added by
        // addUnlimitedOptions, so it is the fallback whenever nothing matches.
        if (listResult != null && listResult.getData().filter != null) {
            FlightListData data = listResult.getData();
            Filter filter = listResult.getData().filter;
            // The direct-only switch shows for mixway data or international results. The reply's
            // isOneway sets it, and listParam.more follows it: 0 when checked, 1 when not, the
            // same mapping onClick compares against.
            if (data instanceof FlightMixwayListResult.FlightMixwayListData || data.isInter) {
                onlySeeDirectLayout.setVisibility(View.VISIBLE);
                onlySeeDirectButton.setChecked(data.isOneway);// 是否仅搜索直飞
                listParam.more = onlySeeDirectButton.isChecked() ? 0 : 1;
            } else {
                onlySeeDirectLayout.setVisibility(View.GONE);
            }
            if (listParam.voiceSearch) {
                // 语音搜索的过滤数据从过滤菜单数据中根据其选择状态提取
                if (filter.timeArea != null) {
                    // Labels are taken in list order, and the positions of entries whose vSelected
                    // is 1 become the selection.
                    ArrayList<String> datas = new ArrayList<String>();
                    ArrayList<Integer> indices = new ArrayList<Integer>();
                    for (int i = 0; i < filter.timeArea.size(); i++) {
                        Filter.TimeArea timeArea = filter.timeArea.get(i);
                        datas.add(timeArea.des);
                        if (timeArea.vSelected == 1) {
                            indices.add(i);
                        }
                    }
                    // 没选项 或者 全选 等同于 不限
                    if ((indices.isEmpty() || indices.size() == 4)) {
                        // Example: if entries 1, 2, 3 and 4 are flagged, the index list has size 4
                        // and is replaced by [0], so only 不限 shows as selected.
                        indices.clear();
                        indices.add(0);
                    }
                    departTimeFilter.setDatas(datas.toArray(new String[] {}), indices.toArray(new Integer[] {}));
                }

                if (filter.planeDesc != null) {
                    ArrayList<String> datas = new ArrayList<String>();
                    // If several plane entries are flagged, the last flagged index wins; with none
                    // flagged, index 0 stays checked.
                    int checkedIndex = 0;
                    for (int i = 0; i < filter.planeDesc.size(); i++) {
                        Filter.PlaneDesc planeDesc = filter.planeDesc.get(i);
                        datas.add(planeDesc.des);
                        if (planeDesc.vSelected == 1) {
                            checkedIndex = i;
                        }
                    }
                    airplaneTypeFilter.setTabArray(datas.toArray(new String[] {}), 1);
                    airplaneTypeFilter.setCheck(checkedIndex);
                }

                if (filter.aline != null) {
                    ArrayList<String> datas = new ArrayList<String>();
                    ArrayList<Integer> indices = new ArrayList<Integer>();
                    for (int i = 0; i < filter.aline.size(); i++) {
                        Filter.Airline aline = filter.aline.get(i);
                        datas.add(aline.fullName);
                        if (aline.vSelected == 1) {
                            indices.add(i);
                        }
                    }
                    // An airline list with no flagged entry selects index 0 instead of leaving the
                    // widget with no selection; the two airport blocks below do the same.
                    if (indices.isEmpty()) {
                        indices.add(0);
                    }
                    airlineFilter.setDatas(datas.toArray(new String[] {}), indices.toArray(new Integer[] {}));
                }
                if (filter.depAirport != null) {
                    ArrayList<String> datas = new ArrayList<String>();
                    ArrayList<Integer> indices = new ArrayList<Integer>();
                    for (int i = 0; i < filter.depAirport.size(); i++) {
                        Filter.DepartAirport depAir = filter.depAirport.get(i);
                        datas.add(depAir.des);
                        if (depAir.vSelected == 1) {
                            indices.add(i);
                        }
                    }
                    if (indices.isEmpty()) {
                        indices.add(0);
                    }
                    departAirportFilter.setDatas(datas.toArray(new String[] {}), indices.toArray(new Integer[] {}));
                }
                if (filter.arrAirport != null) {
                    ArrayList<String> datas = new ArrayList<String>();
                    ArrayList<Integer> indices = new ArrayList<Integer>();
                    for (int i = 0; i < filter.arrAirport.size(); i++) {
                        Filter.ArriveAirport arrAir = filter.arrAirport.get(i);
                        datas.add(arrAir.des);
                        if (arrAir.vSelected == 1) {
                            indices.add(i);
                        }
                    }
                    if (indices.isEmpty()) {
                        indices.add(0);
                    }
                    arriveAirportFilter.setDatas(datas.toArray(new String[] {}), indices.toArray(new Integer[] {}));
                }
            } else {
                // Non-voice path: these strings hold the choices of the last accepted query, in
                // the formats onClick produces: time values and airport values joined by |,
                // airlines as name,code pairs joined by |.
                String timeArea = listParam.timeArea;// 时间区间
                String planeDesc = listParam.planeDesc;// 机型
                String airLine = listParam.airLine;// 航司筛选条件，名称+代码
                String depAirport = listParam.depAirport;// 出发机场筛选条件
                String arrAirport = listParam.arrAirport;// 到达机场筛选条件

                if (filter != null && filter.timeArea != null) {
                    List<String> timeArear = new ArrayList<String>(filter.timeArea.size());
                    for (Filter.TimeArea t : filter.timeArea) {
                        timeArear.add(t.des);
                    }
                    List<Integer> toSelects = new ArrayList<Integer>();
                    if (!TextUtils.isEmpty(timeArea)) {
                        // Example: "1|3" yields [1,3] and selects every time entry whose value is
                        // 1 or 3; a piece that is not a number prints its stack trace and is
                        // skipped.
                        if (timeArea.contains("|")) {
                            String[] split = timeArea.split("\\|");
                            for (int i = 0; i < split.length; i++) {
                                try {
                                    toSelects.add(Integer.parseInt(split[i]));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                toSelects.add(Integer.parseInt(timeArea));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Entries are matched by value, not by position, so a selection still lands on
                    // the right entries if the option list has a different order.
                    List<Integer> selected = new ArrayList<Integer>();
                    for (int i = 0; i < filter.timeArea.size(); i++) {
                        if (toSelects.contains(filter.timeArea.get(i).value)) {
                            selected.add(i);
                        }
                    }
                    if (selected.isEmpty()) {
                        selected.add(0);
                    }
                    departTimeFilter.setDatas(timeArear.toArray(new String[timeArear.size()]),
                            selected.toArray(new Integer[selected.size()]));
                }

                if (filter != null && filter.planeDesc != null) {
                    List<String> planes = new ArrayList<String>(filter.planeDesc.size());
                    for (Filter.PlaneDesc p : filter.planeDesc) {
                        planes.add(p.des);
                    }
                    airplaneTypeFilter.setTabArray(planes.toArray(new String[planes.size()]), 1);
                    
                    // planeDesc is parsed inside the loop. If it is empty or not a number, every
                    // parse fails and the 不限 tab at index 0 stays checked; otherwise the first
                    // entry with that value is checked.
                    int checkedIndex = 0;
                    for (int i = 0; i < filter.planeDesc.size(); i++) {
                        Filter.PlaneDesc p = filter.planeDesc.get(i);
                        try {
                            int type = Integer.parseInt(planeDesc);
                            if (p.value == type) {
                                checkedIndex = i;
                                break;
                            }
                        } catch (NumberFormatException e) {}
                    }
                    airplaneTypeFilter.setCheck(checkedIndex);
                }

                if (filter != null && filter.aline != null) {
                    List<String> airlinear = new ArrayList<String>(filter.aline.size());
                    for (Filter.Airline al : filter.aline) {
                        airlinear.add(al.fullName);
                    }
                    // Only the code after the first comma is used for matching. Example: "A,x|B,y"
                    // gives codes [x,y]. A piece without a comma is ignored, and a piece with more
                    // commas uses the text between the first and second comma.
                    List<String> airs = new ArrayList<String>();
                    if (!TextUtils.isEmpty(airLine)) {
                        if (airLine.contains("|")) {
                            String[] split = airLine.split("\\|");
                            for (int i = 0; i < split.length; i++) {
                                if (split[i].contains(",")) {// 以","分隔名称和代码
                                    airs.add(split[i].split(",")[1]);
                                }
                            }
                        } else {
                            if (airLine.contains(",")) {
                                airs.add(airLine.split(",")[1]);
                            }
                        }
                    }
                    List<Integer> toSelects = new ArrayList<Integer>();
                    for (int i = 0; i < filter.aline.size(); i++) {
                        if (airs.contains(filter.aline.get(i).code)) {
                            toSelects.add(i);
                        }
                    }
                    if (toSelects.isEmpty()) {
                        toSelects.add(0);
                    }
                    airlineFilter.setDatas(airlinear.toArray(new String[airlinear.size()]),
                            toSelects.toArray(new Integer[toSelects.size()]));
                }

                // If the departure airport list is missing or empty, the widget's parent row is
                // hidden. addUnlimitedOptions also skips empty airport lists, so such a list never
                // gains a lone 不限 entry.
                if (filter != null && !QArrays.isEmpty(filter.depAirport)) {
                    List<String> dairs = new ArrayList<String>(filter.depAirport.size());
                    for (Filter.DepartAirport d : filter.depAirport) {
                        dairs.add(d.des);
                    }
                    List<String> dap = new ArrayList<String>();
                    if (!TextUtils.isEmpty(depAirport)) {
                        // Airport values are compared as whole strings; e.g. "p|q" selects the
                        // entries whose value is p or q.
                        if (depAirport.contains("|")) {
                            String[] split = depAirport.split("\\|");
                            for (int i = 0; i < split.length; i++) {
                                dap.add(split[i]);
                            }
                        } else {
                            dap.add(depAirport);
                        }
                    }
                    List<Integer> dapp = new ArrayList<Integer>();
                    for (int i = 0; i < filter.depAirport.size(); i++) {
                        if (dap.contains(filter.depAirport.get(i).value)) {
                            dapp.add(i);
                        }
                    }
                    if (dapp.isEmpty()) {
                        dapp.add(0);
                    }
                    departAirportFilter.setDatas(dairs.toArray(new String[dairs.size()]),
                            dapp.toArray(new Integer[dapp.size()]));
                    ((View) departAirportFilter.getParent()).setVisibility(View.VISIBLE);
                } else {
                    ((View) departAirportFilter.getParent()).setVisibility(View.GONE);
                }
                // Mirrors the departure block for arrival airports, including hiding the row when
                // the list is empty.
                if (filter != null && !QArrays.isEmpty(filter.arrAirport)) {
                    List<String> aairs = new ArrayList<String>(filter.arrAirport.size());
                    for (Filter.ArriveAirport a : filter.arrAirport) {
                        aairs.add(a.des);
                    }

                    List<String> aap = new ArrayList<String>();
                    if (!TextUtils.isEmpty(arrAirport)) {
                        if (arrAirport.contains("|")) {
                            String[] split = arrAirport.split("\\|");
                            for (int i = 0; i < split.length; i++) {
                                aap.add(split[i]);
                            }
                        } else {
                            aap.add(arrAirport);
                        }
                    }
                    List<Integer> aapp = new ArrayList<Integer>();
                    for (int i = 0; i < filter.arrAirport.size(); i++) {
                        if (aap.contains(filter.arrAirport.get(i).value)) {
                            aapp.add(i);
                        }
                    }
                    if (aapp.isEmpty()) {
                        aapp.add(0);
                    }
                    arriveAirportFilter.setDatas(aairs.toArray(new String[aairs.size()]),
                            aapp.toArray(new Integer[aapp.size()]));
                    ((View) arriveAirportFilter.getParent()).setVisibility(View.VISIBLE);
                } else {
                    ((View) arriveAirportFilter.getParent()).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置当前返回的航班列表数据到适配器上
     */
    protected void setupAdapter() {
        // Creates fresh adapters from the current result on every call. A missing result or flight
        // list gives an empty adapter, and isInter falls back to false. listParam must be set,
        // because its cities are read for the ad adapter.
        flightAdapter = new FlightListAdapter(this, listResult != null && listResult.getData().getFlights() != null ? listResult.getData().getFlights() : new ArrayList<Flight>(0), listResult != null && listResult.getData() != null ? listResult.getData().isInter : false);
        // Nesting order matters: flightAdapter is innermost, so loadMore's offset counts only
        // flights, while the ListView holds the load-more wrapper. The total count is tcount, or 0
        // when there is no result.
        wrapperAdapter = new LoadMoreAdapter(this, new AdInsertAdapter(flightAdapter, this, AdType.FLIGHT_SEARCH, listParam.depCity, listParam.arrCity), listResult != null ? listResult.getData().tcount : 0);
        wrapperAdapter.setOnLoadMoreListener(this);
        listView.setAdapter(wrapperAdapter);
        if (listResult != null && listResult.getData().filter != null) {// 能拿到过滤菜单数据时不限制点击事件，否则过滤菜单打不开
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
            applyFilterData();
        } else {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
        // The sort bar is redrawn from listParam, which at this point is the param of the accepted
        // reply.
        updateSortButtons(listParam);
    }

    /**
     * <p>
     * 每次提取到过滤菜单后调用此方法，在各过滤项的首位加入“不限”选项（出发、到达机场仅在非空时加入）。
     * <p>
     * 例如原始结果为<br>
     * time:[早,中,晚]<br>
     * plane:[大,中,小]<br>
     * line:[南航,海航]<br>
     * dep:[北京,上海]<br>
     * arr:[广州,深圳]<br>
     * 则调用此方法之后，改为<br>
     * time:[不限,早,中,晚]<br>
     * plane:[不限,大,中,小]<br>
     * line:[不限,南航,海航]<br>
     * dep:[不限,北京,上海]<br>
     * arr:[不限,广州,深圳]<br>
     */
    protected final void addUnlimitedOptions() {
        // Changes the option lists inside listResult in place, so it must run after listResult is
        // set and before applyFilterData reads them; it is called after every adopted or appended
        // reply. The contains checks stop a repeated call from adding a second 不限 entry, to the
        // extent each type's equals matches the new instance. The time, plane and airline lists
        // are used without null checks, so they must exist whenever filter does.
        if (listResult != null && listResult.getData().filter != null) {
            Filter.TimeArea time = new Filter.TimeArea();
            time.des = "不限";
            // The 不限 entries carry value 0 or an empty code or value. onClick skips time value 0
            // and empty airline codes and airport values, so choosing 不限 there sends an empty
            // condition; the plane choice is sent as its value, so 不限 becomes "0".
            time.value = 0;
            if (!listResult.getData().filter.timeArea.contains(time)) {
                listResult.getData().filter.timeArea.add(0, time);
            }
            Filter.PlaneDesc plane = new Filter.PlaneDesc();
            plane.des = "不限";
            plane.value = 0;
            if (!listResult.getData().filter.planeDesc.contains(plane)) {
                listResult.getData().filter.planeDesc.add(0, plane);
            }
            Filter.Airline line = new Filter.Airline();
            line.fullName = "不限";
            line.code = "";
            if (!listResult.getData().filter.aline.contains(line)) {
                listResult.getData().filter.aline.add(0, line);
            }
            Filter.DepartAirport dep = new Filter.DepartAirport();
            dep.des = "不限";
            dep.value = "";
            if (!QArrays.isEmpty(listResult.getData().filter.depAirport) && !listResult.getData().filter.depAirport.contains(dep)) {
                listResult.getData().filter.depAirport.add(0, dep);
            }
            Filter.ArriveAirport arr = new Filter.ArriveAirport();
            arr.des = "不限";
            arr.value = "";
            if (!QArrays.isEmpty(listResult.getData().filter.arrAirport) && !listResult.getData().filter.arrAirport.contains(arr)) {
                listResult.getData().filter.arrAirport.add(0, arr);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only filterButton is handled. Without filter data the button still flips but the menu
        // stays closed. The confirm branch of onClick removes this listener while it toggles the
        // button, so closing the menu from there does not come back through here.
        if (buttonView.equals(filterButton)) {
            if (listResult != null && listResult.getData().filter != null) {// 能拿到过滤菜单数据时才打开过滤菜单
                filterCheckEnabled = true;
                toggleSlidingMenu();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Sort click: the next sort comes from the current tag. Price tag 0 or -1 gives sort 1 and
        // tag 1 gives sort 2, so repeated taps go from none to ascending, descending, then
        // ascending again; the time button does the same with 3 and 4. Example: time tag 1 sends
        // sort 4. Sort 5 is only the starting value before this choice.
        if (v.equals(priceSortButton) || v.equals(timeSortButton)) {
            if (this.listParam instanceof FlightMixwayListParam) {
                // An action is logged only for mixway and roundway params.
                StatisticsUtils.getInstance().logAction(52);
            } else if (this.listParam instanceof FlightRoundwayListParam) {
                StatisticsUtils.getInstance().logAction(56);
            }
            Integer priceTag = (Integer) priceSortButton.getTag();
            Integer timeTag = (Integer) timeSortButton.getTag();
            // The clone keeps listParam describing the displayed list until the reply is accepted.
            FlightListParam param = listParam.clone();
            param.sort = 5;
            if (v.equals(priceSortButton)) {
                if (priceTag == 0 || priceTag == -1) {
                    param.sort = 1;
                } else if (priceTag == 1) {
                    param.sort = 2;
                }
            } else {
                if (timeTag == 0 || timeTag == -1) {
                    param.sort = 3;
                } else if (timeTag == 1) {
                    param.sort = 4;
                }
            }
            // With showMulti false, a code 2 reply to this request is adopted directly instead of
            // opening the confirmation dialog.
            param.setShowMulti(false);
            search(param);
        } else if (v.equals(retryButton)) {// 重试
            // The tag is the param onNetError case 0 stored after a failed first search;
            // onMsgSearchComplete sets it back to null once a list is shown.
            search((FlightListParam) v.getTag());
        } else if (v.equals(confirmButton)) {
            // The listener is removed while the button is toggled, so onCheckedChanged does not
            // toggle the menu a second time; toggleSlidingMenu then closes it once.
            filterCheckEnabled = false;
            filterButton.setOnCheckedChangeListener(null);
            filterButton.toggle();
            filterButton.setOnCheckedChangeListener(this);
            toggleSlidingMenu();
            filterCheckEnabled = true;
            // Each widget's selection is turned into the same strings applyFilterData parses. The
            // indices refer to the option lists in this result's filter, which onMsgSearchComplete
            // keeps from the first reply.
            if (this.listResult != null && this.listResult.getData() != null) {
                Filter filter = this.listResult.getData().filter;
                List<Integer> departTimeSelectedIndices = departTimeFilter.getSelectedIndices();
                // 获取时间筛选条件
                String timeAreaFilter = "";// 时间
                // Example: picking entries with values 2 and 3 builds "2|3|", and dropping the
                // trailing | gives "2|3"; picking only 不限 (value 0) gives "".
                StringBuilder timeBuilder = new StringBuilder();
                if (!departTimeSelectedIndices.isEmpty()) {
                    for (int i = 0; i < departTimeSelectedIndices.size(); i++) {
                        Filter.TimeArea time = filter.timeArea.get(departTimeSelectedIndices.get(i));
                        if (time.value != 0) {
                            timeBuilder.append(time.value + "|");
                        }
                    }
                    if (timeBuilder.length() > 0) {
                        timeBuilder.deleteCharAt(timeBuilder.length() - 1);
                    }
                }
                timeAreaFilter = timeBuilder.toString();

                String planeDescFilter = "";// 机型
                // The checked tab's value is appended to an empty string; e.g. the 不限 tab gives
                // "0".
                planeDescFilter += filter.planeDesc.get(airplaneTypeFilter.getCheckedIndex()).value;

                String airlineFilterStr = "";// 航司筛选条件，名称+代码
                List<Integer> airlineSelectedIndices = airlineFilter.getSelectedIndices();
                StringBuilder airLineBuilder = new StringBuilder();
                if (!airlineSelectedIndices.isEmpty()) {
                    for (int i = 0; i < airlineSelectedIndices.size(); i++) {
                        Filter.Airline aline = filter.aline.get(airlineSelectedIndices.get(i));
                        // Example: entries with names A and B and codes x and y produce "A,x|B,y";
                        // 不限 has an empty code and is left out.
                        if (!TextUtils.isEmpty(aline.code)) {
                            airLineBuilder.append(aline.fullName + "," + aline.code + "|");// 以","分隔名称和代码
                        }
                    }
                    if (airLineBuilder.length() > 0) {
                        airLineBuilder.deleteCharAt(airLineBuilder.length() - 1);
                    }
                }
                airlineFilterStr = airLineBuilder.toString();
                // 机场筛选
                String depAirportFilter = "";// 出发机场
                List<Integer> depAirportSelectedIndices = departAirportFilter.getSelectedIndices();
                StringBuilder depAirportBuilder = new StringBuilder();
                if (!depAirportSelectedIndices.isEmpty()) {
                    for (int i = 0; i < depAirportSelectedIndices.size(); i++) {
                        Filter.DepartAirport dap = filter.depAirport.get(depAirportSelectedIndices.get(i));
                        // Airport values are joined the same way, e.g. "p|q", and the empty 不限
                        // value is skipped.
                        if (!TextUtils.isEmpty(dap.value)) {
                            depAirportBuilder.append(dap.value + "|");
                        }
                    }
                    if (depAirportBuilder.length() > 0) {
                        depAirportBuilder.deleteCharAt(depAirportBuilder.length() - 1);
                    }
                }
                depAirportFilter = depAirportBuilder.toString();
                String arrAirportFilter = ""; // 到达机场
                List<Integer> arrAirportSelectedIndices = arriveAirportFilter.getSelectedIndices();
                StringBuilder arrAirportBuilder = new StringBuilder();
                if (!arrAirportSelectedIndices.isEmpty()) {
                    for (int i = 0; i < arrAirportSelectedIndices.size(); i++) {
                        Filter.ArriveAirport aap = filter.arrAirport.get(arrAirportSelectedIndices.get(i));
                        if (!TextUtils.isEmpty(aap.value)) {
                            arrAirportBuilder.append(aap.value + "|");
                        }
                    }
                    if (arrAirportBuilder.length() > 0) {
                        arrAirportBuilder.deleteCharAt(arrAirportBuilder.length() - 1);
                    }
                }
                arrAirportFilter = arrAirportBuilder.toString();

                // Stays 0 when the switch is hidden; otherwise 0 means direct-only is checked and
                // 1 means it is not, matching applyFilterData.
                int onlySeeDirect = 0;
                if (onlySeeDirectLayout.getVisibility() == View.VISIBLE) {
                    onlySeeDirect = onlySeeDirectButton.isChecked() ? 0 : 1;
                }
                // A new search runs only when a condition differs from the accepted param, or when
                // that param came from a voice search. Clearing voiceSearch on the clone makes
                // later menus read their selections from these strings instead of the vSelected
                // flags.
                if (listParam.voiceSearch || !listParam.timeArea.equals(timeAreaFilter)
                        || !listParam.planeDesc.equals(planeDescFilter) || !listParam.airLine.equals(airlineFilterStr)
                        || !listParam.depAirport.equals(depAirportFilter)
                        || !listParam.arrAirport.equals(arrAirportFilter) || listParam.more != onlySeeDirect) {
                    FlightListParam param = listParam.clone();
                    param.timeArea = timeAreaFilter;
                    param.planeDesc = planeDescFilter;
                    param.airLine = airlineFilterStr;
                    param.depAirport = depAirportFilter;
                    param.arrAirport = arrAirportFilter;
                    param.more = onlySeeDirect;
                    param.voiceSearch = false;
                    param.setShowMulti(false);
                    search(param);
                    if (this.listParam instanceof FlightMixwayListParam) {
                        StatisticsUtils.getInstance().logAction(53);
                    } else if (this.listParam instanceof FlightRoundwayListParam)
                        StatisticsUtils.getInstance().logAction(57);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is marked as read before the staleness check, so its color changes even when the
        // refresh dialog appears.
        view.setBackgroundColor(getResources().getColor(R.color.ota_item_readed));
        // datatime is written at the end of every onMsgSearchComplete call. If isRefersh reports
        // it as due, a dialog is shown and no detail screen opens.
        long datetime = PreferenceUtils.getLong("datatime", 0);
        if (DateTimeUtils.isRefersh(datetime)) {
            QDlgFragBuilder.createSingleButtonDialog(getContext(), getString(R.string.notice),
                    getString(R.string.alertdialog_refersh_msg), getString(R.string.sure),
                    new RefreshDialogListener(this)).show();
        } else {
            if (!(parent.getAdapter().getItem(position) instanceof Flight)) {
                // 点击广告时模拟OnClick，使其能跳转到广告指定的页面
                view.performClick();
            } else {
                // A flight row leads to one of several detail screens, chosen by isInter and by
                // which leg fields the flight carries.
                Flight flight = (Flight) parent.getAdapter().getItem(position);
                flight.isReaded = true;
                // International: finfo marks a one-way or transfer itinerary, and ginfos with
                // binfos a round trip. Type 1 opens the multiway screen with a transfer city; type
                // 0 opens the one-way or round-trip screen.
                if (listResult.getData().isInter) {
                    if (!QArrays.isEmpty(flight.finfo)) {
                        if (flight.type == 0) {
                            // 国际单程
                            FlightOwDetailParam oWayDetailParam = new FlightOwDetailParam();
                            oWayDetailParam.depCity = listParam.depCity;
                            oWayDetailParam.arrCity = listParam.arrCity;
                            oWayDetailParam.airCode = flight.flightKey;
                            oWayDetailParam.goDate = listParam.goDate;
                            oWayDetailParam.searchId = listResult.getData().searchId;
                            // This cast requires the reply data to be FlightMixwayListData.
                            oWayDetailParam.minPrice = ((FlightMixwayListResult.FlightMixwayListData) listResult
                                    .getData()).nowMinPrice;
                            // feedLog encodes page and row: with count 20, position 45 gives
                            // "2,5". count must be non-zero.
                            oWayDetailParam.feedLog = position / listParam.count + "," + position % listParam.count;
                            oWayDetailParam.isInter = 1;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("flightOwDetailParam", oWayDetailParam);
                            bundle.putSerializable("flight", flight);
                            // With one leg, codeShare 1 opens the codeshare screen and anything
                            // else the normal one-way screen; two legs always open the one-way
                            // screen; any other leg count opens nothing.
                            if (flight.finfo.size() == 1) {
                                if (flight.finfo.get(0).codeShare == 1) {
                                    qStartActivity(FlightShareOtaListActivity.class, bundle);// 航司联营
                                } else {
                                    qStartActivity(FlightOnewayOtaListActivity.class, bundle);
                                }
                            } else if (flight.finfo.size() == 2) {
                                qStartActivity(FlightOnewayOtaListActivity.class, bundle);
                            }
                        } else if (flight.type == 1) {
                            FlightMwDetailParam mwDetailParam = new FlightMwDetailParam();
                            mwDetailParam.depCity = listParam.depCity;
                            mwDetailParam.arrCity = listParam.arrCity; // 到达城市
                            // The transfer city is the arrival city of the first leg.
                            mwDetailParam.transCity = flight.finfo.get(0).arrCity; // 中转城市
                            mwDetailParam.airCode = flight.flightKey;
                            mwDetailParam.goDate = listParam.goDate;
                            mwDetailParam.feedLog = String.valueOf(position);
                            mwDetailParam.isInter = 1;
                            mwDetailParam.minPrice = flight.minPrice;
                            FlightMultiwayOtaListActivity.start(this, flight, mwDetailParam);
                        }
                    } else if (!QArrays.isEmpty(flight.ginfos) && !QArrays.isEmpty(flight.binfos)) {
                        if (flight.type == 0) {
                            FlightRwDetailParam rwDetailParam = new FlightRwDetailParam();
                            rwDetailParam.depCity = listParam.depCity;
                            rwDetailParam.arrCity = listParam.arrCity;
                            rwDetailParam.airCode = flight.flightKey;
                            rwDetailParam.goDate = listParam.goDate;
                            // The round-trip branches cast listParam to FlightRoundwayListParam to
                            // read backDate, so they need a round-trip query.
                            rwDetailParam.backDate = ((FlightRoundwayListParam) listParam).backDate;
                            rwDetailParam.searchId = listResult.getData().searchId;
                            rwDetailParam.feedLog = String.valueOf(position);
                            rwDetailParam.feedLog = position / listParam.count + "," + position % listParam.count;
                            rwDetailParam.isInter = 1;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("flightRwDetailParam", rwDetailParam);
                            bundle.putSerializable("flight", flight);
                            qStartActivity(FlightRoundwayOtaListActivity.class, bundle);
                        } else if (flight.type == 1) {
                            FlightMwDetailParam mwDetailParam = new FlightMwDetailParam();
                            mwDetailParam.depCity = listParam.depCity;
                            mwDetailParam.arrCity = listParam.arrCity;
                            mwDetailParam.transCity = flight.ginfos.get(0).arrCity; // 中转城市
                            mwDetailParam.airCode = flight.flightKey;
                            mwDetailParam.goDate = listParam.goDate;
                            mwDetailParam.backDate = ((FlightRoundwayListParam) listParam).backDate;
                            mwDetailParam.searchId = listResult.getData().searchId;
                            mwDetailParam.feedLog = String.valueOf(position);
                            mwDetailParam.isInter = 1;
                            mwDetailParam.minPrice = flight.minPrice;
                            FlightMultiwayOtaListActivity.start(this, flight, mwDetailParam);
                        }

                    }
                } else {
                    // Domestic: binfo2 marks a transfer itinerary, back marks a round trip, and
                    // otherwise the flight is one-way.
                    if (flight.binfo2 != null) {
                        // 中转跳转
                        FlightMwDetailParam mwDetailParam = new FlightMwDetailParam();
                        mwDetailParam.depCity = listParam.depCity;
                        mwDetailParam.arrCity = listParam.arrCity; // 到达城市
                        mwDetailParam.transCity = flight.transCity; // 中转城市
                        // airCode joins both leg codes with /, taken from binfo1 and binfo2 or,
                        // failing that, from a two-entry finfo; e.g. legs X1 and Y2 give "X1/Y2".
                        if (flight.binfo1 != null && flight.binfo2 != null) {
                            mwDetailParam.airCode = flight.binfo1.airCode + "/" + flight.binfo2.airCode;
                            mwDetailParam.mainCarrierShortName1 = flight.binfo1.mainCarrierShortName;
                            mwDetailParam.mainCarrierShortName2 = flight.binfo2.mainCarrierShortName;
                        } else if (!QArrays.isEmpty(flight.finfo) && flight.finfo.size() == 2) {
                            mwDetailParam.airCode = flight.finfo.get(0).airCode + "/" + flight.finfo.get(1).airCode;
                            mwDetailParam.mainCarrierShortName1 = flight.finfo.get(0).mainCarrierShortName;
                            mwDetailParam.mainCarrierShortName2 = flight.finfo.get(1).mainCarrierShortName;
                        }
                        mwDetailParam.goDate = listParam.goDate;
                        mwDetailParam.feedLog = String.valueOf(position);
                        mwDetailParam.isInter = 0;
                        FlightMultiwayOtaListActivity.start(this, flight, mwDetailParam);
                    } else if (flight.back != null) {
                        // 往返跳转
                        FlightRwDetailParam rwDetailParam = new FlightRwDetailParam();
                        rwDetailParam.depCity = listParam.depCity;
                        rwDetailParam.arrCity = listParam.arrCity;
                        // The round-trip airCode joins the outbound and return codes with _, e.g.
                        // "X1_Y2".
                        rwDetailParam.airCode = flight.go.airCode + "_" + flight.back.airCode;
                        rwDetailParam.goDate = listParam.goDate;
                        rwDetailParam.backDate = ((FlightRoundwayListParam) listParam).backDate;
                        rwDetailParam.searchId = listResult.getData().searchId;
                        rwDetailParam.mainCarrierShortName1 = flight.go.mainCarrierShortName; // 主承运方名1
                        rwDetailParam.mainCarrierShortName2 = flight.back.mainCarrierShortName; // 主承运方名2
                        rwDetailParam.feedLog = String.valueOf(position);
                        rwDetailParam.feedLog = position / listParam.count + "," + position % listParam.count;
                        rwDetailParam.isInter = 0;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("flightRwDetailParam", rwDetailParam);
                        bundle.putSerializable("flight", flight);
                        qStartActivity(FlightRoundwayOtaListActivity.class, bundle);
                    } else {
                        // 单程
                        FlightInfo binfo = flight.binfo;
                        FlightOwDetailParam oWayDetailParam = new FlightOwDetailParam();
                        oWayDetailParam.depCity = listParam.depCity;
                        oWayDetailParam.arrCity = listParam.arrCity;
                        oWayDetailParam.airCode = binfo.airCode;
                        oWayDetailParam.goDate = listParam.goDate;
                        oWayDetailParam.searchId = listResult.getData().searchId;
                        // Like the international one-way case, this cast needs
                        // FlightMixwayListData.
                        oWayDetailParam.minPrice = ((FlightMixwayListResult.FlightMixwayListData) listResult.getData()).nowMinPrice;
                        oWayDetailParam.mainCarrierShortName = binfo.mainCarrierShortName;
                        oWayDetailParam.feedLog = position / listParam.count + "," + position % listParam.count;
                        oWayDetailParam.isInter = 0;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("flightOwDetailParam", oWayDetailParam);
                        bundle.putSerializable("flight", flight);
                        // 判断跳转到联营界面还是普通界面
                        if (oWayDetailParam.isInter == 0) {
                            // 国内
                            if (flight.binfo.codeShare == 1) {
                                qStartActivity(FlightShareOtaListActivity.class, bundle);
                            } else {
                                qStartActivity(FlightOnewayOtaListActivity.class, bundle);
                            }
                        } else {
                            // 国际
                            if (flight.finfo.get(0).codeShare == 1) {
                                qStartActivity(FlightShareOtaListActivity.class, bundle);
                            } else {
                                qStartActivity(FlightOnewayOtaListActivity.class, bundle);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Only replies for this screen's service are handled here; the base handler has already
        // run for every reply.
        if (param.key == getServiceMap()) {
            // A reply without data is treated as a failed search for both fresh and load-more
            // requests: the error state is shown and nothing else changes.
            if (((FlightListResult) param.result).getData() != null) {
                if (!TextUtils.isEmpty(((FlightListResult) param.result).getData().interNotice)) {
                    tipsLayout.setVisibility(View.VISIBLE);
                    tipsText.setText(((FlightListResult) param.result).getData().interNotice);
                } else {
                    tipsLayout.setVisibility(View.GONE);
                }
            }else {
                filterFailedText.setText(R.string.flight_search_failed);
                stateHelper.setState(2);
                return;
            }
            // The current filter is kept in preference to the reply's, so the menu keeps the
            // option lists of the first reply even after a filtered search narrows the flights;
            // the reply's filter is used only while no current filter exists.
            Filter filter = listResult != null && listResult.getData() != null && listResult.getData().filter != null ? listResult.getData().filter : ((FlightListResult) param.result).getData().filter;
            // ext is 0 for requests sent by search and 1 for those sent by loadMore.
            switch ((Integer) param.ext) {
                case 0:
                    /** 航班搜索 **/
                    switch (param.result.bstatus.code) {
                    // Codes -1 and -3 keep the previous param and result and only empty the flight
                    // list; every other code adopts the response, except code 2 with showMulti set,
                    // which waits for the dialog below.
                    case -1:
                    case -3:
                        updateSortButtons(listParam); // 重置排序按钮状态
                        if (listResult != null && listResult.getData().getFlights() != null) {
                            listResult.getData().getFlights().clear();
                        }
                        break;
                    default:
                        // Code 2 with showMulti set is left pending: nothing is adopted here, and
                        // the dialog below receives the reply and the kept filter.
                        if (param.result.bstatus.code == 2 && ((FlightListParam) param.param).isShowMulti()) {
                            break;
                        }
                        this.listParam = (P) param.param;
                        this.listResult = (RL) param.result;
                        this.listResult.getData().filter = filter;
                        addUnlimitedOptions();
                        break;
                    }
                    // Code 2 without showMulti, as sent after sort and filter clicks, is adopted
                    // here and then shown like any other reply.
                    if (param.result.bstatus.code == 2) {
                        if (((FlightListParam) param.param).isShowMulti()) {
                            // The dialog's yes action is a MultiResultConfirmListener given this
                            // reply and the kept filter; its no action is a MapRouteHelper.
                            QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice),
                                    param.result.bstatus.des, "是", new MultiResultConfirmListener(this, param, filter),
                                    "否", new MapRouteHelper(this)).show();

                        } else {
                            this.listParam = (P) param.param;
                            this.listResult = (RL) param.result;
                            this.listResult.getData().filter = filter;
                            addUnlimitedOptions();
                            // A non-empty flight list clears the retry tag; an empty one shows the
                            // filter-failed text when a param exists.
                            if (this.listResult != null && !QArrays.isEmpty(this.listResult.getData().getFlights())) {
                                stateHelper.setState(1);
                                retryButton.setTag(null);
                            } else {
                                stateHelper.setState(2);
                                if (listParam != null) {
                                    filterFailedText.setText(R.string.flight_filter_failed);
                                } else {
                                    filterFailedText.setText(R.string.flight_search_failed);
                                }
                            }
                            setupAdapter();
                        }
                    } else {
                        // This branch also covers codes -1 and -3, whose flight list was just
                        // cleared, so they end in state 2 with the failure text and an empty
                        // adapter.
                        if (this.listResult != null && !QArrays.isEmpty(this.listResult.getData().getFlights())) {
                            stateHelper.setState(1);
                            retryButton.setTag(null);
                        } else {
                            stateHelper.setState(2);
                            if (listParam != null) {
                                filterFailedText.setText(R.string.flight_filter_failed);
                            } else {
                                filterFailedText.setText(R.string.flight_search_failed);
                            }
                        }
                        setupAdapter();
                    }
                    // The accepted param gets showMulti back, so loadMore and later clones start
                    // from true until a sort or filter click clears it again. The controls
                    // disabled in initView are re-enabled here whatever the status code was.
                    listParam.setShowMulti(true);
                    priceSortButton.setEnabled(true);
                    timeSortButton.setEnabled(true);
                    filterButton.setEnabled(true);
                    break;
                case 1:
                    /** 加载更多 **/
                    listParam = (P) param.param;
                    FlightListResult loadMoreResult = (FlightListResult) param.result;
                    List<Flight> flightsn = listResult.getData().getFlights();
                    flightsn.addAll(loadMoreResult.getData().getFlights());
                    listResult = (RL) loadMoreResult.clone();
                    listResult.getData().setFlightsData(flightsn);
                    wrapperAdapter.setTotalCount(listResult.getData().tcount);
                    listResult.getData().filter = filter;
                    addUnlimitedOptions();
                    break;
                default:
                    break;
            }
        }
        // Records the time of every completed reply, for any service; onItemClick reads it to
        // decide whether to ask for a refresh.
        PreferenceUtils.putLong("datatime", new Date().getTime());
    }

    @Override
    public void onNetError(NetworkParam param, int netFailStatus) {
        // Failures of this screen's fresh searches are handled here without the base handler;
        // load-more failures and other ext values also pass to it.
        if (param.key == getServiceMap()) {
            switch ((Integer) param.ext) {
                case 0:
                    // With nothing listed, the network-failed view appears and the failed param is
                    // stored on the retry button for onClick; with a list already shown, state 4
                    // is used and the list stays.
                    if (flightAdapter == null || flightAdapter.isEmpty()) {
                        stateHelper.setState(3);
                        retryButton.setTag(param.param);
                    } else {
                        stateHelper.setState(4);
                    }
                    // Undoes the sort display search set before the request, showing the sort of
                    // the last accepted param again.
                    updateSortButtons(listParam);// 重置排序按钮状态
                    break;
                case 1:
                    // A failed page marks the load-more footer as failed and returns the page to
                    // the list state. listParam keeps its advanced startNum, which loadMore
                    // recomputes before the next try.
                    wrapperAdapter.setLoadState(LoadState.FAILED);
                    stateHelper.setState(1);
                    super.onNetError(param, netFailStatus);
                    break;
                default:
                    super.onNetError(param, netFailStatus);
                    break;
            }
        } else {
            super.onNetError(param, netFailStatus);
        }
    }

    /**
     * 保存当前页面的排序状态、查询参数、查询结果以及重试按钮的标记
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written into myBundle under the keys initView reads back. The retry tag is either null
        // or a param that was itself sent as a Serializable, so the cast holds for both.
        myBundle.putInt("priceSortTag", priceSortState);
        myBundle.putInt("timeSortTag", timeSortState);
        myBundle.putSerializable("flightListParam", listParam);
        myBundle.putSerializable("flightListResult", listResult);
        myBundle.putSerializable("btnRetry.tag", (Serializable) retryButton.getTag());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Passes touches on the sort buttons to the activity's own onTouchEvent and returns its
        // result.
        return super.onTouchEvent(event);
    }
}
