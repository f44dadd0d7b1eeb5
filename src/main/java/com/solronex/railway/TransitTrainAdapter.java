/*
 * Lists through-ticket plans, building each row from one MLineInfo: a summary line, then one
 * RailwayTransitLinesItemView per leg. type only changes the order of the summary, with price
 * first when it is 1 and time first otherwise.
 */
package com.solronex.railway;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.model.response.railway.TrainLineCommon;
import com.solronex.view.railway.RailwayTransitLinesItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联程方案列表：每行一条方案，标题为中转城市与总价/总时长，下面每段一个车次。
 * type 0 按时间（省时），1 按价格（省钱）。
 */
class TransitTrainAdapter extends BaseAdapter {
    private final Context context;
    private final List<TrainLineCommon.MLineInfo> lines;
    private final int type;

    TransitTrainAdapter(Context context, List<TrainLineCommon.MLineInfo> lines, int type) {
        this.context = context;
        // A null list becomes an empty one. Otherwise the caller's list is held by reference and
        // is emptied by clearData.
        this.lines = lines == null ? new ArrayList<TrainLineCommon.MLineInfo>() : lines;
        this.type = type;
    }

    void clearData() {
        lines.clear();
        notifyDataSetChanged();
    }

    /**
     * Same effect as clearData: the held list is emptied and the view notified.
     */
    void clear() {
        clearData();
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public TrainLineCommon.MLineInfo getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrainLineCommon.MLineInfo line = getItem(position);
        // A new row is built on every call and convertView is ignored, so the number of leg views
        // can differ between plans without clearing old ones.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setPadding(20, 10, 20, 10);
        title.setTextColor(Color.DKGRAY);
        // For example, price 320 and time 10h with type 1 give the total price, 320, before the
        // duration, 10h. Any other type shows the duration first.
        String summary = type == 1 ? "总价 ¥" + line.price + "  历时 " + line.time : "历时 " + line.time + "  总价 ¥" + line.price;
        title.setText("经 " + line.transCity + "中转  " + summary);
        row.addView(title);
        // The for-each loop needs a non-null trains list. Legs are added in list order, each with
        // its own new item view.
        for (TrainLineCommon.SLineInfo train : line.trains) {
            RailwayTransitLinesItemView item = new RailwayTransitLinesItemView(context);
            item.setDatas(train);
            row.addView(item);
        }
        return row;
    }
}
