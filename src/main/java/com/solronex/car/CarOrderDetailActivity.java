/*
 * Shows the details of one car-service order and lets the user call the driver or vendor, submit
 * feedback or an evaluation, run order actions, and start booking a matching airport transfer.
 * onCreate either binds a result passed in the extras or sends a blocking, cancelable detail
 * request; onMsgSearchComplete stores that result in orderDetailResult and calls bindOrderDetail.
 * bindOrderDetail fills the views and calls bindRecommendViews, which sets flightTicketInfo and
 * the four availability flags that onClick reads later. Almost every onClick branch dereferences
 * orderDetailResult.data, so clicks only work once binding has run.
 */
package com.solronex.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.car.CarOrderDetailParam;
import com.solronex.model.param.car.CarOrderOperateParam;
import com.solronex.model.response.OrderAction;
import com.solronex.model.response.car.CarOrderDetailResult;
import com.solronex.model.response.car.CarOrderOperateResult;
import com.solronex.model.response.car.CarOrderOperateResult.CarOrderOperateData;
import com.solronex.model.response.car.FlightTicketInfo;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants.INTENT_TO;
import com.solronex.utils.QArrays;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.CarGuaranteeDialog;
import com.solronex.view.ItemLayout;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

/**
 * The views marked with ViewInject are looked up by id from taxi_order_detail_page, so
 * setContentView must run before they are used.
 */
public class CarOrderDetailActivity extends BaseFlipActivity {

    @ViewInject(id = R.id.recommend_item)
    private View recommendItem;
    @ViewInject(id = R.id.recommend_logo)
    private ImageView recommendLogo;
    @ViewInject(id = R.id.recommend_item_text)
    private TextView recommendItemText;
    @ViewInject(id = R.id.recommend_layout)
    private View recommendLayout;
    @ViewInject(id = android.R.id.empty)
    private View emptyView;
    @ViewInject(id = R.id.rl_send_btns)
    private View sendBtnsLayout;
    @ViewInject(id = R.id.rl_meet_btns)
    private View meetBtnsLayout;
    @ViewInject(id = R.id.btn_send_taxi_recommend)
    private View sendTaxiButton;
    @ViewInject(id = R.id.btn_send_chauf_recommend)
    private View sendChaufButton;
    @ViewInject(id = R.id.btn_meet_taxi_recommend)
    private View meetTaxiButton;
    @ViewInject(id = R.id.btn_meet_chauf_recommend)
    private View meetChaufButton;
    @ViewInject(id = R.id.ll_actions)
    private LinearLayout actionsLayout;
    @ViewInject(id = R.id.llWechat)
    private LinearLayout wechatLayout;// 微信输入部分的layout
    @ViewInject(id = R.id.ivCarGuarantee)
    private ImageView carGuaranteeIcon;
    @ViewInject(id = R.id.ivUTGuarantee)
    private ImageView utGuaranteeIcon;
    @ViewInject(id = R.id.wechat)
    private EditText wechatInput;// 微信id的输入框
    @ViewInject(id = R.id.iv_start)
    private ImageView startIcon;
    @ViewInject(id = R.id.iv_arrive)
    private ImageView arriveIcon;
    /**
     * Assigned only when no fragment tagged "car_event_area" exists yet; otherwise it stays null.
     */
    private CarEventFragment eventFragment;

    /**
     * Each of the four flags starts false and is set to true only by the resource-list loops in
     * bindRecommendViews. Each one decides whether its matching recommend button forwards
     * flightTicketInfo.
     */
    private boolean sendTaxiAvailable = false;
    private boolean sendChaufAvailable = false;
    private boolean meetTaxiAvailable = false;
    private boolean meetChaufAvailable = false;
    /**
     * Read from the extras and sent as the detail request when no ready result was passed in.
     */
    private CarOrderDetailParam orderDetailParam;
    /**
     * Null until it comes from the extras or from a successful CAR_ORDER_DETAIL response.
     * bindOrderDetail and every onClick branch assume it holds data.
     */
    CarOrderDetailResult orderDetailResult;
    /**
     * Built by recommend.toFInfo() when a recommendation exists, then given the departure and
     * arrival cities when flight info is shown; otherwise it stays null.
     */
    private FlightTicketInfo flightTicketInfo;
    /**
     * Copied from the extras and passed unchanged to the evaluation screen.
     */
    String orderSign, phoneSign;
    @ViewInject(id = R.id.frag_car_event_area)
    private View carEventArea;
    @ViewInject(id = R.id.tv_order_status)
    private TextView tvOrderStatus;
    @ViewInject(id = R.id.tv_order_time)
    private TextView tvOrderTime;
    @ViewInject(id = R.id.tv_order_no)
    private TextView tvOrderNo;
    @ViewInject(id = R.id.tv_service_type)
    private TextView tvServiceType;
    @ViewInject(id = R.id.ivPhone)
    private View phoneIcon;
    @ViewInject(id = R.id.wait_hint)
    private TextView waitHint;
    @ViewInject(id = R.id.llDriverInfo)
    private LinearLayout driverInfoLayout;
    @ViewInject(id = R.id.tvDriverName)
    private TextView tvDriverName;
    @ViewInject(id = R.id.tvCarLicense)
    private TextView tvCarLicense;
    @ViewInject(id = R.id.tvPhoneNumber)
    private TextView tvPhoneNumber;
    @ViewInject(id = R.id.tvCall)
    View tvCall; // 拨打司机电话
    @ViewInject(id = R.id.ivSpIcon)
    private ImageView vendorLogoIcon;
    @ViewInject(id = R.id.travel_info)
    private View travelInfo;
    @ViewInject(id = R.id.myflight_top)
    private View myFlightTop;
    @ViewInject(id = R.id.myflight_title)
    private TextView myFlightTitle;
    @ViewInject(id = R.id.tv_from_address)
    private TextView tvFromAddress;// 服务起点
    @ViewInject(id = R.id.tv_date)
    private TextView tvDate;// 用车日期
    @ViewInject(id = R.id.tv_time)
    private TextView tvTime;// 用车时间
    @ViewInject(id = R.id.tv_to_address)
    private TextView tvToAddress;// 服务终点
    @ViewInject(id = R.id.tv_flight_num)
    private TextView tvFlightNum;// 接送机的航班号
    @ViewInject(id = R.id.tvlaunchTime)
    private TextView tvLaunchTime;
    @ViewInject(id = R.id.tv_passenger_phone)
    private TextView tvPassengerPhone;
    @ViewInject(id = R.id.eval_item)
    private ItemLayout evalItem;
    @ViewInject(id = R.id.eval_item2)
    private ItemLayout evalItem2;
    /**
     * Request code 1 is the evaluation screen started from onClick. On RESULT_OK,
     * needEvaluateDriver is set to 0 in memory only; the views are not rebound, so evalItem2 keeps
     * its current visibility.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    orderDetailResult.data.needEvaluateDriver = 0;
                    qShowAlertMessage(R.string.notice, "提交成功，谢谢您的建议！");
                    break;
            }
        }
    }

    /**
     * The "intent_to" extra marks an entry from outside the order list, so back goes to
     * MainActivity with the right list. Example: serviceType 3 sends UT_ORDER_LIST, while
     * serviceType 1 or 2 sends TAXI_ORDER_LIST. Without the extra, normal back handling applies.
     */
    @Override
    public void onBackPressed() {
        if (myBundle.containsKey("intent_to")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_to",
                    orderDetailResult.data.serviceType == 3 ? INTENT_TO.UT_ORDER_LIST : INTENT_TO.TAXI_ORDER_LIST);
            qBackToActivity(MainActivity.class, bundle);
        } else
            super.onBackPressed();
    }

    /**
     * Branches by view identity. The listeners attached during binding route every clickable view
     * here.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.equals(tvCall)) {
            // Only evalItem2 and the driver row depend on driverInfo. This branch reads
            // driverInfo.driverPhone directly, so it relies on tvCall getting its listener only
            // when driverInfo is non-null.
            if (!TextUtils.isEmpty(orderDetailResult.data.driverInfo.driverPhone))
                QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice_phone_title2),
                        getString(R.string.notice_phone_title2) + ": " + orderDetailResult.data.driverInfo.driverPhone,
                        getString(R.string.notice_phone_title2), new PhoneCallConfirmListener(this),
                        getString(R.string.cancel), new PhoneCallCancelListener(this)).show();
            else
                qShowAlertMessage(getString(R.string.notice), "对不起无法获取司机电话");
        } else if (view.equals(evalItem) || view.equals(evalItem2)) {
            // Blocks evaluation only when the flag is exactly 1 and there is no driver. With the
            // flag at 0, after a successful evaluation, the screen opens even without a driver.
            if (orderDetailResult.data.needEvaluateDriver == 1 && orderDetailResult.data.driverInfo == null) {
                qShowAlertMessage(R.string.notice, "没有司机信息");
                return;
            }
            Bundle bundle = new Bundle();
            // Type 1 opens the user-feedback form and type 2 opens the service-evaluation form.
            // Both receive the same signs and the full detail result.
            if (view.equals(evalItem)) {
                bundle.putInt("type", 1);
                bundle.putString("title", "用户反馈");
            } else if (view.equals(evalItem2)) {
                bundle.putInt("type", 2);
                bundle.putString("title", "服务评价");
            }
            bundle.putString("orderSign", orderSign);
            bundle.putString("phoneSign", phoneSign);
            // Service types 1 and 2 share guarantee image 1 and type 3 uses 3, matching the
            // CarGuaranteeDialog arguments below. Any other type puts no guaranteeImgId into the
            // bundle.
            if (orderDetailResult.data.serviceType == 1 || orderDetailResult.data.serviceType == 2)
                bundle.putInt("guaranteeImgId", 1);
            else if (orderDetailResult.data.serviceType == 3)
                bundle.putInt("guaranteeImgId", 3);
            bundle.putSerializable(CarOrderDetailResult.TAG, orderDetailResult);
            // Request code 1 must match the case in onActivityResult, or the evaluation result is
            // ignored.
            qStartActivityForResult(CarEvalActivity.class, bundle, 1);
        } else if (view.equals(recommendItem) || view.equals(emptyView)) {
            // Toggles the recommend panel. For serviceType 1 (house to plane) it offers the meet
            // buttons, and for 2 (plane to house) the send buttons. For any other type the panel
            // opens with both button rows left as they are.
            if (recommendLayout.getVisibility() == View.GONE) {
                recommendLayout.setVisibility(View.VISIBLE);
                if (orderDetailResult.data.serviceType == 1) {
                    sendBtnsLayout.setVisibility(View.GONE);
                    meetBtnsLayout.setVisibility(View.VISIBLE);
                } else if (orderDetailResult.data.serviceType == 2) {
                    sendBtnsLayout.setVisibility(View.VISIBLE);
                    meetBtnsLayout.setVisibility(View.GONE);
                }
            } else
                recommendLayout.setVisibility(View.GONE);
        } else if (view.equals(sendTaxiButton)) {
            // The send buttons pass serviceType 1 and the meet buttons pass 2. Flight info goes
            // along only when that button's flag is true, and "cat" only when the recommendation
            // has a non-empty one. finish() closes this screen so back does not return to it.
            Bundle bundle = new Bundle();
            bundle.putInt("serviceType", 1);
            if (sendTaxiAvailable)
                bundle.putSerializable(FlightTicketInfo.TAG, flightTicketInfo);
            if (orderDetailResult.data.recommend != null && !TextUtils.isEmpty(orderDetailResult.data.recommend.cat))
                bundle.putString("cat", orderDetailResult.data.recommend.cat);
            qStartActivity(TaxiMainActivity.class, bundle);
            finish();
        } else if (view.equals(sendChaufButton)) {
            Bundle bundle = new Bundle();
            bundle.putInt("serviceType", 1);
            if (sendChaufAvailable)
                bundle.putSerializable(FlightTicketInfo.TAG, flightTicketInfo);
            if (orderDetailResult.data.recommend != null && !TextUtils.isEmpty(orderDetailResult.data.recommend.cat))
                bundle.putString("cat", orderDetailResult.data.recommend.cat);
            qStartActivity(ChaufMainActivity.class, bundle);
            finish();
        } else if (view.equals(meetTaxiButton)) {
            // Same as the send branches, but with serviceType 2. Its flag comes from the "to"
            // resource list.
            Bundle bundle = new Bundle();
            bundle.putInt("serviceType", 2);
            if (meetTaxiAvailable)
                bundle.putSerializable(FlightTicketInfo.TAG, flightTicketInfo);
            if (orderDetailResult.data.recommend != null && !TextUtils.isEmpty(orderDetailResult.data.recommend.cat))
                bundle.putString("cat", orderDetailResult.data.recommend.cat);
            qStartActivity(TaxiMainActivity.class, bundle);
            finish();

        } else if (view.equals(meetChaufButton)) {
            Bundle bundle = new Bundle();
            bundle.putInt("serviceType", 2);
            if (meetChaufAvailable)
                bundle.putSerializable(FlightTicketInfo.TAG, flightTicketInfo);
            if (orderDetailResult.data.recommend != null && !TextUtils.isEmpty(orderDetailResult.data.recommend.cat))
                bundle.putString("cat", orderDetailResult.data.recommend.cat);
            qStartActivity(ChaufMainActivity.class, bundle);
            finish();
        } else if (view.equals(phoneIcon)) {
            // The vendor phone dialog follows the driver dialog's pattern. An empty vendorTel
            // shows an alert instead.
            if (!TextUtils.isEmpty(orderDetailResult.data.vendorTel))
                QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice_phone_title2),
                        getString(R.string.notice_phone_title2) + ": " + orderDetailResult.data.vendorTel,
                        getString(R.string.notice_phone_title2), new VendorCallConfirmListener(this),
                        getString(R.string.cancel), new VendorCallCancelListener(this)).show();
            else
                qShowAlertMessage(getString(R.string.notice), "对不起无法获取代理商电话");
        } else if (view.equals(carGuaranteeIcon)) {
            // Arguments 1 and 3 match the car and UT guarantee icons that bindOrderDetail shows
            // depending on serviceType.
            new CarGuaranteeDialog(this, view, 1).show();
        } else if (view.equals(utGuaranteeIcon)) {
            new CarGuaranteeDialog(this, view, 3).show();
        }
    }

    /**
     * With no extras, or with neither a result nor a param, the screen finishes at once. A
     * passed-in result wins over the param, so no request is sent in that case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_order_detail_page);
        setTitleBar("订单详情", true);
        if (myBundle != null) {
            orderDetailParam = (CarOrderDetailParam) myBundle.getSerializable(CarOrderDetailParam.TAG);
            orderDetailResult = (CarOrderDetailResult) myBundle.getSerializable(CarOrderDetailResult.TAG);
            orderSign = myBundle.getString("orderSign");
            phoneSign = myBundle.getString("phoneSign");
        }
        if (orderDetailResult == null) {
            if (orderDetailParam == null) {
                finish();
                return;
            }
            // BLOCK and CANCELABLE are passed as request features. The response comes back through
            // onMsgSearchComplete under the CAR_ORDER_DETAIL key.
            Request.startRequest(orderDetailParam, ServiceMap.CAR_ORDER_DETAIL, mHandler, RequestFeature.BLOCK,
                    RequestFeature.CANCELABLE);
        } else {
            bindOrderDetail();
        }
        // Keeps the soft keyboard hidden on entry even though the WeChat field can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Runs after orderDetailResult is set, from onCreate or from a successful detail response, and
     * fills every section from orderDetailResult.data.
     */
    private void bindOrderDetail() {
        // Checking the tag keeps a second CarEventFragment from being added when the fragment
        // manager already holds one, for example after the activity is recreated.
        if (getSupportFragmentManager().findFragmentByTag("car_event_area") == null) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            eventFragment = new CarEventFragment(orderDetailResult.data.cityCode, 1800000L);
            t.add(R.id.frag_car_event_area, eventFragment, "car_event_area");
            t.commit();
        }
        // Maps orderStatusColor to a hex color. Codes 1 to 3 each have a color, and any other code
        // keeps the default, which equals code 1. Example: code 2 renders the status name in
        // #229ea5.
        String color = "#ff6600";
        switch (orderDetailResult.data.orderStatusColor) {
        case 1:
            color = "#ff6600";
            break;
        case 2:
            color = "#229ea5";
            break;
        case 3:
            color = "#999999";
            break;
        }
        // Html.fromHtml lets the font tag color only the status name and not the label.
        tvOrderStatus.setText(Html.fromHtml("订单状态: <font color='" + color + "'>" + orderDetailResult.data.orderStatusName
                + "</font>"));
        // createTime is parsed into a Calendar and printed down to the minute with the pattern
        // "yyyy-MM-dd HH:mm".
        String orderTime = DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCalendar(orderDetailResult.data.createTime), "yyyy-MM-dd HH:mm");
        tvOrderTime.setText("下单时间: " + orderTime);
        tvOrderNo.setText("订单号: " + orderDetailResult.data.orderId);
        tvServiceType.setText("服务商: " + orderDetailResult.data.vendorName);
        phoneIcon.setOnClickListener(new ActivityClickListener(this));
        if (TextUtils.isEmpty(orderDetailResult.data.waitHint)) {
            waitHint.setVisibility(View.GONE);
        } else {
            waitHint.setVisibility(View.VISIBLE);
            waitHint.setText(orderDetailResult.data.waitHint);
        }
        // Type 1 draws house then plane and type 2 draws plane then house. Type 3 sets only the
        // arrival icon, hides the WeChat input and swaps the car guarantee icon for the UT one.
        if (orderDetailResult.data.serviceType == 1) {
            startIcon.setImageResource(R.drawable.house);
            arriveIcon.setImageResource(R.drawable.plane);
        } else if (orderDetailResult.data.serviceType == 2) {
            startIcon.setImageResource(R.drawable.plane);
            arriveIcon.setImageResource(R.drawable.house);
        } else if (orderDetailResult.data.serviceType == 3) {
            arriveIcon.setImageResource(R.drawable.house);
            wechatLayout.setVisibility(View.GONE);
            carGuaranteeIcon.setVisibility(View.GONE);
            utGuaranteeIcon.setVisibility(View.VISIBLE);
        }
        if (orderDetailResult.data.driverInfo == null)
            driverInfoLayout.setVisibility(View.GONE);
        else {
            driverInfoLayout.setVisibility(View.VISIBLE);
            // The image fetcher is created only when driverInfo exists, so the vendor logo loads
            // only in that case.
            mImageFetcher = ImageFetcherFactory.create(this, 50, R.id.ivSpIcon);
            mImageFetcher.loadImage(orderDetailResult.data.vendorLogoUrl, vendorLogoIcon);
            tvDriverName.setText("司机: " + orderDetailResult.data.driverInfo.driverName);
            tvCarLicense.setText("车号: " + orderDetailResult.data.driverInfo.carLicense);
            tvPhoneNumber.setText("联系方式: " + orderDetailResult.data.driverInfo.driverPhone);
            tvCall.setOnClickListener(new ActivityClickListener(this));
        }
        carGuaranteeIcon.setOnClickListener(new ActivityClickListener(this));
        utGuaranteeIcon.setOnClickListener(new ActivityClickListener(this));
        // Replaces any filters already set on the WeChat field with the single
        // CarDetailWechatInputFilter.
        wechatInput.setFilters(new InputFilter[] {new CarDetailWechatInputFilter(this)});
        tvFromAddress.setText(orderDetailResult.data.fromAddress);
        // bookTime is cut by position: characters 0 to 9 become the date and 11 to 15 the time. A
        // non-empty string shorter than 16 characters makes substring throw
        // StringIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(orderDetailResult.data.bookTime)) {
            tvDate.setText(orderDetailResult.data.bookTime.substring(0, 10));
            tvTime.setText(orderDetailResult.data.bookTime.substring(11, 16) + " 上车");
        }
        tvToAddress.setText(orderDetailResult.data.toAddress);
        // The flight number and the take-off time appear only for serviceType 1 and only when
        // their fields are non-empty; otherwise each view is hidden.
        if (TextUtils.isEmpty(orderDetailResult.data.sourceTripNo) || orderDetailResult.data.serviceType != 1) {
            tvFlightNum.setVisibility(View.GONE);
        } else {
            tvFlightNum.setText(orderDetailResult.data.sourceTripNo);
        }
        if (TextUtils.isEmpty(orderDetailResult.data.sourceOrderStartTime)
                || orderDetailResult.data.serviceType != 1) {
            tvLaunchTime.setVisibility(View.GONE);
        } else {
            tvLaunchTime.setText(orderDetailResult.data.sourceOrderStartTime + " 起飞");
        }
        tvPassengerPhone.setText("联系电话: " + orderDetailResult.data.passengerPhone);
        // evalItem is always shown. evalItem2 is first made visible and then shown only when
        // needEvaluateDriver is non-zero, so for 0 it ends up hidden.
        evalItem.setOnClickListener(new ActivityClickListener(this));
        evalItem.setVisibility(View.VISIBLE);
        evalItem2.setOnClickListener(new ActivityClickListener(this));
        evalItem2.setVisibility(View.VISIBLE);
        if(orderDetailResult.data.needEvaluateDriver!=0) {
            evalItem2.setVisibility(View.VISIBLE);
        }else {
            evalItem2.setVisibility(View.GONE);
        }
        bindRecommendViews();
        // Adds one full-width button per action, each with weight 1. The child-count check gives a
        // 10dp top margin to every button except the first in the layout. An empty or null actions
        // array hides the row.
        if (QArrays.isEmptyArray(orderDetailResult.data.actions))
            actionsLayout.setVisibility(View.GONE);
        else {
            actionsLayout.setVisibility(View.VISIBLE);
            for (OrderAction action : orderDetailResult.data.actions) {
                Button button= new Button(this);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                if (actionsLayout.getChildCount() != 0)
                    params.topMargin=BitmapHelper.dip2px(this, 10);
                button.setLayoutParams(params);
                button.setBackgroundResource(R.drawable.button_white_bg_selector);
                button.setText(action.menu);
                button.setTextColor(getResources().getColorStateList(R.color.button_white_txcolor_selector));
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // Each button gets its own ActionClickListener holding its OrderAction.
                button.setOnClickListener(new ActionClickListener(this,action));
                actionsLayout.addView(button);
            }
        }
    }

    /**
     * The recommend row is hidden for serviceType 3 or when showRecommendMeet is 0, and shown
     * otherwise.
     */
    private void bindRecommendViews() {
        if (orderDetailResult.data.serviceType == 3 || orderDetailResult.data.showRecommendMeet == 0)
            recommendItem.setVisibility(View.GONE);
        else
            recommendItem.setVisibility(View.VISIBLE);
        recommendItem.setOnClickListener(new ActivityClickListener(this));
        emptyView.setOnClickListener(new ActivityClickListener(this));
        // The panel always starts collapsed; the recommendItem and emptyView clicks in onClick
        // toggle it.
        recommendLayout.setVisibility(View.GONE);
        // Type 1 offers a pickup (meet) service and type 2 a drop-off (send) service, so the label
        // and logo are the reverse of the booked trip.
        if (orderDetailResult.data.serviceType == 1) {
            recommendItemText.setText("接机服务");
            recommendLogo.setImageResource(R.drawable.car_recommend_meet_logo);
        } else if (orderDetailResult.data.serviceType == 2) {
            recommendItemText.setText("送机服务");
            recommendLogo.setImageResource(R.drawable.car_recommend_send_logo);
        }
        sendTaxiButton.setOnClickListener(new ActivityClickListener(this));
        sendChaufButton.setOnClickListener(new ActivityClickListener(this));
        meetTaxiButton.setOnClickListener(new ActivityClickListener(this));
        meetChaufButton.setOnClickListener(new ActivityClickListener(this));
        // flightTicketInfo exists whenever recommend is non-null, which the condition below also
        // requires before writing to it.
        if (orderDetailResult.data.recommend != null)
            flightTicketInfo = orderDetailResult.data.recommend.toFInfo();
        // 0 =不显示，1= 显示
        if (orderDetailResult.data.recommend != null && orderDetailResult.data.recommend.flightInfo != null
                && orderDetailResult.data.showRecommendMeet == 1) {
            // The city fields are overwritten with the flight's dep and arr, the same values shown
            // in the title.
            flightTicketInfo.dcity = orderDetailResult.data.recommend.flightInfo.dep;
            flightTicketInfo.acity = orderDetailResult.data.recommend.flightInfo.arr;
            travelInfo.setBackgroundResource(R.drawable.car_myflight_selector);
            myFlightTop.setVisibility(View.VISIBLE);
            myFlightTitle.setText(orderDetailResult.data.recommend.flightInfo.flightNo + "  "
                    + orderDetailResult.data.recommend.flightInfo.dep + "-"
                    + orderDetailResult.data.recommend.flightInfo.arr);

            if (orderDetailResult.data.recommend.flightInfo.from != null
                    && orderDetailResult.data.recommend.flightInfo.from.resourceList != null) {
                // Resource code 1 marks taxi and 2 marks chauffeur; other codes are ignored. The
                // "from" list drives the send flags and the "to" list drives the meet flags.
                // Example: a from-list of {2} sets only sendChaufAvailable.
                for (int resource : orderDetailResult.data.recommend.flightInfo.from.resourceList) {
                    if (resource == 1)
                        sendTaxiAvailable = true;
                    if (resource == 2)
                        sendChaufAvailable = true;
                }
            } else {
                sendTaxiAvailable = false;
                sendChaufAvailable = false;
            }
            if (orderDetailResult.data.recommend.flightInfo.to != null
                    && orderDetailResult.data.recommend.flightInfo.to.resourceList != null) {
                for (int resource : orderDetailResult.data.recommend.flightInfo.to.resourceList) {
                    if (resource == 1)
                        meetTaxiAvailable = true;
                    if (resource == 2)
                        meetChaufAvailable = true;
                }
            } else {
                meetTaxiAvailable = false;
                meetChaufAvailable = false;
            }
        } else {
            // Without a recommended flight, the trip block uses the plain background and the
            // flight header is hidden.
            travelInfo.setBackgroundResource(R.drawable.round_bg);
            myFlightTop.setVisibility(View.GONE);
        }
    }

    /**
     * A bstatus code of 0 means success. Any other code shows the server's description in an
     * alert.
     */
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
        case CAR_ORDER_DETAIL:
            if (param.result.bstatus.code == 0) {
                orderDetailResult = (CarOrderDetailResult) param.result;
                bindOrderDetail();
            } else
                qShowAlertMessage(R.string.notice, param.result.bstatus.des);
            break;
        case CAR_ORDER_OPERATE:
            // After an order operation succeeds, a screen opened with "intent_to" reuses
            // onBackPressed to return to the order list. Otherwise it returns RESULT_OK with the
            // operate result.
            if (param.result.bstatus.code == 0)
                if (myBundle.containsKey("intent_to"))
                    onBackPressed();
                else {
                    Bundle bundle = new Bundle();
                    CarOrderOperateParam orderOperateParam = (CarOrderOperateParam) param.param;
                    CarOrderOperateResult orderOperateResult = (CarOrderOperateResult) param.result;
                    // Creates data when the response has none, so the caller always receives the
                    // orderId copied from the request param.
                    orderOperateResult.data = orderOperateResult.data == null ? new CarOrderOperateData()
                            : orderOperateResult.data;
                    orderOperateResult.data.orderId = orderOperateParam.orderId;
                    bundle.putSerializable(CarOrderOperateResult.TAG, orderOperateResult);
                    qBackForResult(Activity.RESULT_OK, bundle);
                }
            else
                qShowAlertMessage(getString(R.string.notice), param.result.bstatus.des);
            break;
        }
    }

    /**
     * Only makes the event area container visible; nothing in this class hides it.
     */
    public final void showCarEventArea() {
        carEventArea.setVisibility(View.VISIBLE);
    }
}
