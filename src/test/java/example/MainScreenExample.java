/*
 * Puts two news events into the config DNS record, boots MainActivity under Robolectric and lets
 * background and main-thread work settle. It then prints the activity title and the text of every
 * visible TextView under the window's decor view.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.app.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConfigDnsSource;
import unnamed.ThreadPool;

/**
 * The README's example: starts the app in Robolectric and prints the texts its main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenExample {
    @Test
    public void run() throws Exception {
        ConfigDnsSource.INSTANCE.put("config.example", "{\"newsEvents\":[{\"title\":\"Rain tomorrow\",\"viewUrl\":"
                + "\"https://example.com/rain\"},{\"title\":\"Markets up\",\"viewUrl\":\"https://example.com/markets\"}]}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Each round blocks until an empty task has run on the shared executor, then runs the main
        // looper's queued messages; repeating gives work that hops between the two threads time to
        // finish.
        for (int i = 0; i < 5; i++) {
            ThreadPool.INSTANCE.executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + main.getTitle());
        print(main.getWindow().getDecorView());
    }

    static void print(View view) {
        // Returning here skips the whole subtree, so text inside an INVISIBLE or GONE parent is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
