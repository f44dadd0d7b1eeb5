package com.solronex.shared;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.utils.PreferenceUtils;

/** Walks from the home screen to the shared screens. */
abstract class SharedBase extends AppTestBase {

    /** The home screen with its guide image already dismissed. */
    protected Activity home() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity main = launch();
        idle();
        return main;
    }

    /** Clicks a view the way a finger does, past the 500 ms double-click guard. */
    protected static void click(View view) {
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600);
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

    /** The user center tab of the home screen. */
    protected Activity userCenter() throws Exception {
        Activity main = home();
        click(main, R.id.mod_usercenter);
        return main;
    }
}
