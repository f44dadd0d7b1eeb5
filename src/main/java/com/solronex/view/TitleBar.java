/*
 * Builds its whole row in code: a back button, a vertical title area holding the title, small
 * title and optional custom view, a hidden loading spinner, and a right-aligned item area.
 * setTitleBar rebuilds the title area and items on every call and hides any search bar.
 * setupSearchBar hides the title area, clears the items, and creates the search bar only once,
 * inserting it right after the back button. The search views are reused afterwards, so their
 * getters return null until setupSearchBar has run.
 */
package com.solronex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solronex.R;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.graphic.TextDrawable;

/**
 * 页面顶部的标题栏：返回按钮、标题（可带小标题或自定义视图）、右侧按钮；也可换成搜索框。
 */
public class TitleBar extends LinearLayout {

    /** 返回按钮，默认点击即返回 */
    public ImageView backButton;
    /**
     * These are fields because setTitleBar empties titleArea and re-adds titleView and
     * smallTitleView on each call.
     */
    private final LinearLayout titleArea;
    private final TextView titleView;
    private final TextView smallTitleView;
    private final LinearLayout itemArea;
    private final ProgressBar loadingView;

    /**
     * All five stay null until the first setupSearchBar call builds them.
     */
    private LinearLayout searchBar;
    private EditText searchEdit;
    private ImageView clearButton;
    private ProgressBar searchProgress;
    private Button searchCancel;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.titlebar_bg));
        // The 48dp minimum keeps the row's height even when it has no content.
        setMinimumHeight(BitmapHelper.dip2px(context, 48));

        backButton = new ImageView(context);
        backButton.setId(R.id.titlebar_back);
        backButton.setImageDrawable(new TextDrawable(Color.TRANSPARENT, "返回",
                BitmapHelper.dip2px(context, 15), Color.WHITE));
        backButton.setContentDescription("返回");
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        int pad = BitmapHelper.dip2px(context, 8);
        backButton.setPadding(pad, 0, pad, 0);
        // The default back action goes through Activity.onBackPressed; outside an Activity context
        // the click does nothing.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = getContext();
                if (c instanceof Activity) {
                    ((Activity) c).onBackPressed();
                }
            }
        });
        addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, BitmapHelper.dip2px(context, 48)));

        titleArea = new LinearLayout(context);
        titleArea.setOrientation(VERTICAL);
        titleArea.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setId(R.id.titlebar_title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleArea.addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        smallTitleView = new TextView(context);
        smallTitleView.setTextColor(Color.WHITE);
        smallTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        smallTitleView.setSingleLine(true);
        smallTitleView.setVisibility(GONE);
        titleArea.addView(smallTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the title area all the space left over by the back
        // button, spinner and items.
        addView(titleArea, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        loadingView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        itemArea = new LinearLayout(context);
        itemArea.setOrientation(HORIZONTAL);
        itemArea.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        addView(itemArea, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTitleBar(boolean needBack, String title, View customView, LayoutParams textViewLp,
            TitleBarItem... items) {
        // Shorthand with no custom-view params and centered title text.
        setTitleBar(needBack, title, customView, null, textViewLp, Gravity.CENTER, items);
    }

    public void setTitleBar(boolean needBack, String title, View customView, LayoutParams viewLp,
            LayoutParams textViewLp, int textGravity, TitleBarItem... items) {
        // Leaves search mode: the search bar is hidden, and the next lines show the title area
        // again.
        hideSearchBar();
        // INVISIBLE rather than GONE keeps the button's width, so the title keeps its position;
        // setupSearchBar uses GONE instead.
        backButton.setVisibility(needBack ? VISIBLE : INVISIBLE);
        titleArea.setVisibility(VISIBLE);
        // All children are removed and re-added, so a custom view from an earlier call does not
        // linger; the small title keeps its text and visibility.
        titleArea.removeAllViews();
        titleView.setText(title);
        titleView.setGravity(textGravity);
        titleArea.setGravity(textGravity);
        // Hidden only when the title is empty and a custom view takes its place, e.g. an empty
        // title with no custom view still shows an empty title view.
        titleView.setVisibility(TextUtils.isEmpty(title) && customView != null ? GONE : VISIBLE);
        titleArea.addView(titleView, textViewLp != null ? textViewLp
                : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleArea.addView(smallTitleView);
        if (customView != null) {
            // Detached from any old parent first, since addView throws for a view that already has
            // one.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            titleArea.addView(customView, viewLp != null ? viewLp
                    : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemArea.removeAllViews();
        // Null items are skipped; each item is also detached from any earlier parent, so the same
        // TitleBarItem objects can be passed again.
        if (items != null) {
            for (TitleBarItem item : items) {
                if (item == null) {
                    continue;
                }
                if (item.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.getParent()).removeView(item);
                }
                itemArea.addView(item, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // Also sets the Activity title when the context is an Activity; a null title leaves that
        // title unchanged.
        if (getContext() instanceof Activity && title != null) {
            ((Activity) getContext()).setTitle(title);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // Forces the title visible even if setTitleBar hid it for a custom view.
        titleView.setVisibility(VISIBLE);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setSmallTitle(String smallTitle) {
        smallTitleView.setText(smallTitle);
        // Null or empty hides the line so it takes no space.
        smallTitleView.setVisibility(TextUtils.isEmpty(smallTitle) ? GONE : VISIBLE);
    }

    public void setBackButtonClickListener(OnClickListener listener) {
        // Null is ignored, so this cannot clear the default back action.
        if (listener != null) {
            backButton.setOnClickListener(listener);
        }
    }

    /** 1为浅色标题栏，其它为默认颜色 */
    public void setTitleBarStyle(int style) {
        setBackgroundColor(getResources().getColor(style == 1 ? R.color.titlebar_bg_light : R.color.titlebar_bg));
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(GONE);
        // Also hides the search spinner, which exists only after setupSearchBar.
        if (searchProgress != null) {
            searchProgress.setVisibility(GONE);
        }
    }

    // ---- 搜索框 ----

    /**
     * 把标题换成搜索框。返回右侧的取消（或搜索）按钮，needSearch为false时它隐藏。
     */
    public Button setupSearchBar(OnClickListener listener, boolean needBack, boolean needSearch) {
        Context context = getContext();
        // GONE here, unlike INVISIBLE in setTitleBar, so the search bar can use the freed width.
        backButton.setVisibility(needBack ? VISIBLE : GONE);
        titleArea.setVisibility(GONE);
        itemArea.removeAllViews();
        // Built once; later calls only show it and replace the listener.
        if (searchBar == null) {
            searchBar = new LinearLayout(context);
            searchBar.setOrientation(HORIZONTAL);
            searchBar.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout box = new FrameLayout(context);
            searchEdit = new EditText(context);
            searchEdit.setId(R.id.titlebar_search_edit);
            searchEdit.setSingleLine(true);
            searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            searchEdit.setBackgroundColor(Color.WHITE);
            searchEdit.setHint("搜索");
            int p = BitmapHelper.dip2px(context, 6);
            // The 56dp right padding keeps typed text clear of the spinner and clear button laid
            // over the right end of the box.
            searchEdit.setPadding(p, p, BitmapHelper.dip2px(context, 56), p);
            box.addView(searchEdit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
            LinearLayout right = new LinearLayout(context);
            right.setGravity(Gravity.CENTER_VERTICAL);
            searchProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            searchProgress.setVisibility(GONE);
            right.addView(searchProgress);
            clearButton = new ImageView(context);
            clearButton.setId(R.id.titlebar_search_clear);
            clearButton.setImageDrawable(new TextDrawable(Color.LTGRAY, "清除",
                    BitmapHelper.dip2px(context, 12), Color.WHITE));
            clearButton.setContentDescription("清除");
            clearButton.setPadding(p, 0, p, 0);
            // Starts INVISIBLE; resetSearchBar is what shows it when the field holds text.
            clearButton.setVisibility(INVISIBLE);
            clearButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEdit.setText("");
                }
            });
            right.addView(clearButton);
            // Laid over the right end of the edit field inside the FrameLayout.
            box.addView(right, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
            searchBar.addView(box, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            searchCancel = new Button(context);
            searchCancel.setId(R.id.titlebar_search_cancel);
            searchCancel.setText("搜索");
            searchBar.addView(searchCancel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Index 1 puts it right after the back button, in the weighted slot the hidden title
            // area would take.
            addView(searchBar, 1, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        searchBar.setVisibility(VISIBLE);
        // The listener is replaced on every call, and the same Button is returned each time.
        searchCancel.setOnClickListener(listener);
        searchCancel.setVisibility(needSearch ? VISIBLE : GONE);
        return searchCancel;
    }

    private void hideSearchBar() {
        if (searchBar != null) {
            searchBar.setVisibility(GONE);
        }
    }

    /**
     * Null before setupSearchBar; the three getters return the same field.
     */
    public EditText getSearchEditText() {
        return searchEdit;
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    public EditText getSearchInput() {
        return searchEdit;
    }

    public ImageView getClearButton() {
        return clearButton;
    }

    /**
     * Same view as getClearButton.
     */
    public ImageView getDeleteButton() {
        return clearButton;
    }

    public Button getSearchCancelView() {
        return searchCancel;
    }

    public void showSearchProgress() {
        if (searchProgress != null) {
            searchProgress.setVisibility(VISIBLE);
        }
    }

    public void hideSearchProgress() {
        if (searchProgress != null) {
            searchProgress.setVisibility(GONE);
        }
    }

    /** 搜索框里各按钮的显示改变后重新布局 */
    public void refresh() {
        // Re-runs layout after button visibility has changed.
        requestLayout();
    }

    public void refreshSearchBar() {
        hideSearchProgress();
        requestLayout();
    }

    public void resetSearchBar() {
        hideSearchProgress();
        if (searchEdit != null && clearButton != null) {
            // Shows the clear button only when the field holds text, e.g. length 3 shows it; 0
            // makes it INVISIBLE, so the layout does not shift.
            clearButton.setVisibility(searchEdit.length() > 0 ? VISIBLE : INVISIBLE);
        }
        requestLayout();
    }
}
