/*
 * Briefly enters the foreground and leaves it again, and builds the low-importance journey
 * notification that GpsService also uses for its own foreground state. Each start shows the
 * notification under id 2, removes it at once, stops the service and asks not to be restarted.
 */
package com.example.school_project.Util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.example.school_project.R;

/**
 * Keep-alive of the journey: goes to the foreground, then stops itself.
 */
public class TemporaryForegroundService extends Service {

    private static final String CHANNEL = "journey";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On Android O and later, a service started with startForegroundService must call
        // startForeground soon or the system raises an error, so it is called first even though
        // the next line undoes it.
        startForeground(2, journeyNotification(this));
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The notification that the journey's foreground services show.
     */
    public static Notification journeyNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Journey", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.visited)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Journey is running")
                .build();
    }
}
