/*
 * Backs a list of the trains that pass a station, with each row a RailwayLinesItemView filled by
 * setDatas.
 */
package com.solronex.railway;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solronex.model.response.railway.TrainStaResult;
import com.solronex.view.railway.RailwayLinesItemView;

import java.util.ArrayList;
import java.util.List;

/** 经过某车站的车次列表。 */
class RailwayStationAdapter extends BaseAdapter {
    private final Context context;
    private final List<TrainStaResult.TrainInfo> trains;

    RailwayStationAdapter(Context context, List<TrainStaResult.TrainInfo> trains) {
        this.context = context;
        // A null list becomes an empty one. Otherwise the caller's list is held by reference, so
        // clearData empties it for the caller as well.
        this.trains = trains == null ? new ArrayList<TrainStaResult.TrainInfo>() : trains;
    }

    void clearData() {
        trains.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return trains.size();
    }

    @Override
    public TrainStaResult.TrainInfo getItem(int position) {
        return trains.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView that is already a RailwayLinesItemView is reused and rebound in place. Any
        // other view is replaced by a new one.
        RailwayLinesItemView view = convertView instanceof RailwayLinesItemView ? (RailwayLinesItemView) convertView
                : new RailwayLinesItemView(context);
        view.setDatas(getItem(position));
        return view;
    }
}
