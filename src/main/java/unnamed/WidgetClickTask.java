/*
 * Holds one click's widget, context, intent and view id so that widget.onClick can run later, when
 * the Runnable is executed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class WidgetClickTask implements Runnable {
    public final BaseWidget widget;
    public final Context context;
    public final Intent intent;
    public final int viewId;

    public WidgetClickTask(BaseWidget widget, Context context, Intent intent, int viewId) {
        this.widget = widget;
        this.context = context;
        this.intent = intent;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        widget.onClick(context, intent, viewId);
    }
}
