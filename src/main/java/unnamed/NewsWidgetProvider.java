/*
 * Home-screen provider for the news widget; the 4 and 2 match NewsWidget's needWidth and
 * needHeight.
 */
package unnamed;

import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

public class NewsWidgetProvider extends SDKWidgetProvider {
    public NewsWidgetProvider() {
        super(4, 2, false, false);
    }
}
