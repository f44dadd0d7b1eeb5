/*
 * Robolectric tests that open group-buy deals found by city and keyword and follow each detail
 * screen's buttons: description, branch list, map, image gallery and room type. Screen text is
 * checked through texts, and the expected strings are '|'-separated runs of the visible texts. The
 * map check finds the first ItemizedOverlay on a MapView in the map screen's view tree and reads
 * its items.
 */
package com.solronex.gb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;

import com.solronex.R;
import com.solronex.view.QGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A deal's detail: description, branches and map; a hotel deal's images and rooms. */
@RunWith(RobolectricTestRunner.class)
public class GbDealDetailTest extends GbSteps {

    @Test
    public void dealShowsDescriptionBranchesAndMap() throws Exception {
        Activity d = deal("北京", "涮肉", GroupbuyDetailActivity.class);
        assertEquals("￥168", text(d, R.id.txPrice));
        assertEquals("5.6折", text(d, R.id.txDiscount));
        assertTrue(texts(d).contains("已有4210人购买"));

        d.findViewById(R.id.item_btnDesc).performClick();
        // The description opens on its own screen, and its text carries the deal's full
        // description.
        assertTrue(texts(next(d, GroupbuyDescInfoActivity.class)).contains("手切鲜羊肉、麻酱小料、糖蒜，节假日通用。"));

        // tick runs before each further click on the same detail screen, after returning from the
        // previous one.
        tick();
        d.findViewById(R.id.item_btnHotelBranch).performClick();
        Activity branches = next(d, GroupbuyHotelBranchListActivity.class);
        ListView lv = rows(branches, R.id.listView);
        // Branches load asynchronously, so only the first branch check waits. The second reads the
        // same list once it has filled.
        await(() -> texts(lv).contains("老北京涮肉(西单店)|电话：010-65550004"));
        assertTrue(texts(lv).contains("老北京涮肉(前门店)|电话：010-65550003"));

        tick();
        d.findViewById(R.id.item_btnLocation).performClick();
        Activity map = next(d, GroupbuyDetailMapActivity.class);
        assertTrue(texts(map).startsWith("地图|"));
        ItemizedOverlay<?> pins = pins(map.getWindow().getDecorView());
        // The map shows two pins, and item 1 carries one branch's title exactly as the branch list
        // shows it.
        assertEquals(2, pins.size());
        assertEquals("老北京涮肉(西单店)", pins.getItem(1).getTitle());
    }

    /**
     * Depth-first search for the first ItemizedOverlay of any MapView under v. A MapView without
     * one still has its children searched, and null means none was found.
     */
    private static ItemizedOverlay<?> pins(View v) {
        if (v instanceof MapView) {
            for (Overlay o : ((MapView) v).getOverlays()) {
                if (o instanceof ItemizedOverlay) {
                    return (ItemizedOverlay<?>) o;
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ItemizedOverlay<?> p = pins(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void hotelDealShowsImagesAndRooms() throws Exception {
        Activity d = deal("北京", "国贸", GroupbuyHotelDetailActivity.class);
        assertTrue(texts(d).startsWith("团购详情|国贸大饭店[5星级]|共2张|"));
        QGallery gallery = (QGallery) d.findViewById(R.id.qgallery);
        // Clicks the second image (position 1), so the gallery screen's counter reads 2/2, a
        // 1-based index over the deal's two images.
        gallery.performItemClick(gallery.getAdapter().getView(1, null, gallery), 1, 1);
        assertEquals("国贸大饭店|2/2|", texts(next(d, GroupbuyImageGalleryActivity.class)));

        tick();
        d.findViewById(R.id.item_bthRoomType).performClick();
        Activity rooms = next(d, GroupbuyDetailRoomActivity.class);
        // The room screen starts with the room type, one night and its price, followed by the
        // hotel and its city.
        assertTrue(texts(rooms).startsWith("房型详情|高级大床房1晚  ￥899|国贸大饭店  北京  "));
    }
}
