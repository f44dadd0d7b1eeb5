package com.solronex.view.hotel;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.hotel.HotelRecommendViewBuilder;
import com.solronex.model.response.hotel.HotelListItem;
import com.solronex.model.response.hotel.HotelRecommendResult;
import com.solronex.utils.DebugLog;
import com.solronex.utils.QArrays;
import com.solronex.utils.ViewTagUtils;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommendation card with a head of titles, a body of hotel rows and a foot. bindData rebuilds it
 * from a HotelRecommendViewBuilder.
 */
public class HotelRecommendView extends LinearLayout {

    public static final String TAG = HotelRecommendView.class.getSimpleName();
    /**
     * These keys are generated once per process, so they cannot collide with layout ids. Each
     * hotel row stores its list index and its HotelListItem under them.
     */
    public static final int itemTagKey = ViewUtils.generateViewId();
    public static final int positionTagKey = ViewUtils.generateViewId();

    @ViewInject(R.id.ll_head)
    LinearLayout headContainer;
    @ViewInject(R.id.ll_foot)
    LinearLayout footContainer;
    @ViewInject(R.id.iv_cancel)
    ImageView cancelView;

    @ViewInject(R.id.ll_body)
    private LinearLayout bodyContainer;
    @ViewInject(R.id.ll_loading)
    private LinearLayout loadingView;

    public HotelRecommendView(Context context) {
        super(context);
        // Inflation must come before injection, because the injected fields are looked up in the
        // inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.hotel_recommend_view, this);
        ViewInjector.inject(this);
    }

    /**
     * 给控件绑定新的数据
     */
    public final void bindData(HotelRecommendViewBuilder builder) {
        // A null builder fails fast instead of leaving the previous content on screen.
        if (builder == null) {
            throw new RuntimeException("param builder cannot be null!!!");
        }
        // 1 绑定loading 控件.
        if (builder.isShowLoading()) {
            loadingView.setVisibility(VISIBLE);
        } else {
            loadingView.setVisibility(GONE);
        }
        // 2绑定酒店推荐直达控件
        if (builder.getRecommendData() != null) {
            HotelRecommendResult.HotelRecommendData recommendData = builder.getRecommendData();
            // One listener instance serves the head, the foot, the cancel button and every hotel
            // row.
            RecommendItemClickListener itemClickListener = new RecommendItemClickListener(this, builder.getClickCallback(), builder.getRecommendData());

            // inflate appends to its parent, so both containers are emptied first. Otherwise each
            // bindData would stack another copy of the head and foot layouts.
            headContainer.removeAllViews();
            footContainer.removeAllViews();

            headContainer.setOnClickListener(itemClickListener);
            footContainer.setOnClickListener(itemClickListener);
            cancelView.setOnClickListener(itemClickListener);

            if (builder.isShowCancel()) {
                cancelView.setVisibility(VISIBLE);
            } else {
                cancelView.setVisibility(GONE);
            }
            HotelRecommendResult.RecdInfo recdInfo = recommendData.recdInfo;

            // The head layout is inflated only when at least one of the three titles has text. A
            // null recdInfo hides the head.
            if (recdInfo != null && (!TextUtils.isEmpty(recdInfo.mainTitle) || !TextUtils.isEmpty(recdInfo.subTitle)
                    || !TextUtils.isEmpty(recdInfo.directTitle))) {
                LayoutInflater.from(getContext()).inflate(builder.getHeadLayoutId(), headContainer);
                headContainer.setVisibility(VISIBLE);

                // These lookups search this whole view. The head layout given by the builder must
                // define the three ids, or setText fails with a NullPointerException.
                TextView mainTitle = (TextView) findViewById(R.id.tv_head_title);
                if (!TextUtils.isEmpty(recdInfo.mainTitle)) {
                    mainTitle.setText(recdInfo.mainTitle);
                    mainTitle.setVisibility(VISIBLE);
                } else {
                    mainTitle.setVisibility(GONE);
                }

                TextView headSubTitle = (TextView) findViewById(R.id.tv_head_content);
                if (!TextUtils.isEmpty(recdInfo.subTitle)) {
                    headSubTitle.setText(recdInfo.subTitle);
                    headSubTitle.setVisibility(VISIBLE);
                } else {
                    headSubTitle.setVisibility(GONE);
                }

                TextView headDirectTitle = (TextView) findViewById(R.id.tv_head_content_guide);
                if (!TextUtils.isEmpty(recdInfo.directTitle)) {
                    List<HotelRecommendResult.ColorInfo> colorInfos = recdInfo.colorInfos;
                    if (!QArrays.isEmpty(colorInfos)) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder(recdInfo.directTitle);
                        // A null entry ends the loop, so later colour ranges are ignored. Each
                        // range runs from index to index + length; index 2 with length 3 covers
                        // characters 2, 3 and 4.
                        for (HotelRecommendResult.ColorInfo colorInfo : colorInfos) {
                            if (colorInfo == null) {
                                break;
                            }

                            int start = colorInfo.index;
                            int end = colorInfo.index + colorInfo.length;
                            int color = colorInfo.color;

                            //如果后台提供的颜色是个非法值
                            try {
                                // setSpan throws for a range outside the text. The catch skips
                                // only that colour and keeps the remaining ranges.
                                ssb.setSpan(new ForegroundColorSpan(color), start,
                                        end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            } catch (Exception e) {
                                getClass().getSimpleName();
                                DebugLog.error();
                                continue;
                            }

                            // The size span covers the same range but is applied only when a
                            // positive size is set. The true flag reads that size as dip.
                            if (builder.getDirectTitleTextSize() > 0) {
                                ssb.setSpan(new AbsoluteSizeSpan(builder.getDirectTitleTextSize(), true), start, end,
                                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                        }
                        headDirectTitle.setText(ssb);
                    } else {
                        headDirectTitle.setText(recdInfo.directTitle);
                    }
                    headDirectTitle.setVisibility(VISIBLE);
                } else {
                    headDirectTitle.setVisibility(GONE);
                }

                if (mainTitle.getVisibility() == GONE && headSubTitle.getVisibility() == GONE &&
                        headDirectTitle.getVisibility() == GONE) {
                    DebugLog.debug();
                    headContainer.setVisibility(GONE);
                } else {
                    headContainer.setVisibility(VISIBLE);
                }
            } else {
                headContainer.setVisibility(GONE);
            }

            final ArrayList<HotelListItem> listItems = recommendData.hotels;
            bodyContainer.removeAllViews();
            if (!QArrays.isEmpty(listItems)) {
                bodyContainer.setVisibility(VISIBLE);
                final int subViewType = builder.getItemLayoutId();
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                for (int i = 0, count = listItems.size(); i < count; ++i) {
                    HotelListItem listItem = listItems.get(i);
                    // A null item stops the loop, so only the rows before it are shown.
                    if (listItem == null) {
                        break;
                    }
                    HotelRecommendView$HotelRecommendItemView childView = new HotelRecommendView$HotelRecommendItemView(getContext(), subViewType);
                    childView.setImageFetcher(builder.getImageFetcher());
                    childView.setData(listItem);
                    // This equals the row's index in bodyContainer, because rows are added only up
                    // to the first null item.
                    ViewTagUtils.setTag(positionTagKey, childView, Integer.valueOf(i));//记录position
                    ViewTagUtils.setTag(itemTagKey, childView, listItem);//记录数据
                    childView.setOnClickListener(itemClickListener);
                    bodyContainer.addView(childView, params);
                }
                // If the first item is null, nothing is added and the body is hidden.
                if (bodyContainer.getChildCount() > 0) {
                    bodyContainer.setVisibility(VISIBLE);
                } else {
                    DebugLog.debug();
                    bodyContainer.setVisibility(GONE);
                }
            } else {
                bodyContainer.setVisibility(GONE);
            }

            // The foot depends on the body. With no hotel rows, nothing is inflated and the foot
            // stays empty from the clearing above.
            if (bodyContainer.getVisibility() == VISIBLE) {
                // 有酒店列表信息展示底部控件信息
                LayoutInflater.from(getContext()).inflate(builder.getFootLayoutId(), footContainer);

                TextView footContent = (TextView) findViewById(R.id.tv_foot_content);
                // The foot repeats directTitle as plain text, without the colour spans used in the
                // head.
                if (recdInfo != null && !TextUtils.isEmpty(recdInfo.directTitle)) {
                    footContent.setText(recdInfo.directTitle);
                    footContainer.setVisibility(VISIBLE);
                } else {
                    footContainer.setVisibility(GONE);
                }
            }
        }

    }

}
