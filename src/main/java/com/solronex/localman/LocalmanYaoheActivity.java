/*
 * Shows a paged, pull-to-refresh list for the product in the LocalmanYaoheParam passed in
 * myBundle, with a bottom bar whose button dials the phone number also passed in. onCreate renders
 * a restored LocalmanYaoheResult or sends a LOCALMAN_YAOHE request with extra 0. onRefresh and
 * retry also use extra 0 and rebuild the list, while loadMore uses extra 1 and appends.
 * pendingParam is the request in flight and becomes homeParam after a successful reply;
 * onSaveInstanceState stores the result, that parameter, tel and title under the keys onCreate
 * reads.
 */
package com.solronex.localman;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.localman.adapter.LocalmanYaoheAdapter;
import com.solronex.localman.net.LocalmanServiceMap;
import com.solronex.localman.param.LocalmanTelParam;
import com.solronex.localman.param.LocalmanYaoheParam;
import com.solronex.localman.response.LocalmanYaoheResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.adapterwrapper.OnLoadMoreListener;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;

import qunar.lego.compat.BitmapHelper;

public class LocalmanYaoheActivity extends BaseFlipActivity implements CompoundButton.OnCheckedChangeListener,
        PullToRefreshBase.OnRefreshListener<ListView>, OnLoadMoreListener {

    public static final String YAOHE_TAG = LocalmanYaoheActivity.class.getSimpleName();

    /**
     * Built over the reply's row list and the title passed in; recreated on each full load.
     */
    private LocalmanYaoheAdapter yaoheAdapter;
    private LoadMoreAdapter wrapperAdapter;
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

    @ViewInject(id = R.id.localman_list)
    private final PullToRefreshListView listView = null;

    /**
     * Parameters of the last successful request; its productId is also sent with the call-log
     * request.
     */
    private LocalmanYaoheParam homeParam = null;
    /**
     * Request in flight; pageNo moves to nextPage after each successful reply, and loadMore and
     * retry resend it.
     */
    private LocalmanYaoheParam pendingParam = null;

    private LocalmanYaoheResult yaoheResult = null;

    @ViewInject(id = R.id.localman_tel)
    private Button telButton;

    @ViewInject(id = R.id.detail_bottom)
    private View detailBottomView;

    /**
     * Phone number from myBundle; while it is null the phone button does nothing.
     */
    String tel;
    private String title;

    /**
     * Shows the bottom bar for any non-null reply, even one with no rows, then rebuilds adapters
     * when isClear is true or just refreshes after rows were appended.
     */
    private void renderYaohe(LocalmanYaoheResult localmanYaoheResult, LocalmanYaoheParam param,
            boolean isClear) {
        if (localmanYaoheResult == null || param == null) {
            return;
        }
        detailBottomView.setVisibility(View.VISIBLE);
        if (localmanYaoheResult.data.list == null || localmanYaoheResult.data.list.size() == 0) {
            return;
        }
        if (isClear) {
            yaoheAdapter =
                    new LocalmanYaoheAdapter(this, mImageFetcher, localmanYaoheResult.data.list, title);
            wrapperAdapter =
                    new LoadMoreAdapter(this, yaoheAdapter, localmanYaoheResult.data.totalCount);
            listView.setAdapter(wrapperAdapter);
            wrapperAdapter.setLoadMoreListener(this);

            // Ends the pull-to-refresh indicator, since replies to onRefresh arrive here with
            // isClear true.
            listView.onRefreshComplete();
            stateController.showState(1);
        }
        yaoheAdapter.notifyDataSetChanged();
        if (wrapperAdapter != null) {
            // Keeps the footer's total in step with the latest totalCount.
            wrapperAdapter.setTotalCount(localmanYaoheResult.data.totalCount);
        }
    }

    /**
     * Sends pendingParam with pageNo already at nextPage, and extra 1 so the reply is appended.
     */
    @Override
    public final void loadMore() {
        RequestFeature[] features = {RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK,
                RequestFeature.CANCELABLE};
        Request.startRequest(pendingParam, 1, LocalmanServiceMap.LOCALMAN_YAOHE, mHandler,
                getString(R.string.loading_more), null);
    }

    /**
     * Wired in onCreate through setOnRefreshListener; resets pageNo to 1 on the object shared with
     * homeParam, and extra 0 makes the reply replace the list.
     */
    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        pendingParam = homeParam;
        pendingParam.pageNo = 1;
        Request.startRequest(pendingParam, 0, LocalmanServiceMap.LOCALMAN_YAOHE, mHandler);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }


    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // The phone button first sends a call-log request with the product id, then dials;
        // onMsgSearchComplete ignores the call-log reply.
        if (v.equals(telButton)) {
            if (tel == null) {// 还没取到电话 不操作 无 相应
                return;
            }


            LocalmanTelParam param = new LocalmanTelParam();
            param.name = "dial";
            param.id = homeParam.productId;
            Request.startRequest(param, LocalmanServiceMap.LOCALMAN_TELLOG, mHandler);
            // The extension dialog appears only when the number has exactly one hyphen. For
            // "4001234567-890" the message ends with the extension "890". Any other number goes
            // to the dialer whole.
            String[] telArr = tel.split("-");
            if (telArr.length == 2) {
                new AlertDialogBuilder(this).setTitle(getString(R.string.localman_detail_fenji_tip))
                        .setMessage(getString(R.string.localman_detail_fenji) + telArr[1])
                        .setPositiveButton(getString(R.string.callBtn), new DialPositiveListener(this))
                        .setNegativeButton(getString(R.string.cancel), new DialNegativeListener(this)).show();
            } else {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
            }
        } else if (v.equals(retryButton)) {// 重试按钮
            // Retry resends the failed pendingParam with extra 0 so a success rebuilds the list.
            Request.startRequest(pendingParam, 0, LocalmanServiceMap.LOCALMAN_YAOHE, mHandler);
            stateController.showState(5);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localman_yaohe_activity);

        mImageFetcher =
                ImageFetcherFactory.create(this, BitmapHelper.dip2px(this, 170),
                        R.drawable.loading_img);
        mImageFetcher.setLoadingImage(R.drawable.loading_img1);

        // Reads the keys written by onSaveInstanceState; without a parameter object the activity
        // closes.
        yaoheResult = (LocalmanYaoheResult) myBundle.getSerializable("LocalmanYaoheResult");
        homeParam = (LocalmanYaoheParam) myBundle.getSerializable("LocalmanYaoheParam");
        tel = myBundle.getString("tel");
        title = myBundle.getString("title");

        if (homeParam == null) {
            finish();
            return;
        }
        stateController = new PageStateController(this, listInfoView, loadingContainer,
                networkFailedView, filterFailedView, loadingHasListView, (byte) 0);

        // 初始化显示

        stateController.showState(5);

        // The title from myBundle is used both here and by every new adapter.
        setTitleBar(title, true);

        listView.setOnScrollListener(new YaoheScrollListener(this));

        // A restored successful result renders at once; pendingParam is set first so loadMore and
        // retry have parameters.
        if (yaoheResult != null && yaoheResult.bstatus.code == 0) {
            pendingParam = homeParam;
            renderYaohe(yaoheResult, homeParam, true);
        } else {
            if (homeParam != null) {
                pendingParam = homeParam;
                Request.startRequest(pendingParam, 0, LocalmanServiceMap.LOCALMAN_YAOHE, mHandler);
                stateController.showState(5);
            }
        }
        listView.setOnRefreshListener(this);

        telButton.setOnClickListener(new ActivityClickListener(this));
        retryButton.setOnClickListener(new ActivityClickListener(this));
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // Only LOCALMAN_YAOHE replies are handled; extra 0 is a full load and 1 a page append.
        super.onMsgSearchComplete(param);
        LocalmanServiceMap key = (LocalmanServiceMap) param.key;
        switch (key) {

            case LOCALMAN_YAOHE:
                LocalmanYaoheResult localmanYaoheResult = (LocalmanYaoheResult) param.result;
                switch ((Integer) param.ext) {
                    case 0:// 首次
                        // Only status code 0 counts as success; otherwise state 2 shows the
                        // server's description text.
                        if (localmanYaoheResult.bstatus.code == 0) {
                            yaoheResult = localmanYaoheResult;
                            // 首次筛选结果为空
                            if (yaoheResult.data.list == null || yaoheResult.data.list.size() == 0) {
                                stateController.showState(2);
                                filterFailedView.setText(getString(R.string.localman_status_fail));
                            } else {
                                // After page 1 with nextPage 2, the next loadMore asks for page 2.
                                pendingParam.pageNo = yaoheResult.data.nextPage;
                            }
                            // An empty first page is still stored and rendered, which also shows
                            // the bottom bar.
                            homeParam = pendingParam;
                            renderYaohe(yaoheResult, homeParam, true);
                            loadingHasListView.setVisibility(View.GONE);
                        } else {
                            stateController.showState(2);
                            filterFailedView.setText(localmanYaoheResult.bstatus.des);
                        }
                        break;
                    case 1:// 翻页
                        if (localmanYaoheResult.bstatus.code == 0) {
                            // 加载数据失败
                            if (localmanYaoheResult.data == null
                                    || QArrays.isEmptyCollection(localmanYaoheResult.data.list)) {
                                // An empty or missing page marks the footer FAILED and leaves the
                                // rows as they are.
                                wrapperAdapter.setLoadState(LoadState.FAILED);
                            } else {
                                // Appends to the stored list so the saved state keeps every loaded
                                // page.
                                yaoheResult.data.list.addAll(localmanYaoheResult.data.list);
                                yaoheResult.data.totalCount = localmanYaoheResult.data.totalCount;
                                pendingParam.pageNo = localmanYaoheResult.data.nextPage;
                                homeParam = pendingParam;
                                renderYaohe(yaoheResult, homeParam, false);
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

    @Override
    public void onNetError(NetworkParam param, int errorCode) {
        // Any failure, including the call-log request, switches the page to state 3.
        stateController.showState(3);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // tel and title are saved with the result so a restored page keeps its phone button and
        // title.
        outState.putSerializable("LocalmanYaoheResult", yaoheResult);
        outState.putSerializable("LocalmanYaoheParam", homeParam);
        outState.putString("tel", tel);
        outState.putString("title", title);
        super.onSaveInstanceState(outState);
    }



}
