/*
 * NoopListener taking a picker fragment; clicks do nothing.
 */
package unnamed;

public final class VipCancelListener extends NoopListener {
    public VipCancelListener(WidgetPickerFragment fragment) {
    }
}
