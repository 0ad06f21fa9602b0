/*
 * Click handler that applies a chosen widget spec to a home-screen slot through the picker
 * fragment. The trial subclasses reuse its fields and call this only after their own check passes.
 */
package unnamed;

import android.view.View;

/**
 * The confirm dialog's "done": applies the widget to the slot.
 */
public class ChooseWidgetListener implements View.OnClickListener {
    public final WidgetPickerFragment fragment;
    public final WidgetSpec spec;
    /**
     * The system widget id of the slot being filled.
     */
    public final int systemWidgetId;

    public ChooseWidgetListener(WidgetPickerFragment fragment, WidgetSpec spec, int systemWidgetId) {
        this.fragment = fragment;
        this.spec = spec;
        this.systemWidgetId = systemWidgetId;
    }

    @Override
    public void onClick(View v) {
        fragment.applyWidget(spec, systemWidgetId);
    }
}
