/*
 * Checks a push message from end to end: the test server holds the message, a broadcast shaped
 * like the push SDK's pass-through delivery reaches the app, and the app must post one
 * notification with the payload's title and text. Firing that notification's content intent opens
 * PushDisguiserActivity, which must finish, mark the stored message read and start the message's
 * link. The link is then resolved through the manifest to MainActivity and opened, which must lead
 * to the hotel search.
 */
package com.solronex.shared;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.alibaba.fastjson.JSONObject;
import com.igexin.slavesdk.MessageManager;
import com.solronex.MainActivity;
import com.solronex.QunarApp;
import com.solronex.hotel.HotelSearchActivity;
import com.solronex.utils.push.PushDisguiserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = QunarApp.class)
public class PushTest extends SharedBase {

    @Test
    public void pushShowsItsNotificationAndOpensItsTarget() throws Exception {
        Activity home = home();
        Context app = RuntimeEnvironment.getApplication();
        // the push server has a new message, and the push SDK hands its pass-through payload to the app
        final JSONObject message = new JSONObject();
        // The id push-1 ties together the store key, the payload's id and this msgid.
        message.put("msgid", "push-1");
        message.put("kind", "2");
        message.put("type", "jump");
        // readtype starts at 0; the later await polls this very object for 1, so it passes only
        // when the read marking writes into the same instance the store holds.
        message.put("readtype", 0);
        message.put("title", "酒店特价提醒");
        message.put("content", "今晚北京酒店特价");
        message.put("url", "qunaraphonelife://hotel/main");
        server.store().put("core.messages", "push-1", message);
        Intent sdk = new Intent(MessageManager.ACTION);
        // setPackage keeps the broadcast to this app's own receivers.
        sdk.setPackage(app.getPackageName());
        sdk.putExtra("action", 10001);
        sdk.putExtra("payload", "{\"id\":\"push-1\",\"title\":\"酒店特价提醒\",\"content\":\"今晚北京酒店特价\"}".getBytes("UTF-8"));
        app.sendBroadcast(sdk);
        idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, so a second post for the same push fails here.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("酒店特价提醒", shadowOf(shown).getContentTitle().toString());
        assertEquals("今晚北京酒店特价", shadowOf(shown).getContentText().toString());

        // tapping it opens the disguiser, which fetches the message, marks it read and opens its link
        shown.contentIntent.send();
        idle();
        final Activity disguiser = next(home, PushDisguiserActivity.class); // the tap's broadcast (com.solronex.notify) reached GPushReceiver
        await(() -> disguiser.isFinishing());
        await(() -> message.getIntValue("readtype") == 1);
        Intent link = shadowOf(disguiser).getNextStartedActivity();
        assertEquals("qunaraphonelife://hotel/main", link.getDataString());
        // The component is cleared so that resolveActivity matches the link's data against the
        // manifest filters, as the system would; the explicit class is then set from what it
        // found.
        Intent resolved = new Intent(link).setComponent(null);
        ActivityInfo target = app.getPackageManager().resolveActivity(resolved, 0).activityInfo;
        resolved.setClassName(target.packageName, target.name);
        assertEquals(MainActivity.class.getName(), resolved.getComponent().getClassName());
        Activity main = open(resolved);
        started(main, HotelSearchActivity.class);
    }
}
