package com.solronex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.AppTestBase;
import com.solronex.MainActivity;
import com.solronex.NoteActivity;
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.ad.AdSplash;
import com.solronex.ad.AdUtils;
import com.solronex.utils.PreferenceUtils;
import com.solronex.flight.FlightMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The start's splash ad, the home banners from the stand-in, and quitting from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashBannerQuitTest extends AppTestBase {

    private MainActivity home() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        return (MainActivity) launch();
    }

    /** The start screen as the desktop shortcut opens it (the started-screens record is app-wide: emptied first). */
    private Activity shortcutStart() throws Exception {
        while (shadowOf(QunarApp.getContext()).getNextStartedActivity() != null) {
        }
        return open(new Intent(QunarApp.getContext(), NoteActivity.class));
    }

    /** Whether the start screen shows an ad picture rather than its plain background. */
    private static boolean adPicture(Activity note) {
        View splash = find(note.getWindow().getDecorView(), AdSplash.class);
        return splash.isShown() && splash.getBackground() instanceof BitmapDrawable;
    }

    /**
     * Runs Robolectric's clock until the start screen has closed, and returns the home screen it
     * opened. No exact time: frames of other live screens also move the shared clock on.
     */
    private Intent homeOpenedFrom(Activity note) {
        for (int i = 0; i < 20 && !note.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(note.isFinishing());
        for (Intent i; (i = shadowOf(note).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("the start screen opened no home screen");
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v) || !(v instanceof ViewGroup)) {
            return type.isInstance(v) ? v : null;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void splashAdFetchedAtOneStartShowsAtTheNext() throws Exception {
        home();
        await(() -> String.valueOf(AdUtils.AdType.HOME_WELCOME.url).startsWith(server.base()));
        // a start from the shortcut: no ad stored yet, so the plain background; meanwhile the ad is fetched
        Activity first = shortcutStart();
        assertFalse(adPicture(first));
        homeOpenedFrom(first);
        File stored = new File(first.getFilesDir(), "ad/adSplash.txt");
        await(() -> stored.isFile() && new String(Files.readAllBytes(stored.toPath()), "UTF-8").contains("endtime="));
        // the next start shows that ad, then the home screen
        Activity second = shortcutStart();
        assertTrue(adPicture(second));
        Activity main = open(homeOpenedFrom(second));
        assertTrue(main.findViewById(R.id.pager).isShown());
    }

    @Test
    public void bannersShowFromTheServerAndOpenTheirPages() throws Exception {
        MainActivity main = home();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.imgHome).getVisibility());
        final View banner = pager.getChildAt(0);
        await(() -> banner.findViewById(R.id.loading).getVisibility() == View.GONE);
        banner.findViewById(R.id.imageview).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertTrue(page.getDataString(), page.getDataString().startsWith(server.base() + "/web/"));

        // the ad banner of a business's first screen comes from the ad address the login gave
        android.os.SystemClock.setCurrentTimeMillis(android.os.SystemClock.uptimeMillis() + 600);
        main.findViewById(R.id.mod_flight).performClick();
        final Activity flight = next(main, FlightMainActivity.class);
        await(() -> adBanner(flight.getWindow().getDecorView()) != null);
        View ad = adBanner(flight.getWindow().getDecorView());
        assertTrue(ad.isShown() && ((ViewGroup) ad).getChildAt(0).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void aFailedBannerAnswerShowsThePlaceholder() throws Exception {
        MainActivity main = home();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // the next start begins with those three stored banners; the server then answers with a failure
        server.store().put("core.banner", "status", "系统繁忙");
        MainActivity again = home();
        final ViewPager pagerAgain = (ViewPager) again.findViewById(R.id.pager);
        await(() -> pagerAgain.getAdapter() != null && pagerAgain.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, again.findViewById(R.id.imgHome).getVisibility());
    }

    private static View adBanner(View v) {
        return find(v, com.solronex.ad.AdViewQunar.class);
    }

    @Test
    public void backTwiceOrTheQuitDialogClosesTheApp() throws Exception {
        MainActivity main = home();
        main.onBackPressed();
        assertEquals("再按一次退出" + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onBackPressed();
        main.onNewIntent(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());

        // with push switched off the quit asks first; "直接退出" quits
        PreferenceUtils.put("NO_PUSH", true);
        MainActivity again = home();
        again.onBackPressed();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        again.onNewIntent(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }
}
