/*
 * Static helpers built on AppWidgetCenter. They return the app context, map a provider class to
 * the widget id it is tied to, and switch off child and padding clipping through a whole view
 * tree.
 */
package com.jalnezo.comm.widget.global.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import unnamed.NewsWidget;
import unnamed.NewsWidgetProvider;

public final class UsageStatsUtils {
    public static Context appContext() {
        return AppWidgetCenter.INSTANCE.context;
    }

    // The widget id a provider is bound to; null for the providers that take any widget.
    public static Integer widgetType(Class<?> providerClass) {
        if (providerClass == NewsWidgetProvider.class) {
            // The id comes from the registry, so this depends on App having registered NewsWidget.
            return AppWidgetCenter.INSTANCE.findWidgetInfo(NewsWidget.class).widgetId;
        }
        return null;
    }

    // Lets children draw outside their parents, through the whole tree.
    public static void fixViewGroup(ViewGroup group) {
        // Each group is changed before its children are visited; plain views are left alone, since
        // only ViewGroups clip their children.
        group.setClipChildren(false);
        group.setClipToPadding(false);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                fixViewGroup((ViewGroup) child);
            }
        }
    }
}
