/*
 * Method annotation kept at run time, so reflection can read which intent action each handler
 * method covers.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an AppWidgetCenter method that handles the intent action given as value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionEvent {
    /**
     * The intent action string the marked method handles.
     */
    String value();
}
