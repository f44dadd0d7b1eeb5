/*
 * Shows agent quotes for a round trip. It starts from a detailParam, plus an optional flight and
 * detail result from the bundle, and loads the detail when no result was passed. The header shows
 * the outbound and return flights in a domestic or international layout chosen by
 * detailParam.isInter. Tapping a quote checks that the data is not stale, then books through
 * contactRwAgent. onAgentChosen builds the booking request via buildCommonParam, which fills a
 * domestic round-trip param here or hands international ones to buildInterParam.
 */
package com.solronex.flight;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.adapter.FlightOtaAgentAdapter;
import com.solronex.model.param.BaseCommonParam;
import com.solronex.model.param.flight.FlightInternationalTTSAVParam;
import com.solronex.model.param.flight.FlightRoundAVDetail;
import com.solronex.model.param.flight.FlightRoundTTSAVParam;
import com.solronex.model.param.flight.FlightRwDetailParam;
import com.solronex.model.param.flight.FlightTTSAVParam;
import com.solronex.model.response.flight.Flight;
import com.solronex.model.response.flight.FlightAgent;
import com.solronex.model.response.flight.FlightDetail;
import com.solronex.model.response.flight.FlightInfo;
import com.solronex.model.response.flight.FlightInterTTSAVResult;
import com.solronex.model.response.flight.FlightRwDetailResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.flight.FlightOtaInlandListHeaderView;
import com.solronex.view.flight.FlightOtaListHeaderView;

import java.util.ArrayList;
import java.util.Date;

import qunar.lego.utils.DateTimeUtils;

/**
 * 往返航班的代理商报价列表：上方是去程和返程航班，下方是往返打包报价（pvendors）。
 */
public class FlightRoundwayOtaListActivity extends OtaListActivity {

    /**
     * Null until it is supplied by the bundle or by the detail request. Booking code reads its
     * data without a null check, so it must be loaded first.
     */
    FlightRwDetailResult detailResult;
    /**
     * Decides domestic (isInter 0) or international handling throughout the page; the page closes
     * when it is missing.
     */
    private FlightRwDetailParam detailParam;
    /**
     * Fallback source for the header while detailResult is absent.
     */
    private Flight flight;
    /**
     * Only one of the two header views is inflated, chosen by isInter; the other stays null.
     */
    private FlightOtaListHeaderView listHeaderView;
    private FlightOtaInlandListHeaderView inlandListHeaderView;
    private ActivityClickListener clickListener;
    @ViewInject(id = R.id.lltabBody)
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_oneway_ota_list);
        setTitleBar("选择机票代理商", true);
        mImageFetcher = ImageFetcherFactory.create(this, 30, 0);
        if (myBundle != null) {
            flight = (Flight) myBundle.getSerializable("flight");
            detailParam = (FlightRwDetailParam) myBundle.getSerializable("flightRwDetailParam");
            detailResult = (FlightRwDetailResult) myBundle.getSerializable("flightRwDetailResult");
        }
        // Without detailParam nothing can be requested, so the page closes at once.
        if (detailParam == null) {
            finish();
            return;
        }
        clickListener = new ActivityClickListener(this);
        View header;
        // isInter 0 picks the domestic header; any other value picks the international one.
        if (detailParam.isInter == 0) {
            header = getLayoutInflater().inflate(R.layout.flight_ota_inland_list_header, null);
            inlandListHeaderView = (FlightOtaInlandListHeaderView) header.findViewById(R.id.flight_ota_go_view);
        } else {
            header = getLayoutInflater().inflate(R.layout.flight_ota_list_header, null);
            listHeaderView = (FlightOtaListHeaderView) header.findViewById(R.id.flight_ota_go_view);
        }
        // The header is added before any adapter is set, which older Android versions require.
        listView.addHeaderView(header);
        // Called now, so the header can show the bundled flight before the detail arrives.
        bindData();
        // Without a passed result the detail request starts; with one, state 1 is set directly.
        if (detailResult == null) {
            onRetry();
        } else {
            stateController.setState(1);
        }
    }

    private void bindData() {
        // Holds at most two entries: outbound first, then return.
        ArrayList<FlightInfo> infos = new ArrayList<FlightInfo>(2);
        // A loaded result takes priority over the bundled flight, and only the first entry of each
        // direction goes into the header.
        if (detailResult != null && detailResult.data != null) {
            if (!QArrays.isEmpty(detailResult.data.ginfos)) {
                infos.add(detailResult.data.ginfos.get(0));
            }
            if (!QArrays.isEmpty(detailResult.data.binfos)) {
                infos.add(detailResult.data.binfos.get(0));
            }
            // The quote adapter is set only once detail data exists; before that the list shows
            // just the header.
            listView.setAdapter(new FlightOtaAgentAdapter(this, detailResult.data.pvendors, mImageFetcher,
                    detailParam.isInter, clickListener));
            listView.setOnItemClickListener(this);
        } else if (flight != null) {
            if (flight.go != null) {
                infos.add(flight.go);
            }
            if (flight.back != null) {
                infos.add(flight.back);
            }
        }
        // With nothing to show, the header keeps its earlier content.
        if (infos.isEmpty()) {
            return;
        }
        if (detailParam.isInter == 0) {
            // Uses the header view inflated in onCreate for the same isInter value.
            inlandListHeaderView.setViewData(infos);
        } else {
            listHeaderView.setViewData(infos);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Only the two detail responses are handled here; every response first goes through the
        // base class.
        if (param.key == ServiceMap.FLIGHT_RW_DETAIL || param.key == ServiceMap.FLIGHT_INTER_RW_DETAIL) {
            detailResult = (FlightRwDetailResult) param.result;
            // Success needs code 0, data and a non-empty pvendors. E.g. code 0 with an empty
            // pvendors shows the generic load-failed text, while a non-zero code shows the
            // server's des text.
            if (detailResult.bstatus.code == 0 && detailResult.data != null && !QArrays.isEmpty(detailResult.data.pvendors)) {
                stateController.setState(1);
                bindData();
            } else {
                stateController.setState(2);
                filterFailedText.setText(detailResult.bstatus.code == 0 ? getString(R.string.flight_ota_load_failed) : detailResult.bstatus.des);
            }
            // The load time is stored after every detail response, failed ones included, and
            // isStale checks against it.
            PreferenceUtils.putLong("datatime", new Date().getTime());
        }
    }

    /** 报价是否已过期；过期时提示并重新加载 */
    private boolean isStale() {
        // When DateTimeUtils.isRefersh flags the stored time, a notice is shown and true is
        // returned, so the caller skips booking; confirming the notice reloads the quotes.
        if (DateTimeUtils.isRefersh(PreferenceUtils.getLong("datatime", 0L))) {
            QDlgFragBuilder.createSingleButtonDialog(getContext(), getString(R.string.notice),
                    getString(R.string.alertdialog_refersh_msg), getString(R.string.sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onRetry();
                        }
                    }).show();
            return true;
        }
        return false;
    }

    private void book(int index) {
        // Passes canLogin and data from the loaded result, plus 0 for domestic and 1 otherwise;
        // detailResult.data must be non-null here.
        contactRwAgent(detailResult.data.canLogin, detailResult.data, index, detailParam.isInter == 0 ? 0 : 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The left and right quote buttons carry the agent index as their tag.
        if (v.getId() == R.id.ota_list_left || v.getId() == R.id.ota_list_right) {
            if (!isStale()) {
                // The tag's text must parse as an integer; the index is kept in selectedAgentPos
                // for the later dialog button.
                selectedAgentPos = Integer.valueOf(v.getTag().toString());
                book(selectedAgentPos);
            }
        } else if (v.getId() == R.id.flight_ticket_booking_new) {
            if (agentDialog != null) {
                agentDialog.dismiss();
            }
            book(selectedAgentPos);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isStale()) {
            return;
        }
        // Header rows and other non-agent rows forward the tap to the row view's own click
        // handling instead of booking.
        if (!(parent.getAdapter().getItem(position) instanceof FlightAgent)) {
            view.performClick();
            return;
        }
        // The row id, not the list position that counts the header, is taken as the agent index.
        selectedAgentPos = (int) id;
        book(selectedAgentPos);
    }

    @Override
    protected void onRetry() {
        // The page state is set to 5 before the detail request; the response arrives in
        // onMsgSearchComplete.
        stateController.setState(5);
        Request.startRequest(detailParam, getServiceKey(), mHandler);
    }

    @Override
    protected ServiceMap getServiceKey() {
        // isInter 0 uses the domestic round-trip detail service; any other value uses the
        // international one.
        return detailParam.isInter == 0 ? ServiceMap.FLIGHT_RW_DETAIL : ServiceMap.FLIGHT_INTER_RW_DETAIL;
    }

    @Override
    protected ArrayList<FlightDetail> getFlightDetails(FlightTTSAVParam param) {
        // Returns the outbound entries of the loaded result whatever param is given.
        return detailResult.data.ginfos;
    }

    /**
     * Copies one FlightDetail into the round-trip AV shape. The cabin is passed in separately
     * because the agent gives one cabin for each direction.
     */
    private static FlightRoundAVDetail toAVDetail(FlightDetail d, String cabin) {
        FlightRoundAVDetail av = new FlightRoundAVDetail();
        av.deptDate = d.depDate;
        av.deptTime = d.depTime;
        av.arriTime = d.arrTime;
        av.deptAirportCode = d.depCode;
        av.arriAirportCode = d.arrCode;
        av.deptTerminal = d.depTerminal;
        av.arriTerminal = d.arrTerminal;
        av.airShortName = d.shortName;
        av.airCode = d.airCode;
        av.name = d.name;
        av.airCompanyCode = d.airCompanyCode;
        av.planetype = d.planetype;
        av.correct = d.correct;
        av.meal = d.meal;
        av.cangwei = cabin;
        // codeShare is an int flag on the detail, and only 1 maps to true.
        av.codeShare = d.codeShare == 1;
        av.shareAirLine = d.shareAirLine;
        return av;
    }

    @Override
    protected void fillRoundParam(FlightRoundTTSAVParam param, FlightAgent agent) {
        param.uname = UserSession.getInstance().getUserName();
        param.tag = agent.tag;
        param.bu = agent.bu;
        param.detailPrice = agent.price;
        param.domain = agent.domain;
        param.wrapperId = agent.wrapperId;
        param.providerName = agent.name;
        param.providerTelephone = agent.phone;
        param.providerLogo = agent.logo;
        param.feedLog = detailParam.feedLog;
        param.platform = "A";
        param.it = agent.it;
        // Screen size as "width,height", e.g. "1080,1920".
        param.imgsize = imageSize();
        // Only the first outbound and first return entries are sent, each with its own cabin from
        // the agent; both lists must be non-empty.
        param.goFInfo = toAVDetail(detailResult.data.ginfos.get(0), agent.cabin);
        param.backFInfo = toAVDetail(detailResult.data.binfos.get(0), agent.backCabin);
    }

    @Override
    protected void fillInterParam(FlightInternationalTTSAVParam param, FlightAgent agent) {
        param.uname = UserSession.getInstance().getUserName();
        param.domain = agent.domain;
        param.wrapperId = agent.wrapperId;
        param.providerName = agent.name;
        param.providerTelephone = agent.phone;
        param.providerLogo = agent.logo;
        param.feedLog = detailParam.feedLog;
        param.depCity = detailParam.depCity;
        param.arrCity = detailParam.arrCity;
        param.tag = agent.tag;
        param.detailPrice = agent.price;
        param.tax = agent.tax;
        param.isRtf = agent.isRtf;
        param.isFtf = agent.isFtf;
        param.cabin = agent.cabin;
        // International requests always send the trip type "RT" and every entry of both
        // directions.
        param.flightType = "RT";
        param.platform = "A";
        param.imgsize = imageSize();
        param.goFInfo = detailResult.data.ginfos;
        param.backFInfo = detailResult.data.binfos;
    }

    private String imageSize() {
        // Reads the display metrics at call time, so the size matches the current screen.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels + "," + dm.heightPixels;
    }

    @Override
    public BaseCommonParam buildCommonParam(FlightAgent agent) {
        // Domestic quotes build and fill a round-trip param here; international ones go through
        // buildInterParam.
        if (detailParam.isInter == 0) {
            FlightRoundTTSAVParam param = new FlightRoundTTSAVParam();
            fillRoundParam(param, agent);
            return param;
        }
        return buildInterParam(agent);
    }

    @Override
    public void onAgentChosen(FlightAgent agent) {
        BaseCommonParam param = buildCommonParam(agent);
        // The service key follows the same isInter split as buildCommonParam; the request blocks
        // the screen and can be cancelled.
        Request.startRequest(param, detailParam.isInter == 0 ? ServiceMap.FLIGHT_ROUND_TTS_AV : ServiceMap.FLIGHT_INTER_TTS_AV,
                mHandler, Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
    }

    @Override
    protected void markRoundPackage(FlightInterTTSAVResult result) {
        // Tags the result with the flight type and an order type of 5 for domestic or 3 otherwise,
        // before the base class handles it.
        result.data.localFlightType = detailParam.isInter;
        result.data.localOrderType = detailParam.isInter == 0 ? 5 : 3;
        super.markRoundPackage(result);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The three values are written into myBundle, the same bundle onCreate reads, before the
        // base save runs.
        myBundle.putSerializable("flightRwDetailParam", detailParam);
        myBundle.putSerializable("flightRwDetailResult", detailResult);
        myBundle.putSerializable("flight", flight);
        super.onSaveInstanceState(outState);
    }
}
