/*
 * Shows one railway ticket order from a serialized detail result passed in the start bundle, and
 * lets the user act on it. onCreate reads that result, fills the static layout and builds rows,
 * dividers and action buttons in code. If the order asks for it, onCreate also sends a hotel
 * recommendation request. Action buttons, FAQ links and the pay button send network requests or
 * open the payment page. Responses come back through onMsgSearchComplete or onNetError, and
 * payment results through onActivityResult. Every handler reads the shared orderDetail field,
 * which onCreate guarantees has non-null data before any view is wired.
 */
package com.solronex.railway;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.hotel.HotelRecommendViewBuilder;
import com.solronex.model.param.hotel.HotelRecommendParam;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.model.param.railway.RailwayFaqParam;
import com.solronex.model.param.railway.RailwayOrderDealParam;
import com.solronex.model.param.railway.RailwayOrderRefundParam;
import com.solronex.model.response.OrderAction;
import com.solronex.model.response.hotel.HotelRecommendResult;
import com.solronex.model.response.railway.RailwayFaqResult;
import com.solronex.model.response.railway.RailwayOrderDealResult;
import com.solronex.model.response.railway.RailwayOrderDetailResult;
import com.solronex.model.response.railway.RailwayOrderRefundResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DashedLine;
import com.solronex.view.hotel.HotelRecommendView;

import qunar.lego.compat.BitmapHelper;

import static com.solronex.net.Request.RequestFeature.ADD_CANCELSAMET;
import static com.solronex.net.Request.RequestFeature.BLOCK;
import static com.solronex.net.Request.RequestFeature.CANCELABLE;

/**
 * 火车票订单详情页
 */
public class RailwayOrderDetailActivity extends BaseFlipActivity {

    /**
     * Set to true in onCreate at the same point the hotel recommendation request is sent.
     */
    private boolean hotelRecommendAdded = false;
    /**
     * Static, so one value is shared by every instance in the process; onCreate needs both this
     * switch and the order's recommendHotel flag before it asks for hotels.
     */
    static boolean showRecommend = true; // 是否显示酒店推荐
    /**
     * Bound from the layout ids named in each annotation; onCreate uses these views right after
     * setContentView, so the binding must be in place by then.
     */
    @ViewInject(id = R.id.scrollview) private ScrollView scrollView;
    /**
     * Holds a loading placeholder while the recommendation request runs, then the result view; it
     * is emptied when the response arrives and hidden on a network error.
     */
    @ViewInject(id = R.id.hotel_recommend_area) LinearLayout hotelRecommendArea;
    @ViewInject(id = R.id.tv_tips) private TextView tipsText;
    @ViewInject(id = R.id.tv_pay_tips) private TextView payTipsText;
    @ViewInject(id = R.id.tv_order_status) private TextView orderStatusText;
    @ViewInject(id = R.id.tv_order_no) private TextView orderNoText;
    @ViewInject(id = R.id.tv_agent_name) private TextView agentNameText;
    @ViewInject(id = R.id.btn_agent_phone) private Button agentPhoneButton;
    @ViewInject(id = R.id.tv_order_price) private TextView orderPriceText;
    @ViewInject(id = R.id.tv_train_no) private TextView trainNoText;
    @ViewInject(id = R.id.tv_train_date) private TextView trainDateText;
    @ViewInject(id = R.id.tv_train_from_to) private TextView trainFromToText;
    @ViewInject(id = R.id.tv_notices) private TextView noticesText;
    @ViewInject(id = R.id.ll_passengers) private LinearLayout passengersLayout;
    @ViewInject(id = R.id.tv_contact_name) private TextView contactNameText;
    @ViewInject(id = R.id.tv_contact_phone) private TextView contactPhoneText;
    /**
     * onCreate fills this container with delivery rows from deliveryInfo, and hides it when
     * deliveryInfo is null.
     */
    @ViewInject(id = R.id.ll_insurance) private LinearLayout insuranceLayout;
    @ViewInject(id = R.id.tv_warm_tips) private TextView warmTipsText;
    @ViewInject(id = R.id.tv_service_phone) private TextView servicePhoneText;
    /**
     * Receives one button for each order action except action id 2, in the order the actions
     * arrive.
     */
    @ViewInject(id = R.id.ll_operation) private LinearLayout operationLayout;
    /**
     * Its parent is shown only when the actions include id 2; the red packet code later checks
     * that parent's visibility to decide where to add bottom padding.
     */
    @ViewInject(id = R.id.btn_pay) private Button payButton;

    /**
     * Read from the start bundle in onCreate and saved again in onSaveInstanceState; once onCreate
     * gets past its null check, every handler may dereference data without checking.
     */
    RailwayOrderDetailResult orderDetail;

    /**
     * Builds a key/value row from two 16dp black TextViews with zero width and weights 1 and 2, so
     * the key gets one third of the row and the value two thirds. A colon is appended to the key,
     * so ("乘客", name) shows "乘客:" on the left.
     */
    private LinearLayout buildRow(final String key, final String value) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        TextView textView = new TextView(this);
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setText(key + ":");
        linearLayout.addView(textView);
        textView = new TextView(this);
        layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setText(value);
        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * Creates a bare TextView with the given dip size and color and no layout params, so the
     * parent's defaults apply; used for the insurance FAQ dialog lines.
     */
    private TextView createText(int sizeDip, int color, String text) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
        textView.setTextColor(color);
        textView.setText(text);
        return textView;
    }

    /**
     * Refund actions go to the refund service with no opt field. Every other action goes to the
     * deal service with its actId sent as opt. Both responses come back in onMsgSearchComplete
     * under their own ServiceMap keys.
     */
    private void dealOrder(final OrderAction action) {
        if (action.actId == OrderAction.ACTION_ID_OP_REFUND) {
            RailwayOrderRefundParam refundParam = new RailwayOrderRefundParam();
            refundParam.orderId = orderDetail.data.orderId;
            refundParam.orderNo = orderDetail.data.orderNo;
            refundParam.contactPhone = orderDetail.data.contactPhone;
            refundParam.username = UserSession.getInstance().getUserName();
            refundParam.uuid = UserSession.getInstance().getUuid();
            refundParam.extra = orderDetail.data.extra;
            Request.startRequest(refundParam, ServiceMap.RAILWAY_ORDER_REFUND, mHandler, BLOCK, ADD_CANCELSAMET);
            // Without this return, a refund click would also send a deal request for the same
            // action.
            return;
        }
        RailwayOrderDealParam param = new RailwayOrderDealParam();
        param.orderId = orderDetail.data.orderId;
        param.opt = action.actId;
        param.contactPhone = orderDetail.data.contactPhone;
        param.orderNo = orderDetail.data.orderNo;
        param.username = UserSession.getInstance().getUserName();
        param.uuid = UserSession.getInstance().getUuid();
        param.extra = orderDetail.data.extra;
        Request.startRequest(param, ServiceMap.RAILWAY_ORDER_DEAL, mHandler, BLOCK, ADD_CANCELSAMET);
    }

    /**
     * The bundle key must match the one onCreate reads and onSaveInstanceState writes, or the page
     * finishes at once for lack of data.
     */
    public static void start(final ActivityLauncher launcher, final RailwayOrderDetailResult orderDetail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("RailwayOrderDetailResult", orderDetail);
        launcher.qStartActivity(RailwayOrderDetailActivity.class, bundle);
    }

    /**
     * Adds rows for each passenger: name, then certificate type and number, then the preferred
     * seat, then insurance if any. A dashed divider goes between passengers but not before the
     * first. Order-level sections follow once: alternate seat, final seats with the prepaid refund
     * note, and an insurance help link if any passenger has insurance. An empty or missing
     * passenger list hides the whole container.
     */
    private void fillPassengers() {
        if (QArrays.isEmptyCollection(orderDetail.data.passengerInfos)) {
            passengersLayout.setVisibility(View.GONE);
            return;
        }

        boolean hasInsurance = false;
        for (int i = 0; i < orderDetail.data.passengerInfos.size(); ++i) {
            if (i != 0) {
                passengersLayout.addView(createDivider());
            }

            RailwayOrderDetailResult.RailwayPassenger passenger = orderDetail.data.passengerInfos.get(i);
            // Numbering appears only when there is more than one passenger: one passenger shows
            // "乘客", three show "乘客1", "乘客2", "乘客3".
            String key = orderDetail.data.passengerInfos.size() == 1? "乘客" : ("乘客" + (i + 1));
            passengersLayout.addView(buildRow(key, passenger.name));
            passengersLayout.addView(buildRow(passenger.certType, passenger.certNo));
            // trainSeat belongs to the order, not the passenger, so the same preferred seat row
            // repeats under every passenger.
            if (!TextUtils.isEmpty(orderDetail.data.trainSeat)) {
                passengersLayout.addView(buildRow("首选座席", orderDetail.data.trainSeat));
            }

            // A passenger with insureCount 2 and insureTotalPrice 40 shows "2份  ￥40"; a count of
            // zero or less adds no row and leaves hasInsurance unchanged.
            if (passenger.insureCount > 0) {
                passengersLayout.addView(buildRow("保险", passenger.insureCount + "份  ￥" + passenger.insureTotalPrice));
                hasInsurance = true;
            }
        }
        if (passengersLayout.getChildCount() <= 0) {
            return;
        }
        // The alternate seat row appears once, after all passengers, with its own divider.
        if (!TextUtils.isEmpty(orderDetail.data.trainSeatExt)) {
            passengersLayout.addView(createDivider());
            passengersLayout.addView(buildRow("备选座席", orderDetail.data.trainSeatExt));
        }
        // The prepaid difference note is nested here, so it shows only when finalSeats is also
        // set, even if realPrePayAmount has a value.
        if (!TextUtils.isEmpty(orderDetail.data.finalSeats)) {
            passengersLayout.addView(createDivider());
            TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.common_color_orange));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setText("最终出票坐席:" + orderDetail.data.finalSeats);
            passengersLayout.addView(textView);

            if (!TextUtils.isEmpty(orderDetail.data.realPrePayAmount)) {
                textView = new TextView(this);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                String text = "点击确认收票或发车的次日18点后，系统将自动返还预收差价<font color='#F7941D'>￥"
                        + orderDetail.data.realPrePayAmount + "</font>";
                // Html.fromHtml turns the font tag into a colored span, so only the amount is
                // drawn in orange.
                textView.setText(Html.fromHtml(text));
                passengersLayout.addView(textView);
            }
        }
        // Only one help link is added however many passengers are insured. Its click asks the FAQ
        // service for the order's insuranceType, and onMsgSearchComplete matches the reply by
        // comparing that same type.
        if (hasInsurance) {
            passengersLayout.addView(createDivider());
            TextView textView = new TextView(this);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(Color.parseColor("#679dbc"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            textView.setText("保险说明  ");
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_help, 0);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    RailwayFaqParam param = new RailwayFaqParam();
                    param.type = orderDetail.data.insuranceType;
                    Request.startRequest(param, ServiceMap.RAILWAY_FAQ, mHandler, BLOCK, CANCELABLE);
                }
            });
            passengersLayout.addView(textView);
        }
    }

    /**
     * Builds a full-width dashed line with a height of one unit and five units of margin above and
     * below, all sized with BitmapHelper.px; used between passengers, before order sections and
     * before each insurance FAQ entry.
     */
    private View createDivider() {
        DashedLine line = new DashedLine(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, BitmapHelper.px(1));
        params.topMargin = params.bottomMargin = BitmapHelper.px(5);
        line.setLayoutParams(params);
        return line;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result is ignored, so the page stays as it is.
        if (resultCode != RESULT_OK || null == data) {
            return;
        }

        // 17 为支付页的请求码
        if (requestCode == 17) {
            // A missing extra reads as 0 and falls to the default case. Values 2, 3 and 4 close
            // this page with RESULT_OK. Value 1 opens the pay result page and leaves this page
            // open.
            int retCode = data.getIntExtra("action", 0);
            switch (retCode) {
                case 2:
                case 3:
                case 4:
                    qBackForResult(RESULT_OK, null);
                    break;
                case 1:
                    // 跳转到支付结果页
                    Bundle bundle = new Bundle();
                    // The copy handed to the result page carries recommendHotel set to true,
                    // whatever the server sent.
                    orderDetail.data.recommendHotel = true;
                    bundle.putSerializable("TTSPayResult", data.getSerializableExtra("TTSPayResult"));
                    bundle.putInt("fromType", 4);
                    bundle.putSerializable("RailwayOrderDetailResult", orderDetail);
                    qStartActivity(RailwayTTSPayResultActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The caller always gets RESULT_OK, even on a plain back press, so it can treat any return
        // from this page the same way.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        if (v.equals(agentPhoneButton)) {
            new AlertDialogBuilder(getContext())
                    .setTitle(R.string.notice)
                    .setMessage("确定要拨打代理商电话:" + orderDetail.data.agentPhone)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetail.data.agentPhone)));
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        } else if (v.equals(servicePhoneText)) {
            new AlertDialogBuilder(getContext())
                    .setTitle(R.string.notice)
                    .setMessage("确定要拨打示例旅行网客服电话:" + orderDetail.data.servicePhone)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetail.data.servicePhone)));
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        } else if (v.equals(noticesText)) {
            // FAQ type 3 is the request the reply handler turns into the "取票、退票须知" text page.
            RailwayFaqParam param = new RailwayFaqParam();
            param.type = 3;
            Request.startRequest(param, ServiceMap.RAILWAY_FAQ, mHandler, BLOCK, CANCELABLE);
        } else if (v.equals(payButton)) {
            // Without pay info or any pay type there is nothing to offer, so an alert is shown
            // instead of opening the payment page.
            if (null == orderDetail.data.payInfo || QArrays.isEmptyCollection(orderDetail.data.payInfo.payTypeList)) {
                qShowAlertMessage(R.string.notice, getString(R.string.tts_no_payment));
                return;
            }
            TTSPayCommonInfo payInfo = new TTSPayCommonInfo(orderDetail.data);
            // The request code 17 passed here is the one onActivityResult checks for.
            TTSPaymentActivity.start(getContext(), payInfo, 17);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.railway_order_detail);
        setTitleBar("订单详情", true);

        // The order comes from myBundle under the same key used by start and onSaveInstanceState;
        // without it, or without its data, the page finishes before touching any view.
        orderDetail = (RailwayOrderDetailResult) myBundle.getSerializable("RailwayOrderDetailResult");
        if (null == orderDetail || null == orderDetail.data) {
            finish();
            return;
        }

        // 判断是否需要推荐酒店
        if (orderDetail.data != null && showRecommend && orderDetail.data.recommendHotel) {
            RailwayOrderDetailResult.RailwayOrderDetailData data = orderDetail.data;
            HotelRecommendParam param = new HotelRecommendParam();
            param.arrDate = data.arrDate;
            param.arrTime = data.trainEndTime;
            param.city = data.arrCity;
            param.fromPage = 4;
            param.userId = UserSession.getInstance().getUserId();
            param.userName = UserSession.getInstance().getUserName();
            param.uuid = UserSession.getInstance().getUuid();
            hotelRecommendAdded = true;

            HotelRecommendView recommendView = new HotelRecommendViewBuilder(this, null).setLoading(true).showGear().build();
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            hotelRecommendArea.addView(recommendView, layoutParams);
            Request.startRequest(param, ServiceMap.HOTEL_RECOMMEND, mHandler);
        }

        // 设置标签
        if (TextUtils.isEmpty(orderDetail.data.reservedTip)) {
            ((View)tipsText.getParent()).setVisibility(View.GONE);
        } else {
            tipsText.setText(orderDetail.data.reservedTip);
            ((View)tipsText.getParent()).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(orderDetail.data.topTip)) {
            ((View)payTipsText.getParent()).setVisibility(View.GONE);
        } else {
            payTipsText.setText(orderDetail.data.topTip);
            ((View)payTipsText.getParent()).setVisibility(View.VISIBLE);
        }
        orderStatusText.setText(orderDetail.data.orderStatus);
        // Status color codes 1 to 4 map to orange, blue, red and gray; any other value keeps the
        // color set in the layout.
        switch (orderDetail.data.orderStatusColor) {
            case 1:
                orderStatusText.setTextColor(getResources().getColor(R.color.common_color_orange));
                break;
            case 2:
                orderStatusText.setTextColor(getResources().getColor(R.color.common_color_blue));
                break;
            case 3:
                orderStatusText.setTextColor(getResources().getColor(R.color.common_color_red));
                break;
            case 4:
                orderStatusText.setTextColor(getResources().getColor(R.color.common_color_gray));
                break;
            default:
                break;
        }
        orderNoText.setText("订单号:" + orderDetail.data.orderNo);

        // An empty agent name leaves the text from the layout in place.
        if (!TextUtils.isEmpty(orderDetail.data.agentName)) {
            agentNameText.setText(orderDetail.data.agentName);
        }
        // The click listener is attached only when a phone exists, so the dial branch in onClick
        // always has a number to show.
        if (!TextUtils.isEmpty(orderDetail.data.agentPhone)) {
            agentPhoneButton.setVisibility(View.VISIBLE);
            agentPhoneButton.setOnClickListener(new ActivityClickListener(this));
        } else {
            agentPhoneButton.setVisibility(View.GONE);
        }

        orderPriceText.setText("￥" + orderDetail.data.orderPrice);

        // 火车信息
        trainNoText.setText(orderDetail.data.trainNo + orderDetail.data.trainType);
        trainDateText.setText(orderDetail.data.trainStartDate + "  " + orderDetail.data.trainStartWeek);
        // For example, trainFrom "北京" at "08:00" to "上海" at "06:30" with dayDuration 1 gives
        // "北京08:00-上海06:30(+1)"; a duration of 0 or less adds no suffix.
        String text = orderDetail.data.trainFrom + orderDetail.data.trainStartTime + "-"
                + orderDetail.data.trainTo + orderDetail.data.trainEndTime;
        if (orderDetail.data.dayDuration > 0) {
            text += "(+" + orderDetail.data.dayDuration + ")";
        }
        trainFromToText.setText(text);

        fillPassengers();

        contactNameText.setText(orderDetail.data.contactName);
        contactPhoneText.setText(orderDetail.data.contactPhone);

        // 物流信息
        if (null != orderDetail.data.deliveryInfo) {
            if (!TextUtils.isEmpty(orderDetail.data.deliveryInfo.expressType)) {
                insuranceLayout.addView(buildRow("配送类型", orderDetail.data.deliveryInfo.expressType));
            }
            if (!TextUtils.isEmpty(orderDetail.data.deliveryInfo.expressWay)) {
                insuranceLayout.addView(buildRow("配送方式", orderDetail.data.deliveryInfo.expressWay));
            }
            if (!TextUtils.isEmpty(orderDetail.data.deliveryInfo.receiverAddress)) {
                insuranceLayout.addView(buildRow("配送地址", orderDetail.data.deliveryInfo.receiverAddress));
            }
            if (!TextUtils.isEmpty(orderDetail.data.deliveryInfo.postcode)) {
                insuranceLayout.addView(buildRow("邮政编码", orderDetail.data.deliveryInfo.postcode));
            }
            if (!TextUtils.isEmpty(orderDetail.data.deliveryInfo.receiverName)) {
                insuranceLayout.addView(buildRow("收件人", orderDetail.data.deliveryInfo.receiverName));
            }
            if (!TextUtils.isEmpty(orderDetail.data.deliveryInfo.receiverPhone)) {
                insuranceLayout.addView(buildRow("联系电话", orderDetail.data.deliveryInfo.receiverPhone));
            }
        } else {
            insuranceLayout.setVisibility(View.GONE);
        }

        // 注意
        if (null == orderDetail.data.warmTip || TextUtils.isEmpty(orderDetail.data.warmTip.text)) {
            ((View)warmTipsText.getParent()).setVisibility(View.GONE);
        } else {
            warmTipsText.setTextColor(0xFF7F8081);
            warmTipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // Each pair in colorSpan is a start and end index in the tip text, and the range is
            // colored red. A pair is used only when start is at least 0 and end is at most the
            // text length. With a 10-character tip, {2, 5} colors characters 2 to 4, while {8, 12}
            // is skipped.
            if (null != orderDetail.data.warmTip.colorSpan) {
                int[][] colorSpan = orderDetail.data.warmTip.colorSpan;
                SpannableStringBuilder builder = new SpannableStringBuilder(orderDetail.data.warmTip.text);
                for (int i = 0; i < colorSpan.length; ++i) {
                    if (colorSpan[i][0] >= 0 && colorSpan[i][1] <= builder.length()) {
                        builder.setSpan(new ForegroundColorSpan(0xFFFF0000), colorSpan[i][0], colorSpan[i][1],
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                warmTipsText.setText(builder);
            } else {
                warmTipsText.setText(orderDetail.data.warmTip.text);
            }
            ((View)warmTipsText.getParent()).setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(orderDetail.data.servicePhone)) {
            servicePhoneText.setVisibility(View.VISIBLE);
            servicePhoneText.setOnClickListener(new ActivityClickListener(this));
        } else {
            servicePhoneText.setVisibility(View.GONE);
        }
        // The notices link is always clickable, unlike the phone views, because it needs no order
        // data.
        noticesText.setOnClickListener(new ActivityClickListener(this));

        // 操作栏
        if (!QArrays.isEmptyCollection(orderDetail.data.orderActions)) {
            for (final OrderAction action : orderDetail.data.orderActions) {
                // 非支付按钮单独处理
                if (action.actId != 2) {
                    Button button = new Button(this);
                    button.setBackgroundResource(R.drawable.button_white_bg_selector);
                    button.setText(action.menu);
                    button.setTextSize(18);
                    button.setTextColor(Color.BLACK);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            dealOrder(action);
                        }
                    });
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(BitmapHelper.dip2px(getContext(), 10),
                            BitmapHelper.dip2px(getContext(), 5),
                            BitmapHelper.dip2px(getContext(), 10),
                            BitmapHelper.dip2px(getContext(), 5));
                    operationLayout.addView(button, layoutParams);
                } else {
                    ((View) payButton.getParent()).setVisibility(View.VISIBLE);
                    payButton.setOnClickListener(new ActivityClickListener(this));
                }
            }
        }
    }

    /**
     * Responses are dispatched by their ServiceMap key. The base class is called first, and keys
     * not listed here are left to it.
     */
    @Override
    public void onMsgSearchComplete(final NetworkParam param) {
        super.onMsgSearchComplete(param);

        final ServiceMap key = (ServiceMap) param.key;
        switch (key) {
            case HOTEL_RECOMMEND: // 酒店推荐
                // The placeholder is removed before the status is checked, so a non-zero code or
                // null data leaves the area empty but still visible.
                hotelRecommendArea.removeAllViews();
                final HotelRecommendResult result = (HotelRecommendResult)param.result;
                if (result.bstatus.code == 0) {
                    final HotelRecommendResult.HotelRecommendData data = result.data;
                    if (data != null) {
                        ImageOptions option = new ImageOptions(getContext(), "png");
                        option.compressFormat = Bitmap.CompressFormat.PNG;
                        // Replaces the inherited mImageFetcher with one that loads 103dp square
                        // images, stores them as PNG and shows R.drawable.placeholder while
                        // loading.
                        mImageFetcher = ImageFetcherFactory.create(getContext(), option,
                                BitmapHelper.dip2px(getContext(), 103),
                                BitmapHelper.dip2px(getContext(), 103),
                                R.drawable.placeholder);
                        // The image opens appLink, "see more" opens recommendTip, and an item
                        // opens its own appId. Each goes through openWebUrl and only when the
                        // string is non-empty.
                        HotelRecommendViewBuilder.OnClickListener listener =
                                new HotelRecommendViewBuilder.OnClickListener() {
                            @Override
                            public void onImageClick(final View view) {
                                if (! TextUtils.isEmpty(data.appLink)) {
                                    openWebUrl(data.appLink);
                                }
                            }

                            @Override
                            public void onSeeMoreClick(final View view) {
                                if (! TextUtils.isEmpty(data.recommendTip)) {
                                    openWebUrl(data.recommendTip);
                                }
                            }

                            @Override
                            public void onItemClick(final View view, final HotelRecommendResult.HotelRecommendBean bean) {
                                if (! TextUtils.isEmpty(bean.appId)) {
                                    openWebUrl(bean.appId);
                                }
                            }
                        };
                        HotelRecommendView recommendView = new HotelRecommendViewBuilder(this, data)
                                                        .setLoading(false)
                                                        .showGear()
                                                        .showArrows()
                                                        .setListener(listener) // 设置点击监听事件
                                                        .setImageFetcher(mImageFetcher)
                                                        .showStars()
                                                        .showComments()
                                                        .showDetails()
                                                        .build();
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        hotelRecommendArea.addView(recommendView, layoutParams);
                        // The red packet strip is added to the activity's content root, pinned to
                        // the bottom above the other views. The 40dp bottom padding goes to the
                        // pay footer when it is visible, otherwise to the scroll view, so the
                        // strip does not cover the last content.
                        if (data.redPkgInfo != null && !TextUtils.isEmpty(data.redPkgInfo.content)) {
                            View redPkgTipsView = new HotelRecommendViewBuilder(this, data)
                                .setListener(new HotelRecommendViewBuilder.OnClickListener() {
                                    @Override
                                    public void onImageClick(final View view) {
                                        if (! TextUtils.isEmpty(data.appLink)) {
                                            openWebUrl(data.appLink);
                                        }
                                    }

                                    @Override
                                    public void onSeeMoreClick(final View view) {
                                        if (! TextUtils.isEmpty(data.redPkgInfo.moreUrl)) {
                                            openWebUrl(data.redPkgInfo.moreUrl);
                                        }
                                    }

                                    @Override
                                    public void onItemClick(final View view, final HotelRecommendResult.HotelRecommendBean bean) {
                                    }
                                }).buildRedPkgView();
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                            addContentView(redPkgTipsView, lp);

                            // 收银台也在底部时,需要设置底部红包提醒浮层高度
                            View alipayFooterView = (View) payButton.getParent();
                            if (null != alipayFooterView && alipayFooterView.getVisibility() == View.VISIBLE) {
                                alipayFooterView.setPadding(alipayFooterView.getPaddingLeft(),
                                        alipayFooterView.getPaddingTop(),
                                        alipayFooterView.getPaddingRight(),
                                        BitmapHelper.dip2px(getContext(), 40));
                            } else {
                                // 设置ScrollView底部留白 防止红包提示浮层遮挡内容
                                scrollView.setPadding(scrollView.getPaddingLeft(),
                                        scrollView.getPaddingTop(),
                                        scrollView.getPaddingRight(),
                                        BitmapHelper.dip2px(getContext(), 40));
                            }
                        }
                    }
                }
                break;
            // On success, group 2 opens the refund form with the whole result. Any other group
            // closes this page with RESULT_OK and toasts the server message. A non-zero code or
            // null data shows the message in an alert and keeps the page open.
            case RAILWAY_ORDER_REFUND:
                RailwayOrderRefundResult refundResult = (RailwayOrderRefundResult)param.result;
                if (refundResult.bstatus.code == 0 && refundResult.data != null) {
                    if (refundResult.data.group == 2) {//跳转退票填写信息页面
                        RailwayOrderRefundActivity.launch(this, refundResult);
                    } else {
                        qBackForResult(RESULT_OK, null);
                        showToast(refundResult.bstatus.des);
                    }
                } else {
                    qShowAlertMessage(R.string.notice, refundResult.bstatus.des);
                }
                break;
            // The reply is routed by the type in the original request, not by anything in the
            // reply: type 3 becomes a text page, and the order's insuranceType becomes a dialog.
            // Replies of any other type are dropped.
            case RAILWAY_FAQ:
                RailwayFaqResult faqResult = (RailwayFaqResult)param.result;
                RailwayFaqParam faqParam = (RailwayFaqParam)param.param;
                if (faqParam.type == 3) {
                    if (faqResult.bstatus.code == 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < faqResult.data.contents.size(); ++i) {
                            // Entries are joined with a blank line between them and a newline
                            // between title and body, so two entries give "t1\nc1\n\nt2\nc2".
                            sb.append(i == 0 ? "" : "\n\n").append(faqResult.data.contents.get(i).title)
                                    .append("\n")
                                    .append(faqResult.data.contents.get(i).content);
                        }
                        RailwayTextActivity.openPage(this, "取票、退票须知", sb.toString());
                    } else {
                        qShowAlertMessage(R.string.notice, faqResult.bstatus.des);
                    }
                } else if (faqParam.type == orderDetail.data.insuranceType) {
                    if (faqResult.bstatus.code == 0) {
                        // The insurance explanation is built in an inflated layout: title, an
                        // optional second title hidden when empty, and then each content entry.
                        // Each entry gets a divider before it, a 16dp black title and a 14dp gray
                        // body, and either text is skipped when empty. The finished view is passed
                        // to showTipView.
                        View view = getLayoutInflater().inflate(R.layout.railway_insurance_layout, null, false);
                        TextView titleText = (TextView) view.findViewById(R.id.tv_title);
                        TextView secondText = (TextView) view.findViewById(R.id.tv_second_title);
                        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_content);
                        titleText.setText(faqResult.data.title);
                        if (TextUtils.isEmpty(faqResult.data.secondTitle)) {
                            secondText.setVisibility(View.GONE);
                        } else {
                            secondText.setVisibility(View.VISIBLE);
                            secondText.setText(faqResult.data.secondTitle);
                        }
                        TextView textView;
                        int padding5;
                        int padding2;
                        if (!QArrays.isEmptyCollection(faqResult.data.contents)) {
                            for (final RailwayFaqResult.Content content : faqResult.data.contents) {
                                linearLayout.addView(createDivider());
                                if (!TextUtils.isEmpty(content.title)) {
                                    textView = createText(16, Color.BLACK, content.title);
                                    padding2 = BitmapHelper.dip2px(getContext(), 2);
                                    textView.setPadding(0, padding2, 0, padding2);
                                    linearLayout.addView(textView);
                                }
                                if (!TextUtils.isEmpty(content.content)) {
                                    textView = createText(14, Color.GRAY, content.content);
                                    // Here padding2 holds 5dp and padding5 holds 2dp, so the body
                                    // gets 5dp of padding above and 2dp below, while a title gets
                                    // 2dp on both sides.
                                    padding2 = BitmapHelper.dip2px(getContext(), 5);
                                    padding5 = BitmapHelper.dip2px(getContext(), 2);
                                    textView.setPadding(0, padding2, 0, padding5);
                                    linearLayout.addView(textView);
                                }
                            }
                        }
                        showTipView(view);
                    } else {
                        qShowAlertMessage(R.string.notice, faqResult.bstatus.des);
                    }
                }
                break;
            case RAILWAY_ORDER_DEAL:
                RailwayOrderDealResult dealResult = (RailwayOrderDealResult)param.result;
                // A successful action closes this page with RESULT_OK and toasts the server
                // message; a failure keeps the page open and shows the message in an alert.
                if (dealResult.bstatus.code == 0) {
                    qBackForResult(RESULT_OK, null);
                    showToast(dealResult.bstatus.des);
                } else {
                    qShowAlertMessage(R.string.notice, dealResult.bstatus.des);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A failed recommendation only hides its area with no message. Every other failure is passed
     * to the base class.
     */
    @Override
    public void onNetError(final NetworkParam param, final int errCode) {
        final ServiceMap key = (ServiceMap) param.key;
        switch (key) {
            case HOTEL_RECOMMEND: // 酒店推荐
                hotelRecommendArea.setVisibility(View.GONE);
                break;
            default:
                super.onNetError(param, errCode);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same key as start and onCreate is used, so a recreated activity can read the detail
        // back.
        outState.putSerializable("RailwayOrderDetailResult", orderDetail);
    }

    // 打开推荐里的地址：网页用内置浏览器，应用内地址按VIEW意图打开
    void openWebUrl(String url) {
        // Any url starting with "http", which includes "https", opens in qOpenWebView; everything
        // else goes to qStartActivity with a null bundle.
        if (url.startsWith("http")) {
            qOpenWebView(url);
        } else {
            qStartActivity(url, null);
        }
    }
}
