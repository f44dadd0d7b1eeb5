/*
 * A map bubble that shows one overlay item's title and snippet beside a route icon. The
 * constructor inflates the bubble layout once. setData restyles the bubble for the item's type,
 * fills in the text and calls show at once. show renders the view to a bitmap and places it at the
 * item's point through the inherited showPopup. The item passed to setData is kept for getData and
 * for later show calls.
 */
package com.solronex.utils.map;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.solronex.R;
import com.solronex.utils.DebugLog;

import qunar.lego.compat.BitmapHelper;

//周边泡泡
@SuppressWarnings("UnusedDeclaration")
public class AroundInfoPopView extends BasePopupOverlay<OverlayItem> {
    private OverlayItem overlayItem;
    private final TextView tvTitle, tvSnippet;
    private final ImageView btnRoute;
    private final View view;

    public AroundInfoPopView(MapView mapView, PopupClickListener listener) {
        super(mapView, listener);
        // Inflated without a parent, so the root view has no layout params until the wrap-content
        // ones are set below.
        view = LayoutInflater.from(mapView.getContext()).inflate(R.layout.hotel_around_popview, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle = ((TextView) view.findViewById(android.R.id.text1));
        tvSnippet = ((TextView) view.findViewById(android.R.id.text2));
        btnRoute = (ImageView) view.findViewById(android.R.id.icon);
        view.setLayoutParams(param);
    }

    public ImageView getBtnRoute() {
        return btnRoute;
    }

    @Override
    public OverlayItem getData() {
        return overlayItem;
    }

    @Override
    public void setData(final OverlayItem data) {
        // A null item is ignored, and the previously shown item stays current.
        if (data == null)
            return;
        // These multi-line snippet settings are restored to the layout defaults for items of other types.
        if (data instanceof SideOverlayItem) {
            btnRoute.setImageResource(R.drawable.icon_arrow_right);
            tvSnippet.setMaxWidth(BitmapHelper.px(200));
            tvSnippet.setSingleLine(false);
            tvSnippet.setMaxLines(6);
        } else {
            btnRoute.setImageResource(R.drawable.map_pop_route);
            tvSnippet.setMaxWidth(Integer.MAX_VALUE);
            tvSnippet.setSingleLine(true);
        }
        this.overlayItem = data;
        int len = 12;
        // Titles longer than 12 characters are cut: a 15-character title shows its first 12
        // characters plus an ellipsis.
        tvTitle.setText(data.getTitle().length() <= len ? data.getTitle() : data.getTitle().substring(0, len) + "…");
        tvSnippet.setVisibility(TextUtils.isEmpty(data.getSnippet()) ? View.GONE : View.VISIBLE);
        tvSnippet.setText(data.getSnippet());
        show();
    }

    @Override
    public void show() {
        try {
            // The vertical offset is the marker's intrinsic height minus 7. If setData has never
            // run, the null item throws here and the error is only logged.
            showPopup(BitmapHelper.getBitmapFromView((view)), overlayItem.getPoint(), (overlayItem.getMarker().getIntrinsicHeight()) - 7);
        } catch (Exception e) {
            DebugLog.error();
        }

    }
}
