/*
 * Sends a phone bind on the shared single worker thread and reports back to a ResultCallback on
 * the main thread. onStart runs before the work is queued, and onFinished carries either the
 * account and a success message or the error.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.jni.RaccoonComm;
import com.jalnezo.proto.PbData;
import com.xxxlin.core.BaseApplication;

/** Binds a phone in the background; the callback hears back on the main thread. */
public final class BindPhoneRequest {
    public static final class Data {
        public String phone, code;
    }

    public final Data data = new Data();

    public BindPhoneRequest(String phone, String code) {
        data.phone = phone;
        data.code = code;
    }

    // Called on the main thread.
    public void send(ResultCallback cb) {
        // Runs on the caller's thread before the task is queued, so a loading state shows at once.
        cb.onStart();
        // One worker thread, so this waits behind any earlier queued task.
        ThreadPool.INSTANCE.executor.execute(() -> {
            try {
                PbData.AccountInfo info = RaccoonComm.bindPhone(data.phone, data.code);
                String msg = UsageStatsUtils.appContext().getString(R.string.bind_phone_success);
                // Success always gives a null error; failure gives only the exception, with
                // message and info null.
                BaseApplication.mainHandler.post(() -> cb.onFinished(null, msg, info));
            } catch (Exception e) {
                BaseApplication.mainHandler.post(() -> cb.onFinished(e, null, null));
            }
        });
    }
}
