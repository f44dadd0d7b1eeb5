/*
 * Subclasses implement getTag, and getLabel returns it, so the tag text shows as each tab's label.
 */
package com.solronex.view;

import com.solronex.utils.TabAdapter;

/**
 * 只有文字的标签（如图片分类），getTag(i)即标签文字
 */
public abstract class TagAdapter extends TabAdapter {

    public abstract String getTag(int index);

    @Override
    public CharSequence getLabel(int index) {
        return getTag(index);
    }
}
