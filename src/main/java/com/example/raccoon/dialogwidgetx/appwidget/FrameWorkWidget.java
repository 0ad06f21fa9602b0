/*
 * A 2x2-cell provider that resizes both vertically and horizontally; SDKWidgetProvider does the
 * work.
 */
package com.example.raccoon.dialogwidgetx.appwidget;

import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

public class FrameWorkWidget extends SDKWidgetProvider {
    public FrameWorkWidget() {
        super(2, 2, true, true);
    }
}
