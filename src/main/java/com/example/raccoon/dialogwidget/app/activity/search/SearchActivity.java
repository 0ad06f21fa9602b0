/*
 * Only afterTextChanged does any work: on each edit it clears the result list and runs the whole
 * filter again over center.widgetRegistry.specs. A tapped row goes to onPick, which
 * SearchFullActivity overrides to change what a choice does.
 */
package com.example.raccoon.dialogwidget.app.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.databinding.ActivitySearchBinding;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import unnamed.SearchFocusRunnable;
import unnamed.WidgetSpec;

/**
 * Lists the widgets whose name, search id or tags contain the typed text; a pick returns its
 * "_widget_id".
 */
public class SearchActivity extends Activity implements TextWatcher {
    public ActivitySearchBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.input.addTextChangedListener(this);
        // The focus runnable is posted, so it runs after the input is attached rather than inside
        // onCreate.
        binding.input.post(new SearchFocusRunnable(this));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The query is trimmed and lower-cased once, and the keys are lower-cased below. For
        // example, " News " matches a widget named "news".
        String text = s.toString().trim().toLowerCase();
        AppWidgetCenter center = AppWidgetCenter.INSTANCE;
        binding.list.removeAllViews();
        for (WidgetSpec spec : center.widgetRegistry.specs) {
            // Joining the fields with "\n" stops a match from spanning two fields. For example, a
            // name ending "ne" followed by a searchId starting "ws" does not match "news".
            String keys = spec.widgetName + "\n" + spec.searchId + "\n" + String.join("\n", spec.tags);
            // Empty input lists nothing rather than everything, and the default widget is never
            // offered.
            if (!text.isEmpty() && spec != center.defaultWidgetInfo && keys.toLowerCase().contains(text)) {
                TextView row = new TextView(this);
                row.setText(spec.widgetName);
                row.setPadding(40, 30, 40, 30);
                row.setOnClickListener(v -> onPick(spec));
                binding.list.addView(row);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    protected void onPick(WidgetSpec spec) {
        setResult(RESULT_OK, new Intent().putExtra("_widget_id", spec.widgetId));
        finish();
    }
}
