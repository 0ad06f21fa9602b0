/*
 * Shows the saved account by observing AppUtils.account() with an AccountInfoBinder that is built
 * from this activity. The activity is also the click listener for the account rows.
 */
package com.example.raccoon.dialogwidget.app.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.databinding.ActivitySettingAccountBinding;
import com.xxxlin.core.utils.ToastUtils;

import unnamed.AccountInfoBinder;
import unnamed.AppUtils;
import unnamed.BindPhoneDialog;

/** The saved account; AccountInfoBinder makes unbound rows clickable. */
public class AccountSettingActivity extends Activity implements View.OnClickListener {
    public ActivitySettingAccountBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // Passing this activity gives the binder access to the binding and to the OnClickListener
        // below.
        AppUtils.account().observe(new AccountInfoBinder(this));
    }

    @Override
    public void onClick(View v) {
        // Only the phone row opens a dialog; any other view that reaches this listener, such as
        // the wx row, just shows a toast.
        if (v == binding.phoneNumLayout) {
            // The fragment manager registers the dialog under the tag "bind_phone".
            new BindPhoneDialog().show(getFragmentManager(), "bind_phone");
        } else { // WeChat: its sign-in service is not rebuilt
            ToastUtils.show(getString(R.string.wx_not_available), Toast.LENGTH_SHORT);
        }
    }
}
