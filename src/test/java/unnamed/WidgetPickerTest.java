/*
 * Drives the widget picker under Robolectric. tapDefaultWidget places a default widget through
 * AppWidgetCenter and taps it, and the intent this starts is passed to open, which builds
 * WidgetPickerActivity and returns its fragment. Rows of the fragment's list either toast a
 * refusal or show a confirm dialog that tap answers, and confirming applies the widget to the slot
 * and finishes the picker with a result. AppWidgetCenter and RaccoonComm are static state shared
 * by all tests, so signOut clears the account after each one. The search path goes through
 * SearchFullActivity, whose result is handed back to the picker by hand.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.search.SearchFullActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.jni.RaccoonComm;
import com.jalnezo.proto.PbData;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WidgetPickerTest {
    /**
     * Its annotation makes T disabled, need API 99 and need VIP, so gatesBeforeConfirm can lift
     * the first two gates one at a time by editing its spec.
     */
    @WidgetConfig(widgetName = "T", widgetId = 9, enable = false, miniSdkSupportApi = 99, needVip = true)
    @DesignConfigure("t")
    public static class T extends BaseWidget {
        public T(Context c, int id) { super(c, id); }
    }

    final AppWidgetCenter center = AppWidgetCenter.INSTANCE;
    /**
     * Set by tapDefaultWidget to the placed widget's id; later checks read the center's entry and
     * remote view for this slot.
     */
    int slot;

    public static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            ThreadPool.INSTANCE.executor.submit(() -> {}).get();
            // idle runs only messages already due and does not move the clock, unlike
            // NewsWidgetTest's settle.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // Taps a row, then a button of the dialog that shows.
    public static AlertDialog tap(View row, int button) {
        row.performClick();
        // The row click must have shown a dialog; otherwise this is an older dialog or null, and
        // the next line fails.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.findViewById(button).performClick();
        return d;
    }

    // Places a default widget and taps it.
    Intent tapDefaultWidget() throws Exception {
        var awm = shadowOf(center.appWidgetManager);
        slot = awm.createWidget(FrameWorkWidget.class, R.layout.sdk_default_widget);
        settle();
        // Clicking the default widget's text is expected to start the picker, which the next line
        // captures as the next started activity.
        awm.getViewFor(slot).findViewById(R.id.default_widget_text).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static WidgetPickerFragment open(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(WidgetPickerActivity.class, intent).setup().get();
        settle();
        // getFragmentManager is the framework one, so the cast holds only because
        // WidgetPickerFragment is an android.app.Fragment placed in android.R.id.content.
        return (WidgetPickerFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @After
    public void signOut() {
        // signIn also resets VIP, so neither the account nor VIP carries over to the next test.
        RaccoonComm.signIn(null);
    }

    @Test
    public void chooseNewsForTappedSlot() throws Exception {
        WidgetPickerFragment f = open(tapDefaultWidget());
        Activity a = f.getActivity();
        // Row 0 is the news widget, as the instanceof check after confirming shows.
        View row = f.binding.list.getChildAt(0);
        // Cancelling must leave the picker open so the same row can be tapped again, this time
        // confirming.
        tap(row, R.id.comm_dialog_negative); // cancel
        assertFalse(a.isFinishing());
        assertEquals("Use this widget?", shadowOf(tap(row, R.id.comm_dialog_positive)).getMessage());
        // Applying the widget runs through the executor and main looper, so the slot is checked
        // only after settling.
        settle();
        assertTrue(center.getWidget(slot).widget instanceof NewsWidget);
        assertNull(shadowOf(center.appWidgetManager).getViewFor(slot).findViewById(R.id.default_widget_text));
        assertEquals("Widget set", ShadowToast.getTextOfLatestToast());
        assertEquals(slot, shadowOf(a).getResultIntent().getIntExtra("_system_widget_id", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void gatesBeforeConfirm() throws Exception {
        center.registerWidget(T.class);
        WidgetSpec spec = center.findWidgetInfo(T.class);
        WidgetPickerFragment f = open(null);
        // Registering T adds a row that this test expects at index 1.
        View row = f.binding.list.getChildAt(1);
        row.performClick();
        assertEquals("This widget is not available", ShadowToast.getTextOfLatestToast());
        spec.enabled = true;
        row.performClick();
        assertEquals("Needs a newer Android", ShadowToast.getTextOfLatestToast());
        // The disabled and API gates only toast; no dialog is shown before the VIP gate.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        spec.miniSdkSupportApi = 0;
        AlertDialog d = tap(row, R.id.comm_dialog_positive);
        // Without an account the dialog asks to sign in and hides its negative button, and the
        // positive click leaves this dialog as the latest, opening no other.
        assertEquals("VIP widget: sign in first", shadowOf(d).getMessage());
        assertEquals(View.GONE, d.findViewById(R.id.comm_dialog_negative).getVisibility());
        assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
        // A default AccountInfo signs in without VIP, so the same row now reaches the unlock-VIP
        // message and still neither opens a new dialog nor finishes the picker.
        RaccoonComm.signIn(PbData.AccountInfo.getDefaultInstance());
        d = tap(row, R.id.comm_dialog_positive);
        assertEquals("VIP widget: unlock VIP first", shadowOf(d).getMessage());
        assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(f.getActivity().isFinishing());
        // isVip needs both an account and this flag, so with the account from above every gate now
        // passes.
        RaccoonComm.grantVip();
        tap(row, R.id.comm_dialog_positive);
        // Without arguments the slot id -1 is passed on.
        assertEquals(-1, shadowOf(f.getActivity()).getResultIntent().getIntExtra("_system_widget_id", 0));
    }

    @Test
    public void searchFullAppliesToSlot() throws Exception {
        WidgetPickerFragment f = open(tapDefaultWidget());
        Activity a = f.getActivity();
        f.binding.searchIcon.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchFullActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("action_set_widget", i.getStringExtra("_action"));
        // A cancelled search must leave the picker open.
        shadowOf(a).receiveResult(i, Activity.RESULT_CANCELED, null);
        assertFalse(a.isFinishing());
        // Robolectric only records started activities, so the search screen is built by hand from
        // the captured intent.
        SearchFullActivity s = Robolectric.buildActivity(SearchFullActivity.class, i).setup().get();
        center.registerWidget(T.class);
        // T is registered after the search screen was built yet is the first match; here the VIP
        // gate is reported as a toast, not a dialog.
        s.binding.input.setText("T");
        s.binding.list.getChildAt(0).performClick();
        assertEquals("VIP widget: unlock VIP first", ShadowToast.getTextOfLatestToast());
        // Picking the news widget from the search applies it to the slot from the captured intent
        // and sets RESULT_OK.
        s.binding.input.setText("NEWS");
        s.binding.list.getChildAt(0).performClick();
        settle();
        assertTrue(center.getWidget(slot).widget instanceof NewsWidget);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // The search's result intent is delivered to the picker by hand, which then finishes.
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertTrue(a.isFinishing());
    }
}
