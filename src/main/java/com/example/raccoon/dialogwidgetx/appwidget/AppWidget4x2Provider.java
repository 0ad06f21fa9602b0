/*
 * A fixed 4x2-cell provider that does not resize; SDKWidgetProvider does the work.
 */
package com.example.raccoon.dialogwidgetx.appwidget;

import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

public class AppWidget4x2Provider extends SDKWidgetProvider {
    public AppWidget4x2Provider() {
        super(4, 2, false, false);
    }
}
