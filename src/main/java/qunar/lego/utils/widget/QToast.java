/*
 * Holds a platform Toast built from a millisecond duration, and offers text size, show and cancel.
 */
package qunar.lego.utils.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示给定时长（毫秒）的提示；长于2秒用长提示
 */
public final class QToast {

    private final Toast toast;

    private QToast(Toast toast) {
        this.toast = toast;
    }

    public static QToast makeText(Context context, CharSequence text, long duration) {
        // The duration only chooses between two platform lengths: above 2000 ms is long, so 2500
        // gives LENGTH_LONG.
        return new QToast(Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    /** 提示文字的大小（sp） */
    public void setTextSize(float sp) {
        android.view.View v = toast.getView();
        // The text size is set only when the toast's view holds a TextView under
        // android.R.id.message; otherwise the call is ignored.
        android.widget.TextView tv = v == null ? null : (android.widget.TextView) v.findViewById(android.R.id.message);
        if (tv != null) {
            tv.setTextSize(sp);
        }
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
