/*
 * Holder for one flight header row in the list header, with the same field set and the same ids as
 * InlandHeaderHolder. The annotated fields are filled by ViewInject from those ids, and rootView
 * carries no annotation. No logic lives here.
 */
package com.solronex.view.flight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.inject.ViewInject;

/** FlightOtaListHeaderView 中一个航班头部行的控件 */
class ListHeaderHolder {
    View rootView;
    @ViewInject(id = R.id.tv_route)
    TextView routeView;
    @ViewInject(id = R.id.iv_logo)
    ImageView logoView;
    @ViewInject(id = R.id.tv_flight_no)
    TextView flightNoView;
    @ViewInject(id = R.id.tv_date)
    TextView dateView;
    @ViewInject(id = R.id.tv_time)
    TextView timeView;
    @ViewInject(id = R.id.tv_code_share)
    TextView codeShareView;
    @ViewInject(id = R.id.tv_meal)
    TextView mealView;
    @ViewInject(id = R.id.tv_correct)
    TextView correctView;
    @ViewInject(id = R.id.tv_flight_time)
    TextView flightTimeView;
    @ViewInject(id = R.id.v_separate_line)
    View separateLine;
}
