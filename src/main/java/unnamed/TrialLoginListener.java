/*
 * Sign-in button of a trial dialog. A successful login sends the spec back through onWidgetChosen.
 */
package unnamed;

import android.view.View;

import com.jalnezo.jni.RaccoonComm;

/**
 * "Sign in": once signed in the widget is chosen again, so the VIP check still applies.
 */
public final class TrialLoginListener extends ChooseWidgetListener {
    public TrialLoginListener(WidgetPickerFragment fragment, WidgetSpec spec, int systemWidgetId) {
        super(fragment, spec, systemWidgetId);
    }

    @Override
    public void onClick(View v) {
        // Runs in the click handler on the main thread; false leaves the slot unchanged.
        if (RaccoonComm.login()) {
            fragment.onWidgetChosen(spec);
        }
    }
}
