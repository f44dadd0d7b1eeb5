/*
 * Base activity for flight screens that list ticket agents, with subclasses supplying the list
 * request, flight details and request parameters. When an agent is picked, contactAgent or
 * contactRwAgent decides between three paths. Agents with waptts == 1 get a login prompt or a
 * quote request. Agents with a phone number get a call dialog. All other agents get a notice.
 * Quote responses for single, round and international trips arrive in onMsgSearchComplete, are
 * turned into one FlightInterTTSAVResult, and open FlightOrderFillActivity. Responses for the
 * subclass's own list key drive stateController, which only exists after setContentView has run.
 */
package com.solronex.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import com.solronex.utils.dlg.AlertDialogBuilder.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.BaseCommonParam;
import com.solronex.model.param.flight.FlightInternationalTTSAVParam;
import com.solronex.model.param.flight.FlightRoundTTSAVParam;
import com.solronex.model.param.flight.FlightTTSAVParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.flight.FlightAgent;
import com.solronex.model.response.flight.FlightDetail;
import com.solronex.model.response.flight.FlightInterTTSAVResult;
import com.solronex.model.response.flight.FlightInterTTSAVResult.FlightInterTTSAVData;
import com.solronex.model.response.flight.FlightRoundTTSAVResult;
import com.solronex.model.response.flight.FlightRwDetailResult.FlightRwDetailData;
import com.solronex.model.response.flight.FlightTTSAVResult;
import com.solronex.model.response.flight.FlightTgqInfoResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.TextUtil;
import com.solronex.utils.dlg.AgentDialog;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.login.LoginStarter;
import com.solronex.utils.session.UserSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import qunar.lego.utils.DateTimeUtils;

/**
 * Subclasses must supply getServiceKey, getFlightDetails, buildCommonParam, onAgentChosen and
 * onRetry. They may override fillInterParam and fillRoundParam to fill the quote request objects,
 * which are otherwise sent as freshly constructed instances.
 */
public abstract class OtaListActivity extends BaseFlipActivity implements OnItemClickListener {
	/**
	 * Set by showAgentDialog. Later refund and change rule responses reach it through showTgqInfo,
	 * and only while it is still showing.
	 */
	protected AgentDialog agentDialog = null;

	@ViewInject(id = R.id.tx_filter_failed)
	protected TextView filterFailedText;

	@ViewInject(id = R.id.ll_network_failed)
    protected View networkFailedView;

	@ViewInject(id = R.id.btn_retry)
	protected View retryButton;

	@ViewInject(id = R.id.rl_loading_container)
    protected View loadingContainer;

	@ViewInject(id = R.id.ll_container)
    protected LinearLayout containerLayout;



	/**
	 * Built in setContentView. The code uses state 1 after a list response with code 0, state 2
	 * after a list response with any other code (its message goes into filterFailedText), and
	 * state 3 after a network error on the list request.
	 */
	protected PageStateController stateController;

	/**
	 * -1 means no agent is selected. The value is written to myBundle in onSaveInstanceState and
	 * read back in setContentView whenever myBundle is non-null.
	 */
	protected int selectedAgentPos = -1;

	/**
	 *
	 * 将单程或往返的 TTSAV 结果转换为 FlightInterTTSAVResult
	 *
	 */
	static void fillInterResult(BaseResult baseResult, FlightInterTTSAVResult result) {
		// result.data must already be non-null, because only its lists are created here. goFInfo
		// is always replaced by a new list. A single-trip result adds one detail to it, and a
		// round-trip result adds one detail to it and one to a new backFInfo. Any other BaseResult
		// type leaves goFInfo empty and copies nothing.
		result.data.goFInfo = new ArrayList<FlightDetail>(2);
		FlightDetail temp = new FlightDetail();

		if (baseResult instanceof FlightTTSAVResult) {
			FlightTTSAVResult ttsResult = (FlightTTSAVResult) baseResult;

			result.data.sellChild = ttsResult.data.sellChild;

            result.data.canExpress = ttsResult.data.canExpress;
            result.data.express = ttsResult.data.express;
            result.data.provider = ttsResult.data.provider;
            result.data.providerTelephone = ttsResult.data.providerTelephone;
            result.data.providerLogo = ttsResult.data.providerLogo;

			temp.name = ttsResult.data.airName;
			temp.shortName = ttsResult.data.airShortName;
			temp.airCompanyCode = ttsResult.data.airCompanyCode;
			temp.carrier = ttsResult.data.acLogo;

			temp.depCity = ttsResult.data.deptCity;
			temp.depAirport = ttsResult.data.deptAirport;
			temp.depAirportCode = ttsResult.data.deptAirportCode;
			temp.depDate = ttsResult.data.deptDate;
			temp.depTime = ttsResult.data.deptTime;
			temp.depTerminal = ttsResult.data.deptTerminal;
			temp.arrCity = ttsResult.data.arriCity;
			temp.arrAirport = ttsResult.data.arriAirport;
			temp.arrAirportCode = ttsResult.data.arriAirportCode;
			temp.arrTime = ttsResult.data.arriTime;
			temp.arrTerminal = ttsResult.data.arriTerminal;

			temp.airCode = ttsResult.data.airCode;
			// FlightDetail keeps code sharing as an int, so true becomes 1 and false becomes 0.
			temp.codeShare = ttsResult.data.codeShare ? 1 : 0;
			temp.shareAirLine = ttsResult.data.shareAirLine;
			temp.shareAirShortName = ttsResult.data.shareAirShortName;

            // Only the exact string "1" counts as one stop. A null or any other value, such as
            // "2", gives 0 stops.
            if ("1".equals(ttsResult.data.stopInfo)) {
                temp.stops=1;
            } else {
                temp.stops =0;
            }
			temp.flightTime = ttsResult.data.flightTime;
			temp.distance = ttsResult.data.flightDistance;
			temp.cangwei = ttsResult.data.cangwei;

			temp.constructionFee = ttsResult.data.constructionFee;
			temp.fuelTax = ttsResult.data.fuelTax;

			temp.childCabin = ttsResult.data.childCabin;
			temp.childConstructionFee = ttsResult.data.childConstructionFee;
			temp.childFuelTax = ttsResult.data.childFuelTax;

			temp.planetype = ttsResult.data.planetype;
			temp.cabin_desc = ttsResult.data.cabin_desc;
			temp.meal = ttsResult.data.meal;

			temp.correct = ttsResult.data.correct;

			result.data.cabinNum = ttsResult.data.cabinNum;
			result.data.childCabinNum = ttsResult.data.childCabinNum;

			result.data.totalCabinNum = ttsResult.data.totalCabinNum;
			result.data.childPrintPrice = ttsResult.data.childPrintPrice;

			result.data.yPrice = ttsResult.data.yPrice;
			result.data.printPrice = ttsResult.data.printPrice;
			result.data.sellPrice = ttsResult.data.sellPrice;
			result.data.discount = ttsResult.data.discount;

			result.data.detailprice = ttsResult.data.detailprice;
			result.data.tgq = ttsResult.data.tgq;
			result.data.wrapperId = ttsResult.data.wrapperId;

			result.data.vendorType = ttsResult.data.vendorType;
			result.data.policyType = ttsResult.data.policyType;
			result.data.productType = ttsResult.data.productType;
			result.data.policyId = ttsResult.data.policyId;

			result.data.bxInvoiceFee = ttsResult.data.bxInvoiceFee;
			result.data.domain = ttsResult.data.domain;
			result.data.isSlae = ttsResult.data.isSlae;
			result.data.extparams = ttsResult.data.extparams;

			result.data.idprice = ttsResult.data.idprice;
			result.data.insuranceMaxCount = ttsResult.data.insuranceMaxCount;
			result.data.insuranceMinCount = ttsResult.data.insuranceMinCount;
			result.data.defaultInsCount = ttsResult.data.defaultInsCount;
			result.data.isApply = ttsResult.data.isApply;

			result.data.sellPrice_type = ttsResult.data.sellPrice_type;
			result.data.childPrintPrice_type = ttsResult.data.childPrintPrice_type;
			result.data.idprice_type = ttsResult.data.idprice_type;

			result.data.defaultAddress = ttsResult.data.defaultAddress;
			result.data.child2Man = ttsResult.data.child2Man;
			result.data.childHint = ttsResult.data.childHint;
            result.data.spepricenotice = ttsResult.data.spepricenotice;
            result.data.ticketTime = ttsResult.data.ticketTime;
            result.data.ticketTimeDesc = ttsResult.data.ticketTimeDesc;
            result.data.ticketTimeNotice = ttsResult.data.ticketTimeNotice;
            result.data.ttsSource = ttsResult.data.ttsSource;

			result.data.isDbtShow = ttsResult.data.isDbtShow;

            result.data.avInvalidTime = ttsResult.data.avInvalidTime;
            result.data.insuranceNote = ttsResult.data.insuranceNote;
            result.data.priceChangeTitle = ttsResult.data.priceChangeTitle;
            result.data.priceChangeNotice = ttsResult.data.priceChangeNotice;


			result.data.isSpeprice = ttsResult.data.isSpeprice;
			result.data.noXcdTips = ttsResult.data.noXcdTips;

			// The outbound detail is added only after all its fields are set, so the list never
			// holds a half-filled entry.
			result.data.goFInfo.add(temp);

			result.data.advert = ttsResult.data.advert;
			result.data.it = ttsResult.data.it;
			result.data.tag = ttsResult.data.tag;

		}
		else if (baseResult instanceof FlightRoundTTSAVResult) {
			// backFInfo is created only in this branch, so a single-trip conversion leaves it as
			// FlightInterTTSAVData holds it.
			result.data.backFInfo = new ArrayList<FlightDetail>(2);
			FlightDetail tempBack = new FlightDetail();

			FlightRoundTTSAVResult roundTtsResult = (FlightRoundTTSAVResult) baseResult;

			result.data.sellChild = roundTtsResult.data.sellChild;
            result.data.canExpress = roundTtsResult.data.canExpress;
            result.data.noXcdTips = roundTtsResult.data.noXcdTips;
            result.data.express = roundTtsResult.data.express;

			// 去程航班信息
			temp.name = roundTtsResult.data.goFInfo.airName;
			temp.shortName = roundTtsResult.data.goFInfo.airShortName;
			temp.airCompanyCode = roundTtsResult.data.goFInfo.airCompanyCode;
			temp.carrier = roundTtsResult.data.goFInfo.acLogo;

			temp.depCity = roundTtsResult.data.goFInfo.deptCity;
			temp.depAirport = roundTtsResult.data.goFInfo.deptAirport;
			temp.depAirportCode = roundTtsResult.data.goFInfo.deptAirportCode;
			temp.depDate = roundTtsResult.data.goFInfo.deptDate;
			temp.depTime = roundTtsResult.data.goFInfo.deptTime;
			temp.depTerminal = roundTtsResult.data.goFInfo.deptTerminal;
			temp.arrCity = roundTtsResult.data.goFInfo.arriCity;
			temp.arrAirport = roundTtsResult.data.goFInfo.arriAirport;
			temp.arrAirportCode = roundTtsResult.data.goFInfo.arriAirportCode;
			temp.arrTime = roundTtsResult.data.goFInfo.arriTime;
			temp.arrTerminal = roundTtsResult.data.goFInfo.arriTerminal;

			temp.airCode = roundTtsResult.data.goFInfo.airCode;
			// Same boolean-to-int mapping as the single-trip branch, applied to the outbound leg.
			temp.codeShare = roundTtsResult.data.goFInfo.codeShare ? 1 : 0;
			temp.shareAirLine = roundTtsResult.data.goFInfo.shareAirLine;
			temp.shareAirShortName = roundTtsResult.data.goFInfo.shareAirShortName;

            // Same "1"-only stop rule as the single-trip branch, applied to the outbound leg.
            if ("1".equals(roundTtsResult.data.goFInfo.stopInfo)) {
                temp.stops=1;
            } else {
                temp.stops =0;
            }

			temp.flightTime = roundTtsResult.data.goFInfo.flightTime;
			temp.distance = roundTtsResult.data.goFInfo.flightDistance;
			temp.cangwei = roundTtsResult.data.goFInfo.cangwei;

			temp.constructionFee = roundTtsResult.data.goFInfo.constructionFee;
			temp.fuelTax = roundTtsResult.data.goFInfo.fuelTax;

			temp.childCabin = roundTtsResult.data.goFInfo.childCabin;
			temp.childConstructionFee = roundTtsResult.data.goFInfo.childConstructionFee;
			temp.childFuelTax = roundTtsResult.data.goFInfo.childFuelTax;

			temp.cabin_desc = roundTtsResult.data.goFInfo.cabin_desc;
			temp.planetype = roundTtsResult.data.goFInfo.planetype;
			temp.meal = roundTtsResult.data.goFInfo.meal;

			temp.correct = roundTtsResult.data.goFInfo.correct;

			result.data.goFInfo.add(temp);

			// 返程航班信息
			tempBack.name = roundTtsResult.data.backFInfo.airName;
			tempBack.shortName = roundTtsResult.data.backFInfo.airShortName;
			tempBack.airCompanyCode = roundTtsResult.data.backFInfo.airCompanyCode;
			tempBack.carrier = roundTtsResult.data.backFInfo.acLogo;

			tempBack.depCity = roundTtsResult.data.backFInfo.deptCity;
			tempBack.depAirport = roundTtsResult.data.backFInfo.deptAirport;
			tempBack.depAirportCode = roundTtsResult.data.backFInfo.deptAirportCode;
			tempBack.depDate = roundTtsResult.data.backFInfo.deptDate;
			tempBack.depTime = roundTtsResult.data.backFInfo.deptTime;
			tempBack.depTerminal = roundTtsResult.data.backFInfo.deptTerminal;
			tempBack.arrCity = roundTtsResult.data.backFInfo.arriCity;
			tempBack.arrAirport = roundTtsResult.data.backFInfo.arriAirport;
			tempBack.arrAirportCode = roundTtsResult.data.backFInfo.arriAirportCode;
			tempBack.arrTime = roundTtsResult.data.backFInfo.arriTime;
			tempBack.arrTerminal = roundTtsResult.data.backFInfo.arriTerminal;

			tempBack.airCode = roundTtsResult.data.backFInfo.airCode;
			tempBack.codeShare = roundTtsResult.data.backFInfo.codeShare ? 1 : 0;
			tempBack.shareAirLine = roundTtsResult.data.backFInfo.shareAirLine;
			tempBack.shareAirShortName = roundTtsResult.data.backFInfo.shareAirShortName;

            // Same "1"-only stop rule, applied to the return leg.
            if ("1".equals(roundTtsResult.data.backFInfo.stopInfo)) {
                tempBack.stops=1;
            } else {
                tempBack.stops =0;
            }
			tempBack.flightTime = roundTtsResult.data.backFInfo.flightTime;
			tempBack.distance = roundTtsResult.data.backFInfo.flightDistance;
			tempBack.cangwei = roundTtsResult.data.backFInfo.cangwei;

			tempBack.constructionFee = roundTtsResult.data.backFInfo.constructionFee;
			tempBack.fuelTax = roundTtsResult.data.backFInfo.fuelTax;

			tempBack.childCabin = roundTtsResult.data.backFInfo.childCabin;
			tempBack.childConstructionFee = roundTtsResult.data.backFInfo.childConstructionFee;
			tempBack.childFuelTax = roundTtsResult.data.backFInfo.childFuelTax;

			tempBack.cabin_desc = roundTtsResult.data.backFInfo.cabin_desc;
			tempBack.planetype = roundTtsResult.data.backFInfo.planetype;
			tempBack.meal = roundTtsResult.data.backFInfo.meal;

			tempBack.correct = roundTtsResult.data.backFInfo.correct;

			result.data.backFInfo.add(tempBack);

			result.data.yPrice = roundTtsResult.data.yPrice;
			result.data.printPrice = roundTtsResult.data.printPrice;
			result.data.discount = roundTtsResult.data.discount;
			result.data.detailprice = roundTtsResult.data.detailprice;
			result.data.tgq = roundTtsResult.data.tgq;

			result.data.policyType = roundTtsResult.data.policyType;
			result.data.productType = roundTtsResult.data.productType;
			result.data.policyId = roundTtsResult.data.policyId;
			result.data.isSlae = roundTtsResult.data.isSlae;
			result.data.isApply = roundTtsResult.data.isApply;

			result.data.bxInvoiceFee = roundTtsResult.data.bxInvoiceFee;

			result.data.insuranceMaxCount = roundTtsResult.data.insuranceMaxCount;
            result.data.insuranceMinCount = roundTtsResult.data.insuranceMinCount;
			result.data.defaultInsCount = roundTtsResult.data.defaultInsCount;

			result.data.vendorType = roundTtsResult.data.vendorType;
			result.data.wrapperId = roundTtsResult.data.wrapperId;
			result.data.domain = roundTtsResult.data.domain;

			result.data.provider = roundTtsResult.data.provider;
			result.data.providerTelephone = roundTtsResult.data.providerTelephone;
            result.data.providerLogo = roundTtsResult.data.providerLogo;

			result.data.extparams = roundTtsResult.data.extparams;

			result.data.totalCabinNum = roundTtsResult.data.totalCabinNum;
			result.data.cabinNum = roundTtsResult.data.cabinNum;
			result.data.childCabinNum = roundTtsResult.data.childCabinNum;

			result.data.idprice = roundTtsResult.data.idprice;
			result.data.idprice_type = roundTtsResult.data.idprice_type;
			result.data.sellPrice = roundTtsResult.data.sellPrice;
			result.data.sellPrice_type = roundTtsResult.data.sellPrice_type;
			result.data.childPrintPrice = roundTtsResult.data.childPrintPrice;
			result.data.childPrintPrice_type = roundTtsResult.data.childPrintPrice_type;

			result.data.defaultAddress = roundTtsResult.data.defaultAddress;
			result.data.child2Man = roundTtsResult.data.child2Man;
			result.data.childHint = roundTtsResult.data.childHint;
			result.data.isSpeprice = roundTtsResult.data.isSpeprice;
			result.data.spepricenotice = roundTtsResult.data.spepricenotice;

			result.data.ticketTime = roundTtsResult.data.ticketTime;
			result.data.ticketTimeDesc = roundTtsResult.data.ticketTimeDesc;
			result.data.ticketTimeNotice = roundTtsResult.data.ticketTimeNotice;
			result.data.ttsSource = roundTtsResult.data.ttsSource;
			result.data.isDbtShow = roundTtsResult.data.isDbtShow;
			result.data.avInvalidTime=roundTtsResult.data.avInvalidTime;

			// insurCount is copied only in this round-trip branch. advert, it and tag are copied
			// only in the single-trip branch.
			result.data.insurCount = roundTtsResult.data.insurCount;
			result.data.insuranceNote = roundTtsResult.data.insuranceNote;
		}
	}

	private void showTgqInfo(FlightTgqInfoResult result) {
		// A null result is passed through unchanged when the rule request fails (see onNetError).
		// Nothing happens if the dialog was never opened or has been closed.
		if (agentDialog != null && agentDialog.isShowing()) {
			agentDialog.setTgqInfo(result);
		}
	}

	private FlightRoundTTSAVParam buildRoundParam(FlightAgent agent) {
		// Returns an empty request object unless a subclass overrides fillRoundParam. Used by
		// contactRwAgent when tripType is 0.
		FlightRoundTTSAVParam p = new FlightRoundTTSAVParam();
		fillRoundParam(p, agent);
		return p;
	}

	final FlightInternationalTTSAVParam buildInterParam(FlightAgent agent) {
		// Like buildRoundParam, but for every tripType other than 0, filled through
		// fillInterParam.
		FlightInternationalTTSAVParam p = new FlightInternationalTTSAVParam();
		fillInterParam(p, agent);
		return p;
	}

	/**
	 * The response and error handlers compare this key by identity. They only check it after the
	 * quote and rule keys, so a subclass returning one of those keys would never reach the
	 * list-state branch.
	 */
	protected abstract ServiceMap getServiceKey();

	/**
	 * The phone dialog in contactAgent calls this with null and reads element 0. Implementations
	 * must return a non-empty list even when given a null argument.
	 */
	protected abstract ArrayList<FlightDetail> getFlightDetails(FlightTTSAVParam agent);

	protected void fillInterParam(FlightInternationalTTSAVParam param, FlightAgent agent) {
	}

	protected void fillRoundParam(FlightRoundTTSAVParam param, FlightAgent agent) {
	}

	public abstract void onAgentChosen(FlightAgent agent);

	public final void showAgentDialog(FlightAgent agent, ImageFetcher fetcher,
	        ActivityClickListener clickListener) {
		// Any earlier dialog reference is overwritten without being dismissed here.
		agentDialog = new AgentDialog(this, agent, fetcher, clickListener);
		agentDialog.show();
	}

	protected void markRoundPackage(FlightInterTTSAVResult result) {
		// 标记为往返套餐
		if (result.data.localFlightType == 0 && result.data.localOrderType == 5) {
			result.data.isRoundPackage = true;
		}
	}

	protected final void contactAgent(final boolean requireLogin, final FlightAgent agent) {
		// waptts == 1 marks an agent that can be booked online. Without it, the phone number
		// decides between a call dialog and a plain notice.
		if (agent.waptts == 1) {
			UserSession.getInstance();
			// A logged-in user, or any caller passing requireLogin == false, goes straight to
			// onAgentChosen. Only a logged-out user with requireLogin set sees the login choice.
			if (!UserSession.isLogin()) {
				// 未登录
				if (requireLogin) {
					QDlgFragBuilder.createDialog(
					        getContext(),
					        getString(R.string.notice_login_title),
					        getString(R.string.messagebox_login_support),
					        getString(R.string.uc_login),
					        new OnClickListener() {
						        @Override
						        public void onClick(View v) {
							        // 登录，并带上报价参数
							        try {
								        // buildCommonParam must return a FlightTTSAVParam or a
								        // FlightInternationalTTSAVParam. Any other type fails the
								        // second cast, and the catch block only prints the stack
								        // trace, so no login starts. The JSON travels with the
								        // login request. onActivityResult handles reqCode 2 as the
								        // return from login.
								        BaseCommonParam param = buildCommonParam(agent);
								        String json = param instanceof FlightTTSAVParam
								                ? JSON.toJSONString((FlightTTSAVParam) param)
								                : JSON.toJSONString((FlightInternationalTTSAVParam) param);
								        new LoginStarter(OtaListActivity.this, 2, true).setType(2).setParams(json)
								                .build().start();
							        } catch (Exception e) {
								        e.printStackTrace();
							        }
						        }
					        },
					        getString(R.string.unLoginBtn),
					        new OnClickListener() {
						        @Override
						        public void onClick(View v) {
							        // 不登陆进
							        onAgentChosen(agent);
						        }
					        }).show();
				}
				else {
					this.onAgentChosen(agent);
				}
			}
			else {
				this.onAgentChosen(agent);
			}
		}
		else if (!TextUtils.isEmpty(agent.phone)) {	//使用电话联系

			// The message is built in order from the phone text, then the service time text if
			// there is one, then the payment text if there is one. For example, an agent with a
			// phone number and a pay value but no service time gets the cont3 text followed by the
			// cont2 text.
			String msg = "";

            msg += String.format(getResources().getString(R.string.notice_phone_cont3),
                    agent.phone);

            if (!TextUtils.isEmpty(agent.serviceTime)) {
                msg += String.format(getResources().getString(R.string.notice_phone_cont1),
                        agent.serviceTime);
            }
			msg += !TextUtils.isEmpty(agent.pay) ? String.format(
					getResources().getString(R.string.notice_phone_cont2), agent.pay) : "";

            QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice_phone_title), msg,
                        getString(R.string.callBtn), new OnClickListener() {
				        @Override
				        public void onClick(View v) {
					        // The call is recorded before dialing. It stores the first flight's
					        // airline code and departure date, the current time as HH:mm:ss, and
					        // the agent's wrapperId.
					        ArrayList<FlightDetail> details = getFlightDetails(null);
					        PhoneValidator.getInstance().recordCall(details.get(0).airCode, agent.phone,
					                details.get(0).depDate,
					                DateTimeUtils.printCalendarByPattern(Calendar.getInstance(), "HH:mm:ss"),
					                agent.wrapperId);
					        processAgentPhoneCall(agent.phone);
				        }
			        }, getString(R.string.cancel), new OnClickListener() {
				        @Override
				        public void onClick(View v) {
				        }
			        }).show();
		}
		else {
			// Shown when the agent neither supports online booking nor has a phone number.
			QDlgFragBuilder.createSingleButtonDialog(getContext(), getString(R.string.notice), getString(R.string.messagebox_comp_support), getString(R.string.closeBtn), new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).show();
		}
	}

	// 点击厂商后进入录单界面
	protected final void contactRwAgent(final boolean requireLogin, final FlightRwDetailData data,
	        final int agentIndex, final int tripType) {
		// agentIndex must be a valid index into data.pvendors. tripType 0 sends a round-trip quote
		// request and any other value sends an international one. Responses return through
		// mHandler to onMsgSearchComplete.
		final FlightAgent agent = data.pvendors.get(agentIndex);
		if (agent.waptts == 1) {
			UserSession.getInstance();
			if (!UserSession.isLogin()) {
				// 未登录
				if (requireLogin) {
					QDlgFragBuilder.createDialog(
					        getContext(),
					        getString(R.string.notice_login_title),
					        getString(R.string.messagebox_login_support),
					        getString(R.string.uc_login),
					        new OnClickListener() {
						        @Override
						        public void onClick(View v) {
							        // 登录，并带上报价参数
							        try {
								        // The login path serializes the same request object that
								        // the non-login paths send. For example, tripType 0 gives
								        // the JSON of buildRoundParam(agent).
								        String json = tripType == 0
								                ? JSON.toJSONString(buildRoundParam(agent))
								                : JSON.toJSONString(buildInterParam(agent));
								        new LoginStarter(OtaListActivity.this, 2, true).setType(2).setParams(json)
								                .build().start();
							        } catch (Exception e) {
								        e.printStackTrace();
							        }
						        }
					        },
					        getString(R.string.unLoginBtn),
					        new OnClickListener() {
						        @Override
						        public void onClick(View v) {
							        // 不登陆进
							        if (tripType == 0) {
								        // Choosing to continue without login sends the quote
								        // request right away, as a blocking request the user can
								        // cancel.
								        Request.startRequest(buildRoundParam(agent),
								                ServiceMap.FLIGHT_ROUND_TTS_AV, mHandler,
								                RequestFeature.BLOCK, RequestFeature.CANCELABLE);
							        }
							        else {
								        Request.startRequest(buildInterParam(agent),
								                ServiceMap.FLIGHT_INTER_TTS_AV, mHandler,
								                RequestFeature.BLOCK, RequestFeature.CANCELABLE);
							        }

						        }
					        }).show();
				}
				else {
					// requireLogin == false sends the same request as the logged-in path below,
					// with no prompt.
					if (tripType == 0) {
						Request.startRequest(buildRoundParam(agent), ServiceMap.FLIGHT_ROUND_TTS_AV,
								mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
					}
					else {
						Request.startRequest(buildInterParam(agent), ServiceMap.FLIGHT_INTER_TTS_AV,
								mHandler, Request.RequestFeature.BLOCK, RequestFeature.CANCELABLE);
					}
				}
			}
			else {
				if (tripType == 0) {
					Request.startRequest(buildRoundParam(agent), ServiceMap.FLIGHT_ROUND_TTS_AV,
							mHandler, Request.RequestFeature.BLOCK, RequestFeature.CANCELABLE);
				}
				else {
					Request.startRequest(buildInterParam(agent), ServiceMap.FLIGHT_INTER_TTS_AV,
							mHandler, Request.RequestFeature.BLOCK, RequestFeature.CANCELABLE);
				}
			}
		}
		else if (!TextUtils.isEmpty(agent.phone)) {
			String msg = "";
            msg += String.format(getResources().getString(R.string.notice_phone_cont3),
                    agent.phone);
			if (!TextUtils.isEmpty(agent.serviceTime)) {
				msg += String.format(getResources().getString(R.string.notice_phone_cont1),
						agent.serviceTime);
			}

			msg += !TextUtils.isEmpty(agent.pay) ? String.format(
			        getResources().getString(R.string.notice_phone_cont2), agent.pay) : "";

            QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice_phone_title), msg,
					getString(R.string.callBtn), new OnClickListener() {
				        @Override
				        public void onClick(View v) {
					        // This uses the first entry of data.ginfos for the flight record,
					        // unlike contactAgent, which calls getFlightDetails.
					        PhoneValidator.getInstance().recordCall(data.ginfos.get(0).airCode, agent.phone,
					                data.ginfos.get(0).depDate,
					                DateTimeUtils.printCalendarByPattern(Calendar.getInstance(), "HH:mm:ss"),
					                agent.wrapperId);
					        processAgentPhoneCall(agent.phone);
				        }
			        }, getString(R.string.cancel), new OnClickListener() {
				        @Override
				        public void onClick(View v) {

				        }
			        }).show();
		}
		else {
			QDlgFragBuilder.createSingleButtonDialog(getContext(), getString(R.string.notice), getString(R.string.messagebox_comp_support), getString(R.string.closeBtn), new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).show();
		}
	}

	/**
	 * The object returned here is serialized into the login request by contactAgent. It must be
	 * one of the two quote parameter types cast there.
	 */
	public abstract BaseCommonParam buildCommonParam(FlightAgent agent);

	/**
	 * Called from onClick when the retry button is the click source.
	 */
	protected abstract void onRetry();

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		// Results other than RESULT_OK are ignored entirely, including the call to super.
		if (resCode == Activity.RESULT_OK) {
			switch (reqCode) {
			
			case 2:	// 登录后返回
				// A successful parse with code 0 opens FlightDetailActivity, storing the result
				// under "flightTTSAVResult". A non-zero code shows the server's message and
				// finishes the activity. The break inside the try skips the error toast below. An
				// empty jsonData or a parse exception falls through to the net_service_error
				// toast.
				String jsonData = data.getStringExtra("jsonData");

                if (!TextUtils.isEmpty(jsonData)) {
					try {
						FlightTTSAVResult result = JSON.parseObject(jsonData,
								FlightTTSAVResult.class);
						if (result.bstatus.code == 0) {
							Bundle b = new Bundle();
							b.putSerializable("flightTTSAVResult", result);
							qStartActivity(FlightDetailActivity.class, b);
						} else {
							showToast(getString(R.string.login_succ_but)
									+ result.bstatus.des);
							finish();
						}
						break;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				showToast(getString(R.string.net_service_error));
				break;

			default:
				break;
			}

			super.onActivityResult(reqCode, resCode, data);
		}
	}

	@Override
	public void onClick(View src) {
		super.onClick(src);
		// The comparison uses the injected retryButton field, so it works only after injection has
		// filled that field.
		if (src.equals(retryButton)) {
			onRetry();
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {

		// Keys are checked in a fixed order: single, round and international quotes, then the rule
		// message, and last the subclass list key. Only the first matching branch runs.
		super.onMsgSearchComplete(param);
		if (param.key == ServiceMap.FLIGHT_TTS_AV) {
			FlightTTSAVResult result = (FlightTTSAVResult) param.result;
			if (result.bstatus.code == 0) {
				Bundle b = new Bundle();
				// A new data object is created before conversion because fillInterResult writes
				// into result.data without creating it. markRoundPackage runs first, on this fresh
				// object.
				FlightInterTTSAVResult mInterResult = new FlightInterTTSAVResult();
				mInterResult.data = new FlightInterTTSAVData();
				markRoundPackage(mInterResult);
				fillInterResult(result, mInterResult);

				b.putSerializable("FlightInterTTSAVResult", mInterResult);
				qStartActivity(FlightOrderFillActivity.class,b);
			}
			else {
				qShowAlertMessage(R.string.notice, result.bstatus.des);
			}

		} else if (param.key == ServiceMap.FLIGHT_ROUND_TTS_AV) {

			FlightRoundTTSAVResult result = (FlightRoundTTSAVResult) param.result;

			if (result.bstatus.code == 0) {
				Bundle b = new Bundle();
				FlightInterTTSAVResult mInterResult = new FlightInterTTSAVResult();
				mInterResult.data = new FlightInterTTSAVData();
				markRoundPackage(mInterResult);
				fillInterResult(result, mInterResult);
				b.putSerializable("FlightInterTTSAVResult", mInterResult);
				qStartActivity(FlightOrderFillActivity.class, b);
			}
			else {
				// Unlike the single and international branches, a failed round-trip quote with an
				// empty message shows no alert.
				if (!TextUtils.isEmpty(result.bstatus.des)) {
					qShowAlertMessage(R.string.notice, param.result.bstatus.des);
				}
			}
		} else if (param.key == ServiceMap.FLIGHT_INTER_TTS_AV) {
			FlightInterTTSAVResult result = (FlightInterTTSAVResult) param.result;
			if (result.bstatus.code == 0) {
				Bundle b = new Bundle();
				markRoundPackage(result);
				// The international response is already the target type, so no conversion happens
				// here. Its detailprice is replaced with the normalized detailPrice from the
				// request that produced it.
				FlightInternationalTTSAVParam mTtsavParam = (FlightInternationalTTSAVParam) param.param;

				result.data.detailprice = TextUtil.normalizePrice(mTtsavParam.detailPrice);
				b.putSerializable("FlightInterTTSAVResult", result);
				qStartActivity(FlightOrderFillActivity.class, b);
			}
			else {
				qShowAlertMessage(R.string.notice, result.bstatus.des);
			}
		}
		else if (param.key == ServiceMap.FLIGHT_GET_OTA_TGQ_MSG) {
			FlightTgqInfoResult result = (FlightTgqInfoResult) param.result;
			// A response with no data leaves the dialog untouched.
			if (result != null && result.data != null) {
				showTgqInfo(result);
            }
		}
		else if (param.key == getServiceKey()) {
			switch (param.result.bstatus.code) {
			case 0:
				stateController.setState(1);
				break;
			default:
				stateController.setState(2);
				filterFailedText.setText(param.result.bstatus.des);
				break;
			}
		}
        // The timestamp is stored after every completed response of any key, including failed
        // ones.
        PreferenceUtils.putLong("datatime", new Date().getTime());
	}

	@Override
	public void onNetError(NetworkParam param, int type) {
		// A network failure on the list request shows the failed-network page (state 3) rather
		// than the base class handling. A failure on the rule request sends null to the dialog.
		// Every other key defers to super.
		if(param.key == getServiceKey()) {
			stateController.setState(3);
		}
		else if (param.key == ServiceMap.FLIGHT_GET_OTA_TGQ_MSG) {
			showTgqInfo(null);
		}
		else {
			super.onNetError(param, type);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The selected position goes into myBundle, not outState, and setContentView reads it back
		// from myBundle.
		myBundle.putInt("selectedAgentPos", this.selectedAgentPos);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void setContentView(int layoutResId) {
		// super.setContentView runs first. The restore, the page controller and the retry listener
		// all come after it, in that order. Any code touching stateController before this call
		// would meet null.
		super.setContentView(layoutResId);
		if(myBundle != null) {
			selectedAgentPos = myBundle.getInt("selectedAgentPos");
		}

		stateController = new PageStateController(this, containerLayout, loadingContainer, networkFailedView,filterFailedText, null);

		retryButton.setOnClickListener(new ActivityClickListener(this));
	}

}
