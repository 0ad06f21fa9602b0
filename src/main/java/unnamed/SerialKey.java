/*
 * Immutable wrapper for a serial key string.
 */
package unnamed;

public class SerialKey {
    public final String value;

    public SerialKey(String value) {
        this.value = value;
    }
}
