/*
 * A fixed 4x4-cell provider that does not resize; SDKWidgetProvider does the work.
 */
package com.example.raccoon.dialogwidgetx.appwidget;

import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

public class AppWidget4x4Provider extends SDKWidgetProvider {
    public AppWidget4x4Provider() {
        super(4, 4, false, false);
    }
}
