/*
 * Static bitmap helpers: rotation, size-bounded decoding of image files, two-color press
 * selectors, and the default display. decodeScaled first reads only the image bounds, picks a
 * power-of-two sample size from them, decodes, and then scales down exactly to the limit if the
 * result is still larger.
 */
package com.solronex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;

/**
 * 位图的旋转、按大小解码，与取屏幕
 */
public final class BitmapRotator {

    private BitmapRotator() {
    }

    public static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public static Display getDefaultDisplay(Context context) {
        return getDisplay(context);
    }

    /** 按角度（度）旋转 */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Any multiple of 360, such as 0, 360 or -720, returns the same instance without copying;
        // a null bitmap comes back null.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        // Rotates about the center with filtering on; the output is sized to the rotated bounds,
        // so 90 degrees on 200x100 yields 100x200.
        m.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** 只读图片尺寸 */
    public static BitmapFactory.Options readBounds(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, opts);
        return opts;
    }

    /** 解码图片，长边不超过maxSize（按2的幂缩小后再精确缩放） */
    public static Bitmap decodeScaled(File file, float maxSize) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options bounds = readBounds(file.getAbsolutePath());
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        // A file that cannot be read as an image leaves the sizes at -1, so null is returned.
        if (longest <= 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int sample = 1;
        // Doubles the sample while the longest side divided by the next sample still reaches
        // maxSize: longest 4000 and maxSize 800 give 2000 and 1000 (both at least 800) then 500,
        // so sample 4 and a decode near 1000x750.
        while (maxSize > 0 && longest / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        opts.inSampleSize = sample;
        Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        // A maxSize of 0 or below skips both reductions and returns the full decode.
        if (b == null || maxSize <= 0) {
            return b;
        }
        // Continuing the example, 800/1000 = 0.8 scales 1000x750 to 800x600; a scale of 1 or more
        // returns the decode as is.
        float scale = maxSize / Math.max(b.getWidth(), b.getHeight());
        if (scale >= 1f) {
            return b;
        }
        // Math.max(1, ...) keeps a very thin image from rounding a side to 0.
        return Bitmap.createScaledBitmap(b, Math.max(1, (int) (b.getWidth() * scale)),
                Math.max(1, (int) (b.getHeight() * scale)), true);
    }

    public static Bitmap decodeFile(File file, float maxSize) {
        return decodeScaled(file, maxSize);
    }

    /** 平时为normalColor、按下时为pressedColor的背景 */
    public static StateListDrawable createDrawable(int normalColor, int pressedColor) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(pressedColor));
        // The pressed state is added first because a StateListDrawable uses the first matching
        // entry and the empty set matches every state.
        d.addState(new int[0], new ColorDrawable(normalColor));
        return d;
    }

    /**
     * Alias of createDrawable.
     */
    public static StateListDrawable createSelector(int normalColor, int pressedColor) {
        return createDrawable(normalColor, pressedColor);
    }
}
