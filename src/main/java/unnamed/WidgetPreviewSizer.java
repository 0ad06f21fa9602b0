package unnamed;

import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.view.HomeWidgetViewer;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

/**
 * Sizes a widget preview from the viewer's measured size and the widget's cell span, then renders
 * the preview on the thread pool. The cell size is the smaller of width per column and height per
 * row. A 2x1 widget gets 95% of that cell size and an explicit width on its own container; every
 * other span fills its container.
 */
public final class WidgetPreviewSizer implements Runnable {
    public final HomeWidgetViewer viewer;
    public final Class widgetClass;

    public WidgetPreviewSizer(HomeWidgetViewer homeWidgetViewer, Class cls) {
        this.viewer = homeWidgetViewer;
        this.widgetClass = cls;
    }

    @Override
    public final void run() {
        AppWidgetCenter appWidgetCenter = AppWidgetCenter.INSTANCE;
        WidgetSpec widgetInfo = appWidgetCenter.widgetRegistry.find("clazz", widgetClass);
        int measuredWidth = viewer.getMeasuredWidth();
        int measuredHeight = viewer.getMeasuredHeight();
        int cellWidth = widgetInfo.needWidth;
        int cellHeight = widgetInfo.needHeight;
        // needWidth and needHeight must be nonzero, or these integer divisions throw
        // ArithmeticException.
        int widthPerCell = measuredWidth / cellWidth;
        int cellSize = Math.min(widthPerCell, measuredHeight / cellHeight);
        if (cellWidth == 4) {
            cellSize = Math.min(cellSize, widthPerCell);
        } else if (cellWidth == 2 && cellHeight == 1) {
            cellSize = (int) (cellSize * 0.95f);
        }
        // Example: an 800x300 viewer with a 2x1 widget gives min(400, 300) = 300, which scales to
        // 285, so the 2x1 container is 570 wide. Only the 2x1 branch uses this width.
        int previewWidth = cellSize * cellWidth;
        if (cellWidth == 2 && cellHeight == 1) {
            ViewGroup.LayoutParams layoutParams = viewer.binding.wrapWidgetPreview2x1.getLayoutParams();
            layoutParams.width = previewWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewer.binding.wrapWidgetPreview2x1.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams2 = viewer.binding.wrapWidgetPreview.getLayoutParams();
            layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            viewer.binding.wrapWidgetPreview.setLayoutParams(layoutParams2);
        }
        ThreadPool.INSTANCE.executor.execute(new PreviewRenderTask(viewer, widgetClass, cellWidth, cellHeight));
    }
}
