/*
 * Dialog fragment that binds a phone number to the account in two steps. "Get code" asks for a
 * verify code and starts a 60-to-0 second countdown shown through BindPhoneCodeObserver. "Confirm"
 * sends phone and code with BindPhoneRequest, whose result goes to BindPhoneResultCallback with a
 * loading dialog. A stored countdown subscription is disposed with the view.
 */
package unnamed;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.databinding.FragmentBindPhoneDialogBinding;
import com.jalnezo.jni.RaccoonComm;
import com.xxxlin.core.BaseApplication;
import com.xxxlin.core.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Binds a phone to the account: get a verify code, then send phone and code. */
public class BindPhoneDialog extends DialogFragment implements View.OnClickListener {
    public FragmentBindPhoneDialogBinding binding;
    /**
     * When set, disposed in onDestroyView to end a running countdown.
     */
    public Disposable disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // attachToRoot false: the fragment attaches the returned root itself.
        binding = FragmentBindPhoneDialogBinding.inflate(inflater, container, false);
        binding.getCodeBtn.setOnClickListener(this);
        binding.confirm.setOnClickListener(this);
        return binding.root;
    }

    @Override
    public void onClick(View v) {
        String phone = binding.phone.getText().toString().trim();
        String code = binding.code.getText().toString().trim();
        // An empty phone blocks both buttons; an empty code blocks only confirm.
        if (phone.isEmpty() || (v == binding.confirm && code.isEmpty())) {
            ToastUtils.show(getString(R.string.bind_phone_empty), Toast.LENGTH_SHORT);
        } else if (v == binding.getCodeBtn) {
            // take(61) lets ticks 0 through 60 through and then completes; the first tick fires at
            // once, since the initial delay is 0.
            RaccoonComm.requestVerifyCode(phone);
            // 60 s down to 0, timed on the computation scheduler, shown on the main thread.
            Observable.interval(0, 1, TimeUnit.SECONDS).take(61).map(new SubtractFromFunction(60))
                    .map(s -> s + " s").observeOn(Schedulers.from(BaseApplication.mainHandler::post))
                    .subscribe(new BindPhoneCodeObserver(this));
        } else {
            // Only confirm reaches here, with phone and code both non-empty.
            BindPhoneRequest request = new BindPhoneRequest(phone, code);
            request.send(new BindPhoneResultCallback(request, new LoadingDialog(getActivity()), this));
        }
    }

    @Override
    public void onDestroyView() {
        // Stops further ticks from reaching the binding after the view is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }
}
