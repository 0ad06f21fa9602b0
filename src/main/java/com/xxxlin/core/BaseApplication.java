/*
 * Application base class that exposes one main-looper Handler for posting work to the UI thread,
 * now or after a delay.
 */
package com.xxxlin.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the app's Application; holds the main-thread handler.
 */
public class BaseApplication extends Application {
    /**
     * Tied to the main looper, so it can be built on any thread and every post runs on the UI
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMs) {
        mainHandler.postDelayed(runnable, delayMs);
    }
}
