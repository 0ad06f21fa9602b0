/*
 * Unlock button of a trial dialog; only a successful purchase applies the widget through the
 * parent handler.
 */
package unnamed;

import android.view.View;

import com.jalnezo.jni.RaccoonComm;

/**
 * "Unlock VIP": applies the widget only when the purchase goes through.
 */
public final class TrialVipListener extends ChooseWidgetListener {
    public TrialVipListener(WidgetPickerFragment fragment, WidgetSpec spec, int systemWidgetId) {
        super(fragment, spec, systemWidgetId);
    }

    @Override
    public void onClick(View v) {
        // false skips applying; the slot stays as it was.
        if (RaccoonComm.buyVip()) {
            super.onClick(v);
        }
    }
}
