/*
 * Inflates view_home_widget_viewer and keeps its two preview frames and the name label.
 * HomeWidgetViewer inflates it into itself.
 */
package com.example.raccoon.dialogwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

public final class ViewHomeWidgetViewerBinding {
    public final View root;
    public final FrameLayout wrapWidgetPreview2x1;
    public final FrameLayout wrapWidgetPreview;
    public final TextView name;

    private ViewHomeWidgetViewerBinding(View root) {
        this.root = root;
        wrapWidgetPreview2x1 = root.findViewById(R.id.wrap_widget_preview_2x1);
        wrapWidgetPreview = root.findViewById(R.id.wrap_widget_preview);
        name = root.findViewById(R.id.home_widget_name);
    }

    public static ViewHomeWidgetViewerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach set to true, root is the HomeWidgetViewer, and the lookups search the
        // children inflated under it.
        return new ViewHomeWidgetViewerBinding(inflater.inflate(R.layout.view_home_widget_viewer, parent, attach));
    }
}
