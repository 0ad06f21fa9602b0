/*
 * Checks the test page's colour picker: valid hex text updates the swatch and closes the dialog,
 * while invalid text shows a toast and leaves both unchanged.
 */
package com.example.raccoon.dialogwidget.app.activity.test;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    TestActivity a;

    // Taps the page's button, checks the prefilled hex, types text, taps OK; says if the dialog stays.
    boolean pick(String text) {
        ((ViewGroup) a.swatch.getParent()).getChildAt(0).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) Shadows.shadowOf(d).getView();
        // The prefill is #212121 on every pick, even after the swatch has changed, so the dialog
        // does not start from the current colour.
        assertEquals("#212121", input.getText().toString());
        input.setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return d.isShowing();
    }

    int swatch() {
        return ((ColorDrawable) a.swatch.getBackground()).getColor();
    }

    @Test
    public void picksColours() {
        a = Robolectric.setupActivity(TestActivity.class);
        assertFalse(pick("#3F51B5"));
        assertEquals(0xFF3F51B5, swatch());
        // Hex without a leading # is accepted too, giving opaque red.
        assertFalse(pick("ff0000"));
        assertEquals(0xFFFF0000, swatch());
        // zz is not a colour: the dialog stays open and the swatch keeps the last valid value.
        assertTrue(pick("zz"));
        assertEquals("Not a colour", ShadowToast.getTextOfLatestToast());
        assertEquals(0xFFFF0000, swatch());
    }
}
