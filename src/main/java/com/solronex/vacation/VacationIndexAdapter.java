/*
 * Adapter for the vacation home list in which each item is one index group, rebuilt as a new
 * vertical layout on every getView call. A group shows a header with its title and a more link, an
 * optional product block, and its destinations three per line. Each click builds fresh parameters:
 * more opens the channel page, the product opens its detail page, and a destination opens the
 * product list. The channel and list pages take their departure from the cached city preference.
 */
package com.solronex.vacation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.vacation.param.VacationChannelSearchParam;
import com.solronex.vacation.param.VacationProductDetailParam;
import com.solronex.vacation.param.VacationProductListParam;
import com.solronex.vacation.response.VacationIndexListResult;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * 度假首页的三组（周边、国内、出境）：组标题（点“更多”进频道页）、推荐产品（图、标题、价格，点开详情）、
 * 热门目的地（点开该目的地的产品列表）。
 */
class VacationIndexAdapter extends BaseAdapter {
    private final VacationMainActivity activity;
    private final ImageFetcher imageFetcher;
    /**
     * Product image width in pixels; the image height is half of it.
     */
    private final int imageWidth;
    private final List<VacationIndexListResult.VacationIndex> groups = new ArrayList<VacationIndexListResult.VacationIndex>();

    VacationIndexAdapter(VacationMainActivity activity, ImageFetcher imageFetcher, int imageWidth) {
        this.activity = activity;
        this.imageFetcher = imageFetcher;
        this.imageWidth = imageWidth;
    }

    /**
     * Copies the given groups; null leaves the adapter empty.
     */
    void setData(List<VacationIndexListResult.VacationIndex> list) {
        groups.clear();
        if (list != null) {
            groups.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Same effect as setData(null).
     */
    void clearData() {
        groups.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * around and abroad get their own titles; any other name, null included, gets the domestic
     * title.
     */
    private static String titleOf(String name) {
        if ("around".equals(name)) {
            return "周边游";
        } else if ("abroad".equals(name)) {
            return "出境游";
        }
        return "国内游";
    }

    /**
     * Unpadded TextView with the given text and color resource.
     */
    private TextView text(String s, int colorRes) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextColor(activity.getResources().getColor(colorRes));
        return tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VacationIndexListResult.VacationIndex group = groups.get(position);
        int pad = BitmapHelper.dip2px(activity, 10);
        // convertView is not reused, so every call builds a new row and no old children stay
        // behind.
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(activity);
        // Zero width with weight 1 pushes the more link to the right end.
        header.addView(text(titleOf(group.name), R.color.common_color_black),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView more = text("更多 >", R.color.common_color_lighter_blue);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VacationChannelSearchParam param = new VacationChannelSearchParam();
                // The group name abroad is sent as area aboard; other names pass unchanged.
                param.area = "abroad".equals(group.name) ? "aboard" : group.name;
                // No fallback city here, while destination clicks fall back to 北京.
                param.departure = PreferenceUtils.getString("vacation_city_cache", "");
                Bundle bundle = new Bundle();
                bundle.putSerializable(VacationChannelSearchParam.TAG, param);
                activity.qStartActivity(VacationChannelActivity.class, bundle);
            }
        });
        header.addView(more);
        root.addView(header);

        // Without a product, the group shows only its header and destinations.
        if (group.product != null) {
            final String productId = group.product.productId;
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Image sized imageWidth by imageWidth / 2, for example 600 by 300 pixels.
            root.addView(image, new LinearLayout.LayoutParams(imageWidth, imageWidth / 2));
            imageFetcher.loadImage(group.product.imageUrl, image);
            TextView title = text(group.product.title, R.color.common_color_black);
            root.addView(title);
            root.addView(text("￥" + group.product.price + "起", R.color.common_color_orange));
            // Shared by the image and the title, so both open the same detail page.
            View.OnClickListener open = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VacationProductDetailParam param = new VacationProductDetailParam();
                    param.pId = productId;
                    VacationProductDetailActivity.start(activity, param);
                }
            };
            image.setOnClickListener(open);
            title.setOnClickListener(open);
        }

        if (group.arriveList != null) {
            // Current row of destinations; a new one starts at indexes 0, 3, 6 and so on.
            LinearLayout line = null;
            for (int i = 0; i < group.arriveList.size(); i++) {
                final VacationIndexListResult.VacationIndexArrive arrive = group.arriveList.get(i);
                // Example: five destinations give rows of three and two; the cells have weight 1,
                // so each of the two cells in the short row takes half the width.
                if (i % 3 == 0) {
                    line = new LinearLayout(activity);
                    root.addView(line);
                }
                // The label is cutArrival when set, else arrival, plus a price line when minPrice
                // is set.
                TextView tv = text((arrive.cutArrival != null ? arrive.cutArrival : arrive.arrival)
                        + (arrive.minPrice != null ? "\n￥" + arrive.minPrice + "起" : ""), R.color.common_color_black);
                tv.setPadding(pad, pad, pad, pad);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VacationProductListParam param = new VacationProductListParam();
                        // The query uses arrival even when cutArrival was shown.
                        param.query = arrive.arrival;
                        param.dep = PreferenceUtils.getString("vacation_city_cache", "北京");
                        VacationProductListActivity.launch(activity, param);
                    }
                });
                line.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        return root;
    }
}
