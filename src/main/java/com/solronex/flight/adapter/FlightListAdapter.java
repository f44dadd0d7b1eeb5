/*
 * Row adapter for flight search results. Each row shows the times and airports of the first
 * available leg and its carrier, then a return or transfer note, the discount text and, when
 * isInter is set, a positive tax. The lowest price goes on the right, and rows whose isReaded is
 * set are drawn at 60% alpha.
 */
package com.solronex.flight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solronex.R;
import com.solronex.model.response.flight.Flight;
import com.solronex.model.response.flight.FlightInfo;

import java.util.ArrayList;
import java.util.List;

/** 航班列表：单程、往返、中转一行一个报价，已看过的行变灰 */
public class FlightListAdapter extends RowAdapter<Flight> {
    /**
     * Fixed at construction, and it only decides whether tax is appended.
     */
    private final boolean isInter;

    public FlightListAdapter(Context context, List<Flight> flights, boolean isInter) {
        super(context, flights);
        this.isInter = isInter;
    }

    public void clearData() {
        items = new ArrayList<Flight>();
        notifyDataSetChanged();
    }

    /**
     * Picks the first leg in a fixed order: binfo, go, binfo1, the first of finfo, then the first
     * of ginfos. Returns null when none is set.
     */
    private static FlightInfo firstLeg(Flight f) {
        if (f.binfo != null) {
            return f.binfo;
        }
        if (f.go != null) {
            return f.go;
        }
        if (f.binfo1 != null) {
            return f.binfo1;
        }
        if (f.finfo != null && !f.finfo.isEmpty()) {
            return f.finfo.get(0);
        }
        if (f.ginfos != null && !f.ginfos.isEmpty()) {
            return f.ginfos.get(0);
        }
        return null;
    }

    @Override
    protected void bind(View row, int position, Flight item) {
        FlightInfo leg = firstLeg(item);
        String title = "";
        String subtitle = "";
        // With no leg, the title and carrier stay empty, but the later notes are still appended.
        if (leg != null) {
            title = nz(leg.depTime) + " - " + nz(leg.arrTime) + "  " + nz(leg.depAirport) + nz(leg.depTerminal)
                    + " → " + nz(leg.arrAirport) + nz(leg.arrTerminal);
            subtitle = nz(leg.shortName) + nz(leg.airCode);
        }
        // A return leg takes priority over a transfer leg, so a row shows only one of them.
        if (item.back != null) {
            subtitle += "  返程 " + nz(item.back.depTime) + " " + nz(item.back.shortName) + nz(item.back.airCode);
        } else if (item.binfo2 != null) {
            subtitle += "  经" + nz(item.transCity) + "中转 " + nz(item.binfo2.shortName) + nz(item.binfo2.airCode);
        }
        if (!TextUtils.isEmpty(item.discountStr)) {
            subtitle += "  " + item.discountStr;
        }
        // For example, a tax of 120 with isInter set appends the tax label with ¥120, while a tax
        // of 0 adds nothing.
        if (isInter && item.tax > 0) {
            subtitle += "  税费¥" + item.tax;
        }
        setText(row, R.id.tv_title, title);
        setText(row, R.id.tv_subtitle, subtitle);
        setText(row, R.id.tv_right, TextUtils.isEmpty(item.minPrice) ? "" : "¥" + item.minPrice);
        row.setAlpha(item.isReaded ? 0.6f : 1f);
    }
}
