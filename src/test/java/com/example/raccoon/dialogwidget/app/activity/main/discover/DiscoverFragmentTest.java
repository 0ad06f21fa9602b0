/*
 * Exercises the discover fragment inside a fully set-up main activity. Confirming a widget either
 * pins it or shows a toast, a spec that needs VIP is refused, and the search page returns its pick
 * as an activity result that opens a dialog titled with the widget's name.
 */
package com.example.raccoon.dialogwidget.app.activity.main.discover;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.main.MainActivity;
import com.example.raccoon.dialogwidget.app.activity.search.SearchActivity;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import unnamed.WidgetPickerTest;
import unnamed.WidgetProviderHelper;
import unnamed.WidgetSpec;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {
    final AppWidgetCenter center = AppWidgetCenter.INSTANCE;
    MainActivity main;
    DiscoverFragment f;

    @Before
    public void start() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        WidgetPickerTest.settle();
        f = (DiscoverFragment) main.getFragmentManager().findFragmentById(R.id.main_discover);
    }

    @Test
    public void chooseConfirmPins() {
        var awm = shadowOf(center.appWidgetManager);
        awm.setRequestPinAppWidgetSupported(true);
        // With pinning supported, confirming the first row stores a pending creation whose serial
        // id is in serialCache and places one widget on the provider chosen for that spec.
        WidgetPickerTest.tap(f.binding.list.getChildAt(0), R.id.comm_dialog_positive);
        assertNotNull(center.serialCache.get(center.pendingWidgetCreate.serialId));
        var provider = new ComponentName(main, WidgetProviderHelper.getProviderFor(center.getWidgetInfo(1)));
        assertEquals(1, center.appWidgetManager.getAppWidgetIds(provider).length);
        awm.setRequestPinAppWidgetSupported(false);
        // Without pinning support, the same tap only shows a toast.
        WidgetPickerTest.tap(f.binding.list.getChildAt(0), R.id.comm_dialog_positive);
        assertEquals("The launcher cannot add widgets", ShadowToast.getTextOfLatestToast());
        WidgetSpec vip = center.getWidgetInfo(1);
        // needVip is set on the shared spec only for this call and is cleared before the
        // assertion, so the change does not carry over.
        vip.needVip = true;
        f.onWidgetChosen(vip);
        vip.needVip = false;
        assertEquals("VIP widget: unlock VIP first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchPickIsChosen() throws Exception {
        f.binding.searchIcon.performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        WidgetPickerTest.settle();
        // The search page shows the soft keyboard once its posted work has run.
        assertTrue(shadowOf(s.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        s.binding.input.setText("zzz");
        // Matching ignores case: zzz matches nothing, while nEw finds News.
        assertEquals(0, s.binding.list.getChildCount());
        s.binding.input.setText("nEw");
        s.binding.list.getChildAt(0).performClick();
        // receiveResult hands the search page's result intent to the main activity, which then
        // opens the dialog.
        shadowOf(main).receiveResult(i, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals("News", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
