/*
 * Static helpers that convert dip and design-width units to pixels and render bitmaps. Conversions
 * read display metrics from the given context, or from the system resources when the context is
 * null.
 */
package qunar.lego.compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/**
 * 尺寸换算与位图小工具
 */
public final class BitmapHelper {

    /** 设计稿（iPX）的宽度，按屏幕宽度等比换算 */
    private static final float DESIGN_WIDTH = 640f;

    private BitmapHelper() {
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 5dip at density 1.5 gives
        // 7.5, which becomes 8.
        return (int) (dip2pxF(context, dip) + 0.5f);
    }

    public static float dip2pxF(Context context, float dip) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        return dip * res.getDisplayMetrics().density;
    }

    /** 按系统显示密度把dip换成像素 */
    public static int px(float dip) {
        // Uses the system metrics, so no context is needed.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float iPXToPXF(Context context, float ipx) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        // Scales by screen width over 640; e.g. 100 on a 1080px-wide screen gives 168.75.
        return ipx * res.getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    public static int iPXToPX(Context context, float ipx) {
        // e.g. 168.75 rounds to 169.
        return (int) (iPXToPXF(context, ipx) + 0.5f);
    }

    /** 解码资源图片；内存不足时抛出写明来源的OutOfMemoryError */
    public static Bitmap decodeResource(Resources res, int id) {
        try {
            return BitmapFactory.decodeResource(res, id);
        } catch (OutOfMemoryError e) {
            // The new error names the resource id in its message.
            throw new OutOfMemoryError("BitmapHelper.decodeResource " + id);
        }
    }

    /** 把视图画成位图（未布局的视图先按内容量好尺寸） */
    public static Bitmap getBitmapFromView(View view) {
        // A view with no size yet is measured with no limits and laid out at its natural size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Both sides are at least 1 because createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
