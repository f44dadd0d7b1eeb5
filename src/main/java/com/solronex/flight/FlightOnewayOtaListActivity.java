/*
 * Shows the ticket agents offering one flight, with a list header that summarizes the flight
 * segments and, when first-class agents exist, a toggle between the all-cabin and first-class
 * agent lists. The flight, request param and any cached result come in through myBundle. Without a
 * result, onRetry asks for the domestic or international detail by isInter, and
 * onMsgSearchComplete stores the reply and rebinds through bindData. Row and dialog taps turn
 * selectedAgentPos into an agent from vendors or seniorVendors according to cabinType. They then
 * fetch that agent's TGQ message, contact the agent, or go through buildCommonParam to a TTS_AV
 * request. The "datatime" preference records when the last reply arrived, and row actions are
 * refused with an alert once DateTimeUtils.isRefersh judges it too old.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.adapter.FlightOtaAgentAdapter;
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
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.flight.FlightOtaInlandListHeaderView;
import com.solronex.view.flight.FlightOtaListHeaderView;

import java.util.ArrayList;
import java.util.Date;

import qunar.lego.utils.DateTimeUtils;

public class FlightOnewayOtaListActivity extends com.solronex.flight.OtaListActivity {

    /**
     * Server reply for this flight; every agent lookup indexes data.vendors or data.seniorVendors
     * with selectedAgentPos, so it must be non-null before any row action runs.
     */
    FlightOwDetailResult detailResult;
    private FlightOwDetailParam detailParam;
    private Flight flight;
    private FlightOtaListHeaderView listHeaderView;
    private FlightOtaInlandListHeaderView inlandListHeaderView;
    /**
     * Also decides which agent list selectedAgentPos points into; bindData sets it to 1 by itself
     * when the vendors list is empty.
     */
    private int cabinType = 0; // 0:所有舱，1:头等舱
    private Button allCabinButton;
    private LinearLayout firstClassCabinButton;
    private TextView cabinOverflowText;
    private TextView firstClassCabinText;
    private FlightOtaAgentAdapter vendorAdapter;
    /**
     * Set to true in buildCommonParam when the international detail has two segments, and read by
     * markRoundPackage to choose localOrderType.
     */
    private boolean roundTrip = false;// 是否往返
    private View cabinSelectLayout;
    /**
     * Only created for domestic flights (isInter == 0); for any other value the adapters receive
     * null here.
     */
    private ActivityClickListener clickListener;
    /**
     * Filled from the layout through the ViewInject annotation rather than by findViewById in
     * onCreate.
     */
    @ViewInject(id = R.id.lltabBody)
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_oneway_ota_list);
        setTitleBar("选择机票代理商", true);
        // One fetcher is shared by every adapter built here and by the agent dialog.
        mImageFetcher = ImageFetcherFactory.create(this,
                30, 0);
        if (myBundle != null) {
            flight = (Flight) myBundle.getSerializable("flight");
            detailParam = (FlightOwDetailParam) myBundle.getSerializable("flightOwDetailParam");
            detailResult = (FlightOwDetailResult) myBundle.getSerializable("flightOwDetailResult");
        }
        // Without the param there is no way to choose the service or the header layout, so the
        // screen closes before inflating anything.
        if (detailParam == null) {
            finish();
            return;
        }
        if (detailParam.isInter == 0) {
            clickListener = new ActivityClickListener(this);
        }
        View view;
        // isInter 0 selects the domestic header; any other value selects the international one,
        // and only the matching header field is set.
        if (detailParam.isInter == 0) {
            view = getLayoutInflater().inflate(R.layout.flight_ota_inland_list_header, null);
            inlandListHeaderView = (FlightOtaInlandListHeaderView) view.findViewById(R.id.flight_ota_go_view);
        } else {
            view = getLayoutInflater().inflate(R.layout.flight_ota_list_header, null);
            listHeaderView = (FlightOtaListHeaderView) view.findViewById(R.id.flight_ota_go_view);
        }
        // The header becomes item 0 of the list, so item clicks on it yield a non-agent object,
        // which onItemClick turns into a performClick instead of an agent lookup.
        listView.addHeaderView(view);
        cabinSelectLayout = view.findViewById(R.id.cabin_select_layout);
        allCabinButton = (Button) view.findViewById(R.id.all_cabin_btn);
        firstClassCabinButton = (LinearLayout) view.findViewById(R.id.first_class_cabin_btn);
        cabinOverflowText = (TextView) view.findViewById(R.id.flight_cabin_overflow);
        firstClassCabinText = (TextView) view.findViewById(R.id.first_class_cabin_tv);
        // Runs before any reply, so a fresh screen can already fill the header from the passed-in
        // flight.
        bindData();
        // A cached result (for example restored after recreation) goes straight to state 1 and
        // skips the network request.
        if (detailResult == null) {
            onRetry();
        } else {
            stateController.setState(1);
        }
        // Each button gets its own listener, and onClick tells them apart by comparing the view
        // with the stored button fields.
        allCabinButton.setOnClickListener(new ActivityClickListener(this));
        firstClassCabinButton.setOnClickListener(new ActivityClickListener(this));
    }

    @Override
    public void onMsgSearchComplete(NetworkParam key) {
        super.onMsgSearchComplete(key);
        switch ((ServiceMap) key.key) {
            case FLIGHT_OW_DETAIL:
            case FLIGHT_INTER_OW_DETAIL:
                detailResult = (FlightOwDetailResult) key.result;
                // Only code 0 is handled; any other status leaves the current screen unchanged,
                // though the timestamp below is still written.
                switch (detailResult.bstatus.code) {
                    case 0:
                        // The guide overlay appears only once: the flag defaults to true and is
                        // cleared right after the first display.
                        if (PreferenceUtils.getBoolean("ota_guide_page_isvisibility", true)) {
                            showTipView(R.layout.flight_ota_list_guide);
                            PreferenceUtils.putBoolean("ota_guide_page_isvisibility", false);
                        }
                        // A successful status with no data still counts as a failure and switches
                        // to state 2 with the load-failed text.
                        if (detailResult == null || detailResult.data == null) {
                            stateController.setState(2);
                            filterFailedText.setText(R.string.flight_ota_load_failed);
                        } else {
                            bindData();
                        }
                        break;
                }
                break;
        }
        // Written after every completed request of any service; resolvePosition and onItemClick
        // compare it against the current time to decide whether the list is stale.
        PreferenceUtils.putLong("datatime", new Date().getTime());
    }

    /**
     * 查看机票代理商详情，预定
     */
    @Override
    public void onClick(View preView) {
        super.onClick(preView);
        // Left half of a row: shows the agent's details and, in parallel, requests that agent's
        // TGQ message for the first flight segment.
        if (preView.getId() == R.id.ota_list_left) {
            if (resolvePosition(preView) == -1) {
                return;
            }
            FlightAgent agent;
            if (cabinType == 0) {
                agent = detailResult.data.vendors.get(selectedAgentPos);
            } else {
                agent = detailResult.data.seniorVendors.get(selectedAgentPos);
            }
            FlightTgqInfoParam tgqInfoParam = new FlightTgqInfoParam();
            tgqInfoParam.wrapperId = agent.wrapperId;
            tgqInfoParam.domain = agent.domain;
            // When finfos is empty the flight fields stay unset and only the agent fields are
            // sent.
            if (!QArrays.isEmpty(detailResult.data.finfos)) {
                tgqInfoParam.flightNo = detailResult.data.finfos.get(0).airCode;
                tgqInfoParam.depDate = detailResult.data.finfos.get(0).depDate;
                tgqInfoParam.depTime = detailResult.data.finfos.get(0).depTime;
                tgqInfoParam.deptAirport = detailResult.data.finfos.get(0).depCode;
                tgqInfoParam.arrAirport = detailResult.data.finfos.get(0).arrCode;
            }
            tgqInfoParam.policyId = agent.policyId;
            tgqInfoParam.adultCabin = agent.cabin;
            tgqInfoParam.maxSellPrice = agent.maxSellPrice;
            tgqInfoParam.minSellPrice = agent.minSellPrice;
            tgqInfoParam.printPrice = agent.printPrice;
            tgqInfoParam.discount = agent.discountStr;
            tgqInfoParam.tag = agent.tag;
            // ADD_CANCELSAMET is passed with this request; the dialog below opens at once instead
            // of waiting for the reply.
            Request.startRequest(tgqInfoParam, ServiceMap.FLIGHT_GET_OTA_TGQ_MSG, mHandler, Request.RequestFeature.ADD_CANCELSAMET);
            showAgentDialog(agent, mImageFetcher, new ActivityClickListener(this));
        } else if (preView.getId() == R.id.ota_list_right) {
            if (resolvePosition(preView) == -1) {
                return;
            }
            FlightAgent agent;
            if (cabinType == 0) {
                agent = detailResult.data.vendors.get(selectedAgentPos);
            } else {
                agent = detailResult.data.seniorVendors.get(selectedAgentPos);
            }
            contactAgent(detailResult.data.canLogin, agent);
        } else if (preView.getId() == R.id.flight_ticket_booking_new) {
            if (agentDialog != null) {
                agentDialog.dismiss();
            }
            FlightAgent agent;
            if (cabinType == 0) {
                agent = detailResult.data.vendors.get(selectedAgentPos);
            } else {
                agent = detailResult.data.seniorVendors.get(selectedAgentPos);
            }
            contactAgent(detailResult.data.canLogin, agent);
        } else if (preView.equals(allCabinButton)) {
            if (cabinType == 0) {
                return;
            }
            if (detailResult == null || QArrays.isEmpty(detailResult.data.vendors)) {
                return;
            }
            cabinType = 0;
            switchCabin();
        } else if (preView.equals(firstClassCabinButton)) {
            if (cabinType == 1) {
                return;
            }
            if (detailResult == null || QArrays.isEmpty(detailResult.data.seniorVendors)) {
                return;
            }
            cabinType = 1;
            switchCabin();
            // The cabin guide is shown only when the flag equals 3, and only on the first such
            // switch, because the preference is cleared right after.
            if (detailResult.data.isHasFlagSeniorCabin == 3
                    && PreferenceUtils.getBoolean("cabin_guide_page_isvisibility", true)) {
                showTipView(R.layout.flight_ota_cabin_guide);
                PreferenceUtils.putBoolean("cabin_guide_page_isvisibility", false);
            }
        }
    }

    /**
     * Returns the row index taken from the tapped view's tag, or -1 after showing the refresh
     * alert when the data is stale. The tag must be a decimal integer string: a tag of "2" sets
     * selectedAgentPos to 2, which picks vendors.get(2) when cabinType is 0.
     */
    private int resolvePosition(View preView) {
        int position = -1;
        if (DateTimeUtils.isRefersh(PreferenceUtils.getLong("datatime", 0L))) {
            QDlgFragBuilder
                    .alert(
                            getContext(),
                            getString(R.string.notice),
                            getString(R.string.alertdialog_refersh_msg),
                            getString(R.string.sure),
                            new VerifyHandler(this)).show();
        } else {
            selectedAgentPos = Integer.valueOf(preView.getTag().toString());
            position = selectedAgentPos;
        }
        return position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View preView,
                            int position, long id) {
        // Same staleness check as resolvePosition, but the alert gets a CountdownTask handler
        // instead of VerifyHandler.
        if (DateTimeUtils.isRefersh(PreferenceUtils.getLong("datatime", 0L))) {
            QDlgFragBuilder
                    .alert(
                            getContext(),
                            getString(R.string.notice),
                            getString(R.string.alertdialog_refersh_msg),
                            getString(R.string.sure),
                            new CountdownTask(this)).show();
            return;
        }

        // Header rows do not map to a FlightAgent, so the tap is passed on to the row view's own
        // click handling.
        Object obj = parent.getAdapter().getItem(position);
        if (!(obj instanceof FlightAgent)) {
            preView.performClick();
            return;
        }
        // The long row id is narrowed to int and used as the index into the current cabin's list.
        selectedAgentPos = (int) id;
        FlightAgent agent;
        if (cabinType == 0) {
            agent = detailResult.data.vendors.get(selectedAgentPos);
        } else {
            agent = detailResult.data.seniorVendors.get(selectedAgentPos);
        }
        contactAgent(detailResult.data.canLogin, agent);
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // Holds the segments shown in the header; capacity 2 covers the one- and two-segment cases
        // used elsewhere in this class.
        ArrayList<FlightInfo> list = new ArrayList<FlightInfo>(2);
        if (detailResult != null && detailResult.data != null) {
            // The cabin selector is made visible only when first-class agents exist; it is never
            // hidden again here.
            if (!QArrays.isEmpty(detailResult.data.seniorVendors)) {
                cabinSelectLayout.setVisibility(View.VISIBLE);
                if (detailResult.data.isHasFlagSeniorCabin == 2
                        || detailResult.data.isHasFlagSeniorCabin == 3) {
                    cabinOverflowText.setVisibility(View.VISIBLE);
                } else {
                    cabinOverflowText.setVisibility(View.GONE);
                }
            }
            // When data exists, the header always uses the server's segments, even if a passed-in
            // flight is also present.
            list.addAll(detailResult.data.finfos);

            // The all-cabin list is preferred; seniorVendors is used only when vendors is empty,
            // and cabinType is set to match so later lookups hit the same list.
            if (!QArrays.isEmpty(detailResult.data.vendors)) {
                vendorAdapter = new FlightOtaAgentAdapter(this,
                        detailResult.data.vendors, mImageFetcher, detailParam.isInter, clickListener);
                cabinType = 0;
            } else {
                vendorAdapter = new FlightOtaAgentAdapter(this,
                        detailResult.data.seniorVendors, mImageFetcher, detailParam.isInter, clickListener);
                cabinType = 1;
            }
            listView.setAdapter(vendorAdapter);
            listView.setOnItemClickListener(this);
        } else if (flight != null) {
            if (detailParam.isInter == 0) {
                list.add(flight.binfo);
            } else {
                list.addAll(flight.finfo);
            }
        }
        if (detailParam.isInter == 0) {
            inlandListHeaderView.setViewData(list);
        } else {
            listHeaderView.setViewData(list);
        }
    }

    /**
     * 切换所有舱和头等舱
     */
    private void switchCabin() {
        // Colors are ARGB literals; the selected side gets the pressed drawable and the accent
        // color, and the other side gets the normal drawable and dark text.
        if (cabinType == 0) {// 所有舱
            allCabinButton.setTextColor(0xff27aaaf);
            allCabinButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.flight_cabin_left_press));
            firstClassCabinButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.flight_cabin_right_normal));
            firstClassCabinText.setTextColor(0xff333333);
            // A new adapter is built on each switch instead of changing the data of the existing
            // one.
            vendorAdapter = new FlightOtaAgentAdapter(this,
                    detailResult.data.vendors, mImageFetcher, detailParam.isInter, clickListener);
            listView.setAdapter(vendorAdapter);
        } else if (cabinType == 1) {// 头等舱
            allCabinButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.flight_cabin_left_normal));
            firstClassCabinButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.flight_cabin_right_press));
            allCabinButton.setTextColor(0xff333333);
            firstClassCabinText.setTextColor(0xff27aaaf);
            vendorAdapter = new FlightOtaAgentAdapter(this, detailResult.data.seniorVendors,
                    mImageFetcher, detailParam.isInter, clickListener);
            listView.setAdapter(vendorAdapter);
        }
    }

    @Override
    protected void onRetry() {
        // Shows state 5 while the request runs; the reply comes back through onMsgSearchComplete.
        stateController.setState(5);
        if (detailParam.isInter == 0) {
            Request.startRequest(detailParam, ServiceMap.FLIGHT_OW_DETAIL, mHandler);
        } else {
            Request.startRequest(detailParam, ServiceMap.FLIGHT_INTER_OW_DETAIL, mHandler);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both values go into myBundle, the same bundle onCreate reads them from, before super
        // runs.
        myBundle.putSerializable("flightOwDetailParam", detailParam);
        myBundle.putSerializable("flightOwDetailResult", detailResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected ServiceMap getServiceKey() {
        // Uses the same isInter rule as onRetry, so the key matches the request that was sent.
        return detailParam.isInter == 0 ? ServiceMap.FLIGHT_OW_DETAIL : ServiceMap.FLIGHT_INTER_OW_DETAIL;
    }

    @Override
    protected ArrayList<FlightDetail> getFlightDetails(FlightTTSAVParam param) {
        // The param is ignored; the segments always come from the stored reply.
        return detailResult.data.finfos;
    }

    @Override
    protected void markRoundPackage(FlightInterTTSAVResult ttsAvRet) {
        // Taken together, the branches make localFlightType equal isInter for every value.
        if (detailParam.isInter == 0) {
            ttsAvRet.data.localFlightType = 0;
        } else if (detailParam.isInter == 1) {
            ttsAvRet.data.localFlightType = 1;
        } else {
            ttsAvRet.data.localFlightType = detailParam.isInter;
        }
        // 3 marks the two-segment international case that buildCommonParam flagged; everything
        // else is 0.
        if (!roundTrip) {
            ttsAvRet.data.localOrderType = 0;
        } else {
            ttsAvRet.data.localOrderType = 3;
        }
        super.markRoundPackage(ttsAvRet);
    }

    @Override
    public void onAgentChosen(FlightAgent agent) {
        BaseCommonParam bcp = buildCommonParam(agent);
        // Dispatches on the runtime type that buildCommonParam produced; both requests block the
        // screen and can be cancelled.
        if (bcp instanceof FlightTTSAVParam) {
            Request.startRequest((FlightTTSAVParam) bcp, ServiceMap.FLIGHT_TTS_AV,
                    mHandler, Request.RequestFeature.BLOCK,
                    Request.RequestFeature.CANCELABLE);
        } else {
            Request.startRequest((FlightInternationalTTSAVParam) bcp,
                    ServiceMap.FLIGHT_INTER_TTS_AV, mHandler, Request.RequestFeature.BLOCK,
                    Request.RequestFeature.CANCELABLE);
        }
    }

    @Override
    public BaseCommonParam buildCommonParam(FlightAgent agent) {
        BaseCommonParam bcp = null;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Domestic booking reads only the first segment, so finfos must hold at least one entry
        // here.
        if (detailParam.isInter == 0) {
            FlightTTSAVParam ttsParam = new FlightTTSAVParam();
            ttsParam.uname = UserSession.getInstance().getUserName();
            ttsParam.depcode = detailResult.data.finfos.get(0).depCode;
            ttsParam.depTime = detailResult.data.finfos.get(0).depTime;
            ttsParam.depTerminal = detailResult.data.finfos.get(0).depTerminal;
            ttsParam.arrcode = detailResult.data.finfos.get(0).arrCode;
            ttsParam.arrTime = detailResult.data.finfos.get(0).arrTime;
            ttsParam.arrTerminal = detailResult.data.finfos.get(0).arrTerminal;
            ttsParam.airShortName = detailResult.data.finfos.get(0).shortName;
            ttsParam.airline = detailResult.data.finfos.get(0).airCode;

            ttsParam.fcode = detailResult.data.finfos.get(0).shortCarrier;
            ttsParam.date = detailResult.data.finfos.get(0).depDate;
            // Reset to empty so that non-code-share flights send an empty carrier; it is filled
            // only when codeShare equals 1.
            ttsParam.shareAirLine = "";
            if (detailResult.data.finfos.get(0).codeShare == 1) {
                ttsParam.codeShare = true;
                ttsParam.shareAirLine = detailResult.data.finfos.get(0).mainCarrier;
                ttsParam.shareAirShortName = detailResult.data.finfos.get(0).mainCarrierShortName;
            }

            ttsParam.planetype = detailResult.data.finfos.get(0).planeFullType;
            ttsParam.correct = detailResult.data.finfos.get(0).correct;
            ttsParam.meal = detailResult.data.finfos.get(0).meal;
            ttsParam.cabin = agent.cabin;
            ttsParam.domain = agent.domain;
            ttsParam.platform = "1";
            ttsParam.wrapperId = agent.wrapperId;
            ttsParam.providerName = agent.name;
            ttsParam.providerTelephone = agent.phone;
            ttsParam.providerLogo = agent.logo;
            ttsParam.detailPrice = agent.price;
            // Sent as "width,height" in pixels, for example "1080,1920".
            ttsParam.imgsize = dm.widthPixels + "," + dm.heightPixels;
            // The index of the chosen agent in the current cabin list, sent as a string, for
            // example "3".
            ttsParam.feedLog = "" + selectedAgentPos;
            ttsParam.tag = agent.tag;
            ttsParam.ttsSource = "single";
            ttsParam.it = agent.it;
            ttsParam.tag = agent.tag;
            bcp = ttsParam;
        } else {
            FlightInternationalTTSAVParam ttsAvParam = new FlightInternationalTTSAVParam();
            ttsAvParam.uname = UserSession.getInstance().getUserName();
            ttsAvParam.flightType = "1";
            // goFInfo is the same list object as the reply's finfos, so the loop below also writes
            // the agent's cabin into the stored reply.
            ttsAvParam.goFInfo = detailResult.data.finfos;
            for (FlightDetail info : ttsAvParam.goFInfo) {
                info.cabin = agent.cabin;
            }
            // With two segments the route runs from the first segment's departure city to the
            // second's arrival city, and roundTrip is set for markRoundPackage. Any other count
            // takes both cities from the first segment.
            if (ttsAvParam.goFInfo.size() == 2) {
                ttsAvParam.depCity = ttsAvParam.goFInfo.get(0).depCity;
                ttsAvParam.arrCity = ttsAvParam.goFInfo.get(1).arrCity;
                roundTrip = true;
            } else {
                ttsAvParam.depCity = ttsAvParam.goFInfo.get(0).depCity;
                ttsAvParam.arrCity = ttsAvParam.goFInfo.get(0).arrCity;
            }

            ttsAvParam.isFtf = agent.isFtf;
            ttsAvParam.isRtf = agent.isRtf;
            ttsAvParam.wrapperId = agent.wrapperId;
            ttsAvParam.domain = agent.domain;
            ttsAvParam.providerName = agent.name;
            ttsAvParam.providerTelephone = agent.phone;
            ttsAvParam.providerLogo = agent.logo;
            ttsAvParam.detailPrice = agent.price;
            ttsAvParam.imgsize = dm.widthPixels + "," + dm.heightPixels;
            ttsAvParam.feedLog = "" + selectedAgentPos;
            ttsAvParam.cabin = agent.cabin;
            ttsAvParam.tax = agent.tax;
            ttsAvParam.ttsSource = "single";
            bcp = ttsAvParam;
        }
        return bcp;
    }

}
