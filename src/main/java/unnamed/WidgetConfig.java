/*
 * A class annotation that must be kept at RUNTIME so that reflection can read it; most members are
 * copied into the WidgetSpec fields of the same name.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registration data of a widget class; sizes are in home-screen cells.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WidgetConfig {
    boolean enable() default true;

    String widgetName();

    String widgetDescription() default "";

    /**
     * The only required numbers: the probe test uses 77, and the table stores this id per slot.
     */
    int widgetId();

    String searchId() default "";

    String[] tags() default {};

    int previewWidth() default 0;

    int previewHeight() default 0;

    int needWidth() default 1;

    int needHeight() default 1;

    boolean canVerResize() default false;

    boolean canHorResize() default false;

    boolean needVip() default false;

    int previewViewApi() default 0;

    int miniSdkSupportApi() default 0;
}
