/*
 * Drives the booking button of a group-buy detail screen whose data, detailResult, is filled in by
 * subclasses. updateBookingButton sets the button's label and enabled state from the data's status
 * and attaches a BookingClickListener. startBooking either opens a date calendar (type "6" with a
 * non-empty price calendar) or sends a pre-order request. The reply reaches onMsgSearchComplete,
 * which opens the matching order screen or shows the server message, and hands any other service
 * key to handleOtherResult. onActivityResult handles request codes 1 and 2, which parse a returned
 * JSON pre-order result, and code 3, which feeds a picked date into requestTtsPreOrder.
 */
package com.solronex.gb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.gb.GroupbuyCalendarParam;
import com.solronex.model.param.gb.GroupbuyPreOrderParam;
import com.solronex.model.param.gb.GroupbuyTTSPreOrderParam;
import com.solronex.model.response.gb.GroupbuyDetailResult;
import com.solronex.model.response.gb.GroupbuyPreOrderResult;
import com.solronex.model.response.gb.GroupbuyTTSPreOrderResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

public abstract class GroupbuyBaseDetailFlipActivity extends BaseFlipActivity {

    @ViewInject(id = R.id.btnBooking, click = true)
    protected Button bookingButton;
    /**
     * Never assigned in this class, so a subclass must set it before startBooking runs, because
     * that method reads detailResult.data without a null check.
     */
    protected GroupbuyDetailResult detailResult = null;
    private GroupbuyTTSPreOrderParam ttsPreOrderParam = null;
    private GroupbuyPreOrderParam preOrderParam = null;

    /** 参加TTS预定流程 */
    private void requestTtsPreOrder(String date) {
        // Builds a new param object on every call, and its reply is handled in the
        // GROUPBUY_TTS_PRE_ORDER case of onMsgSearchComplete. The date is "" when there is no
        // price calendar, or the "pickedDate" extra from request code 3.
        ttsPreOrderParam = new GroupbuyTTSPreOrderParam();
        ttsPreOrderParam.tid = detailResult.data.id;
        // The getInstance result is discarded; the user name and uuid are read through static
        // UserSession calls.
        UserSession.getInstance();
        ttsPreOrderParam.uname = UserSession.getUserName();
        UserSession.getInstance();
        ttsPreOrderParam.uuid = UserSession.getUuid();
        ttsPreOrderParam.date = date;
        ttsPreOrderParam.city = detailResult.data.city;
        ttsPreOrderParam.cat = detailResult.data.cat;
        Request.startRequest(ttsPreOrderParam, ServiceMap.GROUPBUY_TTS_PRE_ORDER,
                mHandler, Request.RequestFeature.BLOCK,
                Request.RequestFeature.CANCELABLE,
                Request.RequestFeature.ADD_INSERT2HEAD);
    }

    /** 更新按钮的状态 */
    protected final void updateBookingButton() {
        // 用做判断是否来自订单详情
        if (myBundle.containsKey("fromType")) {
            // Coming from either order-detail screen hides the button's whole parent row, and the
            // return skips all status handling.
            String fromType = myBundle.getString("fromType");
            if ("GroupbuyOrderDetailActivity".equals(fromType)
                    || "GroupbuyHotelOrderDetailActivity".equals(fromType)) {
                ((LinearLayout) bookingButton.getParent()).setVisibility(View.GONE);
                // 更新过后直接返回
                return;
            }
        }
        // The status values map as follows: 0 enables the "book" label, 1 shows the overtime
        // label, and 2 shows the buy-full label, with 1 and 2 disabled and unfocusable. Any other
        // value leaves the text and enabled state as they were, but the listener is still
        // attached.
        if (null != detailResult && null != detailResult.data) {
            if (detailResult.data.statu == 0) {
                bookingButton.setText(getString(R.string.groupbuy_detail_book_btn_tx));
                bookingButton.setEnabled(true);
            } else if (detailResult.data.statu == 1) {
                bookingButton.setEnabled(false);
                bookingButton.setFocusable(false);
                bookingButton.setText(getString(R.string.groupbuy_detail_book_overtime_tx));
            } else if (detailResult.data.statu == 2) {
                bookingButton.setEnabled(false);
                bookingButton.setFocusable(false);
                bookingButton.setText(getString(R.string.groupbuy_detail_book_buyfull_tx));
            }
            bookingButton.setOnClickListener(new ActivityClickListener(new BookingClickListener(this)));
        } else {
            ((LinearLayout) bookingButton.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // Assumes param.key is always a ServiceMap; the cast throws for any other key type.
        switch ((ServiceMap) param.key) {
        case GROUPBUY_PRE_ORDER: {
            GroupbuyPreOrderResult preOrderResult = (GroupbuyPreOrderResult) param.result;
            // Code 600 clears the stored session but still opens the order page with the same
            // result. Any other non-zero code only shows the server's description.
            if (preOrderResult.bstatus.code == 0) {
                GroupbuyOrderActivity.launch(this, preOrderResult);
            } else if (preOrderResult.bstatus.code == 600) {
                // 返回码600时先清除登录信息，再进入下单页
                UserSession.getInstance();
                UserSession.clearSession();
                GroupbuyOrderActivity.launch(this, preOrderResult);
            } else {
                showToast(preOrderResult.bstatus.des);
            }
            break;
        }
        case GROUPBUY_TTS_PRE_ORDER: {
            GroupbuyTTSPreOrderResult ttsResult = (GroupbuyTTSPreOrderResult) param.result;
            if (ttsResult.bstatus.code == 0) {
                GroupbuyTTSOrderActivity.launch(this, ttsResult);
            } else if (ttsResult.bstatus.code == 600) {
                // 返回码600时先清除登录信息，再进入下单页
                UserSession.getInstance();
                UserSession.clearSession();
                GroupbuyTTSOrderActivity.launch(this, ttsResult);
            } else {
                showToast(ttsResult.bstatus.des);
            }
            break;
        }
        default:
            // Every key other than the two pre-order services goes to the subclass.
            handleOtherResult(param);
            break;
        }
    }

    public abstract void handleOtherResult(NetworkParam param);

    /** 预定按钮的逻辑：TTS类型（type为6）先选择日期，其他直接发预定请求 */
    public final void startBooking() {
        // The type is compared as the string "6", and tts must also be non-null; all other items
        // take the plain pre-order path.
        if (null != detailResult.data.tts && "6".equals(detailResult.data.type)) {
            // 如果有日历信息，先确定日期
            if (null != detailResult.data.tts.price_calendars
                    && detailResult.data.tts.price_calendars.size() > 0) {
                GroupbuyCalendarParam calendarParam = new GroupbuyCalendarParam();
                // The calendar runs from today to the last entry's date, and the first entry is
                // preselected. Both entries must be "yyyy-MM-dd" strings. For example, entries
                // from 2 to 9 days ahead give a startDate of today, a selectedDay 2 days ahead,
                // and a dateRange of getIntervalDays(today, day 9).
                int length = detailResult.data.tts.price_calendars.size();
                Calendar startCal = DateTimeUtils.getCurrentDateTime();
                Calendar selectedCal = DateTimeUtils.getCalendarByPattern(
                        detailResult.data.tts.price_calendars.get(0).date, "yyyy-MM-dd");
                Calendar endCal = DateTimeUtils.getCalendarByPattern(
                        detailResult.data.tts.price_calendars.get(length - 1).date, "yyyy-MM-dd");
                int dateRange = DateTimeUtils.getIntervalDays(startCal, endCal);
                calendarParam.startDate = startCal;
                calendarParam.selectedDay = selectedCal;
                calendarParam.dateRange = dateRange;
                calendarParam.calendarAndTypes = detailResult.data.tts.price_calendars;
                // The pre-order is not sent here; onActivityResult case 3 reads the chosen date
                // from "pickedDate" and then calls requestTtsPreOrder.
                GroupbuyCalendarActivity.launch(this, calendarParam);
            } else {
                // With no calendar entries, the TTS pre-order is sent at once with an empty date.
                requestTtsPreOrder("");
            }
        } else {
            // The non-TTS request carries no date and is answered in the GROUPBUY_PRE_ORDER case
            // of onMsgSearchComplete.
            preOrderParam = new GroupbuyPreOrderParam();
            preOrderParam.tid = detailResult.data.id;
            UserSession.getInstance();
            preOrderParam.uname = UserSession.getUserName();
            UserSession.getInstance();
            preOrderParam.uuid = UserSession.getUuid();
            preOrderParam.city = detailResult.data.city;
            preOrderParam.cat = detailResult.data.cat;
            Request.startRequest(preOrderParam, ServiceMap.GROUPBUY_PRE_ORDER, mHandler,
                    Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE,
                    Request.RequestFeature.ADD_INSERT2HEAD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 1:
                // 登录成功后，解析预定结果并进入下单页
                DialogFragment notice = (DialogFragment) getSupportFragmentManager()
                        .findFragmentByTag("login");
                // The dialog is dismissed only while it is attached, so a missing "login" fragment
                // is skipped.
                if (null != notice && notice.isAdded()) {
                    notice.dismiss();
                }
                String jsonData = data.getStringExtra("jsonData");
                // A missing or empty "jsonData" extra does nothing, so no order page opens and no
                // message is shown.
                if (!TextUtils.isEmpty(jsonData)) {
                    try {
                        GroupbuyPreOrderResult preOrderResult = JSON.parseObject(jsonData,
                                GroupbuyPreOrderResult.class);
                        // Unlike onMsgSearchComplete, code 600 gets no special case here; every
                        // non-zero code just shows its description.
                        if (preOrderResult.bstatus.code == 0) {
                            GroupbuyOrderActivity.launch(this, preOrderResult);
                        } else {
                            showToast(preOrderResult.bstatus.des);
                        }
                    } catch (Exception e) {
                        // This catch covers JSON that does not parse and a null bstatus, and it
                        // shows the generic network-error text.
                        e.printStackTrace();
                        showToast(getString(R.string.net_service_error));
                    }
                }
                break;
            case 2:
                // 登录成功后，解析TTS预定结果并进入下单页
                DialogFragment noticeTTS = (DialogFragment) getSupportFragmentManager()
                        .findFragmentByTag("login");
                if (null != noticeTTS && noticeTTS.isAdded()) {
                    noticeTTS.dismiss();
                }
                String tts_jsonData = data.getStringExtra("jsonData");
                // Mirrors case 1, but parses into GroupbuyTTSPreOrderResult and opens the TTS
                // order page.
                if (!TextUtils.isEmpty(tts_jsonData)) {
                    try {
                        GroupbuyTTSPreOrderResult preOrderResult = JSON.parseObject(tts_jsonData,
                                GroupbuyTTSPreOrderResult.class);
                        if (preOrderResult.bstatus.code == 0) {
                            GroupbuyTTSOrderActivity.launch(this, preOrderResult);
                        } else {
                            showToast(preOrderResult.bstatus.des);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getString(R.string.net_service_error));
                    }
                }
                break;
            case 3:
                // The extra is passed on unchecked, so a missing "pickedDate" sends a null date.
                String selDate = data.getStringExtra("pickedDate");
                requestTtsPreOrder(selDate);
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // The result is written to myBundle, not to outState.
        myBundle.putSerializable("GroupbuyDetailResult", detailResult);
        super.onSaveInstanceState(outState);
    }
}
