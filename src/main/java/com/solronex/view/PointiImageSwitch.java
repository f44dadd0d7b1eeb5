/*
 * Shows one of two point images, the normal one when unchecked and the hover one when checked.
 * Both resource ids can be replaced at runtime.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.solronex.R;

public class PointiImageSwitch extends ImageSwitcher implements ViewSwitcher.ViewFactory {

	private final Context context;

	/**
	 * Index 0 is the unchecked image and index 1 the checked one; the array is public and can be
	 * changed in place.
	 */
	public int[] stateResIds = { R.drawable.point_normal, R.drawable.point_hover };
	
	public PointiImageSwitch(Context context) {
		super(context);
		this.context = context;
		this.setFactory(this);
	}

	public PointiImageSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setFactory(this);
	}

	@Override
	public View makeView() {
		return new ImageView(context);
	}

    /**
     * Sets the image on every call, even when the state has not changed.
     */
    public void setChecked(boolean checked) {
    	if (!checked) {
    		this.setImageResource(stateResIds[0]);	
    	}else {
    		this.setImageResource(stateResIds[1]);
    	}
	}
    
    /**
     * Affects only later setChecked calls; the image already shown stays until then.
     */
    public void setImageIds(int normalId, int hoverId) {
    	stateResIds[0] = normalId;
    	stateResIds[1] = hoverId;
    }
}
