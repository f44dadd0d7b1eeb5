/*
 * Dialog that builds two radio groups, price ranges and star levels, and a confirm button in a
 * scrolling layout. setSelected maps a search's prices and level onto checked buttons. A confirm
 * tap maps the checked buttons back to prices and a level string and passes them to the listener,
 * then closes. Button ids are each label's index plus one, so the index is recovered by
 * subtracting one.
 */
package com.solronex.hotel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import qunar.lego.compat.BitmapHelper;

/**
 * 价格星级 of the hotel search: one price range and one star level, then 确定.
 */
public class PricePickerDialog extends Dialog implements View.OnClickListener {

	/**
	 * Called with the picked range's min and max prices and the star level as a decimal string of
	 * its index.
	 */
	public interface OnPriceSetListener {
		void onPriceSet(int minPrice, int maxPrice, String level);
	}

	/** Ranges as min/max (0 as max: no upper bound). */
	private static final int[][] PRICES = { { 0, 0 }, { 0, 150 }, { 150, 300 }, { 300, 500 }, { 500, 800 },
			{ 800, 1000 }, { 1000, 0 } };
	/**
	 * Same order and length as PRICES: label i describes range i.
	 */
	private static final String[] PRICE_LABELS = { "不限价格", "￥150以下", "￥150-300", "￥300-500", "￥500-800",
			"￥800-1000", "￥1000以上" };
	/**
	 * The position of each label is the level value, so 0 is no limit and 5 is the last level.
	 */
	private static final String[] LEVEL_LABELS = { "不限星级", "经济型", "二星级", "三星级", "四星级", "五星级" };

	private final RadioGroup priceGroup;
	private final RadioGroup levelGroup;
	private OnPriceSetListener listener;

	public PricePickerDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 12 dp in pixels, used as the padding on all four sides.
		int pad = BitmapHelper.dip2px(context, 12F);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		layout.setBackgroundColor(Color.WHITE);
		// Each group's title text is added above its buttons, so the price group comes first in
		// the layout, then the level group, then the button.
		priceGroup = addGroup(context, layout, "价格", PRICE_LABELS);
		levelGroup = addGroup(context, layout, "星级", LEVEL_LABELS);
		Button sure = new Button(context);
		sure.setText("确定");
		sure.setOnClickListener(this);
		layout.addView(sure);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(layout);
		setContentView(scroll);
	}

	private static RadioGroup addGroup(Context context, LinearLayout layout, String title, String[] labels) {
		TextView titleText = new TextView(context);
		titleText.setText(title);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(16);
		layout.addView(titleText);
		RadioGroup group = new RadioGroup(context);
		for (int i = 0; i < labels.length; i++) {
			RadioButton button = new RadioButton(context);
			// Ids start at 1 so that subtracting one gives back the label index.
			button.setId(i + 1);
			button.setText(labels[i]);
			button.setTextColor(Color.DKGRAY);
			group.addView(button);
		}
		layout.addView(group);
		return group;
	}

	public void setListener(OnPriceSetListener listener) {
		this.listener = listener;
	}

	/** Ticks the range that holds the given prices and the given level (a number 0 to 5). */
	public void setSelected(int minPrice, int maxPrice, String level) {
		int priceIndex = 0;
		// A pair that matches no range leaves index 0, the no-limit entry; for example 150 and 300
		// give index 2 and check button id 3.
		for (int i = 0; i < PRICES.length; i++) {
			if (PRICES[i][0] == minPrice && PRICES[i][1] == maxPrice) {
				priceIndex = i;
			}
		}
		priceGroup.check(priceIndex + 1);
		int levelIndex = 0;
		// A null or non-numeric level throws NumberFormatException and falls back to 0.
		try {
			levelIndex = Integer.parseInt(level);
		} catch (NumberFormatException e) {
			levelIndex = 0;
		}
		// Out-of-range levels such as 9 or -1 also become 0, and "3" checks button id 4.
		levelGroup.check((levelIndex >= 0 && levelIndex < LEVEL_LABELS.length ? levelIndex : 0) + 1);
	}

	@Override
	public void onClick(View v) {
		// With nothing checked the id is -1, and max(..., 0) turns the result into index 0; for
		// example id 7 gives index 6, so onPriceSet gets 1000 and 0, meaning no upper bound.
		int priceIndex = Math.max(priceGroup.getCheckedRadioButtonId() - 1, 0);
		int levelIndex = Math.max(levelGroup.getCheckedRadioButtonId() - 1, 0);
		if (listener != null) {
			listener.onPriceSet(PRICES[priceIndex][0], PRICES[priceIndex][1], String.valueOf(levelIndex));
		}
		// The dialog closes whether or not a listener is set.
		dismiss();
	}
}
