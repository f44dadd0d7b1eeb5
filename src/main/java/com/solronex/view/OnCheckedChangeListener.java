package com.solronex.view;

/**
 * 开关（OnOffButton）状态改变
 */
public interface OnCheckedChangeListener extends OnOffCheckedChangeListener {
}
