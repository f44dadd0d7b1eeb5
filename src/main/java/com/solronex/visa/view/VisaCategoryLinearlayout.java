/*
 * Builds a horizontal row of tappable text labels from a list of strings, with a thin vertical
 * divider between neighbours. setDatas numbers each label by its list position, keeps it in items
 * and wires its click to a CategoryClickHandler given this row, the label and the caller's
 * callback. The label matching the default text gets the green background, and its position goes
 * into selectedIndex.
 */
package com.solronex.visa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.click.SelectCallback;
import com.solronex.utils.UELog;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;

public class VisaCategoryLinearlayout extends LinearLayout
{
	/**
	 * Holds only the labels, in list order, so items.get(i) has index i; the layout's children
	 * interleave dividers, so three labels give five children.
	 */
	public ArrayList<TextView> items = new ArrayList<TextView>();
	/**
	 * Stays 0 when no label matches the default; if several match, each is highlighted and the
	 * last one's position is kept.
	 */
	int selectedIndex = 0;

	public VisaCategoryLinearlayout(Context context)
	{
		this(context, null);
	}

	public VisaCategoryLinearlayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	private int dipToPx(float dip)
	{
		return BitmapHelper.dip2px(getContext(), dip);
	}

	public void setDatas(ArrayList<String> al, String defaultItem, SelectCallback callback)
	{
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER_VERTICAL;
		// Existing children and items are kept, so each call appends another set of labels and
		// dividers.
		for (int i = 0; i < al.size(); i++)
		{
			VisaCategoryLinearlayout.CateGroyItem tv = new VisaCategoryLinearlayout.CateGroyItem(getContext());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv.setTextColor(getResources().getColor(R.color.common_color_light_gray));
			tv.setText(al.get(i));
			tv.setIndex(i);
			tv.setPadding(dipToPx(8), dipToPx(4), dipToPx(8), dipToPx(4));
			UELog.tagView(tv, String.valueOf(i));
			tv.setOnClickListener(new ActivityClickListener(new CategoryClickHandler(this, tv, callback)));
			if (tv.getText().toString().equals(defaultItem))
			{
				selectedIndex = i;
				tv.setBackgroundResource(R.drawable.green_corner_shape);
			}
			items.add(tv);
			addView(tv, param);
			// Skips the last label, so n strings yield n - 1 dividers.
			if (i < al.size() - 1)
			{
				View line = new View(getContext());
				line.setBackgroundColor(getResources().getColor(R.color.color_list_divider));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dipToPx(1),
						(int) tv.getTextSize());
				lp.gravity = Gravity.CENTER_VERTICAL;
				addView(line, lp);
			}
		}
	}

	public static class CateGroyItem extends TextView
	{
		/**
		 * Stays -1 until setIndex stores the label's list position.
		 */
		int index = -1;

		public CateGroyItem(Context context)
		{
			super(context);
		}

		public CateGroyItem(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		public void setIndex(int index)
		{
			this.index = index;
		}
	}
}
