/*
 * Static factory that builds a new TipView for the given context and text.
 */
package qunar.lego.utils.tip;

import android.content.Context;

/**
 * 造TipView
 */
public final class TipViewFactory {

    private TipViewFactory() {
    }

    public static TipView create(Context context, String text) {
        return new TipView(context, text);
    }
}
