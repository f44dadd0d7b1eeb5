/*
 * Builds a selectable handle: a round image button plus a panel that slides in from the right when
 * the handle becomes selected and is removed from layout when it is deselected. Icons and label
 * come from XML attributes first. Either setData overload can replace them later, and each one
 * overwrites only the values it is actually given. A button click reaches the registered
 * HotelAroundHandleListener only while the handle is unselected. The click itself never changes
 * selected; that changes only when setSelected is called.
 */
package com.solronex.view.hotel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.Styleable;
import com.solronex.click.ActivityClickListener;

public class HotelAroundHandle extends RelativeLayout implements View.OnClickListener {

    /**
     * Moves the panel from one own width to the right back to its place, with no vertical
     * movement. It is built once per instance and reused on every selection.
     */
    final TranslateAnimation slideAnimation;
    private ImageButton handleButton;
    private LinearLayout handleView;
    private HotelAroundHandleListener handleListener;
    private String label;
    private Drawable defaultIcon;
    private Drawable selectedIcon;
    /**
     * Backs isSelected and setSelected in place of the View's built-in selected flag.
     */
    private boolean selected = false;
    private TextView titleView;

    public HotelAroundHandle(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F);
        initView(paramContext, paramAttributeSet);
    }

    public HotelAroundHandle(Context paramContext, AttributeSet paramAttributeSet,
            int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F);
        initView(paramContext, paramAttributeSet);
    }

    private void initView(Context paramContext, AttributeSet paramAttributeSet) {
        // Positions 0, 1 and 2 of the Styleable.hotelAroundHandle array hold the default icon, the
        // selected icon and the label. The recycle call stays at the end because it must come
        // after the last read.
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, Styleable.hotelAroundHandle);
        this.label = localTypedArray.getString(2);
        this.defaultIcon = localTypedArray.getDrawable(0);
        this.selectedIcon = localTypedArray.getDrawable(1);
        LayoutInflater.from(getContext()).inflate(R.layout.hotel_around_handle, this);
        this.handleView = ((LinearLayout) findViewById(R.id.ll_handle_view));
        this.titleView = ((TextView) findViewById(android.R.id.text1));
        this.handleButton = ((ImageButton) findViewById(android.R.id.button1));
        this.handleButton.setOnClickListener(new ActivityClickListener(this));
        // Applies the attribute values and ends in setSelected(false), since the field is still
        // false here, so the panel starts hidden with the default icon.
        setData(this.defaultIcon, this.selectedIcon, this.label);
        localTypedArray.recycle();
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void onClick(View paramView) {
        // Ignores clicks while selected, so tapping the active handle sends nothing to the
        // listener.
        if ((this.handleListener != null) && (!this.selected))
            this.handleListener.onHandleSelected(this);
    }

    /**
     * Resource-id variant: looks up two drawables and a string, and keeps the current value
     * wherever a lookup gives null or an empty string. It then passes the merged values to the
     * Drawable overload, which updates the title and icon.
     */
    public void setData(int paramInt1, int paramInt2, int paramInt3) {
        Resources localResources = getContext().getResources();
        Drawable localDrawable1 = localResources.getDrawable(paramInt1);
        if (localDrawable1 != null)
            this.defaultIcon = localDrawable1;
        Drawable localDrawable2 = localResources.getDrawable(paramInt2);
        if (localDrawable2 != null)
            this.selectedIcon = localDrawable2;
        String str = localResources.getString(paramInt3);
        if ((str != null) && (str.length() > 0))
            this.label = str;
        setData(this.defaultIcon, this.selectedIcon, this.label);
    }

    public void setData(Drawable paramDrawable1, Drawable paramDrawable2,
            String paramString) {
        if (paramDrawable1 != null)
            this.defaultIcon = paramDrawable1;
        if (paramDrawable2 != null)
            this.selectedIcon = paramDrawable2;
        if ((paramString != null) && (paramString.length() > 0))
            this.label = paramString;
        // Only a non-empty label reaches the title, and only when titleView was found in the
        // inflated layout.
        if ((this.label != null) && (this.label.length() > 0)
                && (this.titleView != null))
            this.titleView.setText(this.label);
        // Re-applies the current selection so a new icon shows at once. While selected, this also
        // replays the slide animation.
        setSelected(this.selected);
    }

    public void setOnHandleListener(HotelAroundHandleListener paramHotelAroundHandleListener) {
        this.handleListener = paramHotelAroundHandleListener;
    }

    /**
     * Overrides View.setSelected without calling super, so the View's own selected state is left
     * untouched and isSelected reads the field instead.
     */
    public void setSelected(boolean paramBoolean) {
        this.selected = paramBoolean;
        if (this.selected) {
            if (this.handleView != null) {
                // The 300 ms duration is set on every selection. setAnimation followed by startNow
                // starts the slide at once on the panel that was just made visible.
                this.slideAnimation.setDuration(300L);
                this.handleView.setVisibility(View.VISIBLE);
                this.handleView.setAnimation(this.slideAnimation);
                this.slideAnimation.startNow();
                if ((this.selectedIcon != null) && (this.handleButton != null))
                    this.handleButton.setImageDrawable(this.selectedIcon);
            }
        }else {
            if (this.handleView != null)
                this.handleView.setVisibility(View.GONE);
            if ((this.defaultIcon != null) && (this.handleButton != null))
                this.handleButton.setImageDrawable(this.defaultIcon);
        }
        // Runs on every call whichever branch ran above: selected uses circle_bg_normal and
        // unselected uses circle_bg_uenable.
        handleButton.setBackgroundResource(paramBoolean ? R.drawable.circle_bg_normal : R.drawable.circle_bg_uenable);
        invalidate();
    }

}
