package com.solronex.shared;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.utils.PreferenceUtils;
import com.solronex.view.TitleBarItem;
import com.solronex.AboutUsActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Walks from the home screen to the shared screens. */
abstract class SharedBase extends AppTestBase {

    /** The home screen with its guide image already dismissed. */
    protected Activity home() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity main = launch();
        idle();
        return main;
    }

    /** Like AppTestBase.await, but the phone's clock runs on meanwhile (delayed posts come due). */
    @Override
    protected void await(final Callable<Boolean> condition) throws Exception {
        super.await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            idle();
            return condition.call();
        });
    }

    /** Clicks a view the way a finger does, past the 500 ms double-click guard. */
    protected static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view of the given type under root. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The phone's network location reports a fix in Beijing. */
    protected static void fix() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    /** Hands the result that child finished with back to the screen that started it for a result. */
    protected void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** A long press on the row at position, then the context menu's first item (delete). */
    protected static void deleteRow(Activity activity, AdapterView<?> list, int position) {
        final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, position);
        RoboMenuItem item = new RoboMenuItem(0) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
        activity.onContextItemSelected(item);
        idle();
    }

    /** Clicks the positive button of the dialog shown last. */
    protected static void confirmDialog() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The about page, reached through the user center's title bar. */
    protected Activity about() throws Exception {
        Activity main = userCenter();
        click(find(main.getWindow().getDecorView(), TitleBarItem.class));
        return next(main, AboutUsActivity.class);
    }

    /** The user center tab of the home screen. */
    protected Activity userCenter() throws Exception {
        Activity main = home();
        tab(main, R.id.mod_usercenter);
        return main;
    }

    /** Clicks the bottom tab whose icon has the given id. */
    protected static void tab(Activity main, int iconId) {
        click((View) main.findViewById(iconId).getParent());
    }
}
