/*
 * Shows a toast through the application context, so no activity is held.
 */
package com.xxxlin.core.utils;

import android.widget.Toast;

import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

public final class ToastUtils {
    public static void show(String text, int duration) {
        Toast.makeText(UsageStatsUtils.appContext(), text, duration).show();
    }
}
