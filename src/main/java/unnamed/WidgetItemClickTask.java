/*
 * Delivers a list item click when the task runs. The record is looked up through center.getWidget
 * at run time, not at construction, so the click reaches whatever widget the slot holds at that
 * moment.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

public class WidgetItemClickTask implements Runnable {
    public final AppWidgetCenter center;
    public final int widgetId;
    public final Context context;
    public final int systemWidgetId;
    public final Intent intent;
    public final int listView;
    public final int viewId;
    public final int pos;

    public WidgetItemClickTask(AppWidgetCenter center, int widgetId, Context context, int systemWidgetId,
                               Intent intent, int listView, int viewId, int pos) {
        this.center = center;
        this.widgetId = widgetId;
        this.context = context;
        this.systemWidgetId = systemWidgetId;
        this.intent = intent;
        this.listView = listView;
        this.viewId = viewId;
        this.pos = pos;
    }

    @Override
    public void run() {
        // The arguments go in the order onItemClick expects: list view, then view id, then
        // position.
        center.getWidget(systemWidgetId).widget.onItemClick(context, intent, listView, viewId, pos);
    }
}
