/*
 * Sets up the single AppWidgetCenter for the whole process when the application starts. It fills
 * in the context, executor, router, stores, caches and environment, and clears the pending-create,
 * refresh and counter state. It then registers the two widget classes, records the default and
 * fallback specs, and starts the core service. Every screen, provider and service later reads
 * these fields from AppWidgetCenter.INSTANCE, so all of this must be done before any of them
 * touches the center.
 */
package com.example.raccoon.dialogwidget.app;

import android.appwidget.AppWidgetManager;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.SDKDefaultWidget;
import com.xxxlin.core.BaseApplication;

import unnamed.AppWidgetEnv;
import unnamed.BaseWidget;
import unnamed.ConfigDnsSource;
import unnamed.NewsWidget;
import unnamed.ThreadPool;
import unnamed.WidgetCache;
import unnamed.WidgetIntentRouter;
import unnamed.WidgetSettings;
import unnamed.WidgetSpec;
import unnamed.WidgetTableStore;

/**
 * The app's start: sets up the widget center and starts the core service.
 */
public class App extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AppWidgetCenter center = AppWidgetCenter.INSTANCE;
        center.context = getApplicationContext();
        center.executor = ThreadPool.INSTANCE.executor;
        center.widgetIntentRouter = new WidgetIntentRouter();
        center.widgetTableStore = new WidgetTableStore(this);
        center.widgetSettings = new WidgetSettings();
        center.appWidgetManager = AppWidgetManager.getInstance(this);
        center.appWidgetEnv = new AppWidgetEnv();
        center.serialCache = new WidgetCache<>(8);
        center.previewCache = new WidgetCache<>(16);
        center.pendingWidgetCreate = null;
        center.needsDelayedRefresh = false;
        center.nextCounter = 0;
        // A new process starts with no running widgets and an empty registry.
        center.widgetRecords.clear();
        center.widgetRegistry.specs.clear();
        center.registerWidget(SDKDefaultWidget.class);
        center.registerWidget(NewsWidget.class);
        // findWidgetInfo can only see classes that are already registered, so this lookup has to
        // come after the registerWidget calls above.
        center.defaultWidgetInfo = center.findWidgetInfo(SDKDefaultWidget.class);
        center.fallbackWidgetInfo = new WidgetSpec();
        center.fallbackWidgetInfo.widgetClass = BaseWidget.class;
        // The news config is served by the stand-in DNS source, so no query leaves the device.
        ConfigDnsSource.INSTANCE.install();
        // The service starts last, once every field is set, because its screen receiver calls
        // center.dispatchIntent as soon as a broadcast arrives.
        center.startCoreService(this);
    }
}
