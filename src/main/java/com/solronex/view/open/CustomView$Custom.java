package com.solronex.view.open;

/**
 * Chooses where CustomView puts its drawable: left for LIRT, top for TIBT.
 */
public enum CustomView$Custom {
  //文字： Drawable始终无论有没有都会被忽略
  Text,
  //左右布局
  LIRT,
  //上下布局
  TIBT,
}
