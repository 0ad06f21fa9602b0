/*
 * Bundles a widget with its context and style. size starts at 0,0; because the field is final, it
 * is updated in place and never replaced.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;

/**
 * What a widget needs to render itself inside the app; size is in pixels.
 */
public class WidgetRenderContext {
    public final BaseWidget widget;
    public final Context context;
    public final WidgetStyle style;
    public final Point size = new Point();

    public WidgetRenderContext(BaseWidget widget, Context context, WidgetStyle style) {
        this.widget = widget;
        this.context = context;
        this.style = style;
    }
}
