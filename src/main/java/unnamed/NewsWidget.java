/*
 * Widget listing news titles from the dynamic config under a header row. Fetching runs on the
 * worker thread, and results arrive on the main thread, replacing events and error. Each result
 * asks AppWidgetCenter to redraw the placed widget and refreshes the last in-app list. The
 * home-screen rows send item clicks that open the story's link. The header sends a plain click
 * that fetches again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.app.bean.DynamicConfigBean;
import com.jalnezo.comm.widget.global.app.bean.NewsEventBean;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.xxxlin.core.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * News rows from the dynamic config, under a header.
 */
@WidgetConfig(widgetName = "News", widgetId = 1, searchId = "news", tags = {"news"}, needWidth = 4, needHeight = 2, needVip = false)
@DesignConfigure("news")
public class NewsWidget extends BaseWidget {
    // Starts empty and is swapped whole by show, never edited in place.
    public List<NewsEventBean> events = new ArrayList<>();
    // Fetch failure message, or null after a success.
    public String error;
    private NewsEventOwner owner; // last in-app list

    public NewsWidget(Context context, int systemWidgetId) {
        super(context, systemWidgetId);
        // Fetching starts as soon as the widget is built; results come later on the main thread.
        load();
    }

    private void load() {
        // The subscription is not kept, so a fetch runs to its end even if the widget is
        // destroyed.
        Observable.create(DynamicConfigFetcher.INSTANCE)
                .subscribeOn(Schedulers.from(ThreadPool.INSTANCE.executor))
                .observeOn(Schedulers.from(BaseApplication.mainHandler::post))
                .subscribe(bean -> show(((DynamicConfigBean) bean).newsEvents, null),
                        e -> show(new ArrayList<>(), e.getMessage()));
    }

    private void show(List<NewsEventBean> rows, String errorText) {
        // Store first: the redraw and the adapter both read these fields.
        events = rows;
        error = errorText;
        AppWidgetCenter.INSTANCE.notifyWidgetBySerial(serialId);
        if (owner != null) owner.notifyDataSetChanged();
    }

    // Row -1 is the header: the error if any, and a tap on it reloads.
    @Override
    protected RemoteViews buildRemoteViews(WidgetStyle style) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.news_widget);
        views.setInt(R.id.news_list, "setBackgroundColor", style.backgroundColor);
        views.removeAllViews(R.id.news_list); // hosts may reapply
        // Starts at -1 for the header; 3 events give 4 rows.
        for (int pos = -1; pos < events.size(); pos++) {
            RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.news_row);
            // The header shows the error when there is one, else the standard header text.
            row.setTextViewText(R.id.news_row, pos >= 0 ? events.get(pos).title
                    : error != null ? error : context.getString(R.string.news_header));
            // Rows send their position as an item click; the header sends a plain click, which
            // reloads.
            row.setOnClickPendingIntent(R.id.news_row, pos >= 0
                    ? itemClickIntent(R.id.news_list, R.id.news_row, pos) : clickIntent(R.id.news_list));
            views.addView(R.id.news_list, row);
        }
        return views;
    }

    @Override
    public void onClick(Context ctx, Intent intent, int viewId) {
        load();
    }

    @Override
    public void onItemClick(Context ctx, Intent intent, int listView, int viewId, int pos) {
        // The list may have shrunk since the views were built, so stale positions are ignored.
        if (pos < events.size()) {
            WebLauncher.openUrl(ctx, events.get(pos).getViewUrl(), ctx.getString(R.string.browser_launch_failed));
        }
    }

    @Override
    public View render(WidgetRenderContext rc) {
        ListView list = new ListView(rc.context);
        // Only the newest in-app list is kept and refreshed by show.
        list.setAdapter(owner = new NewsEventOwner(rc));
        return list;
    }
}
