/*
 * Drives the hotel booking flow end to end under Robolectric. Each test starts from a hotel's
 * detail screen or a link, moves through the order form, the confirm screen and the cashier or
 * guarantee screen, and ends on the result screen. Other tests continue into the order list, the
 * phone lookup, the order detail, comments and cashback. Screens are reached by clicking real
 * views and waiting with next. A result from a screen opened for result is handed back by hand
 * through receiveResult. Saved orders, SMS codes and comments are read back from the fake server's
 * store, usually taking the first stored order as the one the test booked.
 */
package com.solronex.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.MainActivity;
import com.solronex.model.response.OTAInfo;
import com.solronex.model.response.hotel.HotelOrderDetailResult;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.pay.TTSVouchActivity;
import com.solronex.uc.UCContactListActivity;
import com.solronex.view.pay.HotelOrderDetailView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Open a hotel from the search, pick a room, fill guest and contact, confirm; then the orders. */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest extends HotelTestBase {

    /**
     * Reads the current text of the view with this id. It throws ClassCastException if that view
     * is not a TextView, and NullPointerException if the id is not on the screen.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first and matches substrings. Only a TextView passing isShown counts, so text
     * inside a hidden ancestor is never matched. Buttons are TextViews, so button labels match
     * too.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and falls
        // through to false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void openFirstOrder(ListView orders) {
        // Header views take the first adapter positions, so the first real order sits at the
        // header count. With one header, position 1 is clicked, and its id is passed as that same
        // position.
        int first = orders.getHeaderViewsCount();
        orders.performItemClick(null, first, first);
    }

    /** Home, the orders tab, hotel orders. */
    private Activity hotelOrders() throws Exception {
        Activity home = launch();
        home.findViewById(R.id.mod_order).performClick();
        // Runs the main looper's pending tasks so the orders tab has built its content before the
        // hotel-orders entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.il_hotel_orders).performClick();
        return next(home, HotelOrderListActivity.class);
    }

    private static String tip() {
        // Throws NullPointerException if no dialog was ever shown. Dismissing it means the next
        // validation dialog is the one read by the following call.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(d).getMessage().toString();
        d.dismiss();
        return message;
    }

    /** Clicks the first quote of the first room and waits for the order form. */
    private Activity orderForm(Activity detail) throws Exception {
        return orderForm(detail, 0);
    }

    /** Clicks the first quote of the given room and waits for the order form. */
    private Activity orderForm(Activity detail, int room) throws Exception {
        return orderForm(detail, room, 0);
    }

    /** Clicks the given quote of the given room and waits for the order form. */
    private Activity orderForm(Activity detail, int room, int quote) throws Exception {
        // Only rows of type HotelDetailQuoteListItemView count as quotes, and other child rows of
        // the room group are skipped. The quote counter drops once per quote row until it reaches
        // zero. For example, quote 2 clicks the third quote row. If the room has fewer quotes,
        // nothing is clicked and next gets no order form.
        ExpandableListView ex = (ExpandableListView) detail.findViewById(R.id.ex_list);
        ExpandableListAdapter a = ex.getExpandableListAdapter();
        for (int i = 0; i < a.getChildrenCount(room); i++) {
            // A null convertView makes the adapter build a fresh row, whose right part carries the
            // click listener the adapter binds.
            View row = a.getChildView(room, i, false, null, ex);
            if (row instanceof HotelDetailQuoteListItemView && quote-- == 0) {
                ((HotelDetailQuoteListItemView) row).getRightLayout().performClick();
                break;
            }
        }
        return next(detail, HotelOrderFillActivity.class);
    }

    private Activity fill(Activity form, String guest, String contact, String phone) {
        ((TextView) form.findViewById(R.id.et_customer_normal)).setText(guest);
        ((TextView) form.findViewById(R.id.et_contact_name)).setText(contact);
        ((TextView) form.findViewById(R.id.et_contact_phone)).setText(phone);
        // Returns the same form without waiting, so callers chain into next for the confirm screen
        // or into tip for a validation dialog.
        click(form.findViewById(R.id.next));
        return form;
    }

    /** Books the first room through the confirm screen and returns the result screen. */
    private Activity book() throws Exception {
        Activity form = fill(orderForm(detail()), "张三丰", "李四", "13800138000");
        Activity confirm = next(form, HotelOrderConfirmActivity.class);
        // The first quote of the first room is paid at the hotel. Quote index 2 of that room is
        // the prepaid one used by the cashier tests.
        assertTrue(shows(confirm.getWindow().getDecorView(), "支付方式：到店付款"));
        click(confirm.findViewById(R.id.next));
        return next(confirm, HotelOrderSOPResultActivity.class);
    }

    @Test
    public void pickARoomAndBookItPayingAtTheHotel() throws Exception {
        Activity result = book();
        View screen = result.getWindow().getDecorView();
        assertTrue(shows(screen, "提交成功"));
        assertTrue(shows(screen, "北京王府井大酒店"));
        assertTrue(shows(screen, "订单确认后将发送短信至13800138000"));
        // Exactly one stored order shows that confirming posted a single order.
        assertEquals(1, server.store().all("hotel.orders").size());
    }

    @Test
    public void theResultsHotelListButtonGoesBackToTheList() throws Exception {
        Activity result = book();
        click(clickable(find(result.getWindow().getDecorView(), "酒店列表")));
        // The result screen's button starts the hotel list, which is read from the next started
        // activity.
        assertEquals(HotelListActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRoomPaidInAdvanceGoesToTheCashierAndShowsThePaidResult() throws Exception {
        // Quote 2 of room 0 is the prepaid quote, and the line below checks the online-prepay
        // label.
        Activity confirm = next(fill(orderForm(detail(), 0, 2), "张三丰", "李四", "13800138000"), HotelOrderConfirmActivity.class);
        assertTrue(shows(confirm.getWindow().getDecorView(), "支付方式：在线预付"));
        click(confirm.findViewById(R.id.next));
        Activity pay = next(confirm, TTSPaymentActivity.class);
        assertTrue(pay instanceof com.solronex.pay.TTSPaymentActivity);
        // The cashier is paid against the number of the first stored order, which is the one just
        // placed.
        String order = server.store().<com.alibaba.fastjson.JSONObject>all("hotel.orders").get(0).getString("orderNo");
        payByNewCard(pay, "张三丰", "13800138000", order);
        // Robolectric does not route the cashier's result back by itself, so its result code and
        // intent are delivered to the confirm screen here. Only then does the paid result screen
        // open.
        shadowOf(confirm).receiveResult(request(pay), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        View result = next(confirm, HotelOrderSOPResultActivity.class).getWindow().getDecorView();
        assertTrue(shows(result, "支付成功"));
        assertTrue(shows(result, "北京王府井大酒店"));
    }

    @Test
    public void aPrepaidOrderLeftUnpaidIsPaidLaterFromItsDetail() throws Exception {
        Activity confirm = next(fill(orderForm(detail(), 0, 2), "张三丰", "李四", "13800138000"), HotelOrderConfirmActivity.class);
        click(confirm.findViewById(R.id.next));
        Activity cashier = next(confirm, TTSPaymentActivity.class);
        // Leaving the cashier asks for confirmation. Its positive button closes the cashier, and
        // the wait makes sure it has finished, so the order stays unpaid.
        cashier.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(cashier::isFinishing);
        Activity orders = hotelOrders();
        ListView local = (ListView) orders.findViewById(android.R.id.list);
        // Waits for at least one row beyond the headers, because the list loads after the screen
        // opens.
        await(() -> local.getAdapter() != null && local.getAdapter().getCount() > local.getHeaderViewsCount());
        openFirstOrder(local);
        Activity detail = next(orders, HotelOrderDetailActivity.class);
        assertTrue(shows(detail.getWindow().getDecorView(), "待支付"));
        click(clickable(find(detail.getWindow().getDecorView(), "去支付")));
        Activity pay = next(detail, TTSPaymentActivity.class);
        String order = server.store().<com.alibaba.fastjson.JSONObject>all("hotel.orders").get(0).getString("orderNo");
        payByNewCard(pay, "张三丰", "13800138000", order);
        // Hands the cashier's result to the order detail that opened it, as the confirm screen got
        // it above.
        shadowOf(detail).receiveResult(request(pay), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        Activity result = next(detail, HotelOrderSOPResultActivity.class);
        assertTrue(shows(result.getWindow().getDecorView(), "支付成功"));
        // The paid result screen's order-detail button reopens the detail, which now shows paid
        // and waiting for the hotel.
        click(clickable(find(result.getWindow().getDecorView(), "订单详情")));
        assertTrue(shows(next(result, HotelOrderDetailActivity.class).getWindow().getDecorView(), "已支付，等待酒店确认"));
    }

    /** The cashier's summary of an order detail that comes without its hotel part: the order's rows are shown. */
    @Test
    public void theCashierSummaryOfAnOrderWithoutHotelInfoShowsTheOrder() {
        // The data has an order part and an empty OTAInfo but no hotel part. setData must still
        // render, and the order number must appear among the view's texts.
        HotelOrderDetailResult.HotelOrderDetailData data = new HotelOrderDetailResult.HotelOrderDetailData();
        data.orderInfo = new HotelOrderDetailResult.HotelOrderInfo();
        data.orderInfo.orderStatus = "待支付";
        data.orderInfo.orderNo = "H1001";
        data.orderInfo.bookNum = 1;
        data.otaInfo = new OTAInfo();
        HotelOrderDetailView summary = new HotelOrderDetailView(RuntimeEnvironment.getApplication());
        summary.setData(data);
        assertTrue(allTexts(summary).contains("H1001"));
    }

    @Test
    public void theOrderFormRefusesAMissingGuestAndABadPhone() throws Exception {
        Activity form = orderForm(detail());
        assertTrue(shows(form.getWindow().getDecorView(), "北京王府井大酒店"));
        // Each fill presses next, and the checks run in this order: guest empty, guest one Chinese
        // character (fewer than the two required), contact empty, then a 7-digit phone against the
        // 11 required. tip dismisses each dialog before the next attempt.
        fill(form, "", "李四", "13800138000");
        assertEquals("入住人1姓名不能为空", tip());
        fill(form, "张", "李四", "13800138000");
        assertEquals("入住人1姓名过短，请至少输入2个中文或3个英文", tip());
        fill(form, "张三丰", "", "13800138000");
        assertEquals("联系人姓名不能为空", tip());
        fill(form, "张三丰", "李四", "1380013");
        assertEquals("手机号码不足11位", tip());
        // None of the four failed attempts may have started the confirm screen.
        assertEquals(null, shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void theBookedOrderIsListedAndOpens() throws Exception {
        book();
        Activity orders = hotelOrders();
        ListView local = (ListView) orders.findViewById(android.R.id.list);
        // Here any row is enough, headers included. The item check below then looks past the
        // headers.
        await(() -> local.getAdapter() != null && local.getAdapter().getCount() > 0);
        assertTrue(shows(orders.getWindow().getDecorView(), "北京王府井大酒店"));
        // The first data row must be a locally stored order item.
        assertTrue(local.getAdapter().getItem(local.getHeaderViewsCount()) instanceof com.solronex.model.response.hotel.HotelLocalOrdersItem);
        openFirstOrder(local);
        Activity detail = next(orders, HotelOrderDetailActivity.class);
        // The order number the server gave contains this prefix.
        assertTrue(text(detail, R.id.tv_order_num).contains("H1"));
        assertTrue(shows(detail.getWindow().getDecorView(), "已提交，等待酒店确认"));
    }

    @Test
    public void aGuestLinkingTheBookedOrderIsAskedToLogIn() throws Exception {
        // With no one logged in, the booked order is not bound to an account. Accepting that
        // prompt leads to the login-required dialog, and accepting that opens the fast-login
        // screen.
        Activity detail = bookedOrderDetail();
        await(() -> dialogMessage().startsWith("该订单尚未绑定账号"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Compares against the app's own string resource instead of a literal.
        await(() -> detail.getString(R.string.login_required).equals(dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(next(detail, com.solronex.uc.UCFastLoginActivity.class) instanceof com.solronex.uc.UCFastLoginActivity);
    }

    @Test
    public void aCancelledOrderIsRedrawnWithOneGuestCard() throws Exception {
        book();
        Activity orders = hotelOrders();
        ListView local = (ListView) orders.findViewById(android.R.id.list);
        await(() -> local.getAdapter() != null && local.getAdapter().getCount() > 0);
        openFirstOrder(local);
        Activity detail = next(orders, HotelOrderDetailActivity.class);
        ViewGroup guests = (ViewGroup) detail.findViewById(R.id.ll_guest_infos);
        // Holds the same container across the cancellation. The count must still be one
        // afterwards, so redrawing the cancelled order does not add a second guest card.
        assertEquals(1, guests.getChildCount());
        click(clickable(find(detail.getWindow().getDecorView(), "取消订单")));
        // The first positive button confirms the cancellation, and the second dismisses the
        // cancelled notice before the screen redraws.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "订单已取消".equals(dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shows(detail.getWindow().getDecorView(), "已取消"));
        assertEquals(1, guests.getChildCount());
    }

    @Test
    public void ordersFoundByPhoneOpenAndCancel() throws Exception {
        book();
        Activity orders = hotelOrders();
        // Switches the order screen to lookup by phone. The button1 there requests an SMS code for
        // the typed number.
        click(clickable(find(orders.getWindow().getDecorView(), "订单查询")));
        ((TextView) orders.findViewById(R.id.et_phone)).setText("13800138000");
        click(orders.findViewById(android.R.id.button1));
        await(() -> "验证码已发送至13800138000".equals(ShadowToast.getTextOfLatestToast()));
        // The code is taken from what the fake server stored for this phone, so only a correct
        // code reaches the phone order list.
        String sms = server.store().get("hotel.codes", "13800138000");
        ((TextView) orders.findViewById(R.id.et_verify_code)).setText(sms);
        click(orders.findViewById(R.id.btn_next_step));
        Activity byPhone = next(orders, HotelPhoneOrderListActivity.class);
        ListView list = (ListView) byPhone.findViewById(android.R.id.list);
        assertTrue(shows(byPhone.getWindow().getDecorView(), "北京王府井大酒店"));
        openFirstOrder(list);
        Activity detail = next(byPhone, HotelOrderDetailActivity.class);
        click(clickable(find(detail.getWindow().getDecorView(), "取消订单")));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling from an order found by phone asks for confirmation first, and the cancelled
        // notice follows the positive button.
        assertEquals("确定要取消该订单吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "订单已取消".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /** The phone's gallery holds one photo. */
    private static java.io.File galleryPhoto() throws Exception {
        // Writes a real 8 by 8 JPEG to the cache so the file path handed out below exists and
        // decodes.
        java.io.File photo = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "stay.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The one row pairs the file path in the DATA column with _ID 1, which is all the chooser
        // reads here.
        final android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[] {
                android.provider.MediaStore.Images.ImageColumns.DATA, android.provider.MediaStore.Images.ImageColumns._ID });
        rows.addRow(new Object[] { photo.getPath(), 1 });
        // Registers a provider under the MediaStore authority. Every query, whatever its uri,
        // projection or selection, returns that same single cursor object, so the gallery seems to
        // hold exactly one photo. Writes do nothing and report zero rows.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY,
                new android.content.ContentProvider() {
                    public boolean onCreate() { return true; }
                    public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return rows; }
                    public String getType(android.net.Uri u) { return null; }
                    public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
                    public int delete(android.net.Uri u, String s, String[] a) { return 0; }
                    public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
                });
        return photo;
    }

    @Test
    public void commentOnTheStayWithAPhoto() throws Exception {
        java.io.File photo = galleryPhoto();
        Activity edit = commentScreen();
        // Tapping the first photo slot opens a source dialog. Item 1 leads to the multi-photo
        // chooser, while item 0 starts the camera, as the next test shows.
        click(edit.findViewById(R.id.line1).findViewById(R.id.image));
        ListView source = firstList(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        source.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Activity chooser = next(edit, MultiPhotoChooserActivity.class);
        android.widget.GridView grid = (android.widget.GridView) chooser.findViewById(R.id.gridview);
        // One grid cell matches the one row the fake provider returns.
        assertEquals(1, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).performClick();
        // After picking the only photo, the counter reads one out of a maximum of nine.
        assertEquals("1/9", text(chooser, R.id.textView));
        click(chooser.findViewById(R.id.btn_sure));
        // Hands the chooser's selection back to the comment screen, which Robolectric does not do
        // by itself.
        shadowOf(edit).receiveResult(request(chooser), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        View stars = edit.findViewById(R.id.remark);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP at the last pixel of the rating view's width sets the highest score
        // without a preceding ACTION_DOWN.
        stars.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, stars.getWidth() - 1, 1, 0));
        ((TextView) edit.findViewById(R.id.et_comment)).setText("位置很好，服务周到");
        click(clickable(find(edit.getWindow().getDecorView(), "发布")));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "点评发布成功，感谢您的分享".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Comments are stored under a key ending in the hotelSeq of the first stored order. The
        // saved comment must carry the one chosen image.
        java.util.List<Object> comments = server.store().all("hotel.comments." + server.store().<com.alibaba.fastjson.JSONObject>all("hotel.orders").get(0).getString("hotelSeq"));
        assertEquals(1, ((com.alibaba.fastjson.JSONObject) comments.get(0)).getJSONArray("imgs").size());
    }

    @Test
    public void aPhotoTakenWhileTheCommentScreenWasRecreatedFillsTheSlot() throws Exception {
        Activity edit = commentScreen();
        click(edit.findViewById(R.id.line1).findViewById(R.id.image));
        // Item 0 of the source dialog starts the camera, and its intent carries the output uri the
        // photo must be written to.
        firstList(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent camera = shadowOf(edit).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // the phone recreates the screen while the camera is in front; the camera then saves its photo
        android.os.Bundle state = new android.os.Bundle();
        // Saves the screen's state and builds a new instance from it with the same intent, as the
        // platform does when it recreates an activity behind the camera.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(edit, state);
        Activity again = org.robolectric.Robolectric.buildActivity(HotelEditCommentActivity.class, new android.content.Intent(request(edit))).setup(state).get();
        await(() -> shown(again.findViewById(R.id.line1)));
        // The photo is written to the camera's output path only after recreation, as a camera app
        // saves it when it returns.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(((android.net.Uri) camera.getParcelableExtra("output")).getPath())) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The result intent is empty, so the new instance can fill the slot only from what it kept
        // across recreation. The delete button appearing in the first slot shows the photo landed
        // there.
        shadowOf(again).callOnActivityResult(com.solronex.utils.MainConstants.RequestCode.OPEN_CAMERA.getCode(), Activity.RESULT_OK, new android.content.Intent());
        assertTrue(shown(again.findViewById(R.id.line1).findViewById(R.id.del)));
    }

    /** A booked stay's order detail, opened from the hotel order list. */
    private Activity bookedOrderDetail() throws Exception {
        // Needs book first, so the list has at least the one order placed by this test. The wait
        // ignores header rows.
        book();
        Activity orders = hotelOrders();
        ListView local = (ListView) orders.findViewById(android.R.id.list);
        await(() -> local.getAdapter() != null && local.getAdapter().getCount() > local.getHeaderViewsCount());
        openFirstOrder(local);
        return next(orders, HotelOrderDetailActivity.class);
    }

    /** A booked stay's order detail, then its comment screen with the hotel's name in. */
    private Activity commentScreen() throws Exception {
        Activity order = bookedOrderDetail();
        // The comment button on the order detail opens the edit screen. Its title is filled
        // asynchronously, hence the wait for the hotel's name.
        click(order.findViewById(R.id.btn_comment_edit));
        Activity edit = next(order, HotelEditCommentActivity.class);
        await(() -> "北京王府井大酒店".equals(text(edit, R.id.tx_title)));
        return edit;
    }

    private static ListView firstList(View v) {
        // Checks children before the view itself, so the deepest first ListView wins, and null
        // means none was found. It is used to reach the choice list inside a dialog's window.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView f = firstList(((ViewGroup) v).getChildAt(i));
            if (f != null) {
                return f;
            }
        }
        return v instanceof ListView ? (ListView) v : null;
    }

    /** Opens the program from a link, as a message or a web page does. */
    private Activity link(String uri) throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // An explicit intent to MainActivity with the link as data. The app's routing must then
        // open the target screen, which callers take with next.
        android.content.Intent intent = new android.content.Intent(app, com.solronex.MainActivity.class);
        intent.setData(android.net.Uri.parse(uri));
        return open(intent);
    }

    @Test
    public void linksOpenAHotelAndTheCashbackAccountCheck() throws Exception {
        Activity home = link("qunaraphonelife://hotel/hotelDetail?ids=beijing_city_101&cityUrl=beijing_city");
        Activity detail = next(home, HotelDetailActivity.class);
        // The hotel named by the link loads asynchronously, so the title is awaited and only its
        // start is compared.
        await(() -> text(detail, R.id.tx_title).startsWith("北京王府井大酒店"));

        book();
        String order = server.store().<com.alibaba.fastjson.JSONObject>all("hotel.orders").get(0).getString("orderNo");
        // The order info is a JSON of contact phone and order number, passed through Goblin.euch
        // and then URI-encoded, because it travels as one query parameter.
        String info = qunar.lego.utils.Goblin.euch("{\"contactPhone\":\"13800138000\",\"orderNo\":\"" + order + "\"}");
        Activity verify = next(link("qunaraphonelife://hotel/cashbackAccountVerify?orderInfo=" + android.net.Uri.encode(info)), HotelCashbackAccountVerifyActivity.class);
        click(verify.findViewById(android.R.id.button1));
        await(() -> "验证码已发送至13800138000".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) verify.findViewById(R.id.et_verify_code)).setText("0000");
        click(verify.findViewById(R.id.btn_next_step));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "验证码错误".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        String sms = server.store().get("hotel.codes", "13800138000");
        ((TextView) verify.findViewById(R.id.et_verify_code)).setText(sms);
        click(verify.findViewById(R.id.btn_next_step));
        Activity opened = next(verify, HotelOrderDetailActivity.class);
        assertTrue(text(opened, R.id.tv_order_num).contains(order));
    }

    private static java.util.List<TextView> guests(View v, java.util.List<TextView> found) {
        // Collects every view with the guest-name id in depth-first order, one per guest row, into
        // the given list, and returns that list.
        if (v.getId() == R.id.et_customer_normal) {
            found.add((TextView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            guests(((ViewGroup) v).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void twoRoomsAskForASecondGuestAndCostTwice() throws Exception {
        Activity form = orderForm(detail());
        // Strips every non-digit from the shown price, so "￥358" gives 358. This only works while
        // the price shows no decimals.
        int one = Integer.parseInt(text(form, R.id.tv_pay_price).replaceAll("\\D", ""));
        click(form.findViewById(R.id.ll_room_num));
        ListView counts = firstList(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        // Item 1 of the room-count dialog chooses two rooms. Idling lets the form redraw with a
        // second guest row.
        counts.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(form, R.id.tv_room_num).replaceAll("\\D", ""));
        java.util.List<TextView> rows = guests(form.getWindow().getDecorView(), new java.util.ArrayList<TextView>());
        assertEquals(2, rows.size());
        fill(form, "张三丰", "李四", "13800138000");
        // fill sets only the first guest field, so the second row is still empty and is named in
        // the error.
        assertEquals("入住人2姓名不能为空", tip());
        rows.get(1).setText("王五六");
        click(form.findViewById(R.id.next));
        Activity confirm = next(form, HotelOrderConfirmActivity.class);
        // The confirm screen must show twice the one-room price. A one-room price of 358, for
        // example, must show as "￥716".
        assertTrue(shows(confirm.getWindow().getDecorView(), "￥" + 2 * one));
    }


    private static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog exists or the latest one is closed, so awaiting a message
        // cannot match a dismissed dialog. A null message becomes "null" through String.valueOf.
        return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
    }

    @Test
    public void aRedEnvelopeAndAPostedInvoiceGoWithTheOrder() throws Exception {
        // The logged-in user has red envelopes, and the form shows that two can be used.
        logIn("zhangsan", "abc123");
        Activity form = orderForm(detail());
        assertTrue(shows(form.getWindow().getDecorView(), "使用红包2个"));
        // Only the currency sign is removed, so parseInt throws if the price holds any other
        // non-digit.
        int room = Integer.parseInt(text(form, R.id.tv_pay_price).replace("￥", ""));
        long t = SystemClock.uptimeMillis();
        // An ACTION_UP inside the invoice toggle switches the invoice on and reveals its title,
        // content and address rows.
        form.findViewById(R.id.need_invoice).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        ((TextView) form.findViewById(R.id.et_invoice_title)).setText("北京途悦科技有限公司");
        click(form.findViewById(R.id.il_invoice_content));
        // Item 1 of the invoice-content dialog chooses room charges, as the detail checks below
        // expect.
        firstList(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        click(form.findViewById(R.id.il_invoice_post_address));
        Activity contacts = next(form, UCContactListActivity.class);
        ListView saved = (ListView) contacts.findViewById(android.R.id.list);
        await(() -> saved.getAdapter() != null && saved.getAdapter().getCount() > 0);
        saved.performItemClick(null, 0, 0);
        // Picking a saved address posts the invoice, which adds a 10 delivery fee to the price.
        // With a room price of 300 the form shows "￥310".
        shadowOf(form).receiveResult(request(contacts), shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        assertEquals("￥" + (room + 10), text(form, R.id.tv_pay_price));
        Activity confirm = next(fill(form, "张三丰", "李四", "13800138000"), HotelOrderConfirmActivity.class);
        assertTrue(shows(confirm.getWindow().getDecorView(), "￥" + (room + 10)));
        click(confirm.findViewById(R.id.next));
        Activity result = next(confirm, HotelOrderSOPResultActivity.class);
        // The red envelope takes 30 off only on the result screen. With a room price of 300 it
        // shows "￥280".
        assertTrue(shows(result.getWindow().getDecorView(), "￥" + (room + 10 - 30)));
        click(clickable(find(result.getWindow().getDecorView(), "订单详情")));
        // The result screen's order-detail button goes through MainActivity before the order
        // detail opens, so next is chained twice.
        View order = next(next(result, MainActivity.class), HotelOrderDetailActivity.class).getWindow().getDecorView();
        assertTrue(shows(order, "已使用红包，立减￥30"));
        assertTrue(shows(order, "发票内容:代订房费"));
        assertTrue(shows(order, "发票抬头:北京途悦科技有限公司"));
        assertTrue(shows(order, "配送费:￥10"));
        assertTrue(shows(order, "收件地址:北京/北京市/海淀区 中关村大街1号"));
    }

    @Test
    public void aSuiteIsGuaranteedByCreditCardAndBookedOnceTheBankConfirms() throws Exception {
        // Room index 2 is a suite that needs a credit-card guarantee. Its amount must be whole
        // digits and is reused on the result screen.
        Activity confirm = next(fill(orderForm(detail(), 2), "张三丰", "李四", "13800138000"), HotelOrderConfirmActivity.class);
        String money = text(confirm, R.id.tv_guarantee).replace("担保金额：￥", "");
        assertTrue(money.matches("\\d+"));
        assertEquals("担保", text(confirm, R.id.next));
        click(confirm.findViewById(R.id.next));
        Activity vouch = next(confirm, TTSVouchActivity.class);
        click(vouch.findViewById(R.id.ll_bank));
        shadowOf(Looper.getMainLooper()).idle();
        ListView banks = (ListView) vouch.findViewById(R.id.listview1);
        // Item 1 of the bank list picks the bank the next assertion names.
        banks.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("工商银行", text(vouch, R.id.tv_bank));
        ((TextView) vouch.findViewById(R.id.et_card_num)).setText("4270180000000005");
        click(vouch.findViewById(R.id.ll_card_valid));
        // The validity dialog's positive button accepts the date it already shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) vouch.findViewById(R.id.et_card_cvv2)).setText("123");
        ((TextView) vouch.findViewById(R.id.et_card_holder_name)).setText("张三丰");
        ((TextView) vouch.findViewById(R.id.et_cert_num)).setText("11010519491231002X");
        click(vouch.findViewById(R.id.btn_pay));
        // The fake server has not confirmed the card yet, so the first attempt must stop with an
        // alert that the order was not submitted.
        await(() -> "担保未完成，银行尚未确认预授权，订单未提交".equals(alert()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Marks the card confirmed on the fake server. The second attempt then changes the ID type
        // to item 1 with a matching number and passes.
        server.setPaid("4270180000000005");
        click(vouch.findViewById(R.id.ll_cert_type));
        firstList(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        ((TextView) vouch.findViewById(R.id.et_cert_num)).setText("E12345678");
        click(vouch.findViewById(R.id.btn_pay));
        View result = next(vouch, HotelOrderSOPResultActivity.class).getWindow().getDecorView();
        assertTrue(shows(result, "已担保，等待酒店确认"));
        // The result screen shows the guaranteed status and the same amount read on the confirm
        // screen.
        assertTrue(shows(result, "担保金额:￥" + money));
    }

    @Test
    public void applyForPriorityCashbackFromTheOrderTheSmsLinkOpens() throws Exception {
        logIn("zhangsan", "abc123");
        book();
        String order = server.store().<com.alibaba.fastjson.JSONObject>all("hotel.orders").get(0).getString("orderNo");
        // Builds the same encoded order link as the link test, but for a logged-in user.
        String info = qunar.lego.utils.Goblin.euch("{\"contactPhone\":\"13800138000\",\"orderNo\":\"" + order + "\"}");
        Activity verify = next(link("qunaraphonelife://hotel/cashbackAccountVerify?orderInfo=" + android.net.Uri.encode(info)), HotelCashbackAccountVerifyActivity.class);
        click(verify.findViewById(android.R.id.button1));
        // Waits until the server has stored a code for the phone before typing it in.
        await(() -> server.store().get("hotel.codes", "13800138000") != null);
        ((TextView) verify.findViewById(R.id.et_verify_code)).setText(server.store().<String>get("hotel.codes", "13800138000"));
        click(verify.findViewById(R.id.btn_next_step));
        Activity detail = next(verify, HotelOrderDetailActivity.class);
        // An order opened this way offers priority cashback on button3.
        assertEquals("申请优先返现", text(detail, android.R.id.button3));
        click(detail.findViewById(android.R.id.button3));
        Activity apply = next(detail, HotelApplyCashbackActivity.class);
        assertEquals("填写入住人姓名和房间号，审核通过后返现将优先存入您的账户", text(apply, R.id.tvTip));
        ((TextView) apply.findViewById(R.id.etName)).setText("王五六");
        // A name that does not match the order's guest must be refused with an alert.
        click(apply.findViewById(R.id.btnSure));
        await(() -> "入住人姓名与订单不符".equals(alert()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((TextView) apply.findViewById(R.id.etName)).setText("张三丰");
        ((TextView) apply.findViewById(R.id.etRoom)).setText("1208");
        click(apply.findViewById(R.id.btnSure));
        await(() -> "优先返现申请已提交，审核通过后返至您的账户".equals(alert()));
        // Accepting the success alert closes the apply screen once the looper has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(apply.isFinishing());
    }

    @Test
    public void aSavedGuestPickedFromTheListFillsTheGuestRow() throws Exception {
        logIn("zhangsan", "abc123");
        Activity form = orderForm(detail());
        TextView guest = (TextView) form.findViewById(R.id.et_customer_normal);
        // Clears the prefilled guest name, so the value checked at the end can only come from the
        // picked guest.
        guest.setText("");
        click(form.findViewById(R.id.select_customer));
        Activity list = next(form, HotelCustomerListActivity.class);
        ListView saved = (ListView) list.findViewById(android.R.id.list);
        assertTrue(shows(saved, "张三"));
        // The counter reads 1 before the saved guest is clicked and 0 after.
        assertEquals("1", text(list, R.id.tv_customer_num));
        saved.performItemClick(null, 0, 0);
        assertEquals("0", text(list, R.id.tv_customer_num));
        click(list.findViewById(R.id.btn_finish));
        // Hands the picked guest back to the order form, which then writes the name into the first
        // guest row.
        shadowOf(form).receiveResult(request(list), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("张三", guest.getText().toString());
    }

    @Test
    public void aRoomTakingChildrenIsSetUpOnThePickerPage() throws Exception {
        Activity form = orderForm(detail(), 1);
        // This room's quote starts with one room, two adults and no children.
        assertEquals("房间1 成人2 儿童0", text(form, R.id.tv_room_num));
        // For this room the room-count row opens a separate picker screen instead of the dialog
        // used in the two-room test.
        click(form.findViewById(R.id.ll_room_num));
        Activity pick = next(form, HotelRoomsPickActivity.class);
        click(pick.findViewById(R.id.item_room_num));
        // Item 1 of the room-count dialog gives two rooms. The view with id 101 then opens a
        // second choice dialog, and its item 1 adds one child, so a child age row appears.
        firstList(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        click(pick.findViewById(101));
        firstList(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        assertTrue(shows(pick.getWindow().getDecorView(), "儿童1年龄"));
        click(pick.findViewById(R.id.button1));
        await(pick::isFinishing);
        // Hands the picker's result back to the form. The form must then show two rooms, four
        // adults and one child, with a guest row for each room.
        shadowOf(form).receiveResult(request(pick), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("房间2 成人4 儿童1", text(form, R.id.tv_room_num));
        assertEquals(2, guests(form.getWindow().getDecorView(), new java.util.ArrayList<TextView>()).size());
    }
}
