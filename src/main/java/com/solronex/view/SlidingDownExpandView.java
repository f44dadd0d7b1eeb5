package com.solronex.view;

// SHELL
public class SlidingDownExpandView extends android.widget.LinearLayout {
    public SlidingDownExpandView(android.content.Context c) { super(c); }
    public SlidingDownExpandView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
