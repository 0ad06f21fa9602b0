/*
 * Builds a lookup from each widget class's simple name to its WidgetTypeEnumPlus entry. It also
 * fills a render context's size with one home-screen cell in pixels, which callers scale by the
 * widget's cell counts.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.config.WidgetTypeEnumPlus;

import java.util.HashMap;
import java.util.Map;

public class AppWidgetEnv {
    // Simple class name of a widget -> its type.
    public final Map<String, WidgetTypeEnumPlus> widgetTypes = new HashMap<>();

    public AppWidgetEnv() {
        // Keyed by simple name, so two types whose classes share a simple name leave only the
        // later one.
        for (WidgetTypeEnumPlus type : WidgetTypeEnumPlus.values()) {
            widgetTypes.put(type.widgetClass.getSimpleName(), type);
        }
    }

    // Writes the default size of one home-screen cell, 80dp.
    public void apply(WidgetRenderContext renderContext) {
        // dp to pixels, truncated: at density 2.75, 80 × 2.75 gives 220 px.
        int cell = (int) (80 * renderContext.context.getResources().getDisplayMetrics().density);
        renderContext.size.set(cell, cell);
    }
}
