/*
 * Implements a toggleable handle: an ImageButton, a title and a panel that slides in when the
 * handle is selected. initView reads the title and two icons from styled attributes and inflates
 * hotel_around_handle into this view. It then passes those values to setData, which ends by
 * calling setSelected to apply the icon, panel visibility and button background. Clicks reach the
 * HandleListener only while the handle is unselected. The selected flag changes only through
 * setSelected, so the listener or another caller must switch it.
 */
package com.solronex.view.sight;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.Styleable;
import com.solronex.click.ActivityClickListener;

public class SightAroundHandle extends RelativeLayout implements View.OnClickListener {

    private TextView titleText;
    private ImageButton handleButton;
    private LinearLayout handleView;

    private String text;
    private Drawable unselectedIcon;
    private Drawable selectedIcon;

    private boolean selected = false;

    private HandleListener handleListener;

    /**
     * The panel starts one full width of itself to the right (RELATIVE_TO_SELF 1f) and ends in
     * place, so it slides in from the right. This single instance is reused on every selection.
     */
    final TranslateAnimation slideAnimation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);//Y轴上开始0，结束0

    public SightAroundHandle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SightAroundHandle(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs,
                Styleable.hotelAroundHandle);

        // These are attribute indices of Styleable.hotelAroundHandle: 2 is the title, 0 the
        // unselected icon and 1 the selected icon. Missing attributes come back null, and setData
        // then keeps its current values.
        text = a.getString(2);
        unselectedIcon = a.getDrawable(0);
        selectedIcon = a.getDrawable(1);

        LayoutInflater.from(getContext()).inflate(R.layout.hotel_around_handle, this);
        handleView = (LinearLayout) findViewById(R.id.ll_handle_view);
        titleText = (TextView) findViewById(android.R.id.text1);
        handleButton = (ImageButton) findViewById(android.R.id.button1);
        handleButton.setOnClickListener(new ActivityClickListener(this));
        setData(unselectedIcon,selectedIcon,text);
        a.recycle();
    }

    /**
     * Reports this class's own flag, which only setSelected writes.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

	@Override
	public void onClick(View v) {
		// Clicks while selected are dropped, and nothing here changes the selection itself.
		if(handleListener != null && !selected){
			handleListener.onHandleClick(this);
		}
	}

    /**
     * Resource-id variant: it resolves both drawables and the string, merges them into the fields,
     * then delegates to the Drawable overload. Resources throws NotFoundException for an unknown
     * id, and an empty string leaves the current title in place.
     */
    public void setData(int unselectedIcon,int selectedIcon, int text){
        Resources resources = this.getContext().getResources();
        Drawable drawable = resources.getDrawable(unselectedIcon);
        if(null != drawable){
            this.unselectedIcon = drawable;
        }
        drawable = resources.getDrawable(selectedIcon);
        if(null != drawable){
            this.selectedIcon = drawable;
        }
        String textString = resources.getString(text);
        if(null != textString && 0 < textString.length()){
            this.text = textString;
        }
        setData(this.unselectedIcon,this.selectedIcon,this.text);
    }
    /**
     * Each argument replaces the stored value only if it is non-null (text must also be
     * non-empty), so a caller can pass null to keep that part. The trailing setSelected re-applies
     * the icon for the current state.
     */
    public void setData(Drawable unselectedIcon,Drawable selectedIcon, String text) {
        if (null != unselectedIcon) {
            this.unselectedIcon = unselectedIcon;
        }
        if (null != selectedIcon) {
            this.selectedIcon = selectedIcon;
        }
        if (null != text && 0 < text.length()) {
            this.text = text;
            if (null != titleText) {
                this.titleText.setText(text);
            }
        }
        setSelected(this.selected);
    }

    public void setOnHandleListener(HandleListener handleListener) {
        this.handleListener = handleListener;
    }

    @Override
    public void setSelected(boolean selected) {
        // Selecting restarts the 300 ms slide on every call, even when the handle is already
        // selected. The selected icon is applied only when the panel exists, while the unselected
        // icon does not depend on the panel.
        this.selected = selected;
        if(selected){
            if(null != handleView){
                slideAnimation.setDuration(300);
                handleView.setVisibility(View.VISIBLE);
                handleView.setAnimation(slideAnimation);
                slideAnimation.startNow();
                if (null != selectedIcon && null != handleButton) {
                    handleButton.setImageDrawable(selectedIcon);
                }
            }
        } else {
            if(null != handleView){
                handleView.setVisibility(View.GONE);
            }
            if (null != unselectedIcon && null != handleButton) {
                handleButton.setImageDrawable(unselectedIcon);
            }
        }
        handleButton.setBackgroundResource(selected? R.drawable.circle_bg_normal:R.drawable.circle_bg_uenable);
        this.invalidate();
    }
}
