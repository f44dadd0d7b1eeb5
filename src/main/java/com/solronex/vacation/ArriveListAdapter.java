/*
 * Shows the vacation channel's destination rows, each with an image, the destination name over its
 * line count, and the adult starting price. A tap on a row opens the product list for that
 * destination, departing from the cached city. The adapter keeps the list reference it was given
 * and does not copy it, so rows the caller appends show after a notifyDataSetChanged call.
 */
package com.solronex.vacation;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.vacation.param.VacationProductListParam;
import com.solronex.vacation.response.VacationChannelResult;

import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * 频道页的目的地线路：图、目的地、线路数、起价；点一行打开该目的地的产品列表。
 * 用的就是结果里的列表（加载更多时页面往里追加）。
 */
class ArriveListAdapter extends BaseAdapter {
    private final VacationChannelActivity activity;
    private final ImageFetcher imageFetcher;
    private final List<VacationChannelResult.VacationChannelArrive> arrives;

    ArriveListAdapter(VacationChannelActivity activity, ImageFetcher imageFetcher,
            List<VacationChannelResult.VacationChannelArrive> arrives) {
        this.activity = activity;
        this.imageFetcher = imageFetcher;
        this.arrives = arrives;
    }

    /**
     * Empties the caller's own list, not a copy, then refreshes the view.
     */
    void clearData() {
        arrives.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With a null list the view has zero rows.
        return arrives == null ? 0 : arrives.size();
    }

    @Override
    public Object getItem(int position) {
        return arrives.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has its three children in a fixed order: image at index 0, name
        // at 1, price at 2. The code below relies on those indexes.
        LinearLayout row = (LinearLayout) convertView;
        // The image is a 64 dp square, sized for the screen density.
        int size = BitmapHelper.dip2px(activity, 64);
        if (row == null) {
            row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = BitmapHelper.dip2px(activity, 8);
            row.setPadding(pad, pad, pad, pad);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(activity);
            name.setPadding(pad, 0, pad, 0);
            name.setTextColor(activity.getResources().getColor(R.color.common_color_black));
            // A width of zero with weight 1 lets the name take the space left over, which keeps
            // the price at the right edge.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView price = new TextView(activity);
            price.setTextColor(activity.getResources().getColor(R.color.common_color_orange));
            row.addView(price);
        }
        // For example, a destination "三亚" with productCount 12 and adultPrice 1999 shows
        // "三亚\n12条线路" and "￥1999起".
        final VacationChannelResult.VacationChannelArrive arrive = arrives.get(position);
        imageFetcher.loadImage(arrive.imgUrl, (ImageView) row.getChildAt(0));
        ((TextView) row.getChildAt(1)).setText(arrive.arrive + "\n" + arrive.productCount + "条线路");
        ((TextView) row.getChildAt(2)).setText("￥" + arrive.adultPrice + "起");
        // The listener is set again on every bind, so a recycled row opens the destination of its
        // current position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VacationProductListParam param = new VacationProductListParam();
                param.query = arrive.arrive;
                // Falls back to 北京 when no departure city is cached.
                param.dep = PreferenceUtils.getString("vacation_city_cache", "北京");
                VacationProductListActivity.launch(activity, param);
            }
        });
        return row;
    }
}
