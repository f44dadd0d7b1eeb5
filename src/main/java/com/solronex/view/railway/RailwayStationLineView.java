/*
 * Draws a train's journey line: the passenger's departure and arrival stations with their times.
 * When the train's own origin and terminus differ from those stations, they appear at the ends of
 * the line. The layout is inflated directly into this view and injected once in the constructor.
 * setData then reads the hyphen-joined direct field and the param's source.
 */
package com.solronex.view.railway;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.param.railway.RailwayDetailParam;
import com.solronex.model.response.railway.RailwayDetailResult;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class RailwayStationLineView extends LinearLayout {


    @ViewInject(id=R.id.tv_dept_station)
    private TextView deptStation;
    @ViewInject(id=R.id.tv_dept_time)
    private TextView deptTime;
    @ViewInject(id=R.id.tv_arr_station)
    private TextView arrStation;
    @ViewInject(id=R.id.tv_arr_time)
    private TextView arrTime;
    @ViewInject(id=R.id.iv_line_left)
    public ImageView left_line;
    @ViewInject(id=R.id.iv_line_right)
    private ImageView right_line;
    @ViewInject(id=R.id.tv_start_station)
    public TextView start_station;
    @ViewInject(id=R.id.tv_end_station)
    public TextView end_station;
    @ViewInject(id=R.id.tv_railway_type)
    public TextView train_type;

    public RailwayStationLineView(Context context) {
        this(context,null);
    }

    public RailwayStationLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.railway_station_view,
                this, true);
        ViewInjector.inject(this);
    }

    public void setData(RailwayDetailResult.Train train, RailwayDetailParam param) {

        train_type.setText(train.trainType);
        // direct is split on the hyphen, so A-B gives [A, B]. Empty text gives null, and any split
        // other than exactly two parts leaves the station names and line ends as they were.
        String [] direct=TextUtils.isEmpty(train.direct)?null:train.direct.split("-");

        // Only sources 1, 2 and 3 bind stations and times; for any other source only the train
        // type is set.
        switch (param.source) {
            case 1:
            case 2:
            case 3:
                if (direct != null && direct.length == 2) {
                    deptStation.setText(direct[0]);
                    arrStation.setText(direct[1]);
                }
                // The four tests compare the passenger's stations with the train's start and end.
                // Together they cover every combination without overlap, so exactly one layout
                // applies. Where a passenger endpoint differs from the train's, that side shows
                // its extra line segment and the train's station name; where they match, both are
                // hidden.
                if (direct != null && direct.length == 2) {
                    //经停
                    if (direct[0].equals(train.startStation) && !direct[1].equals(train.endStation)) {
                        left_line.setVisibility(INVISIBLE);
                        right_line.setVisibility(VISIBLE);
                        start_station.setVisibility(INVISIBLE);
                        end_station.setVisibility(VISIBLE);
                        end_station.setText(train.endStation);
                    }
                    //终到
                    if (!direct[0].equals(train.startStation) && direct[1].equals(train.endStation)) {
                        left_line.setVisibility(VISIBLE);
                        start_station.setVisibility(VISIBLE);
                        end_station.setVisibility(INVISIBLE);
                        start_station.setText(train.startStation);
                        right_line.setVisibility(INVISIBLE);
                    }
                    //始发终到
                    if (direct[0].equals(train.startStation) && direct[1].equals(train.endStation)) {
                        left_line.setVisibility(INVISIBLE);
                        right_line.setVisibility(INVISIBLE);
                        start_station.setVisibility(INVISIBLE);
                        end_station.setVisibility(INVISIBLE);
                    }
                    //中途上车
                    if (!direct[0].equals(train.startStation) && !direct[1].equals(train.endStation)) {
                        left_line.setVisibility(VISIBLE);
                        right_line.setVisibility(VISIBLE);
                        start_station.setVisibility(VISIBLE);
                        end_station.setVisibility(VISIBLE);
                        start_station.setText(train.startStation);
                        end_station.setText(train.endStation);
                    }
                }
                deptTime.setText(train.dTime);
                // dayAfter is appended in brackets only when present, so 06:10 with +1 gives
                // 06:10(+1).
                arrTime.setText(train.aTime + (TextUtils.isEmpty(train.dayAfter) ? "" : "(" + train.dayAfter + ")"));

                break;
        }

    }
}
