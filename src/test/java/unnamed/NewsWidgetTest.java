/*
 * Tests the news widget against records and response codes set on the shared ConfigDnsSource
 * singleton. fetcherErrors reads the fetcher's error messages directly. The other tests put a
 * record with serve, render the widget on a home screen or as an in-app ListView, and call settle
 * so the fetch and its UI updates run before rows are clicked and the started intents, rows and
 * toasts are checked.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.minidns.dnsmessage.DnsMessage.RESPONSE_CODE.SERVER_FAIL;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.*;

import com.example.raccoon.dialogwidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.reactivex.rxjava3.core.Observable;

@RunWith(RobolectricTestRunner.class)
public class NewsWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConfigDnsSource dns = ConfigDnsSource.INSTANCE;

    private void serve() {
        // The third event has neither title nor viewUrl; inAppRows checks that clicking it starts
        // nothing.
        dns.put("config.example", "{'newsEvents':[{'title':'One','viewUrl':'http://x/1'},{'title':'Two','viewUrl':'http://x/2'},{}]}");
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            ThreadPool.INSTANCE.executor.submit(() -> {}).get();
            // Advancing the clock 300 ms per round also runs messages posted with a delay, which a
            // plain idle would leave queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private static String fetchError() {
        // materialize turns an error into an onError notification instead of a throw, so
        // blockingFirst returns it and its exception's message can be compared.
        return Observable.create(DynamicConfigFetcher.INSTANCE).materialize().blockingFirst().getError().getMessage();
    }

    @Test
    public void fetcherErrors() {
        // Cases in order: no record present for the name, text that is not JSON, then a
        // SERVER_FAIL response code.
        assertEquals("无法获取信息", fetchError());
        dns.put("config.example", "not json");
        assertEquals("数据解析异常", fetchError());
        dns.setResponseCode(SERVER_FAIL);
        assertEquals("获取数据失败，服务异常", fetchError());
    }

    @Test
    public void homeScreenRows() throws Exception {
        serve();
        var manager = shadowOf(AppWidgetManager.getInstance(app));
        int id = manager.createWidget(NewsWidgetProvider.class, R.layout.sdk_default_widget);
        settle();
        ViewGroup list = manager.getViewFor(id).findViewById(R.id.news_list);
        // Child 0 is not an event row: events start at child 1, so child 2 is "Two".
        assertEquals("One", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(2).performClick();
        settle();
        assertEquals("http://x/2", shadowOf(app).getNextStartedActivity().getDataString());
        dns.setResponseCode(SERVER_FAIL);
        // Clicking child 0 fetches again; with the server failing, the list is replaced by one row
        // holding the error text.
        list.getChildAt(0).performClick();
        settle();
        assertEquals(1, list.getChildCount());
        assertEquals("获取数据失败，服务异常", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void inAppRows() throws Exception {
        serve();
        NewsWidget widget = new NewsWidget(app, -1);
        ListView list = (ListView) widget.render(new WidgetRenderContext(widget, app, widget.style));
        settle();
        // In the in-app list, adapter positions match events directly: 0 is "One", 1 is "Two", 2
        // is the empty event.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("http://x/1", shadowOf(app).getNextStartedActivity().getDataString());
        list.getAdapter().getView(2, null, list).performClick();
        // getNextStartedActivity removes what it returns, so null means the click on the empty
        // event started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        // With checkActivities on, startActivity throws when nothing resolves the intent, and the
        // row reports that as the browser_launch_failed toast.
        shadowOf(app).checkActivities(true);
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(app.getString(R.string.browser_launch_failed), ShadowToast.getTextOfLatestToast());
    }
}
