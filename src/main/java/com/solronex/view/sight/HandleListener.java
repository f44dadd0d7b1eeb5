/*
 * A selection callback for the surrounding-facility handles. The default click handling forwards
 * straight to onAroundHandleSelect.
 */
package com.solronex.view.sight;

/** 景点周边（餐饮、娱乐、停车、交通）按钮被选中。 */
public interface HandleListener {
    void onAroundHandleSelect(SightAroundHandle handle);

    /** SightAroundHandle 被点击（且尚未选中）时调用，即选中它。 */
    default void onHandleClick(SightAroundHandle handle) {
        onAroundHandleSelect(handle);
    }
}
