/*
 * A fixed 4x1-cell provider that does not resize; SDKWidgetProvider does the work.
 */
package com.example.raccoon.dialogwidgetx.appwidget;

import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

public class AppWidget4x1Provider extends SDKWidgetProvider {
    public AppWidget4x1Provider() {
        super(4, 1, false, false);
    }
}
