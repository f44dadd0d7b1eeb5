/*
 * Plain mutable holder for a tab's title and body text; the no-arg constructor leaves both null.
 */
package com.solronex.view;

/**
 * QTabView的一个标签：标题与内容文字
 */
public class SightInfoItem {
    public String title;
    public String content;

    public SightInfoItem() {
    }

    public SightInfoItem(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
