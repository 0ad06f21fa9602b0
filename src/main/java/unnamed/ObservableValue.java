/*
 * Value holder with callbacks that always run on the main thread. Off-main set calls are posted to
 * the main handler, and the value changes only when that post runs. New observers get the current
 * value at once when it is not null.
 */
package unnamed;

import android.os.Looper;

import com.xxxlin.core.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A value whose observers are told of each change on the main thread.
 */
public class ObservableValue<T> {
    /**
     * Assigning directly skips observers.
     */
    public T value;
    private final List<AccountInfoCallback> observers = new ArrayList<>();

    public void set(T newValue) {
        // Reposts itself, so observers always run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(newValue);
            return;
        }
        value = newValue;
        // Iterates a copy, so observers may register more observers during the callback.
        for (AccountInfoCallback observer : new ArrayList<>(observers)) {
            observer.bindAccountInfo(newValue);
        }
    }

    public void post(T newValue) {
        BaseApplication.mainHandler.post(() -> set(newValue));
    }

    // The observer gets the current value at once when there is one.
    public void observe(AccountInfoCallback observer) {
        observers.add(observer);
        // A null value is not replayed to a new observer.
        if (value != null) {
            observer.bindAccountInfo(value);
        }
    }
}
