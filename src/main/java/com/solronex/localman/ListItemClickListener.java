/*
 * Turns a tap on a home-list row into the detail screen. The row's suggestId becomes the productId
 * of a LocalmanDetailParam, which is put in a Bundle and passed to the activity's qStartActivity
 * for LocalmanDetailActivity.
 */
package com.solronex.localman;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.localman.param.LocalmanDetailParam;
import com.solronex.localman.response.LocalmanListResult;

/** 首页列表中点一位当地人: 打开其详情 (表头与"加载更多"行不是当地人, 不处理) */
public class ListItemClickListener implements AdapterView.OnItemClickListener {
    private final LocalmanMainActivity activity;

    public ListItemClickListener(LocalmanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // getItemAtPosition asks the list itself, so positions already account for header rows.
        // instanceof also rejects null, so an empty slot returns here.
        if (!(item instanceof LocalmanListResult.item)) {
            return;
        }
        LocalmanDetailParam param = new LocalmanDetailParam();
        param.productId = ((LocalmanListResult.item) item).suggestId;
        Bundle bundle = new Bundle();
        // putSerializable works because the param is Serializable. This key string is what the
        // receiving screen must use to read the param back.
        bundle.putSerializable("LocalmanDetailParam", param);
        activity.qStartActivity(LocalmanDetailActivity.class, bundle);
    }
}
