/*
 * Order-center handler for visa orders: openOrders asks the fragment to start the same order list
 * activity for a result, with type 0, orderType 1 and the caller's request code. refreshOrders and
 * onResponse are empty, and getServiceKey returns null.
 */
package com.solronex.vacation;

import android.os.Bundle;

import com.solronex.ItemHandler;
import com.solronex.net.IServiceMap;
import com.solronex.net.NetworkParam;
import com.solronex.utils.BaseFragment;

/** 我的订单中的“签证订单”：打开按状态分页签的订单列表（orderType 1）。 */
public class VisaOrderHandler implements ItemHandler {
    private final BaseFragment fragment;

    public VisaOrderHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void openOrders(int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putInt("orderType", 1);
        fragment.qStartActivityForResult(VacationOrderListActivity.class, bundle, requestCode);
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
