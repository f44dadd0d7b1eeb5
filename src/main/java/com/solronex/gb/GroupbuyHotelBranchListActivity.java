/*
 * Shows a pull-to-refresh list of a group-buy hotel's branches, fetched with the GROUPBUY_BRANCHES
 * service. onCreate checks the bundle and puts the last known location into the request parameter,
 * then either reuses a result saved in the bundle or starts a request. Responses come back through
 * handleOtherResult and failures through onNetError; both use the request code stored in the
 * request's ext to tell the first load apart from a refresh. showBranches is the single place
 * where a result becomes list content, through a new adapter each time.
 */
package com.solronex.gb;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.click.SelectCallback;
import com.solronex.model.param.gb.GroupbuyBranchesParam;
import com.solronex.model.response.gb.GroupbuyBranchesResult;
import com.solronex.model.response.gb.GroupbuyBranchesResult.GroupbuyBranchesData;
import com.solronex.model.response.gb.GroupbuyDetailResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;

public class GroupbuyHotelBranchListActivity extends GroupbuyBaseDetailFlipActivity implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    @ViewInject(value = R.id.listView)
    private PullToRefreshListView listView;

    @ViewInject(value = R.id.btn_retry)
    private Button retryButton;
    @ViewInject(value = R.id.ll_network_failed)
    private View networkFailedLayout;
    @ViewInject(value = R.id.rl_loading_container)
    private View loadingContainer;

    private PageStateController stateHelper;
    private GroupbuyBranchesResult branchesResult;
    GroupbuyBranchesParam branchesParam;
    private BranchListAdapter adapter;
    private LocationHelper locationHelper;
    String locationText;
    /**
     * Handed to every adapter that showBranches builds, so clicks on branch rows go through this
     * one instance.
     */
    private final SelectCallback branchClickListener = new SeasonSellingView(this);

    @Override
    public void onClick(View view) {
        // Only the retry button is handled; clicks from any other view fall through and do
        // nothing.
        if (retryButton.equals(view)) {
            loadBranches(2);
            // The request is sent before the page controller is switched to state 5, the same
            // order used for the first load in onCreate.
            stateHelper.setState(5);
            return;
        }

    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadBranches(0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_hotel_branch_list_page);

        setTitleBar(getString(R.string.groupbuy_detail_branch_title_tx), true);
        detailResult = (GroupbuyDetailResult) myBundle.getSerializable("GroupbuyDetailResult");
        // The page may open without detail data only when started from the hotel order detail
        // screen; from anywhere else, a missing detail result or missing data closes it.
        if (!"GroupbuyHotelOrderDetailActivity".equals(myBundle.getString("fromType"))
                && (detailResult == null || detailResult.data == null)) {
            finish();
            return;
        }
        branchesParam = (GroupbuyBranchesParam) myBundle.getSerializable("GroupbuyBranchesParam");
        if (branchesParam == null) {
            finish();
            return;
        }
        Location location = LocationHelper.getLastLocation();
        if (location != null) {
            // Latitude and longitude are joined with a comma, for example 39.9 and 116.4 give
            // "39.9,116.4"; with no last location an empty string is sent.
            locationText = (location.getLatitude() + "," + location.getLongitude()).trim();
        } else {
            locationText = "";
        }
        branchesParam.location = locationText;

        locationHelper = new LocationHelper(new BranchLocationCallback(this), myBundle);

        // A result saved by onSaveInstanceState is read back under the same key, so the page can
        // be rebuilt without a new request.
        branchesResult = (GroupbuyBranchesResult) myBundle.getSerializable("GroupbuyBranchesResult");

        stateHelper = new PageStateController(this, listView, loadingContainer, networkFailedLayout, null, null, (byte) 0);

        retryButton.setOnClickListener(new ActivityClickListener(this));
        listView.setOnRefreshListener(this);
        if (branchesResult == null) {
            loadBranches(2);
            stateHelper.setState(5);
        } else {
            // The bundled result goes through the initial-load path (code 2), so an empty list
            // shows the same state as a fresh load would.
            showBranches(branchesResult, 2);
        }

        super.updateBookingButton();
    }

    // request code 0: pull-to-refresh, 2: initial load or retry
    private void loadBranches(int requestCode) {
        Request.startRequest(branchesParam, requestCode, ServiceMap.GROUPBUY_BRANCHES, mHandler);

    }

    /**
     * Stores the result even when it is null; a null result leaves the list and the page state
     * unchanged.
     */
    private void showBranches(GroupbuyBranchesResult branchesResult, int requestCode) {
        this.branchesResult = branchesResult;
        if (this.branchesResult != null) {
            GroupbuyBranchesData data = branchesResult.data;
            // State 1 is set before the emptiness check, so an empty result on a first load then
            // moves on to state 9 instead of staying at 1.
            stateHelper.setState(1);
            if (QArrays.isEmptyCollection(data.coordinates)) {
                if (requestCode == 2) {
                    stateHelper.setState(9);
                } else if (requestCode == 0) {
                    // An empty result on a refresh only shows a toast and keeps the adapter that
                    // is already in the list.
                    showToast("获取数据失败");
                }
            } else {
                // Any other request code leaves the list untouched, even when the result has
                // branches.
                if (requestCode == 2 || requestCode == 0) {
                    adapter = new BranchListAdapter(this, data.coordinates,
                            branchClickListener);
                    listView.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public final void handleOtherResult(NetworkParam param) {
        ServiceMap key = (ServiceMap) param.key;
        switch (key) {
            case GROUPBUY_BRANCHES:
                GroupbuyBranchesResult result = (GroupbuyBranchesResult) param.result;

                // A failed status is shown as a toast on a refresh but as an alert dialog on the
                // first load or a retry.
                switch ((Integer) param.ext) {
                    case 0:
                        if (result.bstatus.code == 0) {
                            showBranches(result, (Integer) param.ext);
                        } else {
                            showToast(result.bstatus.des);
                        }
                        break;
                    case 2:
                        if (result.bstatus.code == 0) {
                            showBranches(result, (Integer) param.ext);
                        } else {
                            qShowAlertMessage(R.string.notice, result.bstatus.des);
                        }

                        break;
                    default:
                        break;
                }
                // Runs after every branches response, whatever its code, so the pull-to-refresh
                // spinner is always released.
                listView.onRefreshComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errorType) {
        ServiceMap key = (ServiceMap) param.key;
        switch (key) {
            case GROUPBUY_BRANCHES:
                int ext = ((Integer) param.ext).intValue();
                // On a refresh the spinner is released here; for code 2 only the page state
                // changes to 3, and the retry button sends the request again.
                if (ext == 0) {
                    listView.onRefreshComplete();
                    showToast(getString(R.string.network_failed));
                } else if (ext == 2) {
                    stateHelper.setState(3);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // The location helper runs only between onResume and onStop.
        locationHelper.start();
        super.onResume();
    }

    @Override
    protected void onStop() {
        locationHelper.stop();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the parameter and result into myBundle under the keys that onCreate reads back.
        myBundle.putSerializable("GroupbuyBranchesParam", branchesParam);
        myBundle.putSerializable("GroupbuyBranchesResult", branchesResult);
        super.onSaveInstanceState(outState);
    }
}
