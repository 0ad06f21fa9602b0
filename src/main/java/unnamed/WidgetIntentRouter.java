/*
 * Maps a broadcast onto an annotated handler by reflection. Context and Intent parameters are
 * filled by type, WidgetParam parameters from the extras, and the handler is then invoked on the
 * given center.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Calls the @ActionEvent method of AppWidgetCenter whose value is the intent's action.
 */
public class WidgetIntentRouter {
    public boolean route(AppWidgetCenter center, Context context, Intent intent) throws Exception {
        String action = intent.getAction();
        for (Method method : AppWidgetCenter.class.getDeclaredMethods()) {
            ActionEvent event = method.getAnnotation(ActionEvent.class);
            // Only the first method whose ActionEvent value equals the action runs, because the
            // loop returns right after invoking it; a null action never matches, since equals is
            // called on the annotation value.
            if (event == null || !event.value().equals(action)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Annotation[][] annotations = method.getParameterAnnotations();
            Object[] args = new Object[types.length];
            Bundle extras = intent.getExtras();
            for (int i = 0; i < types.length; i++) {
                if (types[i] == Context.class) {
                    args[i] = context;
                } else if (types[i] == Intent.class) {
                    args[i] = intent;
                } else {
                    for (Annotation annotation : annotations[i]) {
                        if (annotation instanceof WidgetParam) {
                            WidgetParam param = (WidgetParam) annotation;
                            // A missing bundle and a missing extra both fall back to defVal, which
                            // is a string, so convert may have to parse it.
                            Object value = extras == null ? null : extras.get(param.value());
                            args[i] = convert(value == null ? param.defVal() : value, types[i]);
                        }
                    }
                }
            }
            // Lets private handler methods be invoked.
            method.setAccessible(true);
            method.invoke(center, args);
            return true;
        }
        return false;
    }

    /**
     * Converts only for int and String targets: an Integer extra 5 stays 5, a string "5" parses to
     * 5, and a non-numeric string throws NumberFormatException; every other type passes through
     * unchanged.
     */
    private static Object convert(Object value, Class<?> type) {
        if (type == int.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
        }
        return type == String.class ? String.valueOf(value) : value;
    }
}
