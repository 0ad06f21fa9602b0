/*
 * Single shared scheduler that queues a delayed rebind of every placed widget on the main handler.
 */
package unnamed;

import com.xxxlin.core.BaseApplication;

public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    // Rebinds every placed widget after delayMs.
    public void schedule(long delayMs) {
        // Each call posts another run; nothing cancels or merges earlier ones.
        BaseApplication.postDelayed(WidgetProviderHelper::rebindAllWidgets, delayMs);
    }
}
