/*
 * Drives the bind-phone dialog's get-code button from a countdown stream. Each emitted string
 * becomes the button label while the button stays disabled. Completion or error re-enables the
 * button and shows the resend label. The subscription is stored in the dialog's disposable field.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class BindPhoneCodeObserver implements Observer<Object> {

    public final BindPhoneDialog dialog;

    public BindPhoneCodeObserver(BindPhoneDialog bindPhoneDialog) {
        dialog = bindPhoneDialog;
    }

    @Override
    public void onComplete() {
        dialog.binding.getCodeBtn.setEnabled(true);
        dialog.binding.getCodeBtn.setText(R.string.verify_code_resend);
    }

    @Override
    public void onError(Throwable e) {
        dialog.binding.getCodeBtn.setEnabled(true);
        dialog.binding.getCodeBtn.setText(R.string.verify_code_resend);
    }

    @Override
    public void onNext(Object o) {
        // Items must be Strings or this cast throws; the enabled check below only disables the
        // button once.
        String s = (String) o;
        if (dialog.binding.getCodeBtn.isEnabled()) {
            dialog.binding.getCodeBtn.setEnabled(false);
        }
        dialog.binding.getCodeBtn.setText(s);
    }

    @Override
    public void onSubscribe(Disposable d) {
        dialog.disposable = d;
    }
}
