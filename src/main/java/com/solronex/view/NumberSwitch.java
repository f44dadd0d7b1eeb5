/*
 * Shows a single digit as an image by switching between two ImageViews that the factory creates.
 * When built from XML, each change plays the push-top in and out animations. The digit can be
 * given as an int or as decimal text, and each form skips the update when the value is unchanged.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.solronex.R;

public class NumberSwitch extends ImageSwitcher implements ViewSwitcher.ViewFactory {

	private final Context context;

	//	为数字创建切换
	public int[] digitResIds = { R.drawable.n0, R.drawable.n1, R.drawable.n2,
			R.drawable.n3, R.drawable.n4, R.drawable.n5, R.drawable.n6,
			R.drawable.n7, R.drawable.n8, R.drawable.n9 };
	/**
	 * Starts at -1 so the first setNum(int) call always sets an image.
	 */
	private int currentDigit = -1;
	
	private String currentText = "";
	
	public NumberSwitch(Context context) {
		super(context);
		this.context = context;
		this.setFactory(this);
	}

	public NumberSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setFactory(this);
		this.setInAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_top_in));
		this.setOutAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_top_out));
	}

	@Override
	public View makeView() {
		return new ImageView(context);
	}

	//	设置数字
	public void setNum(int num) {
		if (currentDigit != num) {
			// Out-of-range values show the zero image, and the clamped 0 is what gets stored; for
			// example, setNum(12) displays n0.
			currentDigit = (num >= 0 && num < digitResIds.length) ? num : 0;
			this.setImageResource(digitResIds[currentDigit]);
		}
	}

    //设置数字
    public void setNum(String numStr) {
        if (!currentText.equals(numStr)) {
            currentText = numStr;
            int num;
            // numStr must be decimal text. parseInt throws NumberFormatException otherwise, after
            // currentText has already been updated.
            num = Integer.parseInt(currentText);
            num = (num >= 0 && num < digitResIds.length) ? num : 0;
            this.setImageResource(digitResIds[num]);
        }
    }
}
