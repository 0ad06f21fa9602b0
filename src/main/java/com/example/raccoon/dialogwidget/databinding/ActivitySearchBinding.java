/*
 * Inflates activity_search and looks up the input and the result list once, so SearchActivity can
 * use fields instead of calling findViewById.
 */
package com.example.raccoon.dialogwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.raccoon.dialogwidget.R;

public final class ActivitySearchBinding {
    public final View root;
    public final EditText input;
    public final LinearLayout list;

    private ActivitySearchBinding(View root) {
        this.root = root;
        input = root.findViewById(R.id.search_input);
        list = root.findViewById(R.id.search_list);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent, so the root's own layout_ attributes are dropped;
        // setContentView attaches it afterwards.
        return new ActivitySearchBinding(inflater.inflate(R.layout.activity_search, null));
    }
}
