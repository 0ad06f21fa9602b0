/*
 * Wraps a "Loading…" alert dialog that is created but not shown; callers show and dismiss it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.example.raccoon.dialogwidget.R;

/** A "Loading…" dialog that cannot be cancelled. */
public final class LoadingDialog {
    public final Dialog dialog;

    public LoadingDialog(Context context) {
        // Back and outside taps do not close it.
        dialog = new AlertDialog.Builder(context).setMessage(R.string.loading).setCancelable(false).create();
    }
}
