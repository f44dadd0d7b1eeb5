/*
 * Row view for one history entry: it inflates its layout into itself, pads 10dp on both sides and
 * binds the title and divider fields by injection.
 */
package com.solronex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

import qunar.lego.compat.BitmapHelper;

public class HistoryListItemView extends FrameLayout {

    @ViewInject(id = R.id.history_title)
    private TextView titleView;

    @ViewInject(id = R.id.top_divider)
    private View dividerView;

    public HistoryListItemView(Context context) {
        this(context, null);
    }

    public HistoryListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.history_list_child_item, this);
        int dpi = BitmapHelper.dip2px(context, 10);
        setPadding(dpi, 0, dpi, 0);
        // Injection has to follow the inflate, because the annotated ids only exist once the child
        // layout is attached.
        ViewInjector.inject(this);
    }

    public void setDatas(HistoryItem historyItem) {
        // When showTopLine is true the divider is made INVISIBLE, which keeps its space; when
        // false the divider is shown.
        dividerView.setVisibility(historyItem.showTopLine ? View.INVISIBLE : View.VISIBLE);
        titleView.setText(historyItem.title);
        titleView.setVisibility(View.VISIBLE);
    }
}
