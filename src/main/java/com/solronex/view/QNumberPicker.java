/*
 * Stepper control inflated from a layout: the platform ids button1 and button2 are the two step
 * buttons, and text1 shows the value. Every user change goes through setCurrentValue, which clamps
 * the value into minValue..maxValue via updateValue, disables the button at a reached bound, and
 * then tells the listener the clamped value. setMaxValue and setMinValue also clamp and redraw,
 * but they do not notify the listener.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;

/**
 * 
 * 单个数字选择的码表自定义View  
 */

public class QNumberPicker extends LinearLayout implements View.OnClickListener {
	/**
	 * 当前值
	 */
    private int currentValue = 1;
    
	private Button mBtnJia = null;
	private Button mBtnJian = null;
	private TextView mEditCount = null;
	/**
	 * The defaults give a range of 1..8.
	 */
	private int maxValue = 8, minValue = 1;

	private NumChangedListener listener;

	public QNumberPicker(Context context) {
		super(context);
		initView(context);
	}

	public QNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.q_number_picker, this);
		mBtnJian = (Button) findViewById(android.R.id.button1);
		mBtnJia = (Button) findViewById(android.R.id.button2);
		mEditCount = (TextView) findViewById(android.R.id.text1);

		if (mBtnJia != null)
			mBtnJia.setOnClickListener(this);
		if (mBtnJian != null)
			mBtnJian.setOnClickListener(this);
		// At this point the listener is still null, so no callback fires. The starting value 1
		// meets minValue, which disables the mBtnJian button.
		setCurrentValue(this.currentValue);

		LayoutParams llp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		QNumberPicker.this.setLayoutParams(llp);

	}

	public final void increase() {
		currentValue ++;
		setCurrentValue(currentValue);
	}

	/**
	 * 更新数字
	 * @param v 更新值
	 */
	public final void updateValue(int v) {
		currentValue = v;
		// Clamping only happens when both buttons were found. Example with max 8: v = 10 becomes 8
		// and mBtnJia is disabled. If min is greater than max the min check runs second and wins:
		// with max 3, min 5 and v 4 the result is 5.
		if (mBtnJia != null && mBtnJian != null) {
			mBtnJia.setEnabled(true);
			mBtnJian.setEnabled(true);
			if (currentValue >= maxValue) {
				currentValue = maxValue;
				mBtnJia.setEnabled(false);
			}
			if (currentValue <= minValue) {
				currentValue = minValue;
				mBtnJian.setEnabled(false);
			}
		}
		// Concatenating with an empty string turns the int into its decimal text.
		mEditCount.setText(currentValue + "");
	}

	public final void decrease() {
		currentValue --;
		setCurrentValue(currentValue);
	}

	public final int getCurrentValue() {
		return currentValue;
	}

	@Override
	public void onClick(View v) {
		// The raw increment can pass a bound; the setCurrentValue call that follows pulls it back
		// into range before the listener sees it.
		if (mBtnJia.equals(v)) {
			currentValue ++;
		} else if (mBtnJian.equals(v)) {
			currentValue --;
		}
		setCurrentValue(currentValue);
	}
	
	/**
	 * 设置加号值是否可用
	 * @param enabled 可用标志
	 */
	public void setBtnJiaEnable(boolean enabled){
		mBtnJia.setEnabled(enabled);
	}
	
	/**
	 * 设置减号是否可用
	 * @param enabled 可用标志
	 */
	public void setBtnJianEnable(boolean enabled){
		mBtnJian.setEnabled(enabled);
	}

	/**
	 * 设置当前值
	 * @param v 赋予的值
	 */
	public void setCurrentValue(int v) {
		updateValue(v);
		if (listener != null)
			listener.onNumChanged(currentValue);
	}
	
	/**
	 * 设置默认的最大值
	 * @param maxValue 最大数
	 */
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		// A max of zero or less forces the value to 0, and updateValue then raises it back to
		// minValue. Example: max 0 with min 1 ends at 1, with both buttons disabled.
		if (this.maxValue < currentValue) {
			currentValue = this.maxValue;
		}
		if (maxValue<=0) {
			currentValue=0;
		}
		
		updateValue(currentValue);
	}
	
	/**
	 * 设置默认的最小值
	 * @param minValue 最小数
	 */
	public void setMinValue(int minValue) {
		// A value below the new minimum is raised here, and updateValue then applies both bounds
		// and refreshes the buttons and the text.
		this.minValue = minValue;
		if (this.minValue > currentValue)
			currentValue = this.minValue;
		updateValue(currentValue);
	}

	/**
	 * 设置整数改变监听回调
	 * @param l
	 */
	public void setOnNumChangedListener(NumChangedListener l) {
		this.listener = l;
	}
}
