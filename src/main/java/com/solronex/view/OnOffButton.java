/*
 * A two-state switch drawn from a wide strip bitmap that slides inside a narrower view, with a
 * shade bitmap masking the strip into the button's shape. Both bitmaps come from the
 * PreferenceUtils cache, or are decoded and cached on first use. setChecked, applyChecked and
 * restore snap straight to the end position. A touch toggle instead animates, moving offset a few
 * pixels per frame until the strip reaches its end. The listener hears about changes from
 * setChecked and touch, but not from applyChecked or setCheckedSilently.
 */
package com.solronex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import com.solronex.R;
import com.solronex.Styleable;
import com.solronex.utils.DebugLog;
import com.solronex.utils.UELog;
import com.solronex.utils.PreferenceUtils;

import qunar.lego.compat.BitmapHelper;

public class OnOffButton extends View implements Checkable {

    private Paint bitmapPaint;
    private Paint shadePaint;
    private Bitmap switchBitmap;

	private Bitmap shadeBitmap;
    /**
     * Horizontal draw position of the strip in pixels: 0 is fully on, and about -(0.364 × strip
     * width + 2) is fully off.
     */
    private int offset = 0;
    /**
     * True while onDraw is stepping offset toward the end position of the current state.
     */
    private boolean animating = false;
    private boolean checked = false;
    /**
     * When true, onDraw ignores offset and draws the end position for checked. Any touch event
     * clears it.
     */
    private boolean jumpToState = false;

    public OnOffButton(Context context) {
        this(context, null);
    }

    public OnOffButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnOffButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attribute 0 gives the initial state, defaulting to off.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.OnOffButton, defStyle, 0);
        boolean isOn = a.getBoolean(0, false);
        a.recycle();

        // Bitmaps and paints are skipped in the layout editor; onDraw and onMeasure check the same
        // mode before using them.
        if(!isInEditMode()){
            switchBitmap = PreferenceUtils.getBitmap("key_bitmap_onoff");
            if(null == switchBitmap){
                switchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.onoff);
                PreferenceUtils.putBitmap("key_bitmap_onoff", switchBitmap);
            }

			shadeBitmap = PreferenceUtils.getBitmap("key_bitmap_shade");
			if(null == shadeBitmap) {
				shadeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.onoff_shade);
				PreferenceUtils.putBitmap("key_bitmap_shade", shadeBitmap);
			}
            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setDither(true);

			shadePaint = new Paint();
			shadePaint.setAntiAlias(true);
			shadePaint.setDither(true);
			// DST_IN keeps the strip's pixels only where the shade is opaque.
			shadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }
        // Goes through setChecked, but no listener can be registered yet at this point, so nobody
        // is notified.
        setChecked(isOn);
    }

    /**
     * Snaps to the new state without notifying the listener; offset and animating are left as they
     * are.
     */
    public final void applyChecked(boolean isOn) {
        this.checked = isOn;
        this.jumpToState = true;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(!isInEditMode()) {
	        canvas.drawARGB(0, 255, 255, 255);
	        // The layer covers the strip bitmap's size so the shade's DST_IN cuts only the strip,
	        // not whatever lies under the view.
	        int sc = canvas.saveLayer(0, 0, switchBitmap.getWidth(), switchBitmap.getHeight(), null,
			        Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
					        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
	        if (jumpToState) {
		        if (checked) {
			        canvas.drawBitmap(switchBitmap, 0, 0, bitmapPaint);
		        } else {
			        // Off end position: the strip shifts left by 36.4% of its width plus 2px, so a
			        // 200px strip is drawn at x = -74.8.
			        canvas.drawBitmap(switchBitmap, -(switchBitmap.getWidth() * 0.364f + 2), 0,
					        bitmapPaint);
		        }
	        } else {
		        canvas.drawBitmap(switchBitmap, offset, 0, bitmapPaint);
	        }

	        if (shadeBitmap != null) {
		        canvas.drawBitmap(shadeBitmap, 0, 0, shadePaint);
	        }
	        canvas.restoreToCount(sc);
            if (animating) {
                // Turning off steps 5dp per frame until offset drops below -0.3 × width, then 1px
                // per frame. For a 200px strip at density 2 it goes 0, -10, …, -60, -70, -71, …,
                // -75, and the next frame clears animating. Turning on mirrors this, with 1px
                // steps once within 0.05 × width of 0.
                if (!checked && offset > -(switchBitmap.getWidth() * 0.364f + 2)) {
                    if (offset < -switchBitmap.getWidth() * 0.3f) {
                        offset--;
                    } else {
                        offset -= BitmapHelper.dip2px(getContext(), 5.0f);
                    }
                } else if (checked && offset < 0) {
                    if (offset > -switchBitmap.getWidth() * 0.05f) {
                        offset++;
                    } else {
                        offset += BitmapHelper.dip2px(getContext(), 5.0f);
                    }
                } else {
                    animating = false;
                }
                // Redraws every frame until the end is reached, including the frame that clears
                // animating.
                invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else{
            // Width is 62% of the strip, the window the strip slides through; a 200px strip gives
            // a 124px-wide view.
            setMeasuredDimension((int)(switchBitmap.getWidth()*0.62f),
                    switchBitmap.getHeight());
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast is unchecked, so the state must come from this class's onSaveInstanceState.
        OnOffButton.SavedState savedState = (OnOffButton.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // setChecked notifies any listener already set and sets jumpToState, so the restored
        // offset is drawn only after a touch clears that flag.
        setChecked(savedState.checked);
        offset = savedState.x;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        OnOffButton.SavedState savedState = new OnOffButton.SavedState(superState);
        savedState.checked = isChecked();
        savedState.x = offset;
        return savedState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event switches drawing to the offset-based path.
        jumpToState = false;
        // Only the release toggles, and not while an animation is running, so a tap during a slide
        // changes nothing.
        if (!animating && event.getAction() == MotionEvent.ACTION_UP) {
            animating = true;
	        checked = !checked;
	        UELog
			        .logAction(DebugLog.currentTag(), getContext().getClass().getSimpleName(), "isOn_" + checked,
					        this);
			if (checkedChangeListener != null) {
				checkedChangeListener.onCheckedChanged(this, checked);
			}

            invalidate();
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

	/**
	 * Blocks re-entry: if the listener calls setChecked, that inner call updates the state but
	 * neither notifies nor invalidates.
	 */
	private boolean notifying;
	@Override
	public void setChecked(boolean isOn) {
		checked = isOn;
		jumpToState = true;
		if (!notifying) {
			notifying = true;
			if (checkedChangeListener != null) {
				checkedChangeListener.onCheckedChanged(this, checked);
			}
			notifying = false;
			invalidate();
		}
	}

	/**
	 * Changes state and snaps to it without notifying the listener.
	 */
	public void setCheckedSilently(boolean isOn) {
		applyChecked(isOn);
	}

	private OnOffCheckedChangeListener checkedChangeListener;

	public void setOnCheckedChangeListener(OnOffCheckedChangeListener checkedChangeListener) {
		this.checkedChangeListener = checkedChangeListener;
	}

	@Override
	public void toggle() {
		// Toggles by snapping, not animating, and notifies the listener.
		setChecked(!checked);
	}

    /**
     * Persists the checked flag as one byte and the current offset as an int, after the superclass
     * state.
     */
    public static class SavedState extends View.BaseSavedState {
        public boolean checked;
        public int x;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the fields in the same order writeToParcel writes them.
         */
        SavedState(Parcel in) {
            super(in);
            this.checked = (in.readByte() == 1);
            this.x = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByte((byte) (checked ? 1 : 0));
            out.writeInt(x);
        }

        public static final Parcelable.Creator<OnOffButton.SavedState> CREATOR = new OnOffButtonSavedStateCreator();

    }
}
