/*
 * Builds a flight list header with one or two lazily inflated rows, a round-trip flag and a strip
 * for transfer text between the rows. setViewData inflates rows from ViewStubs on demand, fills
 * them through setData and sets the separators and the strip. With two flights it replaces the
 * first row's route with the whole trip. reset, setRouteInfo and setGoBackFlag adjust that state
 * afterwards, and setRouteInfo needs both rows to exist, so it follows a two-flight setViewData.
 */
package com.solronex.view.flight;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.flight.FlightInfo;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

import java.util.ArrayList;
import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

public class FlightOtaListHeaderView extends LinearLayout {

    private final Context context;

    private final ListHeaderHolder firstHeader = new ListHeaderHolder();

    /**
     * Null until a two-flight list arrives; once inflated it is kept and only shown or hidden.
     */
    private ListHeaderHolder secondHeader = null;

    private ViewGroup headerContainer;

    private boolean hasTransInfo = false;

    @ViewInject(id = R.id.trains_layout)
    private View trainsLayout;

    @ViewInject(id = R.id.trains_desc_tv)
    private TextView trainsDescView;

    @ViewInject(id = R.id.trains_separate_line_left)
    private View trainsSeparatorLeft;

    @ViewInject(id = R.id.trains_separate_line_right)
    private View trainsSeparatorRight;

    @ViewInject(id = R.id.go_back_flag_tv)
    private TextView goBackFlagView;

    public FlightOtaListHeaderView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FlightOtaListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        headerContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.flight_ota_header_layout, null);
        headerContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(headerContainer);
        ViewInjector.injectViews(this, this);
    }

    /**
     * Separators become INVISIBLE so they keep their space; row lines are hidden only for rows
     * already inflated.
     */
    public final void reset() {
        trainsSeparatorLeft.setVisibility(View.INVISIBLE);
        trainsSeparatorRight.setVisibility(View.INVISIBLE);
        if (firstHeader != null && firstHeader.rootView != null) {
            firstHeader.separateLine.setVisibility(GONE);
        }
        if (secondHeader != null && secondHeader.rootView != null) {
            secondHeader.separateLine.setVisibility(GONE);
        }
    }

    /**
     * Needs at least two entries and an inflated second row, and sets the flag to the round-trip
     * text with the back colour.
     */
    public final void setRouteInfo(ArrayList<FlightInfo> infos) {
        firstHeader.routeView.setText(infos.get(0).depCity + "-" + infos.get(0).arrCity);
        secondHeader.routeView.setText(infos.get(1).depCity + "-" + infos.get(1).arrCity);
        secondHeader.routeView.setVisibility(VISIBLE);
        goBackFlagView.setVisibility(VISIBLE);
        goBackFlagView.setText("往返");
        goBackFlagView.setBackgroundColor(getResources().getColor(R.color.flight_back_color));
    }

    /**
     * Only the exact text 去程 gets the go colour; any other type, null included, gets the back
     * colour.
     */
    public final void setGoBackFlag(boolean showFlag, String type) {
        if (showFlag) {
            goBackFlagView.setVisibility(VISIBLE);
            goBackFlagView.setText(type);
            if ("去程".equals(type)) {
                goBackFlagView.setBackgroundColor(getResources().getColor(R.color.flight_go_color));
            } else {
                goBackFlagView.setBackgroundColor(getResources().getColor(R.color.flight_back_color));
            }
        } else {
            goBackFlagView.setVisibility(GONE);
        }
    }

    public void setData(FlightInfo data, ListHeaderHolder header) {
        header.routeView.setText(data.depCity + "-" + data.arrCity);
        Bitmap b = PreferenceUtils.getCarrierLogo(data.carrier);
        if (b != null) {
            header.logoView.setImageBitmap(b);
            header.logoView.setVisibility(View.VISIBLE);
        } else {
            header.logoView.setVisibility(View.GONE);
        }

        String flightDate = data.depDate;
        Calendar.getInstance();

        try {
            // If parsing throws, the date is shown without a weekday.
            Calendar flightDay = DateTimeUtils.getCalendar(flightDate);

            flightDate += " " + DateTimeUtils.getWeekDayFromCalendar1(flightDay);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        sb.append(data.shortName);
        sb.append(data.airCode);
        // The aircraft type is appended after " / " only when present, so a flight without it
        // shows just short name and code.
        if (!TextUtils.isEmpty(data.planeFullType)) {
            sb.append(" / ").append(data.planeFullType);
        }

        header.flightNoView.setText(sb.toString());
        header.dateView.setText(flightDate);

        int red = context.getResources().getColor(R.color.common_color_red);
        // %X prints a negative ARGB int as eight hex digits, so only the last six are kept: a
        // colour int of 0xFFE53935 formats as FFE53935 and becomes E53935 for the font tag.
        String colorRed = String.format("%06X", red);
        if (colorRed.length() > 6) {
            colorRed = colorRed.substring(colorRed.length() - 6);
        }
        sb = new StringBuilder();
        sb.append(data.depTime);
        sb.append("--");
        sb.append(data.arrTime);
        // A flight landing on a later day gets a red suffix, e.g. 22:10 and 01:05 with one crossed
        // day show 22:10--01:05(+1), the (+1) rendered red by Html.fromHtml.
        if (data.getCrossDays() > 0) {
            sb.append("<font color='#").append(colorRed).append("'>");
            sb.append("(+").append(data.getCrossDays()).append(")");
            sb.append("</font>");
        }

        header.timeView.setText(Html.fromHtml(sb.toString()));
        if (data.codeShare == 1) {
            header.codeShareView.setVisibility(VISIBLE);
            // Unlike the inland header, the operating carrier here is named by mainCarrierName
            // followed by mainCarrier.
            if (TextUtils.isEmpty(data.mainCarrierName)) {
                header.codeShareView.setText("共享航班");
            } else {
                header.codeShareView.setText("实际乘坐-" + data.mainCarrierName + data.mainCarrier);
            }
        } else {
            header.codeShareView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(data.mealNotice)) {
            header.mealView.setText(data.mealNotice);
            header.correctView.setText(data.correct);
            header.flightTimeView.setText(data.flightTime);
        } else {
            if (data.meal == 1) {
                header.mealView.setText("有餐食");
            } else {
                header.mealView.setText("无餐食");
            }
            header.correctView.setText("准点率" + (TextUtils.isEmpty(data.correct) ? "--" : data.correct));
            header.flightTimeView.setText("飞行时长" + (TextUtils.isEmpty(data.flightTime) ? "--" : data.flightTime));
        }
    }

    public void setViewData(ArrayList<FlightInfo> datas) {
        // Cleared first so an empty list, or a call without transfer text, leaves it false.
        hasTransInfo = false;
        if (QArrays.isEmptyCollection(datas)) {
            return;
        }

        // Unlike the inland header, even the first row comes from a stub, so no row views exist
        // before the first non-empty call.
        if (null == firstHeader.rootView) {
            firstHeader.rootView = ((ViewStub) headerContainer.findViewById(R.id.header_view_first)).inflate();
            ViewInjector.injectHolder(firstHeader, firstHeader.rootView, true);
        }

        // Only a size of exactly two inflates the second row; a longer list fills it only if an
        // earlier call inflated it.
        if (datas.size() == 2) {
            if (null == secondHeader) {
                secondHeader = new ListHeaderHolder();
                secondHeader.rootView = ((ViewStub) headerContainer.findViewById(R.id.header_view_second)).inflate();
                ViewInjector.injectHolder(secondHeader, secondHeader.rootView, true);
            }
        }

        // Shown for the single-row case; the two-row branch below hides it again.
        firstHeader.separateLine.setVisibility(VISIBLE);
        setData(datas.get(0), firstHeader);
        // The second row, once inflated, stays set, so this branch also checks that a second
        // entry exists before reading datas.get(1); with one flight the row is hidden.
        if (null != secondHeader && datas.size() > 1) {
            secondHeader.rootView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(datas.get(1).transInfoText)) {
                hasTransInfo = true;
                trainsLayout.setVisibility(View.VISIBLE);
                trainsDescView.setText(datas.get(1).transInfoText);
                trainsDescView.setVisibility(VISIBLE);

                trainsSeparatorLeft.setVisibility(View.VISIBLE);
                trainsSeparatorRight.setVisibility(View.VISIBLE);

                firstHeader.separateLine.setVisibility(GONE);
                secondHeader.separateLine.setVisibility(GONE);
            } else {
                // Without transfer text the strip stays visible with only its left separator, and
                // the description is hidden.
                trainsLayout.setVisibility(View.VISIBLE);
                trainsSeparatorLeft.setVisibility(View.VISIBLE);
                trainsSeparatorRight.setVisibility(View.GONE);
                trainsDescView.setVisibility(View.GONE);
                secondHeader.separateLine.setVisibility(GONE);
                firstHeader.separateLine.setVisibility(GONE);
            }
            // Runs after setData on the first row, which wrote that row's own route; the row then
            // shows the whole trip, e.g. A-B and B-C give A-C, while the second row's route stays
            // hidden.
            firstHeader.routeView.setText(datas.get(0).depCity + "-" + datas.get(1).arrCity);
            secondHeader.routeView.setVisibility(View.GONE);
            setData(datas.get(1), secondHeader);
        } else if (null != secondHeader) {
            secondHeader.rootView.setVisibility(GONE);
            trainsLayout.setVisibility(GONE);
        }
    }

}
