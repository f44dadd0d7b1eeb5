/*
 * Turns the route held by the host BaseRouteActivity into text lines with matching map points,
 * shows them in a ListView, and hands a clicked line's point back to the activity. The host must
 * be a BaseRouteActivity, since both onCreateView and onItemClick cast getActivity() to it. texts
 * and points are parallel lists of equal length, so one list position indexes both.
 */
package com.solronex.utils.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKStep;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solronex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线的文字列表：公交方案按步行段与乘车段排列，驾车/步行按每一步；点一项让地图移到该处
 */
public class RouteListFragment<T> extends Fragment implements AdapterView.OnItemClickListener {
    private final List<String> texts = new ArrayList<String>();
    private final List<GeoPoint> points = new ArrayList<GeoPoint>();

    /**
     * Null or empty text skips both lists together, keeping indices aligned; a null point is still
     * stored and skipped on click.
     */
    private void add(String text, GeoPoint point) {
        if (text != null && text.length() > 0) {
            texts.add(text);
            points.add(point);
        }
    }

    private void addSteps(MKRoute route) {
        // A null route adds nothing.
        for (int i = 0; route != null && i < route.getNumSteps(); i++) {
            MKStep step = route.getStep(i);
            add(step.getContent(), step.getPoint());
        }
    }

    private void build(BaseRouteActivity activity) {
        // Cleared first because onCreateView can run again when the view is recreated, and the
        // lists outlive the view.
        texts.clear();
        points.clear();
        if (activity.listViewRequestType == BaseRouteActivity.RouteResultType.TYPE_BUS) {
            for (int i = 0; activity.busRoutes != null && i < activity.busRoutes.size(); i++) {
                BusRoute leg = activity.busRoutes.get(i);
                // A leg is either a ride holding an MKLine or, for any other type, a walk holding
                // an MKRoute. A ride on "3路" from A with 5 stops to B yields "乘坐3路，在A上车，经过5站，在B下车"
                // pointing at the boarding stop.
                if (leg.getType() == BusRoute.TYPE_BUS) {
                    MKLine line = (MKLine) leg.getRouteOrLine();
                    add("乘坐" + line.getTitle() + "，在" + line.getGetOnStop().name + "上车，经过"
                            + line.getNumViaStops() + "站，在" + line.getGetOffStop().name + "下车",
                            line.getGetOnStop().pt);
                } else {
                    MKRoute walk = (MKRoute) leg.getRouteOrLine();
                    // Walk legs show their distance in metres and point at the walk's start.
                    add("步行" + walk.getDistance() + "米", walk.getStart());
                }
            }
        } else {
            // For non-bus results, each step of mkRoute gives one line and its point.
            addSteps(activity.mkRoute);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.map_route_list, container, false);
        ListView listView = (ListView) root.findViewById(android.R.id.list);
        build((BaseRouteActivity) getActivity());
        // The adapter is backed by the same texts list build filled, so list positions line up
        // with points.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.map_route_list_item, android.R.id.text1, texts));
        listView.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GeoPoint point = points.get(position);
        // Items without a point do nothing when clicked.
        if (point != null) {
            ((BaseRouteActivity) getActivity()).onRouteItemClick(point);
        }
    }
}
