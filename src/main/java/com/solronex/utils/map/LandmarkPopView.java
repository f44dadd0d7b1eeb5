/*
 * Shows a popup above a map marker. setData fills a title/snippet view from an OverlayItem, and
 * show renders that view to a bitmap placed at the item's point. The view is inflated once in the
 * constructor and reused for every item, so only the most recently set item is shown.
 */
package com.solronex.utils.map;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.solronex.R;
import com.solronex.utils.DebugLog;

/**
 * 酒店列表地图上的泡泡：酒店名与价格，或选中点的地址；setData即显示
 */
public class LandmarkPopView extends BasePopupOverlay<OverlayItem> {
    private OverlayItem overlayItem;
    private final View view;
    private final TextView tvTitle, tvSnippet;

    public LandmarkPopView(MapView mapView, PopupClickListener listener) {
        super(mapView, listener);
        // Inflated with no parent, so wrap-content layout params are set here explicitly.
        view = LayoutInflater.from(mapView.getContext()).inflate(R.layout.hotel_around_popview, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tvTitle = (TextView) view.findViewById(android.R.id.text1);
        tvSnippet = (TextView) view.findViewById(android.R.id.text2);
    }

    @Override
    public OverlayItem getData() {
        return overlayItem;
    }

    @Override
    public void setData(OverlayItem data) {
        // Null is ignored, leaving the previous item and popup unchanged.
        if (data == null) {
            return;
        }
        overlayItem = data;
        tvTitle.setText(data.getTitle());
        // The snippet line collapses when empty, so such items show only the title.
        tvSnippet.setVisibility(TextUtils.isEmpty(data.getSnippet()) ? View.GONE : View.VISIBLE);
        tvSnippet.setText(data.getSnippet());
        show();
    }

    @Override
    public void show() {
        // Any exception while rendering or placing the popup is only logged; this includes show
        // being called before setData has stored an item.
        try {
            // Lifts the popup by the marker's bounds height so it sits above the icon; an item
            // with a null marker uses offset 0.
            int offset = overlayItem.getMarker() == null ? 0 : overlayItem.getMarker().getBounds().height();
            showPopup(qunar.lego.compat.BitmapHelper.getBitmapFromView(view), overlayItem.getPoint(), offset);
        } catch (Exception e) {
            DebugLog.error();
        }
    }
}
