/*
 * Arranges added block views into horizontal rows of a set number of equal-weight cells, stacked
 * vertically. Each addBlock first strips the spacer views that the last call left in the current
 * row, then adds the block with margins that depend on its column. It then pads the row out with
 * invisible spacers, so a part-filled row keeps the same cell widths as a full one. blockViews
 * counts the blocks and drives all of this position arithmetic, and removeAllViews resets it
 * together with the children.
 */
package com.solronex.view.open;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;

public class LocalLifeNearSearchBlockLayout extends LinearLayout {

    /**
     * The row and spacer arithmetic assumes this value stays the same between calls, so it is set
     * before the first block is added.
     */
    private int column = 3;

    private LinearLayout currentRow;
    private final ArrayList<LocalLifeNearSearchBlockView> blockViews = new ArrayList<LocalLifeNearSearchBlockView>();
    

    public LocalLifeNearSearchBlockLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        setOrientation(VERTICAL);
    }

    public LocalLifeNearSearchBlockLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
    
    private int dipToPx(float dipValue) {
        return BitmapHelper.dip2px(getContext(), dipValue);
    }

    
    /**
     * 
     * @Title: addBlock
     * @Description: 添加Block块对象(每行多列)
     * @return void
     */
    public final void addBlock(LocalLifeNearSearchBlockView block) {
        LayoutParams rowlayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A new row starts whenever the block count is a multiple of the column count, for example
        // at counts 0, 3 and 6 when there are three columns.
        if (blockViews.size() % column == 0) {
            currentRow = new LinearLayout(getContext());
            currentRow.setLayoutParams(rowlayoutParams);
            currentRow.setOrientation(LinearLayout.HORIZONTAL);
            addView(currentRow, rowlayoutParams);
        }
        rowlayoutParams.weight = 1;

        // Removes the spacers the previous call added: with three columns and one block in the
        // row, the 3 - 1 = 2 trailing spacers are taken off.
        if (blockViews.size() % column != 0) {
            for (int i = 0; i < column - blockViews.size() % column; i++) {
                currentRow.removeViewAt(currentRow.getChildCount() - 1);
            }
        }
        block.setAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));

        blockViews.add(block);
        
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1F);
        layoutParams.topMargin = dipToPx(10);
        // Margins are chosen by the block's position after it is counted. A remainder of 1 is the
        // first column and gets a right margin only, a remainder of 0 is the last column and gets
        // a left margin only, and the others get both. This gives a 10dp gap between neighbouring
        // blocks and none at the outer edges.
        if (blockViews.size() % column == 1) {
            layoutParams.rightMargin = dipToPx(5);
        } else if (blockViews.size() % column == 0) {
            layoutParams.leftMargin = dipToPx(5);
        } else {
            layoutParams.rightMargin = dipToPx(5);
            layoutParams.leftMargin = dipToPx(5);
        }
        currentRow.addView(block,layoutParams );

        // After four blocks in three columns the remainder is 1, so two spacers are added.
        // INVISIBLE rather than GONE keeps the space they take, so the block stays one third wide.
        if (blockViews.size() % column != 0) {
            for (int i = 0; i < column - blockViews.size() % column; i++) {
                View space = new View(getContext());
                space.setVisibility(View.INVISIBLE);
                currentRow.addView(space, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    /** 
     * 重写父方法
     * @see android.widget.LinearLayout#removeAllViews()
     */
    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // blockViews is assigned only after the superclass constructor returns, so this guard
        // covers a call made while that constructor is running.
        if (blockViews != null) {
            blockViews.clear();
        }
    }
    
    /**
     * 
     * @Title: setColum
     * @Description: 设置每行显示的列数
     * @return void
     */
    public void setColum(int c) {
       this.column = c;
    }
}
