/*
 * Keeps one pending widget record, a widget id and a serial id, as JSON under a single key in the
 * private "sdk_widget" preferences file. Reading parses it with Gson and gives null when nothing
 * is stored; clearing removes the key.
 */
package com.jalnezo.comm.widget.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

/**
 * A widget that the next bind of its type is to create, kept as JSON in SharedPreferences.
 */
public final class SDKWidgetMMKVUtils {
    private static final String KEY = "will_create_widget";

    public static class WillCreateWidgetBean {
        public int widgetId;
        public String serialId;
    }

    private static SharedPreferences prefs() {
        return UsageStatsUtils.appContext().getSharedPreferences("sdk_widget", Context.MODE_PRIVATE);
    }

    public static WillCreateWidgetBean getWillCreateWidgetBean() {
        String json = prefs().getString(KEY, null);
        // A stored string that is not valid JSON makes Gson throw here instead of returning null.
        return json == null ? null : new Gson().fromJson(json, WillCreateWidgetBean.class);
    }

    public static void clearWillCreateWidgetBean() {
        prefs().edit().remove(KEY).apply();
    }
}
