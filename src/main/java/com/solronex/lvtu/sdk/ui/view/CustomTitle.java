/*
 * Title bar that inflates its layout into itself and offers a left image button, a right text
 * button, a title and an optional pair of tab buttons. The default side views can be replaced:
 * setCustomLeft and setCustomRight hide the default view and add the given one to this frame,
 * pinned to that edge and centred vertically.
 */
package com.solronex.lvtu.sdk.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solronex.R;

public class CustomTitle extends FrameLayout {
	
    private ViewStub mTabStub;
    private ImageButton mLeftView;
    private TextView mRightTextView;
    private TextView mTitleView;

    public CustomTitle(final Context context) {
        super(context);
        init(context);
    }

    public CustomTitle(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageButton getLeftButton() {
    	return mLeftView;
    }
    
    public TextView getRightButton() {
    	return mRightTextView;
    }
    
    /**
     * Runs from both constructors; the layout must supply views with the platform ids tabs, text1,
     * text2 and title, which are looked up here once and cached.
     */
    public void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.lvtu_ui_custom_title, this);
        mTabStub = (ViewStub) findViewById(android.R.id.tabs);
        mLeftView = (ImageButton) findViewById(android.R.id.text1);
        mRightTextView = (TextView) findViewById(android.R.id.text2);
        mTitleView = (TextView) findViewById(android.R.id.title);
    }

    /**
     * The view must already carry FrameLayout.LayoutParams, because the cast and the gravity
     * change act on its existing params.
     */
    public void setCustomRight(final View view) {
        mRightTextView.setVisibility(View.GONE);
        ((FrameLayout.LayoutParams)view.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        addView(view);
    }
    
    public void setCustomeLeft(final View view) {
        mLeftView.setVisibility(View.GONE);
        ((FrameLayout.LayoutParams)view.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        addView(view);
    }   

    public void setLeft(final int resId, final View.OnClickListener listener) {
    	mLeftView.setVisibility(View.VISIBLE);
    	mLeftView.setImageResource(resId);
    	mLeftView.setOnClickListener(listener);
    }
    
    public void setRight(final int resId, final int icon, final View.OnClickListener listener) {
        setRight(getContext().getResources().getString(resId), icon, listener);
    }
    
    /**
     * An icon of 0 means no drawable; otherwise its bounds are set to the intrinsic size, because
     * setCompoundDrawables draws with the bounds it is given. A null listener keeps the current
     * one.
     */
    public void setRight(final String text, final int icon, final View.OnClickListener listener) {
    	mRightTextView.setVisibility(View.VISIBLE);
   		mRightTextView.setText(text);
    	if (icon != 0) {
    		final Drawable d = getContext().getResources().getDrawable(icon);
    		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    		mRightTextView.setCompoundDrawables(null, null, d, null);
    	} 
    	if (listener != null) {
    		mRightTextView.setOnClickListener(listener);
    	}
    	
    }

    /**
     * A ViewStub can be inflated only once, so a second call throws.
     */
    public void setTabs(final OnClickListener listener, final OnClickListener listener2) {
    	final View v = mTabStub.inflate();
    	final Button button = (Button) v.findViewById(android.R.id.button1);
    	final Button button2 = (Button) v.findViewById(android.R.id.button2);
    	
    	button.setOnClickListener(listener);
    	button2.setOnClickListener(listener2);
    }

    public void setTitle(final CharSequence title) {
        mTitleView.setText(title);
    }
   
}
