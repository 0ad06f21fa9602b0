/*
 * The widget shown before a slot has a chosen widget. Its RemoteViews hold one text whose tap
 * opens WidgetPickerActivity for that slot, passing the system slot id and "_from" =
 * "PendingIntent".
 */
package com.jalnezo.comm.widget.sdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;

import unnamed.BaseWidget;
import unnamed.WidgetConfig;
import unnamed.WidgetPickerActivity;
import unnamed.WidgetStyle;

/**
 * Shown in a slot that holds no chosen widget yet; its tap opens the widget picker for that slot.
 */
@WidgetConfig(widgetName = "Default", widgetId = 0)
public class SDKDefaultWidget extends BaseWidget {
    public int minWidth;
    public int minHeight;
    public boolean canVerResize;
    public boolean canHorResize;

    public SDKDefaultWidget(Context context, int systemWidgetId) {
        super(context, systemWidgetId);
    }

    @Override
    protected RemoteViews buildRemoteViews(WidgetStyle style) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.sdk_default_widget);
        Intent intent = new Intent(context, WidgetPickerActivity.class);
        intent.putExtra("_system_widget_id", systemWidgetId);
        intent.putExtra("_from", "PendingIntent");
        // NEW_TASK is needed because the launch comes from the widget host, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The slot id serves as the request code, so each slot keeps its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras of one that already exists.
        views.setOnClickPendingIntent(R.id.default_widget_text, PendingIntent.getActivity(context, systemWidgetId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }
}
