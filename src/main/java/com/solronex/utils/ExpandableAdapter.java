package com.solronex.utils;

// SHELL
public abstract class ExpandableAdapter extends android.widget.BaseExpandableListAdapter {
    public ExpandableAdapter(android.content.Context c) { super(c); }
    public ExpandableAdapter(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
