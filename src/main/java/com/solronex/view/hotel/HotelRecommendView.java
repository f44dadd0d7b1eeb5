/*
 * Renders a hotel recommendation block from a HotelRecommendViewBuilder: a loading indicator, an
 * optional head with up to three title lines, a body with one HotelRecommendItemView per hotel,
 * and a foot that repeats the direct title. bindData drives everything. It empties the head, body
 * and foot containers before refilling them, so it can be called again on the same view with new
 * data. One RecommendItemClickListener per bind is shared by the head, foot, cancel button and
 * every hotel row. Each row carries its list position and its HotelListItem as view tags under the
 * two generated keys. HotelRecommendItemView fills a single row and needs its ImageFetcher set
 * before its data.
 */
package com.solronex.view.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.hotel.HotelRecommendViewBuilder;
import com.solronex.model.response.hotel.HotelDetailResult;
import com.solronex.model.response.hotel.HotelListItem;
import com.solronex.model.response.hotel.HotelRecommendResult;
import com.solronex.utils.DebugLog;
import com.solronex.utils.QArrays;
import com.solronex.utils.ViewTagUtils;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.view.RoundCornerImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import qunar.lego.graphic.ConnectorDrawable;
import qunar.lego.graphic.TextDrawable;

public class HotelRecommendView extends LinearLayout {

    public static final String TAG = HotelRecommendView.class.getSimpleName();
    /**
     * Tag keys are generated once when the class loads; bindData stores each row's list index
     * under positionTagKey and its HotelListItem under itemTagKey through ViewTagUtils.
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

    /**
     * The layout must be inflated into this view before ViewInjector.inject runs, so that the
     * annotated child views exist when the fields are bound.
     */
    public HotelRecommendView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.hotel_recommend_view, this);
        ViewInjector.inject(this);
    }

    /**
     * 给控件绑定新的数据
     */
    public final void bindData(HotelRecommendViewBuilder builder) {
        // A null builder is rejected outright. A builder with no recommend data only updates the
        // loading view and leaves the rest of the block as it was.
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
            // One listener instance for this bind, built from the same callback and data, is
            // shared by the head, foot, cancel view and each hotel row below.
            RecommendItemClickListener itemClickListener = new RecommendItemClickListener(this, builder.getClickCallback(), builder.getRecommendData());

            // Both containers are emptied before their layouts are inflated into them again, so
            // repeated binds do not stack duplicate heads or feet.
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

            // The head layout is inflated only when at least one of the three titles has text;
            // otherwise the head stays hidden.
            if (recdInfo != null && (!TextUtils.isEmpty(recdInfo.mainTitle) || !TextUtils.isEmpty(recdInfo.subTitle)
                    || !TextUtils.isEmpty(recdInfo.directTitle))) {
                LayoutInflater.from(getContext()).inflate(builder.getHeadLayoutId(), headContainer);
                headContainer.setVisibility(VISIBLE);

                // findViewById searches this whole view tree, so the head ids are looked up
                // through this view rather than only inside headContainer.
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
                        // Each ColorInfo colours the characters from index up to index + length,
                        // end exclusive: index 2 with length 3 colours characters 2, 3 and 4. A
                        // null entry ends the loop, leaving later entries unapplied.
                        SpannableStringBuilder ssb = new SpannableStringBuilder(recdInfo.directTitle);
                        for (HotelRecommendResult.ColorInfo colorInfo : colorInfos) {
                            if (colorInfo == null) {
                                break;
                            }

                            int start = colorInfo.index;
                            int end = colorInfo.index + colorInfo.length;
                            int color = colorInfo.color;

                            //如果后台提供的颜色是个非法值
                            try {
                                // setSpan throws when the range falls outside the text, for
                                // example index 8 with length 5 on a 10-character title; such an
                                // entry is logged, and continue skips its size span as well.
                                ssb.setSpan(new ForegroundColorSpan(color), start,
                                        end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            } catch (Exception e) {
                                getClass().getSimpleName();
                                DebugLog.error();
                                continue;
                            }

                            // A positive size from the builder is applied in dip (the true flag)
                            // over the same range; zero or less keeps the TextView's own size.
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

                // Hides the whole head when none of the three lines ended up visible.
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
            // The body is cleared even when the new list is empty, so old rows never survive a
            // rebind.
            bodyContainer.removeAllViews();
            if (!QArrays.isEmpty(listItems)) {
                bodyContainer.setVisibility(VISIBLE);
                // Every row is inflated from the builder's single item layout, and the same
                // LayoutParams object is reused for each addView.
                final int subViewType = builder.getItemLayoutId();
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                for (int i = 0, count = listItems.size(); i < count; ++i) {
                    HotelListItem listItem = listItems.get(i);
                    // A null item stops the loop, so only the rows before the first null are
                    // added; a null first item leaves the body empty and hidden.
                    if (listItem == null) {
                        break;
                    }
                    HotelRecommendView.HotelRecommendItemView childView = new HotelRecommendView.HotelRecommendItemView(getContext(), subViewType);
                    // The fetcher has to be set before setData, which loads the hotel image
                    // through it.
                    childView.setImageFetcher(builder.getImageFetcher());
                    childView.setData(listItem);
                    // The tag stores i from the source list. Because the loop stops at the first
                    // null, it also equals the row's index in bodyContainer.
                    ViewTagUtils.setTag(positionTagKey, childView, Integer.valueOf(i));//记录position
                    ViewTagUtils.setTag(itemTagKey, childView, listItem);//记录数据
                    childView.setOnClickListener(itemClickListener);
                    bodyContainer.addView(childView, params);
                }
                if (bodyContainer.getChildCount() > 0) {
                    bodyContainer.setVisibility(VISIBLE);
                } else {
                    DebugLog.debug();
                    bodyContainer.setVisibility(GONE);
                }
            } else {
                bodyContainer.setVisibility(GONE);
            }

            // The foot appears only with a visible body, and its content reuses the head's
            // directTitle; without one the foot is hidden. When the body is hidden, the foot keeps
            // its earlier visibility but has already been emptied above.
            if (bodyContainer.getVisibility() == VISIBLE) {
                // 有酒店列表信息展示底部控件信息
                LayoutInflater.from(getContext()).inflate(builder.getFootLayoutId(), footContainer);

                TextView footContent = (TextView) findViewById(R.id.tv_foot_content);
                if (recdInfo != null && !TextUtils.isEmpty(recdInfo.directTitle)) {
                    footContent.setText(recdInfo.directTitle);
                    footContainer.setVisibility(VISIBLE);
                } else {
                    footContainer.setVisibility(GONE);
                }
            }
        }

    }

	/**
	 * One hotel row. The constructor inflates the given layout into the row and injects its views;
	 * setImageFetcher must then be called before setData.
	 */
	public static class HotelRecommendItemView extends LinearLayout {

		@ViewInject(R.id.image_hotel)
		private RoundCornerImageView hotelImage;
		@ViewInject(R.id.tx_hotel_title)
		private TextView titleView;
		@ViewInject(R.id.tx_hotel_DC)
		private TextView dcView;
		@ViewInject(R.id.tx_rank)
		private TextView rankView;
		@ViewInject(R.id.tx_comment_count)
		private TextView commentCountView;
		@ViewInject(R.id.tx_activity)
		private TextView activityView;
		@ViewInject(R.id.tx_distance)
		private TextView distanceView;
		@ViewInject(R.id.tx_price)
		private TextView priceView;
		@ViewInject(R.id.up)
		private TextView upView;
		/**
		 * Set through setImageFetcher. setData dereferences it without a check, so it must be set
		 * first.
		 */
		ImageFetcher imageFetcher;
		/**
		 * Indexed by a promotion's type. Types at or beyond the array length, or whose entry is 0,
		 * fall back to the first entry.
		 */
		private static final int[] promotionColors = new int[] {
				R.color.common_color_orange,
				R.color.common_color_orange,
				R.color.common_color_red,
				R.color.common_color_green,
				0,
				R.color.common_color_red
		};

		public HotelRecommendItemView(final Context context, int layoutId) {
			super(context);
			View.inflate(context, layoutId, this);
			ViewInjector.inject(this);
			// Makes the price render bold through the paint's fake-bold flag rather than a bold
			// typeface.
			priceView.getPaint().setFakeBoldText(true);
		}

		public void setData(HotelListItem itemData) {
			// Read hotels get a flat background colour; unread ones get the selector drawable.
			if (itemData.isRead) {
				setBackgroundColor(getContext().getResources().getColor(R.color.ota_item_readed));
			} else {
				setBackgroundResource(R.drawable.flight_item_selector);
			}
			imageFetcher.loadImage(itemData.imageid, hotelImage);

			titleView.setText(itemData.name);

			// Status 1 and 2 replace the price with a message and hide upView; 0 and any other
			// value show the price. DecimalFormat("0") drops the fraction by half-even rounding,
			// so 299.6 shows as 300 and 298.5 as 298, placed after currencySign.
			switch (itemData.status) {
				case 1://无房
					priceView.setText(getContext().getString(R.string.hotel_no_price));
					upView.setVisibility(View.GONE);
					break;
				case 2://满房
					priceView.setText(getContext().getString(R.string.hotel_no_book));
					upView.setVisibility(View.GONE);
					break;
				case 0://有房
				default:
					priceView.setText(itemData.currencySign + new DecimalFormat("0").format(itemData.price));
					upView.setVisibility(View.VISIBLE);
					break;
			}
			dcView.setText(itemData.dangciText);
			// 促销活动
			if (!QArrays.isEmptyArray(itemData.activity)) {
				ArrayList<Drawable> list = new ArrayList<Drawable>(itemData.activity.length);
				for (HotelDetailResult.Promotion p : itemData.activity) {
					int index = p.type;
					// For example, type 2 picks red, while type 4 hits the 0 entry and type 9 is
					// out of range, so both use orange from entry 0.
					if (index >= promotionColors.length || promotionColors[index] == 0) {
						index = 0;
					}
					final Drawable drawable = new TextDrawable(getContext().getResources().getColor(promotionColors[index]), p.label);
					list.add(drawable);
				}
				// All labels are drawn as one ConnectorDrawable on the right of activityView. An
				// empty or null activity array clears any drawable left from a previous item.
				final ConnectorDrawable connectorDrawable = new ConnectorDrawable(list);
				activityView.setCompoundDrawablesWithIntrinsicBounds(null, null, connectorDrawable, null);
			} else {
				activityView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}

			// 地址位置
			if(!TextUtils.isEmpty(itemData.locationInfo)){
				distanceView.setVisibility(View.VISIBLE);
				distanceView.setText(itemData.locationInfo);
			} else {
				distanceView.setVisibility(GONE);
			}

			// The comment text follows the score: a non-empty score adds the unit "分/", and a
			// comment count that is empty or "0" shows as no comments. Score "4.5" with count
			// "128" displays "4.5" and "分/128条评论".
			rankView.setText(itemData.score);
			StringBuilder ssb = new StringBuilder();
			boolean commentFlag = !TextUtils.isEmpty(itemData.commentCount) && !"0".equals(itemData.commentCount);
			if (!TextUtils.isEmpty(itemData.score)) {
				ssb.append("分");
				ssb.append("/");
			}
			if (commentFlag) {
				ssb.append(itemData.commentCount);
				ssb.append("条评论");
			} else {
				ssb.append("暂无评论");
			}

			commentCountView.setText(ssb.toString());
		}

		public void setImageFetcher(ImageFetcher fetcher) {
			imageFetcher = fetcher;
		}
	}
}
