/*
 * Drives the travel diary through Robolectric against the test server. Each test opens the diary
 * from home with lvtu(), then reaches one of these: subscriptions, daily pictures, the photo
 * experience screen, the globe, message settings, camera uploads or the city selector. Shared
 * helpers find title items and web views by walking the view tree, move the clocks forward, and
 * answer the login prompt by running the login screen and forwarding its result with
 * receiveResult. Entries put in the server's store and server.passTime steer what the server
 * answers. Several tests stop the server to check the failure paths.
 */
package com.solronex.lvtu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.lvtu.sdk.activity.CameraActivity;
import com.solronex.uc.UCFastLoginActivity;
import com.solronex.utils.PreferenceUtils;
import com.solronex.view.InputView;
import com.solronex.view.OnOffButton;
import com.solronex.view.TitleBarItem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Data;

/** The travel diary (lvtu) from the home screen's entry, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LvtuTest extends AppTestBase {

    /** The device's media store: one photo taken in Beijing with its position. */
    public static class Photos extends ContentProvider {
        /**
         * Reports the provider as loaded; it keeps no state to set up.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query answers this same single row whatever the uri, projection, selection or
            // order; a caller asking for any other column finds it missing (index -1).
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.LONGITUDE,
                    MediaStore.Images.Media.LATITUDE, MediaStore.Images.Media.DATE_TAKEN});
            c.addRow(new Object[] {7L, 116.397, 39.916, 1700000000000L});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert gives back no uri, and delete and update report zero
            // rows touched.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }


    /**
     * Collects every TitleBarItem depth-first in child order, including ones nested inside another
     * TitleBarItem. Tests rely on this order when they take get(0) or the last item.
     */
    static List<TitleBarItem> titleItems(View v, List<TitleBarItem> out) {
        if (v instanceof TitleBarItem) {
            out.add((TitleBarItem) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                titleItems(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The travel diary keeps one BaseContext (with the server's address) for the process: each test starts a fresh one. */
    @Before
    public void freshBaseContext() throws Exception {
        // Throws NoSuchFieldException, failing every test in this class at setup, if BaseContext
        // has no field of this name.
        java.lang.reflect.Field self = com.solronex.lvtu.sdk.BaseContext.class.getDeclaredField("mSelf");
        self.setAccessible(true);
        // The target argument is ignored because the field is static; the value written is null.
        self.set(null, null);
    }

    private static void later() {
        // Sets the device clock 600 ms past the current uptime. Tests call it before a repeat tap
        // on the same control, before the login tap, and before recreating the camera screen.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600);
    }

    private static void idleFor(long ms) {
        // Runs the main-looper tasks due within the next ms milliseconds and advances the looper
        // clock by that much, which timed updates such as the globe's need.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Activity lvtu() throws Exception {
        // Stores false under the help key before launch, as the hotel tests do, so home opens
        // straight to its modules.
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity home = launch();
        home.findViewById(R.id.mod_lvtu).performClick();
        Activity a = next(home, LvtuFilpActivity.class);
        assertTrue(a instanceof LvtuFilpActivity);
        return a;
    }

    private static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        // InputView fields are reached through their inner EditText; any other view must itself be
        // an EditText or the cast fails.
        if (v instanceof InputView) {
            v = ((InputView) v).getEditText();
        }
        ((EditText) v).setText(text);
    }

    /** Answers the lvtu screen's login prompt: signs in on the login page and hands its result back. */
    private void signIn(Activity a) throws Exception {
        // Precondition: the last step showed the login prompt. The message is checked first, so a
        // different dialog fails here and not later.
        assertEquals("您尚未登录或登录已失效，请先登录", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the diary launched is kept and later passed to receiveResult, so the diary
        // can match the login result to its own request.
        Intent intent = started(a, UCFastLoginActivity.class);
        Activity login = open(intent);
        type(login, R.id.et_username, "zhangsan");
        type(login, R.id.et_password, "abc123");
        later();
        login.findViewById(R.id.uc_login_btn).performClick();
        // The login screen finishes itself on success. Waiting for that makes its result code and
        // intent final before they are forwarded.
        await(login::isFinishing);
        shadowOf(a).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    @Test
    public void subscribeAndUnsubscribeDailyMagazine() throws Exception {
        Activity a = lvtu();
        TextView label = (TextView) a.findViewById(android.R.id.text1);
        a.findViewById(R.id.linearlayout_subscribe).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(allTexts(d.getWindow().getDecorView()).contains("订阅画报更新提醒"));
        // button3 confirms. The wait is on the label, which changes once the subscription call
        // returns, and only then is the toast checked.
        d.findViewById(android.R.id.button3).performClick();
        await(() -> "退订".contentEquals(label.getText()));
        assertEquals("订阅成功！", ShadowToast.getTextOfLatestToast());

        // The second tap on the same control comes after the clock moves on. The dialog now asks
        // for a reason, and checkBox2 picks one before confirming.
        later();
        a.findViewById(R.id.linearlayout_subscribe).performClick();
        d = ShadowDialog.getLatestDialog();
        assertTrue(allTexts(d.getWindow().getDecorView()).contains("请选择退订原因"));
        d.findViewById(R.id.checkBox2).performClick();
        d.findViewById(android.R.id.button3).performClick();
        await(() -> "订阅".contentEquals(label.getText()));
        assertEquals("已退订！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyNews() throws Exception {
        Activity a = lvtu();
        a.findViewById(android.R.id.icon).performClick();
        ListView list = (ListView) a.findViewById(R.id.listview_daily);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(shown(a.findViewById(R.id.dailyFrame)));
        // the stand-in starts the day's pictures at the day of the year
        JSONArray all = Data.<JSONObject>json("lvtu.json").getJSONArray("magazine");
        // The expected first row is the magazine entry at index day-of-year modulo the entry
        // count; for example, day 45 with 10 entries gives entry 5. allTexts is compared with a
        // trailing space after each text.
        JSONObject first = all.getJSONObject(Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_YEAR) % all.size());
        assertEquals(first.getString("title") + " " + first.getString("content") + " ", allTexts(list.getAdapter().getView(0, null, list)));
    }

    @Test
    public void experienceFromPhotoAlbum() throws Exception {
        // The provider is registered under the media-store authority before the diary starts, so
        // the diary's photo queries reach Photos.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        Activity a = lvtu();
        titleItems(a.getWindow().getDecorView(), new ArrayList<TitleBarItem>()).get(0).performClick();
        Activity e = next(a, LvtuFilpActivity.class);
        // Both must hold: the lottery prize text appears somewhere on screen, and the place name
        // appears in the input area.
        await(() -> allTexts(e.getWindow().getDecorView()).contains("旅行经验抽奖：旅行箱一只")
                && allTexts(e.findViewById(android.R.id.inputArea)).contains("北京"));
        assertFalse(allTexts(e.getWindow().getDecorView()).contains("相册中没有照片"));
    }

    @Test
    public void experienceWithLotteryReplyCutShort() throws Exception {
        // the lottery's reply comes one byte short: the experience stays on screen, without the prize
        server.store().put("lvtu.cut", "feed/getLotteryInfo.htm", true);
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        Activity a = lvtu();
        titleItems(a.getWindow().getDecorView(), new ArrayList<TitleBarItem>()).get(0).performClick();
        Activity e = next(a, LvtuFilpActivity.class);
        // The wait ends only once the place shows and the server has removed the cut entry. The
        // loop then gives the app about one second (50 rounds of 20 ms, idling the looper each
        // time) to handle the short reply before the checks.
        await(() -> allTexts(e.findViewById(android.R.id.inputArea)).contains("北京")
                && server.store().get("lvtu.cut", "feed/getLotteryInfo.htm") == null);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(e.isFinishing());
        assertFalse(allTexts(e.getWindow().getDecorView()).contains("旅行箱一只"));
    }

    @Test
    public void earthShowsFeed() throws Exception {
        TextView flag = earthFlag();
        String first = flag.getText().toString();
        // a minute later the feed asked for now shows the next picture
        server.passTime(60000);
        await(() -> {
            idleFor(1000);
            return flag.getText().length() > 0 && !flag.getText().toString().equals(first);
        });
    }

    @Test
    public void earthAsksAgainAfterFeedReplyCutShort() throws Exception {
        // the first feed reply comes one byte short: the globe asks again and shows the feed
        server.store().put("lvtu.cut", "feed/getFeedPicPerMinutes.htm", true);
        // The test passes only if earthFlag's wait ends, which needs the flag to get text after
        // the first, cut reply.
        earthFlag();
    }

    /** The earth from the diary's home, once its flag names the place of a feed picture. */
    private TextView earthFlag() throws Exception {
        Activity a = lvtu();
        // button2 on the diary's home opens the globe screen.
        a.findViewById(android.R.id.button2).performClick();
        Activity e = next(a, LvtuFilpActivity.class);
        // The flag's text is held by the message view inside earth_flag.
        TextView flag = (TextView) e.findViewById(R.id.earth_flag).findViewById(android.R.id.message);
        await(() -> {
            idleFor(1000);
            return flag.getText().length() > 0;
        });
        return flag;
    }

    @Test
    public void earthCameraPhotoShowsCaption() throws Exception {
        Activity a = lvtu();
        a.findViewById(android.R.id.button2).performClick();
        Activity e = next(a, LvtuFilpActivity.class);
        // The input control asks for a login first, so the prompt is answered before the camera
        // screen's start is checked.
        e.findViewById(android.R.id.input).performClick();
        signIn(e);
        Intent request = started(e, CameraActivity.class);
        // The camera screen is opened from a copy of the intent, and request itself is kept for
        // receiveResult below.
        Activity camera = open(new Intent(request));
        shadowOf(Looper.getMainLooper()).idle();
        // On start, the camera screen asks for an image capture for result. Its EXTRA_OUTPUT uri
        // names the file the test then writes as a 40×30 JPEG.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The camera app tags the photo with where it was taken, in Beijing.
        ExifInterface exif = new ExifInterface(photo.getPath());
        // EXIF GPS values are degree, minute and second rationals. 39/1,54/1,0/1 is 39°54′, about
        // 39.90 N, and 116/1,23/1,0/1 is 116°23′, about 116.38 E.
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "39/1,54/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "116/1,23/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        exif.saveAttributes();
        // The capture's answer goes to the camera screen first, then the camera screen's own
        // result goes to the globe, in the order the system would deliver them.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(e).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // Gives the globe 600 ms to show its caption dialog, whose button3 confirms the typed
        // caption.
        idleFor(600);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(android.R.id.edit)).setText("雪后的故宫");
        d.findViewById(android.R.id.button3).performClick();
        // The globe turns to the photo and shows it with its caption.
        await(() -> {
            idleFor(1000);
            // The caption appears in a popup window. The wait ends once the latest popup is
            // showing and holds the typed caption.
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing()
                    && "雪后的故宫".contentEquals(((TextView) p.getContentView().findViewById(android.R.id.message)).getText());
        });
        View caption = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(android.R.id.message);
        assertEquals(View.VISIBLE, caption.getVisibility());
    }

    /** Signed in from the diary's messages tab: the messages screen's last title item opens the comment settings. */
    Activity commentSettings() throws Exception {
        Activity a = lvtu();
        // The messages tab asks for a login first; after signIn the messages page opens.
        a.findViewById(R.id.textview_expand_tab2).performClick();
        signIn(a);
        Activity m = next(a, LvtuFilpActivity.class);
        assertTrue(allTexts(m.getWindow().getDecorView()).startsWith("消息"));
        List<TitleBarItem> items = titleItems(m.getWindow().getDecorView(), new ArrayList<TitleBarItem>());
        // The last title item in tree order opens the settings.
        items.get(items.size() - 1).performClick();
        return next(m, LvtuFilpActivity.class);
    }

    @Test
    public void messagesAndCommentSettings() throws Exception {
        Activity set = commentSettings();
        OnOffButton comments = (OnOffButton) set.findViewById(android.R.id.button1);
        assertTrue(allTexts(set.getWindow().getDecorView()).contains("评论提醒 赞提醒"));
        // The switch reads on only after the settings have loaded, so the test waits for that
        // before toggling.
        await(() -> comments.isChecked());
        // A bare ACTION_UP inside the button toggles it, and the new state shows at once, before
        // any save finishes.
        comments.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(comments.isChecked());
        // The save goes on in the background: ask the server until it keeps the switch off.
        AtomicBoolean onServer = new AtomicBoolean(true);
        AtomicBoolean asking = new AtomicBoolean();
        await(() -> {
            // compareAndSet keeps at most one getReminder call in flight across polls. Each
            // callback frees the slot, and after a failure the next poll simply asks again.
            if (asking.compareAndSet(false, true)) {
                LvtuProtocol.getReminder(new LvtuProtocol$onPairCallback<Boolean, Boolean>() {
                    @Override
                    public void onCompleted(Boolean comment, Boolean praise) {
                        onServer.set(comment);
                        asking.set(false);
                    }

                    @Override
                    public void onFailure() {
                        asking.set(false);
                    }
                });
            }
            // onServer starts true, so the wait ends only after the server itself reports the
            // comment reminder off.
            return !onServer.get();
        });
        // A fresh settings screen, opened from a copy of the same intent and given 500 ms to load,
        // must show the switch off.
        Activity again = open(new Intent(set.getIntent()));
        idleFor(500);
        assertFalse(((OnOffButton) again.findViewById(android.R.id.button1)).isChecked());
    }

    @Test
    public void commentSettingFailedSaveNotKept() throws Exception {
        Activity set = commentSettings();
        OnOffButton comments = (OnOffButton) set.findViewById(android.R.id.button1);
        await(() -> comments.isChecked());
        // Server gone: the change is not saved, the switch goes back, and the next settings screen shows it on.
        server.stop();
        server = null;
        comments.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        await(() -> comments.isChecked());
        // The reopened screen must also read on, so the failed change was not kept anywhere that
        // screen loads from.
        Activity again = open(new Intent(set.getIntent()));
        idleFor(500);
        assertTrue(((OnOffButton) again.findViewById(android.R.id.button1)).isChecked());
    }

    @Test
    public void cameraPhotoUpload() throws Exception {
        Activity a = lvtu();
        // button1 on the diary's home starts the camera flow, which needs a login first.
        a.findViewById(android.R.id.button1).performClick();
        signIn(a);
        Activity camera = next(a, CameraActivity.class);
        // Idling lets the camera screen start its image-capture request.
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the capture answer arrives, the camera screen finishes and its result is forwarded
        // to the diary using its request intent.
        assertTrue(camera.isFinishing());
        shadowOf(a).receiveResult(request(camera), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The caption dialog shows within 600 ms, offering a skip button beside the caption field.
        idleFor(600);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(allTexts(d.getWindow().getDecorView()).contains("跳过"));
        ((EditText) d.findViewById(android.R.id.edit)).setText("雪后的故宫");
        // The empty loop drains every intent started so far, so started() below sees only what the
        // confirm starts.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
        d.findViewById(android.R.id.button3).performClick();
        Intent web = started(a, LvtuFilpActivity.class);
        // The confirm opens a diary page whose LvtuUrl names my.htm, and it closes the dialog.
        assertTrue(web.getStringExtra("LvtuUrl").contains("/touch/mobile_ugc/instant/my.htm"));
        assertFalse(d.isShowing());
    }

    @Test
    public void cameraPhotoKeptWhenRecreated() throws Exception {
        Activity a = lvtu();
        a.findViewById(android.R.id.button1).performClick();
        signIn(a);
        Intent request = started(a, CameraActivity.class);
        // A controller is used here, not open(), so the same camera screen can be recreated.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, new Intent(request)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The phone is turned while the camera app is open: the screen is made anew.
        later();
        // The screen is recreated after the capture was requested, and the new instance must not
        // start a second capture.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        CameraActivity camera = controller.get();
        // The camera app is not opened a second time.
        ShadowActivity.IntentForResult twice = shadowOf(camera).getNextStartedActivityForResult();
        assertTrue(twice == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(twice.intent.getAction()));
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        // The answer goes straight to the recreated instance's onActivityResult. It must finish OK
        // with the output uri from before recreation, which shows that uri survived.
        camera.onActivityResult(9, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(out, shadowOf(camera).getResultIntent().getData());
    }

    @Test
    public void citySelectorReloadsMain() throws Exception {
        Activity a = lvtu();
        a.findViewById(R.id.textview_expand_tab1).performClick();
        Intent intent = started(a, LvtuFilpActivity.class);
        Activity selector = open(intent);
        // The selector is a web page, and its last loaded url must be the city selector.
        android.webkit.WebView page = webView(selector.getWindow().getDecorView());
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("/touch/mobile_ugc/instant/citySelector.htm"));
        // The web engine's part: fetch the page and follow its first city link.
        String html = new String(readAll(new java.net.URL(url).openStream()), "UTF-8");
        // Group 1 is the link target and group 2 its text, the city name; only the first link in
        // the page is used.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\">([^<]+)</a>").matcher(html);
        assertTrue(link.find());
        String city = link.group(2);
        // Hands the link to the page's WebViewClient as a tap would; the client must finish the
        // selector with a result.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        assertTrue(selector.isFinishing());
        shadowOf(a).receiveResult(intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The home's web view reloads with the chosen city in its destCity query parameter,
        // decoded by getQueryParameter.
        String main = shadowOf((android.webkit.WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(main, Uri.parse(main).getQueryParameter("destCity").equals(city));
    }

    static android.webkit.WebView webView(View v) {
        // Depth-first: returns the first WebView in child order, or null when the tree has none.
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read() returns -1 at end of stream, then closes the stream and returns all
        // the bytes read.
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void failedAndCancelledPaths() throws Exception {
        // Server gone: the subscription query fails and the label is cleared.
        Activity a = lvtu();
        // The server is stopped and the field nulled before a second diary screen opens, so that
        // screen's subscription query fails.
        server.stop();
        server = null;
        Activity b = open(new Intent(a.getIntent()));
        TextView label = (TextView) b.findViewById(android.R.id.text1);
        await(() -> label.getText().length() == 0);
        // The login prompt refused: no login page and no message screen open.
        while (shadowOf(b).getNextStartedActivity() != null) {
        }
        b.findViewById(R.id.textview_expand_tab2).performClick();
        // Refusing the login prompt with its negative button must start no screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(b).getNextStartedActivity());
    }
}
