/*
 * Shows the final check-in confirmation. Passenger, flight number and cabin, route, date and seat
 * come from the seat-picker result passed as extra; the message, attention text, note and assigned
 * seat come from the success result passed as data. Both results are required, and the screen
 * closes if either is missing. A recommendation bar always gets a back-to-home button, plus an
 * order-list or order-detail button depending on fromType. Pressing back returns to MainActivity.
 */
package com.solronex.checkin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.FlightOrderDetailActivity;
import com.solronex.flight.FlightOrderListActivity;
import com.solronex.model.response.checkin.CheckInSuccessResult;
import com.solronex.model.response.checkin.PickerSeatResult;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.BizRecommedButton;
import com.solronex.view.BizRecommedLayout;
import com.solronex.view.checkin.ShrinkTextView;

import qunar.lego.utils.CheckUtils;

public class CheckInSuccessActivity extends BaseCheckInActivity {
    @ViewInject(id = R.id.tv_name)
    private TextView nameView;
    @ViewInject(id = R.id.tv_flight_no)
    private TextView flightNoView;
    @ViewInject(id = R.id.tv_flight)
    private TextView flightView;
    @ViewInject(id = R.id.tv_date)
    private TextView dateView;
    @ViewInject(id = R.id.tv_seat_number)
    private TextView seatView;
    @ViewInject(id = R.id.tv_note)
    private ShrinkTextView noteView;
    @ViewInject(id = R.id.tv_success)
    private TextView successView;
    @ViewInject(id = R.id.tv_attention)
    private TextView attentionView;
    // 推荐控件
    @ViewInject(id = R.id.bizRecommedLayout)
    private BizRecommedLayout bizRecommedLayout;
    @ViewInject(id = R.id.ll_bizRecommed)
    private LinearLayout bizRecommedContainer;
    private PickerSeatResult seatResult;
    private CheckInSuccessResult successResult;
    /**
     * Flags that keep each recommendation button from being added more than once to this instance.
     */
    private boolean orderListAdded = false;
    private boolean homeAdded = false;
    private boolean orderDetailAdded = false;

    /**
     * Adds a button only when both recommendation views were injected, and makes the container
     * visible once it holds a button.
     */
    private void addRecommendButton(BizRecommedButton recommedButton) {
        if ((bizRecommedLayout == null) || (bizRecommedContainer == null)) {
            return;
        }
        bizRecommedLayout.addButton(recommedButton);
        bizRecommedContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back skips the earlier check-in screens and returns to MainActivity.
        qBackToActivity(MainActivity.class, null);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_success);
        setTitleBar("值机成功", false);
        // The seat result arrives as the extra and the success result as the data; the fields
        // below need both.
        seatResult = (PickerSeatResult) this.getNextExtra();
        successResult = (CheckInSuccessResult) getNextData();
        if ((seatResult == null) || (successResult == null)) {
            finish();
            return;
        }
        ViewUtils.setText(nameView, seatResult.data.passengerName);
        // Flight number and cabin are joined with four spaces; departure and arrival cities are
        // joined with a dash.
        CharSequence flightNo = ViewUtils.joinText(
                seatResult.data.flightNo, "    ", seatResult.data.space);
        ViewUtils.setText(flightNoView, flightNo);
        CharSequence flight = ViewUtils.joinText(
                seatResult.data.deptCityName, " - ",
                seatResult.data.arrCityName);
        ViewUtils.setText(flightView, flight);
        ViewUtils.setText(dateView, seatResult.data.deptDate);
        // Placeholder kept until the success result supplies a seat.
        ViewUtils.setText(seatView, "- -");
        // A non-empty note goes to the ShrinkTextView together with the value 180; an empty note
        // hides the view.
        if (!CheckUtils.isEmpty(successResult.data.note)) {
            noteView.setContent(successResult.data.note, 180);
        } else {
            ViewUtils.setVisible(noteView, false);
        }
        // Replaces the placeholder only when a seat was returned.
        if (!TextUtils.isEmpty(successResult.data.seat)) {
            seatView.setText(successResult.data.seat);
        }
        successView.setText(successResult.data.msg);
        attentionView.setText(successResult.data.sysAttention);

        // The home button is added in every flow.
        if (!homeAdded) {
            BizRecommedButton button = new BizRecommedButton(
                    CheckInSuccessActivity.this);
            button.setLabel(getString(R.string.tts_back_to_home));
            button.setIcon(R.drawable.r_icon_home);
            button.setOnClickListener(new ActivityClickListener(
                    new SuccessHomeClickListener(CheckInSuccessActivity.this)));
            addRecommendButton(button);
            homeAdded = true;
        }
        // fromType is compared with the simple class names of the order list and order detail
        // screens. Only a flow started from one of them gets the matching button; any other value
        // adds nothing more.
        if (!TextUtils.isEmpty(fromType)) {
            if (fromType.equals(FlightOrderListActivity.class.getSimpleName())
                    && !orderListAdded) {
                BizRecommedButton button = new BizRecommedButton(
                        CheckInSuccessActivity.this);
                button.setLabel("订单列表");
                button.setIcon(R.drawable.r_icon_search_list);
                button.setOnClickListener(new ActivityClickListener(
                        new OrderListClickListener(CheckInSuccessActivity.this)));
                addRecommendButton(button);
                orderListAdded = true;
            }
            if (fromType.equals(FlightOrderDetailActivity.class
                    .getSimpleName()) && !orderDetailAdded) {
                BizRecommedButton button = new BizRecommedButton(
                        CheckInSuccessActivity.this);
                button.setLabel("订单详情");
                button.setIcon(R.drawable.r_icon_order_detail);
                button.setOnClickListener(new ActivityClickListener(
                        new OrderDetailClickListener(CheckInSuccessActivity.this)));
                addRecommendButton(button);
                orderDetailAdded = true;
            }
        }
    }
}
