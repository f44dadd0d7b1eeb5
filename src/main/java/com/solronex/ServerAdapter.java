/*
 * Lists ServerItem choices in the platform's one-line rows, each showing the item's toString; the
 * fragment argument is not kept.
 */
package com.solronex;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The server choices, one row each. */
public class ServerAdapter extends ArrayAdapter<ServerItem> {
    public ServerAdapter(ConfigurationActivity.ServerFragment fragment, Context context, ServerItem[] servers) {
        super(context, android.R.layout.simple_list_item_1, servers);
    }
}
