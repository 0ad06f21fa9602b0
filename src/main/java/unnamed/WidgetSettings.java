package unnamed;

/**
 * Settings shared by all widgets; none are read yet.
 */
public class WidgetSettings {
}
