/*
 * Creates marker drawables for the map items from the application context's resources, each
 * returned with bounds already set. It offers fixed icons by resource id, per-category icons, and
 * one-line text bubbles rendered into bitmaps.
 */
package com.solronex.utils.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.solronex.QunarApp;
import com.solronex.R;

import qunar.lego.compat.BitmapHelper;

/**
 * 各类marker图标
 */
final class MapMarkers {
    private MapMarkers() {
    }

    /**
     * A freshly loaded drawable has empty bounds, so they are set to its intrinsic size.
     */
    static Drawable bounded(int resId) {
        Drawable d = QunarApp.getContext().getResources().getDrawable(resId);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }

    /** 周边类别的图标；酒店、景点本身用图层的默认图标（null） */
    static Drawable around(BaseRouteActivity.AroundType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case AROUND_REST:
                return bounded(R.drawable.map_marker_rest);
            case AROUND_ENT:
                return bounded(R.drawable.map_marker_ent);
            case AROUND_PARK:
                return bounded(R.drawable.map_marker_park);
            case AROUND_TRAFFIC:
                return bounded(R.drawable.map_marker_traffic);
            default:
                return null;
        }
    }

    /** 背景图上写一行字的气泡 */
    static Drawable textBubble(int backgroundRes, String text) {
        Resources res = QunarApp.getContext().getResources();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(BitmapHelper.dip2px(QunarApp.getContext(), 12));
        paint.setColor(0xFFFFFFFF);
        Rect textBounds = new Rect();
        // Measures the tight pixel bounds of the text. Width is that width plus 6dp on each side,
        // and height is the font's line spacing plus the same padding; e.g. 40px of text at
        // 6dp=18px gives a width of 76px.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        int pad = BitmapHelper.dip2px(QunarApp.getContext(), 6);
        int w = textBounds.width() + pad * 2;
        int h = (int) (paint.getFontSpacing() + pad * 2);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bg = res.getDrawable(backgroundRes);
        bg.setBounds(0, 0, w, h);
        bg.draw(canvas);
        // Subtracting textBounds.left starts the glyphs exactly after the padding. y centres the
        // baseline using a negative ascent; e.g. h=50, ascent=-28, descent=8 gives (50+28-8)/2 =
        // 35.
        canvas.drawText(text, pad - textBounds.left, (h - paint.ascent() - paint.descent()) / 2f, paint);
        Drawable d = new BitmapDrawable(res, bitmap);
        // Bounds match the bitmap so the marker is drawn at the text's size, not the background's
        // intrinsic size.
        d.setBounds(0, 0, w, h);
        return d;
    }
}
