/*
 * Holds one shared single-thread executor for background work.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background worker; tasks run one after another in the order given.
 */
public final class ThreadPool {
    public static final ThreadPool INSTANCE = new ThreadPool();

    /**
     * Unbounded queue; a slow task delays every task behind it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
}
