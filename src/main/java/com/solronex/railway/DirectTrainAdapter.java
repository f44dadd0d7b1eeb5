/*
 * List adapter over direct-train lines. Each row is a RailwayLinesItemView filled in DIRECT search
 * mode. A null list is replaced by an empty one, and clearData empties the list in place, then
 * tells the list view to redraw.
 */
package com.solronex.railway;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solronex.model.param.railway.RailwayConstants;
import com.solronex.model.response.railway.TrainLineCommon;
import com.solronex.view.railway.RailwayLinesItemView;

import java.util.ArrayList;
import java.util.List;

/** 直达车次列表。 */
class DirectTrainAdapter extends BaseAdapter {
    private final Context context;
    private final List<TrainLineCommon.SLineInfo> trains;

    DirectTrainAdapter(Context context, List<TrainLineCommon.SLineInfo> trains) {
        this.context = context;
        this.trains = trains == null ? new ArrayList<TrainLineCommon.SLineInfo>() : trains;
    }

    /**
     * The adapter keeps the caller's list object itself, so clearing it here also empties that
     * list for anyone else holding it.
     */
    void clearData() {
        trains.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return trains.size();
    }

    @Override
    public TrainLineCommon.SLineInfo getItem(int position) {
        return trains.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is already a RailwayLinesItemView; otherwise a new
        // one is built. Either way setDatas refills it for this position.
        RailwayLinesItemView view = convertView instanceof RailwayLinesItemView ? (RailwayLinesItemView) convertView
                : new RailwayLinesItemView(context);
        view.setDatas(RailwayConstants.SearchType.DIRECT, getItem(position));
        return view;
    }
}
