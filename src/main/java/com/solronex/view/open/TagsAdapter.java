/*
 * Adapter that turns a list of city-feature tags into single-line, padded, centred TextViews. Each
 * view gets the tag's label, its text and background colours made fully opaque, the tag stored
 * under tagKey, and the shared click listener. That lets the listener read the clicked tag back
 * from the view. A null list counts as empty.
 */
package com.solronex.view.open;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.model.response.open.LocalifeCityFeaturesResult;
import com.solronex.utils.ViewTagUtils;
import com.solronex.utils.ViewUtils;

import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * The tags of one city-feature block, one coloured cell each. Each cell carries its tag under
 * tagKey and passes taps to the given listener.
 */
public class TagsAdapter extends BaseAdapter {
    /**
     * Generated once when the class is initialised. The same key must be used to read the tag that
     * getView stores.
     */
    public static final int tagKey = ViewUtils.generateTagKey();

    private final Context context;
    private final List<LocalifeCityFeaturesResult.CityCharacteristicTags> tags;
    private final View.OnClickListener listener;

    public TagsAdapter(Context context, List<LocalifeCityFeaturesResult.CityCharacteristicTags> tags, View.OnClickListener listener) {
        this.context = context;
        this.tags = tags;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so getItem and getView are never asked for a position.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Padding, gravity and text size are applied only when a new view is created. Everything
        // set further down is rewritten on every bind, so a recycled view carries nothing over
        // from its previous row.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            int pad = BitmapHelper.dip2px(context, 6);
            view.setPadding(pad, pad, pad, pad);
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        LocalifeCityFeaturesResult.CityCharacteristicTags tag = tags.get(position);
        view.setText(tag.label);
        // ORing with 0xff000000 forces full alpha, so 0x3366cc becomes 0xff3366cc, and any alpha
        // in the value is overridden.
        view.setTextColor(0xff000000 | tag.tcolor);
        view.setBackgroundDrawable(ViewUtils.createDrawable(0xff000000 | tag.bgColor));
        // Setting the tag on every bind keeps a recycled view pointing at its current row's tag.
        ViewTagUtils.setTag(tagKey, view, tag);
        view.setOnClickListener(listener);
        return view;
    }
}
