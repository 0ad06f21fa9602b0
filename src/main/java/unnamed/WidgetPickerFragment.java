/*
 * Handles picking a widget for a system widget slot. Choosing a widget runs checks in order.
 * Disabled widgets, and widgets that need a newer Android API, are refused with a toast. A VIP
 * widget asks a logged-out user to log in and a non-VIP user to unlock VIP; both dialogs also
 * offer a trial. Any other case gets a confirmation dialog. The slot id comes from the
 * _system_widget_id argument and defaults to -1. It is passed to each dialog listener, to the
 * search page and to applyWidget.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.main.discover.DiscoverFragment;
import com.example.raccoon.dialogwidget.app.activity.search.SearchFullActivity;
import com.jalnezo.comm.widget.global.dialog.CommAlertDialog;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.jni.RaccoonComm;

public class WidgetPickerFragment extends DiscoverFragment {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onWidgetChosen(WidgetSpec widgetEntry) {
        AppWidgetCenter center = AppWidgetCenter.INSTANCE;
        // The result is dereferenced without a null check, so the chosen class must be registered
        // with AppWidgetCenter.
        WidgetSpec widgetInfo = center.findWidgetInfo(widgetEntry.getWidgetClass());

        if (!widgetInfo.enabled) {
            showToast(R.string.discover_fragment_widget_disable_tips);
            return;
        }

        // Example: miniSdkSupportApi 31 on an API 30 device stops here with the unsupported toast.
        if (Build.VERSION.SDK_INT < widgetInfo.miniSdkSupportApi) {
            showToast(R.string.discover_fragment_widget_mini_sdk_unsupport_toast);
            return;
        }

        Bundle args = getArguments();
        // -1 is kept when the fragment has no arguments or the key is absent.
        int systemWidgetId = -1;
        if (args != null) {
            systemWidgetId = args.getInt("_system_widget_id", -1);
        }

        // 试用的话

        if (widgetInfo.needVip) {
            // 未登录就提示登录
            if (!RaccoonComm.isLogin()) {
                // 提示登录
                CommAlertDialog dialog = new CommAlertDialog(getContext(), false);
                dialog.setTitle(widgetInfo.widgetName);
                dialog.setMessage(R.string.on_trial_widget_login_tips);
                dialog.alertDialog.setCancelable(true);
                dialog.alertDialog.setCanceledOnTouchOutside(true);
                dialog.setPositiveText(R.string.go_login);
                dialog.setPositiveStyle(CommAlertDialog.BtnStyle.SOLID);
                dialog.setNegativeStyle(CommAlertDialog.BtnStyle.TRANSPARENT);
                dialog.setButtonCount(1);
                dialog.setNegativeListener(new LoginCancelListener(this));
                dialog.setNegativeText(R.string.on_trial);
                // Only the positive listener receives widgetInfo and the slot id; the trial
                // button's listener receives just this fragment.
                dialog.setPositiveListener(new TrialLoginListener(this, widgetInfo, systemWidgetId));
                dialog.alertDialog.show();
                // Returning here keeps the confirmation dialog below from also opening.
                return;
            } else {
                // 判断vip
                if (!RaccoonComm.isVip()) {
                    CommAlertDialog dialog = new CommAlertDialog(getContext(), false);
                    dialog.setTitle(widgetInfo.widgetName);
                    dialog.setMessage(R.string.on_trial_widget_vip_tips);
                    dialog.alertDialog.setCancelable(true);
                    dialog.alertDialog.setCanceledOnTouchOutside(true);
                    dialog.setPositiveText(R.string.unlock_vip);
                    dialog.setPositiveStyle(CommAlertDialog.BtnStyle.SOLID);
                    dialog.setButtonCount(1);
                    dialog.setNegativeListener(new VipCancelListener(this));
                    dialog.setNegativeText(R.string.on_trial);
                    dialog.setNegativeStyle(CommAlertDialog.BtnStyle.TRANSPARENT);
                    dialog.setPositiveListener(new TrialVipListener(this, widgetInfo, systemWidgetId));
                    dialog.alertDialog.show();
                    return;
                }
            }
        }

        // Reached for widgets that need no VIP, or when the user is logged in and already VIP.
        CommAlertDialog dialog = new CommAlertDialog(getContext(), false);
        dialog.setTitle(widgetInfo.widgetName);
        dialog.setMessage(getString(R.string.discover_fragment_choose_widget_msg));
        dialog.setNegativeText(getString(R.string.cancel));
        // Cancel uses the shared no-op listener; only Done carries the widget and slot id onward.
        dialog.setNegativeListener(NoopListener.INSTANCE);
        dialog.setPositiveText(getString(R.string.done));
        dialog.setPositiveListener(new ChooseWidgetListener(this, widgetInfo, systemWidgetId));
        dialog.alertDialog.show();
    }

    /**
     * 跳转到搜索页面
     * 并处理result
     */
    @Override
    public void openSearchPage() {
        // The search page receives action_set_widget and the slot id. It is started for a result
        // with request code 1, which onActivityResult checks.
        Intent intent = new Intent(getContext(), SearchFullActivity.class);

        Bundle args = getArguments();
        int systemWidgetId = -1;
        if (args != null) {
            systemWidgetId = args.getInt("_system_widget_id", -1);
        }
        intent.putExtra("_action", "action_set_widget");
        intent.putExtra("_system_widget_id", systemWidgetId);

        // Shared-element transition: binding.searchIcon is paired with the view named
        // share_search_icon on the search page.
        Bundle options = ActivityOptions.makeSceneTransitionAnimation(
                getActivity(),
                binding.searchIcon, "share_search_icon")
                .toBundle();

        startActivityForResult(intent, 1, options);
    }

    /**
     * 更新有配置widget
     */
    public final void applyWidget(WidgetSpec widgetInfo, int systemWidgetId) {
        // Binds widgetInfo to the given system slot with a fresh id from IdGenerator.nextSerial() and a
        // new default WidgetStyle. The widget changes even if the activity is already gone.
        Logger.log("finalSystemWidgetId=" + systemWidgetId);

        AppWidgetCenter.INSTANCE.changeWidget(systemWidgetId,
                IdGenerator.nextSerial(), widgetInfo, new WidgetStyle());
        showToast(R.string.setting_success);

        AppUtils.reportWidgetSelected(widgetInfo.widgetName);

        Activity activity = getActivity();
        if (activity != null) {
            Intent data = new Intent();
            data.putExtra("_system_widget_id", systemWidgetId);

            // The host activity returns RESULT_OK carrying the slot id, then finishAndRemoveTask
            // closes it and removes its task.
            activity.setResult(Activity.RESULT_OK, data);
            activity.finishAndRemoveTask();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the search page from openSearchPage: a successful result there
        // finishes this host as well, while any other result leaves it open.
        if (requestCode == 1) {
            // widget修改成功，finish
            if (resultCode == Activity.RESULT_OK) {
                getActivity().finishAndRemoveTask();
            }
        }
    }
}
