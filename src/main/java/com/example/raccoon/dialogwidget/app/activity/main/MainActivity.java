/*
 * The launcher activity: it puts a DiscoverFragment into the main_discover container and shows the
 * placed widgets through AddedWidgetViewer. Its menu opens either the test page or the account
 * page.
 */
package com.example.raccoon.dialogwidget.app.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.main.discover.DiscoverFragment;
import com.example.raccoon.dialogwidget.app.activity.setting.AccountSettingActivity;
import com.example.raccoon.dialogwidget.app.activity.test.TestActivity;
import com.example.raccoon.dialogwidget.app.view.AddedWidgetViewer;

/** The launcher page: the placed widgets above the discover list. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Using replace keeps a single DiscoverFragment in the container, even when the activity
        // is created again.
        getFragmentManager().beginTransaction().replace(R.id.main_discover, new DiscoverFragment()).commit();
    }

    /**
     * The viewer refreshes on every resume, so widgets that were pinned or removed while the user
     * was away appear when they return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((AddedWidgetViewer) findViewById(R.id.main_added_widgets)).refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than main_menu_test opens the account page, so a new menu item would
        // also land there unless this check is extended.
        startActivity(new Intent(this, item.getItemId() == R.id.main_menu_test ? TestActivity.class : AccountSettingActivity.class));
        return true;
    }
}
