/*
 * Posts a status-bar notification whose tap sends the given broadcast, limited to this app's
 * package. Each call takes a fresh id from a static counter and uses it both as the PendingIntent
 * request code and as the notification id, so notifications do not replace one another and each
 * keeps its own broadcast.
 */
package com.solronex.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.solronex.QunarApp;
import com.solronex.R;

/**
 * 状态栏通知；点通知时发出给定的广播
 */
public final class QNotification {

    public enum NotifyType {
        GPush, Local
    }

    private static int nextId = 1;

    private QNotification() {
    }

    /**
     * The passed Intent is changed in place by setPackage.
     */
    public static void showNotification(String title, String text, Intent broadcast) {
        Context context = QunarApp.getContext();
        int id = nextId++;
        // only this app's own receiver gets the tap (newer systems also require the explicit package and a fixed intent)
        broadcast.setPackage(context.getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(context, id, broadcast,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification once it is tapped.
        Notification n = new Notification.Builder(context)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, n);
    }
}
