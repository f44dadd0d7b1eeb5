/*
 * Round-trip flight list screen built on FlightListActivity, which supplies listParam and
 * listView. This class picks the round-trip service and fills the title and the outbound and
 * return date headers.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.param.flight.FlightRoundwayListParam;
import com.solronex.model.response.flight.FlightRoundwayListResult;
import com.solronex.net.ServiceMap;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.inject.ViewInject;

/**
 * 往返列表
 */
public class FlightRoundwayListActivity extends FlightListActivity<FlightRoundwayListParam, FlightRoundwayListResult> implements
        View.OnTouchListener, CompoundButton.OnCheckedChangeListener, LoadMoreListener {

    @ViewInject(id = R.id.tv_round_way_go_title)
    private TextView goTitleView;
    @ViewInject(id = R.id.tv_round_way_back_title)
    private TextView backTitleView;

    /**
     * Tells the base list screen which service to request for this screen's results.
     */
    @Override
    protected final ServiceMap getServiceMap() {
        return ServiceMap.FLIGHT_ROUNDWAY_LIST;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_roundway_list);
        initView();
        // Stays empty when no listParam exists, so the title bar then shows no route.
        String tilteDepCityArriveCity = "";//标题栏显示
        if(listParam != null){
            tilteDepCityArriveCity = listParam.depCity + "-" + listParam.arrCity;
            // goDate and backDate are shown in the outbound and return title views.
            goTitleView.setText(listParam.goDate);
            backTitleView.setText(listParam.backDate);
        }
        setTitleBar(tilteDepCityArriveCity, true);
        listView.setOnItemClickListener(this);
    }

}
