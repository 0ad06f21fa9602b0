/*
 * Each subclass passes its size in cells and whether it can resize in each direction. Every
 * callback first asks UsageStatsUtils.widgetType about the runtime class: a type id sends the call
 * to AppWidgetCenter's typed methods, while null sends this provider's size fields to the
 * size-based ones. onReceive lets AppWidgetCenter.dispatchIntent see every broadcast first, so the
 * standard update, options and delete callbacks run only for intents it does not handle.
 */
package com.jalnezo.comm.widget.sdk;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

/**
 * Hands the system's widget callbacks to AppWidgetCenter. A provider bound to a widget type places
 * that type; the others place the default widget at their size, in cells.
 */
public class SDKWidgetProvider extends AppWidgetProvider {
    public final int minWidth;
    public final int minHeight;
    public final boolean canVerResize;
    public final boolean canHorResize;

    public SDKWidgetProvider(int minWidth, int minHeight, boolean canVerResize, boolean canHorResize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.canVerResize = canVerResize;
        this.canHorResize = canHorResize;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // getClass() is the runtime subclass. For example, NewsWidgetProvider gets NewsWidget's
        // id, while AppWidget4x2Provider gets null and passes 4, 2, false, false on.
        Integer type = UsageStatsUtils.widgetType(getClass());
        if (type != null) {
            AppWidgetCenter.INSTANCE.onWidgetUpdate(appWidgetIds, type);
        } else {
            AppWidgetCenter.INSTANCE.onWidgetSizeUpdate(appWidgetIds, minWidth, minHeight, canVerResize, canHorResize);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Integer type = UsageStatsUtils.widgetType(getClass());
        if (type != null) {
            AppWidgetCenter.INSTANCE.onWidgetSizeChanged(appWidgetId, newOptions, type);
        } else {
            AppWidgetCenter.INSTANCE.onWidgetOptionsChanged(appWidgetId, newOptions, minWidth, minHeight, canVerResize, canHorResize);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        AppWidgetCenter.INSTANCE.onWidgetDeleted(appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If dispatchIntent returns true, even for a system update broadcast, the superclass is
        // skipped and onUpdate, onAppWidgetOptionsChanged and onDeleted are not called.
        if (!AppWidgetCenter.INSTANCE.dispatchIntent(context, intent)) {
            super.onReceive(context, intent);
        }
    }
}
