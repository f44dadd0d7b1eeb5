/*
 * Shows a flight order's agent and order summary. Each constructor inflates the layout into a
 * child container and injects the public view fields from that container; injection is skipped in
 * the layout editor. setDatas then copies the agent name, coloured status, order number and price
 * from the order detail result, and shows the agent logo only when a bitmap for it can be loaded.
 */
package com.solronex.view.flight;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.flight.FlightOrderDetailResult;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

/**
 * 代理商及订单信息view
 *
 */
public class FlightAgentInfoView extends LinearLayout {
    @ViewInject(id = R.id.tv_agent_name_label)
    public View agentNameLabel;
    @ViewInject(id = R.id.tv_agent_name)
    public TextView agentName;
    @ViewInject(id = R.id.tv_order_status)
    public TextView orderStatus;
    @ViewInject(id = R.id.tv_order_no)
    public TextView orderNo;
    @ViewInject(id = R.id.tv_order_price)
    public TextView orderPrice;
    @ViewInject(id = R.id.tv_order_no_pay)
    public TextView noPayLabel;
    @ViewInject(id = R.id.btn_agent_phone)
    public View agentPhoneButton;
    @ViewInject(id = R.id.iv_agent_logo)
    public ImageView agentLogo;

    public FlightAgentInfoView(Context context) {
        super(context);
        initView(context);
    }

    public FlightAgentInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    /**
     * The layout is inflated without a parent, then given full width and wrapped height before
     * being added as the single child.
     */
    private void initView(Context context) {
        ViewGroup listContainer =
                (ViewGroup) LayoutInflater.from(context)
                        .inflate(R.layout.flight_agent_info_view, null);
        listContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView(listContainer);
        if (!isInEditMode()) {
            // Injection looks views up in listContainer rather than in this view; in edit mode the
            // fields stay null.
            ViewInjector.inject(this, listContainer, false);
        }
    }

    /**
     * 设置代理商及订单信息
     *
     * @param result 订单详情
     */
    public void setDatas(FlightOrderDetailResult result) {
        agentName.setText(result.data.vendorName);
        // The status text is wrapped in an HTML font tag, so orderStatusColor must be a colour
        // that Html.fromHtml accepts, such as "#ff0000".
        orderStatus.setText(Html.fromHtml("<font color='" + result.data.orderStatusColor + "'>"
                + result.data.orderStatusStr + "</font>"));
        orderNo.setText(result.data.orderNo);
        // The price is shown with a yuan sign in front of the raw value, with no formatting.
        orderPrice.setText("￥" + result.data.orderPrice);
        // The no-pay label appears only when the order status code is 0.
        noPayLabel.setVisibility(result.data.orderStatus == 0 ? VISIBLE : GONE);
        // The logo is hidden both when no URL is given and when PreferenceUtils has no bitmap for
        // it.
        if (!TextUtils.isEmpty(result.data.vendorLogo)) {
            Bitmap bitmap = PreferenceUtils.getBitmap(result.data.vendorLogo);
            if (bitmap != null) {
                agentLogo.setImageBitmap(bitmap);
                agentLogo.setVisibility(VISIBLE);
            } else {
                agentLogo.setVisibility(GONE);
            }
        } else {
            agentLogo.setVisibility(GONE);
        }
    }
}
