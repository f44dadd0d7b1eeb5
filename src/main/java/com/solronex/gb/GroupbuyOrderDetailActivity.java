/*
 * Shows one group-buy order that arrives through the launch bundle, builds its detail screen once,
 * and then reacts to taps, network replies and returning screens. initData reads the
 * GroupbuyOrderDetailResult and fills or hides each section. It also generates text rows, dashed
 * dividers, "view all" rows and action buttons, and routes their taps to onClick through
 * ActivityClickListener. onClick dispatches by view id, or by a string tag for generated rows, to
 * dialogs, other screens or the QR-code resend request. Replies for the resend, order-operation
 * and pre-refund services come back through onMsgSearchComplete, and failures through onNetError.
 * orderResult and resendTimer are the state these paths share.
 */
package com.solronex.gb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.gb.Groupbuy2DecodeSendParam;
import com.solronex.model.param.gb.GroupbuyDetailParam;
import com.solronex.model.response.OrderAction;
import com.solronex.model.response.gb.GroupbuyCoordinates;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult;
import com.solronex.model.response.gb.GroupbuyOrderOperationResult;
import com.solronex.model.response.gb.GroupbuyOrderRefundBeforeResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DashedLine;

import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * 订单详情
 */
public class GroupbuyOrderDetailActivity extends BaseFlipActivity {

    /**
     * Outer page container. A button for actId 1 is added here inside its own background strip, so
     * it sits outside the scrolling content area.
     */
    @ViewInject(id = R.id.order_detail_layout)
    private LinearLayout orderDetailLayout;

    /**
     * Receives the buttons for actIds 2 and 3, which are added directly with their margins.
     */
    @ViewInject(id = R.id.order_detail_content_area)
    private LinearLayout orderDetailContentArea;

    /**
     * Receives the text blocks that initData builds at runtime, in this order: the order info
     * block, the room-sharing line, then the hotel and room-type block.
     */
    @ViewInject(id = R.id.ll_order_info)
    private LinearLayout orderInfoLayout;

    @ViewInject(id = R.id.ll_hotel)
    private LinearLayout hotelLayout;

    /**
     * Whole passenger section, hidden when tts is null or its passenger list is empty; the
     * generated rows go into passengersLayout inside it.
     */
    @ViewInject(id = R.id.ll_passengers_info)
    private LinearLayout passengersInfoLayout;

    @ViewInject(id = R.id.ll_passengers)
    private LinearLayout passengersLayout;

    @ViewInject(id = R.id.ll_contact_info)
    private LinearLayout contactInfoLayout;

    @ViewInject(id = R.id.ll_remark)
    private LinearLayout remarkLayout;

    @ViewInject(id = R.id.ll_delivery_info)
    private LinearLayout deliveryInfoLayout;

    /**
     * Whole camel-coupon section, hidden when deliveryArrCamell is empty; rows and the "view all"
     * link go into camelLayout.
     */
    @ViewInject(id = R.id.ll_camel_info)
    private LinearLayout camelInfoLayout;

    @ViewInject(id = R.id.ll_camel)
    private LinearLayout camelLayout;

    /**
     * Whole merchant-coupon section, hidden when deliveryArrMerchant is empty; rows and the "view
     * all" link go into merchantLayout.
     */
    @ViewInject(id = R.id.ll_merchant_info)
    private LinearLayout merchantInfoLayout;

    @ViewInject(id = R.id.ll_merchant)
    private LinearLayout merchantLayout;

    /**
     * Hidden unless data.show2decode is exactly 1; when it is 1, only the resend button inside it
     * is wired to onClick.
     */
    @ViewInject(id = R.id.ll_2decode)
    private LinearLayout twoDecodeLayout;

    @ViewInject(id = R.id.tv_gb_title)
    private TextView titleView;

    @ViewInject(id = R.id.tv_order_no)
    private TextView orderNoView;

    @ViewInject(id = R.id.tv_order_status)
    private TextView orderStatusView;

    @ViewInject(id = R.id.tv_order_price)
    private TextView priceView;

    @ViewInject(id = R.id.tv_order_time)
    private TextView orderTimeView;

    @ViewInject(id = R.id.tv_pay_time)
    private TextView payTimeView;

    @ViewInject(id = R.id.tv_room_arrange)
    private TextView roomArrangeView;

    /**
     * When shown, this view's tag holds coordinate.xy, but onClick opens the map with the whole
     * order rather than reading the tag.
     */
    @ViewInject(id = R.id.tv_hotel_addr)
    private TextView hotelAddrView;

    /**
     * Its tag holds the hotel phone number, which onClick casts back to a String for the call
     * prompt.
     */
    @ViewInject(id = R.id.tv_hotel_tel)
    private TextView hotelTelView;

    @ViewInject(id = R.id.tv_contact)
    private TextView contactView;

    /**
     * initData appends the remark instead of replacing the text, so any text the layout already
     * gives this view stays in front of it.
     */
    @ViewInject(id = R.id.tv_remark)
    private TextView remarkView;

    @ViewInject(id = R.id.tv_delivery)
    private TextView deliveryView;

    @ViewInject(id = R.id.tv_camel_tip)
    private TextView camelTipView;

    @ViewInject(id = R.id.tv_merchant_tip)
    private TextView merchantTipView;

    @ViewInject(id = R.id.btn_resend)
    Button resendButton;

    @ViewInject(id = R.id.tv_groupbuy_detail)
    private TextView groupbuyDetailView;

    @ViewInject(id = R.id.tv_constomer_service)
    private TextView customerServiceView;

    @ViewInject(id = R.id.tv_actionTips)
    private TextView actionTipsView;

    /**
     * The single order model every handler reads. It is set from the bundle in onCreate; click and
     * result handlers use orderResult.data without null checks, while initData finishes the
     * activity when the order or its data is null.
     */
    private GroupbuyOrderDetailResult orderResult;

    /**
     * At most one countdown is kept here. It is cancelled before a new one starts, on a resend
     * reply or error, and in onDestroy.
     */
    private CountDownTimer resendTimer;

    /**
     * Builds a dashed separator that spans its parent's width, is 1 dp tall and is inset 10 dp on
     * each side, with the sizes passed through BitmapHelper.dip2px.
     */
    private View createDividerLine() {
        DashedLine line = new DashedLine(this);
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, BitmapHelper.dip2px(this, 1));
        params.leftMargin = BitmapHelper.dip2px(this, 10);
        params.rightMargin = BitmapHelper.dip2px(this, 10);
        line.setLayoutParams(params);
        return line;
    }

    /**
     * Used for replies with status code 600. Shows the server message with a login button handled
     * by LoginListener and a cancel button that has no listener.
     */
    private void showMessageDialog(String msg) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(getContext());
        dialogBuilder.setTitle(R.string.notice).setMessage(msg).setPositiveButton(R.string.uc_login,new LoginListener(this)).setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Turns each server action into a button and places it by actId: 1 goes on the outer layout
     * inside a horizontal bottom_bg strip, and 2 and 3 go straight into the content area. Only
     * these three ids are placed. A null or empty list, or a null entry, adds nothing. Each placed
     * button gets 6 dp top, 8 dp bottom and 10 dp side margins.
     */
    private void addActionButtons(List<OrderAction> actions) {
        if (actions == null || QArrays.isEmpty(actions)) {
            return;
        }
        for (final OrderAction action : actions) {
            if (action == null) {
                continue;
            }
            Button button = createButton(action);
            if (button != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = BitmapHelper.dip2px(this, 6);
                params.leftMargin = BitmapHelper.dip2px(this, 10);
                params.rightMargin = BitmapHelper.dip2px(this, 10);
                params.bottomMargin = BitmapHelper.dip2px(this, 8);
                // For actId 1 the margins apply to the button inside the strip; the strip itself
                // fills the width with no margins of its own.
                if (1 == action.actId) {
                    LinearLayout bgLayout = new LinearLayout(this);
                    bgLayout.setOrientation(LinearLayout.HORIZONTAL);
                    bgLayout.setBackgroundResource(R.drawable.bottom_bg);
                    bgLayout.addView(button, params);
                    LinearLayout.LayoutParams bgParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    orderDetailLayout.addView(bgLayout, bgParams);
                } else if (2 == action.actId) {
                    orderDetailContentArea.addView(button, params);
                } else if (3 == action.actId) {
                    orderDetailContentArea.addView(button, params);
                }
            }
        }
    }

    /**
     * Styles the button by actId: 1 gets the orange background and white text, and every other id
     * gets the white background and the cancel/refund color, both at 18 sp. The label is
     * action.menu. The click listener receives this action and whatever orderResult refers to at
     * the moment the button is built.
     */
    private Button createButton(OrderAction action) {
        if (action == null) {
            return null;
        }
        Button button = new Button(this);
        if (1 == action.actId) {
            button.setBackgroundResource(R.drawable.button_orange_bg_selector);
            button.setTextColor(Color.WHITE);
            button.setTextSize(18);
        } else {
            button.setBackgroundResource(R.drawable.button_white_bg_selector);
            button.setTextColor(getResources().getColor(R.color.groupbuy_order_cancel_or_refund_color));
            button.setTextSize(18);
        }
        button.setText(action.menu);
        button.setOnClickListener(new ActionClickListener(this, action, orderResult));
        return button;
    }

    /**
     * Only request code 1 is handled, and only with RESULT_OK and non-null data; the int extra
     * "action" picks the outcome. Action 1 forwards the payment result and closes this screen.
     * Actions 2, 3 and 4 call qBackForResult with RESULT_OK and no data. A missing extra reads as
     * 0 and, like any other value, does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                int action = data.getIntExtra("action", 0);
                switch (action) {
                    case 1:
                        // payment result
                        Bundle bundle = new Bundle();
                        // The result screen receives the payment result from the returned intent
                        // together with the order it belongs to.
                        bundle.putSerializable("TTSPayResult",data.getSerializableExtra("TTSPayResult"));
                        bundle.putInt("fromType", 4);
                        bundle.putSerializable("GroupbuyOrderDetailResult",orderResult);
                        qStartActivity(GroupbuyTTSPayResultActivity.class,bundle);
                        // Finishing right after the start means this screen is not left underneath
                        // the payment result screen.
                        finish();
                        break;
                    case 2:
                    case 3:
                    case 4: {
                        qBackForResult(RESULT_OK,null);
                    }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles both layout views and the rows generated in initData. super.onClick runs first.
     * Fixed views are matched by id, and anything else falls through to the string tag set when
     * its row was built.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_hotel_addr: {
                GroupbuyDetailMapActivity.startWithOrderDetail(this, orderResult);
            }
            break;
            case R.id.tv_hotel_tel: {
                // The tag was set from coordinate.hotelTel in initData, and the number is appended
                // to the prompt text shown in the confirm dialog.
                String tel = (String) v.getTag();
                QDlgFragBuilder.createConfirmDialog(getContext(), getString(R.string.notice),
                        "是否拨打酒店电话" + tel, new HotelPhoneCallListener(this, tel),
                        new HotelPhoneCancelListener(this)).show();
            }
            break;
            // Any running countdown is cancelled before a new one starts, so only one timer drives
            // the button at a time. The request then sends the order id and contact mobile along
            // with the session's user name and uuid, and its reply or failure comes back keyed as
            // GROUPBUY_2CODE.
            case R.id.btn_resend: {
                if (resendTimer != null) {
                    resendTimer.cancel();
                }
                resendTimer = new ResendCountdownTimer(this);
                resendTimer.start();
                Groupbuy2DecodeSendParam param = new Groupbuy2DecodeSendParam();
                param.uname = UserSession.getInstance().getUserName();
                param.uuid = UserSession.getInstance().getUuid();
                param.id = orderResult.data.orderId;
                param.mobile = orderResult.data.mobile;
                Request.startRequest(param, ServiceMap.GROUPBUY_2CODE, mHandler, "正在发送二维码...",
                        Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
            }
            break;
            case R.id.tv_constomer_service: {
                // 咨询客服
                String tel = orderResult.data.servicePhone;
                QDlgFragBuilder.createConfirmDialog(getContext(), getString(R.string.notice),
                        "是否拨打客服电话" + tel, new ServicePhoneCallListener(this, tel),
                        new ServicePhoneCancelListener(this)).show();
            }
            break;
            case R.id.tv_groupbuy_detail: {
                GroupbuyDetailParam param = new GroupbuyDetailParam();
                param.id = orderResult.data.tid;
                // Type 1 opens the hotel detail screen and any other type opens the general one.
                // Both receive the template id tid and this activity's name as the source string.
                if (orderResult.data.type == 1) {
                    GroupbuyHotelDetailActivity.launch(this, param, "GroupbuyOrderDetailActivity");
                } else {
                    GroupbuyDetailActivity.launch(this, param, "GroupbuyOrderDetailActivity");
                }
            }
            break;
            default: {
                // Generated rows carry one of these string tags. The passenger, camel and merchant
                // tags open list screens with the complete lists, which is the only way shown here
                // to reach entries past the third.
                String tag = (String)v.getTag();
                if ("tag_passengers".equals(tag)) {
                    Bundle b = new Bundle();
                    b.putSerializable("passengers", orderResult.data.tts.passengers);
                    qStartActivity(GroupbuyPassengerListActivity.class, b);
                } else if ("tag_camel".equals(tag)) {
                    Bundle b = new Bundle();
                    b.putSerializable("camels", orderResult.data.deliveryArrCamell);
                    qStartActivity(GroupbuyConsumerCertificateListActivity.class, b);
                } else if ("tag_merchant".equals(tag)) {
                    Bundle b = new Bundle();
                    b.putSerializable("merchants", orderResult.data.deliveryArrMerchant);
                    qStartActivity(GroupbuyConsumerCertificateListActivity.class, b);
                } else if ("tag_room_arrange".equals(tag)) {
                    // Shows room_send_desc in an alert.
                    qShowAlertMessage(R.string.notice, orderResult.data.tts.room_send_desc);
                }
            }
            break;
        }
    }

    /**
     * The order is read from myBundle under the same key that onSaveInstanceState writes. initData
     * then either builds the screen or finishes when there is no order data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_order_detail);
        setTitleBar("订单详情", true);
        if (myBundle != null) {
            orderResult = (GroupbuyOrderDetailResult) myBundle.getSerializable("GroupbuyOrderDetailResult");
        }
        initData();
    }

    /**
     * Fills every section from orderResult.data in page order. Each text block is built from
     * labelled parts, and a newline is added only when the builder already has text, so missing
     * fields leave no blank lines. A block that ends up empty is never added, and its section is
     * hidden. When orderResult or its data is null the activity finishes without touching any
     * view.
     */
    private void initData() {
        if (orderResult != null && orderResult.data != null) {
            // 订单号码
            orderNoView.setText("订单号码:" + orderResult.data.orderId);
            // 订单状态
            String colorHtml = "<font color='#f7941d'>" + orderResult.data.orderStatus + "</font>";
            orderStatusView.setText(Html.fromHtml("订单状态:" + colorHtml));
            if (!TextUtils.isEmpty(orderResult.data.createTime)) {
                orderTimeView.setText("下单时间:"+orderResult.data.createTime);
            } else {
                orderTimeView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(orderResult.data.payTime)) {
                payTimeView.setText("支付时间:"+orderResult.data.payTime);
            } else {
                payTimeView.setVisibility(View.GONE);
            }
            priceView.setText("¥" + PhoneValidator.formatPrice(orderResult.data.price));
            titleView.setText(orderResult.data.title);
            // Example: if only play_time and buyNum are present, the block is the travel-date
            // line, one newline, then the quantity line ending in 份. If end_time is also present,
            // its line comes first and the play_time line gains a leading newline.
            StringBuilder sb = new StringBuilder("");
            // 构建订单信息
            if (orderResult.data.tts != null) {
                if (!TextUtils.isEmpty(orderResult.data.tts.end_time)) {
                    sb.append("有效日期：" + orderResult.data.tts.end_time);
                }
                if (!TextUtils.isEmpty(orderResult.data.tts.play_time)) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append("出行日期：" + orderResult.data.tts.play_time);
                }
                if (!TextUtils.isEmpty(orderResult.data.tts.ticket_type)) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append("门票类型：" + orderResult.data.tts.ticket_type);
                }
                if (!TextUtils.isEmpty(orderResult.data.tts.package_desc)) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append("套餐内容：" + orderResult.data.tts.package_desc);
                }
                if (!TextUtils.isEmpty(orderResult.data.tts.buy_desc)) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append("购买内容：" + orderResult.data.tts.buy_desc);
                }
            }
            if (!TextUtils.isEmpty(orderResult.data.buyNum)) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append("购买数量：" + orderResult.data.buyNum + "份");
            }
            // room_count is read only when tts exists, whereas buyNum sits directly on data and is
            // checked regardless of tts.
            if (orderResult.data.tts != null && !TextUtils.isEmpty(orderResult.data.tts.room_count)) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append("房间数："+orderResult.data.tts.room_count);
            }
            // The combined block becomes one generated TextView with 16 dp text and 2 extra pixels
            // of line spacing.
            if (sb.length() > 0) {
                TextView tv = new TextView(this);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                tv.setTextColor(0xFF000000);
                tv.setText(sb.toString());
                tv.setLineSpacing(2, 1.0f);
                orderInfoLayout.addView(tv);
            }
            // accept_room_arrange is a Boolean, so null adds nothing while true or false chooses
            // the agreed or declined wording. The room-difference subtotal is joined to it with a
            // full-width comma, or stands alone if the Boolean is null.
            if (orderResult.data.tts != null) {
                StringBuilder sb2 = new StringBuilder("");
                if (orderResult.data.tts.accept_room_arrange != null) {
                    if (orderResult.data.tts.accept_room_arrange) {
                        sb2.append("您同意了拼房");
                    } else {
                        sb2.append("您不同意拼房");
                    }
                }
                if (!TextUtils.isEmpty(orderResult.data.tts.total_room_accept_price)) {
                    if (sb2.length() > 0) {
                        sb2.append("，");
                    }
                    sb2.append("房差小计：¥").append(orderResult.data.tts.total_room_accept_price);
                }
                if (sb2.length() > 0) {
                    LinearLayout llyout2 = new LinearLayout(this);
                    llyout2.setGravity(Gravity.CENTER_VERTICAL);
                    llyout2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    llyout2.setOrientation(LinearLayout.HORIZONTAL);
                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(params);
                    textView.setText(sb2);
                    textView.setTextColor(0xFF000000);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    textView.setLineSpacing(2, 1.0f);
                    llyout2.addView(textView);
                    orderInfoLayout.addView(llyout2);
                }
                // roomArrangeView is hidden whenever tts is null or room_send_desc is empty.
                if (!TextUtils.isEmpty(orderResult.data.tts.room_send_desc)) {
                    roomArrangeView.setText(orderResult.data.tts.room_send_desc);
                } else {
                    roomArrangeView.setVisibility(View.GONE);
                }
            } else {
                roomArrangeView.setVisibility(View.GONE);
            }

            // 酒店地址信息
            StringBuilder sb2 = new StringBuilder("");
            if (orderResult.data.coordinate != null) {
                GroupbuyCoordinates coordinate = orderResult.data.coordinate;
                if (!TextUtils.isEmpty(coordinate.hotelName)) {
                    sb2.append(coordinate.hotelName);
                }
                if (!TextUtils.isEmpty(coordinate.title)) {
                    sb2.append("\n酒店地址:" + coordinate.title);
                }
                // Without xy there is no map target, so the address link is hidden; otherwise it
                // is tagged and its taps route to onClick.
                if (TextUtils.isEmpty(coordinate.xy)) {
                    hotelAddrView.setVisibility(View.GONE);
                } else {
                    hotelAddrView.setTag(coordinate.xy);
                    hotelAddrView.setOnClickListener(new ActivityClickListener(this));
                }
                if (TextUtils.isEmpty(coordinate.hotelTel)) {
                    hotelTelView.setVisibility(View.GONE);
                } else {
                    hotelTelView.setTag(coordinate.hotelTel);
                    hotelTelView.setOnClickListener(new ActivityClickListener(this));
                }
                hotelLayout.setVisibility(View.VISIBLE);
            } else {
                hotelLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(orderResult.data.roomType)) {
                if (sb2.length() > 0) {
                    sb2.append("\n");
                }
                sb2.append("房型：" + orderResult.data.roomType);
            }
            if (sb2.length() > 0) {
                TextView tv2 = new TextView(this);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                tv2.setTextColor(0xFF000000);
                tv2.setText(sb2.toString());
                tv2.setLineSpacing(2, 1.0f);
                orderInfoLayout.addView(tv2);
            }
            // 构建乘机人部分
            if (orderResult.data.tts != null && !QArrays.isEmpty(orderResult.data.tts.passengers)) {
                for (int i=0; i<orderResult.data.tts.passengers.size(); i++) {
                    if (i == 3) {
                        LinearLayout llyout2 = new LinearLayout(this);
                        llyout2.setGravity(Gravity.CENTER_VERTICAL);
                        llyout2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        llyout2.setClickable(true);
                        llyout2.setBackgroundResource(R.drawable.round_tail_bg);
                        llyout2.setPadding(BitmapHelper.dip2px(this,10),
                                BitmapHelper.dip2px(this,15),
                                BitmapHelper.dip2px(this,10),
                                BitmapHelper.dip2px(this,15));
                        TextView textView = new TextView(this);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                        textView.setTextColor(0xFF000000);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                        textView.setText("查看全部旅客信息");
                        llyout2.addView(textView);

                        ImageView imageView = new ImageView(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = BitmapHelper.dip2px(this, 10);
                        imageView.setLayoutParams(params);
                        imageView.setImageResource(R.drawable.ic_arrow);
                        llyout2.addView(imageView);
                        llyout2.setTag("tag_passengers");
                        llyout2.setOnClickListener(new ActivityClickListener(this));
                        passengersLayout.addView(llyout2);
                        break;
                    }
                    GroupbuyOrderDetailResult.Passenger p = orderResult.data.tts.passengers.get(i);
                    TextView tv3 = new TextView(this);
                    tv3.setTextColor(0xFF000000);
                    tv3.setPadding(BitmapHelper.dip2px(this,10),
                            BitmapHelper.dip2px(this,10),
                            BitmapHelper.dip2px(this,10),
                            BitmapHelper.dip2px(this,10));
                    tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                    StringBuilder sb3 = new StringBuilder("");
                    // Each row shows the name with the type in parentheses, and the ID type
                    // description and number on a second line.
                    sb3.append(p.name).append("("+p.type+")");
                    sb3.append("\n").append(p.idTypeDesc+": "+p.idNo);
                    tv3.setText(sb3.toString());
                    passengersLayout.addView(tv3);

                    if (i != orderResult.data.tts.passengers.size() - 1) {
                        // 不是最后一个
                        View lineView = createDividerLine();
                        passengersLayout.addView(lineView);
                    }
                }
            } else {
                passengersInfoLayout.setVisibility(View.GONE);
            }
            // Contact name and ID card number come from tts and are skipped when tts is null,
            // while the mobile number comes from data itself. The section is hidden when none of
            // the three is present.
            StringBuilder sb4 = new StringBuilder("");
            if (orderResult.data.tts!=null && !TextUtils.isEmpty(orderResult.data.tts.contact_name)) {
                sb4.append("联系人："+orderResult.data.tts.contact_name);
            }
            if (!TextUtils.isEmpty(orderResult.data.mobile)) {
                if (sb4.length() > 0) {
                    sb4.append("\n");
                }
                sb4.append("联系人手机："+orderResult.data.mobile);
            }

            if (orderResult.data.tts!=null && !TextUtils.isEmpty(orderResult.data.tts.ticket_cardid)) {
                if (sb4.length() > 0) {
                    sb4.append("\n");
                }
                sb4.append("身份证："+orderResult.data.tts.ticket_cardid);
            }
            if (sb4.length() > 0) {
                contactView.setText(sb4.toString());
            } else {
                contactInfoLayout.setVisibility(View.GONE);
            }
            // The remark section is shown only for a non-empty remark.
            if (!TextUtils.isEmpty(orderResult.data.remark)) {
                remarkView.append(orderResult.data.remark);
                remarkLayout.setVisibility(View.VISIBLE);
            } else {
                remarkLayout.setVisibility(View.GONE);
            }
            // Delivery block: name, address, postcode and phone in that order, each on its own
            // line; the whole section is hidden when all four are empty.
            StringBuilder sb5 = new StringBuilder("");
            if (!TextUtils.isEmpty(orderResult.data.expressName)) {
                sb5.append("姓名："+orderResult.data.expressName);
            }
            if (!TextUtils.isEmpty(orderResult.data.expressAddress)) {
                if (sb5.length() > 0) {
                    sb5.append("\n");
                }
                sb5.append("地址："+orderResult.data.expressAddress);
            }
            if (!TextUtils.isEmpty(orderResult.data.expressCode)) {
                if (sb5.length() > 0) {
                    sb5.append("\n");
                }
                sb5.append("邮编："+orderResult.data.expressCode);
            }
            if (!TextUtils.isEmpty(orderResult.data.expressPhone)) {
                if (sb5.length() > 0) {
                    sb5.append("\n");
                }
                sb5.append("电话："+orderResult.data.expressPhone);
            }
            if (sb5.length() > 0) {
                deliveryView.setText(sb5.toString());
            } else {
                deliveryInfoLayout.setVisibility(View.GONE);
            }
            // 处理骆驼券
            if (!QArrays.isEmpty(orderResult.data.deliveryArrCamell)) {
                for (int i=0;i<orderResult.data.deliveryArrCamell.size();i++) {
                    GroupbuyOrderDetailResult.Camel cl = orderResult.data.deliveryArrCamell.get(i);
                    SpannableStringBuilder sb6 = new SpannableStringBuilder("");
                    if (!TextUtils.isEmpty(cl.camelID)) {
                        sb6.append("骆驼券编号："+cl.camelID);
                    }
                    if (!TextUtils.isEmpty(cl.camelPwd)) {
                        if (sb6.length() > 0) {
                            sb6.append("\n");
                        }
                        sb6.append("骆驼券密码："+cl.camelPwd);
                    }
                    if (!TextUtils.isEmpty(cl.camelValiTime)) {
                        if (sb6.length() > 0) {
                            sb6.append("\n");
                        }
                        sb6.append("骆驼券有效期："+cl.camelValiTime);
                    }
                    if (!TextUtils.isEmpty(cl.status)) {
                        if (sb6.length() > 0) {
                            sb6.append("\n");
                        }
                        // The status text and its formatted color go through StatusTextUtils, and
                        // the returned CharSequence is appended. Building with
                        // SpannableStringBuilder keeps any spans it carries when the text is set
                        // on tv7.
                        String ccolor = StatusTextUtils.formatColor(cl.statusColor);
                        CharSequence h = StatusTextUtils.colorize(cl.status,ccolor);
                        sb6.append(getString(R.string.groupbuy_camel_ticket_status)).append("：").append(h);
                    }
                    if (sb6.length() > 0) {
                        if (i == 3) {
                            LinearLayout llyout2 = new LinearLayout(this);
                            llyout2.setGravity(Gravity.CENTER_VERTICAL);
                            llyout2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            llyout2.setClickable(true);
                            llyout2.setBackgroundResource(R.drawable.round_tail_bg);
                            llyout2.setPadding(BitmapHelper.dip2px(this,10),
                                    BitmapHelper.dip2px(this,15),
                                    BitmapHelper.dip2px(this,10),
                                    BitmapHelper.dip2px(this,15));
                            TextView textView = new TextView(this);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                            textView.setTextColor(0xFF000000);
                            textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                            textView.setText("查看全部骆驼券");
                            llyout2.addView(textView);

                            ImageView imageView = new ImageView(this);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.leftMargin = BitmapHelper.dip2px(this, 10);
                            imageView.setLayoutParams(params);
                            imageView.setImageResource(R.drawable.ic_arrow);
                            llyout2.addView(imageView);
                            llyout2.setTag("tag_camel");
                            llyout2.setOnClickListener(new ActivityClickListener(this));
                            camelLayout.addView(llyout2);
                            break;
                        }
                        TextView tv7 = new TextView(this);
                        tv7.setTextColor(0xFF000000);
                        tv7.setPadding(BitmapHelper.dip2px(this,10),
                                BitmapHelper.dip2px(this,10),
                                BitmapHelper.dip2px(this,10),
                                BitmapHelper.dip2px(this,10));
                        tv7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        tv7.setText(sb6);
                        camelLayout.addView(tv7);

                        // No divider follows the last entry of the list.
                        if (i != orderResult.data.deliveryArrCamell.size() -1) {
                            View lineView = createDividerLine();
                            camelLayout.addView(lineView);
                        }
                    }
                }
                // Both coupon sections show the same deliveryArrDesc as their tip line.
                if (!TextUtils.isEmpty(orderResult.data.deliveryArrDesc)) {
                    camelTipView.setText(orderResult.data.deliveryArrDesc);
                    camelTipView.setVisibility(View.VISIBLE);
                } else {
                    camelTipView.setVisibility(View.GONE);
                }
            } else {
                camelInfoLayout.setVisibility(View.GONE);
            }
            // 商户券
            if (!QArrays.isEmpty(orderResult.data.deliveryArrMerchant)) {
                for (int i=0;i<orderResult.data.deliveryArrMerchant.size();i++) {
                    GroupbuyOrderDetailResult.Merchant cl = orderResult.data.deliveryArrMerchant.get(i);
                    SpannableStringBuilder sb6 = new SpannableStringBuilder("");
                    if (!TextUtils.isEmpty(cl.merchantCode)) {
                        sb6.append("商户券："+cl.merchantCode);
                    }

                    if (!TextUtils.isEmpty(cl.merchantValiTime)) {
                        if (sb6.length() > 0) {
                            sb6.append("\n");
                        }
                        sb6.append("商户券有效期："+cl.merchantValiTime);
                    }
                    if (!TextUtils.isEmpty(cl.status)) {
                        if (sb6.length() > 0) {
                            sb6.append("\n");
                        }
                        String ccolor = StatusTextUtils.formatColor(cl.statusColor);
                        CharSequence h = StatusTextUtils.colorize(cl.status,ccolor);
                        sb6.append(getString(R.string.groupbuy_merchant_ticket_status)).append("：").append(h);
                    }
                    if (sb6.length() > 0) {
                        if (i == 3) {
                            LinearLayout llyout2 = new LinearLayout(this);
                            llyout2.setGravity(Gravity.CENTER_VERTICAL);
                            llyout2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            llyout2.setClickable(true);
                            llyout2.setBackgroundResource(R.drawable.round_tail_bg);
                            llyout2.setPadding(BitmapHelper.dip2px(this,10),
                                    BitmapHelper.dip2px(this,15),
                                    BitmapHelper.dip2px(this,10),
                                    BitmapHelper.dip2px(this,15));
                            TextView textView = new TextView(this);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                            textView.setTextColor(0xFF000000);
                            textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                            textView.setText("查看全部商户券");
                            llyout2.addView(textView);

                            ImageView imageView = new ImageView(this);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.leftMargin = BitmapHelper.dip2px(this, 10);
                            imageView.setLayoutParams(params);
                            imageView.setImageResource(R.drawable.ic_arrow);
                            llyout2.addView(imageView);
                            llyout2.setTag("tag_merchant");
                            llyout2.setOnClickListener(new ActivityClickListener(this));
                            merchantLayout.addView(llyout2);
                            break;
                        }
                        TextView tv7 = new TextView(this);
                        tv7.setTextColor(0xFF000000);
                        tv7.setPadding(BitmapHelper.dip2px(this,10),
                                BitmapHelper.dip2px(this,10),
                                BitmapHelper.dip2px(this,10),
                                BitmapHelper.dip2px(this,10));
                        tv7.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                        tv7.setText(sb6);
                        merchantLayout.addView(tv7);

                        if (i != orderResult.data.deliveryArrMerchant.size() -1) {
                            View lineView = createDividerLine();
                            merchantLayout.addView(lineView);
                        }
                    }
                }
                if (!TextUtils.isEmpty(orderResult.data.deliveryArrDesc)) {
                    merchantTipView.setText(orderResult.data.deliveryArrDesc);
                    merchantTipView.setVisibility(View.VISIBLE);
                } else {
                    merchantTipView.setVisibility(View.GONE);
                }
            } else {
                merchantInfoLayout.setVisibility(View.GONE);
            }
            // show2decode
            if (orderResult.data.show2decode == 1) {
                resendButton.setOnClickListener(new ActivityClickListener(this));
            } else {
                twoDecodeLayout.setVisibility(View.GONE);
            }
            // The template detail link is wired for every order.
            groupbuyDetailView.setOnClickListener(new ActivityClickListener(this));
            // 客服电话，行动提示，action buttons
            if (!TextUtils.isEmpty(orderResult.data.servicePhone)) {
                customerServiceView.setText("易行客服电话:"+orderResult.data.servicePhone);
                customerServiceView.setOnClickListener(new ActivityClickListener(this));
                customerServiceView.setVisibility(View.VISIBLE);
            } else {
                customerServiceView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(orderResult.data.actTips)) {
                actionTipsView.setText(orderResult.data.actTips);
                actionTipsView.setVisibility(View.VISIBLE);
            } else {
                actionTipsView.setVisibility(View.GONE);
            }
            // Action buttons are added last, so they come after every section built above.
            addActionButtons(orderResult.data.actions);
        } else {
            finish();
        }
    }

    /**
     * Dispatches replies by service key. A resend reply shows the server message, cancels the
     * countdown and restores the button. For order operations and the pre-refund check, code 0
     * means success, 600 opens the login prompt and any other code shows the message in an alert.
     */
    @Override
    public void onMsgSearchComplete(final NetworkParam msg) {
        super.onMsgSearchComplete(msg);
        switch ((ServiceMap) msg.key) {
            case GROUPBUY_2CODE:
                showToast(msg.result.bstatus.des);
                if (resendTimer != null) {
                    resendTimer.cancel();
                }
                resendButton.setText("重新发送二维码");
                resendButton.setEnabled(true);
                break;
            case GROUPBUY_ORDER_OPERATION:
                GroupbuyOrderOperationResult operationResult = (GroupbuyOrderOperationResult) msg.result;
                if (operationResult.bstatus.code == 0) {
                    // setResult has to run before finish for the calling screen to receive
                    // RESULT_OK.
                    setResult(Activity.RESULT_OK);
                    finish();
                    showToast(operationResult.bstatus.des);
                } else if (operationResult.bstatus.code == 600) {
                    // session faile
                    showMessageDialog(operationResult.bstatus.des);
                } else {
                    qShowAlertMessage(getString(R.string.notice), operationResult.bstatus.des);
                }
                break;
            case GROUPBUY_ORDER_BEFORE_REFUND:
                GroupbuyOrderRefundBeforeResult refundResult = (GroupbuyOrderRefundBeforeResult) msg.result;
                // On success the whole refund-check result is passed to the refund request screen
                // under tag_refund_data, and this screen stays open.
                if (refundResult.bstatus.code == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tag_refund_data", refundResult);
                    qStartActivity(GroupBuyOrderRefundRequestActivity.class, bundle);
                } else if (refundResult.bstatus.code == 600) {
                    // session faile
                    showMessageDialog(refundResult.bstatus.des);
                } else {
                    qShowAlertMessage(getString(R.string.notice), refundResult.bstatus.des);
                }
                break;
            default:
                break;
        }
    }

    /**
     * For a failed resend, the countdown is cancelled and cleared and the button is restored so
     * the user can send again. For every service a dialog then offers retry, whose listener
     * receives the failed request, or cancel, and the progress indicator for that request is
     * closed.
     */
    @Override
    public void onNetError(final NetworkParam msg, int errCode) {
        switch ((ServiceMap) msg.key) {
            case GROUPBUY_2CODE:
                if (resendTimer != null) {
                    resendTimer.cancel();
                    resendTimer = null;
                }
                resendButton.setText("重新发送二维码");
                resendButton.setEnabled(true);
                break;
            default:
                break;
        }
        QDlgFragBuilder
                .createDialog(getContext(), getString(R.string.notice), getString(R.string.net_network_error),
                        getString(R.string.retry), new NetRetryListener(this, msg),
                        getString(R.string.cancel), new NetCancelListener(this)).show();
        onCloseProgress(msg);
    }

    /**
     * Cancels the countdown so it stops ticking once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Puts the current order into myBundle, under the key onCreate reads, before the base class
     * saves its state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        myBundle.putSerializable("GroupbuyOrderDetailResult", orderResult);
        super.onSaveInstanceState(outState);
    }
}
