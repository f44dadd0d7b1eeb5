/*
 * Change page for an order. It reads the order's route and dates from the launch bundle and shows
 * them. On search it opens a round-trip or one-way flight list prefilled with the same cities and
 * dates. isRoundTrip decides both which date line is shown and which list is opened.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.flight.FlightMixwayListParam;
import com.solronex.model.param.flight.FlightOrderGQRequestParams;
import com.solronex.model.param.flight.FlightRoundwayListParam;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;

/**
 * 改签：按订单的航线和日期重新搜索航班（单程进单程列表，往返进往返列表）。
 */
public class FlightOrderGQActivity extends BaseFlipActivity {

    @ViewInject(id = R.id.tv_gq_route)
    private TextView routeText;
    @ViewInject(id = R.id.tv_gq_date)
    private TextView dateText;
    @ViewInject(id = R.id.btn_gq_search)
    private Button searchButton;
    /**
     * Null when the launch bundle lacked it, in which case the page cannot search.
     */
    private FlightOrderGQRequestParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_order_gq);
        setTitleBar("机票改签", true);
        params = (FlightOrderGQRequestParams) myBundle.getSerializable(FlightOrderGQRequestParams.class.getSimpleName());
        // Without params the page shows a notice, disables search and sets no click listener, so
        // onClick never reads a null params.
        if (params == null) {
            routeText.setText("暂无可改签的航班");
            searchButton.setEnabled(false);
            return;
        }
        routeText.setText(params.depCity + " - " + params.arrCity);
        // E.g. any tripType other than "1" with rtDate set shows both dates, while tripType "1"
        // shows only the departure date.
        if (isRoundTrip()) {
            dateText.setText("去程 " + params.depDate + "   返程 " + params.rtDate);
        } else {
            dateText.setText("出发 " + params.depDate);
        }
        searchButton.setOnClickListener(new ActivityClickListener(this));
    }

    private boolean isRoundTrip() {
        // Round trip means tripType is not "1" and a return date is present; tripType "1" or an
        // empty rtDate gives a one-way search.
        return !"1".equals(params.tripType) && !TextUtils.isEmpty(params.rtDate);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; the search button is matched by View identity.
        super.onClick(v);
        if (v != null && v.equals(searchButton)) {
            Bundle bundle = new Bundle();
            if (isRoundTrip()) {
                FlightRoundwayListParam listParam = new FlightRoundwayListParam();
                listParam.depCity = params.depCity;
                listParam.arrCity = params.arrCity;
                listParam.goDate = params.depDate;
                listParam.backDate = params.rtDate;
                // Both branches store the list param under the same key, "flightListParam".
                bundle.putSerializable("flightListParam", listParam);
                qStartActivity(FlightRoundwayListActivity.class, bundle);
            } else {
                // A one-way search sends only the outbound date.
                FlightMixwayListParam listParam = new FlightMixwayListParam();
                listParam.depCity = params.depCity;
                listParam.arrCity = params.arrCity;
                listParam.goDate = params.depDate;
                bundle.putSerializable("flightListParam", listParam);
                qStartActivity(FlightMixwayListActivity.class, bundle);
            }
        }
    }
}
