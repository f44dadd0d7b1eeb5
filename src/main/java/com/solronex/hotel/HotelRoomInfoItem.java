/*
 * Draws up to five room attributes (bed type, breakfast, network fee, area, floor) as one line of
 * text in which an icon comes before each value. fillPlaceholders writes a placeholder token
 * before each value that is not empty, then covers each token with the matching ImageSpan. It
 * returns whether any text is shown. The builder and spans are created once per view and reused on
 * every fill.
 */
package com.solronex.hotel;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solronex.R;

import qunar.lego.compat.BitmapHelper;

public class HotelRoomInfoItem extends FrameLayout {

	/**
	 * Index i ties together a token, the icon at spans[i] and the i-th argument of
	 * fillPlaceholders, so all three orders must match.
	 */
	private static final String[] PLACEHOLDERS = new String[] { "{pBedType}", "{pBreakfast}", "{pNetworkFee}", "{pArea}",
			"{pFloor}" };

	private final ImageSpan[] spans;

	private final TextView textView;
	private final StringBuilder builder;
	private final int padding;

	public HotelRoomInfoItem(Context context) {
		this(context, null);
	}

	public HotelRoomInfoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		textView = new TextView(context);
		textView.setTextColor(0xff666666);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		padding = BitmapHelper.dip2px(context, 8);
		textView.setBackgroundResource(R.drawable.railway_transit_spread);
		textView.setPadding(padding, padding, padding, padding);
		builder = new StringBuilder();
		spans = new ImageSpan[] { new ImageSpan(context, R.drawable.room_bedtype, ImageSpan.ALIGN_BOTTOM),
				new ImageSpan(context, R.drawable.room_breakfast, ImageSpan.ALIGN_BOTTOM),
				new ImageSpan(context, R.drawable.room_networkfee, ImageSpan.ALIGN_BOTTOM),
				new ImageSpan(context, R.drawable.room_area, ImageSpan.ALIGN_BOTTOM),
				new ImageSpan(context, R.drawable.room_floor, ImageSpan.ALIGN_BOTTOM) };
	}

	public final boolean fillPlaceholders(String bedType, String breakfast, String networkFee, String area, String floor) {
		String[] values = new String[] { bedType, breakfast, networkFee, area, floor };
		// Clearing the builder stops text from the previous call carrying over.
		builder.setLength(0);
		for (int i = 0; i < values.length; ++i) {
			// Null or empty values add neither a token nor an icon. For example, only bedType
			// "King" and floor "5" give "{pBedType}King {pFloor}5 ".
			if (!TextUtils.isEmpty(values[i])) {
				builder.append(PLACEHOLDERS[i]).append(values[i]).append(" ");
			}
		}
		final String text = builder.toString();
		final SpannableString ss = new SpannableString(text);
		for (int i = 0; i < values.length; ++i) {
			if (!TextUtils.isEmpty(values[i])) {
				// The span covers the token characters, so the icon is drawn in their place;
				// indexOf finds the first occurrence of each token.
				ss.setSpan(spans[i], text.indexOf(PLACEHOLDERS[i]),
						text.indexOf(PLACEHOLDERS[i]) + PLACEHOLDERS[i].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
		boolean visible = false;
		// When every value is empty the text is empty, so the view is hidden and false is
		// returned.
		if (ss.length() > 0) {
			textView.setText(ss);
			textView.setVisibility(View.VISIBLE);
			visible = true;
		} else {
			textView.setVisibility(View.GONE);
		}
		return visible;
	}
}
