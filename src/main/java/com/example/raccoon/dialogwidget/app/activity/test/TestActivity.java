/*
 * Builds its layout in code: a vertical LinearLayout holding a button, whose ClickLaunchListener
 * receives this activity, and a swatch view below it.
 */
package com.example.raccoon.dialogwidget.app.activity.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.raccoon.dialogwidget.R;

import unnamed.ClickLaunchListener;

/** Test page: a button opening the colour picker, and a swatch of the chosen colour. */
public class TestActivity extends Activity {
    /**
     * The swatch is kept in a public field so the picked colour can be applied to it after
     * onCreate.
     */
    public View swatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button button = new Button(this);
        button.setText(R.string.test_pick_colour);
        button.setOnClickListener(new ClickLaunchListener(this));
        root.addView(button);
        swatch = new View(this);
        // -1 is MATCH_PARENT for the width; 300 is the height in pixels.
        root.addView(swatch, -1, 300);
        setContentView(root);
    }
}
