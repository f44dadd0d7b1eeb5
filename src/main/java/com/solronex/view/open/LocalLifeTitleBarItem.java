/*
 * Replaces the parent item's content with a single centred TextView that shows its icon above the
 * text. The item is then fixed to 50 dp wide, and the icon id is passed to UELog.
 */
package com.solronex.view.open;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.UELog;
import com.solronex.view.TitleBarItem;

import qunar.lego.compat.BitmapHelper;

public class LocalLifeTitleBarItem extends TitleBarItem {

	public LocalLifeTitleBarItem(Context context) {
		super(context);
	}

	public LocalLifeTitleBarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setTextImageItem(String text, int resId) {
		super.setTextImageItem(text, resId);

		// Discards whatever children the view holds at this point, including any the parent call
		// added, so only the new TextView remains.
		removeAllViews();

		setGravity(Gravity.CENTER);

		TextView item = new TextView(getContext());
		item.setTextColor(getResources().getColorStateList(R.color.button_orange_txcolor_selector));
		// Converts 10 dp to pixels and sets the size in pixel units, so the text scales with
		// density.
		item.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapHelper.dip2px(getContext(), 10));
		item.setText(text);
		item.setGravity(Gravity.CENTER);
		item.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(item, lp);

		// Replaces the item's own layout params with a fixed 50 dp width and full height.
		lp = new LinearLayout.LayoutParams(BitmapHelper.dip2px(getContext(), 50), LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);

		setClickable(true);

		UELog.setTitleBarIcon(this, resId);
	}
}
