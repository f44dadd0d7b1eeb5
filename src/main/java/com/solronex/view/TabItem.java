/*
 * Immutable tab description; a bodyId of 0 means there is no body view, since TabCornerHost skips
 * id 0 when it toggles visibility.
 */
package com.solronex.view;

/**
 * TabCornerHost的一个标签：显示的名字、用来找它的昵称、标签页内容视图的id
 */
public class TabItem {
    public final CharSequence name;
    public final String nickName;
    public final int bodyId;

    public TabItem(CharSequence name, String nickName, int bodyId) {
        this.name = name;
        this.nickName = nickName;
        this.bodyId = bodyId;
    }
}
