/*
 * ItemHandler whose only real work is opening the local-life order list for a result code.
 * refreshOrders and onResponse do nothing, and getServiceKey returns null, so no network request
 * is tied to this handler.
 */
package com.solronex.open;

import android.os.Bundle;

import com.solronex.ItemHandler;
import com.solronex.net.IServiceMap;
import com.solronex.net.NetworkParam;
import com.solronex.utils.BaseFragment;

/** 我的订单中的"身边订单": 打开身边订单列表 (type 2, 与 LocalLifeOrderListActivity.start 相同). */
public class LocalLifeOrderHandler implements ItemHandler {
    private final BaseFragment fragment;

    public LocalLifeOrderHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void openOrders(int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        // The requestCode comes from the caller, so the result returns to whichever screen asked
        // for it through the fragment.
        fragment.qStartActivityForResult(LocalLifeOrderListActivity.class, bundle, requestCode);
    }

    @Override
    public void refreshOrders() {
    }

    @Override
    public IServiceMap getServiceKey() {
        return null;
    }

    @Override
    public void onResponse(NetworkParam param) {
    }
}
