/*
 * Runs as a foreground service with a minimum-importance notification. It turns the system's
 * screen on and off broadcasts into the app's own action strings and passes them to
 * AppWidgetCenter.dispatchIntent. The receiver is registered in onCreate and removed in onDestroy,
 * so it is live only while the service runs.
 */
package com.example.raccoon.dialogwidget.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

/**
 * Foreground service that keeps the widgets told whether the screen is on.
 */
public class AppCoreService extends Service {
    private static final String CHANNEL_ID = "core";

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only the two screen actions, so any action other than
            // ACTION_SCREEN_ON here means the screen went off.
            String action = Intent.ACTION_SCREEN_ON.equals(intent.getAction()) ? "action_screen_on" : "action_screen_off";
            AppWidgetCenter.INSTANCE.dispatchIntent(context, new Intent(action));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(getString(R.string.core_service_running))
                .build();
        // Notification id 1 is used because startForeground does not accept an id of zero.
        startForeground(1, notification);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on and off broadcasts reach only receivers registered at runtime, which is why
        // the receiver is registered in code here.
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is only started.
        return null;
    }
}
