/*
 * Single-method callback that is invoked after the set of checked acceptable seats changes.
 */
package com.solronex.view.railway;

/** 可接受坐席的勾选有变化。 */
public interface CheckChangeListener {
    void onCheckChange();
}
