/*
 * Immutable description of one tab whose identity is its tag alone.
 */
package com.solronex.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * BaseFragmentTabActivity登记的一个标签；以tag区分
 */
class TabInfo {
    final String indicator;
    final int icon;
    final int label;
    final String tag;
    final Class<? extends Fragment> fragmentCls;
    final Bundle fragmentArgs;

    TabInfo(String indicator, int icon, int label, String tag, Class<? extends Fragment> fragmentCls,
            Bundle fragmentArgs) {
        this.indicator = indicator;
        this.icon = icon;
        this.label = label;
        this.tag = tag;
        this.fragmentCls = fragmentCls;
        this.fragmentArgs = fragmentArgs;
    }

    @Override
    public boolean equals(Object o) {
        // Equality ignores every field but tag, so two tabs with the same tag and different
        // fragments are equal; a null tag makes equals false.
        return o instanceof TabInfo && tag != null && tag.equals(((TabInfo) o).tag);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: only tag feeds the hash, and a null tag hashes to 0.
        return tag == null ? 0 : tag.hashCode();
    }
}
