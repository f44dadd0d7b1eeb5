package com.solronex.view.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.hotel.HotelDetailResult;
import com.solronex.model.response.hotel.HotelListItem;
import com.solronex.utils.QArrays;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.view.RoundCornerImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import qunar.lego.graphic.ConnectorDrawable;
import qunar.lego.graphic.TextDrawable;

/**
 * One hotel row. The caller chooses the layout, which must contain every injected id.
 */
public class HotelRecommendView$HotelRecommendItemView extends LinearLayout {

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
	 * Must be set through setImageFetcher before setData, which calls loadImage on it.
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

	public HotelRecommendView$HotelRecommendItemView(final Context context, int layoutId) {
		super(context);
		View.inflate(context, layoutId, this);
		ViewInjector.inject(this);
		// Fake bold is set on the paint, so it applies over whatever typeface the layout gives.
		priceView.getPaint().setFakeBoldText(true);
	}

	public void setData(HotelListItem itemData) {
		if (itemData.isRead) {
			setBackgroundColor(getContext().getResources().getColor(R.color.ota_item_readed));
		} else {
			setBackgroundResource(R.drawable.flight_item_selector);
		}
		imageFetcher.loadImage(itemData.imageid, hotelImage);

		titleView.setText(itemData.name);

		// Status 1 and 2 replace the price with a fixed message and hide upView. Status 0 and any
		// other value show the price.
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
				// DecimalFormat("0") keeps no fraction and rounds half-even. Price 458.6 with sign
				// "¥" shows "¥459", and 298.5 shows "298".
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
				if (index >= promotionColors.length || promotionColors[index] == 0) {
					index = 0;
				}
				final Drawable drawable = new TextDrawable(getContext().getResources().getColor(promotionColors[index]), p.label);
				list.add(drawable);
			}
			final ConnectorDrawable connectorDrawable = new ConnectorDrawable(list);
			activityView.setCompoundDrawablesWithIntrinsicBounds(null, null, connectorDrawable, null);
		} else {
			// Drawables are cleared explicitly, so a row bound twice keeps no old promotion
			// badges.
			activityView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}

		// 地址位置
		if(!TextUtils.isEmpty(itemData.locationInfo)){
			distanceView.setVisibility(View.VISIBLE);
			distanceView.setText(itemData.locationInfo);
		} else {
			distanceView.setVisibility(GONE);
		}

		rankView.setText(itemData.score);
		StringBuilder ssb = new StringBuilder();
		// A count of "0" is treated like an empty one.
		boolean commentFlag = !TextUtils.isEmpty(itemData.commentCount) && !"0".equals(itemData.commentCount);
		// With score "4.5" and count "120", the text reads "分/120条评论" while rankView shows "4.5".
		// Without a score or comments it reads "暂无评论".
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
