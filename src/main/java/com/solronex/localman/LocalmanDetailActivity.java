/*
 * Shows one person's profile above a list of their services, with the profile drawn in a header
 * added to the list. The data comes from the launch or saved bundle, or else from a
 * LOCALMAN_DETAIL request, and both paths end in bindDetail, which fills the header and title and
 * sets a new ServiceListAdapter. onClick handles retry, opens LocalmanYaoheActivity with the
 * product id, and dials after sending a LOCALMAN_TELLOG request. detailParam is required, and
 * detailResult holds only a successful response; both are saved across restarts.
 * PageStateController swaps the page between its views by numeric state.
 */
package com.solronex.localman;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.localman.adapter.ServiceListAdapter;
import com.solronex.localman.net.LocalmanServiceMap;
import com.solronex.localman.param.LocalmanDetailParam;
import com.solronex.localman.param.LocalmanTelParam;
import com.solronex.localman.param.LocalmanYaoheParam;
import com.solronex.localman.response.LocalmanDetailResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.image.ImageLoaderFactory;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.LoadingView;

public class LocalmanDetailActivity extends BaseFlipActivity {

    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingContainer;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;
    @ViewInject(id = R.id.localman_list_info)
    private View infoView;
    @ViewInject(id = R.id.localman_filter_failed)
    private TextView filterFailedText;
    @ViewInject(id = R.id.localman_list)
    private final ListView listView = null;
    @ViewInject(id = R.id.localman_tel)
    private Button telButton;
    @ViewInject(id = R.id.detail_bottom)
    private View bottomView;

    /**
     * Inflated in onCreate. bindDetail finds every profile view inside it, so it must exist before
     * bindDetail runs.
     */
    private View headerView;

    /**
     * Kept as a field so onDestroy can cancel its pending image load.
     */
    private ImageView backgroundImage;

    private ServiceListAdapter adapter;

    private PageStateController statusHelper;

    /**
     * Read from the bundle and reused for every detail request and for the product id.
     */
    private LocalmanDetailParam detailParam = null;

    private TextView yaoheTextView;

    /**
     * Holds the last successful response, and stays null until one arrives. The tel and yaohe
     * clicks check it before reading from it.
     */
    LocalmanDetailResult detailResult = null;

    /**
     * Set by bindDetail and passed as "title" to LocalmanYaoheActivity.
     */
    private String serviceTitle;

    LoadingView loadingView;

    /**
     * Returns without changes if the result, its data or the param is null. The profile fields are
     * filled only when userInfo is present, and the service text only when serviceInfo is present.
     * The list always gets a new adapter over serviceList, replacing any earlier one, and the
     * controller moves to state 1.
     */
    private void bindDetail(LocalmanDetailResult result, LocalmanDetailParam detailParam) {
        if (result == null || detailParam == null || result.data == null) return;
        if (null != result.data.userInfo) {
            bottomView.setVisibility(View.VISIBLE);

            backgroundImage = (ImageView) headerView.findViewById(R.id.userbackground_iv);
            // The background image load gets an ImageLoadListener bound to this activity. The
            // loading placeholder is set only after this call, just before the head image load.
            mImageFetcher.loadImage(result.data.userInfo.topImg, backgroundImage, true, new ImageLoadListener(this));


            ImageView image = (ImageView) headerView.findViewById(R.id.userimage_iv);

            mImageFetcher.setLoadingImage(R.drawable.loading_img);
            mImageFetcher.loadImage(result.data.userInfo.headUrl, image);

            // authTag 1 shows the badge and any other value hides it; authType and bRealAuth below
            // follow the same pattern.
            if (result.data.userInfo.authTag == 1) {
                headerView.findViewById(R.id.userchengxin_iv).setVisibility(View.VISIBLE);
            } else {
                headerView.findViewById(R.id.userchengxin_iv).setVisibility(View.GONE);
            }

            // With category "A" and nickname "B" the title is "A-B"; it is also kept for onClick.
            serviceTitle = result.data.userInfo.serviceCategoryName + "-" + result.data.userInfo.nickname;
            setTitleBar(serviceTitle, true);

            TextView name = (TextView) headerView.findViewById(R.id.localman_name);
            name.setText(result.data.userInfo.nickname);

            if (result.data.userInfo.bRealAuth) {
                headerView.findViewById(R.id.localman_id).setVisibility(View.VISIBLE);
            } else {
                headerView.findViewById(R.id.localman_id).setVisibility(View.GONE);
            }

            if (result.data.userInfo.authType == 1) {
                headerView.findViewById(R.id.localman_xuesheng).setVisibility(View.VISIBLE);
            } else {
                headerView.findViewById(R.id.localman_xuesheng).setVisibility(View.GONE);
            }
            // A null or empty satisfiedRate shows fixed placeholder text instead of a blank.
            if (!TextUtils.isEmpty(result.data.userInfo.satisfiedRate)) {
                TextView manyi_rate = (TextView) headerView.findViewById(R.id.manyi_rate);
                manyi_rate.setText(result.data.userInfo.satisfiedRate);
            } else {
                TextView manyi_rate = (TextView) headerView.findViewById(R.id.manyi_rate);
                manyi_rate.setText("暂无");
            }

            // A null or empty phoneRate hides both the label and the value.
            if (!TextUtils.isEmpty(result.data.userInfo.phoneRate)) {
                TextView tel_rate = (TextView) headerView.findViewById(R.id.tel_rate);
                tel_rate.setText(result.data.userInfo.phoneRate);
            } else {
                headerView.findViewById(R.id.tel_rate_lable).setVisibility(View.GONE);
                headerView.findViewById(R.id.tel_rate).setVisibility(View.GONE);
            }

            TextView biaoqian1_tv = (TextView) headerView.findViewById(R.id.biaoqian1_tv);
            TextView biaoqian2_tv = (TextView) headerView.findViewById(R.id.biaoqian2_tv);
            TextView biaoqian3_tv = (TextView) headerView.findViewById(R.id.biaoqian3_tv);

            // Shows at most three tags. With four, the first three show and the fourth is dropped;
            // with two, the third view is hidden. A null list leaves all three views as they were.
            if (result.data.userInfo.characteristic != null && result.data.userInfo.characteristic.size() >= 3) {
                biaoqian1_tv.setText(result.data.userInfo.characteristic.get(0));
                biaoqian2_tv.setText(result.data.userInfo.characteristic.get(1));
                biaoqian3_tv.setText(result.data.userInfo.characteristic.get(2));
                biaoqian1_tv.setVisibility(View.VISIBLE);
                biaoqian2_tv.setVisibility(View.VISIBLE);
                biaoqian3_tv.setVisibility(View.VISIBLE);
            } else if (result.data.userInfo.characteristic != null && result.data.userInfo.characteristic.size() == 2) {
                biaoqian1_tv.setText(result.data.userInfo.characteristic.get(0));
                biaoqian2_tv.setText(result.data.userInfo.characteristic.get(1));
                biaoqian1_tv.setVisibility(View.VISIBLE);
                biaoqian2_tv.setVisibility(View.VISIBLE);
                biaoqian3_tv.setVisibility(View.GONE);
            } else if (result.data.userInfo.characteristic != null && result.data.userInfo.characteristic.size() == 1) {
                biaoqian1_tv.setText(result.data.userInfo.characteristic.get(0));
                biaoqian1_tv.setVisibility(View.VISIBLE);
                biaoqian2_tv.setVisibility(View.GONE);
                biaoqian3_tv.setVisibility(View.GONE);
            } else if (result.data.userInfo.characteristic != null && result.data.userInfo.characteristic.size() == 0) {
                biaoqian1_tv.setVisibility(View.GONE);
                biaoqian2_tv.setVisibility(View.GONE);
                biaoqian3_tv.setVisibility(View.GONE);
            }

            TextView localmanresume_tv = (TextView) headerView.findViewById(R.id.localmanresume_tv);
            localmanresume_tv.setText("个人简介: " + result.data.userInfo.summaryInOneWord);

            TextView localmanyaohe_tv = (TextView) headerView.findViewById(R.id.localmanyaohe_tv);
            // newsCount is placed inside the label text. This same view becomes the yaohe click
            // target in onCreate.
            localmanyaohe_tv.setText("TA的吆喝（" + String.valueOf(result.data.userInfo.newsCount) + "条）");
        }

        if (null != result.data.serviceInfo) {
            TextView localmanserver_tv = (TextView) headerView.findViewById(R.id.localmanserver_tv);
            localmanserver_tv.setText(result.data.serviceInfo.serviceContent);

            TextView localmantime_tv = (TextView) headerView.findViewById(R.id.localmantime_tv);
            localmantime_tv.setText(result.data.serviceInfo.serviceTime);
        }

        if (null != result.data) {
            adapter = new ServiceListAdapter(this, result.data.serviceList);
            listView.setAdapter(adapter);
            statusHelper.setState(1);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(final View v) {
        // Views are matched by identity, not by id.
        if (null == v) return;
        if (v.equals(retryButton)) {
            // Retry resends the saved detailParam and puts the controller back in state 5, the
            // same state set at startup.
            Request.startRequest(detailParam, LocalmanServiceMap.LOCALMAN_DETAIL, mHandler);
            statusHelper.setState(5);
        } else if (v.equals(yaoheTextView)) {

            // The next screen always gets the product id, but tel and title are added only once a
            // result with userInfo is loaded.
            Bundle bundle = new Bundle();
            LocalmanYaoheParam yaoheparm = new LocalmanYaoheParam();
            yaoheparm.productId = detailParam.productId;

            if (detailResult != null && detailResult.data != null && detailResult.data.userInfo != null) {
                bundle.putString("tel", detailResult.data.userInfo.mobile);
                bundle.putString("title", serviceTitle);
            }

            bundle.putSerializable("LocalmanYaoheParam", yaoheparm);
            qStartActivity(LocalmanYaoheActivity.class, bundle);
        } else if (v.equals(telButton)) {

            // Does nothing until a profile is loaded. The LOCALMAN_TELLOG request is sent before
            // the dialog or dialer appears, and its response falls to the default case in
            // onMsgSearchComplete.
            if (detailResult == null || detailResult.data == null || detailResult.data.userInfo == null) return;
            final LocalmanTelParam param = new LocalmanTelParam();
            param.name = "dial";
            param.cityCode = detailResult.data.userInfo.cityCode;
            param.serviceCategory = detailResult.data.userInfo.serviceCategory;
            param.id = detailResult.data.userInfo.productId;
            param.nickname = detailResult.data.userInfo.nickname;
            Request.startRequest(param, LocalmanServiceMap.LOCALMAN_TELLOG, mHandler);

            // The mobile field is read as "number-extension". For example, "4000000000-123" gives
            // two parts, and the dialog shows extension "123". Any other count of parts shows no
            // dialog here, and the whole number goes to the dialer.
            String[] telNum = detailResult.data.userInfo.mobile.split("-");
            if (telNum.length == 2) {
                new AlertDialogBuilder(this).setTitle(getString(R.string.localman_detail_fenji_tip))
                        .setMessage(getString(R.string.localman_detail_fenji) + telNum[1])
                        .setPositiveButton(getString(R.string.callBtn), new DialConfirmListener(this))
                        .setNegativeButton(getString(R.string.cancel), new DialCancelListener(this)).show();
            } else {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detailResult.data.userInfo.mobile)));
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localman_userinfo_activity);
        // The image fetcher is sized to the screen width and stays on the inherited mImageFetcher
        // field that bindDetail uses.
        mImageFetcher = ImageLoaderFactory.create(this, QunarApp.screenWidth, 0);
        mImageFetcher.setExitTasksEarly(false);
        // myBundle holds the launch extras, or after a restart the values onSaveInstanceState
        // wrote under these same keys.
        detailResult = (LocalmanDetailResult) myBundle.getSerializable("LocalmanDetailResult");
        detailParam = (LocalmanDetailParam) myBundle.getSerializable("LocalmanDetailParam");
        setTitleBar(getString(R.string.localman), true);
        // Without a param no request can be made, so the screen closes at once.
        if (detailParam == null) {
            finish();
            return;
        }
        statusHelper = new PageStateController(this, infoView, loadingContainer, networkFailedView, filterFailedText,
                null, (byte) 0);

        statusHelper.setState(5);
        headerView = getLayoutInflater().inflate(R.layout.localman_userinfo_header, null);
        // The header is added here, before bindDetail sets the adapter; older Android versions
        // require addHeaderView to come before setAdapter.
        listView.addHeaderView(headerView);

        // A passed-in result is bound only when its status code is 0. A missing or failed result
        // is fetched again.
        if (detailResult != null && detailResult.bstatus.code == 0)
            bindDetail(detailResult, detailParam);
        else
            Request.startRequest(detailParam, LocalmanServiceMap.LOCALMAN_DETAIL, mHandler);

        retryButton.setOnClickListener(new ActivityClickListener(this));
        telButton.setOnClickListener(new ActivityClickListener(this));

        // Looked up after any bindDetail call, which is fine because the header is already
        // inflated and attached.
        yaoheTextView = (TextView) headerView.findViewById(R.id.localmanyaohe_tv);
        loadingView = (LoadingView) headerView.findViewById(R.id.loading);
        yaoheTextView.setOnClickListener(new ActivityClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending background load and drops its drawable so the view does not keep the
        // bitmap after destroy.
        if (null != backgroundImage) {
            ImageFetcher.cancelWork(backgroundImage);
            backgroundImage.setImageDrawable(null);
        }
    }

    @Override
    public void onMsgSearchComplete(final NetworkParam netparam) {
        super.onMsgSearchComplete(netparam);
        LocalmanServiceMap key = (LocalmanServiceMap) netparam.key;
        switch (key) {
        case LOCALMAN_DETAIL:
            // This local variable hides the field. The field is replaced only on status 0, so a
            // failed response keeps the earlier result.
            LocalmanDetailResult detailResult = (LocalmanDetailResult) netparam.result;
            if (detailResult.bstatus.code == 0) {
                this.detailResult = detailResult;
                // With null data, the failure text is shown and bindDetail then returns early. A
                // non-zero status shows the server's des text instead.
                if (null == this.detailResult.data) {
                    statusHelper.setState(2);
                    filterFailedText.setText(getString(R.string.localman_status_fail));
                }
                bindDetail(this.detailResult, detailParam);
            } else {
                statusHelper.setState(2);
                filterFailedText.setText(detailResult.bstatus.des);
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onNetError(final NetworkParam param, final int errCode) {
        // Every network error moves the controller to state 3, and the retry button resends the
        // request.
        statusHelper.setState(3);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Saved under the same keys onCreate reads, so after a restart a stored result with status
        // 0 is bound again without a new request.
        outState.putSerializable("LocalmanDetailResult", detailResult);
        outState.putSerializable("LocalmanDetailParam", detailParam);
        super.onSaveInstanceState(outState);
    }

}
