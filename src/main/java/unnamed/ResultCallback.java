/*
 * Reports a request's start and end on the main thread.
 */
package unnamed;

import com.jalnezo.proto.PbData;

/** A request's start and end, on the main thread; error is null on success. */
public interface ResultCallback {
    void onStart();

    /**
     * On failure msg and info are null; on success error is null.
     */
    void onFinished(Throwable error, String msg, PbData.AccountInfo info);
}
