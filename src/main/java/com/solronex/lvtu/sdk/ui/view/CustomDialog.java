/*
 * Builds a themed dialog with a title bar, a content area and a bottom bar of up to three buttons.
 * Each constructor sets the content view first and only then looks up the title view and top bar,
 * because those lookups need the layout in place. The buttons, the content text view and the
 * bottom bar are found lazily by their setters, so each getter returns null until the matching
 * setter has run. setContentText hides the custom view added by setView, and setView hides
 * whatever the content container already holds.
 */
package com.solronex.lvtu.sdk.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.lvtu.utils.DipPixUtil;

public class CustomDialog extends Dialog {
    /**
     * Custom view added by setView; setContentText hides it when one is present.
     */
    private View mView;
    private Button mButton1;
    private Button mButton2;
    private Button mButton3;
    private TextView mContentTextView;
    /* 
     * 顶部bar，包含标题
     */
    private final ViewGroup topGroup;
    private final TextView mTitleTextView;
    
    /*
     * 底部bar，包含确认和取消button
     */
    private ViewGroup bottomGroup;

    /**
     * Uses the default dialog layout with the WinDialog theme.
     */
    public CustomDialog(final Context context) {
        super(context, R.style.WinDialog);
        setContentView(R.layout.lvtu_ui_dialog);
        mTitleTextView = (TextView) findViewById(R.id.dialog_title);
        topGroup = (ViewGroup) findViewById(R.id.dialog_topbar);
    }
    
    /**
     * The given layout replaces the default one; it needs views with the dialog_title and
     * dialog_topbar ids, otherwise findViewById leaves those fields null and setTitle fails.
     */
    public CustomDialog(final Context context, int layoutId) {
        super(context, R.style.WinDialog);
        setContentView(layoutId);
        mTitleTextView = (TextView) findViewById(R.id.dialog_title);
        topGroup = (ViewGroup) findViewById(R.id.dialog_topbar);
    }
    
    
    /**
     * Same as the default constructor, but fixes the width of the ui_dialog root to dipWidth,
     * converted to pixels by DipPixUtil and written into that view's existing layout params.
     */
    public CustomDialog(final Context context, final float dipWidth) {
        super(context, R.style.WinDialog);
        setContentView(R.layout.lvtu_ui_dialog);
        final View dialogLayout = findViewById(R.id.ui_dialog);
        final int pixWidth = DipPixUtil.dip2px(context, dipWidth);
        dialogLayout.getLayoutParams().width = pixWidth;
        mTitleTextView = (TextView) findViewById(R.id.dialog_title);
        topGroup = (ViewGroup) findViewById(R.id.dialog_topbar);
    }
    
    public Button getButton1() {
        return mButton1;
    }
    
    public Button getButton2() {
        return mButton2;
    }
    
    public Button getButton3() {
        return mButton3;
    }
    
    public TextView getContentTextView() {
        return mContentTextView;
    }
    
    /**
     * Looks up the bottom bar only on first use and keeps it; every setButton method calls this
     * with true, so adding a button shows the bar.
     */
    public void setBottomViewVisibility(boolean visible) {
        if(bottomGroup == null){
            bottomGroup = (ViewGroup) findViewById(R.id.dialog_bottombar);
        }
        bottomGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    /**
     * A resId of 0 keeps the text from the layout, and a null listener leaves any earlier listener
     * in place; the button is looked up again on each call and made visible.
     */
    public void setButton1(final int resId, final View.OnClickListener listener) {
        setBottomViewVisibility(true);
        mButton1 = (Button) findViewById(android.R.id.button1);
        if (resId != 0) {
        	mButton1.setText(resId);
        }
        mButton1.setVisibility(View.VISIBLE);
        if (listener != null) {
        	mButton1.setOnClickListener(listener);
        }
    }
    
    /**
     * String variant: null text keeps the current label.
     */
    public void setButton1(final String text, final View.OnClickListener listener) {
        setBottomViewVisibility(true);
        mButton1 = (Button) findViewById(android.R.id.button1);
        if (text != null) {
            mButton1.setText(text);
        }
        mButton1.setVisibility(View.VISIBLE);
        if (listener != null) {
            mButton1.setOnClickListener(listener);
        }
    }
    
    public void setButton2(final int resId, final View.OnClickListener listener) {
        setBottomViewVisibility(true);
        mButton2 = (Button) findViewById(android.R.id.button2);
        if (resId != 0) {
            mButton2.setText(resId);
        }
        mButton2.setVisibility(View.VISIBLE);
        if (listener != null) {
            mButton2.setOnClickListener(listener);
        }
    }
    
    public void setButton2(final String text, final View.OnClickListener listener) {
        setBottomViewVisibility(true);
        mButton2 = (Button) findViewById(android.R.id.button2);
        if (text != null) {
            mButton2.setText(text);
        }
        mButton2.setVisibility(View.VISIBLE);
        if (listener != null) {
            mButton2.setOnClickListener(listener);
        }
    }
    
    public void setButton3(final int resId, final View.OnClickListener listener) {
        setBottomViewVisibility(true);
        mButton3 = (Button) findViewById(android.R.id.button3);
        if (resId != 0) {
            mButton3.setText(resId);
        }
        mButton3.setVisibility(View.VISIBLE);
        if (listener != null) {
            mButton3.setOnClickListener(listener);
        }
    }
    
    public void setButton3(final String text, final View.OnClickListener listener) {
        setBottomViewVisibility(true);
        mButton3 = (Button) findViewById(android.R.id.button3);
        if (text != null) {
            mButton3.setText(text);
        }
        mButton3.setVisibility(View.VISIBLE);
        if (listener != null) {
            mButton3.setOnClickListener(listener);
        }
    }
    
    /**
     * Shows the text view with the resource text and hides a custom view set earlier by setView.
     */
    public void setContentText(final int resId) {
        mContentTextView = (TextView) findViewById(R.id.dialog_content_txt);
        mContentTextView.setVisibility(View.VISIBLE);
        mContentTextView.setText(resId);
        if(mView != null){
            mView.setVisibility(View.GONE);
        }
    }
    
    public void setContentText(final CharSequence text) {
        mContentTextView = (TextView) findViewById(R.id.dialog_content_txt);
        mContentTextView.setVisibility(View.VISIBLE);
        mContentTextView.setText(text);
        if(mView != null){
            mView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Makes the top bar visible before setting the text, so once a title is set the bar stays
     * shown.
     */
    @Override
    public void setTitle(CharSequence text){
        topGroup.setVisibility(View.VISIBLE);
        mTitleTextView.setText(text);
    }

    /**
     * Hides every child already in the content container, including a view added by an earlier
     * call, then appends the new view and records it so setContentText can hide it later.
     */
    public void setView(final View view) {
        final ViewGroup viewGroup = (ViewGroup) findViewById(R.id.dialog_content);
        for(int i=0; i<viewGroup.getChildCount(); i++){
            viewGroup.getChildAt(i).setVisibility(View.GONE);
        }
        viewGroup.setVisibility(View.VISIBLE);
        mView = view;
        viewGroup.addView(mView);
    }

}
