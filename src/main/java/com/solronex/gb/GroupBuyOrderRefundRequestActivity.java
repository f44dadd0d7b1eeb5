/*
 * Builds the refund request screen for a group-buy order from a serialized pre-refund result in
 * the launch bundle, and closes at once if that result or its data is missing. initBase fills the
 * refund-count picker, the refund amount, the refund-to row, the reason radio buttons, the
 * custom-note field and the submit button from that data. The listener objects receive this
 * activity, whose public setters keep refundNum, totalPrice and selectedReason. submitRefund then
 * turns that state into a GROUPBUY_ORDER_REFUND request. A reply with status code 0 is forwarded
 * to the refund result screen, and any other code shows the server's description as a toast.
 */
package com.solronex.gb;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.param.gb.GroupbuyOrderRefundParam;
import com.solronex.model.response.gb.GroupbuyOrderRefundBeforeResult;
import com.solronex.model.response.gb.GroupbuyOrderRefundBeforeResult.GroupbuyOrderRefundBeforeData;
import com.solronex.model.response.gb.GroupbuyOrderRefundBeforeResult.RefundAbleInfo;
import com.solronex.model.response.gb.GroupbuyOrderRefundResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.QArrays;
import com.solronex.utils.session.UserSession;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.QNumberPicker;

import java.util.Iterator;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

public class GroupBuyOrderRefundRequestActivity extends BaseFlipActivity {

    @ViewInject(value = R.id.refund_count_picker)
    private QNumberPicker refundCountPicker;
    @ViewInject(value = R.id.refund_money_area)
    private LinearLayout refundMoneyArea;
    @ViewInject(value = R.id.refund_money)
    private TextView refundMoney;
    @ViewInject(value = R.id.refund_back_to_area)
    private LinearLayout refundBackToArea;
    @ViewInject(value = R.id.refund_back_to)
    private TextView refundBackTo;
    @ViewInject(value = R.id.order_refund_reasons_tip)
    private TextView reasonsTip;
    @ViewInject(value = R.id.order_refund_reasons)
    private LinearLayout reasonsLayout;
    @ViewInject(value = R.id.order_refund_custom_reason)
    private EditText customReason;
    @ViewInject(value = R.id.order_refund_tip_title)
    private TextView tipTitle;
    @ViewInject(value = R.id.order_refund_tip_content)
    private TextView tipContent;
    @ViewInject(value = R.id.order_refund_actions)
    private LinearLayout actionsLayout;

    /**
     * Read once from the user session in initBase and sent unchanged with the request.
     */
    private String uname;
    private String uuid;
    private String orderId;
    /**
     * refundNum and totalPrice start from the picker's initial value in initBase. After that they
     * change only through the public setters, and submitRefund sends whatever they hold when it
     * runs.
     */
    private int refundNum;
    private int type;
    private String totalPrice;

    /**
     * reason is the final text built in submitRefund, selectedReason is the radio choice stored by
     * setReason, and otherReason is the localized "other" label that is used both as a reason item
     * and to detect that choice.
     */
    private String reason;
    private String selectedReason;
    private String otherReason;

    private GroupbuyOrderRefundBeforeResult refundBeforeResult;
    private GroupbuyOrderRefundBeforeData refundData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_order_refund_page_layout);

        if (null != myBundle) {
            refundBeforeResult = (GroupbuyOrderRefundBeforeResult) myBundle.getSerializable("tag_refund_data");
        }

        // initBase dereferences data throughout, so without it the screen finishes before any view
        // is filled.
        if (null == refundBeforeResult || null == refundBeforeResult.data) {
            finish();
            return;
        }

        initBase();
    }

    /**
     * 初始化基本视图
     */
    private void initBase() {
        setTitleBar(getString(R.string.groupbuy_order_refund_request), true);
        refundData = refundBeforeResult.data;

        // baseInfo
        uname = UserSession.getInstance().getUserName();
        uuid = UserSession.getInstance().getUuid();
        orderId = refundData.orderId;
        type = refundData.type;
        otherReason = getString(R.string.groupbuy_order_refund_reason_for_other);

        // 设置初始退订数，默认退所有订
        int toalNum = refundData.refundableNum;
        // A whole-order refund pins the minimum to the maximum: refundableNum 3 gives the range
        // 3..3, otherwise 1..3. The picker then starts at the maximum, so the default is to refund
        // everything.
        int minNum = refundData.isTotalRefund ? toalNum : 1;
        refundCountPicker.setMinValue(minNum);
        refundCountPicker.setMaxValue(toalNum);
        refundCountPicker.setOnNumChangedListener(new RefundNumChangeListener(this, refundData.refundableInfo));
        refundCountPicker.updateValue(toalNum);

        // 退款金额
        String price = refundData.isTotalRefund ? refundData.totalPrice : String.valueOf(findRefundPrice(refundCountPicker.getCurrentValue(), refundData.refundableInfo));
        setRefundNum(refundCountPicker.getCurrentValue());
        setTotalPrice(price);
        showPrice(getTotalPrice());

        // 退至
        setTextIfPresent(refundBackTo, refundData.refundTo);
        // The refund-to row is hidden when the server sends no destination.
        if (TextUtils.isEmpty(refundData.refundTo)) {
            refundBackToArea.setVisibility(View.GONE);
        } else {
            refundBackToArea.setVisibility(View.VISIBLE);
        }

        setTextIfPresent(reasonsTip, getString(R.string.groupbuy_order_refund_reason));
        buildOrderRefundResons(refundData.refundReasonEnums, otherReason);
        initCustomReason();
        setTextIfPresent(tipTitle, getString(R.string.groupbuy_order_refund_tips));
        setTextIfPresent(tipContent, refundData.refundTips);
        buildSubmitAction();

    }

    /**
     * Lays the reasons out as radio buttons, two per row. It mutates the given list: blank entries
     * are removed and otherTitle is appended if absent. No views are built when the layout is null
     * or QArrays.isEmptyCollection reports the list empty.
     */
    private void buildOrderRefundResons(List<String> refundReasons, String otherTitle) {
        new StringBuilder().append(GroupBuyOrderRefundRequestActivity.class.getSimpleName()).append(" ").append("buildOrderRefundResons() ").toString();
        DebugLog.debug();

        if (null == reasonsLayout || QArrays.isEmptyCollection(refundReasons)) {
            new StringBuilder().append(GroupBuyOrderRefundRequestActivity.class.getSimpleName()).append(" ").append("buildOrderRefundResons() refundReasons == null or reasons is empty and return,").toString();
            DebugLog.debug();
            return;
        }

        // 先去除空白
        Iterator<String> it = refundReasons.iterator();
        while (it.hasNext()) {
            String r = it.next();
            if (TextUtils.isEmpty(r)) {
                it.remove();
            }
        }

        // A list that held only blanks ends up as just the "other" item, so that choice is always
        // offered.
        if (refundReasons.size() <= 0 || !refundReasons.contains(otherTitle)) {
            refundReasons.add(otherTitle);
        }

        reasonsLayout.removeAllViews();
        reasonsLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout subView = null;
        ReasonCheckedListener checkedListener = new ReasonCheckedListener(this);
        // Rows pair even and odd indexes. With five reasons, rows hold 0-1 and 2-3, and index 4
        // sits alone because it is the last one. Each button has weight 1, so two buttons share
        // the width and a lone button fills it.
        for (int i = 0; i < refundReasons.size(); i++) {
            int modValue = i % 2;
            if (modValue == 0) {
                subView = new LinearLayout(this);
                subView.setOrientation(LinearLayout.HORIZONTAL);
                subView.setGravity(Gravity.CENTER_VERTICAL);
            }

            String currentReason = refundReasons.get(i);
            // These buttons sit in separate LinearLayouts rather than a RadioGroup, so Android
            // does not uncheck the others; the shared listener sees every change.
            RadioButton checkButton = new RadioButton(this);
            checkButton.setText(currentReason);
            // The tag carries the reason string alongside its label.
            checkButton.setTag(currentReason);
            checkButton.setOnCheckedChangeListener(checkedListener);
            checkButton.setChecked(false);
            checkButton.setButtonDrawable(R.drawable.groupbuy_refund_reason_radiobutton_bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.weight = 1f;
            subView.addView(checkButton, lp);

            if (modValue == 1 || (i == refundReasons.size() - 1)) {
                LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowLp.weight = 1f;
                reasonsLayout.addView(subView, rowLp);
            }
        }
    }

    private void initCustomReason() {
        String hint = getString(R.string.groupbuy_order_refund_reason_custom_hint);
        if (null == customReason) {
            return;
        }
        customReason.setHint(hint);
        // The custom note is capped at 391 characters, and each edit is reported to
        // CustomReasonWatcher.
        customReason.setFilters(new InputFilter[] { new InputFilter.LengthFilter(391) });
        customReason.addTextChangedListener(new CustomReasonWatcher(this));
    }

    /**
     * Replaces the action area with a single full-width submit button, with 6dp top margin and 8dp
     * side and bottom margins.
     */
    private void buildSubmitAction() {
        actionsLayout.removeAllViews();
        Button submitButton = new Button(this);
        submitButton.setBackgroundResource(R.drawable.button_orange_bg_selector);
        submitButton.setText(getString(R.string.groupbuy_order_refund_request_submit));
        submitButton.setTextSize(18);
        submitButton.setTextColor(Color.WHITE);
        submitButton.setOnClickListener(new SubmitClickListener(this, customReason, otherReason));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        int vp = BitmapHelper.dip2px(this, 6);
        int hp = BitmapHelper.dip2px(this, 8);
        lp2.topMargin = vp;
        lp2.leftMargin = hp;
        lp2.rightMargin = hp;
        lp2.bottomMargin = hp;
        actionsLayout.addView(submitButton, lp2);
    }

    /**
     * 依据退订数，寻找退款金额
     */
    public static int findRefundPrice(int num, List<RefundAbleInfo> list) {
        if (!QArrays.isEmptyCollection(list) && num > 0) {
            Iterator<RefundAbleInfo> it = list.iterator();
            while (it.hasNext()) {
                RefundAbleInfo item = it.next();

                if (null != item && num == item.num) {
                    return item.refundPrice;
                }
            }
        }

        return 0;
    }

    public final void submitRefund() {
        // 选择“其他”时只提交自定义原因，否则把自定义原因附在所选原因之后
        StringBuilder reasonBuilder = null;
        // Choosing "other" sends only the trimmed note. Any other reason gets the note appended on
        // a new line, so "Plans changed" with the note "date moved" becomes "Plans changed\ndate
        // moved".
        if (!TextUtils.isEmpty(otherReason) && otherReason.equals(getReason())) {
            reasonBuilder = new StringBuilder(customReason.getText().toString().trim());
        } else {
            reasonBuilder = new StringBuilder(getReason());
            if (!TextUtils.isEmpty(customReason.getText().toString().trim())) {
                reasonBuilder.append("\n").append(customReason.getText().toString().trim());
            }
        }
        reason = reasonBuilder.toString();

        GroupbuyOrderRefundParam param = new GroupbuyOrderRefundParam();
        param.uname = uname;
        param.uuid = uuid;
        param.orderId = orderId;
        param.num = refundNum;
        param.totalPrice = totalPrice;
        param.type = type;
        param.reason = reason;

        // The request blocks the screen and can be cancelled; the reply comes back to
        // onMsgSearchComplete under the same ServiceMap key.
        Request.startRequest(param, ServiceMap.GROUPBUY_ORDER_REFUND, getHandler(), Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
    }

    public final void setRefundNum(int num) {
        refundNum = num;
    }

    /**
     * Parses the amount string, and text that does not parse counts as 0, which hides the amount
     * area. The value is shown in orange after a yuan sign as a double, so "95" is displayed as
     * 95.0.
     */
    public final void showPrice(String price) {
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
        setTextIfPresent(refundMoney, Html.fromHtml(priceSBuilder.toString()));

        if (temp <= 0) {
            refundMoneyArea.setVisibility(View.GONE);
        } else {
            refundMoneyArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null-safe setter for views that the layout may not provide.
     */
    private static void setTextIfPresent(TextView target, CharSequence value) {
        if (null != target) {
            target.setText(value);
        }
    }

    public final String getTotalPrice() {
        return totalPrice;
    }

    public final void setTotalPrice(String price) {
        totalPrice = price;
    }

    /**
     * Returns the radio choice, not the composed text held in reason.
     */
    public final String getReason() {
        return selectedReason;
    }

    public final void setReason(String reason) {
        this.selectedReason = reason;
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);

        switch ((ServiceMap) param.key) {
            case GROUPBUY_ORDER_REFUND: {
                GroupbuyOrderRefundResult refundResult = (GroupbuyOrderRefundResult) param.result;
                if (null == refundResult) {
                    return;
                }
                // Only status code 0 opens the result screen, with the whole result passed under
                // "tag_refund_result_data".
                if (0 == refundResult.bstatus.code) {
                    if (null != refundResult) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("tag_refund_result_data", refundResult);
                        qStartActivity(GroupBuyOrderRefundResultActivity.class, bundle);
                    }
                } else {
                    showToast(refundResult.bstatus.des);
                }
            }
                break;
        }
    }
}
