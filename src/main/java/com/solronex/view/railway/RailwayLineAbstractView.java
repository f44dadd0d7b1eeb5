/*
 * Shows two text lines: the train number with its type, and the route from the first to the last
 * station with the mileage. setDatas also works out the from and to stations for the part of the
 * trip being taken, chosen by the search key, and stores them for getFromTo. The route line always
 * shows the whole line, whatever the key says.
 */
package com.solronex.view.railway;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.model.RailwayTrainDetailSearchKey;
import com.solronex.model.response.railway.TrainLineResult;

/** 车次概要：车次、车型、本次乘坐的起止站与里程。 */
public class RailwayLineAbstractView extends LinearLayout {
    private final TextView trainView;
    private final TextView routeView;
    /**
     * Stays empty until setDatas runs.
     */
    private CharSequence from = "";
    private CharSequence to = "";

    public RailwayLineAbstractView(Context context) {
        this(context, null);
    }

    public RailwayLineAbstractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(10, 10, 10, 10);
        trainView = new TextView(context);
        trainView.setTextColor(Color.BLACK);
        trainView.setTextSize(18);
        routeView = new TextView(context);
        routeView.setTextColor(Color.DKGRAY);
        addView(trainView);
        addView(routeView);
    }

    /** 起止站：站站（type 2）为搜索的两站，车站（type 1）为该站到终点，否则为始发到终点。 */
    public void setDatas(TrainLineResult.TrainLine train, RailwayTrainDetailSearchKey key) {
        // An empty station list gives empty names instead of an index error.
        String first = train.stations.isEmpty() ? "" : train.stations.get(0).name;
        String last = train.stations.isEmpty() ? "" : train.stations.get(train.stations.size() - 1).name;
        // Example: type 2 with dep A and des B gives A to B. Type 1 with sta C gives C to the last
        // station. A null key or any other type gives the whole line.
        if (key != null && key.type == 2) {
            from = key.dep;
            to = key.des;
        } else if (key != null && key.type == 1) {
            from = key.sta;
            to = last;
        } else {
            from = first;
            to = last;
        }
        trainView.setText(train.trainNumber + "  " + train.trainType);
        // Example: mileage "1200" is appended as "  1200公里". A null or empty mileage adds nothing.
        String mileage = train.mileage == null || train.mileage.length() == 0 ? "" : "  " + train.mileage + "公里";
        routeView.setText(first + " - " + last + mileage);
    }

    /**
     * Builds a new Pair on each call from the values the last setDatas stored.
     */
    public Pair<CharSequence, CharSequence> getFromTo() {
        return new Pair<CharSequence, CharSequence>(from, to);
    }
}
