/*
 * A mutable holder whose fields mirror the WidgetConfig members, with enabled standing for enable,
 * plus widgetClass and designValue; tests set needVip and needWidth directly to steer picking and
 * provider choice.
 */
package unnamed;

/**
 * A registered widget type, built from its @WidgetConfig by AppWidgetCenter.buildWidgetInfo.
 */
public class WidgetSpec {
    public Class<? extends BaseWidget> widgetClass;
    public String designValue = "";
    public boolean enabled;
    public String widgetName;
    public String widgetDescription;
    public int widgetId;
    public String searchId;
    public String[] tags;
    public int previewWidth;
    public int previewHeight;
    public int needWidth;
    public int needHeight;
    public boolean canVerResize;
    public boolean canHorResize;
    public boolean needVip;
    public int previewViewApi;
    public int miniSdkSupportApi;

    public Class<? extends BaseWidget> getWidgetClass() {
        return widgetClass;
    }
}
