/*
 * Renders one vendor quote row on the hotel detail page. The constructor inflates the row layout
 * into this frame, pads it and injects the annotated child views. setDatas then fills those views
 * from a Vendor and an optional status map keyed by wrapper id: the logo, the room and vendor
 * texts, a strip of promotion labels, a quick-booking label or confirmation time, the booking
 * rate, the price, a struck-through reference price and a pay-type icon. setDatas also writes back
 * into the Vendor it receives (currencySign, ptDesc), and on the first bind of a view it posts
 * tagResetRunnable once.
 */
package com.solronex.hotel;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.model.response.hotel.HotelDetailPriceResult.OTAInfo;
import com.solronex.model.response.hotel.HotelDetailPriceResult.Vendor;
import com.solronex.model.response.hotel.HotelDetailResult.Promotion;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.image.ImageLoader;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

import java.util.ArrayList;
import java.util.Map;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.graphic.ConnectorDrawable;
import qunar.lego.graphic.TextDrawable;
import qunar.lego.utils.EmptyUtils;

public class HotelDetailQuoteListItemView extends FrameLayout {
	private static final int[] colorResIds = { R.color.common_color_orange,
			R.color.common_color_orange, R.color.common_color_red,
			R.color.common_color_green, 0, R.color.common_color_red, };
	private static final String TAG = HotelDetailQuoteListItemView.class
			.getSimpleName();
	@ViewInject(value = R.id.ll_left)
	private View leftLayout;
	@ViewInject(value = R.id.ll_right)
	private View rightLayout;
	@ViewInject(value = R.id.top_divider)
	private View topDivider;

	@ViewInject(value = R.id.iv_ota_logo)
	ImageView otaLogo;
	@ViewInject(value = R.id.hotel_room_type)
	private TextView roomType;
	@ViewInject(value = R.id.rl_area_B)
	ViewGroup areaLayout;
	@ViewInject(value = R.id.hotel_vendor_name)
	TextView vendorName;
	@ViewInject(value = R.id.iv_support_compensate)
	ImageView compensateIcon;
	@ViewInject(value = R.id.hotel_promotion)
	ImageView promotionIcon;
	@ViewInject(value = R.id.tv_make_order_time)
	private TextView makeOrderTimeText;
	@ViewInject(value = R.id.iv_make_order_time)
	private ImageView makeOrderTimeIcon;
	@ViewInject(value = R.id.tv_succes_ratio)
	private TextView succesRatioText;
	@ViewInject(value = R.id.iv_succes_ratio)
	private ImageView succesRatioIcon;
	@ViewInject(value = R.id.tx_price)
	private TextView priceText;
	@ViewInject(value = R.id.tx_afree)
	private TextView afreeText;
	@ViewInject(value = R.id.img_pay_icon)
	private ImageView payIcon;
	@ViewInject(value = R.id.tx_del_price)
	private TextView delPriceText;

	/**
	 * One runnable per view, built with this view, so every post from setDatas reuses the same
	 * instance.
	 */
	private final Runnable tagResetRunnable = new HotelDetailQuoteListItemViewTagResetRunnable(
			this);

	public HotelDetailQuoteListItemView(Context context) {
		this(context, null);
	}

	public HotelDetailQuoteListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflating with this as the root attaches the layout's children directly to the frame;
		// injection must come after, or the ids are not found.
		inflate(getContext(), R.layout.item_hotel_ota, this);
		// Converts 10dp to pixels for the current density; the padding is horizontal only.
		final int paddingH = BitmapHelper.dip2px(context, 10.0F);
		setPadding(paddingH, 0, paddingH, 0);
		ViewInjector.inject(this);
	}

	// 不可见时宽度按0计
	static int getVisibleWidth(View view) {
		// Both INVISIBLE and GONE give 0, and a visible view that has not been laid out yet also
		// reports 0.
		return view.getVisibility() != View.VISIBLE ? 0 : view.getWidth();
	}

	public final View getLeftLayout() {
		return leftLayout;
	}

	public final View getRightLayout() {
		return rightLayout;
	}

	public void setDatas(Vendor vendor, Map<String, OTAInfo> statusInfoMap,
			final ImageLoader holder) {
		topDivider.setVisibility(vendor.showTopLine ? View.INVISIBLE
				: View.VISIBLE);

		// shopLogo
		if (!EmptyUtils.isEmpty(vendor.logo)) {
			otaLogo.setVisibility(View.VISIBLE);
			// The logo is made visible before the caller-supplied loader fills it.
			holder.loadImage(vendor.logo, otaLogo);
		} else {
			otaLogo.setVisibility(View.GONE);
		}
		ViewUtils.showText(roomType, vendor.room);
		ViewUtils.showText(vendorName, vendor.wrapperName);

		// 促销标签
		Promotion[] activity = vendor.activity;
		ConnectorDrawable promotionDrawable;
		// Each Promotion becomes a TextDrawable with its own background and font colours at 12dp
		// text size, and the ConnectorDrawable joins them: two promotions give one drawable
		// holding two labels. With no promotions, null is passed to showDrawable.
		if (EmptyUtils.isEmpty(activity)) {
			promotionDrawable = null;
		} else {
			ArrayList<Drawable> drawables = new ArrayList<Drawable>(
					activity.length);
			for (int index = 0; index < activity.length; index++) {
				drawables.add(new TextDrawable(activity[index].bgColor,
						activity[index].label, BitmapHelper.dip2px(
								QunarApp.getContext(), 12.0F),
						activity[index].fontColor));
			}
			promotionDrawable = new ConnectorDrawable(drawables);
		}
		ViewUtils.showDrawable(promotionIcon, promotionDrawable);
		ViewUtils.setVisible(compensateIcon, vendor.supportCompensate);

		// 是否支持极速订
		final boolean isQuickCheckIn = vendor.quickCheckIn
				&& !TextUtils.isEmpty(vendor.quickCheckInText);
		// The visibility flags are collected first and applied together below, so each bind sets
		// every one of these views.
		boolean makeOrderTimeNeedshow = false;
		boolean makeOrderTimeIconNeedshow = false;
		if (isQuickCheckIn) {
			// The text is cleared so only the red label shows; it is drawn with white text at 12dp
			// as the left compound drawable.
			makeOrderTimeText.setText("");
			makeOrderTimeText
					.setCompoundDrawablesWithIntrinsicBounds(
							new TextDrawable(getResources().getColor(
									R.color.common_color_red),
									vendor.quickCheckInText, BitmapHelper
											.dip2px(getContext(), 12.0F), 0xFFFFFFFF,
									0.0F, 0),
							null, null, null);
			makeOrderTimeNeedshow = true;
			makeOrderTimeIconNeedshow = !vendor.quickCheckIn;
		}
		OTAInfo otaInfo;
		boolean succesRatioNeedShow = false;
		// otaInfo is assigned inside the condition and looked up by vendor.wrapperid only when the
		// map is non-empty.
		if (!EmptyUtils.isEmpty(statusInfoMap)
				&& !EmptyUtils
						.isEmpty(otaInfo = statusInfoMap.get(vendor.wrapperid))) {
			// 预订率
			if (!EmptyUtils.isEmpty(otaInfo.bookingRate)) {
				succesRatioText.setText(otaInfo.bookingRate);
				succesRatioNeedShow = true;
			}
			// 预订成功预估时间
			if (!EmptyUtils.isEmpty(otaInfo.confirmDuration)
					&& !isQuickCheckIn) {
				// The confirmation time is used only when the quick-booking label is absent, so
				// that label takes precedence.
				makeOrderTimeText.setText(otaInfo.confirmDuration);
				// Clears a quick-booking label left on this view by an earlier bind.
				makeOrderTimeText
						.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				makeOrderTimeNeedshow = true;
				makeOrderTimeIconNeedshow = true;
			}

		}

		// Applied after both branches, so a rebind hides elements the new vendor lacks.
		ViewUtils.setVisible(succesRatioText, succesRatioNeedShow);
		ViewUtils.setVisible(succesRatioIcon, succesRatioNeedShow);
		ViewUtils.setVisible(makeOrderTimeText, makeOrderTimeNeedshow);
		ViewUtils.setVisible(makeOrderTimeIcon, makeOrderTimeIconNeedshow);

		// Concatenating a null String yields "null", so an empty or null sign is replaced on the
		// Vendor itself before the prices below are built.
		if (TextUtils.isEmpty(vendor.currencySign)) {
			vendor.currencySign = "";
		}
		// For status -1 or 1 the price is the sign plus showPrice, e.g. "¥" and 300 give "¥300".
		// Any other status shows the no-price string, clears ptDesc on the Vendor so afreeText is
		// hidden, and hides the pay icon.
		switch (vendor.status) {
		case -1:
		case 1:
			priceText.setText(vendor.currencySign + vendor.showPrice);
			payIcon.setVisibility(View.VISIBLE);
			break;

		default:
			priceText.setText(R.string.hotel_no_price);
			// 无价格和级别,不显示可免费
			vendor.ptDesc = null;
			payIcon.setVisibility(View.GONE);
			break;
		}
		ViewUtils.showText(afreeText, vendor.ptDesc);
		if (!TextUtils.isEmpty(vendor.referPrice)) {
			// The strike-through flag is OR'ed into the existing paint flags and stays on that
			// paint; when referPrice is empty the view is hidden by the next call instead.
			delPriceText.getPaint().setAntiAlias(true);// 抗锯齿
			delPriceText.getPaint().setFlags(
					delPriceText.getPaint().getFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG);
		}
		ViewUtils.showTextIf(delPriceText, !TextUtils.isEmpty(vendor.referPrice),
				vendor.currencySign + vendor.referPrice);

		// showType picks the pay icon: 1 and 5 share the prepay image, and any unmatched value, 0
		// included, falls to pay_cpu. The icon is set even when the status switch hid it.
		switch (vendor.showType) {
		case 1:
		case 5:
			payIcon.setImageResource(R.drawable.pay_prepay);
			break;
		case 2:
			payIcon.setImageResource(R.drawable.pay_arrivepay);
			break;
		case 3:
			payIcon.setImageResource(R.drawable.pay_phone_only);
			break;
		case 4:
			payIcon.setImageResource(R.drawable.pay_full);
			break;
		case 6:
			payIcon.setImageResource(R.drawable.pay_wap);
			break;
		case 7:
			payIcon.setImageResource(R.drawable.pay_vouch);
			break;
		case 8:
			payIcon.setImageResource(R.drawable.pay_earnest);
			break;
		default:
			payIcon.setImageResource(R.drawable.pay_cpu);
			break;
		}

		// 仅首次绑定时延迟投递一次
		if (EmptyUtils.isEmpty(vendorName.getTag())) {
			// getHandler is null while the view is detached, so a main-looper Handler is made to
			// post anyway. The runnable runs 50 ms later, and the non-null tag stops later binds
			// from posting again.
			Runnable runnable = tagResetRunnable;
			Handler handler = getHandler();
			(handler == null ? new Handler(Looper.getMainLooper()) : handler)
					.postDelayed(runnable, 50);
			vendorName.setTag(new Object());
		}
	}
}
