/*
 * Binds journey routes to rows showing flight number, departure and arrival cities, date and a
 * status message. Each row is tagged with the route type and its list position. The tag keys are
 * generated once when the class loads, so a click handler can read both values back from the row
 * view.
 */
package com.solronex.checkin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.checkin.JourneyResult;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.ViewTagUtils;
import com.solronex.utils.ViewUtils;

import java.util.List;

/**
 * 行程列表. 每行带两个标签: 行程类型(0 可以值机)与它在列表中的位置
 */
class JourneyAdapter extends BaseAdapter {
    static final int TYPE_TAG_KEY = ViewUtils.generateTagKey();
    static final int POSITION_TAG_KEY = ViewUtils.generateTagKey();

    private final List<JourneyResult.Route> routes;
    private final LayoutInflater inflater;

    JourneyAdapter(Context context, List<JourneyResult.Route> routes, BaseActivity activity) {
        this.routes = routes;
        // Inflates through the activity when one is given, otherwise through the context.
        this.inflater = LayoutInflater.from(activity == null ? context : activity);
    }

    @Override
    public int getCount() {
        return routes == null ? 0 : routes.size();
    }

    @Override
    public Object getItem(int position) {
        return routes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? inflater.inflate(R.layout.checkin_journey_item, parent, false) : convertView;
        JourneyResult.Route route = routes.get(position);
        ViewUtils.setText((TextView) view.findViewById(R.id.tv_flight_no), route.flightNo);
        ViewUtils.setText((TextView) view.findViewById(R.id.tv_flight),
                ViewUtils.joinText(route.deptCityName, " - ", route.arrCityName));
        ViewUtils.setText((TextView) view.findViewById(R.id.tv_date), route.deptDate);
        TextView msgView = (TextView) view.findViewById(R.id.tv_msg);
        // A type 0 route without a message shows 办理值机; any other route shows its own message,
        // which may be null.
        ViewUtils.setText(msgView, route.type == 0 && route.msg == null ? "办理值机" : route.msg);
        // The message view is enabled only for type 0 routes.
        msgView.setEnabled(route.type == 0);
        // Tags are set on every bind because a recycled row still carries the previous route's
        // values.
        ViewTagUtils.setTag(TYPE_TAG_KEY, view, route.type);
        ViewTagUtils.setTag(POSITION_TAG_KEY, view, position);
        return view;
    }
}
