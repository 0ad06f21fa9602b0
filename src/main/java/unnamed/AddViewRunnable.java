/*
 * Posts-ready task that puts a text title and then a widget view into an AddedWidgetViewer. The
 * view is sized in whole cells of the viewer's cellSize. It creates and attaches views, so it
 * belongs on the main thread.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.app.view.AddedWidgetViewer;

/** Adds a placed widget's title and its view, sized by its cells, to the viewer. */
public final class AddViewRunnable implements Runnable {
    final AddedWidgetViewer viewer;
    final String title;
    final int cellWidth;
    final int cellHeight;
    final View view;

    public AddViewRunnable(AddedWidgetViewer viewer, String title, int cellWidth, int cellHeight, View view) {
        this.viewer = viewer;
        this.title = title;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.view = view;
    }

    @Override
    public void run() {
        // The title is added before the view, so it always comes just ahead of its widget in the
        // viewer.
        TextView titleView = new TextView(viewer.getContext());
        titleView.setText(title);
        viewer.addView(titleView);
        // Pixel size is cells times cellSize; a 4×2 widget with cellSize 200 gets 800×400.
        viewer.addView(view, new LinearLayout.LayoutParams(cellWidth * viewer.cellSize, cellHeight * viewer.cellSize));
    }
}
