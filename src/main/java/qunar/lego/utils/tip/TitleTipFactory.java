/*
 * Shared singleton factory, reached through instance, that makes a new TitleTip for each context
 * passed in.
 */
package qunar.lego.utils.tip;

import android.content.Context;

/**
 * 造TitleTip
 */
public final class TitleTipFactory {

    public static final TitleTipFactory instance = new TitleTipFactory();

    private TitleTipFactory() {
    }

    public TitleTip create(Context context) {
        return new TitleTip(context);
    }
}
