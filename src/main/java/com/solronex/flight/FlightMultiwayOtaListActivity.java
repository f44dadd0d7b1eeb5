/*
 * Lets the user pick a ticket agent for each leg of a two-leg transfer itinerary, using two tabs
 * whose bodies are listview1 and listview2 and one header view that describes the selected leg.
 * Detail data comes either from the launch or saved bundle or from a detail request started by
 * onRetry. The reply, handled in onMsgSearchComplete, runs loadDisplayList, setupAdapters and
 * updateTabTitles in that order. Choosing an agent goes through buildRoundParam or contactAgent,
 * onAgentChosen sends a booking request built by buildCommonParam, and markRoundPackage tags its
 * reply. tabIndex, the pack and round-trip flags and selectedAgentPos carry state between these
 * steps.
 */
package com.solronex.flight;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.flight.adapter.FlightOtaAgentAdapter;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.MultiwaySearchKey;
import com.solronex.model.param.BaseCommonParam;
import com.solronex.model.param.flight.FlightInternationalTTSAVParam;
import com.solronex.model.param.flight.FlightListParam;
import com.solronex.model.param.flight.FlightMixwayListParam;
import com.solronex.model.param.flight.FlightMwDetailParam;
import com.solronex.model.param.flight.FlightTTSAVParam;
import com.solronex.model.param.flight.FlightTgqInfoParam;
import com.solronex.model.response.flight.Flight;
import com.solronex.model.response.flight.FlightAgent;
import com.solronex.model.response.flight.FlightDetail;
import com.solronex.model.response.flight.FlightInterTTSAVResult;
import com.solronex.model.response.flight.FlightMwDetailResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.session.UserSession;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.OnTabSelectedListener;
import com.solronex.view.TabCornerHost;
import com.solronex.view.TabItem;
import com.solronex.view.TitleBarItem;
import com.solronex.view.flight.FlightOtaInlandListHeaderView;
import com.solronex.view.flight.FlightOtaListHeaderView;

import java.util.ArrayList;
import java.util.Date;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

/**
 * stateController, mHandler, mImageFetcher, myBundle, selectedAgentPos, agentDialog and
 * filterFailedText are inherited rather than declared here, and their values are shared with the
 * base class helpers this activity calls.
 */
public class FlightMultiwayOtaListActivity extends OtaListActivity implements OnTabSelectedListener {

    /**
     * Tab 0 is tied to listview1 and tab 1 to listview2 through the TabItem ids added in onCreate.
     * getFlightDetails and onSaveInstanceState read the host's current index rather than tabIndex.
     */
    @ViewInject(id = R.id.tbv)
    private TabCornerHost tabCornerHost;

    @ViewInject(id = R.id.listview1)
    private ListView listView1;

    @ViewInject(id = R.id.listview2)
    private ListView listView2;

    /**
     * adapter1 serves tab 0 and adapter2 serves tab 1. setupAdapters replaces them after every
     * successful detail load, and a field keeps its previous adapter (null on the first load) when
     * its source list is empty.
     */
    private FlightOtaAgentAdapter adapter1, adapter2;

    /**
     * Itinerary passed in by start. Before detail data exists, loadDisplayList reads its
     * binfo1/binfo2, finfo, ginfos or binfos, and a successful detail reply overwrites their city,
     * date and time fields. onCreate builds the tab names from transCity, so flight must be
     * non-null whenever detailParam is.
     */
    private Flight flight;

    /**
     * Null until it is restored from the bundle or set by onMsgSearchComplete. Most handlers index
     * into its data lists without a null check, so they expect a successful load to have happened
     * first.
     */
    FlightMwDetailResult detailResult;

    /**
     * 0 for the first leg and 1 for the second; any other value falls through the leg switches in
     * updateTabTitles and markRoundPackage.
     */
    private int tabIndex;

    /**
     * Request for the leg details; onCreate finishes when it is missing. isInter picks the detail
     * service and the data shape. A buyFlightPosition above 0 names the leg already bought, 1 for
     * the first and 2 for the second, as onBackPressed uses it.
     */
    private FlightMwDetailParam detailParam;

    private TitleBarItem helpItem;

    private View cabinSelectLayout;

    private Button allCabinBtn;

    private LinearLayout firstClassCabinBtn;

    private FlightOtaListHeaderView goHeaderView;

    private FlightOtaInlandListHeaderView inlandHeaderView;

    /**
     * Set true by loadDisplayList for a first-leg package and by setupAdapters for interVendors1.
     * setupAdapters sets it false for isInter 0 or a non-empty vendors1. buildCommonParam uses it
     * to choose the international booking param, and markRoundPackage uses it to set the flight
     * type.
     */
    private boolean firstPackSelected = false;

    /**
     * Second-tab counterpart of firstPackSelected, set the same way from package index 1, vendors2
     * and interVendors2.
     */
    private boolean secondPackSelected = false;

    /**
     * Set true only by loadDisplayList, when the first leg is shown from a package with go and
     * back segments. It makes the header add route info, buildCommonParam send a round request,
     * and markRoundPackage use order type 6.
     */
    private boolean firstRoundTrip = false;

    /**
     * Second-leg counterpart of firstRoundTrip, set from package index 1.
     */
    private boolean secondRoundTrip = false;

    /**
     * Shared listener handed to adapters built from vendors1 and vendors2; adapters built from the
     * interVendors lists get null instead.
     */
    private final ActivityClickListener clickListener = new ActivityClickListener(this);

    /**
     * Returns the agent index stored in the clicked view's tag. When DateTimeUtils.isRefersh
     * returns true for the datatime stamp saved by onMsgSearchComplete, it shows a refresh dialog
     * and returns -1 instead, and callers stop on -1. The tag's text must parse as an int, or
     * Integer.valueOf throws.
     */
    private int resolveAgentIndex(View v) {
        if (DateTimeUtils.isRefersh(PreferenceUtils.getLong("datatime", 0))) {
            QDlgFragBuilder.createSingleButtonDialog(getContext(), getString(R.string.notice), getString(R.string.alertdialog_refersh_msg), getString(R.string.sure), new RefreshConfirmListener(this)).show();
            return -1;
        } else {
            // The index is written to the selectedAgentPos field, which the dialog's booking
            // button reads later; callers keep the return value in a local of the same name.
            selectedAgentPos = Integer.valueOf(v.getTag().toString());
            return selectedAgentPos;
        }
    }

    /**
     * Builds a full-screen popup from flight_multiway_guide with the booking icon hidden; an empty
     * msg keeps the layout's own text. No show call is made here: the popup is given to a
     * PopupDismiss task posted 100 ms later on mHandler and to a DveTouchInterceptor, and every
     * caller ignores the returned reference.
     */
    private PopupWindow showGuidePopup(String msg) {
        View guidePopup = LayoutInflater.from(this).inflate(R.layout.flight_multiway_guide, null);
        ((ImageView) guidePopup.findViewById(R.id.flight_booking_icon)).setVisibility(View.GONE);
        TextView tvFlightBuyTipDesc = (TextView) guidePopup.findViewById(R.id.flight_buy_tip_desc);
        if (!TextUtils.isEmpty(msg)) {
            tvFlightBuyTipDesc.setText(msg);
        }
        // The last argument makes the popup focusable, so it receives key events such as back
        // while it is open.
        PopupWindow popup = new PopupWindow(guidePopup, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // On older platform versions, a PopupWindow responds to outside touches and the back key
        // only when it has a non-null background drawable.
        popup.setBackgroundDrawable(new BitmapDrawable(getResources()));
        mHandler.postDelayed(new PopupDismiss(this, popup), 100);
        popup.setTouchInterceptor(new DveTouchInterceptor(this, popup));
        return popup;
    }

    /**
     * Writes both tab labels from the first entry of each leg list or package. A leg already
     * bought gets a plain label with a bought marker, and the other leg gets an HTML label with
     * its price in the orange color. When neither leg is bought, pos decides which tab gets the
     * HTML form and the other tab shows a plain two-line label. It then checks whether the leg at
     * pos has vendors and switches stateController between the list and the empty message.
     */
    private void updateTabTitles(int pos) {
        if (detailResult != null) {
            if (detailParam.isInter == 0) {
                if (!QArrays.isEmptyCollection(detailResult.data.finfos2) && detailResult.data.finfos2.get(0).alreadyBuy) {
                    // getColor returns an ARGB int, so %06X prints eight hex digits for a color
                    // with a non-zero alpha byte. Keeping the last six digits drops the alpha for
                    // the HTML font tag; for example, 0xFF336699 formats as FF336699 and becomes
                    // 336699.
                    String colorVal = String.format("%06X", 0xFFFFFFFF & getResources().getColor(R.color.flight_color_orange));
                    if (colorVal.length() > 6) {
                        colorVal = colorVal.substring(colorVal.length() - 6);
                    }
                    // finfos1 is indexed without a check, so it must hold an entry whenever
                    // finfos2 does.
                    String depCity = detailResult.data.finfos1.get(0).depCity;
                    String arrCity = detailResult.data.finfos1.get(0).arrCity;
                    String tempString = "<font color='#" + colorVal + "'>" + "￥";
                    String minPrice = detailResult.data.finfos1.get(0).minPrice;
                    tabCornerHost.getTab(0).setTabName(Html.fromHtml(depCity + "中转" + arrCity + "<br/>" + tempString + minPrice + "</font>"));
                    depCity = detailResult.data.finfos2.get(0).depCity;
                    arrCity = detailResult.data.finfos2.get(0).arrCity;
                    tabCornerHost.getTab(1).setTabName(depCity + "到达" + arrCity + "\n" + "(" + "已购买" + ")");
                } else if (detailResult.data.finfos1.get(0).alreadyBuy) {
                    String colorVal = String.format("%06X", 0xFFFFFFFF & getResources().getColor(R.color.flight_color_orange));
                    if (colorVal.length() > 6) {
                        colorVal = colorVal.substring(colorVal.length() - 6);
                    }
                    String depCity = detailResult.data.finfos2.get(0).depCity;
                    String arrCity = detailResult.data.finfos2.get(0).arrCity;
                    String mimePrice = detailResult.data.finfos2.get(0).minPrice;
                    String tempString = "<font color='#" + colorVal + "'>" + "￥" + mimePrice + "</font>";
                    tabCornerHost.getTab(1).setTabName(Html.fromHtml(depCity + "到达" + arrCity + "<br/>" + tempString));
                    depCity = detailResult.data.finfos1.get(0).depCity;
                    arrCity = detailResult.data.finfos1.get(0).arrCity;
                    tabCornerHost.getTab(0).setTabName(depCity + "中转" + arrCity + "\n" + "(" + "已购买" + ")");
                } else {
                    String colorVal = String.format("%06X", 0xFFFFFFFF & getResources().getColor(R.color.flight_color_orange));
                    if (colorVal.length() > 6) {
                        colorVal = colorVal.substring(colorVal.length() - 6);
                    }
                    StringBuilder sb = new StringBuilder();
                    if (pos == 0) {
                        sb.append(detailResult.data.finfos1.get(0).depCity);
                        sb.append("中转");
                        sb.append(detailResult.data.finfos1.get(0).arrCity);
                        sb.append("<br/>");
                        sb.append("<font color='#" + colorVal + "'>" + "￥");
                        sb.append(detailResult.data.finfos1.get(0).minPrice);
                        sb.append("</font>");
                        tabCornerHost.getTab(0).setTabName(Html.fromHtml(sb.toString()));
                        String depCity = detailResult.data.finfos2.get(0).depCity;
                        String arrCity = detailResult.data.finfos2.get(0).arrCity;
                        String mimePrice = detailResult.data.finfos2.get(0).minPrice;
                        tabCornerHost.getTab(1).setTabName(depCity + "到达" + arrCity + "\n" + "￥" + mimePrice);
                    } else {
                        sb.append(detailResult.data.finfos2.get(0).depCity);
                        sb.append("到达");
                        sb.append(detailResult.data.finfos2.get(0).arrCity);
                        sb.append("<br/>");
                        sb.append("<font color='#" + colorVal + "'>" + "￥");
                        sb.append(detailResult.data.finfos2.get(0).minPrice);
                        sb.append("</font>");
                        tabCornerHost.getTab(1).setTabName(Html.fromHtml(sb.toString()));
                        String depCity = detailResult.data.finfos1.get(0).depCity;
                        String arrCity = detailResult.data.finfos1.get(0).arrCity;
                        String mimePrice = detailResult.data.finfos1.get(0).minPrice;
                        tabCornerHost.getTab(0).setTabName(depCity + "中转" + arrCity + "\n" + "￥" + mimePrice);
                    }
                }
            } else {
                // With isInter set, package data takes precedence. packInfos must then hold two
                // packages, each with a ginfos entry, and the labels use fixed first-leg and
                // second-leg round-package names instead of city names.
                if (!QArrays.isEmptyCollection(detailResult.data.packInfos)) {
                    if (detailResult.data.packInfos.get(1).ginfos.get(0).alreadyBuy) {
                        String colorVal = String.format("%06X", 0xFFFFFFFF & getResources().getColor(R.color.flight_color_orange));
                        if (colorVal.length() > 6) {
                            colorVal = colorVal.substring(colorVal.length() - 6);
                        }
                        String tempString = "<font color='#" + colorVal + "'>" + "￥";
                        String minPrice = detailResult.data.packInfos.get(0).minPrice;
                        tabCornerHost.getTab(0).setTabName(Html.fromHtml("第一程(往返包)<br/>" + tempString + minPrice + "</font>"));
                        tabCornerHost.getTab(1).setTabName("第二程(往返包)" + "\n" + "(已购买)");
                    } else if (detailResult.data.packInfos.get(0).ginfos.get(0).alreadyBuy) {
                        String colorVal = String.format("%06X", 0xFFFFFFFF & getResources().getColor(R.color.flight_color_orange));
                        if (colorVal.length() > 6) {
                            colorVal = colorVal.substring(colorVal.length() - 6);
                        }
                        String tempString = "<font color='#" + colorVal + "'>" + "￥";
                        String minPrice = detailResult.data.packInfos.get(1).minPrice;
                        tabCornerHost.getTab(1).setTabName(Html.fromHtml("第二程(往返包)<br/>" + tempString + minPrice + "</font>"));
                        tabCornerHost.getTab(0).setTabName("第一程(往返包)" + "\n" + "(已购买)");
                    } else {
                        String colorVal = String.format("%06X", 0xFFFFFFFF & getResources().getColor(R.color.flight_color_orange));
                        if (colorVal.length() > 6) {
                            colorVal = colorVal.substring(colorVal.length() - 6);
                        }
                        StringBuilder sb = new StringBuilder();
                        if (pos == 0) {
                            sb.append("第一程(往返包)");
                            sb.append("<br/>");
                            sb.append("<font color='#" + colorVal + "'>" + "￥");
                            sb.append(detailResult.data.packInfos.get(0).minPrice);
                            sb.append("</font>");
                            tabCornerHost.getTab(0).setTabName(Html.fromHtml(sb.toString()));
                            String minPrice = detailResult.data.packInfos.get(1).minPrice;
                            tabCornerHost.getTab(1).setTabName("第二程(往返包)" + "\n" + "￥" + minPrice);
                        } else {
                            sb.append("第二程(往返包)");
                            sb.append("<br/>");
                            sb.append("<font color='#" + colorVal + "'>" + "￥");
                            sb.append(detailResult.data.packInfos.get(1).minPrice);
                            sb.append("</font>");
                            tabCornerHost.getTab(1).setTabName(Html.fromHtml(sb.toString()));
                            String minPrice = detailResult.data.packInfos.get(0).minPrice;
                            tabCornerHost.getTab(0).setTabName("第一程(往返包)" + "\n" + "￥" + minPrice);
                        }
                    }
                } else if (!QArrays.isEmptyCollection(detailResult.data.finfos1)) {
                    if (detailResult.data.finfos2.get(0).alreadyBuy) {
                        String colorVal = String.format("%06X", 0xFFFFFFFF & getResources().getColor(R.color.flight_color_orange));
                        if (colorVal.length() > 6) {
                            colorVal = colorVal.substring(colorVal.length() - 6);
                        }
                        String depCity = detailResult.data.finfos1.get(0).depCity;
                        String arrCity = detailResult.data.finfos1.get(0).arrCity;
                        String tempString = "<font color='#" + colorVal + "'>" + "￥";
                        String minPrice = detailResult.data.finfos1.get(0).minPrice;
                        tabCornerHost.getTab(0).setTabName(Html.fromHtml(depCity + "中转" + arrCity + "<br/>" + tempString + minPrice + "</font>"));
                        depCity = detailResult.data.finfos2.get(0).depCity;
                        arrCity = detailResult.data.finfos2.get(0).arrCity;
                        tabCornerHost.getTab(1).setTabName(depCity + "到达" + arrCity + "\n" + "(" + "已购买" + ")");
                    } else if (detailResult.data.finfos1.get(0).alreadyBuy) {
                        String colorVal = String.format("%06X", 0xFFFFFFFF & getResources().getColor(R.color.flight_color_orange));
                        if (colorVal.length() > 6) {
                            colorVal = colorVal.substring(colorVal.length() - 6);
                        }
                        String depCity = detailResult.data.finfos2.get(0).depCity;
                        String arrCity = detailResult.data.finfos2.get(0).arrCity;
                        String mimePrice = detailResult.data.finfos2.get(0).minPrice;
                        String tempString = "<font color='#" + colorVal + "'>" + "￥" + mimePrice + "</font>";
                        tabCornerHost.getTab(1).setTabName(Html.fromHtml(depCity + "到达" + arrCity + "<br/>" + tempString));
                        depCity = detailResult.data.finfos1.get(0).depCity;
                        arrCity = detailResult.data.finfos1.get(0).arrCity;
                        tabCornerHost.getTab(0).setTabName(depCity + "中转" + arrCity + "\n" + "(" + "已购买" + ")");
                    } else {
                        String colorVal = String.format("%06X", 0xFFFFFFFF & getResources().getColor(R.color.flight_color_orange));
                        if (colorVal.length() > 6) {
                            colorVal = colorVal.substring(colorVal.length() - 6);
                        }
                        StringBuilder sb = new StringBuilder();
                        if (pos == 0) {
                            sb.append(detailResult.data.finfos1.get(0).depCity);
                            sb.append("中转");
                            sb.append(detailResult.data.finfos1.get(0).arrCity);
                            sb.append("<br/>");
                            sb.append("<font color='#" + colorVal + "'>" + "￥");
                            sb.append(detailResult.data.finfos1.get(0).minPrice);
                            sb.append("</font>");
                            tabCornerHost.getTab(0).setTabName(Html.fromHtml(sb.toString()));
                            String depCity = detailResult.data.finfos2.get(0).depCity;
                            String arrCity = detailResult.data.finfos2.get(0).arrCity;
                            String mimePrice = detailResult.data.finfos2.get(0).minPrice;
                            tabCornerHost.getTab(1).setTabName(depCity + "到达" + arrCity + "\n" + "￥" + mimePrice);
                        } else {
                            sb.append(detailResult.data.finfos2.get(0).depCity);
                            sb.append("到达");
                            sb.append(detailResult.data.finfos2.get(0).arrCity);
                            sb.append("<br/>");
                            sb.append("<font color='#" + colorVal + "'>" + "￥");
                            sb.append(detailResult.data.finfos2.get(0).minPrice);
                            sb.append("</font>");
                            tabCornerHost.getTab(1).setTabName(Html.fromHtml(sb.toString()));
                            String depCity = detailResult.data.finfos1.get(0).depCity;
                            String arrCity = detailResult.data.finfos1.get(0).arrCity;
                            String mimePrice = detailResult.data.finfos1.get(0).minPrice;
                            tabCornerHost.getTab(0).setTabName(depCity + "中转" + arrCity + "\n" + "￥" + mimePrice);
                        }
                    }
                }
            }
        }
        switch (pos) {
            case 0:
                // When this leg has vendors, or the loading container is already hidden, the state
                // is set to 1 only for a successful reply and is otherwise left alone. Only a
                // still-visible loader with no vendors switches to the empty state 2 and its
                // message.
                if ((detailResult != null && (!QArrays.isEmptyCollection(detailResult.data.vendors1) || !QArrays.isEmptyCollection(detailResult.data.interVendors1)))
                        || stateController.loadingContainer.getVisibility() != View.VISIBLE) {
                    if (detailResult != null && detailResult.bstatus.code == 0) {
                        stateController.setState(1);
                    }
                } else {
                    stateController.setState(2);
                    filterFailedText.setText("抱歉，暂时没有第一程信息");
                }
                break;
            case 1:
                if ((detailResult != null && !QArrays.isEmptyCollection(detailResult.data.vendors2) || (detailResult != null && !QArrays.isEmptyCollection(detailResult.data.interVendors2)))
                        || stateController.loadingContainer.getVisibility() != View.VISIBLE) {
                    if (detailResult != null && detailResult.bstatus.code == 0) {
                        stateController.setState(1);
                    }
                } else {
                    stateController.setState(2);
                    filterFailedText.setText("抱歉，暂时没有第二程信息");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only flight and detailParam are passed, so onCreate finds no detail result and requests one
     * through onRetry. The bundle keys must match the ones onCreate reads.
     */
    public static void start(ActivityLauncher launcher, Flight flight, FlightMwDetailParam detailParam) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("flight", flight);
        bundle.putSerializable("flightMwDetailParam", detailParam);
        launcher.qStartActivity(FlightMultiwayOtaListActivity.class, bundle);
    }

    /**
     * Collects the segments shown in the header for tabIndex. With detail data, isInter 0 uses the
     * leg's whole finfos list. A non-zero isInter prefers the first ginfos and binfos pair of the
     * leg's package, marking the leg as both a package and a round trip, and otherwise uses the
     * finfos list. Without detail data it falls back to flight: binfo1 or binfo2, finfo by leg
     * index, or ginfos for tab 0 and binfos for tab 1.
     */
    private void loadDisplayList() {
        ArrayList flightInfos = new ArrayList<>(2);
        if (detailResult != null && detailResult.data != null) {
            if (detailParam.isInter == 0) {
                if (tabIndex == 0) {
                    flightInfos.addAll(detailResult.data.finfos1);
                } else {
                    flightInfos.addAll(detailResult.data.finfos2);
                }
            } else {
                // A package leg supplies exactly two rows, go first and back second, and needs a
                // binfos entry alongside the ginfos entry being checked.
                if (!QArrays.isEmptyCollection(detailResult.data.packInfos)) {
                    if (tabIndex == 0) {
                        if (!QArrays.isEmptyCollection(detailResult.data.packInfos.get(0).ginfos)) {
                            flightInfos.add(detailResult.data.packInfos.get(0).ginfos.get(0));
                            flightInfos.add(detailResult.data.packInfos.get(0).binfos.get(0));
                            firstPackSelected = true;
                            firstRoundTrip = true;
                        }
                    } else {
                        if (!QArrays.isEmptyCollection(detailResult.data.packInfos.get(1).ginfos)) {
                            flightInfos.add(detailResult.data.packInfos.get(1).ginfos.get(0));
                            flightInfos.add(detailResult.data.packInfos.get(1).binfos.get(0));
                            secondPackSelected = true;
                            secondRoundTrip = true;
                        }
                    }
                } else {
                    if (tabIndex == 0) {
                        if (!QArrays.isEmptyCollection(detailResult.data.finfos1)) {
                            flightInfos.addAll(detailResult.data.finfos1);
                        }
                    } else {
                        if (!QArrays.isEmptyCollection(detailResult.data.finfos2)) {
                            flightInfos.addAll(detailResult.data.finfos2);
                        }
                    }
                }
            }
        } else {
            // Before any reply, leg 0 reads index 0 of finfo and leg 1 reads index 1, so finfo
            // must hold two entries when the second tab is shown.
            if (tabIndex == 0) {
                if (detailParam.isInter == 0) {
                    flightInfos.add(flight.binfo1);
                } else {
                    if (!QArrays.isEmptyCollection(flight.finfo)) {
                        flightInfos.add(flight.finfo.get(0));
                    } else if (!QArrays.isEmptyCollection(flight.ginfos)) {
                        flightInfos.addAll(flight.ginfos);
                    }
                }
            } else {
                if (detailParam.isInter == 0) {
                    flightInfos.add(flight.binfo2);
                } else {
                    if (!QArrays.isEmptyCollection(flight.finfo)) {
                        flightInfos.add(flight.finfo.get(1));
                    } else if (!QArrays.isEmptyCollection(flight.ginfos)) {
                        flightInfos.addAll(flight.binfos);
                    }
                }

            }
        }
        // onCreate inflates only the header that matches isInter and leaves the other one null, so
        // isInter must not change afterwards.
        if (detailParam.isInter != 0) {
            goHeaderView.setViewData(flightInfos);
            // Because && binds tighter than ||, this reads as (tab 0 and firstRoundTrip) or (tab 1
            // and secondRoundTrip); route info is added only for a leg shown as a round-trip
            // package.
            if (tabIndex == 0 && firstRoundTrip || tabIndex == 1 && secondRoundTrip) {
                goHeaderView.setRouteInfo(flightInfos);
            }
        } else {
            inlandHeaderView.setViewData(flightInfos);
        }
    }

    /**
     * Routes a chosen agent. Agents whose waptts is not 1 go straight to contactAgent. Agents
     * whose workstatus is not 0 get a closed-service notice, and the rest get the detail result's
     * prebook notice with continue and cancel buttons. Both dialogs are non-cancelable, so the
     * user must press a button; the continue listener receives the agent.
     */
    private void buildRoundParam(FlightAgent item) {
        if (item.waptts != 1) {
            contactAgent(detailResult.data.canLogin, item);
        } else {
            if (item.workstatus != 0) {
                new AlertDialogBuilder(getContext()).setTitle(R.string.notice)
                        .setMessage("此代理商不在服务时间，请您选择其他代理商进行预订").setPositiveButton("确定", new AgentClosedSureListener(this))
                        .setCancelable(false).show();
            } else {
                new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage(detailResult.data.prebookNotice)
                        .setPositiveButton("继续预定", new ContinueBookListener(this, item)).setNegativeButton("取消", new PrebookCancelListener(this)).setCancelable(false)
                        .show();
            }
        }
    }

    /**
     * Builds the two list adapters from the detail result and sets or clears the package flags.
     * With a non-zero isInter, the vendors lists produce mode-0 adapters with the shared listener.
     * The interVendors lists are checked afterwards and replace those adapters with isInter-mode
     * adapters that have no listener, and they set the package flag. The guide overlay appears
     * only while the ota_guide_page_isvisibility preference is true; it is cleared right after the
     * first showing, so later calls skip it.
     */
    private void setupAdapters() {
        if (detailParam.isInter == 0) {
            adapter1 = new FlightOtaAgentAdapter(this, detailResult.data.vendors1, mImageFetcher, detailParam.isInter, clickListener);
            firstPackSelected = false;
            adapter2 = new FlightOtaAgentAdapter(this, detailResult.data.vendors2, mImageFetcher, detailParam.isInter, clickListener);
            secondPackSelected = false;
            if (PreferenceUtils.getBoolean("ota_guide_page_isvisibility", true)) {
                showTipView(R.layout.flight_ota_list_guide);
                PreferenceUtils.putBoolean("ota_guide_page_isvisibility", false);
            }
        } else {
            if (!QArrays.isEmptyCollection(detailResult.data.vendors1)) {
                adapter1 = new FlightOtaAgentAdapter(this, detailResult.data.vendors1, mImageFetcher, 0, clickListener);
                firstPackSelected = false;
                if (PreferenceUtils.getBoolean("ota_guide_page_isvisibility", true)) {
                    showTipView(R.layout.flight_ota_list_guide);
                    PreferenceUtils.putBoolean("ota_guide_page_isvisibility", false);
                }
            }
            if (!QArrays.isEmptyCollection(detailResult.data.vendors2)) {
                adapter2 = new FlightOtaAgentAdapter(this, detailResult.data.vendors2, mImageFetcher, 0, clickListener);
                secondPackSelected = false;
                if (PreferenceUtils.getBoolean("ota_guide_page_isvisibility", true)) {
                    showTipView(R.layout.flight_ota_list_guide);
                    PreferenceUtils.putBoolean("ota_guide_page_isvisibility", false);
                }
            }
            if (!QArrays.isEmptyCollection(detailResult.data.interVendors1)) {
                adapter1 = new FlightOtaAgentAdapter(this, detailResult.data.interVendors1, mImageFetcher, detailParam.isInter, null);
                firstPackSelected = true;
            }
            if (!QArrays.isEmptyCollection(detailResult.data.interVendors2)) {
                secondPackSelected = true;
                adapter2 = new FlightOtaAgentAdapter(this, detailResult.data.interVendors2, mImageFetcher, detailParam.isInter, null);
            }

        }
        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);
    }

    /**
     * Detail service for this screen's isInter value. onRetry can also use
     * FLIGHT_INTER_FRW_DETAIL, which this method does not return.
     */
    @Override
    protected final ServiceMap getServiceKey() {
        return detailParam.isInter == 0 ? ServiceMap.FLIGHT_MW_DETAIL : ServiceMap.FLIGHT_INTER_MW_DETAIL;
    }

    /**
     * Returns the segments for the leg at the tab host's current index, taken from finfos when
     * present and otherwise from the package as go then back. buildCommonParam relies on that
     * order when it reads indexes 0 and 1. A non-null responseParam gets the ttsSource for the
     * leg; buildCommonParam passes null for the international param and sets the source itself.
     * The list is empty when neither source has data.
     */
    @Override
    protected final ArrayList<FlightDetail> getFlightDetails(FlightTTSAVParam responseParam) {
        ArrayList<FlightDetail> flightDetails = new ArrayList<FlightDetail>();
        // The tab host's index matches tabIndex once onCreate or onTabListClick has run.
        if (tabCornerHost.getCurrentIndex() == 0) {
            if (responseParam != null) {
                responseParam.ttsSource = "multiway_one";
            }
            if (!QArrays.isEmptyCollection(detailResult.data.finfos1)) {
                flightDetails.addAll(detailResult.data.finfos1);
            } else if (!QArrays.isEmptyCollection(detailResult.data.packInfos)) {
                flightDetails.add(detailResult.data.packInfos.get(0).ginfos.get(0));
                flightDetails.add(detailResult.data.packInfos.get(0).binfos.get(0));
            }
        } else {
            if (responseParam != null) {
                responseParam.ttsSource = "multiway_two";
            }
            if (!QArrays.isEmptyCollection(detailResult.data.finfos2)) {
                flightDetails.addAll(detailResult.data.finfos2);
            } else if (!QArrays.isEmptyCollection(detailResult.data.packInfos)) {
                flightDetails.add(detailResult.data.packInfos.get(1).ginfos.get(0));
                flightDetails.add(detailResult.data.packInfos.get(1).binfos.get(0));
            }
        }
        return flightDetails;
    }

    /**
     * Runs on a tab switch with the list id bound to the selected tab. If the newly shown leg was
     * already bought, a reminder popup is built first.
     */
    @Override
    public final void onTabListClick(View view, int activeListId) {
        switch (activeListId) {
            case R.id.listview1:
                if (detailResult != null && detailResult.bstatus.code == 0) {
                    if ((!QArrays.isEmptyCollection(detailResult.data.finfos1)) && detailResult.data.finfos1.get(0).alreadyBuy) {
                        showGuidePopup("您已购买此段航班，请勿重复购买");
                    } else if ((!QArrays.isEmptyCollection(detailResult.data.packInfos)) && detailResult.data.packInfos.get(0).ginfos.get(0).alreadyBuy) {
                        showGuidePopup("您已购买此段航班，请勿重复购买");
                    }
                }
                // tabIndex is set before loadDisplayList because that method reads the field,
                // while updateTabTitles receives the index as pos.
                tabIndex = 0;
                loadDisplayList();
                updateTabTitles(tabIndex);
                break;
            case R.id.listview2:
                if (detailResult != null && detailResult.bstatus.code == 0) {
                    if (!QArrays.isEmptyCollection(detailResult.data.finfos2) && detailResult.data.finfos2.get(0).alreadyBuy) {
                        showGuidePopup("您已购买此段航班，请勿重复购买");
                    } else if ((!QArrays.isEmptyCollection(detailResult.data.packInfos) && detailResult.data.packInfos.get(1).ginfos.get(0).alreadyBuy)) {
                        showGuidePopup("您已购买此段航班，请勿重复购买");
                    }

                }
                tabIndex = 1;
                loadDisplayList();
                updateTabTitles(tabIndex);
                break;
        }
    }

    /**
     * buildCommonParam returns only these two types, so anything that is not a FlightTTSAVParam is
     * the international param. Each goes to its matching TTS_AV service as a blocking, cancelable
     * request answered through mHandler.
     */
    @Override
    public final void onAgentChosen(FlightAgent item) {
        BaseCommonParam baseCommonParam = buildCommonParam(item);
        if (baseCommonParam instanceof FlightTTSAVParam) {
            Request.startRequest((FlightTTSAVParam) baseCommonParam, ServiceMap.FLIGHT_TTS_AV, mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
        } else {
            Request.startRequest((FlightInternationalTTSAVParam) baseCommonParam, ServiceMap.FLIGHT_INTER_TTS_AV, mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
        }
    }

    /**
     * Stamps the booking reply with multiway context before the base class handles it. The search
     * key takes its cities and date from the FlightListParam filled by getSearchHistory, the
     * transfer city from flight, and both flight numbers from finfos or the packages;
     * buyFlightPosition is tabIndex plus one. For example, isInter 1 on tab 0 with
     * firstPackSelected and firstRoundTrip set gives localFlightType 1 and localOrderType 6.
     * isInter 2 instead copies 2 into localFlightType and leaves the order type as received.
     */
    @Override
    protected final void markRoundPackage(FlightInterTTSAVResult responseData) {
        MultiwaySearchKey clc = new MultiwaySearchKey();
        FlightListParam flightListParam = new FlightListParam();
        FlightListParam.getSearchHistory(flightListParam);
        clc.depCity = flightListParam.depCity;
        clc.arrCity = flightListParam.arrCity;
        clc.depDate = flightListParam.goDate;
        clc.transferCity = flight.transCity;
        // The finfos lists win over packages for the flight numbers; with packages, the numbers
        // come from the go segments of packages 0 and 1.
        if (!QArrays.isEmptyCollection(detailResult.data.finfos1)) {
            clc.firstFlightNo = detailResult.data.finfos1.get(0).airCode;
        } else if (!QArrays.isEmptyCollection(detailResult.data.packInfos)) {
            clc.firstFlightNo = detailResult.data.packInfos.get(0).ginfos.get(0).airCode;
        }
        if (!QArrays.isEmptyCollection(detailResult.data.finfos2)) {
            clc.secondFlightNo = detailResult.data.finfos2.get(0).airCode;
        } else if (!QArrays.isEmptyCollection(detailResult.data.packInfos)) {
            clc.secondFlightNo = detailResult.data.packInfos.get(1).ginfos.get(0).airCode;
        }
        // A non-package leg, or isInter 0, resets both local types to 0.
        if (tabIndex == 0) {
            if (detailParam.isInter != 0 && firstPackSelected) {
                if (detailParam.isInter == 1) {
                    responseData.data.localFlightType = 1;
                    if (firstRoundTrip) {
                        responseData.data.localOrderType = 6;
                    } else {
                        responseData.data.localOrderType = 0;
                    }
                } else {
                    responseData.data.localFlightType = detailParam.isInter;
                }
            } else {
                responseData.data.localFlightType = 0;
                responseData.data.localOrderType = 0;
            }
            clc.buyFlightPosition = 1;
        } else if (tabIndex == 1) {
            if (detailParam.isInter != 0 && secondPackSelected) {
                if (detailParam.isInter == 1) {
                    if (secondRoundTrip) {
                        responseData.data.localOrderType = 6;
                    } else {
                        responseData.data.localOrderType = 0;
                    }
                    responseData.data.localFlightType = 1;
                } else {
                    responseData.data.localFlightType = detailParam.isInter;
                }
            } else {
                responseData.data.localFlightType = 0;
                responseData.data.localOrderType = 0;
            }
            clc.buyFlightPosition = 2;
        }
        responseData.data.setMultiwaySearchKey(clc);
        super.markRoundPackage(responseData);
    }

    /**
     * Builds the booking request for the chosen agent from the current leg. The international
     * param is used only when isInter is non-zero and the current tab's package flag is set;
     * otherwise a FlightTTSAVParam is filled from the first segment that getFlightDetails returns.
     * Both params carry the agent fields, the screen size as "width,height" (for example
     * "1080,1920"), and the agent index as feedLog.
     */
    @Override
    public final BaseCommonParam buildCommonParam(FlightAgent item) {
        BaseCommonParam baseCommonParam = null;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For tabIndex 0 the middle test needs firstPackSelected, and the last test passes because
        // tabIndex is not 1. For tabIndex 1, only secondPackSelected matters.
        if (detailParam.isInter != 0 && (tabIndex != 0 || firstPackSelected) && (tabIndex != 1 || secondPackSelected)) {
            FlightInternationalTTSAVParam param = new FlightInternationalTTSAVParam();
            UserSession.refresh();
            param.uname = UserSession.getUserName();
            ArrayList flightDetails = getFlightDetails(null);
            // When either round-trip flag is set, the two segments become a one-element go list
            // and back list, and the request is round type "2". Otherwise all segments go out as
            // multiway type "1", with the source named after the current tab. The round case needs
            // at least two segments and the other case at least one.
            if (firstRoundTrip || secondRoundTrip) {
                param.goFInfo = new ArrayList<>(1);
                param.backFInfo = new ArrayList<>(1);
                ((ArrayList) param.goFInfo).add(flightDetails.get(0));
                ((ArrayList) param.backFInfo).add(flightDetails.get(1));
                param.ttsSource = "round";
                param.flightType = "2";
                param.depCity = param.goFInfo.get(0).depCity;
                param.arrCity = param.goFInfo.get(0).arrCity;
            } else {
                if (tabCornerHost.getCurrentIndex() == 0) {
                    param.ttsSource = "multiway_one";
                } else {
                    param.ttsSource = "multiway_two";
                }
                param.goFInfo = flightDetails;
                param.flightType = "1";
                param.depCity = param.goFInfo.get(0).depCity;
                param.arrCity = param.goFInfo.get(0).arrCity;
            }
            param.isFtf = item.isFtf;
            param.isRtf = item.isRtf;
            param.wrapperId = item.wrapperId;
            param.domain = item.domain;
            param.providerName = item.name;
            param.providerTelephone = item.phone;
            param.providerLogo = item.logo;
            param.detailPrice = item.price;
            param.imgsize = dm.widthPixels + "," + dm.heightPixels;
            param.feedLog = "" + selectedAgentPos;
            param.cabin=item.cabin;
            param.tax=item.tax;
            baseCommonParam = param;
        } else {
            FlightTTSAVParam param = new FlightTTSAVParam();
            ArrayList<FlightDetail> flightDetails = getFlightDetails(param);
            UserSession.refresh();
            param.uname = UserSession.getUserName();
            // isInter 0 segments carry depCode/arrCode, while the others use airport codes; a
            // two-segment leg runs from the first segment's departure to the second segment's
            // arrival. Any other size leaves both codes unset.
            if (detailParam.isInter == 0) {
                param.depcode = flightDetails.get(0).depCode;
                param.arrcode = flightDetails.get(0).arrCode;
            } else {
                if (flightDetails.size() == 1) {
                    param.depcode = flightDetails.get(0).depAirportCode;
                    param.arrcode = flightDetails.get(0).arrAirportCode;
                } else if (flightDetails.size() == 2) {
                    param.depcode = flightDetails.get(0).depAirportCode;
                    param.arrcode = flightDetails.get(1).arrAirportCode;
                }
            }
            param.depTime = flightDetails.get(0).depTime;
            param.depTerminal = flightDetails.get(0).depTerminal;
            param.arrTime = flightDetails.get(0).arrTime;
            param.arrTerminal = flightDetails.get(0).arrTerminal;
            param.airShortName = flightDetails.get(0).shortName;
            param.airline = flightDetails.get(0).airCode;
            param.fcode = flightDetails.get(0).shortCarrier;
            param.date = flightDetails.get(0).depDate;
            // A codeShare value of 1 adds the main carrier's code and short name; any other value
            // leaves codeShare at its default.
            if (flightDetails.get(0).codeShare == 1) {
                param.codeShare = true;
                param.shareAirLine = flightDetails.get(0).mainCarrier;
                param.shareAirShortName = flightDetails.get(0).mainCarrierShortName;
            }
            param.planetype = flightDetails.get(0).planeFullType;
            param.correct = flightDetails.get(0).correct;
            param.meal = flightDetails.get(0).meal;
            param.cabin = item.cabin;
            param.domain = item.domain;
            param.platform = "1";
            param.wrapperId = item.wrapperId;
            param.providerName = item.name;
            param.providerTelephone = item.phone;
            param.providerLogo = item.logo;
            param.detailPrice = item.price;
            param.imgsize = dm.widthPixels + "," + dm.heightPixels;
            param.feedLog = "" + selectedAgentPos;
            param.tag = item.tag;
            param.it = item.it;
            baseCommonParam = param;
        }
        return baseCommonParam;
    }

    /**
     * Starts the detail request that matches the data. isInter 0 uses FLIGHT_MW_DETAIL, a flight
     * of type 1 with finfo uses FLIGHT_INTER_MW_DETAIL, and every other case uses
     * FLIGHT_INTER_FRW_DETAIL. With buyFlightPosition 0, the screen switches to state 5 and the
     * request runs without BLOCK. Otherwise a blocking request with a progress text runs, with
     * ADD_CANCELSAMET set. The reply arrives in onMsgSearchComplete.
     */
    @Override
    protected final void onRetry() {
        if (detailParam.isInter == 0) {
            if (detailParam.buyFlightPosition == 0) {
                stateController.setState(5);
                Request.startRequest(detailParam, ServiceMap.FLIGHT_MW_DETAIL, mHandler);
            } else {
                Request.startRequest(detailParam, ServiceMap.FLIGHT_MW_DETAIL, mHandler, "正在搜索机票", RequestFeature.BLOCK,
                        RequestFeature.ADD_CANCELSAMET);
            }
        } else {
            if (flight.type == 1 && !QArrays.isEmptyCollection(flight.finfo)) {
                if (detailParam.buyFlightPosition == 0) {
                    stateController.setState(5);
                    Request.startRequest(detailParam, ServiceMap.FLIGHT_INTER_MW_DETAIL, mHandler);
                } else {
                    Request.startRequest(detailParam, ServiceMap.FLIGHT_INTER_MW_DETAIL, mHandler, "正在搜索机票", RequestFeature.BLOCK,
                            RequestFeature.ADD_CANCELSAMET);
                }
            } else {
                if (detailParam.buyFlightPosition == 0) {
                    stateController.setState(5);
                    Request.startRequest(detailParam, ServiceMap.FLIGHT_INTER_FRW_DETAIL, mHandler);
                } else {
                    Request.startRequest(detailParam, ServiceMap.FLIGHT_INTER_FRW_DETAIL, mHandler, "正在搜索机票", RequestFeature.BLOCK,
                            RequestFeature.ADD_CANCELSAMET);
                }
            }
        }
    }

    /**
     * For isInter 0 with a detail result, backing out after one leg was bought returns to
     * FlightMixwayListActivity. It searches the other leg and carries the bought leg's cities,
     * date and times. For example, a bought finfos1[0] gives a search over finfos2[0]'s cities and
     * date, with buyFlightPosition 1 and the buy fields taken from finfos1[0]. Every other case
     * uses the default back behavior.
     */
    @Override
    public void onBackPressed() {
        if (detailResult != null && detailParam.isInter == 0) {
            if (detailResult.data != null && (!QArrays.isEmptyCollection(detailResult.data.finfos1) && !QArrays.isEmptyCollection(detailResult.data.finfos2))) {
                if (detailResult.data.finfos1.get(0).alreadyBuy || detailResult.data.finfos2.get(0).alreadyBuy) {
                    FlightMixwayListParam param = new FlightMixwayListParam();
                    if (detailResult.data.finfos1.get(0).alreadyBuy) {
                        param.depCity = detailResult.data.finfos2.get(0).depCity;
                        param.arrCity = detailResult.data.finfos2.get(0).arrCity;
                        param.goDate = detailResult.data.finfos2.get(0).depDate;
                        param.more = 1;
                        param.buyFlightPosition = 1;
                        param.buyDepCity = detailResult.data.finfos1.get(0).depCity;
                        param.buyArrCity = detailResult.data.finfos1.get(0).arrCity;
                        param.buyDepDate = detailResult.data.finfos1.get(0).depDate;
                        param.buyDepTime = detailResult.data.finfos1.get(0).depTime;
                        param.buyArrTime = detailResult.data.finfos1.get(0).arrTime;
                    } else {
                        param.depCity = detailResult.data.finfos1.get(0).depCity;
                        param.arrCity = detailResult.data.finfos1.get(0).arrCity;
                        param.goDate = detailResult.data.finfos1.get(0).depDate;
                        param.more = 1;
                        param.buyFlightPosition = 2;
                        param.buyDepCity = detailResult.data.finfos2.get(0).depCity;
                        param.buyArrCity = detailResult.data.finfos2.get(0).arrCity;
                        param.buyDepDate = detailResult.data.finfos2.get(0).depDate;
                        param.buyDepTime = detailResult.data.finfos2.get(0).depTime;
                        param.buyArrTime = detailResult.data.finfos2.get(0).arrTime;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("flightListParam", param);
                    qBackToActivity(FlightMixwayListActivity.class, bundle);
                } else {
                    super.onBackPressed();
                }
            } else if (flight != null && flight.binfo1 != null && flight.binfo2 != null) {
                if (detailParam.buyFlightPosition > 0) {
                    FlightMixwayListParam param = new FlightMixwayListParam();
                    if (detailParam.buyFlightPosition == 1) {
                        param.depCity = flight.binfo2.depCity;
                        param.arrCity = flight.binfo2.arrCity;
                        param.goDate = flight.binfo2.depDate;
                        param.more = 1;
                        param.buyFlightPosition = 1;
                        param.buyDepCity = flight.binfo1.depCity;
                        param.buyArrCity = flight.binfo1.arrCity;
                        param.buyDepDate = flight.binfo1.depDate;
                        param.buyDepTime = flight.binfo1.depTime;
                        param.buyArrTime = flight.binfo1.arrTime;
                    } else {
                        param.depCity = flight.binfo1.depCity;
                        param.arrCity = flight.binfo1.arrCity;
                        param.goDate = flight.binfo1.depDate;
                        param.more = 1;
                        param.buyFlightPosition = 2;
                        param.buyDepCity = flight.binfo2.depCity;
                        param.buyArrCity = flight.binfo2.arrCity;
                        param.buyDepDate = flight.binfo2.depDate;
                        param.buyDepTime = flight.binfo2.depTime;
                        param.buyArrTime = flight.binfo2.arrTime;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("flightListParam", param);
                    qBackToActivity(FlightMixwayListActivity.class, bundle);
                } else {
                    super.onBackPressed();
                }

            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles buttons inside agent rows and dialogs after the base class has seen the click. The
     * left button requests the agent's TGQ text and opens the agent dialog. The right button and
     * the dialog's booking button send the agent to buildRoundParam when isInter is 1 and to
     * contactAgent otherwise. The help item opens FlightTgqAnswerQuestionListActivity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ota_list_left) {
            int selectedAgentPos = resolveAgentIndex(v);
            if (selectedAgentPos != -1) {
                FlightAgent agent = null;
                FlightDetail flightDetail = null;
                if (tabIndex == 0) {
                    agent = detailResult.data.vendors1.get(selectedAgentPos);
                    flightDetail = detailResult.data.finfos1.get(0);
                } else if (tabIndex == 1) {
                    agent = detailResult.data.vendors2.get(selectedAgentPos);
                    flightDetail = detailResult.data.finfos2.get(0);
                }
                // The TGQ request carries the agent's policy, cabin and price fields plus the
                // leg's first segment, with ADD_CANCELSAMET set. The agent dialog opens right away
                // without waiting for the reply, and the left button reads only the vendors and
                // finfos lists.
                FlightTgqInfoParam infoParam = new FlightTgqInfoParam();
                infoParam.wrapperId = agent.wrapperId;
                infoParam.domain = agent.domain;
                infoParam.flightNo = flightDetail.airCode;
                infoParam.depDate = flightDetail.depDate;
                infoParam.depTime = flightDetail.depTime;
                infoParam.policyId = agent.policyId;
                infoParam.adultCabin = agent.cabin;
                infoParam.deptAirport = flightDetail.depCode;
                infoParam.arrAirport = flightDetail.arrCode;
                infoParam.maxSellPrice = agent.maxSellPrice;
                infoParam.minSellPrice = agent.minSellPrice;
                infoParam.printPrice = agent.printPrice;
                infoParam.discount = agent.discountStr;
                infoParam.tag = agent.tag;
                Request.startRequest(infoParam, ServiceMap.FLIGHT_GET_OTA_TGQ_MSG, mHandler, RequestFeature.ADD_CANCELSAMET);
                showAgentDialog(agent, mImageFetcher, new ActivityClickListener(this));
            }
        } else if (v.getId() == R.id.ota_list_right) {
            int selectedAgentPos = resolveAgentIndex(v);
            if (selectedAgentPos != -1) {
                FlightAgent agent = null;
                if (tabIndex == 0) {
                    agent = detailResult.data.vendors1.get(selectedAgentPos);
                } else {
                    agent = detailResult.data.vendors2.get(selectedAgentPos);
                }
                if (detailParam.isInter == 1) {
                    buildRoundParam(agent);
                } else {
                    contactAgent(detailResult.data.canLogin, agent);
                }
            }
        } else if (v.getId() == R.id.flight_ticket_booking_new) {
            // The index is not read from this view; the selectedAgentPos stored earlier by
            // resolveAgentIndex or onItemClick is used. The vendors lists are preferred, and
            // interVendors is used when they are empty.
            if (agentDialog != null) {
                agentDialog.dismiss();
            }
            FlightAgent agent = null;
            if (tabIndex == 0) {
                if (!QArrays.isEmptyCollection(detailResult.data.vendors1)) {
                    agent = detailResult.data.vendors1.get(selectedAgentPos);
                } else {
                    agent = detailResult.data.interVendors1.get(selectedAgentPos);
                }
            } else {
                if (!QArrays.isEmptyCollection(detailResult.data.vendors2)) {
                    agent = detailResult.data.vendors2.get(selectedAgentPos);
                } else {
                    agent = detailResult.data.interVendors2.get(selectedAgentPos);
                }
            }
            if (detailParam.isInter == 1) {
                buildRoundParam(agent);
            } else {
                contactAgent(detailResult.data.canLogin, agent);
            }
        } else if (v.equals(helpItem)) {
            qStartActivity(FlightTgqAnswerQuestionListActivity.class);
        }
    }

    /**
     * Restores flight, detailParam, detailResult and the tab from myBundle, which
     * onSaveInstanceState also writes. It then builds the tabs and the shared header, and either
     * shows the restored data or requests it. A bundled buyFlightPosition overrides the param's
     * own value, which serves as the default.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_multiway_ota_list);
        helpItem = new TitleBarItem(this);
        helpItem.setImageTypeItem(R.drawable.flight_tgq_icon_help);
        helpItem.setOnClickListener(new ActivityClickListener(this));
        setTitleBar("选择机票代理商", true, helpItem);
        mImageFetcher = ImageFetcherFactory.create(this, 0x1E, 0);
        tabCornerHost.setBodyLayoutId(R.id.lltabBody);
        listView1.setOnItemClickListener(this);
        listView2.setOnItemClickListener(this);
        if (myBundle != null) {
            flight = (Flight) myBundle.getSerializable("flight");
            detailParam = (FlightMwDetailParam) myBundle.getSerializable("flightMwDetailParam");
            detailResult = (FlightMwDetailResult) myBundle.getSerializable("flightMwDetailResult");
            tabIndex = myBundle.getInt("index");
            if (detailParam != null) {
                detailParam.buyFlightPosition = myBundle.getInt("buyFlightPosition", detailParam.buyFlightPosition);
            }
        }
        // Without detailParam neither the detail service nor the tab labels can be chosen, so the
        // screen closes, and the return keeps the rest of onCreate from running.
        if (detailParam == null) {
            finish();
            return;
        }
        // These labels are interim text built from the param cities and transCity; updateTabTitles
        // replaces them once detail data exists.
        tabCornerHost.addTab(new TabItem(detailParam.depCity + "中转" + flight.transCity, "trans1", R.id.listview1), BitmapHelper.px(14));
        tabCornerHost.addTab(new TabItem(flight.transCity + "到达" + detailParam.arrCity, "trans2", R.id.listview2), BitmapHelper.px(14));
        tabCornerHost.setCurrentIndex(tabIndex);
        tabCornerHost.setSelectedListener(this);
        View view = null;
        if (detailParam.isInter == 0) {
            view = getLayoutInflater().inflate(R.layout.flight_ota_inland_list_header, null);
            inlandHeaderView = (FlightOtaInlandListHeaderView) view.findViewById(R.id.flight_ota_go_view);
        } else {
            view = getLayoutInflater().inflate(R.layout.flight_ota_list_header, null);
            goHeaderView = (FlightOtaListHeaderView) view.findViewById(R.id.flight_ota_go_view);
        }
        // Both lists get the same header view, so switching tabs changes only the header's data,
        // through loadDisplayList.
        listView1.addHeaderView(view);
        listView2.addHeaderView(view);
        cabinSelectLayout = view.findViewById(R.id.cabin_select_layout);
        allCabinBtn = (Button) view.findViewById(R.id.all_cabin_btn);
        firstClassCabinBtn = (LinearLayout) view.findViewById(R.id.first_class_cabin_btn);
        // With a restored result, the three display steps run in the same order as after a network
        // reply; otherwise onRetry fetches the details.
        if (detailResult != null && detailResult.data != null) {
            stateController.setState(1);
            loadDisplayList();
            setupAdapters();
            updateTabTitles(tabIndex);
        } else {

            onRetry();
        }

    }

    /**
     * When isRefersh returns true for the datatime stamp, a reload dialog appears instead of any
     * row action. Header rows do not yield a FlightAgent, so their taps are forwarded to the row
     * view. For agent rows, id is used as the index because position would be offset by the header
     * row. interVendors rows go through buildRoundParam.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (DateTimeUtils.isRefersh(PreferenceUtils.getLong("datatime", 0))) {
            QDlgFragBuilder.createSingleButtonDialog(getContext(), getString(R.string.notice),
                    getString(R.string.alertdialog_refersh_msg), getString(R.string.sure), new ReloadConfirmListener(this)).show();
        } else {
            Object obj = parent.getAdapter().getItem(position);
            if (obj instanceof FlightAgent) {
                int selectedAgentPos = (int) id;
                this.selectedAgentPos = (int) id;
                // This package-pair branch and the branch below differ only for vendors2 on
                // listView2: the lower branch sends that agent to contactAgent, while here a
                // vendors row only records selectedAgentPos.
                if (detailParam.isInter != 0 && firstPackSelected && secondPackSelected) {
                    if (parent.equals(listView1)) {
                        if (!QArrays.isEmptyCollection(detailResult.data.vendors1)) {
                            FlightAgent agent = detailResult.data.vendors1.get(selectedAgentPos);
                        } else if (!QArrays.isEmptyCollection(detailResult.data.interVendors1)) {
                            FlightAgent agent = detailResult.data.interVendors1.get(selectedAgentPos);
                            buildRoundParam(agent);
                        }
                    } else if (parent.equals(listView2)) {
                        if (!QArrays.isEmptyCollection(detailResult.data.vendors2)) {
                            FlightAgent agent = detailResult.data.vendors2.get(selectedAgentPos);
                        } else if (!QArrays.isEmptyCollection(detailResult.data.interVendors2)) {
                            FlightAgent agent = detailResult.data.interVendors2.get(selectedAgentPos);
                            buildRoundParam(agent);
                        }
                    }
                } else {
                    if (parent.equals(listView1)) {
                        if (!QArrays.isEmptyCollection(detailResult.data.vendors1)) {
                            FlightAgent agent = detailResult.data.vendors1.get(selectedAgentPos);
                        } else if (!QArrays.isEmptyCollection(detailResult.data.interVendors1)) {
                            FlightAgent agent = detailResult.data.interVendors1.get(selectedAgentPos);
                            buildRoundParam(agent);
                        }
                    } else if (parent.equals(listView2)) {
                        if (!QArrays.isEmptyCollection(detailResult.data.vendors2)) {
                            FlightAgent agent = detailResult.data.vendors2.get(selectedAgentPos);
                            contactAgent(detailResult.data.canLogin, agent);
                        } else if (!QArrays.isEmptyCollection(detailResult.data.interVendors2)) {
                            FlightAgent agent = detailResult.data.interVendors2.get(selectedAgentPos);
                            buildRoundParam(agent);
                        }
                    }
                }
            } else {
                view.performClick();
            }
        }
    }

    /**
     * Handles the three detail services. On code 0, the flight's leg fields are refreshed from the
     * reply, a bought leg triggers the warmTips popup for isInter 0, and the display steps run. On
     * any other code, the empty state shows bstatus.des. When isInter is not 1 and a leg was
     * bought, data is cleared and a non-cancelable dialog announces a refresh of the other leg's
     * list.
     */
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            case FLIGHT_MW_DETAIL:
            case FLIGHT_INTER_MW_DETAIL:
            case FLIGHT_INTER_FRW_DETAIL:
                // A null result leaves the state unchanged, but the datatime stamp below is still
                // renewed.
                detailResult = (FlightMwDetailResult) param.result;
                if (detailResult != null) {
                    switch (detailResult.bstatus.code) {
                        case 0:
                            stateController.setState(1);
                            // isInter 0 replies must carry non-empty finfos1 and finfos2, and
                            // flight must carry binfo1 and binfo2.
                            if (detailParam.isInter == 0) {
                                flight.binfo1.depCity = detailResult.data.finfos1.get(0).depCity;
                                flight.binfo1.arrCity = detailResult.data.finfos1.get(0).arrCity;
                                flight.binfo1.depDate = detailResult.data.finfos1.get(0).depDate;
                                flight.binfo1.depTime = detailResult.data.finfos1.get(0).depTime;
                                flight.binfo1.arrTime = detailResult.data.finfos1.get(0).arrTime;
                                flight.binfo2.depCity = detailResult.data.finfos2.get(0).depCity;
                                flight.binfo2.arrCity = detailResult.data.finfos2.get(0).arrCity;
                                flight.binfo2.depDate = detailResult.data.finfos2.get(0).depDate;
                                flight.binfo2.depTime = detailResult.data.finfos2.get(0).depTime;
                                flight.binfo2.arrTime = detailResult.data.finfos2.get(0).arrTime;
                                if (detailResult.data.finfos1.get(0).alreadyBuy) {
                                    showGuidePopup(detailResult.data.warmTips);
                                } else if (detailResult.data.finfos2.get(0).alreadyBuy) {
                                    showGuidePopup(detailResult.data.warmTips);
                                }
                            } else {
                                // A finfo of size 1 or 2 is synced from finfos1 and finfos2.
                                // Otherwise ginfos and binfos take the go segments of packages 0
                                // and 1, so the reply must then hold two packages.
                                if (!QArrays.isEmptyCollection(flight.finfo)) {
                                    if (flight.finfo.size() == 1) {
                                        flight.finfo.get(0).depCity = detailResult.data.finfos1.get(0).depCity;
                                        flight.finfo.get(0).arrCity = detailResult.data.finfos1.get(0).arrCity;
                                        flight.finfo.get(0).depDate = detailResult.data.finfos1.get(0).depDate;
                                        flight.finfo.get(0).depTime = detailResult.data.finfos1.get(0).depTime;
                                        flight.finfo.get(0).arrTime = detailResult.data.finfos1.get(0).arrTime;
                                    } else if (flight.finfo.size() == 2) {
                                        flight.finfo.get(0).depCity = detailResult.data.finfos1.get(0).depCity;
                                        flight.finfo.get(0).arrCity = detailResult.data.finfos1.get(0).arrCity;
                                        flight.finfo.get(0).depDate = detailResult.data.finfos1.get(0).depDate;
                                        flight.finfo.get(0).depTime = detailResult.data.finfos1.get(0).depTime;
                                        flight.finfo.get(0).arrTime = detailResult.data.finfos1.get(0).arrTime;
                                        flight.finfo.get(1).depCity = detailResult.data.finfos2.get(0).depCity;
                                        flight.finfo.get(1).arrCity = detailResult.data.finfos2.get(0).arrCity;
                                        flight.finfo.get(1).depDate = detailResult.data.finfos2.get(0).depDate;
                                        flight.finfo.get(1).depTime = detailResult.data.finfos2.get(0).depTime;
                                        flight.finfo.get(1).arrTime = detailResult.data.finfos2.get(0).arrTime;
                                    }
                                } else {
                                    if (!QArrays.isEmptyCollection(flight.ginfos) && !QArrays.isEmptyCollection(flight.binfos)) {
                                        flight.ginfos.get(0).depCity = detailResult.data.packInfos.get(0).ginfos.get(0).depCity;
                                        flight.ginfos.get(0).arrCity = detailResult.data.packInfos.get(0).ginfos.get(0).arrCity;
                                        flight.ginfos.get(0).depDate = detailResult.data.packInfos.get(0).ginfos.get(0).depDate;
                                        flight.ginfos.get(0).depTime = detailResult.data.packInfos.get(0).ginfos.get(0).depTime;
                                        flight.ginfos.get(0).arrTime = detailResult.data.packInfos.get(0).ginfos.get(0).arrTime;
                                        flight.binfos.get(0).depCity = detailResult.data.packInfos.get(1).ginfos.get(0).depCity;
                                        flight.binfos.get(0).arrCity = detailResult.data.packInfos.get(1).ginfos.get(0).arrCity;
                                        flight.binfos.get(0).depDate = detailResult.data.packInfos.get(1).ginfos.get(0).depDate;
                                        flight.binfos.get(0).depTime = detailResult.data.packInfos.get(1).ginfos.get(0).depTime;
                                        flight.binfos.get(0).arrTime = detailResult.data.packInfos.get(1).ginfos.get(0).arrTime;
                                    }
                                }
                            }
                            // setupAdapters runs after loadDisplayList, so the package flags it
                            // sets are the ones buildCommonParam and markRoundPackage later read.
                            loadDisplayList();
                            setupAdapters();
                            updateTabTitles(tabIndex);
                            break;
                        default:
                            stateController.setState(2);
                            filterFailedText.setText(detailResult.bstatus.des);
                            // Returning here for isInter 1 also skips the datatime write at the
                            // end of the method.
                            if (detailParam.isInter == 1) {
                                return;
                            }
                            if (detailParam.buyFlightPosition > 0) {
                                // Clearing data makes onBackPressed fall back to the flight's
                                // binfo fields. For buyFlightPosition 1, the message is the
                                // refresh notice followed by binfo2's depCity, "-", its arrCity
                                // and the list suffix.
                                detailResult.data = null;
                                StringBuilder sb = new StringBuilder();
                                if (detailParam.isInter == 0) {
                                    if (detailParam.buyFlightPosition == 1) {
                                        if (flight != null && flight.binfo2 != null) {
                                            sb.append("航班信息可能已过期，正在为您刷新");
                                            sb.append(flight.binfo2.depCity);
                                            sb.append("-");
                                            sb.append(flight.binfo2.arrCity);
                                            sb.append("列表");
                                        }
                                    } else {
                                        if (flight != null && flight.binfo1 != null) {
                                            sb.append("航班信息可能已过期，正在为您刷新");
                                            sb.append(flight.binfo1.depCity);
                                            sb.append("-");
                                            sb.append(flight.binfo1.arrCity);
                                            sb.append("列表");
                                        }
                                    }
                                }
                                // sb stays empty when isInter is not 0 or the needed binfo is
                                // null, and the server's description is shown instead.
                                if (TextUtils.isEmpty(sb.toString())) {
                                    sb.append(detailResult.bstatus.des);
                                }
                                new AlertDialogBuilder(this).setTitle(R.string.notice).setMessage(sb.toString()).setPositiveButton(R.string.sure, new ReloadSureListener(this)).setCancelable(false).show();
                            }
                            break;
                    }
                }
                break;
        }
        // Apart from the early return above, every message reaching this method renews the
        // datatime stamp, whatever its service. resolveAgentIndex and onItemClick check this stamp
        // before acting.
        PreferenceUtils.putLong("datatime", new Date().getTime());
    }

    /**
     * Reuses the activity for a new launch. detailParam, flight and detailResult come from
     * myBundle, while index and buyFlightPosition come from the new intent's extras. When extras
     * are present, the details are always fetched again through onRetry.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (detailParam == null) {
            detailParam = (FlightMwDetailParam) myBundle.getSerializable("flightMwDetailParam");
        }
        if (detailParam == null) {
            finish();
        } else {
            if (bundle != null) {
                flight = (Flight) myBundle.getSerializable("flight");
                detailResult = (FlightMwDetailResult) myBundle.getSerializable("flightMwDetailResult");
                // Unlike onCreate, buyFlightPosition here defaults to 0 rather than to the param's
                // current value.
                tabIndex = bundle.getInt("index", 0);
                detailParam.buyFlightPosition = bundle.getInt("buyFlightPosition", 0);
                tabCornerHost.setCurrentIndex(tabIndex);
                onRetry();
            }
        }
    }

    /**
     * Saves into myBundle, the bundle that onCreate and onNewIntent read, before calling super.
     * The tab comes from the tab host rather than tabIndex, and buyFlightPosition is stored as
     * part of detailParam.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        myBundle.putSerializable("flight", flight);
        myBundle.putInt("index", tabCornerHost.getCurrentIndex());
        myBundle.putSerializable("flightMwDetailResult", detailResult);
        myBundle.putSerializable("flightMwDetailParam", detailParam);
        super.onSaveInstanceState(outState);
    }
}
