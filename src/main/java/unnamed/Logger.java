/*
 * Writes debug and info logs under one shared tag.
 */
package unnamed;

import android.util.Log;

public final class Logger {
    private static final String TAG = "DialogWidget";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
