package com.solronex.utils;

// SHELL
public abstract class BaseItemAdapter extends android.widget.BaseAdapter {
}
