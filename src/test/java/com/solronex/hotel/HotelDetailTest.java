package com.solronex.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.model.response.hotel.HotelListItem;
import com.solronex.utils.PreferenceUtils;
import com.solronex.view.InputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A hotel's details from the search: facilities, wrong-information report, around map, photos, comments. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailTest extends AppTestBase {

    private static void click(View v) {
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600);
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static ListView list(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView f = list(((ViewGroup) v).getChildAt(i));
            if (f != null) {
                return f;
            }
        }
        return v instanceof ListView ? (ListView) v : null;
    }

    private static View clickable(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private Activity started(Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Home, hotel search, the list, the first hotel's details. */
    private Activity detail() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity home = launch();
        home.findViewById(R.id.mod_hotel).performClick();
        Activity search = next(home);
        search.findViewById(R.id.btn_search_hotel).performClick();
        AlertDialog dawn = ShadowAlertDialog.getLatestAlertDialog();
        if (dawn != null && dawn.isShowing()) {
            dawn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        Activity list = next(search);
        ListView lv = (ListView) list.findViewById(android.R.id.list);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof HotelListItem) {
                lv.performItemClick(null, i, i);
                break;
            }
        }
        Activity detail = next(list);
        ExpandableListView ex = (ExpandableListView) detail.findViewById(R.id.ex_list);
        await(() -> ex.getExpandableListAdapter() != null && ex.getExpandableListAdapter().getChildrenCount(0) > 0);
        return detail;
    }

    @Test
    public void facilitiesAndAReportOfOtherInformation() throws Exception {
        Activity detail = detail();
        View screen = detail.getWindow().getDecorView();
        assertTrue(find(screen, "北京王府井大酒店") != null);
        assertTrue(find(screen, "王府井大街57号") != null);
        click(detail.findViewById(R.id.il_service));
        Activity facilities = next(detail);
        click(facilities.findViewById(R.id.tv_error_report));
        ListView items = list(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        assertEquals("酒店其他信息错误", items.getAdapter().getItem(1).toString());
        items.performItemClick(null, 1, 1);
        Activity report = next(facilities);
        InputView phone = (InputView) report.findViewById(R.id.et_hotel_phone);
        assertEquals("010-65125555", phone.getInputText());
        phone.getEditText().setText("010-65126666");
        ((InputView) report.findViewById(R.id.et_phone)).getEditText().setText("123");
        View submit = clickable(find(report.getWindow().getDecorView(), "确定"));
        click(submit);
        assertEquals("手机号码格式有误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((InputView) report.findViewById(R.id.et_phone)).getEditText().setText("13800138000");
        click(submit);
        await(() -> "感谢您的反馈，我们会尽快核实".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("010-65126666", ((com.alibaba.fastjson.JSONObject) server.store().all("hotel.reports").get(0)).getString("hTel"));
    }

    @Test
    public void aroundMapPhotosAndComments() throws Exception {
        Activity detail = detail();
        click(detail.findViewById(R.id.il_location));
        Activity map = started(detail);
        assertTrue(map instanceof HotelDetailMapActivity);
        click(detail.findViewById(R.id.ll_comment_box));
        Activity comments = next(detail);
        await(() -> find(comments.getWindow().getDecorView(), "点评") != null);
        android.widget.AdapterView<?> gallery = (android.widget.AdapterView<?>) detail.findViewById(R.id.qgallery);
        gallery.performItemClick(null, 0, 0);
        Activity photos = next(detail);
        assertTrue(photos instanceof HotelImageDetailActivity);
        await(() -> photos.findViewById(R.id.txIndicator) != null);
        assertEquals("1/1", ((TextView) photos.findViewById(R.id.txIndicator)).getText().toString());
        click(((ViewGroup) photos.findViewById(R.id.tab_indicator)).getChildAt(1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.support.v4.view.ViewPager) photos.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.txIndicator)).getText().toString());

        ExpandableListView ex = (ExpandableListView) detail.findViewById(R.id.ex_list);
        HotelRoomsAdapter$HotelRoomImageItem roomPhotos = (HotelRoomsAdapter$HotelRoomImageItem)
                ex.getExpandableListAdapter().getChildView(0, 1, false, null, ex);
        android.widget.GridView grid = (android.widget.GridView) ((ViewGroup) ((ViewGroup) roomPhotos.getChildAt(0)).getChildAt(0)).getChildAt(0);
        grid.performItemClick(null, 0, 0);
        Activity roomGallery = next(detail);
        assertEquals("1/" + grid.getAdapter().getCount(), ((TextView) roomGallery.findViewById(R.id.txIndicator)).getText().toString());
    }

    @Test
    public void aWrongLocationIsReportedByMovingTheMap() throws Exception {
        Activity detail = detail();
        click(detail.findViewById(R.id.il_service));
        Activity facilities = next(detail);
        click(facilities.findViewById(R.id.tv_error_report));
        list(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        Activity report = next(facilities);
        View map = report.findViewById(R.id.mapView);
        long t = SystemClock.uptimeMillis();
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x + 40, y + 40, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, x + 80, y + 60, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, x + 80, y + 60, 0));
        click(clickable(find(report.getWindow().getDecorView(), "确定")));
        await(() -> "感谢您的反馈，我们会尽快核实".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(report.isFinishing());
        String[] at = ((com.alibaba.fastjson.JSONObject) server.store().all("hotel.reports").get(0)).getString("location").split(",");
        assertTrue(Double.parseDouble(at[0]) > 39.9 && Double.parseDouble(at[0]) < 39.92);
    }
}
