package com.solronex.utils.adapterwrapper;

// SHELL
public interface OnLoadMoreListener  {
}
