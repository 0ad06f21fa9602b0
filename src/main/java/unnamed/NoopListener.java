/*
 * Click handler that does nothing, for dialog buttons that only dismiss.
 */
package unnamed;

import android.view.View;

/**
 * A button that only closes its dialog.
 */
public class NoopListener implements View.OnClickListener {
    /**
     * Stateless, so one shared instance serves everywhere.
     */
    public static final NoopListener INSTANCE = new NoopListener();

    @Override
    public void onClick(View v) {
    }
}
