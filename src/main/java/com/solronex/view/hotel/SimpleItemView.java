/*
 * Inflates a fixed item layout into this row and fills a title and content text. Clicks on the row
 * or any of its four injected child views reach one stored listener, always with this row as the
 * reported source. A background set on the row is moved onto the inner root view, together with a
 * fixed padding.
 */
package com.solronex.view.hotel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

import qunar.lego.compat.BitmapHelper;

public class SimpleItemView extends LinearLayout implements View.OnClickListener {
    @ViewInject(id = R.id.root)
    private View rootView;
    @ViewInject(id = R.id.text1)
    private TextView titleView;
    @ViewInject(id = R.id.text2)
    private TextView contentView;    
    @ViewInject(id = R.id.iv_arrow)
    private View arrowView;
    private View.OnClickListener clickListener;
    /**
     * Converted from 10 once, when the class loads, and shared by every instance.
     */
    private static final int paddingPx = BitmapHelper.px(10.0F);

    public SimpleItemView(Context context) {
        super(context);
        initView();
    }

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    private void initView(){
        View.inflate(getContext(), R.layout.item_view, this);
        ViewInjector.inject(this);
        // Each child gets its own handler because a clickable child takes the tap for itself, and
        // the tap would then never reach this row's own listener.
        rootView.setOnClickListener(this);
        arrowView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        contentView.setOnClickListener(this);
    }

    public final String getContent() {
        return contentView.getText().toString();
    }

    @Override
    public void onClick(View view) {
        // Passes this row rather than the tapped child, so a caller sees the same source whichever
        // part was touched.
        if (clickListener != null)
            clickListener.onClick(this);
    }

    @Override
    public void setBackgroundResource(int resid) {
        rootView.setBackgroundResource(resid);
        // Setting a background can replace a view's padding with the drawable's own, so the fixed
        // padding is applied again afterwards.
        rootView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onclicklistener) {
        clickListener = onclicklistener;
        // The listener is also handed to the superclass, so a tap on the row itself outside the
        // children reaches the same listener with this row as the source.
        super.setOnClickListener(onclicklistener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
