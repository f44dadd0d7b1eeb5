/*
 * Collects options through chainable setters and hands itself to the views, which read the options
 * back through the getters in bindData. Several setters are aliases that write the same flag or
 * id. The show*() field calls add view ids to itemFields, and build() hides, in every body row,
 * each known field id that is not in that list. The item click listener and the red-envelope
 * listener are separate fields, and setListener sets both.
 */
package com.solronex.hotel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.hotel.HotelListItem;
import com.solronex.model.response.hotel.HotelRecommendResult;
import com.solronex.model.response.hotel.HotelRecommendResult.HotelRecommendData;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.view.hotel.HotelRecommendView;
import com.solronex.view.hotel.HotelRedBagRecommendView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the hotel recommendation card (HotelRecommendView) shown after a flight or train order,
 * or its red-envelope strip (HotelRedBagRecommendView). Parts and hotel fields are chosen with
 * the show*() calls; with none chosen everything shows.
 */
public class HotelRecommendViewBuilder {

	/** Clicks of the card: the head (image), the foot (see more) and a hotel. */
	public interface OnClickListener {
		void onImageClick(View view);

		void onSeeMoreClick(View view);

		void onItemClick(View view, HotelRecommendResult.HotelRecommendBean bean);
	}

	private final Context context;
	private final HotelRecommendData data;
	/**
	 * Whether the view shows its loading row; the views read it through isShowLoading.
	 */
	private boolean loading;
	/**
	 * Whether a cancel or close button is shown; set by showCancel and its alias.
	 */
	private boolean cancel;
	/**
	 * head, body and foot start true. Only showHead takes a flag that can turn a part off;
	 * showBody and showFoot only set true.
	 */
	private boolean head = true;
	private boolean body = true;
	private boolean foot = true;
	/**
	 * View ids of the hotel fields to keep; an empty list means no field is hidden. The contains
	 * check in field() keeps the ids unique.
	 */
	private final List<Integer> itemFields = new ArrayList<Integer>();
	private ImageFetcher imageFetcher;
	private OnClickListener clickCallback;
	private OnClickListener redBagCallback;
	private View.OnClickListener closeListener;

	public HotelRecommendViewBuilder(Context context, HotelRecommendData data) {
		this.context = context;
		this.data = data;
	}

	public HotelRecommendViewBuilder setLoading(boolean loading) {
		this.loading = loading;
		return this;
	}

	/** The loading row, while there is nothing to show yet. */
	public HotelRecommendViewBuilder showLoading() {
		// Overwrites any earlier setLoading: the flag is true only when data is null.
		this.loading = data == null;
		return this;
	}

	public HotelRecommendViewBuilder showCancel() {
		this.cancel = true;
		return this;
	}

	public HotelRecommendViewBuilder showCloseButton() {
		return showCancel();
	}

	public HotelRecommendViewBuilder setOnCloseListener(View.OnClickListener listener) {
		this.closeListener = listener;
		return this;
	}

	public HotelRecommendViewBuilder showHead(boolean show) {
		this.head = show;
		return this;
	}

	public HotelRecommendViewBuilder showTitle() {
		return showHead(true);
	}

	public HotelRecommendViewBuilder showHeader() {
		return showHead(true);
	}

	public HotelRecommendViewBuilder showBody() {
		this.body = true;
		return this;
	}

	public HotelRecommendViewBuilder showItems() {
		return showBody();
	}

	public HotelRecommendViewBuilder showFoot() {
		this.foot = true;
		return this;
	}

	public HotelRecommendViewBuilder showFooter() {
		return showFoot();
	}

	/** Price, score and distance of each hotel. */
	public HotelRecommendViewBuilder withDefaults() {
		// Adds four ids, since showPrice adds two.
		return showPrice().showScore().showDistance();
	}

	/**
	 * Adds each id once, so repeated show calls leave the list unchanged.
	 */
	private HotelRecommendViewBuilder field(int id) {
		if (!itemFields.contains(id)) {
			itemFields.add(id);
		}
		return this;
	}

	public HotelRecommendViewBuilder showPrice() {
		// The price needs two views, R.id.up and the price text, so both are kept.
		field(R.id.up);
		return field(R.id.tx_price);
	}

	public HotelRecommendViewBuilder showScore() {
		return field(R.id.tx_rank);
	}

	public HotelRecommendViewBuilder showStars() {
		// Uses the same id as showScore, so either call keeps the same view.
		return field(R.id.tx_rank);
	}

	public HotelRecommendViewBuilder showDistance() {
		return field(R.id.tx_distance);
	}

	public HotelRecommendViewBuilder showGear() {
		return field(R.id.tx_hotel_DC);
	}

	public HotelRecommendViewBuilder showComments() {
		return field(R.id.tx_comment_count);
	}

	public HotelRecommendViewBuilder showDetails() {
		return field(R.id.tx_activity);
	}

	public HotelRecommendViewBuilder showArrows() {
		// Turns on the foot rather than adding a body field.
		return showFoot();
	}

	public HotelRecommendViewBuilder setImageFetcher(ImageFetcher imageFetcher) {
		this.imageFetcher = imageFetcher;
		return this;
	}

	public HotelRecommendViewBuilder setListener(OnClickListener listener) {
		this.clickCallback = listener;
		// One listener serves both the card and the red-envelope strip; setItemAction and
		// setRedPkgAction set them separately.
		this.redBagCallback = listener;
		return this;
	}

	public HotelRecommendViewBuilder setItemAction(OnClickListener listener) {
		this.clickCallback = listener;
		return this;
	}

	public HotelRecommendViewBuilder setOnItemClickListener(OnClickListener listener) {
		return setItemAction(listener);
	}

	public HotelRecommendViewBuilder setRedPkgAction(OnClickListener listener) {
		this.redBagCallback = listener;
		return this;
	}

	public HotelRecommendViewBuilder setOnRedPkgClickListener(OnClickListener listener) {
		return setRedPkgAction(listener);
	}

	public boolean isShowLoading() {
		return loading;
	}

	public boolean isShowCancel() {
		return cancel;
	}

	public HotelRecommendData getRecommendData() {
		return data;
	}

	public OnClickListener getClickCallback() {
		return clickCallback;
	}

	public OnClickListener getRedBagCallback() {
		return redBagCallback;
	}

	public View.OnClickListener getCloseListener() {
		return closeListener;
	}

	public ImageFetcher getImageFetcher() {
		return imageFetcher;
	}

	public int getHeadLayoutId() {
		return R.layout.hotel_recommend_head;
	}

	public int getItemLayoutId() {
		return R.layout.hotel_recommend_item;
	}

	public int getFootLayoutId() {
		return R.layout.hotel_recommend_foot;
	}

	/** Size in dip of the coloured words of the head's guide line. */
	public int getDirectTitleTextSize() {
		return 16;
	}

	/** The hotel handed to onItemClick: the row's hotel with the link that opens it. */
	public static HotelRecommendResult.HotelRecommendBean toBean(HotelListItem item) {
		// A row that is already a recommend bean is passed through unchanged and keeps its own
		// link.
		if (item instanceof HotelRecommendResult.HotelRecommendBean) {
			return (HotelRecommendResult.HotelRecommendBean) item;
		}
		HotelRecommendResult.HotelRecommendBean bean = new HotelRecommendResult.HotelRecommendBean();
		// A null item yields an empty bean rather than null, so callers of toBean always get an
		// object.
		if (item != null) {
			bean.putData(item);
			// The link carries the row's seqNo as its ids parameter.
			bean.appId = "qunaraphonelife://hotel/detail?ids=" + item.seqNo;
		}
		return bean;
	}

	public HotelRecommendView build() {
		HotelRecommendView view = new HotelRecommendView(context);
		// The view reads the builder's options here; parts and fields are hidden only afterwards.
		view.bindData(this);
		show(view, R.id.ll_head, head);
		// The body also stays hidden when there is no data, whatever showBody set.
		show(view, R.id.ll_body, body && data != null);
		show(view, R.id.ll_foot, foot);
		// With no field chosen, every field stays as the view bound it.
		if (!itemFields.isEmpty()) {
			ViewGroup bodyContainer = (ViewGroup) view.findViewById(R.id.ll_body);
			// These are the only field ids build can hide.
			int[] all = { R.id.tx_price, R.id.up, R.id.tx_rank, R.id.tx_distance, R.id.tx_hotel_DC,
					R.id.tx_comment_count, R.id.tx_activity };
			// Each child of the body is searched for the ids. For example, with only showPrice a
			// row keeps tx_price and up and loses tx_rank, tx_distance, tx_hotel_DC,
			// tx_comment_count and tx_activity.
			for (int i = 0; bodyContainer != null && i < bodyContainer.getChildCount(); i++) {
				View row = bodyContainer.getChildAt(i);
				for (int id : all) {
					if (!itemFields.contains(id)) {
						show(row, id, false);
					}
				}
			}
		}
		return view;
	}

	private static void show(View parent, int id, boolean visible) {
		View v = parent.findViewById(id);
		// This method only hides. A call with visible true leaves the view as it was, so a part
		// that bindData hid is not shown again.
		if (v != null && !visible) {
			v.setVisibility(View.GONE);
		}
	}

	/** The red-envelope strip; with a close listener it gets a 关闭 that removes it. */
	public View buildRedPkgView() {
		final HotelRedBagRecommendView view = new HotelRedBagRecommendView(context);
		view.bindData(this);
		// Without a close listener the strip gets no close text.
		if (closeListener != null) {
			TextView close = new TextView(context);
			close.setText("关闭");
			close.setTextColor(Color.WHITE);
			// Black at about 75% opacity (alpha 0xbf of 0xff).
			close.setBackgroundColor(0xbf000000);
			close.setGravity(Gravity.RIGHT);
			// This padding is in pixels, not dip.
			close.setPadding(10, 5, 10, 5);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The strip is hidden first, then the listener is told.
					view.setVisibility(View.GONE);
					closeListener.onClick(v);
				}
			});
			// Index 0 puts the close text before the strip's own children.
			view.addView(close, 0);
		}
		return view;
	}

	public View buildRedPackageView() {
		return buildRedPkgView();
	}

	public View buildOverlay() {
		return buildRedPkgView();
	}
}
