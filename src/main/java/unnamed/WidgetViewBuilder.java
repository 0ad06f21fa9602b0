package unnamed;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.view.AddedWidgetViewer;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.xxxlin.core.BaseApplication;

import java.util.Objects;

/**
 * Builds one added widget's view from its record and style. It posts the view, with its title and
 * cell span, to BaseApplication.mainHandler to be added.
 */
public final class WidgetViewBuilder implements Runnable {
    public final int cellHeight;
    public final int cellWidth;
    public final int offsetX;
    public final int offsetY;
    public final WidgetRecord widgetInfo;
    public final String title;
    public final AddedWidgetViewer viewer;

    public WidgetViewBuilder(AddedWidgetViewer addedWidgetViewer, WidgetRecord widgetRecord, int offsetX, int offsetY, String title, int cellWidth, int cellHeight) {
        this.viewer = addedWidgetViewer;
        this.widgetInfo = widgetRecord;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.title = title;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    @Override
    public final void run() {
        AddedWidgetViewer addedWidgetViewer = this.viewer;
        WidgetRecord widgetRecord = this.widgetInfo;
        int offsetX = this.offsetX;
        int offsetY = this.offsetY;
        String title = this.title;
        int cellWidth = this.cellWidth;
        int cellHeight = this.cellHeight;
        Objects.requireNonNull(addedWidgetViewer);
        AppWidgetCenter appWidgetCenter = AppWidgetCenter.INSTANCE;
        WidgetStyle widgetStyle = appWidgetCenter.getWidgetStyle(widgetRecord.serialId);
        WidgetRenderContext widgetRenderContext = new WidgetRenderContext(widgetRecord.widget, addedWidgetViewer.getContext(), widgetStyle);
        // The environment is applied before the size is set.
        appWidgetCenter.appWidgetEnv.apply(widgetRenderContext);
        Point point = widgetRenderContext.size;
        // The offsets are assigned after apply(), so any size the environment writes is replaced.
        // The renderer sees offsetX and offsetY as the size.
        point.x = offsetX;
        point.y = offsetY;
        View render = widgetRecord.widget.render(widgetRenderContext);
        // Only ViewGroup results pass through fixViewGroup. Plain views are added as they are.
        if (render instanceof ViewGroup) {
            UsageStatsUtils.fixViewGroup((ViewGroup) render);
        }
        BaseApplication.mainHandler.post(new AddViewRunnable(addedWidgetViewer, title, cellWidth, cellHeight, render));
    }
}
