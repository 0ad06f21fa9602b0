/*
 * Refreshes one record: a stale widget is rebuilt with the given style before its content view is
 * read.
 */
package unnamed;

import android.widget.RemoteViews;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

/**
 * Builds the widget's views when they are stale and pushes them to its home-screen slot.
 */
public class WidgetUpdateTask implements Runnable {
    public final AppWidgetCenter center;
    public final BaseWidget widget;
    public final WidgetStyle style;
    public final WidgetRecord record;
    public final boolean force;

    public WidgetUpdateTask(AppWidgetCenter center, BaseWidget widget, WidgetStyle style, WidgetRecord record, boolean force) {
        this.center = center;
        this.widget = widget;
        this.style = style;
        this.record = record;
        this.force = force;
    }

    @Override
    public void run() {
        if (widget.stale) {
            widget.updateNow(style);
        }
        RemoteViews views = widget.getContentView();
        // Slot -1 means a widget that is not placed on the home screen, and a null view means
        // there is nothing to push; both stop here after any rebuild.
        if (record.systemWidgetId == -1 || views == null) {
            return;
        }
        center.appWidgetManager.updateAppWidget(record.systemWidgetId, views);
    }
}
