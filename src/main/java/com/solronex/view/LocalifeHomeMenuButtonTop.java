/*
 * Draws a home-menu button whose icon and caption both depend on its view id. The icon comes from
 * a bitmap cache in PreferenceUtils under a string key; on a miss it is decoded from a drawable
 * resource and stored back under that key. The icon is reloaded whenever the id or the enabled
 * state changes, because the hotel and sight entries have separate disabled images. onMeasure
 * sizes the view to the icon, and onDraw paints the icon centred at the top and the caption near
 * the bottom. onTouchEvent keeps a pressed flag that adds a dim overlay and calls performClick on
 * release.
 */
package com.solronex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.solronex.R;
import com.solronex.utils.PreferenceUtils;

import qunar.lego.compat.BitmapHelper;

public class LocalifeHomeMenuButtonTop extends ImageView {
    /**
     * Scratch rectangle reused on each draw to hold the measured bounds of the caption.
     */
    private final Rect textBounds = new Rect();
    /**
     * Static, so the first instance to load an icon creates it and every later instance shares it,
     * including the 14dp text size computed from that first instance's context.
     */
    private static Paint textPaint;
    private static Paint bitmapPaint;
    /**
     * Passed to every decode, so after a decode from resources outWidth and outHeight hold the
     * decoded size. If the icon came from the cache, no decode runs and these stay unset.
     */
    private final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    /**
     * Set only when the id matches one of the known cases, so the view must carry one of those ids
     * before it is measured or drawn.
     */
    private Bitmap icon;
    /**
     * True from an enabled ACTION_DOWN until the next UP, CANCEL or OUTSIDE event, or until a move
     * past the slop.
     */
    private boolean pressed;

    public LocalifeHomeMenuButtonTop(Context context) {
        super(context);
        loadIcon();
    }

    public LocalifeHomeMenuButtonTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadIcon();
    }

    public LocalifeHomeMenuButtonTop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadIcon();
    }

    /**
     * Chooses the cache key and the fallback drawable from getId(). Hotel and sight also branch on
     * isEnabled(); the other ids use one image. An id that matches no case leaves icon unchanged.
     */
    private void loadIcon() {
        switch (getId()) {
            case R.id.mod_life_hotel:
                // Hotel has a separate cached image for the disabled state, which is why
                // setEnabled reloads.
                if (isEnabled()) {
                    icon = PreferenceUtils.getBitmap("icon_life_home_hotel");
                    if (null == icon) {
                        // Cache miss: decode from resources, which also fills the out sizes in
                        // decodeOptions. The bitmap is stored under the same key so later lookups
                        // skip the decode.
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_life_hotel, decodeOptions);
                        PreferenceUtils.putBitmap("icon_life_home_hotel", icon);
                    }
                } else {
                    icon = PreferenceUtils.getBitmap("icon_life_home_hotel_disabled");
                    if (null == icon) {
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_life_hotel_disabled, decodeOptions);
                        PreferenceUtils.putBitmap("icon_life_home_hotel_disabled", icon);
                    }
                }
                break;
            case R.id.mod_life_food:
                icon = PreferenceUtils.getBitmap("icon_life_home_food");
                if (null == icon) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_life_food, decodeOptions);
                    PreferenceUtils.putBitmap("icon_life_home_food", icon);
                }
                break;
            case R.id.mod_life_sight:
                if (isEnabled()) {
                    icon = PreferenceUtils.getBitmap("icon_life_home_sight");
                    if (null == icon) {
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_life_sight, decodeOptions);
                        PreferenceUtils.putBitmap("icon_life_home_sight", icon);
                    }
                } else {
                    icon = PreferenceUtils.getBitmap("icon_life_home_sight_disabled");
                    if (null == icon) {
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_life_sight_disabled, decodeOptions);
                        PreferenceUtils.putBitmap("icon_life_home_sight_disabled", icon);
                    }
                }
                break;
            case R.id.mod_life_ktv:
                icon = PreferenceUtils.getBitmap("icon_life_home_ktv");
                if (null == icon) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_life_ktv, decodeOptions);
                    PreferenceUtils.putBitmap("icon_life_home_ktv", icon);
                }
                break;
            case R.id.mod_life_movie:
                icon = PreferenceUtils.getBitmap("icon_life_home_movie");
                if (null == icon) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_life_movie, decodeOptions);
                    PreferenceUtils.putBitmap("icon_life_home_movie", icon);
                }
                break;
            case R.id.mod_life_feet:
                icon = PreferenceUtils.getBitmap("icon_life_home_feet");
                if (null == icon) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_life_feet, decodeOptions);
                    PreferenceUtils.putBitmap("icon_life_home_feet", icon);
                }
                break;
            case R.id.mod_life_taxi:
                icon = PreferenceUtils.getBitmap("icon_life_home_taxi");
                if (null == icon) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_life_taxi, decodeOptions);
                    PreferenceUtils.putBitmap("icon_life_home_taxi", icon);
                }
                break;
            case R.id.mod_life_more:
                icon = PreferenceUtils.getBitmap("icon_life_home_more");
                if (null == icon) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_life_more, decodeOptions);
                    PreferenceUtils.putBitmap("icon_life_home_more", icon);
                }
                break;
        }

        // Both paints are static and created on the first call in the process that finds them
        // null.
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            bitmapPaint.setDither(true);
            bitmapPaint.setAntiAlias(true);
        }
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(0xFF7C7C7C);
            textPaint.setAntiAlias(true);
            // 14dp converted to pixels for the density of the context that created the paint.
            textPaint.setTextSize(BitmapHelper.dip2pxF(getContext(), 14.0F));
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    /**
     * Clears the pressed overlay and requests a redraw.
     */
    private void resetPressed() {
        pressed = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Icon is centred horizontally and aligned to the top; for example, a 120px-wide view with
        // a 96px icon draws it at x = 12.
        canvas.drawBitmap(icon, (getWidth() - icon.getWidth()) / 2, 0, bitmapPaint);

        final int id = getId();
        // An id that matches no case below keeps an empty caption.
        String text = "";

        switch (id) {
            case R.id.mod_life_hotel:
                text = "酒店";
                break;
            case R.id.mod_life_food:
                text = "美食";
                break;
            case R.id.mod_life_ktv:
                text = "KTV";
                break;
            case R.id.mod_life_feet:
                text = "足疗按摩";
                break;
            case R.id.mod_life_movie:
                text = "电影";
                break;
            case R.id.mod_life_sight:
                text = "景点门票";
                break;
            case R.id.mod_life_taxi:
                text = "打车";
                break;
            case R.id.mod_life_more:
                text = "更多";
                break;
        }
        // Only the first character's bounds are measured, and half their height is the gap between
        // the baseline and the bottom edge. For example, a 150px-tall view whose first glyph is
        // 20px tall puts the baseline at 140.
        textPaint.getTextBounds(text, 0, 1, textBounds);
        // Centred horizontally using the measured width of the whole caption.
        canvas.drawText(text,
            (getWidth() - textPaint.measureText(text)) / 2,
            getHeight() - textBounds.height() / 2,
            textPaint);

        // A translucent black wash (alpha 0x19, about 10%) over the icon and text marks the
        // pressed state, but only while enabled.
        if (pressed && isEnabled()) {
            canvas.drawColor(0x19000000);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size super computes is replaced right after, so the parent's measure specs do not
        // affect the final size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An icon reporting zero or negative width or height falls back to the size last recorded
        // in decodeOptions.
        setMeasuredDimension(
            icon.getWidth() <= 0 ? decodeOptions.outWidth : icon.getWidth(),
            icon.getHeight() <= 0 ? decodeOptions.outHeight : icon.getHeight()
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the view receives the whole gesture; a click comes only
        // from ACTION_UP while pressed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A disabled button does not enter the pressed state, so it cannot click.
                pressed = isEnabled();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                resetPressed();
                break;
            case MotionEvent.ACTION_MOVE: {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // The touch may stray 10dp outside the bounds before the press drops. At density
                // 3.0 the slop is 30px, so on a 100px-wide view x = 129 keeps the press and x =
                // 130 clears it.
                float slop = BitmapHelper.dip2pxF(getContext(), 10.0F);
                boolean outside = x < -slop || y < -slop
                        || x >= getWidth() + slop || y >= getHeight() + slop;
                if (outside) {
                    resetPressed();
                    break;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // Read before resetPressed clears it, so the click decision uses the state the
                // gesture ended in.
                boolean wasPressed = pressed;
                resetPressed();
                if (wasPressed) {
                    performClick();
                }
                break;
        }
        return true;
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        // The icon is picked by id, so a view made in code gets it once its id is set.
        loadIcon();
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Reloaded because hotel and sight use different images when disabled.
        loadIcon();
        invalidate();
    }
}
