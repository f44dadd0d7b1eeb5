/*
 * Lists help entries as rows of a title over text, and no row can be tapped.
 */
package com.solronex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solronex.model.response.misc.HelpInfoItem;

import java.util.List;

/** Help entries: title over text. */
public class HelpAdapter extends ArrayAdapter<HelpInfoItem> {

    public HelpAdapter(Context context, List<HelpInfoItem> items) {
        // The resource id is 0 because getView inflates help_list_item itself.
        super(context, 0, items);
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled, so the list delivers no clicks for them.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one; otherwise a new one is inflated.
        View view = convertView != null ? convertView : View.inflate(getContext(), R.layout.help_list_item, null);
        HelpInfoItem item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.content);
        return view;
    }
}
