package com.solronex.view.gb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GroupbuyListCategroyLinearlayout$CateGroyItem extends TextView {
    /**
     * -1 until setIndex; setDatas sets it to the item's position in the data list.
     */
    int index = -1;

    public GroupbuyListCategroyLinearlayout$CateGroyItem(Context context) {
        super(context);
    }

    public GroupbuyListCategroyLinearlayout$CateGroyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
