package com.solronex;

import com.solronex.net.IServiceMap;
import com.solronex.net.NetworkParam;

/** One row of the order page: opens its kind of orders and refreshes what the row shows. */
public interface ItemHandler {
    /** Opens the order list; requestCode comes back to the page when the list closes. */
    void openOrders(int requestCode);

    /** The order list closed with a result: the row reloads. */
    void refreshOrders();

    /** The service whose answers the row takes; null when it sends none. */
    IServiceMap getServiceKey();

    void onResponse(NetworkParam param);
}
