package com.solronex.visa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class VisaCategoryLinearlayout$CateGroyItem extends TextView
{
	int index = -1;

	public VisaCategoryLinearlayout$CateGroyItem(Context context)
	{
		super(context);
	}

	public VisaCategoryLinearlayout$CateGroyItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setIndex(int index)
	{
		this.index = index;
	}
}
