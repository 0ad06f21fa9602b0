/*
 * Draws one HomeWidgetViewer tile for each spec that WidgetListViewModel emits, and handles a
 * choice made from a tile or returned by SearchActivity. A choice must pass the VIP check and then
 * be confirmed in a CommAlertDialog. After that, AppWidgetCenter creates a pending widget, and its
 * id, key and style are stored in pendingWidgetCreate. Finally the launcher is asked to pin the
 * provider that WidgetProviderHelper gives for the spec.
 */
package com.example.raccoon.dialogwidget.app.activity.main.discover;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.search.SearchActivity;
import com.example.raccoon.dialogwidget.app.view.HomeWidgetViewer;
import com.example.raccoon.dialogwidget.databinding.FragmentMainDiscoverBinding;
import com.jalnezo.comm.widget.global.dialog.CommAlertDialog;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.jni.RaccoonComm;

import java.util.List;

import unnamed.PendingWidgetCreate;
import unnamed.WidgetListViewModel;
import unnamed.WidgetProviderHelper;
import unnamed.WidgetSpec;

/**
 * The widget list; a chosen widget is confirmed, then the launcher is asked to pin it.
 */
public class DiscoverFragment extends Fragment {
    public FragmentMainDiscoverBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMainDiscoverBinding.inflate(inflater, container, false);
        binding.searchIcon.setOnClickListener(v -> openSearchPage());
        // Each emission clears the list and rebuilds it, so tiles are never added twice when the
        // list changes.
        new WidgetListViewModel().widgetList.observe(specs -> {
            binding.list.removeAllViews();
            for (WidgetSpec spec : (List<WidgetSpec>) specs) {
                HomeWidgetViewer viewer = new HomeWidgetViewer(binding.list.getContext());
                viewer.setWidget(spec);
                // The lambda captures this pass's spec, so each tile reports its own widget.
                viewer.setOnClickListener(v -> onWidgetChosen(spec));
                binding.list.addView(viewer);
            }
        });
        return binding.root;
    }

    public void showToast(int resId) {
        // The toast uses the center's application context, not the fragment's activity.
        Toast.makeText(AppWidgetCenter.INSTANCE.context, resId, Toast.LENGTH_SHORT).show();
    }

    // Request 2: the picker's own search page uses 1.
    public void openSearchPage() {
        startActivityForResult(new Intent(getActivity(), SearchActivity.class), 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search, or any result other than RESULT_OK, does nothing; data is read only
        // on success.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            onWidgetChosen(AppWidgetCenter.INSTANCE.getWidgetInfo(data.getIntExtra("_widget_id", -1)));
        }
    }

    public void onWidgetChosen(WidgetSpec spec) {
        // The VIP check holds here as in the picker.
        if (spec.needVip && !RaccoonComm.isVip()) {
            showToast(R.string.on_trial_widget_vip_tips);
            return;
        }
        CommAlertDialog dialog = new CommAlertDialog(getActivity(), true);
        dialog.setTitle(spec.widgetName);
        dialog.setMessage(R.string.discover_fragment_choose_widget_msg);
        dialog.setNegativeText(R.string.cancel);
        dialog.setPositiveText(R.string.done);
        dialog.setPositiveListener(v -> {
            // The launcher's new slot adopts the widget built here (getOrCreateWidget).
            AppWidgetCenter center = AppWidgetCenter.INSTANCE;
            var e = center.createPendingWidget(spec.widgetId);
            // This is stored before the pin request, so it is already in place when the system
            // calls back for the new slot.
            center.pendingWidgetCreate = new PendingWidgetCreate(spec.widgetId, e.key, e.value.widget.style);
            ComponentName provider = new ComponentName(center.context, WidgetProviderHelper.getProviderFor(spec));
            // requestPinAppWidget returns false when the launcher cannot pin. The user then sees a
            // toast, and pendingWidgetCreate stays as it was set above.
            if (!center.appWidgetManager.requestPinAppWidget(provider, null, null)) {
                showToast(R.string.discover_fragment_pin_unsupported);
            }
        });
        // The dialog was built as cancelable, so back or an outside tap closes it without creating
        // or pinning anything.
        dialog.alertDialog.show();
    }
}
