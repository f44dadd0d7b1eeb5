/*
 * Shows a short toast around its own TextView: white 14dp text on a translucent dark background.
 * The setters for gravity and offsets only store values, and show() applies them to the toast, so
 * they must be set before show(). setText changes the shared view at any time.
 */
package qunar.lego.utils.tip;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 短暂浮现的文字提示，位置由gravity与偏移决定
 */
public class TipView {

    private final Toast toast;
    private final TextView textView;
    /**
     * Until setGravity or setOffset are called, the tip is centered with zero offset.
     */
    private int gravity = Gravity.CENTER;
    private int xOffset;
    private int yOffset;

    public TipView(Context context, String text) {
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setBackgroundColor(0xCC333333);
        // 8dp in pixels, truncated: at density 2.0 this is 16 px on the sides and 8 px at the top
        // and bottom.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad / 2, pad, pad / 2);
        textView.setText(text);
        // The toast takes the application context, while the text view takes the given one.
        toast = new Toast(context.getApplicationContext());
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOffset(int x, int y) {
        this.xOffset = x;
        this.yOffset = y;
    }

    public void show() {
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public void hide() {
        toast.cancel();
    }
}
