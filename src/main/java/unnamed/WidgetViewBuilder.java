package unnamed;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.view.AddedWidgetViewer;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.xxxlin.core.BaseApplication;

/**
 * Builds one added widget's view from its record and style. It posts the view, with its title and
 * cell span, to BaseApplication.mainHandler to be added.
 */
public final class WidgetViewBuilder implements Runnable {
    public final int cellHeight;
    public final int cellWidth;
    public final int width;
    public final int height;
    public final WidgetRecord widgetRecord;
    public final String title;
    public final AddedWidgetViewer viewer;

    public WidgetViewBuilder(AddedWidgetViewer addedWidgetViewer, WidgetRecord widgetRecord, int width, int height, String title, int cellWidth, int cellHeight) {
        this.viewer = addedWidgetViewer;
        this.widgetRecord = widgetRecord;
        this.width = width;
        this.height = height;
        this.title = title;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    @Override
    public final void run() {
        AppWidgetCenter appWidgetCenter = AppWidgetCenter.INSTANCE;
        WidgetStyle widgetStyle = appWidgetCenter.getWidgetStyle(widgetRecord.serialId);
        WidgetRenderContext widgetRenderContext = new WidgetRenderContext(widgetRecord.widget, viewer.getContext(), widgetStyle);
        // The environment is applied before the size is set.
        appWidgetCenter.appWidgetEnv.apply(widgetRenderContext);
        Point point = widgetRenderContext.size;
        // The size is assigned after apply(), so any size the environment writes is replaced.
        point.x = width;
        point.y = height;
        View render = widgetRecord.widget.render(widgetRenderContext);
        // Only ViewGroup results pass through fixViewGroup. Plain views are added as they are.
        if (render instanceof ViewGroup) {
            UsageStatsUtils.fixViewGroup((ViewGroup) render);
        }
        BaseApplication.mainHandler.post(new AddViewRunnable(viewer, title, cellWidth, cellHeight, render));
    }
}
