/*
 * Inflates fragment_bind_phone_dialog and keeps its two inputs and two buttons as fields; the
 * parent and attach flag are passed straight to LayoutInflater.inflate.
 */
package com.example.raccoon.dialogwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.example.raccoon.dialogwidget.R;

public final class FragmentBindPhoneDialogBinding {
    public final View root;
    public final EditText phone, code;
    public final Button getCodeBtn, confirm;

    private FragmentBindPhoneDialogBinding(View v) {
        root = v;
        phone = v.findViewById(R.id.bind_phone);
        code = v.findViewById(R.id.bind_code);
        getCodeBtn = v.findViewById(R.id.bind_get_code);
        confirm = v.findViewById(R.id.bind_confirm);
    }

    /**
     * With attach set to true, inflate returns the parent, so the lookups search the parent's
     * whole tree rather than just the new view.
     */
    public static FragmentBindPhoneDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new FragmentBindPhoneDialogBinding(inflater.inflate(R.layout.fragment_bind_phone_dialog, parent, attach));
    }
}
