/*
 * Shows the booking agents offered for one codeshare flight in two tabs: tab 0 lists agents for
 * the flight as passed in, and tab 1 lists them for the same route and date under its main
 * carrier. A tab with no loaded result calls onRetry, which sends a detail request tagged 0 or 1.
 * onMsgSearchComplete then stores the reply in goResult or backResult by that tag and binds the
 * header and the adapter. Each tab keeps a cabin mode that chooses between the vendors and
 * seniorVendors lists, and every agent lookup on click reads the current tab's mode. Before any
 * agent action, a stored search timestamp is checked, and a stale list shows a refresh dialog
 * instead.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.BaseCommonParam;
import com.solronex.model.param.flight.FlightInternationalTTSAVParam;
import com.solronex.model.param.flight.FlightOwDetailParam;
import com.solronex.model.param.flight.FlightTTSAVParam;
import com.solronex.model.param.flight.FlightTgqInfoParam;
import com.solronex.model.response.flight.Flight;
import com.solronex.model.response.flight.FlightAgent;
import com.solronex.model.response.flight.FlightDetail;
import com.solronex.model.response.flight.FlightInfo;
import com.solronex.model.response.flight.FlightInterTTSAVResult;
import com.solronex.model.response.flight.FlightOwDetailResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.OnTabSelectedListener;
import com.solronex.view.TabCornerHost;
import com.solronex.view.TabItem;
import com.solronex.view.flight.FlightOtaInlandListHeaderView;
import com.solronex.view.flight.FlightOtaListHeaderView;
import com.solronex.flight.adapter.FlightOtaAgentAdapter;

import java.util.ArrayList;
import java.util.Date;

import qunar.lego.utils.DateTimeUtils;

/**
 * Uses the inherited myBundle, mHandler, stateController, mImageFetcher, agentDialog and
 * filterFailedText fields, and listens for its own tab changes.
 */
public class FlightShareOtaListActivity extends OtaListActivity implements OnTabSelectedListener {
	/**
	 * The tabs are added in onCreate with the two list ids as their ids, so onTabSelected receives
	 * those ids rather than positions.
	 */
	@ViewInject(id = R.id.tbv)
	private TabCornerHost tabBar;
	/**
	 * The list for tab 0. Both lists share one header view, created in onCreate.
	 */
	@ViewInject(id = R.id.lv_go)
	private ListView goListView;
	@ViewInject(id = R.id.lv_back)
	private ListView backListView;

	/**
	 * Rebuilt on every cabin switch and on each loaded result, not updated in place.
	 */
	private FlightOtaAgentAdapter goAdapter;
	private FlightOtaAgentAdapter backAdapter;
	/**
	 * The flight passed in. Until a result arrives, bindHeaderData falls back to its binfo
	 * (domestic) or its finfo list (international), and onRetry takes the main carrier from it.
	 */
	private Flight flight;
	/**
	 * The query for tab 0. isInter 0 selects every domestic branch in this class, and any other
	 * value selects the international ones.
	 */
	private FlightOwDetailParam owParam;
	/**
	 * The reply for tab 0, saved across recreation. A null value means showGoTab must load it.
	 */
	private FlightOwDetailResult goResult;
	private FlightOwDetailResult backResult;
	/**
	 * Index into the current tab's vendors or seniorVendors list, set by parseSelectedPos and
	 * onItemClick. The booking button in the agent dialog reuses it, and buildCommonParam sends it
	 * as feedLog.
	 */
	private int selectedPos;
	// 0: 全部舱位, 1: 高舱
	private int goCabinMode = 0;
	/**
	 * Like goCabinMode, but for tab 1. Neither mode is saved, so both start at 0 after recreation.
	 */
	private int backCabinMode;
	/**
	 * Only the international branch of buildCommonParam sets this: true when the leg has two
	 * segments, false otherwise. markRoundPackage reads it, so buildCommonParam must run for the chosen agent
	 * first.
	 */
	private boolean isRoundTrip = false;
	/**
	 * 0 for the share tab and 1 for the main tab. getFlightDetails, onRetry, bindHeaderData,
	 * updateCabinAdapter and the click handlers all branch on it.
	 */
	private int tabIndex;

	/**
	 * onCreate inflates only one of these two header views, chosen by isInter; the other stays
	 * null.
	 */
	private FlightOtaInlandListHeaderView inlandHeaderView;
	private FlightOtaListHeaderView interHeaderView;
	private View cabinLayout;
	private Button allCabinBtn;
	private LinearLayout firstClassCabinBtn;
	private TextView firstClassCabinTv, cabinOverflowTv;
	/**
	 * Passed to each adapter. It is an ActivityClickListener for domestic queries and null
	 * otherwise.
	 */
	private ActivityClickListener clickListener;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes into the inherited myBundle, not into outState. onCreate reads the same keys back
		// from myBundle.
		myBundle.putSerializable("flight", flight);
		myBundle.putSerializable("flightOwDetailParam", owParam);
		int index = tabBar.getCurrentIndex();
		myBundle.putInt("index", index);
		myBundle.putInt("selectedAgentPos", selectedPos);
		myBundle.putSerializable("flightOwDetailResult", goResult);
		myBundle.putSerializable("flightOwDetailResult2", backResult);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected final ServiceMap getServiceKey() {
		// A domestic query (isInter 0) uses the domestic detail service; every other value uses
		// the international one.
		return owParam.isInter == 0 ? ServiceMap.FLIGHT_OW_DETAIL : ServiceMap.FLIGHT_INTER_OW_DETAIL;
	}

	@Override
	protected final ArrayList<FlightDetail> getFlightDetails(FlightTTSAVParam tsParam) {
		// The argument is ignored, and the details come from whichever tab is current, so that
		// tab's result must be loaded. Both branches of buildCommonParam depend on this.
		return tabIndex == 0 ? goResult.data.finfos : backResult.data.finfos;
	}

	@Override
	public final void onTabSelected(View view, int index) {
		// The cases are the list ids each TabItem was created with, not tab positions.
		switch (index) {
		case R.id.lv_go:
			showGoTab();
			break;
		case R.id.lv_back:
			showBackTab();
			break;
		}
	}

	@Override
	public final void onAgentChosen(FlightAgent agent) {
		// buildCommonParam returns a FlightTTSAVParam only for domestic queries, so this
		// instanceof test repeats the isInter split.
		BaseCommonParam param = buildCommonParam(agent);

		if (param instanceof FlightTTSAVParam) {
			// Both requests block the screen and can be cancelled, and the reply goes to mHandler.
			Request.startRequest((FlightTTSAVParam) param, ServiceMap.FLIGHT_TTS_AV, mHandler, Request.RequestFeature.BLOCK,
					Request.RequestFeature.CANCELABLE);
		} else {
			Request.startRequest((FlightInternationalTTSAVParam) param, ServiceMap.FLIGHT_INTER_TTS_AV, mHandler,
					Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
		}
	}

	/**
	 * Tags the TTS_AV reply before the base class handles it. localFlightType ends up equal to
	 * isInter in every branch (isInter 2 gives 2), and localOrderType is 3 for a two-segment leg
	 * and 0 otherwise.
	 */
	@Override
	protected final void markRoundPackage(FlightInterTTSAVResult tsResult) {
		tsResult.data.isLocalCodeShare = true;
		if (owParam.isInter == 0) {
			tsResult.data.localFlightType = 0;
		} else if (owParam.isInter == 1) {
			tsResult.data.localFlightType = 1;
		} else {
			tsResult.data.localFlightType = owParam.isInter;
		}

		// Within this class, only the international branch of buildCommonParam sets isRoundTrip,
		// so for domestic queries it stays false.
		if (!isRoundTrip) {
			tsResult.data.localOrderType = 0;
		} else {
			tsResult.data.localOrderType = 3;
		}

		super.markRoundPackage(tsResult);
	}

	/**
	 * Builds the TTS_AV request for the chosen agent from the current tab's flight details plus
	 * the agent's own fields.
	 */
	@Override
	public final BaseCommonParam buildCommonParam(FlightAgent agent) {

		// Screen size is sent as imgsize in the form "width,height"; for example, a 1080 by 1920
		// display gives "1080,1920".
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		if (owParam.isInter == 0) {

			FlightTTSAVParam param = new FlightTTSAVParam();

			param.ttsSource = "single";
			param.uname = UserSession.getInstance().getUserName();

			// Domestic requests describe only the first segment, so the details list must not be
			// empty.
			ArrayList<FlightDetail> details = getFlightDetails(param);
			param.depcode = details.get(0).depCode;
			param.depTime = details.get(0).depTime;
			param.depTerminal = details.get(0).depTerminal;
			param.arrcode = details.get(0).arrCode;
			param.arrTime = details.get(0).arrTime;
			param.arrTerminal = details.get(0).arrTerminal;
			param.airShortName = details.get(0).shortName;
			param.airline = details.get(0).airCode;
			param.fcode = details.get(0).shortCarrier;
			param.date = details.get(0).depDate;
			// The main carrier fields are set only when codeShare is 1; otherwise codeShare keeps
			// the param's default.
			if (details.get(0).codeShare == 1) {
				param.codeShare = true;
				param.shareAirLine = details.get(0).mainCarrier;
				param.shareAirShortName = details.get(0).mainCarrierShortName;
			}
			param.planetype = details.get(0).planeFullType;
			param.correct = details.get(0).correct;
			param.meal = details.get(0).meal;
			param.cabin = agent.cabin;
			param.domain = agent.domain;
			param.platform = "1";
			param.wrapperId = agent.wrapperId;

			param.providerName = agent.name;
			param.providerTelephone = agent.phone;
			param.providerLogo = agent.logo;
			param.detailPrice = agent.price;
			param.imgsize = metrics.widthPixels + "," + metrics.heightPixels;
			// selectedPos is sent as a decimal string; for example, position 3 gives "3".
			param.feedLog = selectedPos + "";
			param.tag = agent.tag;
			param.it = agent.it;

			return param;
		} else {
			FlightInternationalTTSAVParam param = new FlightInternationalTTSAVParam();
			param.uname = UserSession.getInstance().getUserName();

			param.flightType = "1";
			// Passing null works because getFlightDetails ignores its argument, and the whole
			// segment list is sent.
			param.goFInfo = getFlightDetails(null);

			// With two segments, departure comes from the first and arrival from the second, so A
			// to B then B to C gives A to C. Any other count uses only the first segment's ends.
			if (param.goFInfo.size() == 2) {
				param.depCity = param.goFInfo.get(0).depCity;
				param.arrCity = param.goFInfo.get(1).arrCity;
				isRoundTrip = true;
			} else {
				param.depCity = param.goFInfo.get(0).depCity;
				param.arrCity = param.goFInfo.get(0).arrCity;
				isRoundTrip = false;
			}
			param.isFtf = agent.isFtf;
			param.isRtf = agent.isRtf;
			param.wrapperId = agent.wrapperId;
			param.domain = agent.domain;
			param.providerName = agent.name;
			param.providerTelephone = agent.phone;
			param.providerLogo = agent.logo;
			param.detailPrice = agent.price;
			param.imgsize = metrics.widthPixels + "," + metrics.heightPixels;
			param.feedLog = selectedPos + "";
			param.cabin = agent.cabin;
			param.tax = agent.tax;
			param.ttsSource = "single";

			return param;
		}

	}

	@Override
	protected final void onRetry() {
		// The reply handler later sets state 1 on success or state 2 on failure.
		stateController.setState(5);

		if (tabIndex == 1) {// 加载主航
			// The main-tab query copies route, date, price, search id and feed log from the share
			// query and replaces only airCode, with the main carrier. Other fields keep their
			// defaults.
			FlightOwDetailParam owParamMain = new FlightOwDetailParam();
			owParamMain.arrCity = owParam.arrCity;
			owParamMain.depCity = owParam.depCity;
			owParamMain.goDate = owParam.goDate;
			owParamMain.minPrice = owParam.minPrice;
			owParamMain.searchId = owParam.searchId;
			owParamMain.feedLog = owParam.feedLog;

			// The main carrier comes from binfo for domestic flights and from the first finfo
			// segment otherwise. onCreate checks the same sources before hiding the tab bar.
			if (owParam.isInter == 0) {
				owParamMain.airCode = flight.binfo.mainCarrier;
				Request.startRequest(owParamMain, 1, ServiceMap.FLIGHT_OW_DETAIL, mHandler);
			} else {
				owParamMain.airCode = flight.finfo.get(0).mainCarrier;
				Request.startRequest(owParamMain, 1, ServiceMap.FLIGHT_INTER_OW_DETAIL, mHandler);
			}
		} else if (tabIndex == 0) {// 重连
			// Tab 0 resends the original query unchanged.
			if (owParam.isInter == 0) {
				Request.startRequest(owParam, 0, ServiceMap.FLIGHT_OW_DETAIL, mHandler);
			} else {
				Request.startRequest(owParam, 0, ServiceMap.FLIGHT_INTER_OW_DETAIL, mHandler);
			}
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		if (view.getId() == R.id.ota_list_left) {
			// -1 means the list is stale and a refresh dialog is already showing.
			int agentPos = parseSelectedPos(view);

			if (agentPos == -1)
				return;

			FlightAgent agent = null;
			FlightDetail finfo = null;

			// The agent comes from the list that the current tab's cabin mode shows, so positions
			// match the rows on screen.
			if (tabIndex == 0) {
				if (goCabinMode == 0) {
					agent = goResult.data.vendors.get(agentPos);
				} else {
					agent = goResult.data.seniorVendors.get(agentPos);
				}
				// The first segment supplies the flight number, date, time and airports.
				finfo = goResult.data.finfos.get(0);
			} else if (tabIndex == 1) {
				if (backCabinMode == 0) {
					agent = backResult.data.vendors.get(agentPos);
				} else {
					agent = backResult.data.seniorVendors.get(agentPos);
				}
				finfo = backResult.data.finfos.get(0);
			}

			FlightTgqInfoParam param = new FlightTgqInfoParam();
			param.wrapperId = agent.wrapperId;
			param.domain = agent.domain;
			param.flightNo = finfo.airCode;
			param.depDate = finfo.depDate;
			param.depTime = finfo.depTime;
			param.policyId = agent.policyId;
			param.adultCabin = agent.cabin;
			param.deptAirport = finfo.depCode;
			param.arrAirport = finfo.arrCode;
			param.maxSellPrice = agent.maxSellPrice;
			param.minSellPrice = agent.minSellPrice;
			param.printPrice = agent.printPrice;
			param.discount = agent.discountStr;
			param.tag = agent.tag;

			Request.startRequest(param, ServiceMap.FLIGHT_GET_OTA_TGQ_MSG, mHandler, Request.RequestFeature.ADD_CANCELSAMET);

			// The dialog opens while the request is still pending; the request's reply goes to
			// mHandler.
			showAgentDialog(agent, mImageFetcher, new ActivityClickListener(this));
		} else if (view.getId() == R.id.ota_list_right) {
			int agentPos = parseSelectedPos(view);

			if (agentPos == -1)
				return;

			if (tabIndex == 0) {
				FlightAgent agent;

				if (goCabinMode == 0) {
					agent = goResult.data.vendors.get(agentPos);
				} else {
					agent = goResult.data.seniorVendors.get(agentPos);
				}
				// canLogin comes from the same tab's result.
				contactAgent(goResult.data.canLogin, agent);
			} else if (tabIndex == 1) {
				FlightAgent agent;

				if (backCabinMode == 0) {
					agent = backResult.data.vendors.get(agentPos);
				} else {
					agent = backResult.data.seniorVendors.get(agentPos);
				}
				contactAgent(backResult.data.canLogin, agent);
			}
		} else if (view.getId() == R.id.flight_ticket_booking_new) {
			// Reuses selectedPos, set when the left button opened the dialog; this button is not
			// read for a position.
			if (agentDialog != null)
				agentDialog.dismiss();
			if (tabIndex == 0) {
				FlightAgent agent;

				if (goCabinMode == 0) {
					agent = goResult.data.vendors.get(selectedPos);
				} else {
					agent = goResult.data.seniorVendors.get(selectedPos);
				}
				contactAgent(goResult.data.canLogin, agent);
			} else if (tabIndex == 1) {
				FlightAgent agent;

				if (backCabinMode == 0) {
					agent = backResult.data.vendors.get(selectedPos);
				} else {
					agent = backResult.data.seniorVendors.get(selectedPos);
				}
				contactAgent(backResult.data.canLogin, agent);
			}
		} else if (view.equals(allCabinBtn)) {
			if (tabIndex == 0) {
				if (goCabinMode == 0)
					return;
				if (goResult != null && !QArrays.isEmptyCollection(goResult.data.vendors)) {
					if (goResult.data.isHasFlagSeniorCabin == 3
							&& PreferenceUtils.getBoolean("cabin_guide_page_isvisibility", true)) {
						showTipView(R.layout.flight_ota_cabin_guide);
						PreferenceUtils.putBoolean("cabin_guide_page_isvisibility", false);
					}
					goCabinMode = 0;
				} else {
					return;
				}
			} else {
				if (backCabinMode == 0)
					return;
				if (backResult != null && !QArrays.isEmptyCollection(backResult.data.vendors)) {
					if (backResult.data.isHasFlagSeniorCabin == 3
							&& PreferenceUtils.getBoolean("cabin_guide_page_isvisibility", true)) {
						showTipView(R.layout.flight_ota_cabin_guide);
						PreferenceUtils.putBoolean("cabin_guide_page_isvisibility", false);
					}
					backCabinMode = 0;
				} else {
					return;
				}
			}
			// Reached only after a mode actually changed, so the adapter is rebuilt only then.
			updateCabinAdapter();
		} else if (view.equals(firstClassCabinBtn)) {
			// Switching to senior cabins needs a non-empty seniorVendors list. The tab 1 branch
			// states the same test in negated form.
			if (tabIndex == 0) {
				if (goCabinMode != 1 && goResult != null && !QArrays.isEmptyCollection(goResult.data.seniorVendors)) {
					goCabinMode = 1;
					if (goResult.data.isHasFlagSeniorCabin == 3
							&& PreferenceUtils.getBoolean("cabin_guide_page_isvisibility", true)) {
						showTipView(R.layout.flight_ota_cabin_guide);
						PreferenceUtils.putBoolean("cabin_guide_page_isvisibility", false);
					}
				} else {
					return;
				}
			} else {
				if (backCabinMode == 1 || backResult == null || QArrays.isEmptyCollection(backResult.data.seniorVendors)) {
					return;
				} else {
					backCabinMode = 1;
					if (backResult.data.isHasFlagSeniorCabin == 3
							&& PreferenceUtils.getBoolean("cabin_guide_page_isvisibility", true)) {
						showTipView(R.layout.flight_ota_cabin_guide);
						PreferenceUtils.putBoolean("cabin_guide_page_isvisibility", false);
					}
				}
			}
			updateCabinAdapter();
		}
	}

	/**
	 * 通过View解析出当前用户选择的代理商的Index
	 * 
	 * @return 如果今天开始有刷新了，就返回-1，否则返回用户选中的position
	 */
	private int parseSelectedPos(View view) {
		// isRefersh receives the time of the last successful search, or 0 if none was stored. When
		// it returns true, no position is taken and selectedPos keeps its old value.
		if (DateTimeUtils.isRefersh(PreferenceUtils.getLong("datatime", 0L))) {
			QDlgFragBuilder.createSingleButtonDialog(getContext(), getString(R.string.notice),
					getString(R.string.alertdialog_refersh_msg), getString(R.string.sure), new RefreshSureListener(this)).show();

			return -1;
		}
		// The row view's tag must hold the position as decimal text, so "2" gives 2. A null tag or
		// non-numeric text throws.
		selectedPos = Integer.valueOf(view.getTag().toString());
		return selectedPos;
	}

	/**
	 * Styles the shared cabin buttons for the current tab's mode and sets a fresh adapter on that
	 * tab's list.
	 */
	private void updateCabinAdapter() {
		if (tabIndex == 0) {
			if (goCabinMode == 0) {
				// Mode 0 shows the left button pressed with text 0xFF27AAAF and the right button
				// normal with text 0xFF333333; mode 1 swaps the two.
				allCabinBtn.setTextColor(0xFF27AAAF);
				allCabinBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.flight_cabin_left_press));
				firstClassCabinBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.flight_cabin_right_normal));
				firstClassCabinTv.setTextColor(0xFF333333);
				goAdapter = new FlightOtaAgentAdapter(this, goResult.data.vendors, mImageFetcher, owParam.isInter, clickListener);
			} else if (goCabinMode == 1) {
				allCabinBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.flight_cabin_left_normal));
				firstClassCabinBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.flight_cabin_right_press));
				allCabinBtn.setTextColor(0xFF333333);
				firstClassCabinTv.setTextColor(0xFF27AAAF);
				goAdapter = new FlightOtaAgentAdapter(this, goResult.data.seniorVendors, mImageFetcher, owParam.isInter, clickListener);
			}
			// Only the current tab's list is touched; the other list keeps its adapter.
			goListView.setAdapter(goAdapter);
		} else {
			if (backCabinMode == 0) {
				allCabinBtn.setTextColor(0xFF27AAAF);
				allCabinBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.flight_cabin_left_press));
				firstClassCabinBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.flight_cabin_right_normal));
				firstClassCabinTv.setTextColor(0xFF333333);
				backAdapter = new FlightOtaAgentAdapter(this, backResult.data.vendors, mImageFetcher, owParam.isInter, clickListener);
			} else if (backCabinMode == 1) {
				allCabinBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.flight_cabin_left_normal));
				firstClassCabinBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.flight_cabin_right_press));
				allCabinBtn.setTextColor(0xFF333333);
				firstClassCabinTv.setTextColor(0xFF27AAAF);
				backAdapter = new FlightOtaAgentAdapter(this, backResult.data.seniorVendors, mImageFetcher, owParam.isInter, clickListener);
			}
			backListView.setAdapter(backAdapter);
		}
	}

	/**
	 * Fills whichever header view was inflated with the current tab's segments. Before that tab's
	 * result has segments, it falls back to the flight passed in.
	 */
	private void bindHeaderData() {
		ArrayList<FlightInfo> list = new ArrayList<FlightInfo>(2);
		if (tabIndex == 0) {
			if (goResult != null && !QArrays.isEmptyCollection(goResult.data.finfos)) {
				list.addAll(goResult.data.finfos);
			} else {
				if (owParam.isInter == 0) {
					list.add(flight.binfo);
				} else {
					list.addAll(flight.finfo);
				}
			}
		} else {
			if (backResult != null && !QArrays.isEmptyCollection(backResult.data.finfos)) {
				list.addAll(backResult.data.finfos);
			} else {
				if (owParam.isInter == 0) {
					list.add(flight.binfo);
				} else {
					list.addAll(flight.finfo);
				}
			}
		}
		// Only isInter 0 uses the inland header. Every other value uses the international one.
		if (owParam.isInter != 0) {
			interHeaderView.setViewData(list);
		} else {
			inlandHeaderView.setViewData(list);
			inlandHeaderView.hideCodeShareLabels();
		}

	}

	/**
	 * Shows tab 0 from its stored result, or loads it when there is none.
	 */
	private void showGoTab() {
		tabIndex = 0;
		// With no result or no data yet, onRetry loads this tab. It reads tabIndex, so the assignment above
		// must come first.
		if (goResult == null || goResult.data == null) {
			onRetry();
		} else {
			// Cached data needs no request, so state 1 is set at once.
			stateController.setState(1);
			bindHeaderData();
			// Only the senior list decides here. An empty list hides the cabin switch and shows
			// all vendors; otherwise updateCabinAdapter picks the list by the tab's current mode.
			if (goResult.data == null || QArrays.isEmptyCollection(goResult.data.seniorVendors)) {
				// 没有高舱
				goAdapter = new FlightOtaAgentAdapter(this, goResult.data.vendors, mImageFetcher, owParam.isInter, clickListener);
				goListView.setAdapter(goAdapter);
				cabinLayout.setVisibility(View.GONE);
			} else {
				cabinLayout.setVisibility(View.VISIBLE);
				// The overflow text shows for flags 2 and 3.
				if (goResult.data.isHasFlagSeniorCabin == 2
						|| goResult.data.isHasFlagSeniorCabin == 3) {
					cabinOverflowTv.setVisibility(View.VISIBLE);
				} else {
					cabinOverflowTv.setVisibility(View.GONE);
				}
				updateCabinAdapter();
			}
		}
	}

	/**
	 * Same steps as showGoTab, but for tab 1.
	 */
	private void showBackTab() {
		tabIndex = 1;
		if (backResult == null || backResult.data == null) {
			onRetry();
		} else {
			stateController.setState(1);
			bindHeaderData();
			if (backResult.data == null || QArrays.isEmptyCollection(backResult.data.seniorVendors)) {
				// 本次查询无高舱返回
				backAdapter = new FlightOtaAgentAdapter(this, backResult.data.vendors, mImageFetcher, owParam.isInter, clickListener);
				backListView.setAdapter(backAdapter);
				cabinLayout.setVisibility(View.GONE);
			} else {
				cabinLayout.setVisibility(View.VISIBLE);
				// Here only flag 2 shows the overflow text, matching the tab 1 branch of
				// onMsgSearchComplete.
				if (backResult.data.isHasFlagSeniorCabin == 2) {
					cabinOverflowTv.setVisibility(View.VISIBLE);
				} else {
					cabinOverflowTv.setVisibility(View.GONE);
				}
				updateCabinAdapter();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.flight_share_ota_list);
		setTitleBar("选择机票代理商", true);

		mImageFetcher = ImageFetcherFactory.ImageLoaderFactory.create(this, 30, 0);

		tabBar.setBodyLayoutId(R.id.ll_container);
		tabBar.setSelectedListener(this);

		tabBar.addTab(new TabItem("共享航班", "share", R.id.lv_go));
		tabBar.addTab(new TabItem("主飞航班", "main", R.id.lv_back));
		goListView.setOnItemClickListener(this);
		backListView.setOnItemClickListener(this);

		// myBundle is read with the keys that onSaveInstanceState writes.
		if (myBundle != null) {
			flight = (Flight) myBundle.getSerializable("flight");
			owParam = (FlightOwDetailParam) myBundle.getSerializable("flightOwDetailParam");
			goResult = (FlightOwDetailResult) myBundle.getSerializable("flightOwDetailResult");
			backResult = (FlightOwDetailResult) myBundle.getSerializable("flightOwDetailResult2");
			tabIndex = myBundle.getInt("index");
			selectedPos = myBundle.getInt("selectedAgentPos");
		}

		// Without a query nothing can be loaded, so the screen closes.
		if (owParam == null) {
			finish();
		} else {
			// 初始化headerView
			if (owParam.isInter == 0) {
				clickListener = new ActivityClickListener(this);
			} else {
				clickListener = null;
			}
			View headerView;
			if (owParam.isInter == 0) {
				headerView = getLayoutInflater().inflate(R.layout.flight_ota_inland_list_header, null);
				inlandHeaderView = (FlightOtaInlandListHeaderView) headerView.findViewById(R.id.flight_ota_go_view);
			} else {
				headerView = getLayoutInflater().inflate(R.layout.flight_ota_list_header, null);
				interHeaderView = (FlightOtaListHeaderView) headerView.findViewById(R.id.flight_ota_go_view);
			}

			// The same header instance is added to both lists before any adapter is set. The cabin
			// views found below are looked up once and shared by both tabs, which is why
			// updateCabinAdapter restyles them on each switch.
			goListView.addHeaderView(headerView);
			backListView.addHeaderView(headerView);

			cabinLayout = headerView.findViewById(R.id.cabin_select_layout);
			allCabinBtn = (Button) headerView.findViewById(R.id.all_cabin_btn);
			firstClassCabinBtn = (LinearLayout) headerView.findViewById(R.id.first_class_cabin_btn);
			cabinOverflowTv = (TextView) headerView.findViewById(R.id.flight_cabin_overflow);
			firstClassCabinTv = (TextView) headerView.findViewById(R.id.first_class_cabin_tv);

			// The tab bar is set first so it matches the tab shown below.
			tabBar.setCurrentIndex(tabIndex);

			if (tabIndex == 0) {
				showGoTab();
			} else if (tabIndex == 1) {
				showBackTab();
			}

			// 如果goResult为空，且mainCarrier为空的话隐藏tab栏
			if (goResult == null) {
				// Without a main carrier there is nothing to load for tab 1, so only the share tab
				// stays reachable.
				if (owParam.isInter == 0) {
					if (TextUtils.isEmpty(flight.binfo.mainCarrier)) {
						tabBar.setVisibility(View.GONE);
					}
				} else {
					if (TextUtils.isEmpty(flight.finfo.get(0).mainCarrier)) {
						tabBar.setVisibility(View.GONE);
					}
				}
			}
			// The cabin button listeners are attached last; showGoTab above only styles the
			// buttons.
			allCabinBtn.setOnClickListener(new ActivityClickListener(this));
			firstClassCabinBtn.setOnClickListener(new ActivityClickListener(this));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (DateTimeUtils.isRefersh(PreferenceUtils.getLong("datatime", 0L))) {
			QDlgFragBuilder.createSingleButtonDialog(getContext(), getString(R.string.notice),
					getString(R.string.alertdialog_refersh_msg), getString(R.string.sure), new RefreshRetryListener(this)).show();
		} else {
			Object item = parent.getAdapter().getItem(position);

			// Rows that are not agents, such as the header, forward the click to the row view's
			// own click handling.
			if (!(item instanceof FlightAgent)) {
				view.performClick();
				return;
			}

			// The row id, not the position, is used as the index, because position counts the
			// header row: the first agent is at position 1.
			selectedPos = (int) id;

			// Here the clicked list, not tabIndex, picks the result.
			if (parent.equals(goListView)) {
				FlightAgent agent = goCabinMode == 0 ? goResult.data.vendors.get(selectedPos) : goResult.data.seniorVendors
						.get(selectedPos);
				contactAgent(goResult.data.canLogin, agent);
			} else if (parent.equals(backListView)) {
				FlightAgent agent = backCabinMode == 0 ? backResult.data.vendors.get(selectedPos) : backResult.data.seniorVendors
						.get(selectedPos);
				contactAgent(backResult.data.canLogin, agent);
			}
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);

		switch ((ServiceMap) param.key) {
		case FLIGHT_OW_DETAIL:
		case FLIGHT_INTER_OW_DETAIL:
			if ((Integer) param.ext == 0) {
				goResult = (FlightOwDetailResult) param.result;
				// A non-zero status shows its description in the failure state. break leaves the
				// switch, so the default branch does not store the timestamp.
				if (goResult.bstatus.code != 0) {
					stateController.setState(2);
					filterFailedText.setText(goResult.bstatus.des);
					break;
				}

				// A reply needs both vendors and segments, otherwise the failure text is shown.
				// goResult has already been replaced by this reply.
				if (goResult == null || goResult.data == null || QArrays.isEmptyCollection(goResult.data.vendors)
						|| QArrays.isEmptyCollection(goResult.data.finfos)) {
					stateController.setState(2);
					filterFailedText.setText("没有搜索到航班数据");
					break;
				}

				// A fresh reply always starts in mode 0, with all vendors listed and the
				// all-cabins button pressed.
				if (QArrays.isEmptyCollection(goResult.data.seniorVendors)) {
					// 本次查询无高舱返回
					cabinLayout.setVisibility(View.GONE);
				} else {
					cabinLayout.setVisibility(View.VISIBLE);
					if (goResult.data.isHasFlagSeniorCabin == 2
							|| goResult.data.isHasFlagSeniorCabin == 3) {
						cabinOverflowTv.setVisibility(View.VISIBLE);
					} else {
						cabinOverflowTv.setVisibility(View.GONE);
					}
					allCabinBtn.setTextColor(0xFF27AAAF);
					allCabinBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.flight_cabin_left_press));
					firstClassCabinBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.flight_cabin_right_normal));
					firstClassCabinTv.setTextColor(0xFF333333);
					goCabinMode = 0;
				}

				goAdapter = new FlightOtaAgentAdapter(this, goResult.data.vendors, mImageFetcher, owParam.isInter, clickListener);
				goListView.setAdapter(goAdapter);

				// bindHeaderData picks the result by tabIndex, not by ext.
				bindHeaderData();
				stateController.setState(1);
			} else {
				backResult = (FlightOwDetailResult) param.result;

				if (backResult.bstatus.code != 0) {
					stateController.setState(2);
					filterFailedText.setText(backResult.bstatus.des);
					break;
				}

				if (backResult == null || backResult.data == null || QArrays.isEmptyCollection(backResult.data.vendors)
						|| QArrays.isEmptyCollection(backResult.data.finfos)) {
					stateController.setState(2);
					filterFailedText.setText("没有搜索到航班数据");
					break;
				}

				if (QArrays.isEmptyCollection(backResult.data.seniorVendors)) {
					// 本次查询无高舱返回
					cabinLayout.setVisibility(View.GONE);
				} else {
					if (backResult.data.isHasFlagSeniorCabin == 2) {
						cabinOverflowTv.setVisibility(View.VISIBLE);
					} else
						cabinOverflowTv.setVisibility(View.GONE);
					cabinLayout.setVisibility(View.VISIBLE);
					allCabinBtn.setTextColor(0xFF27AAAF);
					allCabinBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.flight_cabin_left_press));
					firstClassCabinBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.flight_cabin_right_normal));
					firstClassCabinTv.setTextColor(0xFF333333);
					backCabinMode = 0;
				}

				backAdapter = new FlightOtaAgentAdapter(this, backResult.data.vendors, mImageFetcher, owParam.isInter, clickListener);
				backListView.setAdapter(backAdapter);

				bindHeaderData();
				stateController.setState(1);
			}

			// 中航与国际的引导页相同
			if (PreferenceUtils.getBoolean("ota_guide_page_isvisibility", true)) {
				showTipView(R.layout.flight_ota_list_guide);
				PreferenceUtils.putBoolean("ota_guide_page_isvisibility", false);
			}
		// The detail cases fall through to here after a successful load, so the time of each
		// successful detail search, and of any other completed search, is stored as datatime.
		// parseSelectedPos and onItemClick check that value.
		default:
			PreferenceUtils.putLong("datatime", new Date().getTime());
			break;
		}
	}

}
