package com.solronex.utils.adapterwrapper;

// SHELL
public abstract class LoadMoreAdapter extends android.widget.BaseAdapter {
}
