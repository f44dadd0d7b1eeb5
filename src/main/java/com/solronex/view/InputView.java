/*
 * A compound input row inflated from a layout resource, holding a label, an edit box, a delete
 * button, a progress circle and a line, each found by id. The edit box reports text and focus
 * changes back to this view. The view shows the delete button only while there is text and
 * deleteButtonEnabled holds, and on a focus change also only while focused. The attribute
 * constructor applies input type, a digit whitelist, a length limit, label, hint, gravity and
 * password mode. When label images are given and the context is an activity, it also registers a
 * global layout listener on the window.
 */
package com.solronex.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.Styleable;

@Deprecated
public class InputView extends LinearLayout implements TextWatcher, View.OnFocusChangeListener {
	/**
	 * Kept for resource lookups in setHint(int).
	 */
	protected Context context;
	
	EditText editText;
	
	/**
	 * 分割线
	 */
	private View line;
	
	ImageView deleteButton;
	
	private TextView label;
	
	private ProgressBar progressCircle;
	
	/**
	 * Starts true; the text and focus callbacks both check it before showing the delete button.
	 */
	private boolean deleteButtonEnabled = true;
	
	/**
	 * This path reads no attributes, so no filters, label, hint or gravity are applied.
	 */
	public InputView(Context context) {
		super(context);
		initViews(context);
	}
	
	public InputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		
		// Values are read by fixed index into Styleable.InputView, so each index must match that
		// array's order.
		TypedArray array = context.obtainStyledAttributes(attrs, Styleable.InputView);
		
		// 取得左边标签
		final int labelResId = array.getResourceId(2, R.string.emptyString);
		
		final int hintResId = array.getResourceId(3, R.string.emptyString);
		
		// The maximum length defaults to 100 characters.
		int maxTextLength = array.getInteger(6, 100);
		
		// 0xFFFF stands for "not set", so the layout's own input type is kept.
		int inputType = array.getInteger(1, 0xFFFF);
		
		// 只允许输入数字的白名单
		String digits = array.getString(0);
		
		int inputGravity = array.getInteger(8, Gravity.RIGHT);
		
		// 取得左边标签图片
		final int labelDrawableResId = array.getResourceId(4, 0);
		
		final int highLightLabelDrawableResId = array.getResourceId(5, 0);
		
		// 密码模式（不可见）
		boolean isPassword = array.getBoolean(9, false);
		
		// Number of spaces appended after the label text.
		int labelSpaces = array.getInteger(7, 0);
		
		array.recycle();
		
		// 如果有设定图片，则执行监听器
		if ((labelDrawableResId != 0 || highLightLabelDrawableResId != 0) && context instanceof Activity) {
			((Activity) context).getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new InputLayoutListener(this, context, labelDrawableResId, highLightLabelDrawableResId));
		}
		// The sentinel check keeps an unset attribute from overwriting the input type.
		if (inputType != 0xFFFF) {
			editText.setInputType(inputType);
		}
		// 允许输入的最大长度
		InputFilter[] originalFilters = editText.getFilters();
		// Existing filters are kept and the new ones appended. With a digits whitelist, a
		// DigitsKeyListener (itself an InputFilter) goes before the length filter, so one existing
		// filter gives an array of 3.
		InputFilter[] newInputFilters;
		if (!TextUtils.isEmpty(digits)) {
			newInputFilters = new InputFilter[originalFilters.length + 2];
			System.arraycopy(originalFilters, 0, newInputFilters, 0, originalFilters.length);
			newInputFilters[originalFilters.length] = DigitsKeyListener.getInstance(digits);
			newInputFilters[originalFilters.length + 1] = new InputFilter.LengthFilter(maxTextLength);
		} else {
			newInputFilters = new InputFilter[originalFilters.length + 1];
			System.arraycopy(originalFilters, 0, newInputFilters, 0, originalFilters.length);
			newInputFilters[originalFilters.length] = new InputFilter.LengthFilter(maxTextLength);
		}
		editText.setFilters(newInputFilters);
		
		// 设置提示文字
		setLabel(labelResId, labelSpaces);
		// Both default to an empty-string resource, so the label and hint are always set from a
		// resource.
		setHint(hintResId);
		// Replaces the right and center-vertical gravity set in initViews.
		setInputGravity(inputGravity);
		// The label size is fixed at 18 dip here, after the label text is set.
		setLabelTextSize(18);
		// 类别
		if (isPassword) {
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
	
	/**
	 * Inflates with this view as the parent, so the looked-up views are its children. The null
	 * checks skip listener setup when the layout lacks the edit box or the delete button.
	 */
	private void initViews(Context context) {
		this.context = context;
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater.from(getContext()).inflate(R.layout.input_item, this);
		setGravity(Gravity.CENTER_VERTICAL);
		line = findViewById(R.id.line);
		label = (TextView) findViewById(R.id.input_item_label);
		editText = (EditText) findViewById(R.id.input_text_view);
		progressCircle = (ProgressBar) findViewById(R.id.progressCircle);
		deleteButton = (ImageView) findViewById(R.id.input_item_del_btn);
		if (editText != null) {
			editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			editText.addTextChangedListener(this);
			editText.setOnFocusChangeListener(this);
		}
		if (deleteButton != null) {
			deleteButton.setOnClickListener(new DeleteClickListener(this));
		}
	}
	
	public final EditText getEditText() {
		return editText;
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
	}
	
	/**
	 * 获取编辑框输入的文本
	 * 
	 * @return String 编辑框中的文本
	 */
	public final String getInputText() {
		return editText.getText().toString();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// The button shows only when focused, non-empty and enabled; losing focus always hides it.
		if (hasFocus && editText.length() != 0 && deleteButtonEnabled) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Depends only on text length and the enabled flag, not on focus.
		if (s.length() != 0 && deleteButtonEnabled) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}
	}
	
	public void setHint(int resid) {
		// Resolved through the stored context; the default resource gives an empty hint.
		setHint(context.getString(resid));
	}
	
	/**
	 * 客户端可设置类似于search框内默认显示的文字的方法
	 * 
	 * @param hint
	 */
	public void setHint(String hint) {
		// A null hint leaves the current hint unchanged.
		if (hint != null) {
			editText.setHint(hint);
		}
	}
	
	/**
	 * 最初输入框中现实的文字
	 * 
	 * @param input
	 */
	public void setInput(String input) {
		if (input != null) {
			// Setting the text fires onTextChanged, which may show the button; the focus call
			// below then hides it.
			editText.setText(input);
			// 控制删除按钮隐藏
			onFocusChange(editText, false);
		}
	}
	
	/**
	 * 设置输入文本在编辑框的位置
	 * 
	 * @param gravity
	 */
	public void setInputGravity(int gravity) {
		editText.setGravity(gravity);
	}
	
	/**
	 * 设置输入文本的颜色
	 * 
	 * @param color
	 */
	public void setInputTextColor(int color) {
		editText.setTextColor(color);
	}
	
	public void setInputTextSize(int size) {
		// Sizes are in dip, so they scale with screen density.
		editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}
	
	public void setLabel(int labelResId, int labelSpaces) {
		// Appends labelSpaces spaces to the resource text: "Name" with 2 becomes "Name" followed
		// by two spaces.
		StringBuffer buffer = new StringBuffer(getResources().getString(labelResId));
		for (int i = 0; i < labelSpaces; i++) {
			buffer.append(" ");
		}
		label.setText(buffer);
	}
	
	public void setLabel(String labelText) {
		label.setText(labelText);
	}
	
	public void setLabelColor(int color) {
		label.setTextColor(color);
	}
	
	public void setLabelTextSize(int size) {
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}
}
