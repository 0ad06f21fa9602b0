/*
 * Drives the widget center through Robolectric's AppWidgetManager shadow: placing widgets on
 * providers, routing click and item broadcasts, size changes, screen off and on, style and notify
 * calls, restarts from the widget table, registration rules and provider selection. ProbeWidget
 * records each callback in the shared calls list, so most tests compare that list with an expected
 * order. The center is a singleton shared by all tests, so setUp registers the probe again and
 * clears the log and the handle flag before each test.
 */
package com.jalnezo.comm.widget.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.content.pm.PackageManager;
import android.os.*;
import android.widget.*;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.AppCoreService;
import com.example.raccoon.dialogwidgetx.appwidget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.time.Duration;
import java.util.*;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetCenterTest {
    // From the main thread and the update worker.
    static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /**
     * Carries both annotations, which registerWidget requires; 77 is the type id passed to
     * createPendingWidget and saved in the table row.
     */
    @WidgetConfig(widgetName = "Probe", widgetId = 77, needWidth = 4, needHeight = 2)
    @DesignConfigure("probe")
    public static class ProbeWidget extends BaseWidget {
        /**
         * The value handleClick returns: true keeps the delayed onClick from being queued, false
         * lets it run after the clock advances.
         */
        public static boolean handle;

        public ProbeWidget(Context context, int id) { super(context, id); }

        @Override public void onPause() { calls.add("pause"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onEvent(String action, Bundle bundle) { calls.add("event " + action); }
        @Override public void applyOptions(WidgetStyle style, Bundle options) { calls.add("options"); }
        @Override public boolean handleClick(Context c, Intent i, int viewId) { calls.add("handle " + viewId); return handle; }
        @Override public void onClick(Context c, Intent i, int viewId) { calls.add("click " + viewId); }
        @Override public void onItemClick(Context c, Intent i, int list, int view, int pos) { calls.add("item " + list + " " + view + " " + pos); }

        @Override
        protected RemoteViews buildRemoteViews(WidgetStyle style) {
            calls.add("build");
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.sdk_default_widget);
            // Writes the background colour in hex, so shown() reveals which style built the views,
            // for example probe ff112233.
            views.setTextViewText(R.id.default_widget_text, "probe " + Integer.toHexString(style.backgroundColor));
            return views;
        }
    }

    /**
     * Has WidgetConfig but no DesignConfigure, so registering it throws IllegalArgumentException.
     */
    @WidgetConfig(widgetName = "NoDesign", widgetId = 78)
    public static class NoDesignWidget extends BaseWidget {
        public NoDesignWidget(Context context, int id) { super(context, id); }
    }

    final Application app = RuntimeEnvironment.getApplication();
    final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    final AppWidgetCenter center = AppWidgetCenter.INSTANCE;

    @Before
    public void setUp() {
        center.registerWidget(ProbeWidget.class);
        calls.clear();
        ProbeWidget.handle = false;
    }

    static void flush() throws Exception {
        // Each round waits for an empty executor task and then runs the main looper; three rounds
        // let work move from the worker to the main thread and back.
        for (int i = 0; i < 3; i++) {
            ThreadPool.INSTANCE.executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Moves the main looper clock forward and runs delayed posts as they fall due, such as queued
     * click tasks.
     */
    static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    int place(Class<? extends android.appwidget.AppWidgetProvider> provider) {
        return shadowOf(manager).createWidget(provider, R.layout.sdk_default_widget);
    }

    String shown(int id) {
        return ((TextView) shadowOf(manager).getViewFor(id)).getText().toString();
    }

    /**
     * Places a FrameWorkWidget slot, binds it to the probe spec with serial-<id> and the given
     * style, then clears the log so each test sees only its own calls.
     */
    int placeProbe(WidgetStyle style) throws Exception {
        int id = place(FrameWorkWidget.class);
        center.changeWidget(id, "serial-" + id, center.findWidgetInfo(ProbeWidget.class), style);
        flush();
        calls.clear();
        return id;
    }

    @Test
    public void sizeProviderPlacesDefaultWidgetWhoseTapOpensPicker() throws Exception {
        // A new slot with no binding shows the default tips text and has no table row.
        int id = place(FrameWorkWidget.class);
        flush();
        assertEquals(app.getString(R.string.sdk_default_widget_tips), shown(id));
        assertNull(center.widgetTableStore.findRow(id));
        shadowOf(manager).getViewFor(id).performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        // With needsDelayedRefresh set and the records cleared, creating the picker leads to the
        // slot's record being recreated within 50 ms; the picker intent carries no _from extra.
        center.needsDelayedRefresh = true;
        center.widgetRecords.clear();
        assertFalse(Robolectric.buildActivity(WidgetPickerActivity.class, picker).setup().get().getIntent().hasExtra("_from"));
        advance(Duration.ofMillis(50));
        assertNotNull(center.widgetRecords.get(id));
    }

    @Test
    public void broadcastsReachTheWidgetThroughTheProvider() throws Exception {
        int id = placeProbe(new WidgetStyle());
        Intent click = new Intent("action_widget_click").putExtra("_system_widget_id", id).putExtra("_view_id", 5);
        // First round, handle true: only handleClick runs. Second round, handle false: handleClick
        // runs and onClick is queued.
        ProbeWidget.handle = true;
        new FrameWorkWidget().onReceive(app, click);
        ProbeWidget.handle = false;
        new FrameWorkWidget().onReceive(app, click);
        new FrameWorkWidget().onReceive(app, new Intent("action_widget_item_click").putExtra("_system_widget_id", id)
                .putExtra("_listview", 3).putExtra("_view_id", 4).putExtra("_pos", 2));
        // action_null_event has a handler and is consumed; an unknown action is not.
        assertTrue(center.dispatchIntent(app, new Intent("action_null_event")));
        assertFalse(center.dispatchIntent(app, new Intent("unknown")));
        // Click and item tasks are delayed, so before the clock moves only the two handleClick
        // calls are logged; 300 ms later the click and item callbacks follow in order.
        assertEquals(Arrays.asList("handle 5", "handle 5"), calls);
        advance(Duration.ofMillis(300));
        assertEquals(Arrays.asList("handle 5", "handle 5", "click 5", "item 3 4 2"), calls);

        // Deleted: an action the router does not know goes to AppWidgetProvider, which calls onDeleted.
        WidgetRecord record = center.widgetRecords.get(id);
        // A file inside the widget's folder under external files shows that deletion removes the
        // folder together with its contents.
        File folder = new File(app.getExternalFilesDir(null), ".widget/" + record.serialId);
        assertTrue(folder.mkdirs() && new File(folder, "a").createNewFile());
        new FrameWorkWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        flush();
        assertNull(center.widgetRecords.get(id));
        assertTrue(record.widget.destroyed);
        assertFalse(folder.exists());
        assertNull(center.widgetTableStore.findRow(id));
    }

    @Test
    public void typedAndSizeProvidersBindAndTakeNewSizes() throws Exception {
        int id = placeProbe(new WidgetStyle());
        Bundle sizes = new Bundle();
        sizes.putInt("appWidgetMaxWidth", 300);
        sizes.putInt("appWidgetMinHeight", 100);
        // The first size change stores the size, rebuilds and applies options; those two can log
        // in either order, so the list is sorted before comparing.
        new FrameWorkWidget().onAppWidgetOptionsChanged(app, manager, id, sizes);
        flush();
        assertEquals(300, center.widgetTableStore.findRow(id).maxWidth);
        assertEquals(Arrays.asList("build", "options"), calls.stream().sorted().toList());
        calls.clear();
        // The same sizes a second time only apply options, with no rebuild.
        new FrameWorkWidget().onAppWidgetOptionsChanged(app, manager, id, sizes);
        flush();
        assertEquals(Arrays.asList("options"), calls);

        // The news provider binds its own widget: a row is saved, views pushed, the record reused.
        int news = place(NewsWidgetProvider.class);
        flush();
        WidgetRecord record = center.widgetRecords.get(news);
        assertEquals(NewsWidget.class, record.widget.getClass());
        assertNotNull(shadowOf(manager).getViewFor(news));
        // onUpdate and another size change on the news slot keep the same record object rather
        // than binding a new one.
        new NewsWidgetProvider().onUpdate(app, manager, new int[]{news});
        new NewsWidgetProvider().onAppWidgetOptionsChanged(app, manager, news, sizes);
        assertSame(record, center.widgetRecords.get(news));
        // minHeight 100 from the same bundle is also saved to the news row.
        assertEquals(100, center.widgetTableStore.findRow(news).minHeight);
    }

    @Test
    public void screenOffPausesOnceAndPushesNothingScreenOnResumesAndRefreshesStale() throws Exception {
        int id = placeProbe(new WidgetStyle());
        Robolectric.buildService(AppCoreService.class).create();
        String before = shown(id);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Two screen-off broadcasts give one pause; a repeat while already paused is ignored.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        // With the screen not interactive, a refresh builds nothing and leaves the shown text
        // unchanged, and the record's cachedWidget is a plain BaseWidget.
        center.refreshWidget(id);
        flush();
        assertEquals(Arrays.asList("pause"), calls);
        assertEquals(BaseWidget.class, center.widgetRecords.get(id).cachedWidget.getClass());
        assertEquals(before, shown(id));

        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(true);
        // Screen on after a 31-minute gap resumes the probe and then rebuilds it.
        advance(Duration.ofMinutes(31));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        flush();
        assertEquals(Arrays.asList("pause", "resume", "build"), calls);

        // A burst of size updates leads to one stale check 10 s later.
        advance(Duration.ofMinutes(31));
        calls.clear();
        int other = place(AppWidget2x1Provider.class);
        // A size update for another slot: at 9 s the log is still empty, and the single build
        // arrives only at the 10 s mark.
        center.onWidgetSizeUpdate(new int[]{other}, 2, 1, false, false);
        advance(Duration.ofSeconds(9));
        flush();
        assertEquals(0, calls.size());
        advance(Duration.ofSeconds(1));
        flush();
        assertEquals(Arrays.asList("build"), calls);
    }

    @Test
    public void changeAndNotifyReachTheWidgetsTheyName() throws Exception {
        WidgetStyle style = new WidgetStyle();
        // 0xFF112233 is opaque, and Integer.toHexString turns it into the ff112233 that the probe
        // text shows.
        style.backgroundColor = 0xFF112233;
        int id = placeProbe(style);
        assertEquals("probe ff112233", shown(id));
        assertEquals(77, center.widgetTableStore.findRow(id).widgetId);
        // dispatchWidgetEvent reaches onEvent directly, while notifying by serial and by class
        // each cause one rebuild, giving event tick, build, build.
        center.dispatchWidgetEvent("tick", null);
        center.notifyWidgetBySerial("serial-" + id);
        flush();
        center.notifyWidgetByClass(ProbeWidget.class);
        flush();
        assertEquals(Arrays.asList("event tick", "build", "build"), calls);
        // A pending widget built from type 77 is not placed; notifying its serial marks it stale
        // again.
        CacheEntry<String, WidgetRecord> preview = center.createPendingWidget(77);
        preview.value.widget.stale = false;
        center.notifyWidgetBySerial(preview.key);
        flush();
        assertTrue(preview.value.widget.stale);
        // Rebinding the probe slot to the news type id replaces the record's widget with a
        // NewsWidget.
        center.bindWidgetAndRefresh(id, center.findWidgetInfo(NewsWidget.class).widgetId);
        flush();
        assertEquals(NewsWidget.class, center.widgetRecords.get(id).widget.getClass());
    }

    @Test
    public void restartRestoresFromTheTableAndNewSlotAdoptsPendingWidget() throws Exception {
        WidgetStyle style = new WidgetStyle();
        style.backgroundColor = 0xFF445566;
        int id = placeProbe(style);
        // Calling the application's onCreate again stands in for a restart; the probe is
        // registered again before getWidget reads the slot back from the table with its saved
        // style.
        app.onCreate();
        center.registerWidget(ProbeWidget.class);
        WidgetRecord restored = center.getWidget(id);
        assertEquals(ProbeWidget.class, restored.widget.getClass());
        assertEquals(0xFF445566, restored.widget.style.backgroundColor);

        CacheEntry<String, WidgetRecord> built = center.createPendingWidget(77);
        // With a pending creation for type 77 and the built serial, the next FrameWorkWidget slot
        // adopts that exact widget, takes its system id, saves the serial in its row and
        // broadcasts the create-success action.
        center.pendingWidgetCreate = new PendingWidgetCreate(77, built.key, new WidgetStyle());
        int slot = place(FrameWorkWidget.class);
        flush();
        assertSame(built.value.widget, center.widgetRecords.get(slot).widget);
        assertEquals(slot, built.value.widget.systemWidgetId);
        assertEquals(built.key, center.widgetTableStore.findRow(slot).serialId);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "widget_center__create_widget_success".equals(i.getAction())));
    }

    @Test
    public void registrationNeedsBothAnnotationsAndTakesTheEnumName() {
        // BaseWidget has neither annotation and NoDesignWidget lacks DesignConfigure, so both are
        // rejected.
        assertThrows(IllegalArgumentException.class, () -> center.registerWidget(BaseWidget.class));
        assertThrows(IllegalArgumentException.class, () -> center.registerWidget(NoDesignWidget.class));
        // The news spec's widgetName equals the widget_name_news string resource.
        assertEquals(app.getString(R.string.widget_name_news), center.findWidgetInfo(NewsWidget.class).widgetName);
    }

    @Test
    public void providerHelperListsAndPicksProviders() throws Exception {
        int frame = place(FrameWorkWidget.class);
        int small = place(AppWidget2x1Provider.class);
        int news = place(NewsWidgetProvider.class);
        // Lists the three placed ids in this order across the three providers.
        assertEquals(Arrays.asList(frame, small, news), WidgetProviderHelper.getAllWidgetIds());
        // The 2x1 slot has no typeId, while the news slot reports 1.
        assertNull(WidgetProviderHelper.getAllWidgetInfos().get(1).typeId);
        assertEquals((Integer) 1, WidgetProviderHelper.getAllWidgetInfos().get(2).typeId);
        assertTrue(WidgetProviderHelper.hasAnyWidget());
        WidgetSpec spec = new WidgetSpec();
        spec.needWidth = 4;
        spec.needHeight = 2;
        // A 4 by 2 spec maps to the 4x2 provider; 4 by 3 has no sized provider and falls back to
        // FrameWorkWidget.
        assertEquals(AppWidget4x2Provider.class, WidgetProviderHelper.getProviderFor(spec));
        spec.needHeight = 3;
        assertEquals(FrameWorkWidget.class, WidgetProviderHelper.getProviderFor(spec));
        // Under a manufacturer that isSpecialManufacturer accepts, the same 4 by 3 spec maps to
        // the 4x1 provider instead.
        ShadowBuild.setManufacturer("Xiaomi");
        assertTrue(WidgetProviderHelper.isSpecialManufacturer());
        assertEquals(AppWidget4x1Provider.class, WidgetProviderHelper.getProviderFor(spec));
        // Disabling providers sets the 2x1 component to disabled in the package manager.
        WidgetProviderHelper.setProvidersEnabled(false);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, AppWidget2x1Provider.class)));

        // After the records are cleared, rebindAllWidgets gives the frame slot the default widget
        // and the news slot its news widget.
        center.widgetRecords.clear();
        WidgetProviderHelper.rebindAllWidgets();
        assertEquals(SDKDefaultWidget.class, center.widgetRecords.get(frame).widget.getClass());
        assertEquals(NewsWidget.class, center.widgetRecords.get(news).widget.getClass());
    }
}
