/*
 * Shows a hotel booking summary built from a pre-booking result and the booking parameters passed
 * in by launch, then submits the booking. onCreate reads both objects and derives payMode from the
 * guarantee amount and the online type. It then fills every section of the page; payMode decides
 * the submit label, the folded rule text and which path submit takes. Submitting either opens the
 * guarantee activity or sends a HOTEL_BOOK request whose reply arrives in onMsgSearchComplete,
 * which may open payment with request code 100. onActivityResult routes the payment outcome, using
 * the bookResult that onSaveInstanceState keeps across recreation.
 */
package com.solronex.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.dbt.DbtLoader;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelBookParam;
import com.solronex.model.param.misc.HotelBizRecommendParam;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.model.response.DbtResult;
import com.solronex.model.response.Table;
import com.solronex.model.response.hotel.HotelBookResult;
import com.solronex.model.response.hotel.HotelLocalOrderList;
import com.solronex.model.response.hotel.HotelLocalOrdersItem;
import com.solronex.model.response.hotel.HotelPreBookResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.pay.TTSVouchActivity;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BStatusHandler;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DashedLine;
import com.solronex.view.DbtDialog;

import qunar.lego.compat.BitmapHelper;

//订单确认页
public class HotelOrderConfirmActivity extends BaseFlipActivity {
    @ViewInject(id = R.id.tv_otaName) private TextView otaNameText;//预订平台
    @ViewInject(id = R.id.tv_payType) private TextView payTypeText;//支付类型
    @ViewInject(id = R.id.ll_cashBack) private LinearLayout cashBackLayout;
    @ViewInject(id = R.id.tv_cashBack) private TextView cashBackText;//返现
    @ViewInject(id = R.id.tv_showPreferRule) private TextView preferRuleText;//优惠
    @ViewInject(id = R.id.tv_guarantee) private TextView guaranteeText;//担保金额
    @ViewInject(id = R.id.tv_total_price) private TextView totalPriceText;//房费总额
    @ViewInject(id = R.id.tv_guarantee_tip) private TextView guaranteeTipText;//担保规则
    @ViewInject(id = R.id.tv_unfold_guarantee_tip) private TextView unfoldGuaranteeTipText;//收起／展开担保规则
    @ViewInject(id = R.id.tv_refund_instructions) private TextView refundText;//退款政策
    @ViewInject(id = R.id.tv_hotelName) private TextView hotelNameText;//酒店名称
    @ViewInject(id = R.id.tv_hotel_info) private TextView hotelInfoText;//房型信息
    @ViewInject(id = R.id.tv_customers) private TextView customersText;//客人信息
    @ViewInject(id = R.id.ll_guest_infos) private LinearLayout guestInfoLayout;//客人信息布局
    @ViewInject(id = R.id.other) private TextView otherText;//(到店时间 其他要求)
    @ViewInject(id = R.id.tv_contact_info) private TextView contactInfoText;//联系人信息
    @ViewInject(id = R.id.ll_tip) TextView tipView;//补偿规则
    @ViewInject(id = R.id.next) private Button submitButton;//提交按钮
    @ViewInject(id = R.id.tv_warm_tip) private TextView warmTipText;
    @ViewInject(id = R.id.tv_orange_tip) private TextView orangeTipText;//担保规则下橙色说明
    /**
     * Pre-booking reply read from the launch bundle; its data block supplies the currency sign,
     * pay text, guarantee info and tip texts used throughout the page.
     */
    public HotelPreBookResult preBookResult;
    /**
     * Booking parameters read from the launch bundle; the same object is sent as the body of the
     * HOTEL_BOOK request on submit.
     */
    private HotelBookParam bookParam;
    /**
     * Reply to HOTEL_BOOK, set in onMsgSearchComplete and saved in onSaveInstanceState so the
     * payment result handler can still pass it on after the activity is recreated.
     */
    private HotelBookResult bookResult;
    /**
     * When true, pressing submit first logs the booking details as a statistics event.
     */
    private boolean sendVouchLog;

    //1:全额担保  2: 预付担保 0: 无担保
    private int payMode;

    /**
     * Packs the three arguments under the keys onCreate reads back, so the key strings here and in
     * onCreate must stay identical. Both objects must be Serializable to go into the bundle.
     */
    public static void launch(ActivityLauncher la, HotelPreBookResult preBookResult, HotelBookParam bookParam, boolean sendVouchLog) {
        Bundle b = new Bundle();
        b.putBoolean("isSendVouchLog", sendVouchLog);
        b.putSerializable("HotelPreBookResult", preBookResult);
        b.putSerializable("HotelBookParam", bookParam);
        la.qStartActivity(HotelOrderConfirmActivity.class, b);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_order_confirm);
        setTitleBar(getString(R.string.order_confirm), true);
        // myBundle is expected to carry the keys written by launch; without either object the page
        // cannot be filled, so the activity closes at once.
        preBookResult = (HotelPreBookResult) myBundle.getSerializable("HotelPreBookResult");
        bookParam = (HotelBookParam) myBundle.getSerializable("HotelBookParam");
        if (preBookResult == null || bookParam == null) {
            finish();
            return;
        }
        // Present only when the activity is being rebuilt from state written by
        // onSaveInstanceState.
        if (myBundle.containsKey("HotelBookResult")) {
            bookResult = (HotelBookResult) myBundle.getSerializable("HotelBookResult");
        }
        // Null and empty both count as no guarantee, since TextUtils.isEmpty accepts null.
        // Example: totalVouchMoney "150" gives payMode 1 whatever the online type; "0" with
        // onlineType 2 gives 2; "0" with any other online type leaves the default 0.
        boolean noVouch = "0".equals(bookParam.totalVouchMoney) || TextUtils.isEmpty(bookParam.totalVouchMoney);
        if (!noVouch) {
            payMode = 1;
        } else if (preBookResult.data.onlineType == 2) {
            payMode = 2;
        }
        sendVouchLog = myBundle.getBoolean("isSendVouchLog");
        // onClick tells these four views apart by comparing each of them with the clicked view.
        submitButton.setOnClickListener(new ActivityClickListener(this));
        preferRuleText.setOnClickListener(new ActivityClickListener(this));
        unfoldGuaranteeTipText.setOnClickListener(new ActivityClickListener(this));
        tipView.setOnClickListener(new ActivityClickListener(this));

        // datas feed
        // compens type
        tipView.setVisibility(preBookResult.data.supportCompensate ? View.VISIBLE : View.GONE);
        //预定平台
        otaNameText.setText(getString(R.string.ota_name, bookParam.otaName));
        //支付方式
        payTypeText.setText(String.format(getString(R.string.pay_type), preBookResult.data.payTypeDesc));
        // The label is set before this check, so with an empty description only the visibility
        // keeps the bare format text off screen.
        payTypeText.setVisibility(TextUtils.isEmpty(preBookResult.data.payTypeDesc) ? View.GONE : View.VISIBLE);
        //房费总额
        totalPriceText.setText(preBookResult.data.currencySign + bookParam.totalPrice);
        //返现
        if (TextUtils.isEmpty(bookParam.totalPrize) || "0".equals(bookParam.totalPrize)) {
            // Only an empty or exactly "0" prize hides the cash-back row; any other string shows
            // it.
            cashBackLayout.setVisibility(View.GONE);
        } else {
            cashBackLayout.setVisibility(View.VISIBLE);
            cashBackText.setText(PhoneValidator.formatPriceRule(preBookResult.data.ptTypeDesc, bookParam.totalPrice, bookParam.totalPrize));
        }
        //担保
        if (payMode == 1) {
            // payMode 1 shows the guarantee sum as plain text, payMode 2 shows the prepay amount
            // with only the amount coloured, and payMode 0 hides the view.
            guaranteeText.setText("担保金额：" + preBookResult.data.currencySign + bookParam.totalVouchMoney);
            guaranteeText.setVisibility(View.VISIBLE);
        } else if (payMode == 2) {
            guaranteeText.setVisibility(View.VISIBLE);
            StringBuffer payText = new StringBuffer();
            // Html.fromHtml turns the font tag into a colour span, so only the currency sign and
            // amount appear orange.
            payText.append("支付定金：<font color='#FF4400'>").append(preBookResult.data.currencySign)
                            .append(bookParam.prepayAmount).append("</font>");
            guaranteeText.setText(Html.fromHtml(payText.toString()));
        } else {
            guaranteeText.setVisibility(View.GONE);
        }
        if (payMode == 1) {
            // The label matches the branch onClick takes: the guarantee label appears only when
            // vouchInfo says bookWithVouch, because only then does submit open the guarantee
            // activity instead of booking directly.
            if (preBookResult.data.vouchInfo != null && preBookResult.data.vouchInfo.bookWithVouch) {
                submitButton.setText(R.string.tts_vouch);
            } else {
                submitButton.setText(R.string.order_submit);
            }
            //填充担保规则，超出120字自动折叠显示
            if (TextUtils.isEmpty(bookParam.vouchRule)) {
                guaranteeTipText.setVisibility(View.GONE);
                unfoldGuaranteeTipText.setVisibility(View.GONE);
            } else {
                // Rules over 120 characters show their first 120 plus an ellipsis and reveal the
                // unfold link. For a 150-character rule, 30 characters stay hidden until the link
                // opens the full text through showTipText in onClick.
                if (bookParam.vouchRule.length() > 120) {
                    guaranteeTipText.setText(bookParam.vouchRule.subSequence(0, 120) + "…");
                    guaranteeTipText.setVisibility(View.VISIBLE);
                    unfoldGuaranteeTipText.setVisibility(View.VISIBLE);
                } else {
                    guaranteeTipText.setText(bookParam.vouchRule);
                    guaranteeTipText.setVisibility(View.VISIBLE);
                    unfoldGuaranteeTipText.setVisibility(View.GONE);
                }
            }
        } else if (payMode == 2) {
            if (preBookResult.data.vouchInfo != null && preBookResult.data.vouchInfo.bookWithVouch) {
                submitButton.setText(R.string.tts_vouch);
            } else {
                submitButton.setText(R.string.order_submit);
            }
            //填充定金说明，超出120字自动折叠显示
            if (TextUtils.isEmpty(bookParam.depositDes)) {
                guaranteeTipText.setVisibility(View.GONE);
                unfoldGuaranteeTipText.setVisibility(View.GONE);
            } else {
                if (bookParam.depositDes.length() > 120) {
                    // Same folding as the guarantee rule but with a label prefixed. The prefix
                    // does not count toward the 120 characters, and onClick shows the full
                    // description without it.
                    guaranteeTipText.setText("定金说明：" + bookParam.depositDes.subSequence(0, 120) + "…");
                    guaranteeTipText.setVisibility(View.VISIBLE);
                    unfoldGuaranteeTipText.setVisibility(View.VISIBLE);
                } else {
                    guaranteeTipText.setText("定金说明：" + bookParam.depositDes);
                    guaranteeTipText.setVisibility(View.VISIBLE);
                    unfoldGuaranteeTipText.setVisibility(View.GONE);
                }
            }
        } else {
            guaranteeTipText.setVisibility(View.GONE);
            unfoldGuaranteeTipText.setVisibility(View.GONE);
            // With neither guarantee nor deposit, submit always books directly, so the plain
            // submit label is used.
            submitButton.setText(R.string.order_submit);
        }

        // Builds HTML for the tip under the guarantee: the formatted deposit rule, then the grey
        // tips. A <br/> goes between them only when both exist, and the view is hidden when both
        // are empty.
        StringBuffer depositSB = new StringBuffer();
        if (!TextUtils.isEmpty(preBookResult.data.depositPayDes)) {
            depositSB.append(PhoneValidator.formatDepositRule(preBookResult.data.depositPayDes,
                            bookParam.amount, bookParam.totalPrize,
                            bookParam.prepayAmount, bookParam.overagePrice));
        }
        if (!TextUtils.isEmpty(preBookResult.data.depositPayTips)) {
            depositSB.append(depositSB.length() > 0 ? "<br/>" : "");
            depositSB.append("<font color='#7F8081'>").append(preBookResult.data.depositPayTips).append("</font>");
        }
        orangeTipText.setText(Html.fromHtml(depositSB.toString()));
        orangeTipText.setVisibility(depositSB.length() == 0 ? View.GONE : View.VISIBLE);

        preferRuleText.setVisibility(TextUtils.isEmpty(bookParam.preferRule) ? View.GONE : View.VISIBLE);//查看优惠
        refundText.setVisibility(TextUtils.isEmpty(preBookResult.data.cancellation) ? View.GONE : View.VISIBLE);//退款政策
        refundText.setText(preBookResult.data.cancellation);
        //酒店名称
        hotelNameText.setText(bookParam.hotelName);
        //房型
        StringBuffer roomInfoSB = new StringBuffer();
        // Each room line is added only when its value is present; the room name always appears.
        // The address line ends with its own newline, while every later line starts with one, so
        // the text never ends in a blank line.
        if (!TextUtils.isEmpty(preBookResult.data.hotelAddress)){
            roomInfoSB.append("地址：").append(preBookResult.data.hotelAddress).append("\n");
        }
        roomInfoSB.append("房型：").append(bookParam.roomName);
        if (!TextUtils.isEmpty(bookParam.bedType)) {
            roomInfoSB.append("\n床型：").append(bookParam.bedType);
        }
        if (!TextUtils.isEmpty(bookParam.webFree)){
            roomInfoSB.append("\n宽带：").append(bookParam.webFree);
        }
        if (!TextUtils.isEmpty(bookParam.breakfast)) {
            roomInfoSB.append("\n早餐：").append(bookParam.breakfast);
        }
        if (!TextUtils.isEmpty(bookParam.unitPrice)) {
            roomInfoSB.append("\n参考单价：").append(preBookResult.data.currencySign).append(bookParam.unitPrice);
        }
        hotelInfoText.setText(roomInfoSB.toString());
        //客人信息
        StringBuffer customersSB = new StringBuffer();
        if (!TextUtils.isEmpty(preBookResult.data.staydays)){
            customersSB.append(getString(R.string.arrive_date) + "："+preBookResult.data.staydays);
        }
        // When staydays is empty, the room count becomes the first line, so no newline is put
        // before it.
        customersSB.append(customersSB.length() == 0 ? "" : "\n")
                        .append(getString(R.string.room_num)).append("：").append(bookParam.bookNum).append("间");
        // Two layouts: with child details, each room gets its own TextView inside guestInfoLayout.
        // Otherwise the guest names are appended as lines to customersText and the layout is
        // hidden.
        if (bookParam.needChildrenInfo) {
            guestInfoLayout.setVisibility(View.VISIBLE);
            customersText.setText(customersSB.toString());
            for (int i = 0; bookParam.guestInfos != null && i < bookParam.guestInfos.size(); i++) {
                HotelBookParam.GuestInfo gi = bookParam.guestInfos.get(i);
                StringBuffer childguestInfoSB = new StringBuffer();
                // Only the first adult name of each room is shown, so adultNames needs at least
                // one entry.
                childguestInfoSB.append("房间").append(i + 1).append("入住人：").append(gi.adultNames[0]).append("\n");
                childguestInfoSB.append("入住成人：").append(gi.adultsNum).append("名\n");
                childguestInfoSB.append("入住儿童：").append(gi.childrenNum).append("名");
                if (!QArrays.isEmptyArray(gi.cAges)) {
                    childguestInfoSB.append("(");
                    for (Table table : gi.cAges) {
                        childguestInfoSB.append(table.key).append("、");
                    }
                    // Trims the trailing separator: ages 3 and 5 give "(3、5、", and replacing its
                    // last character yields "(3、5)".
                    childguestInfoSB.replace(childguestInfoSB.length() - 1, childguestInfoSB.length(), ")");
                }
                if (gi.bed != null) {
                    childguestInfoSB.append("\n床型偏好：").append(gi.bed.key);
                }
                TextView guestInfoTV = new TextView(HotelOrderConfirmActivity.this);
                guestInfoTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                guestInfoTV.setText(childguestInfoSB.toString());
                guestInfoTV.setTextColor(getResources().getColor(R.color.common_color_gray));
                // Padding is given in dp and converted to pixels for the current device.
                int padding = BitmapHelper.dip2px(HotelOrderConfirmActivity.this, 5f);
                guestInfoTV.setPadding(padding, padding, padding, padding);
                guestInfoLayout.addView(guestInfoTV,
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Separators go only between rooms: three rooms get two dashed lines, one after
                // room 1 and one after room 2.
                if (i != bookParam.guestInfos.size() - 1) {
                    DashedLine dashedline = new DashedLine(getContext());
                    guestInfoLayout.addView(dashedline,
                                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BitmapHelper.px(1f)));
                }
            }
        } else {
            guestInfoLayout.setVisibility(View.GONE);
            // Each guest adds a line with the numbered customer label and its first adult name. A
            // null or empty list adds nothing, leaving only the date and room count.
            for (int i = 0; !QArrays.isEmptyCollection(bookParam.guestInfos) && i < bookParam.guestInfos.size(); i++) {
                customersSB.append("\n").append(getString(R.string.customer, i + 1))
                                .append("：").append(bookParam.guestInfos.get(i).adultNames[0]);
            }
            customersText.setText(customersSB.toString());
        }
        //其他
        StringBuffer otherSB = new StringBuffer();
        if (!TextUtils.isEmpty(bookParam.displayTime)) {
            otherSB.append(getString(R.string.arrive_time)+"：").append(bookParam.displayTime);
        }
        if (!TextUtils.isEmpty(bookParam.otherRequire)) {
            otherSB.append("\n其他要求：" + bookParam.otherRequire);
        }
        otherText.setText(otherSB.toString());
        otherText.setVisibility(TextUtils.isEmpty(otherSB.toString()) ? View.GONE : View.VISIBLE);
        //联系人信息
        StringBuffer contactSB = new StringBuffer();
        if (!TextUtils.isEmpty(bookParam.contactName)) {
            contactSB.append(getString(R.string.contact)+"：").append(bookParam.contactName);
        }
        if (!TextUtils.isEmpty(bookParam.contactPhone)) {
            // Contact lines are joined by newlines only after an earlier line exists, so any
            // subset of name, phone and email reads without a blank first line.
            contactSB.append(contactSB.length() == 0 ? "" : "\n");
            contactSB.append(getString(R.string.phone_num1)+"：").append(bookParam.contactPhone);
        }
        if (!TextUtils.isEmpty(bookParam.contactEmail)) {
            contactSB.append(contactSB.length() == 0 ? "" : "\n");
            contactSB.append(getString(R.string.email)+"：").append(bookParam.contactEmail);
        }
        contactInfoText.setVisibility(contactSB.length() > 0 ? View.VISIBLE : View.GONE);
        contactInfoText.setText(contactSB.toString());
        //温馨提醒
        StringBuffer warmSB = new StringBuffer();
        if (!TextUtils.isEmpty(preBookResult.data.aheadWarmTips)) {
            warmSB.append(preBookResult.data.aheadWarmTips);
        }
        if (!TextUtils.isEmpty(preBookResult.data.bookTimeWarn)) {
            warmSB.append(warmSB.length() == 0 ? "" : "\n");
            warmSB.append(preBookResult.data.bookTimeWarn);
        }
        warmTipText.setVisibility(warmSB.length() == 0 ? View.GONE : View.VISIBLE);
        // The warm tips heading is always written into the text, but the view is hidden when
        // neither tip is present.
        warmTipText.setText(getString(R.string.warm_tips)+"\n" + warmSB.toString());
    }

    @Override
    public void onClick(View v) {
        if (v == null)
            return;

        if (tipView.equals(v)) {
            // A null from loadDbt falls back to the default list for "hotel" before the dialog is
            // built with it.
            DbtResult.Dbt defaultDbt = new DbtLoader(getContext(), mHandler).loadDbt("hotel");
            if (defaultDbt == null) {
                defaultDbt = DbtLoader.getDefaultDbt("hotel");
            }
            DbtDialog dialog = new DbtDialog(this, 2, defaultDbt, new DbtSelectListener(this));
            dialog.show();
        }else if (submitButton.equals(v)) {
            // Logs the search dates, the three order info fields, the total price and the book
            // info as one JSON string under event id 32 before the booking proceeds.
            if(sendVouchLog) {
                JSONObject data = new JSONObject();
                data.put("fromDate", preBookResult.data.param.fromDate);
                data.put("toDate", preBookResult.data.param.toDate);
                data.put("detailOrderInfo", preBookResult.data.param.detailOrderInfo);
                data.put("roomOrderInfo", preBookResult.data.param.roomOrderInfo);
                data.put("vendorOrderInfo", preBookResult.data.param.vendorOrderInfo);
                data.put("totalPrice", bookParam.totalPrice);
                data.put("bookInfo", preBookResult.data.bookInfo);
                StatisticsUtils.getInstance().logEventWithData(32, data.toJSONString());
            }
            // Only the guarantee or deposit modes with bookWithVouch go to the guarantee activity.
            // Everything else sends bookParam as a blocking HOTEL_BOOK request, whose reply is
            // handled in onMsgSearchComplete.
            if ((payMode == 1 || payMode == 2) && preBookResult.data.vouchInfo != null && preBookResult.data.vouchInfo.bookWithVouch) {
                TTSVouchActivity.launchVouch(this, preBookResult, bookParam);
            } else
                Request.startRequest(bookParam, ServiceMap.HOTEL_BOOK, mHandler, "正在提交订单……", Request.RequestFeature.BLOCK);
        } else if (v.equals(preferRuleText) && preBookResult != null && preBookResult.data != null){
            // The link is visible only when bookParam.preferRule is set, but the text shown here
            // comes from preBookResult, formatted with the total price and prize.
            if (!TextUtils.isEmpty(preBookResult.data.preferRule)) {
                showTipText(PhoneValidator.formatPriceRule(preBookResult.data.preferRule, bookParam.totalPrice, bookParam.totalPrize));
            }
        } else if (v.equals(unfoldGuaranteeTipText)) {
            // Shows the unfolded text for whichever mode folded it in onCreate. payMode 0 never
            // shows the link, so nothing happens in that case.
            if (payMode == 1 && !TextUtils.isEmpty(bookParam.vouchRule)) {
                showTipText(bookParam.vouchRule);
            } else if (payMode == 2 && !TextUtils.isEmpty(bookParam.depositDes)) {
                showTipText(bookParam.depositDes);
            }
        }
        // Runs for every view, after any handling above.
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != RESULT_OK || data == null)
            return;
        // Code 100 is the request code passed to TTSPaymentActivity.start35 in
        // onMsgSearchComplete, so only payment outcomes are handled here.
        if (requestCode == 100) {
            int flag = data.getIntExtra("action", 0);
            // Actions 2 and 3 return to the main activity to open the hotel order list. Actions 1
            // and 7 open the result page with the payment result and the saved bookResult, and 4
            // returns to the hotel detail page with to_list set. Any other action does nothing.
            switch (flag) {
                case 2:
                case 3:
                    //跳转到订单管理
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("intent_to", MainConstants.INTENT_TO.HOTEL_ORDER_LIST);
                    qBackToActivity(MainActivity.class, bundle);
                    break;
                case 1:
                case 7:
                    HotelBizRecommendParam.HotelSOPDataInfo info = new HotelBizRecommendParam.HotelSOPDataInfo();
                    info.fromDate = preBookResult.data.param.fromDate;
                    info.toDate = preBookResult.data.param.toDate;
                    Bundle sopBundle = new Bundle();
                    sopBundle.putSerializable("TTSPayResult", data.getSerializableExtra("TTSPayResult"));
                    sopBundle.putSerializable("HotelBookResult", bookResult);
                    sopBundle.putSerializable("HotelSOPDataInfo", info);
                    sopBundle.putInt("action", flag);
                    sopBundle.putString("fromType", preBookResult.fromType);
                    qStartActivity(HotelOrderSOPResultActivity.class, sopBundle);
                    break;
                case 4:
                    Bundle b = new Bundle();
                    b.putBoolean("to_list", true);
                    qBackToActivity(HotelDetailActivity.class, b);
                    break;
            }
        }
    }

    @Override public void onNetError(NetworkParam param, int arg1) {
        super.onNetError(param, arg1);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the booking reply across recreation; onCreate reads it back under the same key.
        if (bookResult != null)
            outState.putSerializable("HotelBookResult", bookResult);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // Only HOTEL_BOOK replies are handled here; every other key goes straight to the
        // superclass.
        switch ((ServiceMap) param.key) {
            case HOTEL_BOOK:
                bookResult = (HotelBookResult) param.result;
                // A bstatus code of 0 means the booking was accepted; any other code goes to
                // BStatusHandler below.
                if (bookResult.bstatus.code == 0) {// 成功
                    // Fills in the request parameters when the reply omits them, so later pages
                    // receive the booking details.
                    if (bookResult.data.param == null)
                        bookResult.data.param = (HotelBookParam) param.param;
                    // When the reply says the order was placed without login, any local session is
                    // ended with a notice. The order is then saved as a local order item, built
                    // from reply fields plus the contact name from bookParam.
                    if (bookResult.data.logined == false) {
                        if (UserSession.getInstance().isLogin()) {
                            UserSession.getInstance().logout();
                            showToast("登录失效，您的订单已存为本地订单，登录后可同步到我的账户。");
                        }
                        HotelLocalOrdersItem localItem = new HotelLocalOrdersItem();
                        localItem.orderNo = bookResult.data.orderNo;
                        localItem.hotelname = bookResult.data.hotelName;
                        localItem.fromDate = bookResult.data.fromDate;
                        localItem.toDate = bookResult.data.toDate;
                        localItem.phone = bookResult.data.contactPhone;
                        localItem.concat = bookParam.contactName;
                        localItem.orderDate = bookResult.data.orderDate;
                        localItem.deleteWarn = bookResult.data.deleteWarn;
                        localItem.currencySign = bookResult.data.currencySign;
                        localItem.price = bookResult.data.totalPrice;
                        localItem.wrapperID = bookResult.data.wrapperId;
                        localItem.extra = bookResult.data.extra;
                        HotelLocalOrderList.save(localItem);
                    }
                    // confirmType 1 opens the result page directly. Any other type needs payment,
                    // which is launched with request code 100 so that onActivityResult receives
                    // its outcome.
                    if (bookResult.data.confirmType == 1) {// 成功
                        HotelBizRecommendParam.HotelSOPDataInfo info = new HotelBizRecommendParam.HotelSOPDataInfo();
                        info.fromDate = preBookResult.data.param.fromDate;
                        info.toDate = preBookResult.data.param.toDate;
                        bookResult.fromType = preBookResult.fromType;
                        HotelOrderSOPResultActivity.launch(this, bookResult, info);
                    } else {
                        if (bookResult.data.payInfo != null && !QArrays.isEmptyCollection(bookResult.data.payInfo.payTypeList)) {// 非成功，判断下是否包含payType
                            TTSPaymentActivity.start35(this, new TTSPayCommonInfo(bookResult.data), 100);
                        } else {
                            // With no payment types offered, the alert is shown and the method
                            // returns before calling the superclass.
                            qShowAlertMessage(R.string.notice, getString(R.string.tts_no_payment));
                            return;
                        }
                    }
                } else {// 失败
                    // If BStatusHandler does not take the status, its description is shown in an
                    // alert and the superclass still runs. If it does take it, the method returns
                    // without calling the superclass.
                    if (!BStatusHandler.handleBStatus(this, bookResult.bstatus))
                        qShowAlertMessage(R.string.notice, bookResult.bstatus.des);
                    else
                        return;
                }
                break;
        }
        super.onMsgSearchComplete(param);
    }
}
