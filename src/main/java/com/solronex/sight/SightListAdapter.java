/*
 * List adapter that draws each sight as a fresh row: an image on the left and a column of name,
 * address and price texts on the right. The sight list is the one passed in, not a copy.
 */
package com.solronex.sight;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.model.response.sight.SightListResult;
import com.solronex.utils.image.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

/** 景点列表：图片、名称、等级、地址、价格与活动标签；看过的名称变灰。 */
class SightListAdapter extends BaseAdapter {
    private final Context context;
    private final ImageFetcher imageFetcher;
    private final List<SightListResult.Sight> sights;

    SightListAdapter(Context context, ImageFetcher imageFetcher, List<SightListResult.Sight> sights) {
        this.context = context;
        this.imageFetcher = imageFetcher;
        // A non-null list is kept by reference, so clearItems also empties the caller's list. Null
        // is replaced with a private empty list.
        this.sights = sights == null ? new ArrayList<SightListResult.Sight>() : sights;
    }

    void clearItems() {
        sights.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sights.size();
    }

    @Override
    public SightListResult.Sight getItem(int position) {
        return sights.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SightListResult.Sight sight = getItem(position);
        // The row is rebuilt on every call; convertView is not reused.
        LinearLayout row = new LinearLayout(context);
        row.setPadding(16, 16, 16, 16);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(image, new LinearLayout.LayoutParams(160, 120));
        // The image loads only when a fetcher was given and the URL is non-empty.
        if (imageFetcher != null && !TextUtils.isEmpty(sight.imgURL)) {
            imageFetcher.load(sight.imgURL, image);
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(16, 0, 0, 0);
        TextView name = new TextView(context);
        name.setTextSize(16);
        // Sights already marked as read get a grey name.
        name.setTextColor(sight.isReaded ? Color.GRAY : Color.BLACK);
        name.setText(sight.name + (TextUtils.isEmpty(sight.level) ? "" : "  " + sight.level));
        TextView address = new TextView(context);
        address.setTextColor(Color.DKGRAY);
        address.setText(sight.address);
        TextView price = new TextView(context);
        price.setTextColor(0xffff6600);
        // Example: qunarPrice 50, marketPrice 80 and one activity labelled "X" give "¥50起  门市价¥80
        // [X]". With no qunarPrice the text starts with two spaces.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(sight.qunarPrice)) {
            sb.append("¥").append(sight.qunarPrice).append("起");
        }
        if (!TextUtils.isEmpty(sight.marketPrice)) {
            sb.append("  门市价¥").append(sight.marketPrice);
        }
        if (sight.activitys != null) {
            for (SightListResult.Activity a : sight.activitys) {
                sb.append("  [").append(a.label).append(']');
            }
        }
        price.setText(sb.toString());
        texts.addView(name);
        texts.addView(address);
        texts.addView(price);
        row.addView(texts);
        return row;
    }
}
