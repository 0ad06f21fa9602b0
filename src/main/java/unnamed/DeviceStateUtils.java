/*
 * Reports whether the device is interactive, meaning its screen is on and ready for use.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

public final class DeviceStateUtils {
    public static boolean isScreenOn() {
        PowerManager pm = (PowerManager) UsageStatsUtils.appContext().getSystemService(Context.POWER_SERVICE);
        // Reads the current state on each call; nothing is cached.
        return pm.isInteractive();
    }
}
