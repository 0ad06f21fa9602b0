/*
 * Pairs a widget instance with its spec and its slot. The constructor copies serialId from the
 * widget once, so the record does not follow later changes to widget.serialId.
 */
package unnamed;

/**
 * A running widget in a system widget slot (-1 for one not placed).
 */
public class WidgetRecord {
    public final WidgetSpec info;
    public final BaseWidget widget;
    public final int systemWidgetId;
    public final String serialId;
    public boolean restored;
    // Drawn instead of widget while the screen is off.
    public BaseWidget cachedWidget;
    // elapsedRealtime of the last forced update.
    public long lastUpdateTime;

    public WidgetRecord(int systemWidgetId, BaseWidget widget, WidgetSpec info) {
        this.systemWidgetId = systemWidgetId;
        this.widget = widget;
        this.info = info;
        this.serialId = widget.serialId;
    }
}
