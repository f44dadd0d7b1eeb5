/*
 * Robolectric tests that drive a hotel detail screen from the shared base through its child
 * screens: the facilities page and its error-report dialog, the other-information report form, the
 * map, comments, the photo galleries, and a location report made by dragging a map. Report tests
 * check both the on-screen reply and the record that the local test server stored under
 * "hotel.reports". Views without ids are found by two tree searches, containing and list.
 * movedLocationReport builds the shared starting point for both location-report tests. The
 * network-failure test stops the server and replaces the base's server field, so later checks read
 * the new server's store.
 */
package com.solronex.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.view.InputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** A hotel's details from the search: facilities, wrong-information report, around map, photos, comments. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailTest extends HotelTestBase {

    /** The shown text view whose text holds the given one. */
    private static View containing(View v, String text) {
        // Pre-order depth-first search: a matching TextView is returned before its children are
        // looked at, and views that are not shown are skipped. Returns null when nothing matches.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        // The instanceof check in the loop condition ends the loop at once for leaf views, so a
        // non-matching leaf falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = containing(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Post-order, unlike containing: children are searched before the view itself, so the deepest
     * ListView on the first matching branch wins. Callers dereference the result directly, so a
     * dialog without a list fails with a NullPointerException.
     */
    private static ListView list(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView f = list(((ViewGroup) v).getChildAt(i));
            if (f != null) {
                return f;
            }
        }
        return v instanceof ListView ? (ListView) v : null;
    }

    @Test
    public void facilitiesAndAReportOfOtherInformation() throws Exception {
        Activity detail = detail();
        View screen = detail.getWindow().getDecorView();
        // Only checks that the text appears somewhere shown in the window, not which view holds
        // it.
        assertTrue(containing(screen, "北京王府井大酒店") != null);
        assertTrue(containing(screen, "王府井大街57号") != null);
        click(detail.findViewById(R.id.il_service));
        Activity facilities = next(detail, HotelDetailDetailActivity.class);
        click(facilities.findViewById(R.id.tv_error_report));
        // The error-report choices sit in an id-less ListView inside the latest alert dialog. Item
        // 1 is the other-information choice; movedLocationReport picks item 0 instead.
        ListView items = list(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        assertEquals("酒店其他信息错误", items.getAdapter().getItem(1).toString());
        // A null view is passed; position and id are both 1.
        items.performItemClick(null, 1, 1);
        Activity report = next(facilities, HotelOtherInfoReportActivity.class);
        InputView phone = (InputView) report.findViewById(R.id.et_hotel_phone);
        // The form arrives with the hotel phone already filled in; it is then edited so the stored
        // report can prove the edited value was sent.
        assertEquals("010-65125555", phone.getInputText());
        phone.getEditText().setText("010-65126666");
        ((InputView) report.findViewById(R.id.et_phone)).getEditText().setText("123");
        // The same submit view is reused for both clicks below.
        View submit = clickable(containing(report.getWindow().getDecorView(), "确定"));
        click(submit);
        // A three-digit contact number must be rejected with an alert instead of a request; the
        // number is then corrected and submit is clicked again.
        assertEquals("手机号码格式有误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((InputView) report.findViewById(R.id.et_phone)).getEditText().setText("13800138000");
        click(submit);
        // Success is shown as a toast after the server replies, so the test polls for it.
        await(() -> "感谢您的反馈，我们会尽快核实".equals(ShadowToast.getTextOfLatestToast()));
        // get(0) relies on this test's report being the only one stored; hTel must hold the edited
        // phone, not the prefilled one.
        assertEquals("010-65126666", ((com.alibaba.fastjson.JSONObject) server.store().all("hotel.reports").get(0)).getString("hTel"));
    }

    @Test
    public void aroundMapPhotosAndComments() throws Exception {
        Activity detail = detail();
        click(detail.findViewById(R.id.il_location));
        Activity map = next(detail, HotelDetailMapActivity.class);
        assertTrue(map instanceof HotelDetailMapActivity);
        // Each next call below is given detail as the starting screen, even after the map opened.
        click(detail.findViewById(R.id.ll_comment_box));
        Activity comments = next(detail, HotelCommentActivity.class);
        // Comment content arrives asynchronously, so the test waits for it.
        await(() -> containing(comments.getWindow().getDecorView(), "点评") != null);
        android.widget.AdapterView<?> gallery = (android.widget.AdapterView<?>) detail.findViewById(R.id.qgallery);
        gallery.performItemClick(null, 0, 0);
        Activity photos = next(detail, HotelImageDetailActivity.class);
        assertTrue(photos instanceof HotelImageDetailActivity);
        await(() -> photos.findViewById(R.id.txIndicator) != null);
        // The indicator reads current/total; the first photo set has one photo.
        assertEquals("1/1", ((TextView) photos.findViewById(R.id.txIndicator)).getText().toString());
        // Clicking the second tab swaps the photo set. After the looper idles and the pager moves
        // to item 1, the indicator reads 2/2: second photo of two.
        click(((ViewGroup) photos.findViewById(R.id.tab_indicator)).getChildAt(1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.support.v4.view.ViewPager) photos.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.txIndicator)).getText().toString());

        ExpandableListView ex = (ExpandableListView) detail.findViewById(R.id.ex_list);
        // Child 1 of group 0 is built directly through the adapter with no convertView, and must
        // be the room-photo row type.
        HotelRoomsAdapter.HotelRoomImageItem roomPhotos = (HotelRoomsAdapter.HotelRoomImageItem)
                ex.getExpandableListAdapter().getChildView(0, 1, false, null, ex);
        // Three levels of first children lead to the grid, so this ties the test to the row's
        // exact layout nesting.
        android.widget.GridView grid = (android.widget.GridView) ((ViewGroup) ((ViewGroup) roomPhotos.getChildAt(0)).getChildAt(0)).getChildAt(0);
        grid.performItemClick(null, 0, 0);
        Activity roomGallery = next(detail, HotelRoomImageGalleryActivity.class);
        // The gallery opens on the first photo, and its total equals the grid's item count.
        assertEquals("1/" + grid.getAdapter().getCount(), ((TextView) roomGallery.findViewById(R.id.txIndicator)).getText().toString());
    }

    /** The location report of the first hotel's facilities page, its map moved by a drag. */
    private HotelLocationReportActivity movedLocationReport() throws Exception {
        Activity detail = detail();
        click(detail.findViewById(R.id.il_service));
        Activity facilities = next(detail, HotelDetailDetailActivity.class);
        click(facilities.findViewById(R.id.tv_error_report));
        // Item 0 is the location choice of the error-report dialog.
        list(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        HotelLocationReportActivity report = next(facilities, HotelLocationReportActivity.class);
        View map = report.findViewById(R.id.mapView);
        // A drag made of one down, two moves and one up, all sharing downTime t and spread over
        // 150 ms, ending 80 px right and 60 px down of the map's centre.
        long t = SystemClock.uptimeMillis();
        // Uses whatever size layout gave the map; with a zero size the drag starts at 0,0.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x + 40, y + 40, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, x + 80, y + 60, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, x + 80, y + 60, 0));
        // The report stays open; callers submit it, and one of them reads its selectedPoint.
        return report;
    }

    @Test
    public void aWrongLocationIsReportedByMovingTheMap() throws Exception {
        Activity report = movedLocationReport();
        click(clickable(containing(report.getWindow().getDecorView(), "确定")));
        await(() -> "感谢您的反馈，我们会尽快核实".equals(ShadowToast.getTextOfLatestToast()));
        // A successful report closes its own screen.
        assertTrue(report.isFinishing());
        // The location is stored as "lat,lng". Only the latitude is range-checked, between 39.9
        // and 39.92 exclusive.
        String[] at = ((com.alibaba.fastjson.JSONObject) server.store().all("hotel.reports").get(0)).getString("location").split(",");
        assertTrue(Double.parseDouble(at[0]) > 39.9 && Double.parseDouble(at[0]) < 39.92);
    }

    /** A submit that failed on the network, its notice dismissed, then a second submit: the picked point is sent. */
    @Test
    public void aSecondSubmitAfterAFailedReportSendsThePickedPoint() throws Exception {
        HotelLocationReportActivity report = movedLocationReport();
        // Rebuilds the string the same way as the stored one: E6 integers divided by 1e6, e.g.
        // 39914000 becomes 39.914, joined by a comma. The final assertEquals compares text, so
        // both must use the same double formatting.
        String picked = report.selectedPoint.getLatitudeE6() / 1000000d + "," + report.selectedPoint.getLongitudeE6() / 1000000d;
        // The port is kept so the restarted server listens where the app already sends its
        // requests.
        int port = server.port();
        server.stop();
        View submit = clickable(containing(report.getWindow().getDecorView(), "确定"));
        click(submit);
        // The failure notice must be the network-error string resource, shown in a dialog.
        await(() -> report.getString(R.string.net_network_error).equals(dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // Replaces the base's server field. The new store starts empty, so get(0) below is the
        // second submit's report.
        server = new Server().start(port);
        click(submit);
        await(() -> "感谢您的反馈，我们会尽快核实".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(picked, ((com.alibaba.fastjson.JSONObject) server.store().all("hotel.reports").get(0)).getString("location"));
    }
}
