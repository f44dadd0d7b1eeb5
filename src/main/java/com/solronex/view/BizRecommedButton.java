/*
 * Composite button whose content comes from inflating biz_recommed_btn. Both constructors call
 * initView, which adds the inflated tree as a full-width child and then fills the annotated fields
 * from that tree. Every setter delegates to those injected views, so they depend on injection
 * having run. setEnabled also forwards to the background layout, so its enabled-dependent
 * appearance follows the button.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class BizRecommedButton extends LinearLayout {

    @ViewInject(id = R.id.txLabel)
    private TextView label;

    @ViewInject(id = R.id.imgIcon)
    public ImageView icon;

    @ViewInject(id = R.id.brcTag)
    private BizRecommendButtonTagView tagView;

    @ViewInject(id = R.id.bg)
    private LinearLayout bgLayout;

    public void setLabelColor(int color) {
        label.setTextColor(color);
    }

    public final TextView getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label.setText(label);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        bgLayout.setEnabled(enabled);
    }

    public BizRecommedButton(Context context) {
        super(context);
        initView();
    }

    public BizRecommedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setClickable(true);

        // Inflated with a null root, so the XML root's layout params are not applied; explicit
        // params are set on the next lines instead.
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.biz_recommed_btn, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        this.addView(view);

        // Injection has to happen after inflation; until then label, icon, tagView and bgLayout
        // are null.
        ViewInjector.inject(this, view, false);
    }

    public void setBrcTag(String label, int style) {

        tagView.setTagLabel(label, style);
        // The tag is made visible whenever a label is set; nothing here hides it again.
        tagView.setVisibility(View.VISIBLE);
    }

    public void setIcon(int drawableId) {
        // Sets the icon's background resource, not its image source.
        icon.setBackgroundResource(drawableId);
    }

}
