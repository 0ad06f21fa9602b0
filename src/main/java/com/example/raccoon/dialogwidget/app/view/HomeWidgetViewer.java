/*
 * A discover-page tile: it inflates its binding into itself, sets the name at once, and leaves the
 * preview to WidgetPreviewSizer.
 */
package com.example.raccoon.dialogwidget.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.example.raccoon.dialogwidget.databinding.ViewHomeWidgetViewerBinding;

import unnamed.WidgetPreviewSizer;
import unnamed.WidgetSpec;

/** A widget on the discover page: its preview and its name. */
public class HomeWidgetViewer extends FrameLayout {
    public final ViewHomeWidgetViewerBinding binding;

    public HomeWidgetViewer(Context context) {
        super(context);
        binding = ViewHomeWidgetViewerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setWidget(WidgetSpec spec) {
        binding.name.setText(spec.widgetName);
        // The sizer is posted so it runs after this view has been laid out and its size is known.
        post(new WidgetPreviewSizer(this, spec.widgetClass));
    }
}
