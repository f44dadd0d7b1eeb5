/*
 * Confirmation screen shown after a car order is booked. onCreate takes orderId, orderSign,
 * serviceType, flight info and the booking result from myBundle, and finishes at once if the id is
 * empty or the result is missing. It sets the notice text by serviceType and, when the booking
 * result asks for it, shows a recommend item that toggles a panel offering the opposite service
 * (meet after send, send after meet). Recommend buttons forward flight info to the taxi or
 * chauffeur screen only when the matching terminal listed that resource type, then close this
 * screen. Tapping the order item starts a CAR_ORDER_DETAIL request, and onMsgSearchComplete routes
 * its result back to MainActivity or shows the error.
 */
package com.solronex.car;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.car.CarOrderDetailParam;
import com.solronex.model.response.car.CarOrderBookResult;
import com.solronex.model.response.car.CarOrderDetailResult;
import com.solronex.model.response.car.FlightTicketInfo;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants.INTENT_TO;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.CarGuaranteeDialog;

public class CarSubmitResultActivity extends BaseFlipActivity {

	/**
	 * orderId and orderSign both go into the order detail request, and orderSign is also passed
	 * back in the success bundle.
	 */
	private String orderId;
	private String orderSign;
	/**
	 * Read with Bundle.getInt, so a missing key gives 0 and none of the serviceType branches in
	 * onCreate or the recommend toggle apply; it is also handed to CarGuaranteeDialog.
	 */
	private int serviceType;

	@ViewInject(id = R.id.notice_text)
	private TextView noticeText;

	@ViewInject(id = R.id.item_order_detail)
	private View orderDetailView;

	@ViewInject(id = R.id.ivCarGuarantee)
	private ImageView guaranteeIcon;

	@ViewInject(id = R.id.wechat)
	private EditText wechatInput;

	@ViewInject(id = R.id.recommend_item)
	private View recommendItem;

	@ViewInject(id = R.id.recommend_logo)
	private ImageView recommendLogo;

	@ViewInject(id = R.id.recommend_item_text)
	private TextView recommendText;

	@ViewInject(id = R.id.recommend_layout)
	private View recommendLayout;

	/**
	 * The android.R.id.empty view toggles the recommend panel just like the recommend item, once
	 * recommendations are shown.
	 */
	@ViewInject(id = android.R.id.empty)
	private View emptyView;

	@ViewInject(id = R.id.rl_send_btns)
	private View sendButtons;
	
	@ViewInject(id = R.id.rl_meet_btns)
	private View meetButtons;

	@ViewInject(id = R.id.btn_send_taxi_recommend)
	private View sendTaxiRecommend;

	@ViewInject(id = R.id.btn_send_chauf_recommend)
	private View sendChaufRecommend;

	@ViewInject(id = R.id.btn_meet_taxi_recommend)
	private View meetTaxiRecommend;

	@ViewInject(id = R.id.btn_meet_chauf_recommend)
	private View meetChaufRecommend;

	private FlightTicketInfo flightInfo;

	/**
	 * These flags decide whether the recommend buttons may forward flightInfo. onCreate computes
	 * them only when recommendations are shown and flightInfo is non-null; otherwise they stay
	 * false and no flight info is forwarded.
	 */
	private boolean depTaxiAllowed = false;
	private boolean depChaufAllowed = false;
	private boolean arrTaxiAllowed = false;
	private boolean arrChaufAllowed = false;
	private CarOrderBookResult orderBookResult;

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.equals(orderDetailView)) {
            // 请求订单详情
            CarOrderDetailParam orderDetailParam = new CarOrderDetailParam();
            orderDetailParam.orderId = orderId;
            orderDetailParam.orderSign = orderSign;
            // Runs with the BLOCK and CANCELABLE features; the CAR_ORDER_DETAIL case of
            // onMsgSearchComplete handles the result.
            Request.startRequest(orderDetailParam, ServiceMap.CAR_ORDER_DETAIL,
                    mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
        }else if(v.equals(guaranteeIcon)){
            // The dialog receives the tapped icon and the serviceType of this order.
            CarGuaranteeDialog carGuaranteeDialog = new CarGuaranteeDialog(this, v, serviceType);
            carGuaranteeDialog.show();
        }else if (v.equals(recommendItem) || v.equals(emptyView)) {
            // Toggles the panel, and on opening shows only the button group for the opposite
            // service: meet buttons after a send order (1), send buttons after a meet order (2).
            // Any other serviceType leaves both groups' visibility unchanged.
            if (recommendLayout.getVisibility() == View.GONE) {
                recommendLayout.setVisibility(View.VISIBLE);
                if (serviceType == 1) {// 送机服务
                    sendButtons.setVisibility(View.GONE);
                    meetButtons.setVisibility(View.VISIBLE);
                } else if (serviceType == 2) {// 接机服务
                    sendButtons.setVisibility(View.VISIBLE);
                    meetButtons.setVisibility(View.GONE);
                }
            } else {
                recommendLayout.setVisibility(View.GONE);
            }
        }else if (v.equals(sendTaxiRecommend)) {
            // 叫出租
            Bundle bundle = new Bundle();
            // Each recommend launch sets serviceType for the target screen and attaches flightInfo
            // only when its allowed flag is set. It then adds a fixed "cat" value, different for
            // send and meet, and finishes this screen.
            bundle.putInt("serviceType", 1);
            if (depTaxiAllowed) {
                bundle.putSerializable(FlightTicketInfo.TAG, flightInfo);
            }
            bundle.putString("cat", "110");
            qStartActivity(TaxiMainActivity.class, bundle);
            finish();
        }else if (v.equals(sendChaufRecommend)) {
            // 叫司机
            Bundle bundle = new Bundle();
            bundle.putInt("serviceType", 1);
            if (depChaufAllowed) {
                bundle.putSerializable(FlightTicketInfo.TAG, flightInfo);
            }
            bundle.putString("cat", "110");
            qStartActivity(ChaufMainActivity.class, bundle);
            finish();
        }else if (v.equals(meetTaxiRecommend)) {
            // 迎客出租
            Bundle bundle = new Bundle();
            // Meet launches use serviceType 2, the arrTerminal flags and the other "cat" value.
            bundle.putInt("serviceType", 2);
            if (arrTaxiAllowed) {
                bundle.putSerializable(FlightTicketInfo.TAG, flightInfo);
            }
            bundle.putString("cat", "106");
            qStartActivity(TaxiMainActivity.class, bundle);
            finish();
        }else if (v.equals(meetChaufRecommend)) {
            // 迎客专职司机
            Bundle bundle = new Bundle();
            bundle.putInt("serviceType", 2);
            if (arrChaufAllowed) {
                bundle.putSerializable(FlightTicketInfo.TAG, flightInfo);
            }
            bundle.putString("cat", "106");
            qStartActivity(ChaufMainActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.taxi_submit_result);
        setTitleBar("提交成功", false);

        // If myBundle is null, every field keeps its default, and the check below then finishes
        // the activity.
        if (myBundle != null) {
            orderSign = myBundle.getString("orderSign");
            orderId = myBundle.getString("orderId");
            serviceType = myBundle.getInt("serviceType");
            flightInfo = (FlightTicketInfo) myBundle
                    .getSerializable(FlightTicketInfo.TAG);
            orderBookResult = (CarOrderBookResult) myBundle
                    .getSerializable(CarOrderBookResult.TAG);
        }

        // Without an order id or booking result the screen closes, and no listener, text or input
        // filter is set up.
        if (TextUtils.isEmpty(orderId) || orderBookResult == null) {
            finish();
        } else {
            orderDetailView.setOnClickListener(new ActivityClickListener(this));
            guaranteeIcon.setOnClickListener(new ActivityClickListener(this));

            // The recommend item advertises the opposite service. serviceType 3 only sets the
            // notice and keeps the layout's own recommend text and logo.
            if (serviceType == 1) { // serviceType==1为送机服务
                recommendText.setText("接机服务");
                recommendLogo.setImageResource(R.drawable.car_recommend_meet_logo);
                noticeText.setText("司机的联系方式最晚会在出发前两小时以短信方式发送到您的手机。");
            } else if (serviceType == 2) { // serviceType==2为接机服务
                recommendText.setText("送机服务");
                recommendLogo.setImageResource(R.drawable.car_recommend_send_logo);
                noticeText.setText("我们将会在航班降落前为您派单，并在航班抵达时通过短信告知您预约结果。");
            } else if (serviceType == 3) {
                noticeText.setText("我们最晚会在您用车前两个小时把司机信息以短信的形式发送给您。");
            }
            // A showRecommendMeet of 0 hides the item, so the recommend listeners are never
            // attached and the allowed flags stay false. Any other value shows the item with the
            // panel collapsed.
            if (orderBookResult.data.showRecommendMeet == 0) { // 是否显示推荐部分
                recommendItem.setVisibility(View.GONE);
            } else {
                recommendItem.setVisibility(View.VISIBLE);
                recommendItem.setOnClickListener(new ActivityClickListener(
                        this));
                emptyView.setOnClickListener(new ActivityClickListener(this));
                recommendLayout.setVisibility(View.GONE);

                sendTaxiRecommend.setOnClickListener(new ActivityClickListener(
                        this));
                sendChaufRecommend
                        .setOnClickListener(new ActivityClickListener(this));
                meetTaxiRecommend
                        .setOnClickListener(new ActivityClickListener(this));
                meetChaufRecommend
                        .setOnClickListener(new ActivityClickListener(this));
                // depTerminal feeds the send flags and arrTerminal feeds the meet flags, with type
                // 1 allowing taxi and 2 allowing chauffeur. For a depTerminal resourceList of [1,
                // 2], both send flags become true; a null terminal or list leaves its pair false.
                if (flightInfo != null) {
                    if (flightInfo.depTerminal != null && flightInfo.depTerminal.resourceList != null) {
                        for (int type : flightInfo.depTerminal.resourceList) {
                            if (type == 1) { // 送机出租
                                depTaxiAllowed = true;
                            }
                            if (type == 2) { // 送机专职司机
                                depChaufAllowed = true;
                            }
                        }
                    } else {
                        depTaxiAllowed = false;
                        depChaufAllowed = false;
                    }

                    if (flightInfo.arrTerminal != null && flightInfo.arrTerminal.resourceList != null) {
                        for (int type : flightInfo.arrTerminal.resourceList) {
                            if (type == 1) { // 接机出租
                                arrTaxiAllowed = true;
                            }
                            if (type == 2) { // 接机专职司机
                                arrChaufAllowed = true;
                            }
                        }
                    } else {
                        arrTaxiAllowed = false;
                        arrChaufAllowed = false;
                    }

                }
            }

            // Input to the wechat field passes through WechatInputFilter, and the soft keyboard is
            // kept hidden when the window gains focus.
            wechatInput.setFilters(new InputFilter[] { new WechatInputFilter(
                    this) });
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
    		
	@Override
    public void onMsgSearchComplete(NetworkParam param) {
    	super.onMsgSearchComplete(param);
        // param.key is cast to ServiceMap and only CAR_ORDER_DETAIL is handled; its result is cast
        // to CarOrderDetailResult.
        switch ((ServiceMap) param.key) {
            case CAR_ORDER_DETAIL:
                {
                    CarOrderDetailResult result = (CarOrderDetailResult) param.result;
                    // Code 0 returns to MainActivity with orderSign, the detail result and an
                    // intent_to marker for the taxi order detail.
                    if (result.bstatus.code == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderSign", orderSign);
                        bundle.putSerializable(CarOrderDetailResult.TAG, result);
                        bundle.putSerializable("intent_to", INTENT_TO.TAXI_ORDER_DETAIL);
                        qBackToActivity(MainActivity.class, bundle);
                    } else if (result.bstatus.code == 6 || result.bstatus.code == 7 || result.bstatus.code == 8) {
                        // Codes 6, 7 and 8 with a logged-in session return to MainActivity, end
                        // the session through logout and show the status text as a toast. Without
                        // a login, and for any other nonzero code, the status text appears in an
                        // alert.
                        if (UserSession.getInstance().isLogin()) {
                            qBackToActivity(MainActivity.class, null);
                            UserSession.getInstance().logout();
                            showToast(result.bstatus.des);
                        } else
                            qShowAlertMessage(R.string.notice, result.bstatus.des);
                    } else {
                        qShowAlertMessage(R.string.notice, result.bstatus.des);
                    }
                    break;
                }
            default:
                break;
        }
    }
}
