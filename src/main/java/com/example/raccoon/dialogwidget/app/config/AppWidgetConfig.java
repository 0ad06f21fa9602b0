/*
 * Constant tables for other code to read: three groups of widget provider classes, and a list of
 * manufacturer names.
 */
package com.example.raccoon.dialogwidget.app.config;

import com.example.raccoon.dialogwidgetx.appwidget.AppWidget2x1Provider;
import com.example.raccoon.dialogwidgetx.appwidget.AppWidget4x1Provider;
import com.example.raccoon.dialogwidgetx.appwidget.AppWidget4x2Provider;
import com.example.raccoon.dialogwidgetx.appwidget.AppWidget4x4Provider;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

import java.util.Arrays;
import java.util.List;

import unnamed.NewsWidgetProvider;

/**
 * Java cannot create generic arrays, so raw Class[] arrays are assigned to the typed fields, and
 * this suppresses the resulting warning.
 */
@SuppressWarnings("unchecked")
public final class AppWidgetConfig {
    /**
     * PRIMARY holds the 2x2 provider that resizes both ways, SECONDARY the four fixed sizes, and
     * TERTIARY the provider that UsageStatsUtils binds to the news widget.
     */
    public static final Class<? extends SDKWidgetProvider>[] PROVIDERS_PRIMARY = new Class[]{FrameWorkWidget.class};
    public static final Class<? extends SDKWidgetProvider>[] PROVIDERS_SECONDARY = new Class[]{
            AppWidget2x1Provider.class, AppWidget4x1Provider.class, AppWidget4x2Provider.class, AppWidget4x4Provider.class};
    public static final Class<? extends SDKWidgetProvider>[] PROVIDERS_TERTIARY = new Class[]{NewsWidgetProvider.class};
    // Upper-case manufacturer names whose launchers get one size provider per pinned widget.
    public static final List<String> SPECIAL_MANUFACTURERS = Arrays.asList("XIAOMI", "HUAWEI", "HONOR", "OPPO", "VIVO");

    /**
     * Pairs a widget id with a type id that may be null, matching what UsageStatsUtils.widgetType
     * returns for providers that take any widget.
     */
    public static class WidgetIdEntry {
        public final int widgetId;
        public final Integer typeId;

        public WidgetIdEntry(int widgetId, Integer typeId) {
            this.widgetId = widgetId;
            this.typeId = typeId;
        }
    }
}
