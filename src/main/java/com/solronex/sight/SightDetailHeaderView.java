/*
 * Header view for sight details, built in code as a vertical stack: an image and three text rows.
 * setData fills them from a result and keeps the param and result. The address row's click handler
 * uses those stored values to open the map, so clicks do nothing until setData has run.
 */
package com.solronex.sight;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.model.param.sight.SightDetailParam;
import com.solronex.model.response.sight.SightDetailResult;

/**
 * 景点详情头部：图片、价格、地址（点击看地图）、开放时间、简介与提示。
 */
class SightDetailHeaderView extends LinearLayout implements View.OnClickListener {
    private final SightDetailActivity activity;
    private final ImageView imageView;
    private final TextView priceView;
    private final TextView addressView;
    private final TextView infoView;
    /**
     * Kept only for the address click handler.
     */
    private SightDetailParam param;
    private SightDetailResult result;

    SightDetailHeaderView(SightDetailActivity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image spans the full width at a fixed height of 280 px.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, 280));
        priceView = text(0xffff6600);
        addressView = text(0xff1ba9ba);
        addressView.setOnClickListener(this);
        infoView = text(Color.DKGRAY);
    }

    /**
     * Each call adds its view at the end, so creation order sets the vertical order: price,
     * address, info.
     */
    private TextView text(int color) {
        TextView t = new TextView(getContext());
        t.setPadding(24, 12, 24, 12);
        t.setTextColor(color);
        addView(t);
        return t;
    }

    void setData(SightDetailParam param, SightDetailResult result) {
        this.param = param;
        this.result = result;
        // result.data must be non-null here; it is dereferenced without a check.
        SightDetailResult.SightDetailData data = result.data;
        // The image loads only when the activity has an image fetcher and the URL is non-empty.
        if (activity.mImageFetcher != null && !TextUtils.isEmpty(data.imgURL)) {
            activity.mImageFetcher.load(data.imgURL, imageView);
        }
        // Example: qunarPrice 50 and marketPrice 80 give "¥50起  门市价¥80". An empty market price
        // shows only the first part.
        priceView.setText("¥" + data.qunarPrice + "起" + (TextUtils.isEmpty(data.marketPrice) ? "" : "  门市价¥" + data.marketPrice));
        addressView.setText("地址：" + data.address + (TextUtils.isEmpty(data.distance) ? "" : "（" + data.distance + "）"));
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(data.openTime)) {
            sb.append("开放时间：").append(data.openTime).append('\n');
        }
        if (!TextUtils.isEmpty(data.introduction)) {
            sb.append(data.introduction).append('\n');
        }
        if (data.usefulInfo != null) {
            for (SightDetailResult.UsefulInfo info : data.usefulInfo) {
                sb.append(info.name).append("：").append(info.content).append('\n');
            }
        }
        // Each part ends with a newline; trim removes the last one.
        infoView.setText(sb.toString().trim());
    }

    @Override
    public void onClick(View v) {
        // The map opens only when the stored result has a non-empty point, which also covers
        // clicks before setData.
        if (result != null && result.data != null && !TextUtils.isEmpty(result.data.point)) {
            SightDetailMapActivity.start(activity, result, param);
        }
    }
}
