/*
 * Runnable that publishes the registry's widget specs, minus the default widget, to a list view
 * model.
 */
package unnamed;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes every registered widget but the default one.
 */
public final class LoadWidgetsTask implements Runnable {
    public final WidgetListViewModel viewModel;

    public LoadWidgetsTask(WidgetListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // A copy, so removing the default below leaves the registry untouched.
        List<WidgetSpec> list = new ArrayList<>(AppWidgetCenter.INSTANCE.widgetRegistry.specs);
        // Matched by equals; only the first match goes, and nothing happens when it is absent.
        list.remove(AppWidgetCenter.INSTANCE.defaultWidgetInfo);
        viewModel.widgetList.post(list);
    }
}
