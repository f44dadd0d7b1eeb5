/*
 * Holds the widgets of one flight segment, which ViewInject fills from the ids on the annotated
 * fields, along with the owning FlightInfoView and a segment type byte fixed at construction. The
 * object is also its own click listener. Each click flips the FlightIntroduceView between shown
 * and gone, and sets the "more" view to the opposite state, so after any click exactly one of the
 * two is visible.
 */
package com.solronex.view.flight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.inject.ViewInject;

/** 航班信息中一段航程（去程或返程）的控件；点击展开按钮显示或收起更多信息 */
class FlightSegmentViews implements View.OnClickListener {
    private final FlightInfoView owner;
    private final byte type;
    View segmentView;
    @ViewInject(id = R.id.tv_departure_date)
    TextView departureDateView;
    @ViewInject(id = R.id.tv_departure_city)
    TextView departureCityView;
    @ViewInject(id = R.id.tv_arrival_city)
    TextView arrivalCityView;
    @ViewInject(id = R.id.tv_airline)
    TextView airlineView;
    @ViewInject(id = R.id.tv_share_airline)
    TextView shareAirlineView;
    @ViewInject(id = R.id.tv_departure_airport)
    TextView departureAirportView;
    @ViewInject(id = R.id.tv_departure_time)
    TextView departureTimeView;
    @ViewInject(id = R.id.tv_arrival_airport)
    TextView arrivalAirportView;
    @ViewInject(id = R.id.tv_arrival_time)
    TextView arrivalTimeView;
    @ViewInject(id = R.id.iv_stopover)
    ImageView stopoverImageView;
    @ViewInject(id = R.id.tv_stops)
    View stopsView;
    @ViewInject(id = R.id.ll_flight_info)
    View infoLayout;
    @ViewInject(id = R.id.flight_introduce_view)
    FlightIntroduceView infoList;
    @ViewInject(id = R.id.tv_more)
    View moreView;
    @ViewInject(id = R.id.ll_toggle)
    View toggleView;
    @ViewInject(id = R.id.tv_calendar)
    View calendarView;

    FlightSegmentViews(FlightInfoView owner, byte type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Any state other than VISIBLE counts as closed, so a list that is GONE or INVISIBLE is
        // opened by the click.
        boolean open = infoList.getVisibility() != View.VISIBLE;
        infoList.setVisibility(open ? View.VISIBLE : View.GONE);
        moreView.setVisibility(open ? View.GONE : View.VISIBLE);
    }
}
