/*
 * Dialog for typing a colour as hex text, pre-filled from the given colour. A parsed colour goes
 * to the IntConsumer and closes the dialog. Text the platform cannot parse shows a toast and keeps
 * the dialog up.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.Toast;

import com.example.raccoon.dialogwidget.R;
import com.xxxlin.core.utils.ToastUtils;

import java.util.function.IntConsumer;

/** A dialog to type a colour in hex; OK hands it to the callback, a bad value keeps the dialog open. */
public final class ColorPicker {
    private final Context ctx;
    private final int color;
    private final IntConsumer callback;

    public ColorPicker(Context ctx, int color, IntConsumer callback) {
        this.ctx = ctx;
        this.color = color;
        this.callback = callback;
    }

    public void show() {
        EditText input = new EditText(ctx);
        // Alpha is masked off: 0xFF336699 is shown as "#336699".
        input.setText(String.format("#%06X", color & 0xFFFFFF));
        // Buttons exist only after show, so the OK listener is replaced afterwards.
        AlertDialog dialog = new AlertDialog.Builder(ctx).setView(input).setPositiveButton(android.R.string.ok, null).show();
        // OK's own listener, so a bad value does not close the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String s = input.getText().toString().trim();
            try {
                // "336699" works without the hash; six digits yield full alpha, while eight digits
                // keep the typed alpha.
                callback.accept(Color.parseColor(s.startsWith("#") ? s : "#" + s));
                // Dismissed only after the callback returns normally.
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                ToastUtils.show(ctx.getString(R.string.colour_bad), Toast.LENGTH_SHORT);
            }
        });
    }
}
