/*
 * When run, shows the soft keyboard for the search activity's input field; activity.binding is
 * read at run time, so it must be set by then.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.search.SearchActivity;

public final class SearchFocusRunnable implements Runnable {
    public final SearchActivity activity;

    public SearchFocusRunnable(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void run() {
        KeyboardUtils.showSoftInput(this.activity.binding.input);
    }
}
