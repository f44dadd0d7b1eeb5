/*
 * Order-list entry for sight tickets. Opening the list passes a type chosen by login state. This
 * handler has no service key, and its refresh and response methods do nothing, so it sends no
 * requests itself.
 */
package com.solronex.sight;

import android.os.Bundle;

import com.solronex.ItemHandler;
import com.solronex.net.IServiceMap;
import com.solronex.net.NetworkParam;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.session.UserSession;

/** 我的订单中的"门票订单"：登录用户看线上订单（3），否则看本地订单（0）。 */
public class SightOrderHandler implements ItemHandler {
    private final BaseFragment fragment;

    public SightOrderHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void openOrders(int requestCode) {
        Bundle bundle = new Bundle();
        // Logged-in users get type 3 and everyone else gets type 0; the list activity reads this
        // "type" extra.
        bundle.putInt("type", UserSession.getInstance().isLogin() ? 3 : 0);
        // The caller's request code is passed through, so the result comes back to the fragment.
        fragment.qStartActivityForResult(SightOrderListActivity.class, bundle, requestCode);
    }

    @Override
    public void refreshOrders() {
    }

    @Override
    public IServiceMap getServiceKey() {
        // Returning null means there is no service key for this handler.
        return null;
    }

    @Override
    public void onResponse(NetworkParam param) {
    }
}
