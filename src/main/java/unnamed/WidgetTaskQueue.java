/*
 * A thin wrapper around BaseApplication.postDelayed for scheduling runnables.
 */
package unnamed;

import com.xxxlin.core.BaseApplication;

public class WidgetTaskQueue {
    // Runs the task on the main thread after delayMs.
    public void enqueue(long delayMs, Runnable task) {
        BaseApplication.postDelayed(task, delayMs);
    }
}
