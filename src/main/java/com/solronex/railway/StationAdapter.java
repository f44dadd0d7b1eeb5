/*
 * Lists a train's stops for choosing boarding and alighting stations. setData draws each Station
 * with its own selected state. getView then overrides the rows that aren't SELECTED: those
 * strictly between the start and end endpoints are shown as selected, and, while selection is
 * disabled, the rest as unenabled. setEndpoints and setSelectionEnabled each redraw the list.
 */
package com.solronex.railway;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solronex.model.param.railway.RailwayConstants;
import com.solronex.model.response.railway.TrainLineResult;
import com.solronex.view.railway.RailwayTrainNumberItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 车次经停站列表，供选择上车站与下车站。选满两站后其余站不可选；
 * 两个端点之间的站也显示为选中。
 */
class StationAdapter extends BaseAdapter {
    private final Context context;
    private final List<TrainLineResult.Station> stations;
    private boolean selectionEnabled = true;
    private TrainLineResult.Station start;
    private TrainLineResult.Station end;

    StationAdapter(Context context, List<TrainLineResult.Station> stations) {
        this.context = context;
        // A null list becomes an empty one. Otherwise the caller's list is held by reference, so
        // clearData empties it for the caller too.
        this.stations = stations == null ? new ArrayList<TrainLineResult.Station>() : stations;
    }

    void clearData() {
        stations.clear();
        notifyDataSetChanged();
    }

    void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
        notifyDataSetChanged();
    }

    void setEndpoints(TrainLineResult.Station start, TrainLineResult.Station end) {
        this.start = start;
        this.end = end;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // With selection off, only stations whose own state is SELECTED stay clickable. With it
        // on, every row is clickable.
        return selectionEnabled || getItem(position).selected == RailwayConstants.StateType.SELECTED;
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public TrainLineResult.Station getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RailwayTrainNumberItemLayout view = convertView instanceof RailwayTrainNumberItemLayout
                ? (RailwayTrainNumberItemLayout) convertView : new RailwayTrainNumberItemLayout(context);
        TrainLineResult.Station station = getItem(position);
        view.setData(station);
        // Endpoints are found with indexOf, which uses equals. An endpoint that is null or missing
        // from the list gives -1, which turns off the in-between highlighting.
        int startIndex = start == null ? -1 : stations.indexOf(start);
        int endIndex = end == null ? -1 : stations.indexOf(end);
        // Rows already SELECTED keep the state that setData gave them.
        if (station.selected != RailwayConstants.StateType.SELECTED) {
            // For example, start at index 2 and end at 5 marks rows 3 and 4, while the endpoints
            // keep their own state. If start comes after end, no row lies between them.
            if (startIndex >= 0 && endIndex >= 0 && position > startIndex && position < endIndex) {
                view.setState(RailwayConstants.StateType.SELECTED);
            } else if (!selectionEnabled) {
                view.setState(RailwayConstants.StateType.UNENABLE);
            }
        }
        return view;
    }
}
