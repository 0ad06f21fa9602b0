/*
 * Reuses SearchActivity's list and filter. When opened with the set-widget action, a pick replaces
 * the widget in an existing system slot through AppWidgetCenter.changeWidget, using a new serial
 * from IdGenerator and a fresh WidgetStyle.
 */
package com.example.raccoon.dialogwidget.app.activity.search;

import android.content.Intent;
import android.widget.Toast;

import com.example.raccoon.dialogwidget.R;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.jni.RaccoonComm;

import unnamed.IdGenerator;
import unnamed.WidgetSpec;
import unnamed.WidgetStyle;

/**
 * The picker's search page: with "_action" = "action_set_widget" a pick is applied to the slot
 * "_system_widget_id".
 */
public class SearchFullActivity extends SearchActivity {
    @Override
    protected void onPick(WidgetSpec spec) {
        Intent intent = getIntent();
        // Without that action, the pick behaves as in SearchActivity and returns the widget id.
        if (!"action_set_widget".equals(intent.getStringExtra("_action"))) {
            super.onPick(spec);
            return;
        }
        // The VIP check holds here as in the picker.
        if (spec.needVip && !RaccoonComm.isVip()) {
            Toast.makeText(this, R.string.on_trial_widget_vip_tips, Toast.LENGTH_SHORT).show();
            return;
        }
        int id = intent.getIntExtra("_system_widget_id", -1);
        AppWidgetCenter.INSTANCE.changeWidget(id, IdGenerator.nextSerial(), spec, new WidgetStyle());
        // The caller gets back the slot id, not the widget id that SearchActivity returns.
        setResult(RESULT_OK, new Intent().putExtra("_system_widget_id", id));
        finish();
    }
}
