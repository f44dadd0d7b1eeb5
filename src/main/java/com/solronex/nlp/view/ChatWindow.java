/*
 * Builds a scrolling chat log in which every bubble is inflated or created here and appended to
 * one vertical container inside the scroll view. The container reports each addition back through
 * onChildViewAdded. That callback trims the log to the 20 newest children, then disables and greys
 * the bubble held in lastActionView. Action bubbles and pickers are recorded in lastActionView
 * only after they are added, unless skipActionRegister is set, so each addition deactivates the
 * previous interactive bubble while the new one stays live. Picker selections go to the
 * BubbleListener set on this window.
 */
package com.solronex.nlp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.nlp.model.Action;
import com.solronex.utils.DebugLog;
import com.solronex.utils.ViewUtils;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.TextHelper;

public class ChatWindow extends ScrollView implements ViewGroup.OnHierarchyChangeListener {
    private LinearLayout container;
    /**
     * These three parameter objects are created once and handed to every bubble of their kind, so
     * all such bubbles share one instance, and changing a field later would change every bubble
     * using it.
     */
    private LinearLayout.LayoutParams leftParams;
    private LinearLayout.LayoutParams rightParams;
    private LinearLayout.LayoutParams fullWidthParams;
    /**
     * The most recently recorded bubble whose controls are still live; resetLineColors disables it
     * on the next addition.
     */
    private ViewGroup lastActionView;
    /**
     * Read only when a picker is built, so setBubbleListener must be called before addPicker for
     * that picker to report selections.
     */
    BubbleListener bubbleListener;

    public ChatWindow(Context context) {
        super(context);
        init();
    }

    public ChatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A ScrollView may hold only one direct child, so all bubbles go into this single vertical
        // container rather than into the window itself.
        container = new BubbleContainer(this, getContext());
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(containerParams);
        addView(container);

        // leftParams
        leftParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.gravity = Gravity.LEFT;
        leftParams.setMargins(BitmapHelper.iPXToPX(getContext(), 10), BitmapHelper.iPXToPX(getContext(), 40 + 0), BitmapHelper.dip2px(getContext(), 12), 0);

        // rightParams
        rightParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.gravity = Gravity.RIGHT;
        rightParams.setMargins(BitmapHelper.iPXToPX(getContext(), 10), BitmapHelper.iPXToPX(getContext(), 40 + 0), BitmapHelper.dip2px(getContext(), 12), 0);

        // fullWidthParams
        fullWidthParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fullWidthParams.setMargins(0, BitmapHelper.iPXToPX(getContext(), 40), 0, 0);

        // Listening on the container, not on the scroll view, means every bubble added by any add
        // method passes through onChildViewAdded.
        container.setOnHierarchyChangeListener(this);
        setSmoothScrollingEnabled(true);
    }


    /**
     * Runs after every container addition and does nothing while no bubble is recorded. Otherwise
     * it disables the recorded bubble's children and greys any horizontal or vertical line view,
     * skipping ids its layout lacks.
     */
    public final void resetLineColors() {
        if (lastActionView != null) {
            ViewUtils.disableChildren(lastActionView);
            View vLineHorizontal = lastActionView.findViewById(R.id.vLineHorizontal);
            if (vLineHorizontal != null) {
                vLineHorizontal.setBackgroundColor(0xFFA1A1A1);
            }
            View vLineVertical = lastActionView.findViewById(R.id.vLineVertical);
            if (vLineVertical != null) {
                vLineVertical.setBackgroundColor(0xFFA1A1A1);
            }
        }
    }

    public final void addUserBubble(CharSequence text) {
        // Inflated without a parent, so the layout root's own layout attributes are dropped and
        // rightParams supplies the right alignment and margins.
        TextView userView = (TextView) inflate(getContext(), R.layout.nlp_bubble_user, null);
        userView.setLayoutParams(rightParams);
        userView.setText(text);
        container.addView(userView);
    }

    public final void addSystemActionBubble(CharSequence title, final Action.ActionS action) {
        addOneActionBubble(title, action, false);
    }

    public final void addTwoActionBubble(CharSequence title, final Action.ActionS action1, final Action.ActionS action2) {
        ViewGroup view = (ViewGroup) inflate(getContext(), R.layout.nlp_bubble_system_2action, null);
        view.setLayoutParams(leftParams);
        container.addView(view);
        TextView tvTip = (TextView) view.findViewById(R.id.tvTip);
        tvTip.setText(title);

        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        tv1.setText(action1.actionName);
        tv1.setOnClickListener(new FirstActionClickListener(this, action1));

        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        tv2.setText(action2.actionName);
        tv2.setOnClickListener(new SecondActionClickListener(this, action2));

        // Assigned only after the addView above, because that addition already ran
        // resetLineColors; assigning earlier would disable this bubble's two actions at once.
        lastActionView = view;
    }

    /**
     * Bubble排在一起时，需要跳过action注册
     *
     * @param title
     * @param action
     * @param skipActionRegister
     */
    public final void addOneActionBubble(CharSequence title, final Action.ActionS action, boolean skipActionRegister) {
        ViewGroup view = (ViewGroup) inflate(getContext(), R.layout.nlp_bubble_system_1action, null);
        view.setLayoutParams(leftParams);
        container.addView(view);

        TextView tvTip = (TextView) view.findViewById(R.id.tvTip);
        tvTip.setText(title);

        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        tv1.setText(action.actionName);
        tv1.setOnClickListener(new SingleActionClickListener(this, action));
        // With skipActionRegister true the bubble is still added, and its addition still disables
        // the previously recorded bubble. It is never recorded itself, so later additions leave
        // its action clickable.
        if (!skipActionRegister) {
            lastActionView = view;
        }
    }

    public final void addSystemBubble(CharSequence title, CharSequence detail) {
        // When both texts are empty no view is added at all; when only one is empty its TextView
        // is hidden, so the bubble shows just the title or just the detail.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(detail)) {
            return;
        }
        View systemView = inflate(getContext(), R.layout.nlp_bubble_system, null);
        systemView.setLayoutParams(leftParams);
        container.addView(systemView);
        TextView tvTitle = (TextView) systemView.findViewById(R.id.tvTitle);
        if (TextHelper.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setText(title);
        }

        TextView tvTip = (TextView) systemView.findViewById(R.id.tvTip);
        if (TextHelper.isEmpty(detail)) {
            tvTip.setVisibility(GONE);
        } else {
            tvTip.setText(detail);
        }
    }

    public final void addTextBubble(String speech) {
        // A plain full-width line with 10dip black text and no top margin, and it never becomes
        // lastActionView.
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(speech);
        textView.setTextColor(0xFF000000);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setPadding(BitmapHelper.dip2px(getContext(), 2), 0, BitmapHelper.dip2px(getContext(), 2), 0);

        container.addView(textView);
    }

    public final void addPicker(String category, String[] possibleOptions) {
        NinePatchPicker ninePatchPicker = new NinePatchPicker(getContext(), category, possibleOptions, bubbleListener);
        // The fullWidthParams passed here replace any parameters the picker carries, giving it the
        // full container width.
        container.addView(ninePatchPicker, fullWidthParams);

        // Recorded after adding, so the next addition passes this picker to resetLineColors.
        lastActionView = ninePatchPicker;
    }

    public final int getBubbleCount() {
        // Counts every container child, text lines and pickers included, so it is at most 20 once
        // onChildViewAdded has run.
        return container.getChildCount();
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        int maxBubbleCount = 20;
        // 最多保留最近{maxBubbleCount}个bubble
        while (container.getChildCount() - maxBubbleCount > 0) {
            // Removes index 0, the oldest child. Adding a 21st bubble to 20 gives 21 children; one
            // pass removes the first, and 20 remain.
            container.removeViewAt(0);
            getContext();
            DebugLog.d();
        }

        // Runs after trimming and before the caller updates lastActionView, so it acts on the
        // previously recorded interactive bubble.
        resetLineColors();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    public void setBubbleListener(BubbleListener bubbleListener) {
        this.bubbleListener = bubbleListener;
    }
}
