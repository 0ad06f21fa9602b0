/*
 * Gives each widget class that App registers the string resource that names it.
 */
package com.example.raccoon.dialogwidget.app.config;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.SDKDefaultWidget;

import unnamed.BaseWidget;
import unnamed.NewsWidget;

/**
 * The app's widget types, one per widget class, with the string that names each.
 */
public enum WidgetTypeEnumPlus {
    DEFAULT(SDKDefaultWidget.class, R.string.widget_name_default),
    NEWS(NewsWidget.class, R.string.widget_name_news);

    public final Class<? extends BaseWidget> widgetClass;
    /**
     * A string resource id, exposed through getWidgetNameId.
     */
    private final int widgetNameId;

    WidgetTypeEnumPlus(Class<? extends BaseWidget> widgetClass, int widgetNameId) {
        this.widgetClass = widgetClass;
        this.widgetNameId = widgetNameId;
    }

    public int getWidgetNameId() {
        return widgetNameId;
    }
}
