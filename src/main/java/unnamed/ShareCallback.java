/*
 * Colour callback that paints the test activity's swatch with whatever colour it receives.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.test.TestActivity;

import java.util.function.IntConsumer;

/** Paints the test page's swatch with the picked colour. */
public final class ShareCallback implements IntConsumer {
    private final TestActivity activity;

    public ShareCallback(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(int color) {
        // Colour arrives as parsed, alpha included.
        activity.swatch.setBackgroundColor(color);
    }
}
