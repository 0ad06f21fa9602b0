/*
 * A plain copy of a widget table row as filled by findRow; the booleans come from 0 or 1 columns,
 * and the sizes default to 0.
 */
package unnamed;

/**
 * One row of the widget table: what a system widget slot holds.
 */
public class WidgetTableRow {
    public int systemWidgetId;
    public int widgetId;
    public String serialId;
    public boolean locked;
    public String extra;
    public String style;
    public boolean restored;
    public int maxHeight;
    public int maxWidth;
    public int minHeight;
    public int minWidth;
}
