/*
 * Binds a list of DialyPictureInfo records to list rows that show a thumbnail, a title in a
 * per-item color and a content line. getView reuses inflated rows through a ViewHolder kept as the
 * row's tag and rebinds the holder's item on every call. Each row's ImageView is tagged with its
 * thumbnail URL, and the AsyncImageLoader callback finds its target by that URL in the ListView,
 * so a late image lands only on a row still showing that URL. A row click reads the holder at
 * click time and opens a page or activity chosen by the item's open type.
 */
package com.solronex.lvtu.sdk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.lvtu.ActivityHelper;
import com.solronex.lvtu.LvtuStatistic;
import com.solronex.lvtu.model.DialyPictureInfo;
import com.solronex.lvtu.sdk.utils.AsyncImageLoader;
import com.solronex.lvtu.sdk.utils.AsyncImageLoader.ImageCallback;

import java.util.List;

public class DailyNewsAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Kept so image callbacks can search the visible rows for the view tagged with a finished URL.
     */
    ListView mListView;
    List<DialyPictureInfo> mList;
    AsyncImageLoader mAsyncImageLoader;

    public DailyNewsAdapter(Context context, List<DialyPictureInfo> list,
            ListView listView) {
        mContext = context;
        mListView = listView;
        mList = list;
        mAsyncImageLoader = new AsyncImageLoader();
    }

    /**
     * One per inflated row; mItem is overwritten on each bind, so the row's click listener acts on
     * the item currently shown.
     */
    class ViewHolder {
        ImageView mImageView;
        TextView mTextView;
        TextView mTextView2;
        DialyPictureInfo mItem;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int index) {
        return mList.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so ids do not stay with items when the list is replaced.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.lvtu_item_dailynews, null);
            holder = new ViewHolder();
            holder.mImageView = (ImageView) convertView
                    .findViewById(android.R.id.icon);
            holder.mTextView = (TextView) convertView
                    .findViewById(android.R.id.text1);
            holder.mTextView2 = (TextView) convertView
                    .findViewById(android.R.id.text2);

            convertView.setTag(holder);

            // Attached once when the row is created; it reads the holder from the clicked view's
            // tag, so it stays correct after the row is recycled for another position.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewHolder tag = (ViewHolder) v.getTag();
                    LvtuStatistic.traceItem(18);
                    // Open type 1 opens the item URL with startQunarBrowser, 2 with
                    // startLvtuBrowser, and 3 starts the experience activity without a URL; any
                    // other value only records traceItem(18).
                    if (tag.mItem.getOpenType() == 1) {
                        LvtuStatistic.traceItem(19);
                        ActivityHelper.startQunarBrowser(v.getContext(),
                                tag.mItem.getUrl());
                    } else if (tag.mItem.getOpenType() == 2) {
                        LvtuStatistic.traceItem(20);
                        ActivityHelper.startLvtuBrowser(v.getContext(),
                                tag.mItem.getUrl());
                    } else if (tag.mItem.getOpenType() == 3) {
                        LvtuStatistic.traceItem(21);
                        ActivityHelper.startExperienceActivity(v.getContext());
                    }
                }

            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DialyPictureInfo info = mList.get(index);
        // The tag must be set before loadDrawable because the callback finds its view through it.
        // Example: a row bound to URL A is recycled to URL B before A arrives; findViewWithTag(A)
        // no longer matches that row, so B's row keeps its own image.
        holder.mImageView.setTag(info.getMiniUrl());
        holder.mItem = info;
        Drawable cachedImage = mAsyncImageLoader.loadDrawable(
                info.getMiniUrl(), new ImageCallback() {
                    @Override
                    public void imageLoaded(Drawable imageDrawable,
                            String imageUrl) {
                        ImageView imageViewByTag = (ImageView) mListView
                                .findViewWithTag(imageUrl);
                        if (imageViewByTag != null) {
                            imageViewByTag.setImageDrawable(imageDrawable);
                        }
                    }
                });
        // A null result means the image is not ready yet, so the placeholder stays until the
        // callback replaces it.
        if (cachedImage == null)
            holder.mImageView.setImageResource(R.drawable.placeholder);
        else
            holder.mImageView.setImageDrawable(cachedImage);

        // Fallback used when the item's color is null or not valid hex; the item supplies the
        // digits without '#', e.g. "00AA00" becomes "#00AA00".
        int iColor = Color.parseColor("#FD7C00");
        try {
            iColor = Color.parseColor("#" + info.getTitleColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.mTextView.setTextColor(iColor);
        holder.mTextView.setText(info.getTitle());
        holder.mTextView2.setText(info.getContent());
        return convertView;
    }

    /**
     * Only swaps the list read by getCount, getItem and getView; it does not notify the ListView
     * itself.
     */
    public void setDate(List<DialyPictureInfo> list) {
        mList = list;
    }

}
