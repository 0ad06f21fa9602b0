/*
 * Maps this app's widget provider classes to the widget ids the launcher has placed for them, and
 * chooses which provider a new widget should use. The provider lists come from AppWidgetConfig and
 * are walked in primary, secondary, tertiary order. The collectors append into a caller's list,
 * and rebinding walks the collected entries. The secondary providers get extra handling: they are
 * enabled or disabled as a group, and on listed manufacturers a new widget goes to the first of
 * them with no placed instance.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.example.raccoon.dialogwidget.app.config.AppWidgetConfig;
import com.example.raccoon.dialogwidgetx.appwidget.AppWidget2x1Provider;
import com.example.raccoon.dialogwidgetx.appwidget.AppWidget4x1Provider;
import com.example.raccoon.dialogwidgetx.appwidget.AppWidget4x2Provider;
import com.example.raccoon.dialogwidgetx.appwidget.AppWidget4x4Provider;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class WidgetProviderHelper {

    public static void collectWidgetIds(List<Integer> outList,
                                        Class<? extends SDKWidgetProvider>[] providers) {
        // Each provider class becomes a ComponentName in this package and is asked for its placed
        // ids. The ids are only appended, so outList keeps whatever it already held.
        Context context = UsageStatsUtils.appContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        for (Class<? extends SDKWidgetProvider> provClass : providers) {
            ComponentName componentName = new ComponentName(context, provClass);

            int[] ids = appWidgetManager.getAppWidgetIds(componentName);
            for (int id : ids) {
                outList.add(id);
            }
        }
    }

    public static void collectWidgetInfos(List<AppWidgetConfig.WidgetIdEntry> outList,
                                          Class<? extends SDKWidgetProvider>[] providers) {
        Context context = UsageStatsUtils.appContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        for (Class<? extends SDKWidgetProvider> provClass : providers) {
            // The type id is looked up once per provider and shared by all of that provider's ids;
            // rebindAllWidgets handles a null type id separately.
            Integer typeId = UsageStatsUtils.widgetType(provClass);
            ComponentName cn = new ComponentName(context, provClass);
            int[] ids = appWidgetManager.getAppWidgetIds(cn);
            for (int id : ids) {
                outList.add(new AppWidgetConfig.WidgetIdEntry(id, typeId));
            }
        }
    }

    public static void setProvidersEnabled(boolean enabled) {
        // 恢复默认启用状态或禁用所有辅助 Widget Provider
        Context context = UsageStatsUtils.appContext();
        PackageManager pm = context.getPackageManager();
        for (Class<? extends SDKWidgetProvider> prov : AppWidgetConfig.PROVIDERS_SECONDARY) {
            ComponentName cn = new ComponentName(context, prov.getName());
            // COMPONENT_ENABLED_STATE_DEFAULT restores the manifest's declared state rather than
            // forcing the component on; DONT_KILL_APP keeps the app process running through the
            // change.
            int state = enabled ?
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT :
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            pm.setComponentEnabledSetting(cn, state, PackageManager.DONT_KILL_APP);
        }
    }

    public static List<Integer> getAllWidgetIds() {
        List<Integer> result = new ArrayList<>();
        // Example: primary ids [3, 7], no secondary ids and tertiary id [9] give [3, 7, 9]; ids
        // appear in provider-list order.
        collectWidgetIds(result, AppWidgetConfig.PROVIDERS_PRIMARY);
        collectWidgetIds(result, AppWidgetConfig.PROVIDERS_SECONDARY);
        collectWidgetIds(result, AppWidgetConfig.PROVIDERS_TERTIARY);
        return result;
    }

    public static List<AppWidgetConfig.WidgetIdEntry> getAllWidgetInfos() {
        List<AppWidgetConfig.WidgetIdEntry> result = new ArrayList<>();
        collectWidgetInfos(result, AppWidgetConfig.PROVIDERS_PRIMARY);
        collectWidgetInfos(result, AppWidgetConfig.PROVIDERS_SECONDARY);
        collectWidgetInfos(result, AppWidgetConfig.PROVIDERS_TERTIARY);
        return result;
    }

    public static void rebindAllWidgets() {
        List<AppWidgetConfig.WidgetIdEntry> infos = getAllWidgetInfos();
        AppWidgetCenter manager = AppWidgetCenter.INSTANCE;
        for (AppWidgetConfig.WidgetIdEntry info : infos) {
            // Entries with no type id are only refreshed; typed entries are passed with their type
            // to bindWidgetAndRefresh.
            if (info.typeId == null) {
                manager.refreshWidget(info.widgetId);
            } else {
                manager.bindWidgetAndRefresh(info.widgetId, info.typeId);
            }
        }
    }

    /**
     * 检查当前厂商是否在特定厂商列表中。
     */
    public static boolean isSpecialManufacturer() {
        // Locale.ROOT makes the upper-casing independent of the device language, so the name
        // matched against SPECIAL_MANUFACTURERS is always in upper case.
        String mf = Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        return AppWidgetConfig.SPECIAL_MANUFACTURERS.contains(mf);
    }

    /**
     * 检查桌面上是否有至少一个辅助 Provider 的 Widget。
     */
    public static boolean hasAnyWidget() {
        Context context = UsageStatsUtils.appContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        for (Class<? extends SDKWidgetProvider> prov : AppWidgetConfig.PROVIDERS_SECONDARY) {
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, prov.getName()));
            // Returns at the first secondary provider that has a placed id; false means none of
            // them has any.
            if (ids.length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 特定厂商时返回第一个桌面上还没有 Widget 的辅助 Provider，
     * 否则回退到 FrameWorkWidget。
     */
    public static Class<? extends SDKWidgetProvider> findEmptyProvider() {
        Context context = UsageStatsUtils.appContext();
        if (isSpecialManufacturer()) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            for (Class<? extends SDKWidgetProvider> prov : AppWidgetConfig.PROVIDERS_SECONDARY) {
                int[] existingIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, prov.getName()));
                // Returns the first secondary provider, in list order, with no placed widget; if
                // every one is in use, the loop ends and FrameWorkWidget is returned.
                if (existingIds.length == 0) {
                    return prov;
                }
            }
        }

        return FrameWorkWidget.class;
    }

    /**
     * 获取可用于指定 WidgetInfo 的具体 Provider 类。
     * 基于尺寸匹配 + 特定厂商的动态分配。
     */
    public static Class<? extends SDKWidgetProvider> getProviderFor(WidgetSpec info) {
        // 针对特定厂商：在 PROVIDERS_SECONDARY 中查找空 Provider
        if (isSpecialManufacturer()) {
            // On listed manufacturers the widget's size plays no part in the choice.
            return findEmptyProvider();
        }

        // Example: a 4x2 widget gets AppWidget4x2Provider, while 2x2 or 1x1 falls through to
        // FrameWorkWidget.
        int w = info.needWidth, h = info.needHeight;

        // 尝试精确尺寸匹配
        if (w == 2 && h == 1) {
            return AppWidget2x1Provider.class;
        }
        if (w == 4 && h == 1) {
            return AppWidget4x1Provider.class;
        }
        if (w == 4 && h == 2) {
            return AppWidget4x2Provider.class;
        }
        if (w == 4 && h == 4) {
            return AppWidget4x4Provider.class;
        }

        // 其它尺寸回退到 FrameWorkWidget
        return FrameWorkWidget.class;
    }
}
