/*
 * Immutable record of a created widget's id, serial id and style, waiting for a slot.
 */
package unnamed;

/**
 * A widget built by createPendingWidget, waiting for the next new slot to adopt it.
 */
public class PendingWidgetCreate {
    public final int widgetId;
    public final String serialId;
    public final WidgetStyle style;

    public PendingWidgetCreate(int widgetId, String serialId, WidgetStyle style) {
        this.widgetId = widgetId;
        this.serialId = serialId;
        this.style = style;
    }
}
