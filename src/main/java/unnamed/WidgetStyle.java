/*
 * toString returns the Gson JSON that loadStyle parses back; the default background is opaque
 * white.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * How a widget is drawn; stored as JSON in the widget table.
 */
public class WidgetStyle {
    public int backgroundColor = 0xFFFFFFFF;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
