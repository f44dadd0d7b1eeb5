/*
 * Binds Yaohe posts to the localman_yaohe_item layout. Every row carries the one title given at
 * construction, plus the post's time, its text and an optional image.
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
import com.solronex.localman.response.LocalmanYaoheResult.Yaohe;
import com.solronex.utils.image.ImageLoader;

import java.util.List;

/** 吆喝列表; 每条署名为页面标题(品类-昵称). 持有调用方的列表本身. */
public class LocalmanYaoheAdapter extends BaseAdapter {

    private final Activity activity;
    private final ImageLoader imageFetcher;
    private final List<Yaohe> list;
    /**
     * One string for all rows, fixed at construction, so a different title needs a new adapter.
     */
    private final String title;

    public LocalmanYaoheAdapter(Activity activity, ImageLoader imageFetcher, List<Yaohe> list, String title) {
        this.activity = activity;
        this.imageFetcher = imageFetcher;
        this.list = list;
        this.title = title;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
            view = LayoutInflater.from(activity).inflate(R.layout.localman_yaohe_item, parent, false);
        }
        Yaohe yaohe = list.get(position);
        ((TextView) view.findViewById(R.id.yaohe_title)).setText(title);
        ((TextView) view.findViewById(R.id.yaohe_time)).setText(yaohe.createTime);
        ((TextView) view.findViewById(R.id.yaohe_content)).setText(yaohe.content);
        ImageView image = (ImageView) view.findViewById(R.id.yaohe_iv);
        // The image view is hidden when the post has no image URL or there is no loader, and shown
        // otherwise. Because both branches set visibility, a recycled row never keeps an earlier
        // row's state.
        if (TextUtils.isEmpty(yaohe.imgUrl) || imageFetcher == null) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            imageFetcher.loadImage(yaohe.imgUrl, image);
        }
        return view;
    }
}
