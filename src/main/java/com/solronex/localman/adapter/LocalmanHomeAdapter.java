/*
 * Binds each LocalmanListResult.item to the localman_list_item layout. Text and badge visibility
 * are set on every bind, so a recycled row shows only the current item's values. An empty
 * satisfiedRate shows the "暂无" text instead of a rate.
 */
package com.solronex.localman.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.localman.response.LocalmanListResult;
import com.solronex.utils.image.ImageLoader;

import java.util.List;

/**
 * 当地人列表. 持有调用方的列表本身, 调用方追加下一页后 notifyDataSetChanged 即可.
 * showCategory: 首页各品类混排, 每行标出品类; 品类列表内不标.
 */
public class LocalmanHomeAdapter extends BaseAdapter {

    private final Activity activity;
    private final ImageLoader imageFetcher;
    /**
     * The caller's list. If it is null, getCount reports no rows.
     */
    private final List<LocalmanListResult.item> list;
    private final boolean showCategory;

    public LocalmanHomeAdapter(Activity activity, ImageLoader imageFetcher, List<LocalmanListResult.item> list,
            boolean showCategory) {
        this.activity = activity;
        this.imageFetcher = imageFetcher;
        this.list = list;
        this.showCategory = showCategory;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The row is inflated against the parent but not attached, so it gets the list's
            // layout params.
            view = LayoutInflater.from(activity).inflate(R.layout.localman_list_item, parent, false);
        }
        LocalmanListResult.item item = list.get(position);
        // Head images load only when a loader was given.
        if (imageFetcher != null) {
            imageFetcher.loadImage(item.headUrl, (ImageView) view.findViewById(R.id.localman_head_iv));
        }
        ((TextView) view.findViewById(R.id.localman_name)).setText(item.nickname);
        TextView category = (TextView) view.findViewById(R.id.localman_category);
        // The category is visible only in mixed mode and only when the item has a category name.
        // The text is set either way.
        category.setVisibility(showCategory && !TextUtils.isEmpty(item.serviceCategoryName) ? View.VISIBLE : View.GONE);
        category.setText(item.serviceCategoryName);
        ((TextView) view.findViewById(R.id.localman_summary)).setText(item.summaryInOneWord);
        ((TextView) view.findViewById(R.id.manyi_rate)).setText(
                TextUtils.isEmpty(item.satisfiedRate) ? "满意度 暂无" : "满意度 " + item.satisfiedRate);
        // bRealAuth toggles the localman_id view.
        view.findViewById(R.id.localman_id).setVisibility(item.bRealAuth ? View.VISIBLE : View.GONE);
        // authType 1 (documented in UserInfo as 学生认证) shows the localman_xuesheng view.
        view.findViewById(R.id.localman_xuesheng).setVisibility(item.authType == 1 ? View.VISIBLE : View.GONE);
        return view;
    }
}
