/*
 * Builds the header for an inland flight list from one or two rows, each a holder whose views
 * setData fills from a FlightInfo. The first row is part of the inflated layout. The second comes
 * from a ViewStub the first time setViewData gets two flights, and later calls show or hide it.
 * setViewData picks the rows and the separators, and hideCodeShareLabels and setDirectionIcon
 * change rows already filled, so they follow it.
 */
package com.solronex.view.flight;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.solronex.R;
import com.solronex.model.response.flight.FlightInfo;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

import java.util.ArrayList;
import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

public class FlightOtaInlandListHeaderView extends LinearLayout {

    private final Context context;

    private final InlandHeaderHolder firstHeader = new InlandHeaderHolder();

    /**
     * Null until setViewData receives exactly two flights; code using its views must check for
     * null or run after such a call.
     */
    private InlandHeaderHolder secondHeader = null;

    private ViewGroup headerContainer;

    @ViewInject(id = R.id.round_separate_line)
    private View roundSeparateLine;

    public FlightOtaInlandListHeaderView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FlightOtaInlandListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated with no parent, which drops the layout's root params, so they are set here
        // before adding.
        headerContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.flight_ota_inland_header_layout, null);
        headerContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(headerContainer);
        ViewInjector.injectViews(this, this);

        // The first row is the container's first child rather than a stub, so it is bound at once.
        firstHeader.rootView = headerContainer.getChildAt(0);
        ViewInjector.injectHolder(firstHeader, firstHeader.rootView, true);
    }

    /**
     * setData shows the label again for codeshare flights, so this belongs after the rows are
     * filled.
     */
    public final void hideCodeShareLabels() {
        firstHeader.codeShareView.setVisibility(GONE);
        if (null != secondHeader)
            secondHeader.codeShareView.setVisibility(GONE);
    }

    /**
     * 0 gives the first row the go icon and 1 the back icon; any other value sets both rows, which
     * needs the second row from a two-flight setViewData.
     */
    public final void setDirectionIcon(int direction) {
        if (direction == 0) {
            firstHeader.routeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flight_go, 0, 0, 0);
        } else if (direction == 1) {
            firstHeader.routeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flight_back, 0, 0, 0);
        } else {
            firstHeader.routeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flight_go, 0, 0, 0);
            secondHeader.routeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flight_back, 0, 0, 0);
        }
    }

    /**
     * Fills one header row from a flight. If no carrier logo is stored, the logo is hidden.
     */
    public void setData(FlightInfo data, InlandHeaderHolder header) {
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

        // The weekday from the parsed date is appended after a space; if parsing throws, the raw
        // date is shown alone.
        try {
            Calendar flightDay = DateTimeUtils.getCalendar(flightDate);

            flightDate += " " + DateTimeUtils.getWeekDayFromCalendar1(flightDay);
        } catch (Exception e) {
            e.printStackTrace();
        }

        header.flightNoView.setText(data.shortName + data.airCode);
        header.dateView.setText(flightDate);
        String departTime = data.depTime;
        String arrivalTime = data.arrTime;

        header.timeView.setText(departTime + "--" + arrivalTime);

        // Codeshare flights show the operating carrier's short name and code, or a fixed text when
        // mainCarrier is empty; other flights hide the label.
        if (data.codeShare == 1) {
            header.codeShareView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(data.mainCarrier)) {
                header.codeShareView.setText("共享航班");
            } else {
                header.codeShareView.setText("实际乘坐-" + data.mainCarrierShortName + data.mainCarrier);
            }
        } else {
            header.codeShareView.setVisibility(View.GONE);
        }

        // With a meal notice, server text fills meal, on-time rate and duration as is; otherwise
        // labels are built, with -- for an empty rate or duration.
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

    /**
     * A null or empty list changes nothing. One flight hides the second row and roundSeparateLine;
     * two flights fill both rows; three or more fill only the first row and leave the rest as the
     * last call set it.
     */
    public void setViewData(ArrayList<FlightInfo> datas) {
        if (QArrays.isEmptyCollection(datas)) {
            return;
        }
        setData(datas.get(0), firstHeader);
        if (datas.size() == 1) {
            if (null != secondHeader) {
                secondHeader.rootView.setVisibility(View.GONE);
            }
            roundSeparateLine.setVisibility(View.GONE);
            firstHeader.separateLine.setVisibility(View.VISIBLE);
        } else if (datas.size() == 2) {
            if (null == secondHeader) {
                secondHeader = new InlandHeaderHolder();
                // A ViewStub can be inflated only once, so this runs only while secondHeader is
                // null, and the holder is reused after that.
                secondHeader.rootView = ((ViewStub) headerContainer.findViewById(R.id.header_view_second)).inflate();
                ViewInjector.injectHolder(secondHeader, secondHeader.rootView, true);
            }
            secondHeader.rootView.setVisibility(View.VISIBLE);
            roundSeparateLine.setVisibility(View.VISIBLE);
            firstHeader.separateLine.setVisibility(View.GONE);
            secondHeader.separateLine.setVisibility(View.GONE);
            setData(datas.get(1), secondHeader);
        }
    }

}
