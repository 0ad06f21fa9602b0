/*
 * On click, opens a ColorPicker on the test activity with the value 0x212121 and a ShareCallback
 * bound to the same activity.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.app.activity.test.TestActivity;

public final class ClickLaunchListener implements View.OnClickListener {
    public final TestActivity activity;

    public ClickLaunchListener(TestActivity testActivity) {
        this.activity = testActivity;
    }

    @Override
    public final void onClick(View view) {
        new ColorPicker(activity, 0x212121, new ShareCallback(activity)).show();
    }
}
