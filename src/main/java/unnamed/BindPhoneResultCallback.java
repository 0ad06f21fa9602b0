/*
 * Shows the loading dialog when a phone-binding request starts and dismisses it when the request
 * finishes. On success it saves the returned account info along with the phone number from the
 * request, shows the message and closes the bind dialog. On failure it shows the error's localized
 * message and leaves the bind dialog open.
 */
package unnamed;

import android.widget.Toast;

import com.jalnezo.proto.PbData;
import com.xxxlin.core.utils.ToastUtils;

public class BindPhoneResultCallback implements ResultCallback {

    public final BindPhoneRequest mRequest;
    public final LoadingDialog loadingDialog;
    public final BindPhoneDialog bindDialog;

    public BindPhoneResultCallback(BindPhoneRequest request,
                                   LoadingDialog loadingDialog,
                                   BindPhoneDialog bindPhoneDialog) {
        mRequest = request;
        this.loadingDialog = loadingDialog;
        bindDialog = bindPhoneDialog;
    }

    @Override
    public void onStart() {
        loadingDialog.dialog.show();
    }

    @Override
    public void onFinished(Throwable error, String msg, PbData.AccountInfo accountInfo) {
        loadingDialog.dialog.dismiss();
        if (error == null) {
            AppUtils.saveAccountInfo(accountInfo, mRequest.data.phone);
            ToastUtils.show(msg, Toast.LENGTH_SHORT);
            bindDialog.dismiss();
        } else {
            ToastUtils.show(error.getLocalizedMessage(), Toast.LENGTH_SHORT);
        }
    }
}
