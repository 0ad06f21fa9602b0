/*
 * Builds an in-app preview of a widget class from the center's cached preview instance. One
 * home-screen cell is multiplied by the class's cell counts. The view is rendered where the task
 * runs and attached on the main thread.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.example.raccoon.dialogwidget.app.view.HomeWidgetViewer;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.xxxlin.core.BaseApplication;

/** Renders the cached preview widget of a class at its cell size and shows it in the viewer. */
public final class PreviewRenderTask implements Runnable {
    final HomeWidgetViewer viewer;
    final Class widgetClass;
    final int cellWidth;
    final int cellHeight;

    public PreviewRenderTask(HomeWidgetViewer viewer, Class widgetClass, int cellWidth, int cellHeight) {
        this.viewer = viewer;
        this.widgetClass = widgetClass;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    @Override
    public void run() {
        AppWidgetCenter center = AppWidgetCenter.INSTANCE;
        // Takes value from the preview holder the center returns for this class's spec.
        BaseWidget widget = center.getPreviewWidget(center.findWidgetInfo(widgetClass)).value;
        WidgetRenderContext ctx = new WidgetRenderContext(widget, viewer.getContext(), widget.style);
        center.appWidgetEnv.apply(ctx);
        // One cell times the counts: with a 220 px cell, 4×2 gives 880×440.
        ctx.size.x *= cellWidth;
        ctx.size.y *= cellHeight;
        View view = widget.render(ctx);
        // Only a 2×1 widget uses the dedicated frame; every other size shares the general one.
        FrameLayout wrap = cellWidth == 2 && cellHeight == 1 ? viewer.binding.wrapWidgetPreview2x1 : viewer.binding.wrapWidgetPreview;
        // Views are swapped on the main thread, replacing any earlier preview.
        BaseApplication.mainHandler.post(() -> {
            wrap.removeAllViews();
            wrap.addView(view);
        });
    }
}
