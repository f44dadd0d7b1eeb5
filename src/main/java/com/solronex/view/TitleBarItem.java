/*
 * A title-bar button whose content is rebuilt as a whole by one of the setXxxItem methods. Each of
 * these calls reset() to drop the previous children and the cached textView/imageView, then builds
 * new children: text only, an image only, an image above a text, or a caller's view. getTextView
 * and getImageView return the cached child, which is null when the current mode has none. setText,
 * setTextSize and setMaxLength act only on the cached text view and do nothing when it is null.
 */
package com.solronex.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import qunar.lego.compat.BitmapHelper;

/**
 * 标题栏右侧的一个按钮：文字、图标、图标加文字，或任意视图
 */
public class TitleBarItem extends LinearLayout {

    private TextView textView;
    private ImageView imageView;

    public TitleBarItem(Context context) {
        super(context);
        init();
    }

    public TitleBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Padding is 8dp on each side and the minimum width is 44dp. Clickable is set so the whole
     * item takes the touch and its pressed state.
     */
    private void init() {
        setGravity(Gravity.CENTER);
        setClickable(true);
        int pad = BitmapHelper.dip2px(getContext(), 8);
        setPadding(pad, 0, pad, 0);
        setMinimumWidth(BitmapHelper.dip2px(getContext(), 44));
    }

    private TextView newText(CharSequence text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // The child copies the container's pressed or selected state, so a ColorStateList or a
        // state drawable reacts when the whole item is pressed.
        tv.setDuplicateParentStateEnabled(true);
        return tv;
    }

    /**
     * Must run before each rebuild, or a getter or setter could act on a view that is no longer
     * attached.
     */
    private void reset() {
        removeAllViews();
        textView = null;
        imageView = null;
    }

    public void setTextTypeItem(String text) {
        reset();
        textView = newText(text);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The full string becomes the accessibility label.
        setContentDescription(text);
    }

    public void setTextTypeItem(int textRes) {
        setTextTypeItem(getContext().getString(textRes));
    }

    public void setTextTypeItem(int textRes, ColorStateList colors) {
        setTextTypeItem(getContext().getString(textRes));
        // With null colors the text keeps the white set in newText.
        if (colors != null) {
            textView.setTextColor(colors);
        }
    }

    /** 文字最多显示maxLength个字，多出的以省略号结尾 */
    public void setTextTypeItem(String text, int maxLength) {
        setTextTypeItem(text);
        // The label is cut only when the text is longer than maxLength. For example, "ABCDEFG"
        // with a limit of 5 shows "ABCDE…", while the content description keeps all seven
        // characters. A limit of 0 or less, or a null text, leaves the label as it is.
        if (maxLength > 0 && text != null && text.length() > maxLength) {
            textView.setText(text.substring(0, maxLength) + "…");
        }
    }

    public void setImageTypeItem(int resId) {
        reset();
        imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setDuplicateParentStateEnabled(true);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The resource entry name becomes the description. If the lookup throws, the exception is
        // swallowed, so the icon still shows with no description.
        try {
            setContentDescription(getResources().getResourceEntryName(resId));
        } catch (Exception e) {
        }
    }

    public void setTextImageItem(String text, int resId) {
        reset();
        // Stacks the icon above the text.
        setOrientation(VERTICAL);
        imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        imageView.setDuplicateParentStateEnabled(true);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView = newText(text);
        // Smaller than the 15dp used for text-only items, so that the text fits under the icon.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentDescription(text);
    }

    public void setTextImageItem(int textRes, int resId) {
        setTextImageItem(getContext().getString(textRes), resId);
    }

    public void setCustomViewTypeItem(View view) {
        reset();
        // A view can have only one parent, so it is detached first; otherwise addView would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Only a TextView is cached, so setText and the other setters work on it. Any other view,
        // including an ImageView, leaves both cached fields null.
        if (view instanceof TextView) {
            textView = (TextView) view;
        }
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setText(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setTextSize(float sp) {
        if (textView != null) {
            // The value is applied in dip units, the same as newText.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
        }
    }

    public void setMaxLength(int max) {
        if (textView != null) {
            // Replaces any filters already set. The limit cuts text passed to later setText calls
            // without adding an ellipsis, unlike setTextTypeItem(String, int).
            textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        }
    }
}
