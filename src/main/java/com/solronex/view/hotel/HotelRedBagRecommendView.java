/*
 * Shows a hotel red-packet promotion as a white text line on a dark background, with character
 * ranges recoloured by the server's ColorInfo list. bindData requires both a builder and its
 * recommend data and throws when either is null. It wires a click handler only when a red-bag
 * callback exists, and adds the text view only when the red-packet content is non-empty.
 */
package com.solronex.view.hotel;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.click.ActivityClickListener;
import com.solronex.hotel.HotelRecommendViewBuilder;
import com.solronex.model.response.hotel.HotelRecommendResult;
import com.solronex.utils.DebugLog;
import com.solronex.utils.QArrays;

import java.util.List;

/**
 * 酒店红包推荐红包
 */
public class HotelRedBagRecommendView extends LinearLayout {

    public static final String TAG = HotelRedBagRecommendView.class.getSimpleName();

    public HotelRedBagRecommendView(Context context) {
        super(context);
    }

    /**
     * 给控件绑定新的数据
     */
    public final void bindData(HotelRecommendViewBuilder builder) {
        if (builder == null) {
            throw new RuntimeException("param builder cannot be null!!!");
        }

        final HotelRecommendResult.HotelRecommendData recommendData = builder.getRecommendData();
        if (recommendData == null) {
            throw new RuntimeException("builder.getRecommendData() cannot be null!!!");
        }

        // The RedBagClickListener receives this view, the builder and the data, and is wrapped in
        // ActivityClickListener before being set on the whole view.
        if (builder.getRedBagCallback() != null) {
            setOnClickListener(new ActivityClickListener(new RedBagClickListener(this, builder, recommendData)));
        }

        final HotelRecommendResult.RedPkgInfo redPkgInfo = recommendData.redPkgInfo;
        // Each call appends a new TextView; views added by earlier calls are not removed.
        if (redPkgInfo != null && !TextUtils.isEmpty(redPkgInfo.content)) {
            TextView textView = new TextView(getContext());
            // Alpha 191 of 255 leaves the black background about 75% opaque; the padding values
            // are in pixels.
            textView.setBackgroundColor(0xFF000000);
            textView.getBackground().setAlpha(191);
            textView.setPadding(10, 5, 10, 5);
            textView.setTextColor(Color.parseColor("#FFFFFF"));

            final List<HotelRecommendResult.ColorInfo> colorInfos = redPkgInfo.colorInfos;
            if (!QArrays.isEmpty(colorInfos)) {
                final SpannableStringBuilder ssb = new SpannableStringBuilder(redPkgInfo.content);
                // Colours characters from index to index + length, end exclusive: index 0 with
                // length 4 colours the first four. A null entry ends the loop. An entry whose
                // range falls outside the content makes setSpan throw, and that entry is logged
                // and skipped.
                for (HotelRecommendResult.ColorInfo colorInfo : colorInfos) {
                    if (colorInfo == null) {
                        break;
                    }

                    final int color = colorInfo.color;
                    //如果后台提供的颜色是个非法值
                    try {
                        ssb.setSpan(new ForegroundColorSpan(color), colorInfo.index,
                                colorInfo.index + colorInfo.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    } catch (Exception e) {
                        getClass().getSimpleName();
                        DebugLog.error();
                    }
                }
                textView.setText(ssb);
            } else {
                textView.setText(redPkgInfo.content);
            }
            addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
