/*
 * A fixed 2x1-cell provider that does not resize; SDKWidgetProvider does the work.
 */
package com.example.raccoon.dialogwidgetx.appwidget;

import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

public class AppWidget2x1Provider extends SDKWidgetProvider {
    public AppWidget2x1Provider() {
        super(2, 1, false, false);
    }
}
