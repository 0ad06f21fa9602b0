/*
 * Opens url with whatever activity handles ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK lets a context that
 * is not an activity start it. When no activity can handle it, failMsg is shown as a short toast.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.xxxlin.core.utils.ToastUtils;

public final class WebLauncher {
    public static void openUrl(Context ctx, String url, String failMsg) {
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(failMsg, Toast.LENGTH_SHORT);
        }
    }
}
