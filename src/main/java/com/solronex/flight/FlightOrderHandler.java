/*
 * Entry for flight orders in the order hub: opening it starts the order list page with a type
 * chosen from the current login state.
 */
package com.solronex.flight;

import android.os.Bundle;

import com.solronex.ItemHandler;
import com.solronex.net.IServiceMap;
import com.solronex.net.NetworkParam;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.session.UserSession;

/** 我的订单中的“机票订单”：登录用户看网上订单（3），否则看本机订单（0）。 */
public class FlightOrderHandler implements ItemHandler {
    private final BaseFragment fragment;

    public FlightOrderHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void openOrders(int requestCode) {
        Bundle bundle = new Bundle();
        // Login state is read when the entry is opened, so logging in or out changes which list
        // opens next time.
        bundle.putInt("type", UserSession.getInstance().isLogin() ? 3 : 0);
        // The requestCode comes from the caller, so the fragment receives the list page's result.
        fragment.qStartActivityForResult(FlightOrderListActivity.class, bundle, requestCode);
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
