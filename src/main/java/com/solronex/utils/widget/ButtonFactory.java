package com.solronex.utils.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.Button;

/**
 * 代码里造的按钮
 */
public final class ButtonFactory {

    private ButtonFactory() {
    }

    /** 列表底部占满一行的按钮 */
    public static Button createFooterButton(Context context) {
        Button button = new Button(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        button.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return button;
    }
}
