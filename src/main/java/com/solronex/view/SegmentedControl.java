/*
 * Lays out a horizontal row of equally wide SegmentedControlButtons, one per label, and marks one
 * as checked. setTabArray rebuilds the buttons, choosing left, center or right backgrounds by
 * position and style. setCheck re-enables every button, disables and recolors the chosen one, then
 * notifies the listener. Each button's clicks go through an ActivityClickListener wrapping a
 * TabClickListener for that button.
 */
package com.solronex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.solronex.R;
import com.solronex.Styleable;
import com.solronex.click.ActivityClickListener;
import com.solronex.utils.UELog;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;

public class SegmentedControl extends LinearLayout {

    /**
     * 左边按钮背景
     */
	private int leftBackgroundRes = R.drawable.segmented_button_left_selector;

    /**
     * 右边按钮背景
     */
	private int rightBackgroundRes = R.drawable.segmented_button_right_selector;

    /**
     * 中间按钮背景
     */
	private int centerBackgroundRes = R.drawable.segmented_button_center_selector;

    /**
     * 文字颜色。0为正常，1为选中
     */
    private int[] textColors = {Color.WHITE, 0xFF1FBFCA};

    private ArrayList<SegmentedControlButton> buttons = new ArrayList<>();
	private String[] tabLabels = null;
    /**
     * Only setCheck changes it; setTabArray leaves it alone, even when the new label count is
     * smaller.
     */
    private int checkedIndex = 0;
    private OnSegmentCheckedListener onCheckedChangeListener = null;

    public SegmentedControl(Context context) {
        super(context, null);
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttons = new ArrayList<SegmentedControlButton>();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.SegmentedControl);
            // A missing attribute yields -1, so buttons are built here only when a string array
            // resource is given.
            int tabLabelsId = typedArray.getResourceId(0, -1);
            if (tabLabelsId >= 0) {
                tabLabels = getResources().getStringArray(tabLabelsId);
                setTabArray(tabLabels);
            }
            typedArray.recycle();
        }
        setOrientation(LinearLayout.HORIZONTAL);
    }

    private int dipToPx(float dipValue) {
        return BitmapHelper.dip2px(getContext(), dipValue);
    }

    public final ArrayList<SegmentedControlButton> getButtons() {
        return buttons;
    }

    public final int getCheckedIndex() {
        return checkedIndex;
    }

    public void setCheck(int index) {
        // Indexes at or past the button count are ignored. A negative index passes this check, and
        // buttons.get then throws IndexOutOfBoundsException.
        if (index < buttons.size()) {
            for (int i=0; i<buttons.size(); i++) {
                // Resetting every button first leaves exactly one disabled, recolored button.
                buttons.get(i).setEnabled(true);
                buttons.get(i).setTextColor(textColors[0]);
            }
            checkedIndex = index;
            // A disabled button takes no clicks. The checked button's text uses textColors[1] and
            // the others use textColors[0].
            buttons.get(index).setEnabled(false);
            buttons.get(index).setTextColor(textColors[1]);
            // Runs on every in-range call, even when the index did not change.
            if (onCheckedChangeListener != null)
                onCheckedChangeListener.onSegmentChecked(index);
        }
    }

    public void setOnCheckedChangeListener(OnSegmentCheckedListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * 根据tabLabels创建分段按钮，使用默认样式
     */
    public void setTabArray(String[] labels) {
        setTabArray(labels, 0);
    }

    /**
     * 根据tabLabels创建分段按钮，style为0时使用默认样式，为1时使用筛选样式
     */
	public void setTabArray(String[] labels, int style) {
        // Styles 0 and 1 set backgrounds and text colors; any other value keeps whatever an
        // earlier call set. textColors is changed in place.
        switch (style) {
        case 0:
            leftBackgroundRes = R.drawable.segmented_button_left_selector;
            rightBackgroundRes = R.drawable.segmented_button_right_selector;
            centerBackgroundRes = R.drawable.segmented_button_center_selector;
            textColors[0] = Color.parseColor(this.getResources().getString(R.color.common_color_white));
            textColors[1] = 0xFF1FBFCA;
            break;
        case 1:
            leftBackgroundRes = R.drawable.segmented_filter_button_left_selector;
            rightBackgroundRes = R.drawable.segmented_filter_button_right_selector;
            centerBackgroundRes = R.drawable.segmented_filter_button_center_selector;
            textColors[0] = Color.GRAY;
            textColors[1] = Color.WHITE;
            break;
        default:
            break;
        }

        // Old buttons are dropped before new ones are made. setCheck is not called here, so no
        // button looks checked until it is.
        if (buttons.size() > 0) {
            buttons.clear();
            removeAllViews();
        }

        tabLabels = labels;
        this.setGravity(Gravity.CENTER);

        for (int i=0; i<tabLabels.length; i++) {
            SegmentedControlButton button = new SegmentedControlButton(getContext());
            // The first button gets the left background, the last the right, and the rest the
            // center. A single label gets only the left one, because i == 0 is tested first.
            if (i == 0) {
                button.setBackgroundResource(leftBackgroundRes);
            } else if (i == tabLabels.length - 1) {
                button.setBackgroundResource(rightBackgroundRes);
            } else {
                button.setBackgroundResource(centerBackgroundRes);
            }
            button.setPadding(dipToPx(10), dipToPx(5), dipToPx(10), dipToPx(5));
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            button.setText(tabLabels[i]);
            button.setIndex(i);

            UELog.log(button, String.valueOf(i));
            button.setOnClickListener(new ActivityClickListener(new TabClickListener(this, button)));

            // FILL_PARENT width with equal weight 1 splits the row evenly; three buttons in 300px
            // end up 100px each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
            params.weight = 1;

            buttons.add(button);
            addView(button, params);
        }
	}

	public void setTabLabelName(String name, int index) {
		// index must lie within the current buttons or ArrayList throws. Only the shown text
		// changes; tabLabels is not updated.
		SegmentedControlButton button = buttons.get(index);
		button.setText(name);
	}

}
