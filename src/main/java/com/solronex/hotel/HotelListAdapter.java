/*
 * Binds hotel search results into list rows. newView builds a HotelListItemView and hands it the
 * adapter's shared ImageFetcher. bindView casts each item to HotelListItem and passes it to
 * setData. setData does several things in turn: it sets the background by read state, loads the
 * thumbnail and picks the price text by status. It then draws promotion badges and builds a score
 * and comment summary. LowPriceItemView is a separate, simpler row for a top label with a title,
 * content and an optional icon.
 */
package com.solronex.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.model.response.hotel.HotelDetailResult;
import com.solronex.model.response.hotel.HotelListItem;
import com.solronex.model.response.hotel.HotelListResult;
import com.solronex.utils.BaseItemAdapter;
import com.solronex.utils.QArrays;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.view.RoundCornerImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.graphic.ConnectorDrawable;
import qunar.lego.graphic.TextDrawable;

public final class HotelListAdapter extends BaseItemAdapter {

	/**
	 * Six entries; the fifth is 0 rather than a colour resource.
	 */
	private static final int statusColors[] = {
		R.color.common_color_orange,
		R.color.common_color_orange,
		R.color.common_color_red,
		R.color.common_color_green,
		0,
		R.color.common_color_red
	};

	/**
	 * Given once in the constructor and passed to every row view the adapter creates.
	 */
	private final ImageFetcher imageFetcher;

	public HotelListAdapter(Context context, ImageFetcher imageFetcher, List<HotelListItem> ls) {
		super(context, ls);
		this.imageFetcher = imageFetcher;
	}

	@Override
	protected final View newView(Context context, ViewGroup viewGroup) {
		HotelListAdapter.HotelListItemView base = new HotelListAdapter.HotelListItemView(context);
		// The fetcher must be set before bindView, because setData calls imageFetcher.loadImage
		// without a null check.
		base.setImageFetcher(imageFetcher);
		return base;
	}

	@Override
	protected final void bindView(View view, Context context, Object item, int pos) {
    	HotelListItem itemData = (HotelListItem) item;
    	HotelListAdapter.HotelListItemView base = (HotelListAdapter.HotelListItemView) view;
    	base.setData(itemData);
	}

	@Override
	public final Object getItem(int position) {
		// The cast does not change the declared type, so callers still receive Object.
		return (HotelListItem) super.getItem(position);
	}

	public static class HotelListItemView extends LinearLayout {

		@ViewInject(id = R.id.image_hotel)
		private RoundCornerImageView hotelImage;
		@ViewInject(id = R.id.tx_hotel_title)
		private TextView titleView;
		@ViewInject(id = R.id.tx_hotel_DC)
		private TextView dangciView;
		@ViewInject(id = R.id.tx_rank)
		private TextView rankView;
		@ViewInject(id = R.id.tx_comment_count)
		private TextView commentCountView;
		@ViewInject(id = R.id.tx_activity)
		private TextView activityView;
		@ViewInject(id = R.id.tx_distance)
		private TextView distanceView;
		@ViewInject(id = R.id.tx_price)
		private TextView priceView;
		@ViewInject(id = R.id.tx_avg_price)
		private TextView avgPriceView;
		@ViewInject(id = R.id.tx_discount)
		private TextView discountView;
		@ViewInject(id = R.id.up)
		private TextView upView;
		ImageFetcher imageFetcher;

		public HotelListItemView(Context context) {
			super(context);
			inflate(context, R.layout.item_hotel_list, this);
			// Injection must follow inflate so the ids resolve; the paint changes below need the
			// injected views to be non-null.
			ViewInjector.inject(this);

			priceView.getPaint().setFakeBoldText(true);
			avgPriceView.getPaint().setStrikeThruText(true);
		}

		public void setData(HotelListItem item) {
			// Both branches set a background, so a view bound to a new item never keeps the
			// previous item's colour.
			if (item.isRead) {
				setBackgroundColor(getContext().getResources().getColor(R.color.ota_item_readed));
			}else{
				setBackgroundResource(R.drawable.flight_item_selector);
			}
			imageFetcher.loadImage(item.imageid, hotelImage);
			titleView.setText(item.name);
			//酒店的状态
			switch (item.status) {
				case 1:
					priceView.setText(getContext().getString(R.string.hotel_no_price));
					upView.setVisibility(GONE);
					break;
				case 2:
					priceView.setText(getContext().getString(R.string.hotel_no_book));
					upView.setVisibility(GONE);
					break;
				default:
					// Pattern "0" gives a whole number with no grouping: 328.6 becomes "329", and
					// with DecimalFormat's default half-even rounding 328.5 becomes "328".
					String price = new DecimalFormat("0").format(item.price);
					priceView.setText(item.currencySign + price);
					upView.setVisibility(VISIBLE);
					break;
			}
			ViewUtils.setTextOrHide(discountView, item.discountStr);
			ViewUtils.setTextOrHide(avgPriceView, item.avgPrice);
			dangciView.setText(item.dangciText);
			//促销信息
			if (!QArrays.isEmptyArray(item.activity)) {
				ArrayList<Drawable> ds = new ArrayList<Drawable>(item.activity.length);
				for (HotelDetailResult.Promotion p : item.activity) {
					// The dip-to-pixel conversion uses the application context, not the view's.
					ds.add(new TextDrawable(p.bgColor, p.label, BitmapHelper.dip2px(QunarApp.getContext(), 12.0F), p.fontColor));
				}
				ConnectorDrawable connectorDrawable = new ConnectorDrawable(ds);
				activityView.setCompoundDrawablesWithIntrinsicBounds(null, null, connectorDrawable, null);
			}else{
				activityView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			if (!TextUtils.isEmpty(item.locationInfo)) {
				distanceView.setVisibility(VISIBLE);
				distanceView.setText(item.locationInfo);
			}else{
				distanceView.setVisibility(GONE);
			}
			rankView.setText(item.score);
			boolean isc = false;

			StringBuilder ss = new StringBuilder();
			// A count of "0" is treated like a missing count.
			if (!TextUtils.isEmpty(item.commentCount) && !"0".equals(item.commentCount)) {
				isc = true;
			}
			// The score value itself goes to rankView. Score present with count "12" gives
			// "分/12条评论"; no score with count "0" gives "暂无评论".
			if (!TextUtils.isEmpty(item.score)) {
				ss.append("分");
				ss.append("/");
			}
			if (isc) {
				ss.append(item.commentCount);
				ss.append("条评论");
			}else{
				ss.append("暂无评论");
			}

			commentCountView.setText(ss.toString());
		}

		public void setImageFetcher(ImageFetcher imageFetcher) {
			this.imageFetcher = imageFetcher;
		}
	}

	public static class LowPriceItemView extends LinearLayout {
		@ViewInject(id = android.R.id.icon)
		private ImageView icon;
		@ViewInject(id = R.id.tx_title)
		private TextView titleView;
		@ViewInject(id = R.id.tx_content)
		private TextView contentView;

		public LowPriceItemView(Context context) {
			super(context);
			inflate(context, R.layout.item_hotel_list_lowprice, this);
			ViewInjector.inject(this);
		}

		public void setData(HotelListResult.ListTopLabel item) {
			titleView.setText(item.title);
			contentView.setText(item.content);
			// GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
			icon.setVisibility(item.showImg ? VISIBLE : GONE);
		}
	}
}
