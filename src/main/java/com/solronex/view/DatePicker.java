package com.solronex.view;

// SHELL
public class DatePicker extends android.widget.LinearLayout {
    public DatePicker(android.content.Context c) { super(c); }
    public DatePicker(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
