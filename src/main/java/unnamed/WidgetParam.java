/*
 * Runtime retention lets WidgetIntentRouter find it through getParameterAnnotations; defVal is a
 * string that the router converts to the parameter type.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fills an @ActionEvent parameter from the intent extra named value, or from defVal when absent.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface WidgetParam {
    String value();

    String defVal() default "";
}
