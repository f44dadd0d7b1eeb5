package com.solronex.view.slidemenu;

// SHELL
public class SlidingMenu extends android.widget.RelativeLayout {
    public SlidingMenu(android.content.Context c) { super(c); }
    public SlidingMenu(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
