/*
 * Binds city-feature items into recycled rows and sends every click through fire, which forwards
 * to the MenuEventListener when one is set. The adapter keeps the whole result for its
 * data.uparam, which each tag event and footer-link event carries. It also owns an ImageFetcher
 * created at a 150 dp size with a loading placeholder, which the owner releases by calling
 * recycle.
 */
package com.solronex.open;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.open.LocalifeCityFeaturesResult;
import com.solronex.utils.ViewTagUtils;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.view.open.BlocksView;
import com.solronex.view.open.TagsAdapter;

import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * City features: one row per feature with picture, title, description, its tag blocks and a
 * footer link. Taps on a tag, a footer link or the list's footer button go to the listener as a
 * MenuEvent.
 */
public class CityFeaturesAdapter extends BaseAdapter {
    private final Context context;
    private final LocalifeCityFeaturesResult result;
    private final List<LocalifeCityFeaturesResult.LocalifeCityFeaturesItem> items;
    private final ImageFetcher imageLoader;
    private MenuEventListener itemListener;

    public CityFeaturesAdapter(Context context, LocalifeCityFeaturesResult result,
            List<LocalifeCityFeaturesResult.LocalifeCityFeaturesItem> items) {
        this.context = context;
        this.result = result;
        this.items = items;
        // One fetcher is created per adapter; recycle releases it.
        imageLoader = ImageFetcherFactory.create(context, BitmapHelper.dip2px(context, 150), R.drawable.loading_img);
    }

    public void setItemListener(MenuEventListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The footer event carries result.data itself rather than uparam. The result passed here is
     * captured by the click listener and may differ from the constructor's result.
     */
    public void setFooter(Button footer, final LocalifeCityFeaturesResult result) {
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fire(MenuEvent.ofMenu(result.data));
            }
        });
    }

    public void recycle() {
        imageLoader.recycle();
    }

    /**
     * Single exit for all events; without a listener they are silently dropped.
     */
    void fire(MenuEvent event) {
        if (itemListener != null) {
            itemListener.onMenuAction(event);
        }
    }

    @Override
    public int getCount() {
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
        // Rows are recycled, so every view below is reset for the new item, including fresh click
        // listeners that capture this item and uparam.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.local_life_city_feature_item, parent, false);
        }
        final LocalifeCityFeaturesResult.LocalifeCityFeaturesItem item = items.get(position);
        final String uparam = result.data.uparam;
        ImageView pic = (ImageView) view.findViewById(R.id.iv_pic);
        pic.setVisibility(TextUtils.isEmpty(item.imgUrl) ? View.GONE : View.VISIBLE);
        // loadImage is called even when imgUrl is empty and the picture is hidden.
        imageLoader.loadImage(item.imgUrl, pic);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.tv_desc)).setText(item.desc);
        BlocksView blocks = (BlocksView) view.findViewById(R.id.blocks);
        blocks.setOnTagsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag views carry their CityCharacteristicTags under TagsAdapter.tagKey; clicks on
                // views without one are ignored.
                LocalifeCityFeaturesResult.CityCharacteristicTags tag = ViewTagUtils.getTag(TagsAdapter.tagKey, v);
                if (tag != null) {
                    fire(MenuEvent.ofItem(uparam, tag));
                }
            }
        });
        // When setBlocks returns false, the blocks left over from a recycled row are removed so
        // they do not show under this item.
        if (!blocks.setBlocks(item.items)) {
            blocks.removeAllViews();
        }
        TextView footer = (TextView) view.findViewById(R.id.tv_footer);
        // The footer shows only when footerUrl is set, yet its text comes from footerUrlText with
        // footerDesc as the fallback, so the link target and the label come from different fields.
        footer.setVisibility(TextUtils.isEmpty(item.footerUrl) ? View.GONE : View.VISIBLE);
        footer.setText(TextUtils.isEmpty(item.footerUrlText) ? item.footerDesc : item.footerUrlText);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fire(MenuEvent.ofUrl(uparam, item.footerUrl));
            }
        });
        return view;
    }
}
