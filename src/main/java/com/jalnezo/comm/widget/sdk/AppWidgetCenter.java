/*
 * Keeps one live widget object per home-screen widget id in widgetRecords, and builds, restores,
 * swaps, refreshes and deletes those objects in response to provider callbacks and routed intents.
 * Widget classes are registered from their annotations into widgetRegistry and instantiated by
 * reflection. Each binding of system id, widget type, serial id and style is written to
 * widgetTableStore so it can be rebuilt later. Lookups try, in order, the running record, the
 * stored row, a pending create taken from serialCache, and finally a default placeholder. Refresh
 * entry points hop onto the main thread and end in updateWidget, which renders a fallback widget
 * while the screen is off and then hands the render to executor; methods use the public fields
 * without null checks, so those fields must be filled in first.
 */
package com.jalnezo.comm.widget.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import androidx.annotation.Keep;

import com.example.raccoon.dialogwidget.app.AppCoreService;
import com.example.raccoon.dialogwidget.app.config.WidgetTypeEnumPlus;
import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.utils.SDKWidgetMMKVUtils;
import com.xxxlin.core.BaseApplication;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import unnamed.BaseWidget;
import unnamed.DeleteFileTask;
import unnamed.DeviceStateUtils;
import unnamed.DesignConfigure;
import unnamed.IdGenerator;
import unnamed.Logger;
import unnamed.ActionEvent;
import unnamed.PendingWidgetCreate;
import unnamed.SerialKey;
import unnamed.TaskScheduler;
import unnamed.WidgetCache;
import unnamed.CacheEntry;
import unnamed.WidgetClickTask;
import unnamed.WidgetItemClickTask;
import unnamed.WidgetConfig;
import unnamed.WidgetIntentRouter;
import unnamed.WidgetParam;
import unnamed.WidgetRecord;
import unnamed.WidgetRegistry;
import unnamed.WidgetSettings;
import unnamed.WidgetSpec;
import unnamed.WidgetStyle;
import unnamed.WidgetTableRow;
import unnamed.WidgetTableStore;
import unnamed.WidgetTaskQueue;
import unnamed.WidgetUpdateTask;
import unnamed.AppWidgetEnv;

/**
 * 小部件管理器
 * 用来管理小部件的所有操作
 */
public class AppWidgetCenter {
    /**
     * Eagerly built singleton; it holds a Context in a static reference, which the lint
     * suppression acknowledges.
     */
    @SuppressLint("StaticFieldLeak")
    public static final AppWidgetCenter INSTANCE = new AppWidgetCenter();

    /**
     * Used for reflective constructors, file directories and package-restricted broadcasts.
     */
    public Context context;
    /**
     * Runs file deletions and WidgetUpdateTask renders away from the calling thread.
     */
    public ExecutorService executor;
    public WidgetIntentRouter widgetIntentRouter;
    /**
     * Holds one row per system widget id (widget type, serial id, style string, restored flag,
     * last known size); the row is the source for rebuilding widgets in bindWidget and
     * getOrCreateWidget.
     */
    public WidgetTableStore widgetTableStore;
    public WidgetSettings widgetSettings;
    public AppWidgetManager appWidgetManager;
    /**
     * Click tasks are queued here with a delay of 300 in whatever unit WidgetTaskQueue uses.
     */
    public final WidgetTaskQueue taskQueue = new WidgetTaskQueue();
    /**
     * registerWidget indexes each spec under the keys "widget_id", "clazz" and "search_id"; the
     * lookups below rely on those exact keys.
     */
    public final WidgetRegistry widgetRegistry = new WidgetRegistry();
    public AppWidgetEnv appWidgetEnv;
    //=========运行中的widget========
    public final SparseArray<WidgetRecord> widgetRecords = new SparseArray<>();
    /**
     * Its class is cast to SDKDefaultWidget in getOrCreateWidget, so it must name an
     * SDKDefaultWidget subclass.
     */
    public WidgetSpec defaultWidgetInfo;
    /**
     * Instantiated per record as cachedWidget and rendered in place of the real widget while the
     * screen is off.
     */
    public WidgetSpec fallbackWidgetInfo;
    /**
     * Preview records keyed by serial id; filled by createPendingWidget, consumed by
     * getOrCreateWidget, and notified by notifyWidgetBySerial.
     */
    public WidgetCache<String, WidgetRecord> serialCache;
    /**
     * One preview widget per widget class, all created with system id -1.
     */
    public WidgetCache<Class<? extends BaseWidget>, BaseWidget> previewCache;
    /**
     * One-shot request: getOrCreateWidget clears it before use, so only the next system id with no
     * row and no matching running record takes it.
     */
    public PendingWidgetCreate pendingWidgetCreate;

    /**
     * Read only by handlePendingIntent in this class.
     */
    public boolean needsDelayedRefresh = false;

    public int nextCounter = 0;

    //创建widget
    public final BaseWidget newWidgetInstance(int systemWidgetId, String serialId, Class<? extends BaseWidget> clazz) {
        // Every widget built here gets the shared env and settings plus a SerialKey for its serial
        // id.
        BaseWidget widget;
        try {
            // Only a public constructor taking exactly (Context, int) is found; a class without
            // one ends in the RuntimeException below.
            Constructor<? extends BaseWidget> constructor = clazz.getConstructor(Context.class, int.class);
            widget = constructor.newInstance(context, systemWidgetId);
            // These fields are assigned after construction, so a widget constructor cannot rely on
            // env, settings or serialId yet.
            widget.env = appWidgetEnv;
            widget.serialKey = new SerialKey(serialId);
            widget.settings = widgetSettings;
            widget.serialId = serialId;
            Logger.debug("create widget class=" + clazz.getSimpleName() + ",serialId=" + serialId + ",addr=" + widget);
        } catch (Exception e) {
            e.printStackTrace();
            // The original exception is only printed; the rethrown one carries the class and
            // serial but not the cause.
            throw new RuntimeException("create widget error class=" + clazz.getName() + ",serialId=" + serialId);
        }
        return widget;
    }

    //按注册信息创建widget
    public final BaseWidget createWidget(int systemWidgetId, String serialId, WidgetSpec spec) {
        // spec must be non-null; its widgetClass is the only part used.
        return newWidgetInstance(systemWidgetId, serialId, spec.widgetClass);
    }


    /**
     * Removes the widget's folder <external files dir>/.widget/<serialId>, keyed only by serial
     * id, on the executor so the caller does not block on file IO.
     */
    public final void deleteWidgetFiles(BaseWidget widget) {
        String serialId = widget.serialId;
        File externalFilesDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (externalFilesDir == null) {
            //获取不到外部存储目录时，使用应用内部files目录
            externalFilesDir = context.getFilesDir();
        }
        File file = new File(externalFilesDir, ".widget" + File.separator + serialId);
        executor.execute(new DeleteFileTask(file));
    }

    /**
     * Used when the caller knows both the system id and the widget type. Resolution order: reuse a
     * running record of that type, rebuild from a stored row of that type, otherwise create a new
     * binding. For example, system id 57 running as type 3 and called with type 5 has its type-3
     * widget destroyed, then a type-5 row is looked for, and if none exists a type-5 widget is
     * created and saved.
     */
    public WidgetRecord bindWidget(int systemWidgetId, int widgetId) {
        //判断是否已经存在
        WidgetRecord widgetRecord = widgetRecords.get(systemWidgetId);
        // Same type means the existing instance and its in-memory state are kept.
        if (widgetRecord != null && widgetRecord.info.widgetId == widgetId) {
            Logger.debug("use running widget systemWidgetId=" + systemWidgetId + ",widgetId=" + widgetId);
            return widgetRecord;
        }
        // A record of another type is destroyed here and later overwritten in widgetRecords by
        // put.
        if (widgetRecord != null) {
            widgetRecord.widget.destroy();
        }

        WidgetTableRow table = widgetTableStore.findRow(systemWidgetId);
        // Gson writes a null row as "null".
        Logger.debug("table=" + new Gson().toJson(table));
        // A row for another type falls through to the create branch, whose save writes the new
        // type for this system id.
        if (table != null && table.widgetId == widgetId) {
            WidgetSpec widgetInfo = getWidgetInfo(table.widgetId);
            BaseWidget widget = createWidget(systemWidgetId, table.serialId, widgetInfo);
            widget.setStyle(widgetTableStore.loadStyle(table.serialId));
            widgetRecord = new WidgetRecord(systemWidgetId, widget, widgetInfo);

            // Forced to true here, whereas getOrCreateWidget copies the stored row's flag.
            widgetRecord.restored = true;
            widgetRecords.put(systemWidgetId, widgetRecord);
            return widgetRecord;
        }

        // The bean is consumed only when its widgetId matches and is then cleared, so a second
        // system id of the same type gets a fresh serial and default style.
        SDKWidgetMMKVUtils.WillCreateWidgetBean bean = SDKWidgetMMKVUtils.getWillCreateWidgetBean();
        boolean openWeb = false;
        WidgetStyle style = new WidgetStyle();
        // A fresh serial is generated first and replaced when the bean matches.
        String serialId = IdGenerator.nextSerial();
        if (bean != null && bean.widgetId == widgetId) {
            openWeb = true;
            SDKWidgetMMKVUtils.clearWillCreateWidgetBean();
            serialId = bean.serialId;
            // Takes the style already stored under the bean's serial, so the new widget shows that
            // style instead of a default one.
            style = widgetTableStore.loadStyle(serialId);
        }
        WidgetSpec widgetInfo = getWidgetInfo(widgetId);
        BaseWidget widget = createWidget(systemWidgetId, serialId, widgetInfo);
        widget.setStyle(style);
        WidgetRecord newRecord = new WidgetRecord(systemWidgetId, widget, widgetInfo);
        newRecord.restored = true;
        widgetRecords.put(systemWidgetId, newRecord);
        Logger.debug("save mapping systemWidgetId=" + systemWidgetId + ",widgetId=" + widget + ",name=" + newRecord.info.widgetName);
        // The row lets the table branch above rebuild the same serial and style after the
        // in-memory map is lost.
        widgetTableStore.save(systemWidgetId, widgetInfo.widgetId, serialId, false, null, style.toString(), true);
        if (openWeb) {
            Intent intent = new Intent("widget_center__create_widget_success");
            // setPackage limits delivery of the broadcast to receivers in this app.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        return newRecord;
    }

    //条目预览用的widget，按widget类缓存
    public CacheEntry<Class<? extends BaseWidget>, BaseWidget> getPreviewWidget(WidgetSpec spec) {
        // Keyed by class, so every spec that shares a widget class shares one preview instance.
        CacheEntry<Class<? extends BaseWidget>, BaseWidget> cacheEntry = previewCache.get(spec.widgetClass);
        if (cacheEntry != null) {
            Logger.debug("use item preview cache " + spec.widgetClass.getName());
            return cacheEntry;
        }
        String serialId = IdGenerator.nextSerial();
        // System id -1 marks a widget not placed on the home screen; a new serial is made on every
        // cache miss.
        BaseWidget widget = createWidget(-1, serialId, spec);
        // The key equals spec.widgetClass because the widget was built by reflection from that
        // class.
        CacheEntry<Class<? extends BaseWidget>, BaseWidget> newEntry = new CacheEntry<>(widget.getClass(), widget);
        previewCache.put(newEntry);
        return newEntry;
    }

    /**
     * Registered under action_null_event; the empty body lets such intents be handled with no
     * effect.
     */
    @ActionEvent("action_null_event")
    @Keep
    public void invokeNullEvent(@WidgetParam(value = "_system_widget_id", defVal = "-1")
                                        int systemWidgetId) {

        //空事件，无需处理

    }

    //屏幕关闭，暂停widget
    @ActionEvent("action_screen_off")
    @Keep
    private void invokeScreenOff(Context context) {
        Logger.debug("onScreenOff");
        // Walks the SparseArray by index from the end; nothing is removed during the loop.
        for (int i = widgetRecords.size() - 1; i >= 0; i--) {
            WidgetRecord runningWidget = widgetRecords.valueAt(i);
            BaseWidget widget = runningWidget.widget;
            boolean oldResumed = widget.isResumed();
            widget.setVisible(false);
            // onPause fires only when isResumed() goes from false to true across
            // setVisible(false), so a repeated screen-off does not pause a widget twice.
            if (!oldResumed && widget.isResumed()) {
                Logger.debug("sdk widget onPause " + runningWidget.info.widgetName);
                widget.onPause();
            }
        }
    }

    //屏幕打开，恢复widget，并在超时未更新时刷新界面
    @ActionEvent("action_screen_on")
    @Keep
    private void invokeScreenOn(Context context) {
        Logger.debug("onScreenOn");
        for (int i = widgetRecords.size() - 1; i >= 0; i--) {
            WidgetRecord runningWidget = widgetRecords.valueAt(i);
            BaseWidget widget = runningWidget.widget;
            boolean oldResumed = widget.isResumed();
            widget.setVisible(true);
            // Mirror of screen-off: onResume fires only when isResumed() goes from true to false
            // across setVisible(true).
            if (oldResumed && !widget.isResumed()) {
                Logger.debug("sdk widget onResume " + runningWidget.info.widgetName);
                widget.onResume();
            }
            // 30 × 60 × 1000 = 1,800,000 ms, measured on elapsedRealtime, which keeps counting
            // during sleep. Example: lastUpdateTime 1,000,000 and now 2,900,000 give 1,900,000,
            // above the limit, so a forced update runs. Only forced updates move lastUpdateTime.
            if (SystemClock.elapsedRealtime() - runningWidget.lastUpdateTime > 30 * 60L * 1000L) {
                Logger.debug("onScreenOn fix notifyWidget auto update.");
                updateWidget(runningWidget, true);
            }
        }
    }

    @ActionEvent("action_widget_click")
    @Keep
    private void invokeWidgetClick(Context context, Intent intent,
                                   @WidgetParam(value = "_system_widget_id", defVal = "-1")
                                           int systemWidgetId,
                                   @WidgetParam(value = "_widget_id", defVal = "-1")
                                           int widgetId,
                                   @WidgetParam("_serial_id")
                                           String serialId,
                                   @WidgetParam(value = "_view_id", defVal = "-1")
                                           int viewId) {
        // Each parameter comes from the intent extras named in WidgetParam, with -1 as default for
        // the ints.
        Logger.debug("invokeWidgetClick systemWidgetId=" + systemWidgetId + ", widgetId=" + widgetId + ", serialId=" + serialId + ", viewId=" + viewId);
        // getWidget goes through getOrCreateWidget, so a click for an id with no record and no row
        // creates the default placeholder.
        WidgetRecord runningWidget = getWidget(systemWidgetId);
        BaseWidget widget = runningWidget.widget;
        // A true result means the widget handled the click itself; otherwise the click runs later
        // through the task queue.
        boolean handle = widget.handleClick(context, intent, viewId);
        if (handle) {
            return;
        }
        widget = runningWidget.widget;
        taskQueue.enqueue(300, new WidgetClickTask(widget, context, intent, viewId));
    }

    @ActionEvent("action_widget_item_click")
    @Keep
    private void invokeWidgetItemClick(Context context, Intent intent,
                                       @WidgetParam(value = "_system_widget_id", defVal = "-1")
                                               int systemWidgetId,
                                       @WidgetParam(value = "_widget_id", defVal = "-1")
                                               int widgetId,
                                       @WidgetParam(value = "_listview", defVal = "-1")
                                               int listview,
                                       @WidgetParam(value = "_view_id", defVal = "-1")
                                               int viewId,
                                       @WidgetParam(value = "_pos", defVal = "-1")
                                               int pos) {
        Logger.debug("invokeWidgetItemClick systemWidgetId=" + systemWidgetId + ", widgetId=" + widgetId + ",listview=" + listview + ",viewId=" + viewId + ",pos=" + pos);
        // The widget is not resolved here; the task receives this center and the raw ids and
        // resolves them when it runs.
        taskQueue.enqueue(300, new WidgetItemClickTask(this, widgetId, context, systemWidgetId, intent, listview, viewId, pos));
    }

    //更换小部件并应用样式
    public final BaseWidget changeWidget(int systemWidgetId, String serialId, WidgetSpec spec, WidgetStyle style) {
        // Replaces whatever runs at systemWidgetId with a new widget of spec, persists the binding
        // and refreshes it.
        Logger.debug("changeWidgetInner systemWidgetId=" + systemWidgetId + ",style=" + style + ",serialId=" + serialId);
        WidgetRecord runningWidget = widgetRecords.get(systemWidgetId);
        // The old widget is destroyed and its row and files are removed before the replacement is
        // built.
        if (runningWidget != null) {
            BaseWidget widget = runningWidget.widget;
            widget.destroy();
            widgetTableStore.delete(systemWidgetId);
            deleteWidgetFiles(widget);
        }
        BaseWidget widget = createWidget(systemWidgetId, serialId, spec);
        widget.setStyle(style);
        WidgetRecord widgetRecord = new WidgetRecord(systemWidgetId, widget, spec);
        widgetRecords.put(systemWidgetId, widgetRecord);
        // The new row carries spec.widgetId, so refreshWidget below finds this record through
        // getOrCreateWidget instead of rebuilding it.
        widgetTableStore.save(systemWidgetId, spec.widgetId, serialId, false, null, style.toString(), false);
        // Off the main thread this is posted; on it, a non-forced update runs at once.
        refreshWidget(systemWidgetId);
        return widget;
    }


    /**
     * Builds an unplaced preview widget with a default style and caches it under a new serial;
     * getOrCreateWidget later takes it out again when pendingWidgetCreate names that serial.
     */
    public CacheEntry<String, WidgetRecord> createPendingWidget(int widgetId) {
        // An unregistered widgetId fails here, just as in getWidgetInfo.
        WidgetSpec spec = widgetRegistry.find("widget_id", widgetId);
        if (spec == null) {
            throw new RuntimeException("widgetId " + widgetId + " unregister");
        }
        Logger.debug("create preview widget className=" + spec.widgetClass.getName());
        String serialId = IdGenerator.nextSerial();
        BaseWidget widget = createWidget(-1, serialId, spec);
        WidgetStyle style = new WidgetStyle();
        widget.setStyle(style);
        WidgetRecord widgetRecord = new WidgetRecord(-1, widget, spec);
        // Marks whether the widget already had a content view right after creation.
        widgetRecord.restored = widget.getContentView() != null;
        CacheEntry<String, WidgetRecord> entry = new CacheEntry<>(serialId, widgetRecord);
        serialCache.put(entry);
        return entry;
    }

    /**
     * Returns whatever the registry holds for the class, possibly null, without the check that
     * getWidgetInfo makes.
     */
    public WidgetSpec findWidgetInfo(Class<? extends BaseWidget> clazz) {
        return widgetRegistry.find("clazz", clazz);
    }

    /**
     * Throws for unknown ids, so callers never get a null spec.
     */
    public WidgetSpec getWidgetInfo(int widgetId) {
        WidgetSpec spec = widgetRegistry.find("widget_id", widgetId);
        if (spec == null) {
            throw new RuntimeException("widget un register widget_id=" + widgetId);
        }
        return spec;
    }

    /**
     * Resolution order: running record (kept unless the stored row names another type), stored
     * row, pending create, default placeholder. The size and resize arguments reach only the
     * placeholder. Example: a record of type 3 while the row says 4 is destroyed and rebuilt from
     * the row as type 4.
     */
    public WidgetRecord getOrCreateWidget(int systemWidgetId, int minWidth, int minHeight, boolean canVerResize, boolean canHorResize) {
        WidgetTableRow table = widgetTableStore.findRow(systemWidgetId);
        WidgetRecord widgetRecord = widgetRecords.get(systemWidgetId);
        if (widgetRecord != null) {
            // A running record with no row, such as the placeholder, is returned unchanged.
            if (table == null) {
                return widgetRecord;
            }
            if (table.widgetId == widgetRecord.info.widgetId) {
                return widgetRecord;
            }
            widgetRecord.widget.destroy();
        }
        if (table != null) {
            WidgetSpec widgetInfo = getWidgetInfo(table.widgetId);
            BaseWidget widget = createWidget(systemWidgetId, table.serialId, widgetInfo);
            widget.setStyle(widgetTableStore.loadStyle(table.serialId));
            widgetRecord = new WidgetRecord(systemWidgetId, widget, widgetInfo);
            // Unlike bindWidget, the stored restored flag is kept.
            widgetRecord.restored = table.restored;
            widgetRecords.put(systemWidgetId, widgetRecord);
            return widgetRecord;
        }
        // Cleared before any work, so a failure below does not retry the same request on the next
        // call.
        if (pendingWidgetCreate != null) {
            PendingWidgetCreate pending = pendingWidgetCreate;
            pendingWidgetCreate = null;
            WidgetSpec widgetInfo = getWidgetInfo(pending.widgetId);
            CacheEntry<String, WidgetRecord> entry = serialCache.get(pending.serialId);
            BaseWidget widget;
            if (entry != null) {
                //从预览缓存中移除
                synchronized (serialCache) {
                    WidgetCache.Node node = serialCache.map.remove(pending.serialId);
                    if (node != null) {
                        node.value = null;
                    }
                }
                widget = entry.value.widget;
                // The preview instance made with id -1 is attached to the real id, keeping its
                // state.
                widget.bindSystemId(systemWidgetId);
                // The saved style is the pending one, not the default style the preview was
                // created with.
                widgetTableStore.save(systemWidgetId, widgetInfo.widgetId, pending.serialId, false, null, pending.style.toString(), false);
            } else {
                //缓存中没有，重新创建并更新小部件
                widget = changeWidget(systemWidgetId, pending.serialId, widgetInfo, pending.style);
            }
            widgetRecord = new WidgetRecord(systemWidgetId, widget, widgetInfo);
            widgetRecords.put(systemWidgetId, widgetRecord);


            // Sent for both branches, limited to this package.
            Intent intent = new Intent("widget_center__create_widget_success");
            intent.setPackage(this.context.getPackageName());
            context.sendBroadcast(intent);

            return widgetRecord;
        }
        // The placeholder is not saved to the table; because a running record without a row is
        // returned unchanged, it stays until a row for this id exists.
        String serialId = IdGenerator.nextSerial();
        WidgetStyle style = new WidgetStyle();
        SDKDefaultWidget defaultWidget;
        try {
            Constructor<?> constructor = defaultWidgetInfo.widgetClass.getConstructor(Context.class, int.class);
            // A widgetClass that is not an SDKDefaultWidget fails the cast and ends in the
            // RuntimeException below.
            defaultWidget = (SDKDefaultWidget) constructor.newInstance(context, systemWidgetId);
            defaultWidget.env = appWidgetEnv;
            defaultWidget.serialKey = new SerialKey(serialId);
            defaultWidget.settings = widgetSettings;
            defaultWidget.serialId = serialId;
            defaultWidget.minWidth = minWidth;
            defaultWidget.minHeight = minHeight;
            defaultWidget.canVerResize = canVerResize;
            defaultWidget.canHorResize = canHorResize;
            defaultWidget.setStyle(style);
            Logger.debug("create default widget class=" + defaultWidgetInfo.widgetClass.getSimpleName() + ", addr=" + defaultWidget);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("create default widget error systemWidgetId=" + systemWidgetId + ",class=" + defaultWidgetInfo.widgetClass);
        }
        WidgetRecord defaultRecord = new WidgetRecord(systemWidgetId, defaultWidget, defaultWidgetInfo);
        widgetRecords.put(systemWidgetId, defaultRecord);
        return defaultRecord;
    }

    public WidgetRecord getWidget(int systemWidgetId) {
        // Uses 1×1 with both resize flags on; these values matter only when a placeholder is
        // created.
        return getOrCreateWidget(systemWidgetId, 1, 1, true, true);
    }

    public WidgetStyle getWidgetStyle(String serialId) {
        // Each call reads the store, so a style saved elsewhere is seen on the next read.
        return widgetTableStore.loadStyle(serialId);
    }


    /**
     * Returns false both when the router does not handle the intent and when it throws.
     */
    public boolean dispatchIntent(Context context, Intent intent) {
        try {
            return widgetIntentRouter.route(this, context, intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public void startCoreService(Context context) {
        try {
            Intent intent = new Intent(context, AppCoreService.class);
            // From Android O a foreground service start is used, which is subject to that
            // platform's foreground-service rules; any Throwable from starting is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Throwable unused) {
        }
    }


    public WidgetSpec buildWidgetInfo(Class<? extends BaseWidget> clazz) {
        WidgetConfig widgetConfig = clazz.getAnnotation(WidgetConfig.class);
        if (widgetConfig == null) {
            throw new IllegalArgumentException("@WidgetConfig is null class=" + clazz.getName());
        }
        DesignConfigure annotation = clazz.getAnnotation(DesignConfigure.class);
        if (annotation == null && !SDKDefaultWidget.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException("@DesignConfigure is null class=" + clazz.getName());
        }
        WidgetSpec widgetSpec = new WidgetSpec();
        widgetSpec.widgetClass = clazz;
        if (annotation != null) {
            // designValue stays at its default when the annotation is absent.
            widgetSpec.designValue = annotation.value();
        }
        widgetSpec.enabled = widgetConfig.enable();
        widgetSpec.widgetName = widgetConfig.widgetName();
        widgetSpec.widgetDescription = widgetConfig.widgetDescription();
        widgetSpec.widgetId = widgetConfig.widgetId();
        widgetSpec.searchId = widgetConfig.searchId();
        widgetSpec.tags = widgetConfig.tags();
        widgetSpec.previewWidth = widgetConfig.previewWidth();
        widgetSpec.previewHeight = widgetConfig.previewHeight();
        widgetSpec.needWidth = widgetConfig.needWidth();
        widgetSpec.needHeight = widgetConfig.needHeight();
        widgetSpec.canVerResize = widgetConfig.canVerResize();
        widgetSpec.canHorResize = widgetConfig.canHorResize();
        widgetSpec.needVip = widgetConfig.needVip();
        widgetSpec.previewViewApi = widgetConfig.previewViewApi();
        widgetSpec.miniSdkSupportApi = widgetConfig.miniSdkSupportApi();

        //按类名查找widget类型，用其名称资源覆盖widget名称
        WidgetTypeEnumPlus widgetTypeEnumPlus = this.appWidgetEnv.widgetTypes.get(widgetSpec.widgetClass.getSimpleName());
        if (widgetTypeEnumPlus != null) {
            // Lookup is by simple class name, and a hit replaces the annotation's widgetName with
            // the string resource text.
            widgetSpec.widgetName = UsageStatsUtils.appContext().getString(widgetTypeEnumPlus.getWidgetNameId());
        }

        return widgetSpec;
    }

    public void refreshWidget(int systemWidgetId) {
        // Posts itself to the main handler when called on another thread, so this path reads and
        // writes widgetRecords on the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            BaseApplication.mainHandler.post(() -> refreshWidget(systemWidgetId));
            return;
        }
        Logger.debug("systemWidgetId=" + systemWidgetId);
        WidgetRecord widgetRecord = getOrCreateWidget(systemWidgetId, 1, 1, true, true);
        // Non-forced: requestUpdate instead of updateNow, and lastUpdateTime is left unchanged.
        updateWidget(widgetRecord, false);
    }

    public void bindWidgetAndRefresh(int systemWidgetId, int widgetId) {
        // Same main-thread hop as refreshWidget, but binds with a known widget type first.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            BaseApplication.mainHandler.post(() -> bindWidgetAndRefresh(systemWidgetId, widgetId));
            return;
        }
        Logger.debug("systemWidgetId=" + systemWidgetId + ",bindWidgetId=" + widgetId);
        WidgetRecord widgetRecord = bindWidget(systemWidgetId, widgetId);
        updateWidget(widgetRecord, false);
    }


    /**
     * Chooses the widget to render and marks screen state through bit 2 of stateFlags. While the
     * screen is off a fallback instance is rendered and the real widget paused once; when it is on
     * again the bit is cleared, the real widget resumed and the fallback dropped.
     */
    public final void updateWidget(WidgetRecord runningWidget, boolean force) {
        BaseWidget widget;
        if (!DeviceStateUtils.isScreenOn()) {
            // The fallback is created once per screen-off period and reuses the record's system id
            // and serial.
            if (runningWidget.cachedWidget == null) {
                runningWidget.cachedWidget = newWidgetInstance(runningWidget.systemWidgetId,
                        runningWidget.serialId, fallbackWidgetInfo.widgetClass);
            }
            // Bit 2 is set only once per screen-off period. Example: stateFlags 5 gives 5 & 2 = 0,
            // so it becomes 7 and onPause may run; the next call sees 7 & 2 = 2 and skips.
            if ((runningWidget.widget.stateFlags & 2) != 2) {
                boolean resumed = runningWidget.widget.isResumed();
                runningWidget.widget.stateFlags |= 2;
                // The same transition rule as invokeScreenOff: onPause runs when isResumed() was
                // false before the bit was set.
                if (!resumed) {
                    Logger.debug("sdk widget onPause");
                    runningWidget.widget.onPause();
                }
            }
            widget = runningWidget.cachedWidget;
        } else {
            if ((runningWidget.widget.stateFlags & 2) == 2) {
                boolean resumed = runningWidget.widget.isResumed();
                // Only the screen-off bit is cleared; other state flags are kept.
                runningWidget.widget.stateFlags &= ~2;
                if (resumed && !runningWidget.widget.isResumed()) {
                    Logger.debug("sdk widget onResume");
                    runningWidget.widget.onResume();
                }
            }
            if (runningWidget.cachedWidget != null) {
                // Dropping the fallback makes the next screen-off build a new one.
                runningWidget.cachedWidget = null;
            }
            widget = runningWidget.widget;
        }

        WidgetStyle style = getWidgetStyle(runningWidget.serialId);
        if (force) {
            // Only forced updates reset the clock that the 30-minute staleness checks compare
            // against.
            runningWidget.lastUpdateTime = SystemClock.elapsedRealtime();
            widget.updateNow(style);
        } else {
            widget.requestUpdate();
        }
        // Both paths also queue a WidgetUpdateTask with the chosen widget and style.
        executor.execute(new WidgetUpdateTask(this, widget, style, runningWidget, force));
    }

    /**
     * Refreshes only the first running widget with this serial and stops; with no running match, a
     * preview in serialCache gets requestUpdate instead.
     */
    public void notifyWidgetBySerial(String serialId) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            BaseApplication.mainHandler.post(() -> notifyWidgetBySerial(serialId));
            return;
        }
        for (int i = widgetRecords.size() - 1; i >= 0; i--) {
            BaseWidget widget = widgetRecords.valueAt(i).widget;
            if (widget.serialId.equals(serialId)) {
                refreshWidget(widget.systemWidgetId);
                return;
            }
        }

        CacheEntry<String, WidgetRecord> entry = serialCache.get(serialId);
        if (entry != null) {
            entry.value.widget.requestUpdate();
        }
    }

    public void notifyWidgetByClass(Class<? extends BaseWidget> clazz) {
        // Runs on the main thread like the other notify methods.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            BaseApplication.mainHandler.post(() -> notifyWidgetByClass(clazz));
            return;
        }
        for (int i = widgetRecords.size() - 1; i >= 0; i--) {
            BaseWidget widget = widgetRecords.valueAt(i).widget;
            // Classes are compared by name, and every running widget of that class is refreshed.
            if (widget.getClass().getName().equals(clazz.getName())) {
                refreshWidget(widget.systemWidgetId);
            }
        }
    }

    /**
     * Binds with the known type first, so a size change can also create or replace the widget.
     */
    public void onWidgetSizeChanged(int systemWidgetId, Bundle bundle, int widgetId) {
        WidgetRecord widgetRecord = bindWidget(systemWidgetId, widgetId);
        BaseWidget widget = widgetRecord.widget;
        WidgetTableRow table = widgetTableStore.findRow(systemWidgetId);
        if (table != null) {
            // These keys are the string values of AppWidgetManager's size option constants; getInt
            // returns 0 for a missing key.
            int sysWidgetMaxHeight = bundle.getInt("appWidgetMaxHeight");
            int sysWidgetMaxWidth = bundle.getInt("appWidgetMaxWidth");
            int sysWidgetMinHeight = bundle.getInt("appWidgetMinHeight");
            int sysWidgetMinWidth = bundle.getInt("appWidgetMinWidth");
            // Example: a row with all sizes 0 and options 200/110/100/40 differs, so the row is
            // updated and the widget refreshed; the same values again cause no refresh.
            boolean change = table.maxHeight != sysWidgetMaxHeight || table.maxWidth != sysWidgetMaxWidth || table.minHeight != sysWidgetMinHeight || table.minWidth != sysWidgetMinWidth;
            if (change) {
                Logger.debug(String.format(Locale.getDefault(), "widget size change sysWidgetMaxHeight=%d,sysWidgetMaxWidth=%d,sysWidgetMinHeight=%d,sysWidgetMinWidth=%d", sysWidgetMaxHeight, sysWidgetMaxWidth, sysWidgetMinHeight, sysWidgetMinWidth));
                table.maxHeight = sysWidgetMaxHeight;
                table.maxWidth = sysWidgetMaxWidth;
                table.minHeight = sysWidgetMinHeight;
                table.minWidth = sysWidgetMinWidth;
                widgetTableStore.updateRow(table);
                refreshWidget(systemWidgetId);
            }
        }
        WidgetStyle widgetStyle = getWidgetStyle(widgetRecord.serialId);
        // Options are applied on every call, whether or not the size changed or a row exists.
        widget.applyOptions(widgetStyle, bundle);
    }

    public void onWidgetOptionsChanged(int systemWidgetId, Bundle bundle, int minWidth, int minHeight, boolean canVerResize, boolean canHorResize) {
        // Same as onWidgetSizeChanged but resolved without a type, so an id with no row gets the
        // placeholder and no size is stored.
        WidgetRecord runningWidget = getOrCreateWidget(systemWidgetId, minWidth, minHeight, canVerResize, canHorResize);
        WidgetTableRow table = widgetTableStore.findRow(systemWidgetId);
        if (table != null) {
            int sysWidgetMaxHeight = bundle.getInt("appWidgetMaxHeight");
            int sysWidgetMaxWidth = bundle.getInt("appWidgetMaxWidth");
            int sysWidgetMinHeight = bundle.getInt("appWidgetMinHeight");
            int sysWidgetMinWidth = bundle.getInt("appWidgetMinWidth");
            boolean change = table.maxHeight != sysWidgetMaxHeight || table.maxWidth != sysWidgetMaxWidth || table.minHeight != sysWidgetMinHeight || table.minWidth != sysWidgetMinWidth;
            if (change) {
                Logger.debug(String.format(Locale.getDefault(), "widget size change sysWidgetMaxHeight=%d,sysWidgetMaxWidth=%d,sysWidgetMinHeight=%d,sysWidgetMinWidth=%d", sysWidgetMaxHeight, sysWidgetMaxWidth, sysWidgetMinHeight, sysWidgetMinWidth));
                table.maxHeight = sysWidgetMaxHeight;
                table.maxWidth = sysWidgetMaxWidth;
                table.minHeight = sysWidgetMinHeight;
                table.minWidth = sysWidgetMinWidth;
                widgetTableStore.updateRow(table);
                refreshWidget(systemWidgetId);
            }
        }
        WidgetStyle widgetStyle = getWidgetStyle(runningWidget.serialId);
        runningWidget.widget.applyOptions(widgetStyle, bundle);
    }

    /**
     * Row deletion runs for every id, even ids with no running widget.
     */
    public void onWidgetDeleted(int[] idList) {
        for (int id : idList) {
            WidgetRecord runningWidget = widgetRecords.get(id);
            if (runningWidget != null) {
                Logger.debug("destroy widget " + runningWidget.info.widgetName);
                // The record leaves the map before destroy, so nothing that runs later finds a
                // destroyed widget in widgetRecords.
                widgetRecords.remove(id);
                runningWidget.widget.destroy();
                deleteWidgetFiles(runningWidget.widget);
            }
            widgetTableStore.delete(id);
        }
    }

    /**
     * Every id is bound to the same widget type.
     */
    public void onWidgetUpdate(int[] idList, int widgetId) {
        for (int systemWidgetId : idList) {
            Logger.debug("AppwidgetCenter onUpdate bind widget systemWidgetId=" + systemWidgetId + ", widgetId=" + widgetId);
            // Each update is forced.
            updateWidget(bindWidget(systemWidgetId, widgetId), true);
        }
    }

    /**
     * Forces an update on every running widget whose last forced update is more than 30 minutes
     * old; scheduled by onWidgetSizeUpdate.
     */
    public final Runnable autoNotifyTask = new Runnable() {
        @Override
        public void run() {
            Logger.debug("delay inspect auto notify all widget");
            for (int i = widgetRecords.size() - 1; i >= 0; i--) {
                WidgetRecord runningWidget = widgetRecords.valueAt(i);
                BaseWidget widget = runningWidget.widget;
                if (SystemClock.elapsedRealtime() - runningWidget.lastUpdateTime > 30L * 60L * 1000L) {
                    Logger.debug("delay inspect auto notify widgetId=" + runningWidget.info.widgetId + ", name=" + runningWidget.info.widgetName);
                    updateWidget(runningWidget, true);
                }
            }
        }
    };


    public void onWidgetSizeUpdate(int[] idList, int minWidth, int minHeight, boolean canVerResize, boolean canHorResize) {
        Logger.debug(String.format(Locale.getDefault(), "AppwidgetCenter onUpdate minWidth=%d, minHeight=%d, canVerResize=%s, canHorResize=%s", minWidth, minHeight, canVerResize, canHorResize));
        for (int systemWidgetId : idList) {
            Logger.debug("update widget id=" + systemWidgetId);
            // The size arguments reach only a newly created placeholder.
            WidgetRecord runningWidget = getOrCreateWidget(systemWidgetId, minWidth, minHeight, canVerResize, canHorResize);
            updateWidget(runningWidget, true);
        }
        // A pending run queued on mainHandler is removed before another is scheduled 10,000 ms
        // later.
        BaseApplication.mainHandler.removeCallbacks(autoNotifyTask);
        BaseApplication.postDelayed(autoNotifyTask, 10000L);
    }

    /**
     * Only running widgets get the event; preview widgets in the caches do not.
     */
    public void dispatchWidgetEvent(String action, Bundle bundle) {
        Logger.debug("onWidgetEvent action=" + action);
        for (int i = widgetRecords.size() - 1; i >= 0; i--) {
            WidgetRecord runningWidget = widgetRecords.valueAt(i);
            runningWidget.widget.onEvent(action, bundle);
        }
    }

    //注册小部件，放入map中
    public void registerWidget(Class<? extends BaseWidget> clazzType) {
        // Null is ignored.
        if (clazzType == null) {
            return;
        }
        // buildWidgetInfo runs twice; a class missing its annotations throws here, before anything
        // is added.
        Logger.debug("register widget " + buildWidgetInfo(clazzType));

        WidgetSpec widgetInfo = buildWidgetInfo(clazzType);
        // Registering the same class twice adds a second spec to the list.
        widgetRegistry.specs.add(widgetInfo);
        widgetRegistry.putIndex("widget_id", widgetInfo.widgetId, widgetInfo);
        widgetRegistry.putIndex("clazz", widgetInfo.widgetClass, widgetInfo);
        widgetRegistry.putIndex("search_id", widgetInfo.searchId, widgetInfo);
    }


    public void handlePendingIntent(Activity activity) {
        Intent intent = activity.getIntent();
        // Acts only when the activity intent carries "_from" equal to "PendingIntent".
        String from = intent.getStringExtra("_from");
        if ("PendingIntent".equals(from)) {
            // The extra is removed so the same intent does not trigger this again.
            intent.removeExtra("_from");
            if (needsDelayedRefresh) {
                // Schedules work 50 ms ahead only when needsDelayedRefresh is set.
                TaskScheduler.getInstance().schedule(50L);
            }
        }
    }
}
