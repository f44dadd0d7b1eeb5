/*
 * Lays out a scrollable seat grid with frozen headers. Items from a PickerAdapter fill a
 * GridLayout inside an HVScrollView, column headers sit in a top bar, and row headers sit in left
 * and right bars, with two corner stubs. setAdapter clears and rebuilds everything; once an item
 * reports a non-zero measured size, setup sizes the headers to match and reveals the view. Until
 * then the view stays invisible and a delayed layoutTask is posted. onScroll keeps the headers
 * aligned with the grid, and onClick reports each tapped item to the listener.
 */
package com.solronex.view.checkin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solronex.R;
import com.solronex.utils.DebugLog;
import com.solronex.utils.ViewUtils;

public class PickerSeatView extends FrameLayout implements View.OnClickListener, ScrollListener {

  static final String TAG = PickerSeatView.class.getSimpleName();

  /**
   * Tag keys under which each item view stores its row, column and flat index, read back in
   * onClick.
   */
  private static final int ROW_TAG_KEY = ViewUtils.generateId();
  private static final int COL_TAG_KEY = ViewUtils.generateId();
  private static final int INDEX_TAG_KEY = ViewUtils.generateId();

  private ViewGroup rootView;
  private View stubLeftTop = null;
  private View stubRightTop = null;

  private View topBar = null;
  private View leftBar = null;
  private View rightBar = null;

  private ViewGroup topBarContainer = null;
  private ViewGroup leftBarContainer = null;
  private ViewGroup rightBarContainer = null;

  private HVScrollView scrollWindow = null;
  private GridLayout gridContainer = null;

  private PickerAdapter adapter = null;
  /**
   * True until setup has run for the current adapter; setAdapter resets it.
   */
  boolean firstLayoutPending = true;

  View lastItemView = null;

  private View clickedView;
  private View selectedView;
  private ItemClickListener itemClickListener;
  private final boolean ready = true;
  private long refreshStartTime;

  private boolean fullLayout = true;
  private final Runnable layoutTask = new LayoutDelayTask(this);
  private final long createTime = System.currentTimeMillis();

  public PickerSeatView(Context context) {
    super(context);
    initViews();
  }

  public PickerSeatView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  /**
   * A zero dimension leaves the existing value untouched, so setLayoutSize(v, 0, 40) changes only
   * the height. When the view has no params yet, new ones are created with the given sizes, zeros
   * included.
   */
  private static void setLayoutSize(View child, int w, int h) {
    ViewGroup.LayoutParams lp = child.getLayoutParams();
    if (lp == null) {
      lp = new ViewGroup.LayoutParams(w, h);
    }
    if (w != 0) {
      lp.width = w;
    }
    if (h != 0) {
      lp.height = h;
    }
    child.setLayoutParams(lp);
  }

  /**
   * With fullLayout, both dimensions match the item. Otherwise, side-bar cells take only the item
   * height to line up with rows, and top-bar cells take only the width to line up with columns.
   */
  private void layoutBar(View view, Bar layout, int itemW, int itemH) {
    if (fullLayout) {
      setLayoutSize(view, itemW, itemH);
    } else {
      if (layout == Bar.LEFT || layout == Bar.RIGHT) {
        setLayoutSize(view, 0, itemH);
      } else if (layout == Bar.TOP) {
        setLayoutSize(view, itemW, 0);
      }
    }
  }

  /**
   * Needs the adapter set and the header containers emptied, which setAdapter does before calling
   * it. Adds one left and one right header per row and one top header per column, then makes
   * visible the view that setAdapter hid.
   */
  final void setup(int itemW, int itemH) {
    new StringBuilder("SETUP ").append(itemW).append(" : ").append(itemH);
    DebugLog.begin();
    setLayoutSize(stubLeftTop, itemW, itemH);
    setLayoutSize(stubRightTop, itemW, itemH);

    int row = adapter.getRowCount();
    int col = adapter.getColumnCount();
    for (int i = 0; i < row; i++) {
      View lv = adapter.getLeftView(i);
      View rv = adapter.getRightView(i);
      layoutBar(lv, Bar.LEFT, itemW, itemH);
      // The right header gets the same sizing as the left, since layoutBar treats LEFT and RIGHT
      // alike.
      layoutBar(rv, Bar.LEFT, itemW, itemH);
      leftBarContainer.addView(lv);
      rightBarContainer.addView(rv);
    }
    for (int i = 0; i < col; i++) {
      View view = adapter.getTopView(i);
      layoutBar(view, Bar.TOP, itemW, itemH);
      topBarContainer.addView(view);
    }

    this.invalidate();
    this.setVisibility(View.VISIBLE);

    final long postTime = System.currentTimeMillis();
    new StringBuilder("init:").append(postTime - createTime).append(" refresh:").append(postTime - refreshStartTime);
    DebugLog.end();
  }

  private void initViews() {
    DebugLog.begin();
    rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.view_picker_seat, this, true);

    stubLeftTop = rootView.findViewById(R.id.stub_lt);
    stubRightTop = rootView.findViewById(R.id.stub_rt);

    topBar = rootView.findViewById(R.id.picker_topbar);
    leftBar = rootView.findViewById(R.id.picker_leftbar);
    rightBar = rootView.findViewById(R.id.picker_rightbar);

    topBarContainer = (ViewGroup) topBar.findViewById(R.id.picker_topbar_container);
    leftBarContainer = (ViewGroup) leftBar.findViewById(R.id.picker_leftbar_container);
    rightBarContainer = (ViewGroup) rightBar.findViewById(R.id.picker_rightbar_container);

    scrollWindow = (HVScrollView) findViewById(R.id.picker_window);
    gridContainer = (GridLayout) scrollWindow.findViewById(R.id.picker_window_container);

    scrollWindow.setScrollListener(this);

    new StringBuilder("INIT --- OK ").append(topBar.getWidth()).append(" : ").append(topBar.getHeight());
    DebugLog.begin();
  }

  public final View getSelectedView() {
    return selectedView;
  }

  /**
   * scrollTo takes absolute positions, so the side bars follow only the vertical offset and the
   * top bar only the horizontal one, keeping the headers aligned with the scrolled grid.
   */
  @Override
  public final void onScroll(int dx, int dy) {
    leftBar.scrollTo(0, dy);
    rightBar.scrollTo(0, dy);

    topBar.scrollTo(dx, 0);
  }

  public final View getClickedView() {
    return clickedView;
  }

  /**
   * Item views registered in setAdapter carry all three tags, which the unboxing casts rely on.
   * clickedView records every tap, while selectedView changes only when the listener returns true.
   */
  @Override public void onClick(View view) {
    int row = (Integer) view.getTag(ROW_TAG_KEY);
    int col = (Integer) view.getTag(COL_TAG_KEY);
    int pos = (Integer) view.getTag(INDEX_TAG_KEY);

    this.clickedView = view;
    boolean handle = false;
    if (itemClickListener != null) {
      handle = itemClickListener.onItemClick(pos, view, this);
    }
    if (handle) {
      selectedView = view;
    }
  }

  public void setAdapter(PickerAdapter adapter1) {
    // Passing the current adapter again returns without rebuilding anything.
    if (adapter == adapter1) {
      DebugLog.begin();
      return;
    }
    refreshStartTime = System.currentTimeMillis();

    DebugLog.begin();
    gridContainer.removeAllViews();

    leftBarContainer.removeAllViews();
    rightBarContainer.removeAllViews();
    topBarContainer.removeAllViews();
    DebugLog.begin();

    DebugLog.begin();

    adapter = adapter1;
    DebugLog.begin();

    // A null or empty adapter leaves the grid and headers empty.
    if (adapter != null && !adapter.isEmpty()) {
      setVisibility(View.INVISIBLE);
      firstLayoutPending = true;

      final int row = adapter.getRowCount();
      final int col = adapter.getColumnCount();
      new StringBuilder("R ").append(row).append(" C ").append(col);
      DebugLog.begin();
      gridContainer.setRowCount(row);
      gridContainer.setColumnCount(col);

      new StringBuilder("INIT WINDOW OK -- ").append(gridContainer.getRowCount()).append(" -> ").append(gridContainer.getColumnCount());
      DebugLog.begin();

      for (int i = 0; i < row; i++) {
        for (int j = 0; j < col; j++) {
          View itemView = adapter.getItemView(i, j);
          itemView.setOnClickListener(this);
          itemView.setTag(ROW_TAG_KEY, i);
          itemView.setTag(COL_TAG_KEY, j);
          // Row-major index; with 6 columns, row 2 column 3 gives 2 * 6 + 3 = 15.
          itemView.setTag(INDEX_TAG_KEY, i * col + j);

          // Item views may not be measured yet. The first one with a non-zero measured size drives
          // setup, and later items skip this check.
          if (firstLayoutPending) {
            //only first time do it
            int width = itemView.getMeasuredWidth();
            int height = itemView.getMeasuredHeight();

            if (width != 0 && height != 0) {
              this.firstLayoutPending = false;

              //------setup the left and top bar views
              new StringBuilder("WIDTH ").append(width).append(" HEIGHT ").append(height);
              DebugLog.begin();

              setup(width, height);
            }
          }
          lastItemView = itemView;

          gridContainer.addView(itemView);
        }
      }
      gridContainer.requestLayout();
      gridContainer.invalidate();

      // No item reported a size, so layoutTask is posted to the main thread after 50 ms while the
      // view stays invisible.
      if (firstLayoutPending) {
        DebugLog.begin();
        new Handler(Looper.getMainLooper()).postDelayed(layoutTask, 50);
      }

      DebugLog.begin();
    }

    new StringBuilder("SET ADAPTER OK --- ").append(gridContainer.getChildCount());
    DebugLog.begin();
  }

  public void setOnItemClickListener(ItemClickListener itemClickListener1) {
    itemClickListener = itemClickListener1;
  }

  public enum Bar {
    LEFT, TOP, RIGHT, ALL
  }
}
