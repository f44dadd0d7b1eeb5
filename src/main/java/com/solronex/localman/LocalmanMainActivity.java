/*
 * Shows a paged list of locals for one city, topped by a header of up to six service categories.
 * It keeps the chosen city in step with saved state, CitySelectionStore and a location lookup.
 * onCreate either renders a restored LocalmanHomeResult or starts a LOCALMAN_HOME request plus a
 * LOCALMAN_LOCATION request, and every reply comes back through onMsgSearchComplete. Requests sent
 * with extra 0 rebuild the list through renderHome, while loadMore sends extra 1 and its rows are
 * appended to homeResult. pendingParam holds the parameters in flight and is copied to homeParam
 * only after a successful reply, which is what onSaveInstanceState stores.
 */
package com.solronex.localman;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.localman.adapter.LocalmanHomeAdapter;
import com.solronex.localman.net.LocalmanServiceMap;
import com.solronex.localman.param.LocalmanHomeParam;
import com.solronex.localman.response.LocalmanHomeResult;
import com.solronex.localman.response.LocalmanHomeResult.ServiceCategoryData;
import com.solronex.localman.response.LocalmanLocationResult;
import com.solronex.localman.store.CitySelectionStore;
import com.solronex.model.param.BaseCommonParam;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.adapterwrapper.OnLoadMoreListener;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.TitleBarItem;

import qunar.lego.compat.BitmapHelper;

public class LocalmanMainActivity extends BaseFlipActivity implements CompoundButton.OnCheckedChangeListener,
        PullToRefreshBase.OnRefreshListener<ListView>, OnLoadMoreListener {

    public static final String MAIN_TAG = LocalmanMainActivity.class.getSimpleName();

    /**
     * Inner adapter over the reply's row list; it is replaced on every full reload and only
     * notified after a page is appended.
     */
    private LocalmanHomeAdapter homeAdapter;

    /**
     * Wraps homeAdapter, takes the server total count and the FAILED load state, and calls back
     * loadMore through setLoadMoreListener.
     */
    private LoadMoreAdapter wrapperAdapter;

    /**
     * Built in onCreate from the five state views; every showState call below goes through it, so
     * it must exist before any request or render runs.
     */
    private PageStateController stateController;

    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingContainer;// 首次加载

    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;

    @ViewInject(id = R.id.fl_loading_has_list)
    private View loadingHasListView;// 翻页时，loading

    @ViewInject(id = R.id.localman_list_info)
    private View listInfoView;

    @ViewInject(id = R.id.localman_filter_failed)
    private TextView filterFailedView;

    private View headerView;
    private TextView cityTitleText;


    @ViewInject(id = R.id.localman_list)
    private final ListView listView = null;

    /**
     * Indexed by category code minus one, so codes 1 to 6 map to entries 0 to 5; the order must
     * stay aligned with categoryDrawables.
     */
    private final int[] categoryColors = {R.color.localman_dangdimeishi,
                                          R.color.localman_kezhanlaoban,
                                          R.color.localman_zucheshifu,
                                          R.color.localman_yulefuwu,
                                          R.color.localman_techandianlaoban,
                                          R.color.localman_xiangdaobanyou};

    /**
     * Parallel to categoryColors: the same index gives the icon drawn to the left of the category
     * name.
     */
    private final int[] categoryDrawables = {R.drawable.localman_dangdimeishi,
                                             R.drawable.localman_kezhanlaoban,
                                             R.drawable.localman_zucheshifu,
                                             R.drawable.localman_yulefuwu,
                                             R.drawable.localman_techandianlaoban,
                                             R.drawable.localman_xiangdaobanyou};

    private TextView headerCityText;
    TitleBarItem localTitleItem;


    /**
     * Parameters of the last request that succeeded; it is replaced when a new city is chosen and
     * is what onSaveInstanceState stores.
     */
    LocalmanHomeParam homeParam = null;
    /**
     * Parameters of the request in flight; loadMore and the retry button resend it, and its qpage
     * is moved to nextPage after each successful reply.
     */
    private LocalmanHomeParam pendingParam = null;

    /**
     * Accumulated result, the first page plus every appended page, so a restored activity can
     * render without a network call.
     */
    private LocalmanHomeResult homeResult = null;

    /**
     * City name taken from the extras of a returned result; renderHome shows it when the reply
     * carries no city name.
     */
    private String currentCityName;

    /**
     * Location from the last LOCALMAN_LOCATION reply that had a city code; its city name fills the
     * change-city dialog message.
     */
    LocalmanLocationResult.IpInfo ipInfo;

    /**
     * 品类绑定
     */
    private void bindCategory(View categoryTextView, final ServiceCategoryData serviceCategoryData) {

        // Codes outside 1 to 6 have no color or icon, so the cell is left as it was even though
        // renderHome has already made it visible. For code 3 both lookups below read index 2.
        if (serviceCategoryData.code <= 0 || serviceCategoryData.code > 6) {
            return;
        }
        categoryTextView.setBackgroundColor(getResources().getColor(
                this.categoryColors[(serviceCategoryData.code - 1)]));
        TextView textView = (TextView) categoryTextView.findViewById(R.id.index_tv);
        // The leading space keeps a gap between the name and the icon set as a compound drawable.
        textView.setText(" "+ serviceCategoryData.name);
        Drawable leftDrawable =
                getResources().getDrawable(this.categoryDrawables[(serviceCategoryData.code - 1)]);

        // Must set bounds please attention!
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        // Set left drawable
        textView.setCompoundDrawables(leftDrawable, null, null, null);

        View itemView = categoryTextView.findViewById(R.id.index_click_view);
        // The click target is a child view inside the cell, not the cell itself, and the listener
        // is given this category's data.
        itemView.setOnClickListener(new CategoryClickListener(this, serviceCategoryData));

    }

    /**
     * Fills the title count, city labels and category header from a reply, then either builds new
     * adapters (isClear true, used for extra-0 replies and restored results) or refreshes the
     * existing ones after rows were appended. param is only checked for null.
     */
    private void renderHome(LocalmanHomeResult localmanHomeResult, LocalmanHomeParam param,
            boolean isClear) {
        // Without pagination there is no total count for the title, so nothing is redrawn at all.
        if (localmanHomeResult == null || localmanHomeResult.data == null
                || localmanHomeResult.data.pagination == null || param == null) {
            return;
        }
        // The title carries pagination.totalCount, so 12 gives 当地人(12位), and keeps localTitleItem
        // as its custom item.
        setTitleBar("当地人(" + String.valueOf(localmanHomeResult.data.pagination.totalCount) + "位)", true,
                new TitleBarItem[] {localTitleItem});
        // The fallback is written into the reply itself, so a saved homeResult keeps the name too.
        if (TextUtils.isEmpty(localmanHomeResult.data.cityName)) {
            localmanHomeResult.data.cityName = currentCityName;
        }
        cityTitleText.setText(localmanHomeResult.data.cityName);

        /**
         * 品类
         */
        if (localmanHomeResult != null && localmanHomeResult.data != null
                && localmanHomeResult.data.serviceCategory != null) {
            int size = localmanHomeResult.data.serviceCategory.size();


            // The header has two rows of three cells; the branches below choose which cells show,
            // with four and five categories split 2+2 and 2+3 and six split 3+3.
            View headerNativeIndexView1 = headerView.findViewById(R.id.native_index1);
            View headerNativeIndexView2 = headerView.findViewById(R.id.native_index2);

            View headerNativeGrid11 = headerNativeIndexView1.findViewById(R.id.native_index11);
            View headerNativeGrid12 = headerNativeIndexView1.findViewById(R.id.native_index12);
            View headerNativeGrid13 = headerNativeIndexView1.findViewById(R.id.native_index13);

            View headerNativeGrid21 = headerNativeIndexView2.findViewById(R.id.native_index21);
            View headerNativeGrid22 = headerNativeIndexView2.findViewById(R.id.native_index22);
            View headerNativeGrid23 = headerNativeIndexView2.findViewById(R.id.native_index23);


            // Three or fewer fit in row one and row two is hidden; with zero categories row one is
            // shown with its cells left as they were.
            if (size <= 3) {
                if (size == 1) {
                    headerNativeGrid11.setVisibility(View.VISIBLE);
                    headerNativeGrid12.setVisibility(View.GONE);
                    headerNativeGrid13.setVisibility(View.GONE);
                    bindCategory(headerNativeGrid11, localmanHomeResult.data.serviceCategory.get(0));
                } else if (size == 2) {
                    headerNativeGrid11.setVisibility(View.VISIBLE);
                    headerNativeGrid12.setVisibility(View.VISIBLE);
                    headerNativeGrid13.setVisibility(View.GONE);

                    bindCategory(headerNativeGrid11, localmanHomeResult.data.serviceCategory.get(0));
                    bindCategory(headerNativeGrid12, localmanHomeResult.data.serviceCategory.get(1));
                } else if (size == 3) {
                    headerNativeGrid11.setVisibility(View.VISIBLE);
                    headerNativeGrid12.setVisibility(View.VISIBLE);
                    headerNativeGrid13.setVisibility(View.VISIBLE);


                    bindCategory(headerNativeGrid11, localmanHomeResult.data.serviceCategory.get(0));
                    bindCategory(headerNativeGrid12, localmanHomeResult.data.serviceCategory.get(1));
                    bindCategory(headerNativeGrid13, localmanHomeResult.data.serviceCategory.get(2));
                }
                headerNativeIndexView1.setVisibility(View.VISIBLE);
                headerNativeIndexView2.setVisibility(View.GONE);


            } else {
                // More than six matches no branch, so both rows keep their previous state. For
                // five, items 0 and 1 go to row one and items 2 to 4 to row two.
                if (size == 4) {
                    headerNativeIndexView1.setVisibility(View.VISIBLE);
                    headerNativeIndexView2.setVisibility(View.VISIBLE);

                    headerNativeGrid11.setVisibility(View.VISIBLE);
                    headerNativeGrid12.setVisibility(View.VISIBLE);
                    headerNativeGrid13.setVisibility(View.GONE);

                    bindCategory(headerNativeGrid11, localmanHomeResult.data.serviceCategory.get(0));
                    bindCategory(headerNativeGrid12, localmanHomeResult.data.serviceCategory.get(1));

                    headerNativeGrid21.setVisibility(View.VISIBLE);
                    headerNativeGrid22.setVisibility(View.VISIBLE);
                    headerNativeGrid23.setVisibility(View.GONE);
                    bindCategory(headerNativeGrid21, localmanHomeResult.data.serviceCategory.get(2));
                    bindCategory(headerNativeGrid22, localmanHomeResult.data.serviceCategory.get(3));
                } else if (size == 5) {
                    headerNativeIndexView1.setVisibility(View.VISIBLE);
                    headerNativeIndexView2.setVisibility(View.VISIBLE);

                    headerNativeGrid11.setVisibility(View.VISIBLE);
                    headerNativeGrid12.setVisibility(View.VISIBLE);
                    headerNativeGrid13.setVisibility(View.GONE);

                    bindCategory(headerNativeGrid11, localmanHomeResult.data.serviceCategory.get(0));
                    bindCategory(headerNativeGrid12, localmanHomeResult.data.serviceCategory.get(1));

                    headerNativeGrid21.setVisibility(View.VISIBLE);
                    headerNativeGrid22.setVisibility(View.VISIBLE);
                    headerNativeGrid23.setVisibility(View.VISIBLE);
                    bindCategory(headerNativeGrid21, localmanHomeResult.data.serviceCategory.get(2));
                    bindCategory(headerNativeGrid22, localmanHomeResult.data.serviceCategory.get(3));
                    bindCategory(headerNativeGrid23, localmanHomeResult.data.serviceCategory.get(4));
                } else if (size == 6) {
                    headerNativeIndexView1.setVisibility(View.VISIBLE);
                    headerNativeIndexView2.setVisibility(View.VISIBLE);

                    headerNativeGrid11.setVisibility(View.VISIBLE);
                    headerNativeGrid12.setVisibility(View.VISIBLE);
                    headerNativeGrid13.setVisibility(View.VISIBLE);

                    bindCategory(headerNativeGrid11, localmanHomeResult.data.serviceCategory.get(0));
                    bindCategory(headerNativeGrid12, localmanHomeResult.data.serviceCategory.get(1));
                    bindCategory(headerNativeGrid13, localmanHomeResult.data.serviceCategory.get(2));

                    headerNativeGrid21.setVisibility(View.VISIBLE);
                    headerNativeGrid22.setVisibility(View.VISIBLE);
                    headerNativeGrid23.setVisibility(View.VISIBLE);
                    bindCategory(headerNativeGrid21, localmanHomeResult.data.serviceCategory.get(3));
                    bindCategory(headerNativeGrid22, localmanHomeResult.data.serviceCategory.get(4));
                    bindCategory(headerNativeGrid23, localmanHomeResult.data.serviceCategory.get(5));
                }
            }

        }

        // Reads the name after the fallback above, so a reply without a city still gets a label
        // here.
        String headerCityNameStr = localmanHomeResult.data.cityName;
        headerCityText.setText(headerCityNameStr + "优质当地人");

        // An empty page still updates the title and header but leaves the current adapters and
        // rows untouched.
        if (localmanHomeResult.data.pagination.list == null
                || localmanHomeResult.data.pagination.list.size() == 0) {
            return;
        }

        // A full reload creates fresh adapters over this reply's list, sets the item click
        // listener and switches the controller to state 1.
        if (isClear) {
            homeAdapter = new LocalmanHomeAdapter(this, mImageFetcher,
                    localmanHomeResult.data.pagination.list, true);
            wrapperAdapter = new LoadMoreAdapter(this, homeAdapter,
                    localmanHomeResult.data.pagination.totalCount);
            listView.setAdapter(wrapperAdapter);
            wrapperAdapter.setLoadMoreListener(this);
            listView.setOnItemClickListener(new ListItemClickListener(this));

            stateController.showState(1);
        }
        // For an appended page the rows were added to homeResult's list before this call, so
        // notifying redraws them.
        homeAdapter.notifyDataSetChanged();
        // Keeps the footer's total in step with the latest reply's totalCount.
        if (wrapperAdapter != null) {
            wrapperAdapter.setTotalCount(localmanHomeResult.data.pagination.totalCount);
        }

    }

    /**
     * Sends homeParam with extra 0 so its reply rebuilds the list; after the first line
     * pendingParam and homeParam are the same object.
     */
    private void requestHome() {
        pendingParam = homeParam;
        Request.startRequest(pendingParam, 0, LocalmanServiceMap.LOCALMAN_HOME, mHandler);
        stateController.showState(5);
    }

    /**
     * Called back by wrapperAdapter; sends pendingParam, whose qpage already holds nextPage from
     * the last success, with extra 1 so the reply is appended, passing the loading_more string to
     * the request.
     */
    @Override
    public final void loadMore() {
        RequestFeature[] features = {RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK,
                RequestFeature.CANCELABLE};
        Request.startRequest(pendingParam, 1, LocalmanServiceMap.LOCALMAN_HOME, mHandler,
                getString(R.string.loading_more), null);
    }

    /**
     * pendingParam and homeParam become one object with qpage reset to 1, and extra 0 makes the
     * reply replace the list.
     */
    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        pendingParam = homeParam;
        pendingParam.qpage = 1;
        Request.startRequest(pendingParam, 0, LocalmanServiceMap.LOCALMAN_HOME, mHandler);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK leave the page as it is; for request code 11, missing data
        // closes the activity.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11:
                    if (data != null) {
                        // A fresh parameter object drops the previous city's qpage, so the new
                        // city starts from its own first request.
                        homeParam = new LocalmanHomeParam();
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            this.currentCityName = bundle.getString("cityName");
                        }
                        // The city code comes from CitySelectionStore, not from the returned
                        // Intent; with none stored the activity finishes.
                        String currentCitySaved = CitySelectionStore.load("city", "");
                        if (TextUtils.isEmpty(currentCitySaved)) {
                            finish();
                            return;
                        }
                        homeParam.cityCode = currentCitySaved;
                        pendingParam = homeParam;
                        requestHome();
                    } else {
                        finish();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }


    /**
     * Serves both the title city item and the retry button, each given an ActivityClickListener in
     * onCreate.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (view.equals(localTitleItem)) {
            LocalmanCitysActivity.launch(this);
        } else if (view.equals(retryButton)) {// 重试按钮
            // Retry resends pendingParam, the request that failed, with extra 0 so a success
            // rebuilds the list.
            Request.startRequest(pendingParam, 0, LocalmanServiceMap.LOCALMAN_HOME, mHandler);
            stateController.showState(5);
        }

    }


    /**
     * Views, the title item and stateController are set up before any render or request, since
     * renderHome and requestHome use cityTitleText, headerView and stateController.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localman_main);

        mImageFetcher =
                ImageFetcherFactory.create(this, BitmapHelper.dip2px(this, 170),
                        R.drawable.loading_img);
        mImageFetcher.setLoadingImage(R.drawable.loading_img1);

        // myBundle is read with the same keys that onSaveInstanceState writes, so a restored page
        // can skip the network.
        homeResult = (LocalmanHomeResult) myBundle.getSerializable("LocalmanHomeResult");
        homeParam = (LocalmanHomeParam) myBundle.getSerializable("LocalmanHomeParam");
        // The inflated city button becomes the title bar's custom view; clicks are compared
        // against localTitleItem in onClick, not this inner view.
        View view = LayoutInflater.from(this).inflate(R.layout.localman_selectcitybtn, null);
        view.setClickable(false);
        cityTitleText = (TextView) view.findViewById(R.id.btn_city);
        localTitleItem = new TitleBarItem(this);
        localTitleItem.setCustomViewTypeItem(view);

        setTitleBar(getString(R.string.localman), true, new TitleBarItem[] {localTitleItem});
        localTitleItem.setOnClickListener(new ActivityClickListener(this));

        // Without parameters there is no city to load, so the activity closes before any view
        // setup that needs them.
        if (homeParam == null) {
            finish();
            return;
        }
        stateController = new PageStateController(this, listInfoView, loadingContainer,
                networkFailedView, filterFailedView, loadingHasListView, (byte) 0);

        // 初始化显示

        stateController.showState(5);

        // The header is added here, before renderHome sets an adapter, because ListView rejects
        // addHeaderView after setAdapter on platform versions before 4.4.
        headerView = getLayoutInflater().inflate(R.layout.localman_mainheader, null);

        headerCityText = (TextView) headerView.findViewById(R.id.localman_cityname);

        listView.addHeaderView(headerView);

        listView.setOnScrollListener(new HomeScrollListener(this));

        // A restored successful result renders at once and no location lookup is sent.
        if (homeResult != null && homeResult.bstatus.code == 0) {
            renderHome(homeResult, homeParam, true);
        } else {

            // With no city in the parameters the stored city is used if there is one; otherwise
            // nothing loads until the location reply or the city list supplies one.
            if (TextUtils.isEmpty(homeParam.cityCode)) {// 先判断是否选目的地
                if (!TextUtils.isEmpty(CitySelectionStore.load("city", ""))) {
                    homeParam = new LocalmanHomeParam();
                    homeParam.cityCode = CitySelectionStore.load("city", "");
                    requestHome();
                }
            } else {
                requestHome();
            }

            // The location request carries an empty common parameter object; its reply is handled
            // in the LOCALMAN_LOCATION case.
            Request.startRequest(new BaseCommonParam() {
                private static final long serialVersionUID = 1L;
            }, LocalmanServiceMap.LOCALMAN_LOCATION, mHandler);
        }

        retryButton.setOnClickListener(new ActivityClickListener(this));
    }

    /**
     * Routes replies by service key; param.ext is the number given to Request.startRequest, 0 for
     * full loads and 1 for loadMore.
     */
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (param == null) {
            return;
        }
        LocalmanServiceMap key = (LocalmanServiceMap) param.key;
        switch (key) {
            case LOCALMAN_LOCATION:
                LocalmanLocationResult result = (LocalmanLocationResult) param.result;
                if (result.data != null && result.data.ipInfo != null
                        && !TextUtils.isEmpty(result.data.ipInfo.cityCode)) {// 定到城市



                    // Kept so the dialog message below and later handling can use the located
                    // city.
                    ipInfo = result.data.ipInfo;
                    // 当前未请求城市
                    if (TextUtils.isEmpty(homeParam.cityCode)) {
                        // The located city is stored as the chosen city and read back into a new
                        // parameter object before the home request.
                        CitySelectionStore.save("city", result.data.ipInfo.cityCode);
                        homeParam = new LocalmanHomeParam();
                        homeParam.cityCode = CitySelectionStore.load("city", "");
                        requestHome();
                    }
                    // When the located city differs from the one being shown, the user is asked
                    // whether to switch; both listeners get this activity.
                    if (!result.data.ipInfo.cityCode.equals(homeParam.cityCode)) {// 与当前选择城市不符合
                        // 对话框
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(String.format(getString(R.string.localman_change_tip),
                                ipInfo.city));
                        builder.setPositiveButton(getString(R.string.localman_yes),
                                new CityChangePositiveListener(this));
                        builder.setNegativeButton(getString(R.string.localman_no),
                                new CityChangeNegativeListener(this));
                        builder.create().show();
                    }
                } else {
                    // No located city and no chosen city: the city list is opened so the user can
                    // pick one.
                    if (TextUtils.isEmpty(homeParam.cityCode)) {
                        LocalmanCitysActivity.launch(this);
                    }
                }
                break;

            // 首页请求
            case LOCALMAN_HOME:
                LocalmanHomeResult localmanHomeResult = (LocalmanHomeResult) param.result;
                switch ((Integer) param.ext) {
                    case 0:// 首次
                        // Only status code 0 counts as success; otherwise state 2 shows the
                        // server's description text.
                        if (localmanHomeResult.bstatus.code == 0) {
                            homeResult = localmanHomeResult;
                            // 首次筛选结果为空
                            if (homeResult.data == null || homeResult.data.pagination == null
                                    || homeResult.data.pagination.list == null
                                    || homeResult.data.pagination.list.size() == 0) {
                                stateController.showState(2);
                                filterFailedView.setText(getString(R.string.localman_status_fail));
                            } else {
                                // Moving qpage to nextPage prepares the next loadMore; after page
                                // 1 with nextPage 2, loadMore asks for page 2.
                                pendingParam.qpage = homeResult.data.pagination.nextPage;
                            }
                            // An empty first page is still stored and rendered so the title, count
                            // and header update.
                            homeParam = pendingParam;
                            renderHome(homeResult, homeParam, true);
                            // Hides the in-list loading view once a full load has finished.
                            loadingHasListView.setVisibility(View.GONE);
                        } else {
                            stateController.showState(2);
                            filterFailedView.setText(localmanHomeResult.bstatus.des);
                        }
                        break;
                    case 1:// 翻页
                        if (localmanHomeResult.bstatus.code == 0) {
                            // 加载数据失败
                            if (localmanHomeResult.data == null
                                    || localmanHomeResult.data.pagination == null
                                    || QArrays.isEmptyCollection(localmanHomeResult.data.pagination.list)) {
                                // An empty or missing page marks the footer FAILED instead of
                                // changing the rows.
                                wrapperAdapter.setLoadState(LoadState.FAILED);
                            } else {
                                // New rows are appended to the stored list and the total
                                // refreshed, so homeResult, and the saved state, cover every page
                                // loaded.
                                homeResult.data.pagination.list.addAll(localmanHomeResult.data.pagination.list);
                                homeResult.data.pagination.totalCount = localmanHomeResult.data.pagination.totalCount;
                                pendingParam.qpage = localmanHomeResult.data.pagination.nextPage;
                                homeParam = pendingParam;
                                renderHome(homeResult, homeParam, false);
                            }
                        } else {
                            wrapperAdapter.setLoadState(LoadState.FAILED);
                        }
                        break;
                }
                break;

            default:
                break;
        }

    }


    /**
     * Any network failure, for either service key, switches the page to state 3; retryButton then
     * resends pendingParam.
     */
    @Override
    public void onNetError(NetworkParam param, int errorCode) {
        LocalmanServiceMap key = (LocalmanServiceMap) param.key;
        switch (key) {
            default:
                stateController.showState(3);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // homeResult holds every appended page and homeParam's qpage points past them, so a
        // restored page continues paging where it stopped.
        outState.putSerializable("LocalmanHomeResult", homeResult);
        // 存储上一次请求完的homeParam
        outState.putSerializable("LocalmanHomeParam", homeParam);
        super.onSaveInstanceState(outState);
    }



}
