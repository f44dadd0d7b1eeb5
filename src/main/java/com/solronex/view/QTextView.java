/*
 * EditText whose default editable state is false, so it keeps the text-field look but, unless set
 * otherwise, behaves like a plain TextView.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 
 * 自定义的edittext,默认不可编辑
 */
public class QTextView extends EditText {

	public QTextView(Context context) {
		super(context);
	}

	public QTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean getDefaultEditable() {
		// Returning false makes the view set up non-editable text by default.
		return false;
	}

}
