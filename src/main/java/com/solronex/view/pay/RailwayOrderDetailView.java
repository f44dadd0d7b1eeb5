/*
 * Builds a read-only summary of a railway ticket order from either of two response models. The
 * constructor inflates a fixed layout and binds its header text views and the `contentLayout`
 * container. Each `setData` overload fills the header, then appends rows to `contentLayout` in a
 * fixed order: order number and agent, then order details per passenger, then the contact, then
 * optional delivery and tip sections. Rows come from `createInfoRow`, sections are separated by
 * `createDividerLine`, and passengers by `createDashedLine`. `setData` only appends and never
 * removes views, so calling it twice on one instance shows every row twice.
 */
package com.solronex.view.pay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.railway.RailwayOrderDetailResult;
import com.solronex.model.response.railway.RailwayOrderSubmitResult;
import com.solronex.utils.QArrays;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.view.DashedLine;
import com.solronex.view.DividingLineView;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

public class RailwayOrderDetailView extends LinearLayout {
    /**
     * These fields have no initializer and are set only by `ViewInjector.inject` from ids in the
     * inflated layout, so both `setData` methods depend on the constructor having run injection
     * first.
     */
    @ViewInject(id = R.id.tv_order_status)
    private TextView orderStatusView;
    @ViewInject(id = R.id.tv_train_date)
    private TextView trainDateView;
    @ViewInject(id = R.id.tv_dep_time)
    private TextView depTimeView;
    @ViewInject(id = R.id.tv_dep_station)
    private TextView depStationView;
    @ViewInject(id = R.id.tv_arr_time)
    private TextView arrTimeView;
    @ViewInject(id = R.id.tv_arr_station)
    private TextView arrStationView;
    /**
     * Container that receives every row, line and heading built in `setData`; the header views
     * above are only given text.
     */
    @ViewInject(id = R.id.ll_order_view)
    private LinearLayout contentLayout;

    public RailwayOrderDetailView(Context context) {
        // Delegates with null attributes so code-created and XML-inflated instances take the same
        // inflate-then-inject path.
        this(context, null);
    }

    public RailwayOrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes the layout's children children of this view,
        // which must happen before injection so the ids can be found.
        LayoutInflater.from(context).inflate(R.layout.tts_railway_order_detail, this, true);
        ViewInjector.inject(this);
    }

    /**
     * Section separator: full width, height from `BitmapHelper.px(1.0F)`, with 10 dp above and
     * below, converted through `dip2px`.
     */
    private View createDividerLine() {
        DividingLineView dividingLine = new DividingLineView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                BitmapHelper.px(1.0F));
        layoutParams.setMargins(0, BitmapHelper.dip2px(getContext(), 10), 0, BitmapHelper.dip2px(getContext(), 10));
        dividingLine.setLayoutParams(layoutParams);
        return dividingLine;
    }

    private LinearLayout createInfoRow(String title, String text) {
        // Value text defaults to 16 dip, the same size as the title; only passenger name rows pass
        // 20.
        return createInfoRow(title, text, 16);
    }

    /**
     * Builds one label/value row in a new LinearLayout, which is horizontal by default. Both
     * children get width 0 with weights 160 and 420, so the width splits about 28% to 72% whatever
     * the text length. For example, 580 px of free width gives 160 px to the title and 420 px to
     * the value. Title size and colour are fixed; only the value size varies. The 10 dp side
     * padding can be replaced by callers, as the contact name row does.
     */
    private LinearLayout createInfoRow(String title, String text, int textSize) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        TextView titleText = new TextView(getContext());
        titleText.setText(title);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setTextColor(Color.GRAY);
        titleText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 160));

        linearLayout.addView(titleText);

        TextView infoText = new TextView(getContext());
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        infoText.setTextColor(Color.BLACK);
        infoText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 420));
        infoText.setText(text);
        linearLayout.addView(infoText);
        linearLayout.setPadding(BitmapHelper.dip2px(getContext(), 10), 0, BitmapHelper.dip2px(getContext(), 10), 0);
        return linearLayout;
    }

    /**
     * Passenger separator inside the details section. It is narrower than the divider because of
     * its 10-unit side margins, and has 5-unit vertical margins; the chained assignments set both
     * sides of each pair to one value.
     */
    private View createDashedLine() {
        DashedLine dashedLine = new DashedLine(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                BitmapHelper.px(1.0F));
        layoutParams.topMargin = (layoutParams.bottomMargin = BitmapHelper.px(5.0F));
        layoutParams.leftMargin = (layoutParams.rightMargin = BitmapHelper.px(10.0F));
        dashedLine.setLayoutParams(layoutParams);
        return dashedLine;
    }

    /**
     * Fills the view from the order-detail model. `data` must be non-null. A null or empty
     * `passengerInfos` gives no passenger rows, a null `deliveryInfo` skips the delivery section,
     * and a null `warmTip` or empty tip text skips the tip section.
     */
    public void setData(RailwayOrderDetailResult.RailwayOrderDetailData data) {
        orderStatusView.setText(data.orderStatus);
        // The train line joins train number, start date and a weekday computed from that date. Any
        // exception thrown while building it is dropped, and the date view keeps whatever text the
        // layout gave it.
        try {
            trainDateView.setText(data.trainNo + "  " + data.trainStartDate
                    + " " + DateTimeUtils.getWeekDayFromCalendar1(DateTimeUtils.getCalendar(data.trainStartDate)));
        } catch (Exception ignore) {
        }
        depStationView.setText(data.trainFrom);
        arrStationView.setText(data.trainTo);
        depTimeView.setText(data.trainStartTime);
        arrTimeView.setText(data.trainEndTime);

        // Rows are appended after any children `contentLayout` already holds, so their order here
        // is their order on screen.
        contentLayout.addView(createInfoRow("订单号", data.orderNo));
        contentLayout.addView(createInfoRow("代理商", data.agentName));

        // Each section opens with the same pattern: a divider, then an 18 dip black heading with a
        // left icon and 10 dp left padding. The contact, delivery and tip sections below repeat
        // it.
        contentLayout.addView(createDividerLine());
        TextView textView = new TextView(getContext());
        textView.setText("订单详情");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_detail_small, 0, 0, 0);
        textView.setTextColor(getResources().getColor(R.color.common_color_black));
        textView.setPadding(BitmapHelper.dip2px(getContext(), 10), 0, 0, 0);
        contentLayout.addView(textView);

        if (!QArrays.isEmptyCollection(data.passengerInfos)) {
            for (int i = 0; i < data.passengerInfos.size(); i++) {
                RailwayOrderDetailResult.RailwayPassenger passenger = data.passengerInfos.get(i);
                // With one passenger the label is unnumbered. With three the labels carry the
                // suffixes 1, 2 and 3, because `i` is zero-based.
                if (data.passengerInfos.size() == 1) {
                    contentLayout.addView(createInfoRow("乘客", passenger.name, 20));
                } else {
                    contentLayout.addView(createInfoRow("乘客" + (i + 1), passenger.name, 20));
                }
                // The certificate type string is itself the row label, with the number as value;
                // the row is skipped when the type is null.
                if (passenger.certType != null) {
                    contentLayout.addView(createInfoRow(passenger.certType, passenger.certNo));
                }
                // The seat comes from the order, not the passenger, so every passenger shows the
                // same first-choice seat.
                contentLayout.addView(createInfoRow("首选坐席", data.trainSeat));
                if (passenger.insureCount > 0) {
                    // Shows the count and total price as given. For example, `insureCount` 2 and
                    // `insureTotalPrice` 40 produce "2份  ￥40".
                    contentLayout.addView(createInfoRow("保  险", passenger.insureCount + "份  " + "￥" + passenger.insureTotalPrice));
                }
                // A dashed line goes between passengers but not after the last. The alternate-seat
                // row is added only on the last iteration, so it appears once and only when at
                // least one passenger exists.
                if (i != data.passengerInfos.size() - 1) {
                    contentLayout.addView(createDashedLine());
                } else {
                    if (!TextUtils.isEmpty(data.trainSeatExt)) {
                        contentLayout.addView(createInfoRow("备选座席", data.trainSeatExt));
                    }
                }
            }
        }

        contentLayout.addView(createDividerLine());
        TextView textView1 = new TextView(getContext());
        textView1.setText("联系人");
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        textView1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_contacts_small, 0, 0, 0);
        textView1.setTextColor(getResources().getColor(R.color.common_color_black));
        textView1.setPadding(BitmapHelper.dip2px(getContext(), 10), 0, 0, 0);
        contentLayout.addView(textView1);
        LinearLayout linearLayout = createInfoRow("姓名", data.contactName);
        // Replaces the row's padding to add 5 dp on top, spacing the first contact row from its
        // heading; the phone row keeps the default zero top padding.
        linearLayout.setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 5), BitmapHelper.dip2px(getContext(), 10), 0);
        contentLayout.addView(linearLayout);
        contentLayout.addView(createInfoRow("联系电话", data.contactPhone));

        // Each delivery field gets a row only when non-empty, so the heading can appear with no
        // rows under it.
        if (data.deliveryInfo != null) {
            contentLayout.addView(createDividerLine());
            TextView textView2 = new TextView(getContext());
            textView2.setText("配送信息");
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            textView2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_money_small, 0, 0, 0);
            textView2.setTextColor(getResources().getColor(R.color.common_color_black));
            textView2.setPadding(BitmapHelper.dip2px(getContext(), 10), 0, 0, 0);
            contentLayout.addView(textView2);
            if (!TextUtils.isEmpty(data.deliveryInfo.expressType)) {
                contentLayout.addView(createInfoRow("配送类型", data.deliveryInfo.expressType));
            }
            if (!TextUtils.isEmpty(data.deliveryInfo.expressWay)) {
                contentLayout.addView(createInfoRow("配送方式", data.deliveryInfo.expressWay));
            }
            if (!TextUtils.isEmpty(data.deliveryInfo.receiverAddress)) {
                contentLayout.addView(createInfoRow("配送地址", data.deliveryInfo.receiverAddress));
            }
            if (!TextUtils.isEmpty(data.deliveryInfo.postcode)) {
                contentLayout.addView(createInfoRow("邮政编码", data.deliveryInfo.postcode));
            }
            if (!TextUtils.isEmpty(data.deliveryInfo.receiverName)) {
                contentLayout.addView(createInfoRow("收件人", data.deliveryInfo.receiverName));
            }
            if (!TextUtils.isEmpty(data.deliveryInfo.receiverPhone)) {
                contentLayout.addView(createInfoRow("联系电话", data.deliveryInfo.receiverPhone));
            }
        }
        // The tip section needs a tip object with non-empty text; the body is gray 16 dip text
        // padded 10 dp on every side.
        if (data.warmTip != null && !TextUtils.isEmpty(data.warmTip.text)) {
            contentLayout.addView(createDividerLine());
            TextView TipView = new TextView(getContext());
            TipView.setText("购票提示");
            TipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            TipView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tips_small, 0, 0, 0);
            TipView.setTextColor(getResources().getColor(R.color.common_color_black));
            TipView.setPadding(BitmapHelper.dip2px(getContext(), 10), 0, 0, 0);
            contentLayout.addView(TipView);

            TextView textView4 = new TextView(getContext());
            textView4.setText(data.warmTip.text);
            textView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView4.setTextColor(getResources().getColor(R.color.common_color_gray));
            textView4.setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 10));
            contentLayout.addView(textView4);
        }
    }


    /**
     * Fills the view from the order-submit model. `data`, `orderInfo`, its `trainInfo`, `agent`,
     * `passengers` list and `contact` are read without checks, so each must be non-null. The
     * status text is set only when `state` is present; otherwise the layout's text stays.
     */
    public void setData(RailwayOrderSubmitResult.RailwayOrderSubmitData data) {
        if (data.orderInfo.state != null) {
            orderStatusView.setText(data.orderInfo.state.name);
        }
        RailwayOrderSubmitResult.TrainInfo trainInfo = data.orderInfo.trainInfo;
        try {
            trainDateView.setText(trainInfo.no + "  " + trainInfo.depDateForShow
                    + " " + DateTimeUtils.getWeekDayFromCalendar1(DateTimeUtils.getCalendar(trainInfo.depDateForShow)));
        } catch (Exception ignore) {
        }
        depStationView.setText(trainInfo.from);
        arrStationView.setText(trainInfo.to);
        depTimeView.setText(trainInfo.depTimeForShow);
        arrTimeView.setText(trainInfo.arrTimeForShow);

        contentLayout.addView(createInfoRow("订单号", data.orderInfo.orderNo));
        contentLayout.addView(createInfoRow("代理商", data.orderInfo.agent.agentName));

        contentLayout.addView(createDividerLine());
        TextView textView = new TextView(getContext());
        textView.setText("订单详情");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_detail_small, 0, 0, 0);
        textView.setTextColor(getResources().getColor(R.color.common_color_black));
        textView.setPadding(BitmapHelper.dip2px(getContext(), 10), 0, 0, 0);
        contentLayout.addView(textView);


        // There is no empty check here. An empty list yields no passenger rows and no alternate
        // seats, while a null list throws.
        for (int i = 0; i < data.orderInfo.passengers.size(); i++) {
            RailwayOrderSubmitResult.PassengerInfo passenger = data.orderInfo.passengers.get(i);
            if (data.orderInfo.passengers.size() == 1) {
                contentLayout.addView(createInfoRow("乘客", passenger.name, 20));
            } else {
                contentLayout.addView(createInfoRow("乘客" + (i + 1), passenger.name, 20));
            }
            if (passenger.certType != null) {
                // Here the certificate type is an object, and its `name` is the label.
                contentLayout.addView(createInfoRow(passenger.certType.name, passenger.certNo));
            }
            if (data.orderInfo.trainInfo != null) {
                contentLayout.addView(createInfoRow("首选坐席", data.orderInfo.trainInfo.seat));
            }
            // The row always shows the count. The price is appended only when `insuranceInfo` has
            // a non-empty unit price. That price is passed through `PhoneValidator.parseNumber`,
            // multiplied by the count, then passed through `formatNumber`. For example, count 3
            // with unit price "20" formats 60.
            if (passenger.insuranceCount > 0) {
                StringBuilder stringBuilder = new StringBuilder("");
                stringBuilder.append(passenger.insuranceCount + "份");
                if (data.orderInfo.insuranceInfo != null && !TextUtils.isEmpty(data.orderInfo.insuranceInfo.unitPrice)) {
                    stringBuilder.append("   " + "￥" + PhoneValidator.formatNumber(PhoneValidator.parseNumber(data.orderInfo.insuranceInfo.unitPrice) * passenger.insuranceCount));
                }
                contentLayout.addView(createInfoRow("保  险", stringBuilder.toString()));
            }
            if (i != data.orderInfo.passengers.size() - 1) {
                contentLayout.addView(createDashedLine());
            } else {
                // Unlike the detail overload, alternate seats here come from a list and are
                // preceded by a dashed line. Each seat is followed by two spaces, so ["A", "B"]
                // shows as "A  B  ".
                if (data.orderInfo.trainInfo != null && !QArrays.isEmptyCollection(data.orderInfo.trainInfo.candidateSeats)) {
                    contentLayout.addView(createDashedLine());
                    StringBuilder stringBuffer = new StringBuilder();
                    for (String seat : data.orderInfo.trainInfo.candidateSeats) {
                        stringBuffer.append(seat).append("  ");
                    }
                    contentLayout.addView(createInfoRow("备选座席", stringBuffer.toString()));
                }
            }
        }

        contentLayout.addView(createDividerLine());
        TextView textView1 = new TextView(getContext());
        textView1.setText("联系人");
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        textView1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_contacts_small, 0, 0, 0);
        textView1.setTextColor(getResources().getColor(R.color.common_color_black));
        textView1.setPadding(BitmapHelper.dip2px(getContext(), 10), 0, 0, 0);
        contentLayout.addView(textView1);
        LinearLayout linearLayout = createInfoRow("姓名", data.orderInfo.contact.name);
        linearLayout.setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 5), BitmapHelper.dip2px(getContext(), 10), 0);
        contentLayout.addView(linearLayout);

        contentLayout.addView(createInfoRow("联系电话", data.orderInfo.contact.phone));

        // The section is controlled by the `withReceiver` flag rather than a null check, so
        // `receiver` must be non-null whenever the flag is true. This heading also has 10 dp
        // bottom padding, which the other headings lack.
        if (data.orderInfo.withReceiver) {
            contentLayout.addView(createDividerLine());
            TextView textView2 = new TextView(getContext());
            textView2.setText("配送信息");
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            textView2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_money_small, 0, 0, 0);
            textView2.setTextColor(getResources().getColor(R.color.common_color_black));
            textView2.setPadding(BitmapHelper.dip2px(getContext(), 10), 0, 0, BitmapHelper.dip2px(getContext(), 10));
            contentLayout.addView(textView2);

            if (!TextUtils.isEmpty(data.orderInfo.receiver.deliveryContent)) {
                contentLayout.addView(createInfoRow("配送类型", data.orderInfo.receiver.deliveryContent));
            }
            if (!TextUtils.isEmpty(data.orderInfo.receiver.deliveryWay)) {
                contentLayout.addView(createInfoRow("配送方式", data.orderInfo.receiver.deliveryWay));
            }
            if (!TextUtils.isEmpty(data.orderInfo.receiver.address)) {
                contentLayout.addView(createInfoRow("配送地址", data.orderInfo.receiver.address));
            }
            if (!TextUtils.isEmpty(data.orderInfo.receiver.zipCode)) {
                contentLayout.addView(createInfoRow("邮政编码", data.orderInfo.receiver.zipCode));
            }
            if (!TextUtils.isEmpty(data.orderInfo.receiver.name)) {
                contentLayout.addView(createInfoRow("收件人", data.orderInfo.receiver.name));
            }
            if (!TextUtils.isEmpty(data.orderInfo.receiver.phone)) {
                contentLayout.addView(createInfoRow("联系电话", data.orderInfo.receiver.phone));
            }
        }

        // The tip section is shown only for non-empty `tips` text, read directly from `data`
        // rather than from `orderInfo`.
        if (!TextUtils.isEmpty(data.tips)) {
            contentLayout.addView(createDividerLine());
            TextView TipView = new TextView(getContext());
            TipView.setText("购票提示");
            TipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            TipView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tips_small, 0, 0, 0);
            TipView.setTextColor(getResources().getColor(R.color.common_color_black));
            TipView.setPadding(BitmapHelper.dip2px(getContext(), 10), 0, 0, 0);
            contentLayout.addView(TipView);

            TextView textView4 = new TextView(getContext());
            textView4.setText(data.tips);
            textView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView4.setTextColor(getResources().getColor(R.color.common_color_gray));
            textView4.setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 10));
            contentLayout.addView(textView4);
        }
    }
}
