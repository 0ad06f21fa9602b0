/*
 * Inflates activity_setting_account and looks up the account texts and the two clickable rows
 * once, so the settings activity and its binder can reach them as fields.
 */
package com.example.raccoon.dialogwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

public final class ActivitySettingAccountBinding {
    /**
     * AccountSettingActivity.onClick compares phoneNumLayout by identity, so the phone row's
     * listener must be set on this same view.
     */
    public final View root, phoneNumLayout, wxLayout;
    public final TextView nickTv, userNumTv, accountCreateTimeTv, phoneNumTv, wxTv;

    private ActivitySettingAccountBinding(View v) {
        root = v;
        nickTv = v.findViewById(R.id.account_nick);
        userNumTv = v.findViewById(R.id.account_user_num);
        accountCreateTimeTv = v.findViewById(R.id.account_create_time);
        phoneNumTv = v.findViewById(R.id.account_phone);
        phoneNumLayout = v.findViewById(R.id.account_phone_layout);
        wxTv = v.findViewById(R.id.account_wx);
        wxLayout = v.findViewById(R.id.account_wx_layout);
    }

    public static ActivitySettingAccountBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so setContentView attaches the root.
        return new ActivitySettingAccountBinding(inflater.inflate(R.layout.activity_setting_account, null));
    }
}
