/*
 * Callback for the values an ObservableValue publishes.
 */
package unnamed;

/**
 * Receives each value an ObservableValue publishes.
 */
public interface AccountInfoCallback {
    /**
     * Runs on the main thread; value may be null when null is set.
     */
    void bindAccountInfo(Object obj);
}
