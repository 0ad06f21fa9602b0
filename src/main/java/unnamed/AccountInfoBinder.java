/*
 * Fills the account settings screen from an account record. Nickname, user number and creation
 * date are always written. The phone and WeChat rows show either the bound value or a not-bound
 * prompt. Only a not-bound row gets the activity as its click listener; a bound row has its
 * listener cleared, so only unbound items respond to taps.
 */
package unnamed;

import android.text.TextUtils;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.setting.AccountSettingActivity;
import com.jalnezo.proto.PbData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AccountInfoBinder implements AccountInfoCallback {
    public final AccountSettingActivity activity;

    public AccountInfoBinder(AccountSettingActivity accountSettingActivity) {
        this.activity = accountSettingActivity;
    }

    @Override
    public final void bindAccountInfo(Object obj) {
        // The argument must be a PbData.AccountInfo or this cast throws ClassCastException; a null
        // record leaves every view unchanged.
        PbData.AccountInfo accountInfo = (PbData.AccountInfo) obj;
        if (accountInfo != null) {
            activity.binding.nickTv.setText(accountInfo.getStrUserNick());
            activity.binding.userNumTv.setText(accountInfo.getStrUserNum());
            // The creation time is read as epoch milliseconds and formatted as year/month/day
            // using the device's default locale.
            activity.binding.accountCreateTimeTv.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(accountInfo.getInt64CreateTime())));
            if (TextUtils.isEmpty(accountInfo.getStrUserPhone())) {
                activity.binding.phoneNumTv.setText(R.string.not_bind_phone_num);
                activity.binding.phoneNumLayout.setOnClickListener(activity);
            } else {
                activity.binding.phoneNumTv.setText(accountInfo.getStrUserPhone());
                activity.binding.phoneNumLayout.setOnClickListener(null);
            }
            if (TextUtils.isEmpty(accountInfo.getStrWxUserNick())) {
                activity.binding.wxTv.setText("未绑定微信账号");
                activity.binding.wxLayout.setOnClickListener(activity);
                // This early return only skips the bound-WeChat branch below; no other work
                // follows in the method.
                return;
            }
            activity.binding.wxTv.setText(accountInfo.getStrWxUserNick());
            activity.binding.wxLayout.setOnClickListener(null);
        }
    }
}
