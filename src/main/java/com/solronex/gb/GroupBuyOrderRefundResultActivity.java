/*
 * Shows the outcome of a submitted group-buy refund from the serialized result in the launch
 * bundle, and closes at once if that result or its data is missing. initBase sets the fixed labels
 * from string resources and fills the time, count, amount, refund destination, reason and tips
 * from the data. It hides the amount row when the amount is zero or does not parse, and adds two
 * recommendation buttons that each carry an action tag. Pressing back runs the normal back
 * handling and then returns to the order list with 1001 stored under "intent_to_what".
 */
package com.solronex.gb;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.gb.GroupbuyOrderRefundResult;
import com.solronex.model.response.gb.GroupbuyOrderRefundResult.GroupbuyOrderRefundData;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.BizRecommedButton;
import com.solronex.view.BizRecommedLayout;

/**
 * 组团退订结果
 *
 */
public class GroupBuyOrderRefundResultActivity extends BaseFlipActivity {
    @ViewInject(value = R.id.tvRefundResultTips)
    private TextView tipsText;

    @ViewInject(value = R.id.tvRefundResultWarmTipTitle)
    private TextView warmTipTitle;

    @ViewInject(value = R.id.tvRefundResultWarmTipContent)
    private TextView warmTipContent;

    @ViewInject(value = R.id.tvRefundInfoTitle)
    private TextView infoTitle;

    @ViewInject(value = R.id.tvRefundInfoContent_time)
    private TextView timeLabel;

    @ViewInject(value = R.id.tvRefundInfoContent_time_content)
    private TextView timeContent;

    @ViewInject(value = R.id.tvRefundInfoContent_num)
    private TextView numLabel;

    @ViewInject(value = R.id.tvRefundInfoContent_num_content)
    private TextView numContent;

    @ViewInject(value = R.id.tvRefundInfoContent_money)
    private TextView moneyLabel;

    @ViewInject(value = R.id.tvRefundInfoContent_money_content)
    private TextView moneyContent;

    @ViewInject(value = R.id.tvRefundInfoContent_backto)
    private TextView backToLabel;

    @ViewInject(value = R.id.tvRefundInfoContent_backto_content)
    private TextView backToContent;

    @ViewInject(value = R.id.tvRefundInfoContent_reason)
    private TextView reasonLabel;

    @ViewInject(value = R.id.tvRefundInfoContent_reason_content)
    private TextView reasonContent;

    @ViewInject(value = R.id.tvRefundInfoContent_description)
    private TextView descriptionLabel;

    @ViewInject(value = R.id.tvRefundInfoContent_description_content)
    TextView descriptionContent;

    @ViewInject(value = R.id.tvRefundInfoMore)
    TextView moreLink;

    @ViewInject(value = R.id.bizRecommedLayout)
    private BizRecommedLayout recommendLayout;

    /**
     * Set only in onCreate, from the bundle key that the request screen writes.
     */
    private GroupbuyOrderRefundResult refundResult;

    private GroupbuyOrderRefundData refundData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_order_refund_result_page_layout);

        setTitleBar(getString(R.string.groupbuy_order_refund_result_ok), false);

        if (null != myBundle) {
            refundResult = (GroupbuyOrderRefundResult) myBundle.getSerializable("tag_refund_result_data");
        }

        // initBase reads refundData on every line, so the screen finishes before it runs when the
        // data is absent.
        if (null == refundResult || null == refundResult.data) {
            finish();
            return;
        }

        refundData = refundResult.data;
        initBase();
    }

    private void initBase() {
        setTextIfPresent(tipsText, getString(R.string.groupbuy_order_refund_result_tips));
        setTextIfPresent(warmTipTitle, getString(R.string.groupbuy_order_refund_result_warm_tips));
        setTextIfPresent(warmTipContent, refundData.warmTips);
        setTextIfPresent(infoTitle, getString(R.string.groupbuy_order_refund_info));
        setTextIfPresent(timeLabel, getString(R.string.groupbuy_order_refund_info_time));
        setTextIfPresent(numLabel, getString(R.string.groupbuy_order_refund_info_num));
        setTextIfPresent(moneyLabel, getString(R.string.groupbuy_order_refund_info_money));
        setTextIfPresent(backToLabel, getString(R.string.groupbuy_order_refund_info_backto));
        setTextIfPresent(reasonLabel, getString(R.string.groupbuy_order_refund_info_reason));
        setTextIfPresent(descriptionLabel, getString(R.string.groupbuy_order_refund_info_des));
        setTextIfPresent(moreLink, getString(R.string.groupbuy_order_refund_info_open_more));

        setTextIfPresent(timeContent, refundData.refundTime);
        setTextIfPresent(numContent, String.valueOf(refundData.num));

        // An amount such as "120.5" is shown as ￥120.5. Text that does not parse stays 0, which
        // hides both the amount label and its value.
        String price = refundData.totalPrice;
        double temp = 0;
        try {
            temp = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            getClass().getSimpleName();
            e.getMessage();
            DebugLog.error();
        }

        StringBuilder priceSBuilder = new StringBuilder();
        priceSBuilder.append("<font color='#f7941d'>").append("\uffe5");
        priceSBuilder.append(temp).append("</font>");
        setTextIfPresent(moneyContent, Html.fromHtml(priceSBuilder.toString()));
        if (temp <= 0) {
            moneyContent.setVisibility(View.GONE);
            moneyLabel.setVisibility(View.GONE);
        } else {
            moneyContent.setVisibility(View.VISIBLE);
            moneyLabel.setVisibility(View.VISIBLE);
        }

        setTextIfPresent(backToContent, refundData.refundBank);
        setTextIfPresent(reasonContent, refundData.reason);
        setTextIfPresent(descriptionContent, refundData.refundTips);
        // Long tips are cut with an ellipsis at the end. DescriptionExpander is posted so it runs
        // later on the main thread, after initBase has returned.
        descriptionContent.setEllipsize(TextUtils.TruncateAt.END);
        descriptionLabel.post(new DescriptionExpander(this));

        // Both buttons use the same builder and differ only in label, icon and the tag handed to
        // their click listener.
        addRecommendButton(createRecommendButton(getString(R.string.groupbuy_order_refund_result_fuctions_watch_order), R.drawable.groupbuy_order_watch, "go_groupbuy_order_list"));
        addRecommendButton(createRecommendButton(getString(R.string.groupbuy_order_refund_result_fuctions_more), R.drawable.groupbuy_more_purchase, "go_groupbuy_list"));
    }

    /**
     * A failure to parse the label color is logged and the button keeps its default color.
     */
    private BizRecommedButton createRecommendButton(String title, int iconId, String postTag) {
        BizRecommedButton button = new BizRecommedButton(this);
        try {
            button.setLabelColor(Color.parseColor("#1ba9ba"));
        } catch (Exception e) {
            getClass().getSimpleName();
            DebugLog.error();
        }
        button.setLabel(title);
        button.setIcon(iconId);
        String extionString = null;
        if (!TextUtils.isEmpty(extionString)) {
            button.setBrcTag(extionString, 1);
        }
        button.setOnClickListener(new RecommendClickListener(this, postTag));
        return button;
    }

    /**
     * Null-safe click binding for views that may be missing from the layout.
     */
    static void setOnClickListenerIfPresent(View target, View.OnClickListener listener) {
        if (null != target) {
            target.setOnClickListener(listener);
        }
    }

    private static void setTextIfPresent(TextView target, CharSequence value) {
        if (null != target) {
            target.setText(value);
        }
    }

    /**
     * Buttons are dropped when the layout has no recommendation area.
     */
    private void addRecommendButton(BizRecommedButton button) {
        if (null != recommendLayout) {
            recommendLayout.addButton(button);
        }
    }

    /**
     * Returns to the existing order list screen with 1001 under "intent_to_what" rather than
     * starting it fresh.
     */
    public final void goToOrderList() {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_to_what", 1001);
        qBackToActivity(GroupbuyOrderListActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new StringBuilder().append(this.getClass().getSimpleName()).append(" ").append("onBackPressed() ").toString();
        DebugLog.log();
        goToOrderList();
    }
}
