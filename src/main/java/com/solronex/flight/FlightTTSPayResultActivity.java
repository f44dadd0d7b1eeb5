/*
 * Shows the result page after a flight order is paid or submitted, using either the submit pair
 * (interTTSAVResult with interOrderSubmitResult) or a stored order detail from the launch bundle
 * as its data source. onCreate picks one of three outcomes: an apply-ticket notice, an
 * unconfirmed-order notice, or the paid view. Only the paid view sets up flight-status following,
 * round-trip or multi-leg continuation, shortcut buttons, and the hotel and business
 * recommendation requests. Requests go out through Request.startRequest on mHandler, and their
 * answers come back to onMsgSearchComplete or onNetError, switched on the ServiceMap key. Three
 * attention lists are shared between onCreate, the click handler and those replies:
 * checkAttentionFull fills the pending lists, registerFlightStatus or cancelFlightStatus sends
 * them, and the reply handlers store the ids and clear the lists.
 */
package com.solronex.flight;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.hotel.HotelRecommendViewBuilder;
import com.solronex.model.MultiwaySearchKey;
import com.solronex.model.RoundwaySearchKey;
import com.solronex.model.param.flight.FlightOrderDetailParam;
import com.solronex.model.param.flight.FlightRoundRegister;
import com.solronex.model.param.flight.FlightStatusRegisterParam;
import com.solronex.model.param.flight.HlogoutFstatusParam;
import com.solronex.model.param.hotel.HotelRecommendParam;
import com.solronex.model.param.misc.FlightBizRecommendParam;
import com.solronex.model.param.pay.BindCardParam;
import com.solronex.model.param.uc.UCCheckPhoneRegParam;
import com.solronex.model.param.uc.UCLoginRequest;
import com.solronex.model.response.flight.FlightDetail;
import com.solronex.model.response.flight.FlightInfo;
import com.solronex.model.response.flight.FlightInterOrderSubmitResult;
import com.solronex.model.response.flight.FlightInterTTSAVResult;
import com.solronex.model.response.flight.FlightLocalOrderInfoList;
import com.solronex.model.response.flight.FlightOrderDetailResult;
import com.solronex.model.response.flight.FlightStatusAttentionListResult;
import com.solronex.model.response.flight.FlightStatusRegisterResult;
import com.solronex.model.response.hotel.HotelRecommendResult;
import com.solronex.model.response.misc.BizRecommendResult;
import com.solronex.model.response.pay.BindCardResult;
import com.solronex.model.response.pay.PayInfo;
import com.solronex.model.response.pay.TTSPayResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.uc.UCLoginActivity;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.BizRecommedButton;
import com.solronex.view.BizRecommedLayout;
import com.solronex.view.flight.FlightAgentInfoView;
import com.solronex.view.hotel.HotelRecommendView;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * Each instance holds one order's result. The switch in onMsgSearchComplete has no default, so a
 * reply to a new ServiceMap request started here is ignored after the base class handles it,
 * unless a case is added for it.
 */
public class FlightTTSPayResultActivity extends BaseFlipActivity {
    /**
     * Static, so one value is shared by every instance in the process. Once disableHotelRecommend
     * clears it, the check before the hotel recommendation in onCreate fails for every later page,
     * and nothing shown here sets it back to true.
     */
    static boolean hotelRecommendEnabled = true;
    /**
     * Read from the bundle key "TTSPayResult". The paid layout closes the page when it is null. It
     * also supplies the shown price, the bind-card text and phone, and the recommends used by
     * buildRecommendButtons.
     */
    private TTSPayResult ttsPayResult;
    /**
     * Optional. When present, the paid view shows the account phone and a balance line derived
     * from this object and the paid price. When absent, that line is hidden.
     */
    private PayInfo.AccountBalancePayTypeInfo accountBalancePayTypeInfo;
    @ViewInject(id = R.id.apply_info_text, click = true)
    private TextView applyInfoText;
    @ViewInject(id = R.id.scrollview, click = true)
    private ScrollView scrollView;
    @ViewInject(id = R.id.tv_bind_card_tip, click = true)
    private TextView bindCardTipText;
    @ViewInject(id = R.id.tv_balance_account, click = true)
    private TextView balanceAccountText;
    @ViewInject(id = R.id.txtTicketTime, click = true)
    private TextView ticketTimeText;
    @ViewInject(id = R.id.txt_submit_tip, click = true)
    private TextView submitTipText;
    @ViewInject(id = R.id.ll_status_attention, click = true)
    private View statusAttentionLayout;
    @ViewInject(id = R.id.ll_status, click = true)
    private View statusLayout;
    @ViewInject(id = R.id.cbx_status_attention, click = true)
    private CheckBox attentionCheckBox;
    @ViewInject(id = R.id.ll_roundway, click = true)
    private View roundwayLayout;
    @ViewInject(id = R.id.btnGoBack, click = true)
    private Button goBackButton;
    /**
     * The submit-path source, used together with interOrderSubmitResult. The two are only treated
     * as a usable pair when both objects and their data are non-null; otherwise onCreate falls
     * back to orderDetailResult.
     */
    private FlightInterTTSAVResult interTTSAVResult;
    /**
     * Package-visible so the static requestOrderDetail can read it from a passed activity. It is
     * preferred over orderDetailResult when both are set.
     */
    FlightInterOrderSubmitResult interOrderSubmitResult;
    /**
     * The fallback source, used when the submit pair is incomplete. onCreate mutates its data in
     * the paid view (status text, orderStatus and recHotel) before handing it to agentInfoView.
     */
    FlightOrderDetailResult orderDetailResult;
    @ViewInject(id = R.id.hotel_recommend_area, click = true)
    LinearLayout hotelRecommendArea;
    @ViewInject(id = R.id.bizRecommedLayout, click = true)
    private BizRecommedLayout bizRecommedLayout;
    @ViewInject(id = R.id.ll_bizRecommed, click = true)
    private LinearLayout bizRecommedContainer;
    /**
     * One attention record per flight leg of this order, built once by collectFlightAttentions.
     * Outbound and return legs both go into this single list. The checkbox is ticked only while
     * every entry here exists in the stored attention list.
     */
    private final ArrayList<FlightStatusAttentionListResult.FlightStatusAttention> goAttentions =
            new ArrayList<FlightStatusAttentionListResult.FlightStatusAttention>();
    /**
     * The legs from goAttentions that are not yet stored, filled by checkAttentionFull. Their
     * order matters, because the ids in the FLIGHT_STATUS_REGISTER reply are matched to them by
     * position.
     */
    private final ArrayList<FlightStatusAttentionListResult.FlightStatusAttention> toRegisterAttentions =
            new ArrayList<FlightStatusAttentionListResult.FlightStatusAttention>();
    /**
     * Stored attentions to drop. It is filled either when registering would push the stored list
     * past five, or with all of goAttentions when the user unticks the box. It is cleared after
     * successful replies.
     */
    private final ArrayList<FlightStatusAttentionListResult.FlightStatusAttention> toCancelAttentions =
            new ArrayList<FlightStatusAttentionListResult.FlightStatusAttention>();
    @ViewInject(id = R.id.viewAgentInfo, click = true)
    public FlightAgentInfoView agentInfoView;

    /**
     * Departure fields always come from depDetail, so depDetail must be non-null. Arrival fields
     * come from arrDetail, or from depDetail itself when arrDetail is null. Example: a single leg
     * A->B with a null arrDetail yields dep A and arr B from that one leg. For legs [A->B, B->C]
     * the callers pass the last leg as arrDetail, so the span becomes A to C with C's arrival time
     * and date.
     */
    private static void fillBizParam(final FlightBizRecommendParam.FlightBizParam param, FlightInfo depDetail, FlightInfo arrDetail) {
        param.depAirport = depDetail.depAirport;
        param.depCity = depDetail.depCity;
        param.depTerminal = depDetail.depTerminal;
        param.depTime = depDetail.depTime;
        param.goDate = depDetail.depDate;
        if (arrDetail != null) {
            param.arrAirport = arrDetail.arrAirport;
            param.arrCity = arrDetail.arrCity;
            param.arrTerminal = arrDetail.arrTerminal;
            param.arrTime = arrDetail.arrTime;
            param.arrDate = arrDetail.arrDate;
        } else {
            param.arrAirport = depDetail.arrAirport;
            param.arrCity = depDetail.arrCity;
            param.arrTerminal = depDetail.arrTerminal;
            param.arrTime = depDetail.arrTime;
            param.arrDate = depDetail.arrDate;
        }
    }

    // 关闭酒店推荐
    static boolean disableHotelRecommend() {
        hotelRecommendEnabled = false;
        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // myBundle, mImageFetcher and mHandler are inherited, not declared here, and the bundle is
        // only read after the base onCreate has run.
        super.onCreate(savedInstanceState);
        // The first image fetcher, used for recommendation icons. It is replaced by a second
        // fetcher, set up for 103dp images, when hotel results arrive.
        mImageFetcher = ImageFetcherFactory.create(this, 100, 0);
        ttsPayResult = (TTSPayResult) myBundle.getSerializable("TTSPayResult");
        accountBalancePayTypeInfo =
                (PayInfo.AccountBalancePayTypeInfo) myBundle.getSerializable("AccountBalancePayTypeInfo");
        interTTSAVResult = (FlightInterTTSAVResult) myBundle.getSerializable("FlightInterTTSAVResult");
        interOrderSubmitResult =
                (FlightInterOrderSubmitResult) myBundle.getSerializable("FlightInterOrderSubmitResult");
        orderDetailResult = (FlightOrderDetailResult) myBundle.getSerializable("FlightOrderDetailResult");
        // The submit pair wins when complete. Otherwise the order detail is used, and if that is
        // missing as well the page finishes before any layout is set.
        if (interOrderSubmitResult == null || interOrderSubmitResult.data == null || interTTSAVResult == null
                || interTTSAVResult.data == null) {
            if (orderDetailResult == null || orderDetailResult.data == null) {
                finish();
                return;
            } else {
                // In the detail path, roundTrip means both the departure and return leg lists are
                // non-empty. Example: dptinfo with 1 leg and an empty arrinfo gives false.
                if (!QArrays.isEmptyCollection(orderDetailResult.data.dptinfo)
                        && !QArrays.isEmptyCollection(orderDetailResult.data.arrinfo)
                        && orderDetailResult.data.arrinfo.size() > 0) {
                    roundTrip = true;
                } else {
                    roundTrip = false;
                }
            }
        } else {
            // In the submit path only the flightType string decides: "2" sets roundTrip, and any
            // other value, including null, clears it.
            if ("2".equals(interOrderSubmitResult.data.flightType)) {
                roundTrip = true;
            } else {
                roundTrip = false;
            }
        }
        // Three outcomes, tried in order: an apply ticket (isApply), an unconfirmed order
        // (non-empty unConfirmContent), then the paid view. The first two both use
        // apply_submit_result and add only the order-detail shortcut.
        if (interTTSAVResult != null && interOrderSubmitResult != null && interTTSAVResult.data.isApply) {
            setContentView(R.layout.apply_submit_result);
            setTitleBar(getString(R.string.apply_title), false);
            agentInfoView.agentNameLabel.setVisibility(View.VISIBLE);
            agentInfoView.agentPhoneButton.setVisibility(View.GONE);
            agentInfoView.agentName.setText(interOrderSubmitResult.data.vendorName);
            agentInfoView.orderStatus.setText(interOrderSubmitResult.data.orderStatusStr);
            agentInfoView.orderStatus.setTextColor(getResources().getColor(R.color.common_color_orange));
            agentInfoView.orderNo.setText(interOrderSubmitResult.data.orderNo);
            // The apply view shows realFee, the unconfirmed view shows allPrice, and the paid view
            // shows ttsPayResult.price.
            agentInfoView.orderPrice.setText("￥" + interOrderSubmitResult.data.realFee);
            // For a round trip the layout's own text stays unless applyNotice is non-empty. A
            // one-way order with localFlightType 1 shows unConfirmContent as given. Any other
            // one-way order gets a composed sentence instead.
            if (roundTrip) {
                if (!TextUtils.isEmpty(interOrderSubmitResult.data.applyNotice)) {
                    applyInfoText.setText(interOrderSubmitResult.data.applyNotice);
                }
            } else {
                if (interTTSAVResult.data.localFlightType == 1) {
                    applyInfoText.setText(interOrderSubmitResult.data.unConfirmContent);
                } else {
                    // Built from the first outbound leg, so goFInfo needs at least one entry.
                    // Example: depDate D, cities X and Y, time T, code F give "D X-Y
                    // T起飞的航班F，申请票提交成功！", which reads as the application for that flight being
                    // submitted successfully.
                    StringBuilder createParams =
                            new StringBuilder().append(interOrderSubmitResult.data.goFInfo.get(0).depDate)
                                    .append(" ").append(interOrderSubmitResult.data.goFInfo.get(0).depCity)
                                    .append("-").append(interOrderSubmitResult.data.goFInfo.get(0).arrCity).append(" ")
                                    .append(interOrderSubmitResult.data.goFInfo.get(0).depTime)
                                    .append("起飞的航班").append(interOrderSubmitResult.data.goFInfo.get(0).airCode)
                                    .append("，申请票提交成功！");
                    applyInfoText.setText(createParams.toString());
                }
            }
            // The notice views end here: a single shortcut plus an optional price-change dialog.
            // No flight-status, recommendation or hotel requests are sent from them.
            addOrderDetailButton();
            showPriceChangeNotice();
        } else if (interTTSAVResult != null && interOrderSubmitResult != null
                && !TextUtils.isEmpty(interOrderSubmitResult.data.unConfirmContent)) {
            setContentView(R.layout.apply_submit_result);
            // Falls back to "订单提交成功" (order submitted) when the server sends no title.
            String createParams = TextUtils.isEmpty(interOrderSubmitResult.data.unConfirmTitle) ? "订单提交成功" :
                    interOrderSubmitResult.data.unConfirmTitle;
            setTitleBar(createParams, false);
            agentInfoView.agentNameLabel.setVisibility(View.VISIBLE);
            agentInfoView.agentPhoneButton.setVisibility(View.GONE);
            agentInfoView.agentName.setText(interOrderSubmitResult.data.vendorName);
            agentInfoView.orderStatus.setText(interOrderSubmitResult.data.orderStatusStr);
            agentInfoView.orderStatus.setTextColor(getResources().getColor(R.color.common_color_orange));
            agentInfoView.orderNo.setText(interOrderSubmitResult.data.orderNo);
            agentInfoView.orderPrice.setText("￥" + interOrderSubmitResult.data.allPrice);
            applyInfoText.setText(interOrderSubmitResult.data.unConfirmContent);
            addOrderDetailButton();
            showPriceChangeNotice();
        } else {
            // The layout is set before the null check, so a missing ttsPayResult still finishes
            // the page without building any views.
            setContentView(R.layout.tts_pay_result);
            setTitleBar(getString(R.string.tts_pay_true), false);
            if (ttsPayResult == null) {
                finish();
                return;
            }
            // The flight-status row only appears when the active source sets interFlightStatus.
            // When it appears, opening the page already tries to follow every leg:
            // checkAttentionFull registers them at once, or asks first if the stored list would
            // overflow.
            if ((interTTSAVResult != null && interOrderSubmitResult.data.interFlightStatus)
                    || (orderDetailResult != null && orderDetailResult.data.interFlightStatus)) {
                collectFlightAttentions();
                // The click listener is attached only in this branch, so the hidden row never
                // reaches the statusLayout case in onClick.
                statusLayout.setOnClickListener(new ActivityClickListener(this));
                if (isAllAttentionRegistered()) {
                    attentionCheckBox.setChecked(true);
                } else {
                    checkAttentionFull();
                }

            } else {
                statusAttentionLayout.setVisibility(View.GONE);
            }
            // In the submit path the fields are filled one by one. In the detail path the data
            // object is changed first and then passed whole to setDatas.
            if (interTTSAVResult != null) {
                agentInfoView.agentName.setText(interTTSAVResult.data.provider);
                agentInfoView.orderStatus.setText("支付成功 等待出票");
                if (interOrderSubmitResult != null && interOrderSubmitResult.data != null) {
                    // Setting orderStatus to 1 also satisfies the orderStatus 1-or-2 check that
                    // the hotel recommendation in this same method uses for the submit path.
                    interOrderSubmitResult.data.orderStatus = 1;
                }
                agentInfoView.orderStatus.setTextColor(getResources().getColor(R.color.common_color_orange));
                agentInfoView.orderNo.setText(interOrderSubmitResult.data.orderNo);
            } else if (orderDetailResult != null) {
                // The status text reads "payment succeeded, awaiting ticket issue". Setting
                // recHotel to true here is what lets the detail-path hotel recommendation check
                // pass later in this method.
                orderDetailResult.data.orderStatusStr = "支付成功 等待出票";
                if (orderDetailResult != null && orderDetailResult.data != null) {
                    orderDetailResult.data.orderStatus = 1;
                    orderDetailResult.data.recHotel = true;
                }
                agentInfoView.setDatas(orderDetailResult);
            }
            agentInfoView.orderPrice.setText("￥" + ttsPayResult.price);
            agentInfoView.noPayLabel.setVisibility(View.GONE);
            // The call button on the agent view routes through onClick, where the vendor phone is
            // looked up.
            agentInfoView.agentPhoneButton.setOnClickListener(new ActivityClickListener(this));
            if (TextUtils.isEmpty(ttsPayResult.bindCardDesc)) {
                bindCardTipText.setVisibility(View.GONE);
            } else {
                bindCardTipText.setVisibility(View.VISIBLE);
                bindCardTipText.setText(ttsPayResult.bindCardDesc);
            }
            // The balance text is HTML: a line break separates the account phone from the amount,
            // and the amount is shown in orange. That amount is PhoneValidator.subtract applied to
            // the stored balance and the parsed paid price.
            if (accountBalancePayTypeInfo != null) {
                balanceAccountText.setText(
                        Html.fromHtml("账户:" + accountBalancePayTypeInfo.accountPhone + "<br>" + "可用余额:" + "<font " +
                                "color='#f7941d'>¥" + PhoneValidator.subtract(accountBalancePayTypeInfo.balance,
                                PhoneValidator.parseAmount(ttsPayResult.price)) + "</font>"));
                balanceAccountText.setVisibility(View.VISIBLE);
            } else {
                balanceAccountText.setVisibility(View.GONE);
            }
            // For vendorType 1 the shortcut is Back Home and a submit tip may show. Otherwise the
            // shortcut is Order Detail. Both skip the shortcut for the multiway_one and
            // multiway_two sources, which get their buttons later, once both legs are done.
            if (interOrderSubmitResult != null && interOrderSubmitResult.data.vendorType == 1) {
                if (interTTSAVResult != null && !"multiway_one".equals(interTTSAVResult.data.ttsSource)
                        && !"multiway_two".equals(interTTSAVResult.data.ttsSource)) {
                    addBackHomeButton();
                }
                if (!TextUtils.isEmpty(interOrderSubmitResult.data.submitTip)) {
                    submitTipText.setVisibility(View.VISIBLE);
                    submitTipText.setText(interOrderSubmitResult.data.submitTip);
                } else {
                    submitTipText.setVisibility(View.GONE);
                }
            } else {
                if (interTTSAVResult == null || (!"multiway_one".equals(interTTSAVResult.data.ttsSource)
                        && !"multiway_two".equals(interTTSAVResult.data.ttsSource))) {
                    addOrderDetailButton();
                }
                submitTipText.setVisibility(View.GONE);
            }
            // Whichever source is active supplies the ticketing-time notice. A null or empty value
            // hides the row.
            String ticketTime = "";
            if (interTTSAVResult != null) {
                ticketTime = interTTSAVResult.data.ticketTimeNotice;
            } else if (orderDetailResult != null) {
                ticketTime = orderDetailResult.data.ticketTimeNotice;
            }
            if (!TextUtils.isEmpty(ticketTime)) {
                ticketTimeText.setVisibility(View.VISIBLE);
                ticketTimeText.setText(ticketTime);
            } else {
                ticketTimeText.setVisibility(View.GONE);
            }

            // Hidden by default; only an unfinished round-trip or multi-leg booking below makes
            // the continue button visible.
            roundwayLayout.setVisibility(View.GONE);
            // The recommendation block runs for detail-path orders, or for submit-path orders that
            // are not apply tickets.
            if (orderDetailResult != null || (interTTSAVResult != null && interTTSAVResult.data != null && !interTTSAVResult.data.isApply)) {
                FlightBizRecommendParam param = new FlightBizRecommendParam();
                FlightBizRecommendParam.FlightBizParam bizParam = new FlightBizRecommendParam.FlightBizParam();
                // Set to true on every path except an unfinished multi-leg booking with a known
                // position. It decides whether the BIZRECOMMEND request at the end is sent.
                boolean bizFlag = false;
                // A labelled block, so the detail path can break out when dptinfo is empty. That
                // skips all filling of bizParam and leaves param.param unassigned by this block.
                buildBizParam:
                if (interOrderSubmitResult != null) {
                    if (!QArrays.isEmptyCollection(interOrderSubmitResult.data.goFInfo)) {
                        FlightDetail depDetail = null;
                        FlightDetail arrDetail = null;
                        // localOrderType 5 with one outbound leg takes the arrival from the first
                        // return leg. With several outbound legs it takes the last outbound leg.
                        // Example: goFInfo [A->B, B->C] gives dep from A->B and arrival from B->C.
                        if (interTTSAVResult.data.localOrderType == 5) {
                            if (interOrderSubmitResult.data.goFInfo.size() == 1) {
                                depDetail = interOrderSubmitResult.data.goFInfo.get(0);
                                if (!QArrays.isEmptyCollection(interOrderSubmitResult.data.backFInfo)) {
                                    arrDetail = interOrderSubmitResult.data.backFInfo.get(0);
                                    // This writes into the return-leg object inside
                                    // interOrderSubmitResult.data.backFInfo. The arrival airport,
                                    // terminal and time stay the return leg's own, while the city
                                    // becomes the outbound destination.
                                    arrDetail.arrCity = depDetail.arrCity;
                                }
                            } else {
                                int size = interOrderSubmitResult.data.goFInfo.size();
                                if (size > 1) {
                                    arrDetail = interOrderSubmitResult.data.goFInfo.get(size - 1);
                                    depDetail = interOrderSubmitResult.data.goFInfo.get(0);

                                }
                            }
                        } else if (interTTSAVResult.data.localOrderType == 6) {
                            depDetail = interOrderSubmitResult.data.goFInfo.get(0);
                            if (!QArrays.isEmptyCollection(interOrderSubmitResult.data.backFInfo)) {
                                arrDetail = interOrderSubmitResult.data.backFInfo.get(0);
                                arrDetail.arrCity = depDetail.arrCity;
                            }
                        } else {
                            // For other types a single leg leaves arrDetail null, so fillBizParam
                            // reads both ends from that leg. Several legs span first to last.
                            if (interOrderSubmitResult.data.goFInfo.size() == 1) {
                                depDetail = interOrderSubmitResult.data.goFInfo.get(0);
                            } else {
                                int size = interOrderSubmitResult.data.goFInfo.size();
                                if (size > 1) {
                                    arrDetail = interOrderSubmitResult.data.goFInfo.get(size - 1);
                                    depDetail = interOrderSubmitResult.data.goFInfo.get(0);

                                }
                            }
                        }
                        // The flight code always comes from the first outbound leg, even when the
                        // span ends on a later leg.
                        bizParam.airCode = interOrderSubmitResult.data.goFInfo.get(0).airCode;
                        fillBizParam(bizParam, depDetail, arrDetail);
                        bizParam.contactName = interOrderSubmitResult.data.contact;
                        bizParam.orderNo = interOrderSubmitResult.data.orderNo;
                        bizParam.orderStatus = String.valueOf(interOrderSubmitResult.data.orderStatus);
                        bizParam.mobile = interOrderSubmitResult.data.contactMob;
                        // Starts at 1 (exclude hotels). For single flights it may be changed to 0
                        // further down, depending on whether the hotel module was shown.
                        bizParam.excludeHotel = 1;
                        param.param = bizParam;
                        param.fromPage = 101;
                    }
                } else {
                    // Mirrors the submit path, using roundTrip in place of localOrderType. For a
                    // round trip the arrival comes from the first return leg, and for one-way
                    // orders from the last departure leg.
                    if (orderDetailResult != null) {
                        FlightDetail depDetail = null;
                        FlightDetail arrDetail = null;
                        if (orderDetailResult.data != null) {
                            if (!QArrays.isEmptyCollection(orderDetailResult.data.dptinfo)) {
                                if (roundTrip) {
                                    if (orderDetailResult.data.dptinfo.size() == 1) {
                                        depDetail = orderDetailResult.data.dptinfo.get(0);
                                        if (!QArrays.isEmptyCollection(orderDetailResult.data.arrinfo)) {
                                            arrDetail = orderDetailResult.data.arrinfo.get(0);
                                            arrDetail.arrCity = depDetail.arrCity;
                                        }
                                    } else {
                                        int size = orderDetailResult.data.dptinfo.size();
                                        if (size > 1) {
                                            arrDetail = orderDetailResult.data.dptinfo.get(size - 1);
                                            depDetail = orderDetailResult.data.dptinfo.get(0);

                                        }
                                    }
                                } else {
                                    if (orderDetailResult.data.dptinfo.size() == 1) {
                                        depDetail = orderDetailResult.data.dptinfo.get(0);
                                    } else {
                                        int size = orderDetailResult.data.dptinfo.size();
                                        if (size > 1) {
                                            arrDetail = orderDetailResult.data.dptinfo.get(size - 1);
                                            depDetail = orderDetailResult.data.dptinfo.get(0);

                                        }
                                    }
                                }
                            } else {
                                break buildBizParam;
                            }
                        }
                        fillBizParam(bizParam, depDetail, arrDetail);
                        bizParam.contactName = orderDetailResult.data.contactName;
                        bizParam.orderNo = orderDetailResult.data.orderNo;
                        bizParam.mobile = orderDetailResult.data.contactPhone;
                        bizParam.orderStatus = orderDetailResult.data.orderStatus + "";
                        bizParam.excludeHotel = 1;
                        param.param = bizParam;
                        param.fromPage = 101;
                    } else {
                        bizParam.excludeHotel = 1;
                        param.param = bizParam;
                        param.fromPage = 101;
                    }

                }
                // Only a single-flight order gets the hotel recommendation further down; round and
                // multi-leg orders leave this false.
                boolean singleFlight = false;
                // Round-trip continuation is tracked in a stored RoundwaySearchKey. The stored
                // copy is looked up after removeOver runs. On the first leg nothing is found, so
                // the incoming key is saved, stamped with the current time.
                if (interTTSAVResult != null && interTTSAVResult.data.getRoundwaySearchKey() != null) {
                    RoundwaySearchKey.removeOver();
                    RoundwaySearchKey keyTemp = RoundwaySearchKey.load(interTTSAVResult.data.getRoundwaySearchKey());
                    if (keyTemp == null) {
                        keyTemp = interTTSAVResult.data.getRoundwaySearchKey();
                        keyTemp.time = System.currentTimeMillis();
                        RoundwaySearchKey.save(keyTemp);
                    }
                    // The leg type is copied from the incoming key, so the branch below follows
                    // the leg just paid rather than whatever value was stored with the earlier
                    // leg.
                    keyTemp.roundwayType = interTTSAVResult.data.getRoundwaySearchKey().roundwayType;
                    // Type 1 is the outbound leg. If backDone is already set, the return was paid
                    // earlier and the booking is complete. Otherwise goDone is recorded and a
                    // button (tag 1) offers the return leg. Example: pay outbound first, then the
                    // return. The second page loads the key with goDone set, takes the type 2
                    // branch, removes the key and shows the full set of buttons.
                    if (keyTemp.roundwayType == 1) {
                        if (keyTemp.backDone) {
                            RoundwaySearchKey.remove(keyTemp);
                            buildRecommendButtons();
                            // With no submit result or vendorType 1 the shortcut is Back Home,
                            // otherwise Order Detail. The add methods guard with flags, so a
                            // shortcut already added in this onCreate is not added twice.
                            if (interOrderSubmitResult == null || interOrderSubmitResult.data.vendorType == 1) {
                                addBackHomeButton();
                            } else {
                                addOrderDetailButton();
                            }
                            // Only logged-out users get the sync-order shortcut. onStart may
                            // request it too, and the flag keeps it to one button.
                            if (!UserSession.getInstance().isLogin()) {
                                addSyncOrderButton();
                            }
                            param.param.ttsSource = "round";
                            bizFlag = true;
                        } else {
                            param.param.ttsSource = "round_go";
                            // The outbound-leg request carries both trip dates from the stored
                            // key, while the return-leg request below sets only goDate.
                            param.param.goDate = keyTemp.leaveDate;
                            param.param.backDate = keyTemp.backDate;
                            keyTemp.goDone = true;
                            RoundwaySearchKey.update(keyTemp);
                            goBackButton.setOnClickListener(new ActivityClickListener(this));
                            goBackButton.setText(R.string.btn_booking_roundway_back);
                            // The tag is read back in onClick: values 0 and 1 return to
                            // FlightRoundwayOtaListActivity with that value as the index.
                            goBackButton.setTag(1);
                            roundwayLayout.setVisibility(View.VISIBLE);
                            bizFlag = true;
                        }
                    } else if (keyTemp.roundwayType == 2) {
                        if (keyTemp.goDone) {
                            RoundwaySearchKey.remove(keyTemp);
                            buildRecommendButtons();
                            if (interOrderSubmitResult == null || interOrderSubmitResult.data.vendorType == 1) {
                                addBackHomeButton();
                            } else {
                                addOrderDetailButton();
                            }
                            if (!UserSession.getInstance().isLogin()) {
                                addSyncOrderButton();
                            }
                            param.param.ttsSource = "round";
                            bizFlag = true;
                        } else {
                            param.param.goDate = keyTemp.leaveDate;
                            param.param.ttsSource = "round_back";
                            keyTemp.backDone = true;
                            RoundwaySearchKey.update(keyTemp);
                            goBackButton.setOnClickListener(new ActivityClickListener(this));
                            goBackButton.setText(R.string.btn_booking_roundway_go);
                            goBackButton.setTag(0);
                            roundwayLayout.setVisibility(View.VISIBLE);
                            bizFlag = true;
                        }
                    } else {
                        param.param.ttsSource = interTTSAVResult.data.ttsSource;
                        bizFlag = true;
                    }
                } else if (interTTSAVResult != null && interTTSAVResult.data.getMultiwaySearchKey() != null) {
                    MultiwaySearchKey.removeOver();
                    MultiwaySearchKey keyTemp = MultiwaySearchKey.load(interTTSAVResult.data.getMultiwaySearchKey());//load本地的
                    if (keyTemp == null) {
                        keyTemp = interTTSAVResult.data.getMultiwaySearchKey();
                        keyTemp.time = System.currentTimeMillis();
                        MultiwaySearchKey.save(keyTemp);//保存到本地的
                    }
                    keyTemp.buyFlightPosition = interTTSAVResult.data.getMultiwaySearchKey().buyFlightPosition;

                    // Position 1 finishes the booking if the second leg is already done. Otherwise
                    // it records firstDone and shows a button tagged 3, which onClick turns into
                    // index 1 with buyFlightPosition 1. While a leg is pending, bizFlag stays
                    // false, so no recommendation request or buttons are built.
                    if (keyTemp.buyFlightPosition == 1) {
                        if (keyTemp.secondDone) {
                            // 删除已完成的状态
                            MultiwaySearchKey.remove(keyTemp);
                            // 然后再设置推荐按钮
                            buildRecommendButtons();
                            if (interOrderSubmitResult == null || interOrderSubmitResult.data.vendorType == 1) {
                                addBackHomeButton();
                            } else {
                                addOrderDetailButton();
                            }
                            if (!UserSession.getInstance().isLogin()) {
                                addSyncOrderButton();
                            }
                            param.param.ttsSource = "multiway";
                            bizFlag = true;
                        } else {
                            keyTemp.firstDone = true;
                            MultiwaySearchKey.update(keyTemp);
                            goBackButton.setOnClickListener(new ActivityClickListener(this));
                            goBackButton.setText(R.string.btn_booking_multiway);
                            goBackButton.setTag(3);
                            roundwayLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (keyTemp.buyFlightPosition == 2) {
                        // Position 2 is symmetric: it completes when firstDone is set, otherwise
                        // it records secondDone and tags the button 2 (index 0, buyFlightPosition
                        // 2).
                        if (keyTemp.firstDone) {
                            MultiwaySearchKey.remove(keyTemp);
                            buildRecommendButtons();
                            if (interOrderSubmitResult == null || interOrderSubmitResult.data.vendorType == 1) {
                                addBackHomeButton();
                            } else {
                                addOrderDetailButton();
                            }
                            if (!UserSession.getInstance().isLogin()) {
                                addSyncOrderButton();
                            }
                            param.param.ttsSource = "multiway";
                            bizFlag = true;
                        } else {
                            keyTemp.secondDone = true;
                            MultiwaySearchKey.update(keyTemp);
                            goBackButton.setOnClickListener(new ActivityClickListener(this));
                            goBackButton.setText(R.string.btn_booking_multiway);
                            goBackButton.setTag(2);
                            roundwayLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // An unknown position still sends the recommendation request, but
                        // param.param.ttsSource is not set by this code.
                        bizFlag = true;
                    }
                } else {
                    // Orders with no continuation key get the recommendation buttons and shortcuts
                    // straight away.
                    buildRecommendButtons();
                    if (interTTSAVResult != null && interTTSAVResult.data != null) {
                        if (interOrderSubmitResult == null || interOrderSubmitResult.data.vendorType == 1) {
                            addBackHomeButton();
                        } else {
                            addOrderDetailButton();
                        }

                        // 是否再添加本地同步
                        if (!UserSession.getInstance().isLogin()) {
                            addSyncOrderButton();
                        }
                        param.param.ttsSource = interTTSAVResult.data.ttsSource;
                        // A submit-path source of "single" is the only submit-path case that
                        // enables the hotel module.
                        if ("single".equals(interTTSAVResult.data.ttsSource)) {
                            singleFlight = true;
                        }
                    } else if (orderDetailResult != null) {
                        // Detail-path orders have no ttsSource, so one is derived from roundTrip:
                        // "single" for one-way (which also enables hotels), "round" otherwise.
                        if (!roundTrip) {
                            param.param.ttsSource = "single";
                            singleFlight = true;
                        } else {
                            param.param.ttsSource = "round";
                        }
                    }
                    bizFlag = true;
                }
                // Both paths need singleFlight and the static switch. The detail path also needs
                // recHotel, which the paid view already set, and uses the first departure leg's
                // arrival. The submit path needs a non-null goFInfo and orderStatus 1 or 2, and
                // uses its first leg.
                if (singleFlight && hotelRecommendEnabled) {
                    if (orderDetailResult != null && orderDetailResult.data.recHotel) {
                        FlightOrderDetailResult.FlightOrderDetailData data = orderDetailResult.data;
                        FlightDetail arrDetail;
                        if (!QArrays.isEmptyCollection(data.dptinfo)) {
                            arrDetail = data.dptinfo.get(0);
                        } else {
                            arrDetail = null;
                        }
                        if (arrDetail != null) {
                            // 酒店推荐
                            HotelRecommendParam hotelParam = new HotelRecommendParam();
                            hotelParam.arrDate = arrDetail.arrDate;
                            hotelParam.arrTime = arrDetail.arrTime;
                            hotelParam.city = arrDetail.arrCity;
                            hotelParam.fromPage = 1;

                            hotelParam.userId = UserSession.getInstance().getUserId();
                            hotelParam.userName = UserSession.getInstance().getUserName();
                            hotelParam.uuid = UserSession.getInstance().getUuid();
                            // 请求数据
                            hotelRecommendShown = true;
                            HotelRecommendView view =
                                    new HotelRecommendViewBuilder(FlightTTSPayResultActivity.this, null).setLoading(true)
                                            .showHeader().build();
                            LinearLayout.LayoutParams params =
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                                            .WRAP_CONTENT);
                            hotelRecommendArea.addView(view, params);
                            Request.startRequest(hotelParam, ServiceMap.HOTEL_RECOMMEND, mHandler);
                        }
                    } else if (interTTSAVResult != null && interTTSAVResult.data != null &&
                            interTTSAVResult.data.goFInfo != null && interOrderSubmitResult != null &&
                            interOrderSubmitResult.data != null && (interOrderSubmitResult.data.orderStatus == 1
                            || interOrderSubmitResult.data.orderStatus == 2)) {
                        // 酒店推荐
                        HotelRecommendParam hotelParam = new HotelRecommendParam();
                        hotelParam.arrDate = interTTSAVResult.data.goFInfo.get(0).arrDate;
                        hotelParam.arrTime = interTTSAVResult.data.goFInfo.get(0).arrTime;
                        hotelParam.city = interTTSAVResult.data.goFInfo.get(0).arrCity;
                        hotelParam.fromPage = 1;

                        hotelParam.userId = UserSession.getInstance().getUserId();
                        hotelParam.userName = UserSession.getInstance().getUserName();
                        hotelParam.uuid = UserSession.getInstance().getUuid();
                        // 请求数据
                        hotelRecommendShown = true;
                        HotelRecommendView view =
                                new HotelRecommendViewBuilder(FlightTTSPayResultActivity.this, null).setLoading(true)
                                        .showHeader().build();
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                                        .LayoutParams.WRAP_CONTENT);
                        hotelRecommendArea.addView(view, params);
                        Request.startRequest(hotelParam, ServiceMap.HOTEL_RECOMMEND, mHandler);
                    }
                    // Hotels are excluded from the business recommendations only when the hotel
                    // module is on screen. Example: a single flight with the static flag cleared
                    // leaves hotelRecommendShown false, so excludeHotel becomes 0.
                    if (hotelRecommendShown) {
                        param.param.excludeHotel = 1;
                    } else {
                        param.param.excludeHotel = 0;
                    }
                }
                // The reply is handled in the BIZRECOMMEND case, which appends one button per
                // returned recommendation.
                if (bizFlag) {
                    Request.startRequest(param, ServiceMap.BIZRECOMMEND, mHandler);
                }
            }

        }
    }

    /**
     * Assigned at the start of onCreate, on both source paths, before any later read in that
     * method.
     */
    private boolean roundTrip = false;

    /**
     * Reads interOrderSubmitResult.data without a null check. It is only called from the two
     * notice branches of onCreate, which run only when the submit pair is present. The dialog
     * cannot be cancelled, only confirmed.
     */
    private void showPriceChangeNotice() {
        if (!TextUtils.isEmpty(interOrderSubmitResult.data.changePriceNotice)) {
            new AlertDialogBuilder(getContext()).setTitle(TextUtils.isEmpty(interOrderSubmitResult.data.changePriceTitle)
                    ? getString(R.string.notice) : interOrderSubmitResult.data.changePriceTitle)
                    .setMessage(interOrderSubmitResult.data.changePriceNotice)
                    .setCancelable(false).setPositiveButton(R.string.sure, null).show();
        }
    }

    /**
     * Builds buttons from the recommends already carried by the payment result, and only when
     * isChecked is set. Entries without viewInfo are skipped. The first activity entry decides the
     * badge: colorType 0 always shows style 1, and colorType 1 shows style 2 only while the
     * preference under the recommend id is true, which is its default.
     */
    private void buildRecommendButtons() {
        if (!QArrays.isEmptyCollection(ttsPayResult.recommends) && ttsPayResult.isChecked) {
            for (BizRecommendResult.Recommend recommend : ttsPayResult.recommends) {
                BizRecommedButton brcButton = new BizRecommedButton(getContext());
                if (recommend.viewInfo != null) {
                    brcButton.setLabel(recommend.viewInfo.title);
                    if (recommend.viewInfo.activity != null && recommend.viewInfo.activity.size() > 0) {
                        if (recommend.viewInfo.activity.get(0).colorType == 0) {
                            brcButton.setBrcTag(recommend.viewInfo.activity.get(0).label, 1);
                        } else if (recommend.viewInfo.activity.get(0).colorType == 1
                                && PreferenceUtils.getBoolean(recommend.viewInfo.id, true)) {
                            brcButton.setBrcTag(recommend.viewInfo.activity.get(0).label, 2);
                        }
                    }
                    //绑卡单独处理
                    if ("JumpBindBankCard".equals(recommend.viewInfo.id)) {
                        // The bind-card entry uses a bundled icon, while every other entry loads
                        // its icon by URL through mImageFetcher.
                        brcButton.icon.setImageResource(R.drawable.icon_band_card);
                    } else {
                        mImageFetcher.loadImage(recommend.viewInfo.icon, brcButton.icon);
                    }
                    brcButton.setTag(recommend.viewInfo.id);
                    brcButton.setOnClickListener(new ActivityClickListener(new RecommendClickListener(this, recommend)));
                    addRecommendButton(brcButton);
                    // Adding a bind-card button immediately starts checkPhoneReg, so the bind flow
                    // begins as soon as the buttons are built, without a tap.
                    if ("JumpBindBankCard".equals(recommend.viewInfo.id)) {
                        checkPhoneReg();
                    }
                }
            }
        }
    }

    /**
     * With a payment phone, the registration check runs as a blocking request whose reply calls
     * startBindCard. Without one, the bind flow starts at once, marked as not registered.
     */
    final void checkPhoneReg() {
        if (!TextUtils.isEmpty(ttsPayResult.phone)) {
            UCCheckPhoneRegParam param = new UCCheckPhoneRegParam();
            param.phone = ttsPayResult.phone;
            Request.startRequest(param, ServiceMap.UC_CHECK_PHONE_REG, mHandler, Request.RequestFeature.BLOCK,
                    Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.CANCELABLE);
        } else {
            startBindCard(false);
        }
    }

    /**
     * Static and given the activity explicitly. The submit result is preferred over the detail.
     * The login name and uuid are only added for logged-in users. imgSize is "width,height" in
     * pixels, for example "1080,1920". The reply goes to the FLIGHT_OM_ORDER_DETAIL_LOCAL case.
     */
    static void requestOrderDetail(FlightTTSPayResultActivity activity) {
        FlightOrderDetailParam param = new FlightOrderDetailParam();
        if (activity.interOrderSubmitResult != null) {
            param.orderNo = activity.interOrderSubmitResult.data.orderNo;
            param.otaType = activity.interOrderSubmitResult.data.otaType;
            param.mobile = activity.interOrderSubmitResult.data.contactMob;
            param.domain = activity.interOrderSubmitResult.data.domain;
        } else if (activity.orderDetailResult != null) {
            param.orderNo = activity.orderDetailResult.data.orderNo;
            param.otaType = activity.orderDetailResult.data.otaType;
            param.mobile = activity.orderDetailResult.data.contactPhone;
            param.domain = activity.orderDetailResult.data.domain;
        }
        if (UserSession.getInstance().isLogin()) {
            param.userName = UserSession.getInstance().getUserName();
            param.uuid = UserSession.getInstance().getUuid();
        }
        param.refer = 1;
        param.imgSize = activity.getResources().getDisplayMetrics().widthPixels + ","
                + activity.getResources().getDisplayMetrics().heightPixels;
        Request.startRequest(param, ServiceMap.FLIGHT_OM_ORDER_DETAIL_LOCAL, activity.mHandler,
                Request.RequestFeature.BLOCK);
    }

    /**
     * Builds one FlightRoundRegister per pending leg, in list order, so the ids in the reply can
     * be matched back by position.
     */
    final void registerFlightStatus() {
        FlightStatusRegisterParam statusParam = new FlightStatusRegisterParam();
        statusParam.fstatusParam = new ArrayList<FlightRoundRegister>();
        for (FlightStatusAttentionListResult.FlightStatusAttention attention : toRegisterAttentions) {
            FlightRoundRegister register = new FlightRoundRegister();
            register.date = attention.date;
            register.flightNo = attention.flightNo;
            register.depAirport = attention.depAirport;
            register.arrAirport = attention.arrAirport;
            register.depCity = attention.depCity;
            register.arrCity = attention.arrCity;
            register.depTime = attention.depTimePlan;
            register.arrTime = attention.arrTimePlan;
            statusParam.fstatusParam.add(register);
        }

        // Cancellations travel in the same request. Entries without a server id are deleted
        // locally at once, and the rest are joined into a comma list, for example ids 12 and 34
        // become "12,34".
        for (FlightStatusAttentionListResult.FlightStatusAttention attention : toCancelAttentions) {
            if (TextUtils.isEmpty(attention.id)) {
                FlightStatusAttentionListResult.deleteFlightStatusAttention(attention);
            } else {
                if (TextUtils.isEmpty(statusParam.ids)) {
                    statusParam.ids = attention.id;
                } else {
                    statusParam.ids += "," + attention.id;
                }
            }
        }
        // Nothing is sent when there are no new legs, even if ids were collected for cancelling.
        if (!QArrays.isEmptyCollection(statusParam.fstatusParam)) {
            Request.startRequest(statusParam, ServiceMap.FLIGHT_STATUS_REGISTER, mHandler, "正在关注此航班...",
                    Request.RequestFeature.BLOCK);
        }
    }

    /**
     * Entries without a server id are removed locally only. When no ids remain, the box is
     * unticked at once and no request is made. Otherwise the FLIGHT_HLOGOUT_FSTATUS reply decides
     * the checkbox state.
     */
    private void cancelFlightStatus() {
        HlogoutFstatusParam statusParam = new HlogoutFstatusParam();
        for (FlightStatusAttentionListResult.FlightStatusAttention attention : toCancelAttentions) {
            if (TextUtils.isEmpty(attention.id)) {
                FlightStatusAttentionListResult.deleteFlightStatusAttention(attention);
            } else {
                if (TextUtils.isEmpty(statusParam.ids)) {
                    statusParam.ids = attention.id;
                } else {
                    statusParam.ids += "," + attention.id;
                }
            }
        }
        if (!TextUtils.isEmpty(statusParam.ids)) {
            Request.startRequest(statusParam, ServiceMap.FLIGHT_HLOGOUT_FSTATUS,
                    mHandler, getString(R.string.attention_list_wait_content),
                    Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
        } else {
            attentionCheckBox.setChecked(false);
        }
    }

    /**
     * Buttons are added only when both injected views exist, and the container becomes visible
     * with the first one.
     */
    private void addRecommendButton(final BizRecommedButton button) {
        if (bizRecommedLayout != null && bizRecommedContainer != null) {
            bizRecommedLayout.addButton(button);
            bizRecommedContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These flags keep each fixed shortcut to one instance per page, since onCreate branches and
     * onStart may each request the same button.
     */
    private boolean orderDetailButtonAdded = false;
    private boolean backHomeButtonAdded = false;
    private boolean syncOrderButtonAdded = false;

    /**
     * The "JumpSyncOrder" tag lets the bind-card result remove this button by tag after a
     * logged-in bind.
     */
    private void addSyncOrderButton() {
        if (!syncOrderButtonAdded) {
            BizRecommedButton btn = new BizRecommedButton(this);
            btn.setLabel("同步订单");
            btn.setIcon(R.drawable.r_icon_order_sync);
            btn.setTag("JumpSyncOrder");
            btn.setOnClickListener(new ActivityClickListener(new SyncOrderClickListener(this)));
            addRecommendButton(btn);
            syncOrderButtonAdded = true;
        }
    }

    private void addBackHomeButton() {
        if (!backHomeButtonAdded) {
            BizRecommedButton btn = new BizRecommedButton(this);
            btn.setLabel(getString(R.string.tts_back_to_home));
            btn.setIcon(R.drawable.r_icon_home);
            btn.setOnClickListener(new ActivityClickListener(new BackHomeClickListener(this)));
            addRecommendButton(btn);
            backHomeButtonAdded = true;
        }
    }

    private void addOrderDetailButton() {
        if (!orderDetailButtonAdded) {
            BizRecommedButton btn = new BizRecommedButton(this);
            btn.setLabel(getString(R.string.tts_access_orderdetail1));
            btn.setIcon(R.drawable.r_icon_order_detail);
            btn.setOnClickListener(new ActivityClickListener(new OrderDetailClickListener(this)));
            addRecommendButton(btn);
            orderDetailButtonAdded = true;
        }
    }

    /**
     * Maps each leg to an attention, with flightNo taken from airCode, logo from carrier and date
     * from depDate. Both outbound and return legs are appended to goAttentions, and the list is
     * never cleared, so calling this twice would duplicate every leg.
     */
    private void collectFlightAttentions() {
        if (interTTSAVResult != null) {
            if (!QArrays.isEmptyCollection(interTTSAVResult.data.goFInfo)) {
                for (FlightDetail dptinfo : interTTSAVResult.data.goFInfo) {
                    FlightStatusAttentionListResult.FlightStatusAttention attention =
                            new FlightStatusAttentionListResult.FlightStatusAttention();
                    attention.depCity = dptinfo.depCity;
                    attention.arrCity = dptinfo.arrCity;
                    attention.depTimePlan = dptinfo.depTime;
                    attention.arrTimePlan = dptinfo.arrTime;
                    attention.date = dptinfo.depDate;
                    attention.flightNo = dptinfo.airCode;
                    attention.logo = dptinfo.carrier;
                    attention.shortName = dptinfo.shortName;
                    attention.depAirport = dptinfo.depAirport;
                    attention.depTerminal = dptinfo.depTerminal;
                    attention.arrAirport = dptinfo.arrAirport;
                    attention.arrTerminal = dptinfo.arrTerminal;
                    goAttentions.add(attention);
                }
            }

            if (!QArrays.isEmptyCollection(interTTSAVResult.data.backFInfo)) {
                for (FlightDetail dptinfo : interTTSAVResult.data.backFInfo) {
                    FlightStatusAttentionListResult.FlightStatusAttention attention =
                            new FlightStatusAttentionListResult.FlightStatusAttention();
                    attention.depCity = dptinfo.depCity;
                    attention.arrCity = dptinfo.arrCity;
                    attention.depTimePlan = dptinfo.depTime;
                    attention.arrTimePlan = dptinfo.arrTime;
                    attention.date = dptinfo.depDate;
                    attention.flightNo = dptinfo.airCode;
                    attention.logo = dptinfo.carrier;
                    attention.shortName = dptinfo.shortName;
                    attention.depAirport = dptinfo.depAirport;
                    attention.depTerminal = dptinfo.depTerminal;
                    attention.arrAirport = dptinfo.arrAirport;
                    attention.arrTerminal = dptinfo.arrTerminal;
                    goAttentions.add(attention);
                }
            }
        } else if (orderDetailResult != null) {
            if (!QArrays.isEmptyCollection(orderDetailResult.data.dptinfo)) {
                for (FlightDetail dptinfo : orderDetailResult.data.dptinfo) {
                    FlightStatusAttentionListResult.FlightStatusAttention attention =
                            new FlightStatusAttentionListResult.FlightStatusAttention();
                    attention.depCity = dptinfo.depCity;
                    attention.arrCity = dptinfo.arrCity;
                    attention.depTimePlan = dptinfo.depTime;
                    attention.arrTimePlan = dptinfo.arrTime;
                    attention.date = dptinfo.depDate;
                    attention.flightNo = dptinfo.airCode;
                    attention.logo = dptinfo.carrier;
                    attention.shortName = dptinfo.shortName;
                    attention.depAirport = dptinfo.depAirport;
                    attention.depTerminal = dptinfo.depTerminal;
                    attention.arrAirport = dptinfo.arrAirport;
                    attention.arrTerminal = dptinfo.arrTerminal;
                    goAttentions.add(attention);
                }
            }
            if (!QArrays.isEmptyCollection(orderDetailResult.data.arrinfo)) {
                for (FlightDetail arrinfo : orderDetailResult.data.arrinfo) {
                    FlightStatusAttentionListResult.FlightStatusAttention attention =
                            new FlightStatusAttentionListResult.FlightStatusAttention();
                    attention.depCity = arrinfo.depCity;
                    attention.arrCity = arrinfo.arrCity;
                    attention.depTimePlan = arrinfo.depTime;
                    attention.arrTimePlan = arrinfo.arrTime;
                    attention.date = arrinfo.depDate;
                    attention.flightNo = arrinfo.airCode;
                    attention.logo = arrinfo.carrier;
                    attention.shortName = arrinfo.shortName;
                    attention.depAirport = arrinfo.depAirport;
                    attention.depTerminal = arrinfo.depTerminal;
                    attention.arrAirport = arrinfo.arrAirport;
                    attention.arrTerminal = arrinfo.arrTerminal;
                    goAttentions.add(attention);
                }
            }
        }

    }

    /**
     * Keeps the stored attention list at no more than five entries. Example: 4 stored and 2 new
     * gives 6, an overflow of 1, so one stored entry that is not among the new legs is chosen for
     * cancelling and the user is asked first. With 3 stored and 2 new the total is 5, and
     * registration starts directly.
     */
    private void checkAttentionFull() {
        if (!QArrays.isEmptyCollection(goAttentions)) {
            toRegisterAttentions.clear();
            for (int i = 0; i < goAttentions.size(); i++) {
                if (!FlightStatusAttentionListResult.isExistInFlightStatusAttentions(goAttentions.get(i))) {
                    toRegisterAttentions.add(goAttentions.get(i));
                }
            }
            // When every leg is already stored, nothing is sent and the checkbox is left as it is.
            int currentRegisterCount = toRegisterAttentions.size();
            if (currentRegisterCount > 0) {
                List<FlightStatusAttentionListResult.FlightStatusAttention> attentions =
                        FlightStatusAttentionListResult.getFlightStatusAttentions();
                // With no stored attentions there is nothing to drop, so registration goes ahead
                // directly.
                if (!QArrays.isEmptyCollection(attentions)) {
                    int oldCount = attentions.size();
                    toCancelAttentions.clear();
                    if (currentRegisterCount + oldCount > 5) {
                        // Indices run from size - 1 down to 0, so the last stored entry is tried
                        // first. With 5 stored and 2 new, the first index tried is 4. If too few
                        // entries qualify, the loop ends with fewer cancellations than the overflow.
                        for (int i = attentions.size() - 1; i >= 0; i--) {
                            if (!toRegisterAttentions.contains(attentions.get(i))) {
                                toCancelAttentions.add(attentions.get(i));
                            }
                            // Stops as soon as the cancel list reaches exactly the overflow count,
                            // so no more entries are dropped than needed.
                            if (toCancelAttentions.size() == currentRegisterCount + oldCount - 5) {
                                break;
                            }
                        }
                        StringBuffer content = new StringBuffer();
                        for (FlightStatusAttentionListResult.FlightStatusAttention cancel : toCancelAttentions) {
                            // Each line of the dialog text is date, departure city, "-", arrival
                            // city, airline short name and flight number, then a newline.
                            content.append(cancel.date).append(cancel.depCity).append("-").append(cancel.arrCity)
                                    .append(cancel.shortName).append(cancel.flightNo).append("\n");
                        }
                        String message = String.format(getString(R.string.attention_list_full_remove),
                                content.toString());
                        new AlertDialogBuilder(getContext()).setTitle(R.string.attention_list_full).setMessage(message)
                                .setPositiveButton(R.string.sure, new AttentionFullListener(this)).show();
                        // Registration is not started here; only the dialog's positive-button
                        // listener can go on from this point.
                        return;
                    }
                }
                registerFlightStatus();
            }
        }
    }

    /**
     * Returns true for an empty goAttentions, so an order with no legs shows the box as ticked.
     */
    private boolean isAllAttentionRegistered() {
        for (FlightStatusAttentionListResult.FlightStatusAttention attention : goAttentions) {
            if (!FlightStatusAttentionListResult.isExistInFlightStatusAttentions(attention)) { return false; }
        }
        return true;
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Returns early only when the result is not OK and no Intent came back.
        if (resultCode != RESULT_OK && data == null) {
            return;
        }
        switch (requestCode) {
            // Request code 3 carries an order-detail JSON. Code 100 logs the user out and goes to
            // the home screen. Code 101 drops the pending local order. Code 0 with data opens that
            // order's detail from the home screen. Anything else, or a parse failure, shows a
            // service error and goes home.
            case 3:
                String jsonData = data.getStringExtra("jsonData");
                if (!TextUtils.isEmpty(jsonData)) {
                    try {
                        FlightOrderDetailResult result = JSON.parseObject(jsonData, FlightOrderDetailResult.class);
                        if (result.bstatus.code == 100) {
                            UserSession.getInstance().logout();
                            showToast(result.bstatus.des);
                            qBackToActivity(MainActivity.class, null);
                        } else {
                            if (result.bstatus.code == 101) {
                                String jsonPorder = UserSession.getInstance().getPendingOrderJson();
                                try {
                                    // Here the whole pending-order JSON is passed, while the code
                                    // 0 branch below passes only its "linkOrder" field.
                                    FlightLocalOrderInfoList.delLocalOrderByLinkAndDetailJsonStr(jsonPorder);
                                    showToast(result.bstatus.des);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showToast(getString(R.string.net_service_error));
                                    qBackToActivity(MainActivity.class, null);
                                } finally {
                                    // The finally block clears the pending order and returns to
                                    // the home screen whether or not the delete succeeded.
                                    UserSession.getInstance().clearPendingOrderJson();
                                    qBackToActivity(MainActivity.class, null);
                                }
                            } else if (result.bstatus.code == 0 && result.data != null) {
                                String jsonPorder = UserSession.getInstance().getPendingOrderJson();
                                try {
                                    // A failure to find "linkOrder" is swallowed, and the finally
                                    // block still navigates to the order detail.
                                    jsonPorder = JSON.parseObject(jsonPorder).get("linkOrder").toString();
                                    FlightLocalOrderInfoList.delLocalOrderByLinkAndDetailJsonStr(jsonPorder);
                                } catch (Exception e) {
                                } finally {
                                    UserSession.getInstance().clearPendingOrderJson();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("intent_to", MainConstants.INTENT_TO.FLIGHT_ORDER_DETAIL);
                                    bundle.putSerializable("FlightOrderDetailResult", result);
                                    qBackToActivity(MainActivity.class, bundle);
                                }
                            } else {
                                showToast(getString(R.string.net_service_error));
                                qBackToActivity(MainActivity.class, null);
                            }
                        }
                    } catch (Exception e) {
                        showToast(getString(R.string.net_service_error));
                        qBackToActivity(MainActivity.class, null);
                    }
                } else {
                    showToast(getString(R.string.net_service_error));
                    qBackToActivity(MainActivity.class, null);
                }
                break;
            // Request code 17 is the card-binding screen started by startBindCard. A successful
            // JSON replaces the tip with successMsg and removes the bind-card button, plus the
            // sync button when logged in.
            case 17:
                String jsonData1 = data.getStringExtra("jsonData");
                if (!TextUtils.isEmpty(jsonData1)) {
                    try {
                        BindCardResult result = JSON.parseObject(jsonData1, BindCardResult.class);
                        // 替换文案
                        if (result != null && result.data != null) {
                            ViewUtils.setText(bindCardTipText, result.data.successMsg);

                        }
                        // 删除绑卡、同步订单按钮
                        bizRecommedLayout.removeButtonsByTag(new String[]{"JumpBindBankCard",
                                UserSession.getInstance().isLogin() ? "JumpSyncOrder" : ""});
                    } catch (Exception e) {
                        showToast(getString(R.string.net_service_error));
                        qBackToActivity(MainActivity.class, null);
                    }
                }
                break;
        }
        // The base handler is called for every request code, after the cases here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the back key does not close this page. Outside the apply view
        // it only shows an exit tip; in the apply view it does nothing.
        if (!(interTTSAVResult != null && interTTSAVResult.data.isApply && interOrderSubmitResult != null)) {
            new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage(R.string.pay_success_exit_tip)
                    .setNegativeButton("知道了", null).create().show();
        }
    }

    @Override
    public void onClick(final View v) {
        // The phone comes from the submit path's provider or the detail's vendor, and the order
        // number from whichever source is set. An empty phone shows a no-phone notice instead of
        // the call dialog.
        if (v.equals(agentInfoView.agentPhoneButton)) {
            String phone = "";
            String orderNo = "";
            if (interTTSAVResult != null && interTTSAVResult.data != null) {
                phone = interTTSAVResult.data.providerTelephone;
            } else {
                if (orderDetailResult != null && orderDetailResult.data != null) {
                    phone = orderDetailResult.data.vendorTel;
                }
            }
            if (interOrderSubmitResult != null && interOrderSubmitResult.data != null) {
                orderNo = interOrderSubmitResult.data.orderNo;
            } else {
                if (orderDetailResult != null && orderDetailResult.data != null) {
                    orderNo = orderDetailResult.data.orderNo;
                }
            }

            final String dialPhone = phone;
            final String dialOrderNo = orderNo;
            if (!TextUtils.isEmpty(phone)) {
                new AlertDialogBuilder(getContext()).setTitle(R.string.notice_phone_title2)
                        .setMessage(getString(R.string.string_call_agent_todo) + phone)
                        .setPositiveButton(R.string.callBtn, new CallAgentListener(this, dialPhone, dialOrderNo))
                        .setNegativeButton(R.string.cancel, new CallAgentCancelListener(this)).setCancelable(false)
                        .show();
            } else {
                new AlertDialogBuilder(getContext()).setTitle(R.string.notice_phone_title2)
                        .setMessage(R.string.string_no_agent_phone)
                        .setPositiveButton(R.string.sure, new NoAgentPhoneListener(this)).setCancelable(false).show();
            }
        } else if (v.equals(goBackButton)) {
            // The tag is set only when a continuation button was shown. Tags 0 and 1 go back to
            // the round-trip list with that index. Tag 2 means index 0 with buyFlightPosition 2,
            // and tag 3 means index 1 with buyFlightPosition 1, on the multi-leg list.
            Integer type = (Integer) goBackButton.getTag();
            if (type != null) {
                final Bundle bundle = new Bundle();
                if (type < 2) {
                    bundle.putInt("index", type);
                    qBackToActivity(FlightRoundwayOtaListActivity.class, bundle);
                } else {
                    if (type == 2) {
                        bundle.putInt("index", 0);
                        bundle.putInt("buyFlightPosition", 2);
                    } else if (type == 3) {
                        bundle.putInt("index", 1);
                        bundle.putInt("buyFlightPosition", 1);
                    }
                    qBackToActivity(FlightMultiwayOtaListActivity.class, bundle);
                }
            }
        } else if (v.equals(statusLayout)) {
            // Unticking queues every leg of this order for cancelling. Ticking either marks the
            // box when all legs are stored already, or runs the same five-entry check used in
            // onCreate.
            if (attentionCheckBox.isChecked()) {
                toCancelAttentions.clear();
                toCancelAttentions.addAll(goAttentions);
                cancelFlightStatus();
            } else {
                if (isAllAttentionRegistered()) {
                    attentionCheckBox.setChecked(true);
                } else {
                    checkAttentionFull();
                }
            }
        }
    }


    @Override
    protected void onStart() {
        // Runs on every start, including returning from another screen. The sync shortcut is added
        // for logged-out users on the submit path, except for apply tickets, vendorType 1 and
        // multi-leg sources. The flag prevents duplicates.
        if (!(interTTSAVResult != null && interTTSAVResult.data.isApply && interOrderSubmitResult != null)
                && !(interOrderSubmitResult != null && interOrderSubmitResult.data.vendorType == 1)) {
            if (!UserSession.getInstance().isLogin() && interTTSAVResult != null) {
                if (!("multiway_one".equals(interTTSAVResult.data.ttsSource) || "multiway_two".equals(interTTSAVResult.data.ttsSource))) {
                    addSyncOrderButton();
                }
            }
        }
        super.onStart();
    }

    @Override
    public void onNetError(final NetworkParam param, final int status) {
        // A failed hotel request hides the whole area, loading placeholder included. Every other
        // failure goes to the base class.
        switch ((ServiceMap) param.key) {
            case HOTEL_RECOMMEND:
                hotelRecommendArea.setVisibility(View.GONE);
                break;
            default:
                super.onNetError(param, status);
                break;
        }
    }

    @Override
    public void onMsgSearchComplete(final NetworkParam param) {
        // The base class sees every reply first; the cases below add page-specific handling.
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            // On success the page returns to MainActivity carrying the detail and a
            // FLIGHT_ORDER_DETAIL target. Otherwise the server message is shown as an alert.
            case FLIGHT_OM_ORDER_DETAIL_LOCAL:
                FlightOrderDetailResult result = (FlightOrderDetailResult) param.result;
                if (result.bstatus.code == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FlightOrderDetailResult", result);
                    bundle.putSerializable("intent_to", MainConstants.INTENT_TO.FLIGHT_ORDER_DETAIL);
                    qBackToActivity(MainActivity.class, bundle);
                } else {
                    qShowAlertMessage(R.string.notice, result.bstatus.des);
                }
                break;
            case FLIGHT_STATUS_REGISTER:
                FlightStatusRegisterResult registerResult = (FlightStatusRegisterResult) param.result;
                if (registerResult.bstatus.code == 0) {
                    // Server-dropped ids arrive comma-separated. Empty entries and "0" are
                    // skipped, and the rest are deleted from local storage.
                    if (!TextUtils.isEmpty(registerResult.data.removeId)) {
                        for (String id : registerResult.data.removeId.split(",")) {
                            if (!TextUtils.isEmpty(id) && !"0".equals(id)) {
                                FlightStatusAttentionListResult.deleteFlightStatusAttentionById(id);
                            }

                        }
                    }
                    // 此处更新id
                    String[] ids = registerResult.data.id.split(",");
                    // New ids are matched to pending legs by position. Example: "11,0,13" for
                    // three pending legs stores the first and third with ids 11 and 13, and leaves
                    // the second unstored. Ids beyond the list size are ignored.
                    int registerSize = toRegisterAttentions.size();
                    if (!QArrays.isEmptyArray(ids)) {
                        for (int i = 0; i < ids.length; i++) {
                            if (!TextUtils.isEmpty(ids[i]) && !"0".equals(ids[i]) && i < registerSize) {
                                toRegisterAttentions.get(i).id = ids[i];
                                FlightStatusAttentionListResult.addFlightStatusAttention(toRegisterAttentions.get(i));
                            }
                        }
                    }
                    // Both pending lists are emptied after a successful register, so a later tick
                    // starts from a fresh checkAttentionFull.
                    if (!QArrays.isEmptyCollection(toCancelAttentions)) {
                        toCancelAttentions.clear();
                    }
                    if (!QArrays.isEmptyCollection(toRegisterAttentions)) {
                        toRegisterAttentions.clear();
                    }
                    showToast(registerResult.bstatus.des);
                    attentionCheckBox.setChecked(true);
                } else {
                    attentionCheckBox.setChecked(false);
                    qShowAlertMessage(R.string.notice, registerResult.bstatus.des);
                }
                break;
            case FLIGHT_HLOGOUT_FSTATUS:
                // On success every cancelled attention is deleted locally by id and the box is
                // unticked. On failure the box stays ticked and the server message is shown.
                if (param.result.bstatus.code == 0) {
                    showToast(param.result.bstatus.des);
                    for (FlightStatusAttentionListResult.FlightStatusAttention attention : toCancelAttentions) {
                        FlightStatusAttentionListResult.deleteFlightStatusAttentionById(attention.id);
                    }
                    attentionCheckBox.setChecked(false);
                    if (!QArrays.isEmptyCollection(toCancelAttentions)) {
                        toCancelAttentions.clear();
                    }
                } else {
                    attentionCheckBox.setChecked(true);
                    qShowAlertMessage(getString(R.string.notice), param.result.bstatus.des);
                }
                break;
            case HOTEL_RECOMMEND:
                // The loading placeholder is removed before the status is checked, so a non-zero
                // code leaves the area empty.
                hotelRecommendArea.removeAllViews();
                HotelRecommendResult rr = (HotelRecommendResult) param.result;
                if (rr.bstatus.code == 0) {
                    HotelRecommendResult.HotelRecommendData data = rr.data;
                    if (data != null) {
                        ImageOptions options = new ImageOptions(getContext(), "png");
                        options.compressFormat = Bitmap.CompressFormat.PNG;
                        // Replaces the page's image fetcher with one set up for 103dp images and a
                        // placeholder. Any recommendation icons loaded after this point use it
                        // too.
                        mImageFetcher =
                                ImageFetcherFactory.create(getContext(), options, BitmapHelper.dip2px(getContext(),
                                        103), BitmapHelper.dip2px(getContext(), 103), R.drawable
                                        .placeholder);
                        RecommendItemListenerHolder itemListener = new RecommendItemListenerHolder(this);
                        HotelRecommendView view =
                                new HotelRecommendViewBuilder(FlightTTSPayResultActivity.this, data).setLoading(false)
                                        .showHeader().showItems().
                                                setOnItemClickListener(itemListener).
                                                setImageFetcher(mImageFetcher).
                                                showPrice().showScore().showFooter().build();
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                                        .LayoutParams.WRAP_CONTENT);
                        hotelRecommendArea.addView(view, params);

                        // 红包
                        HotelRecommendResult.RedPkgInfo redPkgInfo = data.redPkgInfo;
                        // A red-packet offer is shown as a view fixed to the bottom of the window.
                        // It is added with addContentView, and 40dp of bottom padding is then
                        // added to the continuation bar when visible, or else to the scroll view.
                        if (redPkgInfo != null && !TextUtils.isEmpty(redPkgInfo.content)) {
                            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                                    .LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                            addContentView(new HotelRecommendViewBuilder(FlightTTSPayResultActivity.this, data)
                                    .setOnRedPkgClickListener(new RedPkgClickListener(this)).buildRedPkgView(), frameParams);

                            if (scrollView != null) {
                                if (roundwayLayout.getVisibility() == View.VISIBLE) {
                                    roundwayLayout.setPadding(roundwayLayout.getPaddingLeft(), roundwayLayout
                                            .getPaddingTop(), roundwayLayout.getPaddingRight(), BitmapHelper
                                            .dip2px(getContext(), 40));
                                } else {
                                    scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(),
                                            scrollView.getPaddingRight(), BitmapHelper.dip2px(getContext(), 40));
                                }
                            }
                        }
                    }
                }
                break;
            case BIZRECOMMEND:
                // One button is appended per returned recommendation, after any already added.
                // Badges follow the same colorType rules as buildRecommendButtons.
                if (param.result.bstatus.code == 0) {
                    BizRecommendResult result1 = (BizRecommendResult) param.result;
                    if (result1.data.recommends != null && result1.data.recommends.size() > 0) {
                        for (int i = 0; i < result1.data.recommends.size(); i++) {
                            BizRecommendResult.Recommend recommend = result1.data.recommends.get(i);
                            BizRecommedButton brcButton = new BizRecommedButton(getContext());
                            brcButton.setLabel(recommend.viewInfo.title);
                            if (recommend.viewInfo.activity != null && recommend.viewInfo.activity.size() > 0) {
                                if (recommend.viewInfo.activity.get(0).colorType == 0) {
                                    brcButton.setBrcTag(recommend.viewInfo.activity.get(0).label, 1);
                                } else if (recommend.viewInfo.activity.get(0).colorType == 1
                                        && PreferenceUtils.getBoolean(recommend.viewInfo.id, true)) {
                                    brcButton.setBrcTag(recommend.viewInfo.activity.get(0).label, 2);
                                }
                            }
                            // An icon cached as a bitmap in PreferenceUtils is used when present;
                            // otherwise it is fetched by URL through the current mImageFetcher.
                            Bitmap icon = PreferenceUtils.getBitmap(recommend.viewInfo.icon);
                            if (icon != null) {
                                brcButton.icon.setImageBitmap(icon);
                            } else {
                                mImageFetcher.loadImage(recommend.viewInfo.icon, brcButton.icon);
                            }
                            brcButton.setOnClickListener(new ActivityClickListener(new BizRecommendClickListener(this, recommend)));
                            addRecommendButton(brcButton);
                        }
                    }
                }
                break;
            case UC_CHECK_PHONE_REG:
                // Any code other than 1 counts as an already registered phone. Example: code 1
                // starts the bind flow with isRegistered false.
                startBindCard(param.result.bstatus.code != 1);
                break;
        }
    }

    /**
     * Packs the payment's card and bind-card texts, plus the session identity, into a
     * BindCardParam, which is sent as JSON inside the login request. The screen is started with
     * request code 17, which onActivityResult handles. The order number and phone come from the
     * submit result or the order detail.
     */
    private void startBindCard(final boolean register) {
        UCLoginRequest request = new UCLoginRequest();
        request.isRegistered = register;
        request.loginT = 14;
        request.phone = ttsPayResult.phone;
        request.activityTip = ttsPayResult.bindCardActivities;
        request.rules = ttsPayResult.bindCardRule;
        BindCardParam param = new BindCardParam();
        param.userId = UserSession.getInstance().getUserId();
        param.userName = UserSession.getInstance().getUserName();
        param.uuid = UserSession.getInstance().getUuid();
        param.orderLine = ttsPayResult.orderLine;
        param.bankName = ttsPayResult.bankName;
        param.bankCard = ttsPayResult.bankCard;
        if (interOrderSubmitResult != null && interOrderSubmitResult.data.vendorType == 1) {

        } else if (interOrderSubmitResult != null) {
            param.orderNo = interOrderSubmitResult.data.orderNo;
            param.phone = interOrderSubmitResult.data.contactMob;
        } else if (orderDetailResult != null) {
            param.orderNo = orderDetailResult.data.orderNo;
            param.phone = orderDetailResult.data.contactPhone;
        }
        param.bisType = "1";
        request.paramJson = JSON.toJSONString(param);
        UCLoginActivity.startForResult(this, request, 17);
    }

    /**
     * Set only when a hotel request is started in onCreate, and read there to choose excludeHotel
     * for the recommendation request.
     */
    private boolean hotelRecommendShown = false;

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
