/*
 * NoopListener built with a picker fragment; its click does nothing.
 */
package unnamed;

public final class LoginCancelListener extends NoopListener {
    public LoginCancelListener(WidgetPickerFragment fragment) {
    }
}
