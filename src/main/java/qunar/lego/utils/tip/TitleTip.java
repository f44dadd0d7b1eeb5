/*
 * Shows a one-line label pinned to the top center of an activity's content area until it is
 * hidden. show() attaches the view on first use, then makes it visible. hide() only sets it GONE
 * and leaves it attached, so a later show() reuses it.
 */
package qunar.lego.utils.tip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 页面顶部居中的一行小提示（如图片的第几张），show()后一直显示到hide()
 */
public class TitleTip {

    private final Context context;
    private final TextView textView;

    public TitleTip(Context context) {
        this.context = context;
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setBackgroundColor(0x99000000);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        // Horizontal padding is twice the vertical: at density 2.0, 24 px on the sides and 12 px
        // at the top and bottom.
        textView.setPadding(pad * 2, pad, pad * 2, pad);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void show() {
        // The parent check stops the view from being added twice, which the framework refuses for
        // a view that already has a parent.
        if (textView.getParent() == null && context instanceof Activity) {
            ViewGroup content = (ViewGroup) ((Activity) context).getWindow().findViewById(android.R.id.content);
            if (content instanceof FrameLayout) {
                content.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            }
        }
        // If the context is not an Activity, or the content root is not a FrameLayout, the view
        // stays detached, so this has no visible effect.
        textView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        textView.setVisibility(View.GONE);
    }
}
