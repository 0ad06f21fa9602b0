/*
 * refresh measures one home-screen cell through appWidgetEnv. It then hands each widget record
 * that has a system slot to WidgetViewBuilder on the thread pool, with its pixel size and title.
 */
package com.example.raccoon.dialogwidget.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import unnamed.ThreadPool;
import unnamed.WidgetRenderContext;
import unnamed.WidgetViewBuilder;

/** The widgets placed on the home screen, each under its title. */
public class AddedWidgetViewer extends LinearLayout {
    // One home-screen cell in px.
    public int cellSize;

    public AddedWidgetViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    // Called on resume; each view is rendered on the thread pool.
    public void refresh() {
        removeAllViews();
        AppWidgetCenter center = AppWidgetCenter.INSTANCE;
        WidgetRenderContext cell = new WidgetRenderContext(null, getContext(), null);
        // apply fills in cell.size; only its x is read, so a cell is treated as square.
        center.appWidgetEnv.apply(cell);
        cellSize = cell.size.x;
        for (int i = 0; i < center.widgetRecords.size(); i++) {
            var r = center.widgetRecords.valueAt(i);
            // needWidth and needHeight are counts of cells. For example, a 4x2 widget with a 180
            // px cell is built at 720 x 360 px.
            int w = r.info.needWidth, h = r.info.needHeight;
            // Records whose systemWidgetId is -1 have no home-screen slot, so they are skipped.
            if (r.systemWidgetId != -1) {
                ThreadPool.INSTANCE.executor.execute(new WidgetViewBuilder(this, r, cellSize * w, cellSize * h, r.info.widgetName, w, h));
            }
        }
    }
}
