/*
 * Shared state and hooks for every widget instance: its system slot id, serial id, style and pause
 * flags. Subclasses supply buildRemoteViews; updateNow caches that result for the home screen, and
 * render inflates it for in-app previews. Click PendingIntents are broadcasts to the slot's
 * provider that carry the slot, widget type, serial, view, list and row. Subclasses override
 * onClick and onItemClick to handle them.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

/**
 * Base of every widget. By itself it builds no views; it is also the fallback widget drawn while
 * the screen is off, so nothing new is pushed and the home screen keeps its last image.
 */
public class BaseWidget {
    public final Context context;
    public AppWidgetEnv env;
    public SerialKey serialKey;
    public WidgetSettings settings;
    /**
     * Sent in every click intent as "_serial_id"; may still be null when intents are built.
     */
    public String serialId;
    /**
     * The system app-widget id; used to find the provider and to make each intent's data unique.
     */
    public int systemWidgetId;
    // Bit 1: hidden by setVisible(false); bit 2: screen off.
    public int stateFlags;
    public WidgetStyle style = new WidgetStyle();
    /**
     * True until updateNow builds views; requestUpdate sets it again.
     */
    public boolean stale = true;
    public boolean destroyed;
    /**
     * Last views built by updateNow; null before the first update and for widgets that build
     * nothing.
     */
    private RemoteViews contentView;

    public BaseWidget(Context context, int systemWidgetId) {
        this.context = context;
        this.systemWidgetId = systemWidgetId;
    }

    // True while any state flag is set, that is while the widget is paused.
    public boolean isResumed() {
        return stateFlags != 0;
    }

    public void setVisible(boolean visible) {
        // Only bit 1 changes: flags 3 with visible true become 2, so the screen-off bit survives.
        stateFlags = visible ? stateFlags & ~1 : stateFlags | 1;
    }

    /**
     * Empty hooks below are meant for subclasses; the base does nothing.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onEvent(String action, Bundle bundle) {
    }

    public void destroy() {
        destroyed = true;
    }

    public void setStyle(WidgetStyle style) {
        this.style = style;
    }

    public void bindSystemId(int systemWidgetId) {
        this.systemWidgetId = systemWidgetId;
    }

    public RemoteViews getContentView() {
        return contentView;
    }

    /**
     * Builds synchronously; the base buildRemoteViews returns null, which leaves contentView null.
     */
    public void updateNow(WidgetStyle style) {
        this.style = style;
        stale = false;
        contentView = buildRemoteViews(style);
    }

    public void requestUpdate() {
        // Only marks the widget; nothing is rebuilt here.
        stale = true;
    }

    public void applyOptions(WidgetStyle style, Bundle options) {
    }

    // A click handled here is not queued for onClick.
    public boolean handleClick(Context context, Intent intent, int viewId) {
        return false;
    }

    public void onClick(Context context, Intent intent, int viewId) {
    }

    public void onItemClick(Context context, Intent intent, int listView, int viewId, int pos) {
    }

    protected RemoteViews buildRemoteViews(WidgetStyle style) {
        // Null means no views; render then shows an empty FrameLayout.
        return null;
    }

    // The in-app view of this widget.
    public View render(WidgetRenderContext renderContext) {
        // Uses the render context's style, not this.style, so previews can differ from the placed
        // widget.
        RemoteViews views = buildRemoteViews(renderContext.style);
        if (views == null) {
            return new FrameLayout(renderContext.context);
        }
        // Inflates the RemoteViews into real views with no parent.
        return views.apply(renderContext.context, null);
    }

    protected PendingIntent clickIntent(int viewId) {
        // A plain click sends -1 for both list view and position.
        return broadcast("action_widget_click", viewId, -1, -1);
    }

    protected PendingIntent itemClickIntent(int listView, int viewId, int pos) {
        return broadcast("action_widget_item_click", viewId, listView, pos);
    }

    private PendingIntent broadcast(String action, int viewId, int listView, int pos) {
        // Null when the id is not bound; the intent then targets FrameWorkWidget.
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(context).getAppWidgetInfo(systemWidgetId);
        Intent intent = new Intent(action);
        intent.setComponent(info != null ? info.provider : new ComponentName(context, FrameWorkWidget.class));
        // The data keeps the PendingIntents of different views and rows apart.
        intent.setData(Uri.parse("widget://" + systemWidgetId + "/" + viewId + "/" + pos));
        intent.putExtra("_system_widget_id", systemWidgetId);
        WidgetSpec spec = AppWidgetCenter.INSTANCE.findWidgetInfo(getClass());
        // A class missing from the registry sends -1.
        intent.putExtra("_widget_id", spec == null ? -1 : spec.widgetId);
        intent.putExtra("_serial_id", serialId);
        intent.putExtra("_view_id", viewId);
        intent.putExtra("_listview", listView);
        intent.putExtra("_pos", pos);
        // The platform requires a mutability flag on newer API levels; these intents need no
        // filling in.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
