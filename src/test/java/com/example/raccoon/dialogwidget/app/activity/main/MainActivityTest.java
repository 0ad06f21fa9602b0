/*
 * Robolectric tests of the main screen: the discover list, the added-widgets viewer and the menu.
 * Every test builds the activity through one controller and drains the shared ThreadPool executor
 * and the main looper before it asserts.
 */
package com.example.raccoon.dialogwidget.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.main.discover.DiscoverFragment;
import com.example.raccoon.dialogwidget.app.view.HomeWidgetViewer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class);

    private MainActivity open() throws Exception {
        page.setup();
        return settle();
    }

    private MainActivity settle() throws Exception {
        // Each round waits for an empty task on the executor and then runs what was posted to the
        // main looper; four rounds let work pass back and forth between the two.
        for (int i = 0; i < 4; i++) {
            ThreadPool.INSTANCE.executor.submit(() -> {}).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page.get();
    }

    @Test
    public void discoverShowsRenderedPreviewPerWidget() throws Exception {
        ViewGroup list = ((DiscoverFragment) open().getFragmentManager().findFragmentById(R.id.main_discover)).binding.list;
        // One registered widget type gives one row, titled News, whose preview frame holds a
        // single rendered view.
        assertEquals(1, list.getChildCount());
        HomeWidgetViewer row = (HomeWidgetViewer) list.getChildAt(0);
        assertEquals("News", row.binding.name.getText().toString());
        assertEquals(1, row.binding.wrapWidgetPreview.getChildCount());
    }

    @Test
    public void addedWidgetsShowEachPlacedWidgetWithTitle() throws Exception {
        // Places one news-provider widget before the activity starts, so the viewer has content on
        // its first load.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
                .createWidget(NewsWidgetProvider.class, R.layout.sdk_default_widget);
        open();
        // Coming back rebuilds the list instead of adding to it.
        page.pause().resume();
        ViewGroup viewer = settle().findViewById(R.id.main_added_widgets);
        // One placed widget gives two children, with the title TextView first; a list that was
        // appended on resume instead of rebuilt would give four.
        assertEquals(2, viewer.getChildCount());
        assertEquals("News", ((TextView) viewer.getChildAt(0)).getText().toString());
    }

    @Test
    public void menuOpensAccountAndTestPages() throws Exception {
        ShadowActivity activity = shadowOf(open());
        activity.clickMenuItem(R.id.main_menu_account);
        // getNextStartedActivity returns started intents in order, so each menu click is checked
        // against its own page.
        assertEquals(".app.activity.setting.AccountSettingActivity", activity.getNextStartedActivity().getComponent().getShortClassName());
        activity.clickMenuItem(R.id.main_menu_test);
        assertEquals(".app.activity.test.TestActivity", activity.getNextStartedActivity().getComponent().getShortClassName());
    }
}
