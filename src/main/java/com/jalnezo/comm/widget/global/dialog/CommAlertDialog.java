/*
 * Builds an AlertDialog whose custom view is a row with a negative button followed by a positive
 * one, instead of the builder's own buttons. The constructor styles both buttons and installs
 * no-op listeners, so either button closes the dialog even if the caller sets nothing. Later
 * setters replace those listeners with wrappers that run the caller's code and then dismiss.
 * Callers show the dialog through alertDialog.
 */
package com.jalnezo.comm.widget.global.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.raccoon.dialogwidget.R;

/**
 * Title, message and one or two buttons; a button runs its listener, then closes the dialog.
 */
public class CommAlertDialog {
    public enum BtnStyle {SOLID, TRANSPARENT}

    public final AlertDialog alertDialog;
    private final Button positive, negative;

    public CommAlertDialog(Context context, boolean cancelable) {
        LinearLayout row = new LinearLayout(context);
        // With Gravity.END and the negative button added first, the positive button ends up at the
        // trailing edge.
        row.setGravity(Gravity.END);
        alertDialog = new AlertDialog.Builder(context).setView(row).setCancelable(cancelable).create();
        negative = new Button(context);
        negative.setId(R.id.comm_dialog_negative);
        row.addView(negative);
        positive = new Button(context);
        positive.setId(R.id.comm_dialog_positive);
        row.addView(positive);
        setNegativeStyle(BtnStyle.TRANSPARENT);
        setPositiveStyle(BtnStyle.SOLID);
        setNegativeListener(v -> {});
        setPositiveListener(v -> {});
    }

    public void setTitle(String title) {
        alertDialog.setTitle(title);
    }

    public void setMessage(int resId) {
        // The string is read through the dialog's own context.
        setMessage(alertDialog.getContext().getString(resId));
    }

    public void setMessage(String message) {
        alertDialog.setMessage(message);
    }

    public void setPositiveText(int resId) {
        positive.setText(resId);
    }

    public void setPositiveText(String text) {
        positive.setText(text);
    }

    public void setNegativeText(int resId) {
        negative.setText(resId);
    }

    public void setNegativeText(String text) {
        negative.setText(text);
    }

    public void setPositiveStyle(BtnStyle style) {
        paint(positive, style);
    }

    public void setNegativeStyle(BtnStyle style) {
        paint(negative, style);
    }

    // One button: the negative one is hidden.
    public void setButtonCount(int count) {
        // Any count below 2, including 0 or a negative number, hides the negative button; the
        // positive button is never hidden.
        negative.setVisibility(count < 2 ? View.GONE : View.VISIBLE);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        // Each call replaces the previous listener. The dialog closes after the caller's code
        // runs, but if that code throws, dismiss is not reached.
        positive.setOnClickListener(v -> {
            listener.onClick(v);
            alertDialog.dismiss();
        });
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negative.setOnClickListener(v -> {
            listener.onClick(v);
            alertDialog.dismiss();
        });
    }

    private static void paint(Button button, BtnStyle style) {
        boolean solid = style == BtnStyle.SOLID;
        // SOLID fills the button with the fixed colour and uses white text; TRANSPARENT has no
        // fill (0) and uses that colour for the text.
        button.setBackgroundColor(solid ? 0xFF1E88E5 : 0);
        button.setTextColor(solid ? 0xFFFFFFFF : 0xFF1E88E5);
    }
}
