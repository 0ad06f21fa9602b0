/*
 * Sets the title, attaches a picker fragment that receives the slot id as an argument when the
 * intent carries one, and then lets the center handle a pending intent.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

/**
 * Hosts WidgetPickerFragment for the slot named by the "_system_widget_id" extra.
 */
public class WidgetPickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.example.raccoon.dialogwidget.R.string.picker_title);
        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only on first creation; otherwise two pickers would stack.
        if (savedInstanceState == null) {
            WidgetPickerFragment fragment = new WidgetPickerFragment();
            if (getIntent().hasExtra("_system_widget_id")) {
                Bundle args = new Bundle();
                args.putInt("_system_widget_id", getIntent().getIntExtra("_system_widget_id", -1));
                fragment.setArguments(args);
            }
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
        AppWidgetCenter.INSTANCE.handlePendingIntent(this);
    }
}
