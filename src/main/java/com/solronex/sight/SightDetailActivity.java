/*
 * Shows a sight's details as a header view on top of an expandable list, filled from one detail
 * request. onCreate needs a SightDetailParam from myBundle, sets the image size on it, attaches
 * the header and starts the request. onMsgSearchComplete then sets the title, fills the header and
 * the adapter, and attaches the price-list listeners only when prices exist. stateController is
 * set to 5 before the request, 1 for content, 2 with the server's description and 3 on network
 * errors or missing data.
 */
package com.solronex.sight;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ExpandableListView;

import com.solronex.R;
import com.solronex.model.param.sight.SightDetailParam;
import com.solronex.model.response.sight.SightDetailResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.QDescView;

/**
 * 景点详情
 */
public class SightDetailActivity extends BaseFlipActivity {

    /** 图片高度 */
    private final int imageHeight = 280;

    /** 加载中 */
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingView;

    /** 服务器异常 */
    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;

    /** 服务内容部分 */
    @ViewInject(id = R.id.ll_list_container)
    private View listContainer;

    /** 错误描述 */
    @ViewInject(id = R.id.qdvDesc)
    private QDescView descView;

    /** 页面切换管理 */
    private PageStateController stateController;

    /** 景点详情展示类 */
    @ViewInject(id = R.id.ex_list)
    ExpandableListView expandableList;

    SightDetailAdapter adapter;

    private SightDetailHeaderView headerView;

    SightDetailResult detailResult;

    /** 景点请求参数 */
    private SightDetailParam detailParam;

    public static void launch(ActivityLauncher activity, SightDetailParam detailParam) {
        Bundle data = new Bundle();
        data.putSerializable("SightDetailParam", detailParam);
        activity.qStartActivity(SightDetailActivity.class, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sight_detail_page);
        setTitleBar("景点详情", true);
        detailResult = (SightDetailResult) myBundle.getSerializable("SightDetailResult");
        detailParam = (SightDetailParam) myBundle.getSerializable("SightDetailParam");
        if (detailParam == null) {
            finish();
        } else {
            DisplayMetrics metric = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metric);
            // The request carries the screen width in pixels together with the fixed height.
            detailParam.imgWidth = metric.widthPixels;
            detailParam.imgHeight = imageHeight;
            headerView = new SightDetailHeaderView(this);
            // The header is added here, before setAdapter runs in onMsgSearchComplete; older
            // Android list views accept header views only before an adapter is set.
            expandableList.addHeaderView(headerView, null, true);

            stateController = new PageStateController(this, listContainer, loadingView, networkFailedView, descView,
                    null);
            stateController.setState(5);

            Request.startRequest(detailParam, 0, SightServiceMap.SIGHT_DETAIL, mHandler);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        switch ((SightServiceMap) param.key) {
            case SIGHT_DETAIL: // 景区详情请求
                SightDetailResult result = (SightDetailResult) param.result;
                // Only responses whose ext is 0 are handled; the request is started with 0 as its
                // second argument.
                switch ((Integer) param.ext) {
                    case 0:
                        if (result.bstatus.code == 0) {
                            detailResult = result;
                            // A missing data block shows the server failure view.
                            if (detailResult == null || detailResult.data == null) {
                                stateController.setState(3);
                                return;
                            }
                            setTitleBar(detailResult.getSightTitle(), true);
                            // 填充数据
                            headerView.setData(detailParam, detailResult);
                            adapter = new SightDetailAdapter(this);
                            expandableList.setAdapter(adapter);

                            // The price list is given to the adapter, and the child-click and
                            // group-expand listeners are attached, only when the list has entries.
                            if (detailResult.data.priceList != null
                                    && !QArrays.isEmptyCollection(detailResult.data.priceList.priceList)) {
                                adapter.setPriceList(detailResult.data.priceList.priceList);
                                expandableList.setOnChildClickListener(new ChildClickListener(this));
                                expandableList.setOnGroupExpandListener(new GroupExpandListener(this));
                            }
                            stateController.setState(1);
                        } else {
                            stateController.setState(2);
                            descView.setData(result.bstatus.des);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errType) {
        stateController.setState(3);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the result and the parameters in myBundle under the keys onCreate reads.
        myBundle.putSerializable("SightDetailResult", detailResult);
        myBundle.putSerializable("SightDetailParam", detailParam);
        super.onSaveInstanceState(outState);
    }

}
