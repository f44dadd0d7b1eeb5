/*
 * A list adapter over maps keyed by the integer constants ICON, TITLE and SUB_TITLE. getView
 * inflates a row or reuses one, fills in the title and subtitle, and looks up the icon bitmap
 * through PreferenceUtils using the ICON value as a string. The static text helper is also used by
 * ChoiceClickListener to read the same maps.
 */
package com.solronex.view.checkin;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 航空公司列表. 每项是一个以下面几个键取值的表: 图标地址、名字、英文名
 */
public class AirlineItemKeys extends BaseAdapter {
    public static final int ICON = 0;
    public static final int TITLE = 1;
    public static final int SUB_TITLE = 2;

    private final List<HashMap<Integer, Object>> items;
    private final LayoutInflater inflater;

    public AirlineItemKeys(Context context, List<HashMap<Integer, Object>> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are not reached for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list supplies one.
        View view = convertView == null ? inflater.inflate(R.layout.checkin_airline_item, parent, false) : convertView;
        HashMap<Integer, Object> item = items.get(position);
        ViewUtils.setText((TextView) view.findViewById(R.id.tv_title), text(item.get(TITLE)));
        ViewUtils.setText((TextView) view.findViewById(R.id.tv_sub_title), text(item.get(SUB_TITLE)));
        ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
        // The value under ICON is turned into a string and used as the lookup key for a stored
        // bitmap.
        Bitmap bm = PreferenceUtils.getBitmap(text(item.get(ICON)));
        if (bm != null) {
            icon.setImageBitmap(bm);
        } else {
            // The default drawable is set when no bitmap is found, so a recycled row never keeps
            // the previous row's icon.
            icon.setImageResource(R.drawable.checkin_airline_icon);
        }
        return view;
    }

    /**
     * Turns a missing value into "" and any other value into its toString().
     */
    static String text(Object o) {
        return o == null ? "" : o.toString();
    }
}
