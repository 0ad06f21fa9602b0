/*
 * Checks how the account page shows a signed-out account and a signed-in one, and how the
 * bind-phone dialog checks its input, counts down its resend button and binds a phone. Sign-in
 * state lives in static RaccoonComm state and RxJava plugins, so tearDown resets both after every
 * test.
 */
package com.example.raccoon.dialogwidget.app.activity.setting;

import static org.junit.Assert.*;

import com.jalnezo.jni.RaccoonComm;
import com.jalnezo.proto.PbData;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {
    AccountSettingActivity a;

    @After
    public void tearDown() {
        RaccoonComm.signIn(null);
        RxJavaPlugins.reset();
    }

    void open(boolean signIn) throws Exception {
        if (signIn) { // as the app's sign-in would
            PbData.AccountInfo info = PbData.AccountInfo.newBuilder().setStrUserNick("Rac").setStrUserNum("101")
                    .setInt64CreateTime(new GregorianCalendar(2023, 4, 6, 12, 0).getTimeInMillis()).build();
            RaccoonComm.signIn(info);
            AppUtils.saveAccountInfo(info, "");
        }
        a = Robolectric.setupActivity(AccountSettingActivity.class);
        idle();
    }

    void idle() throws Exception {
        ThreadPool.INSTANCE.executor.submit(() -> {}).get();
        ShadowLooper.idleMainLooper();
    }

    String shown() {
        var b = a.binding;
        // Joins the five text fields with whether the phone row takes clicks, so one string
        // compares the whole page.
        return b.nickTv.getText() + "," + b.userNumTv.getText() + "," + b.accountCreateTimeTv.getText() + ","
                + b.phoneNumTv.getText() + "," + b.wxTv.getText() + "," + b.phoneNumLayout.hasOnClickListeners();
    }

    void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsAccount() throws Exception {
        open(false);
        // Signed out, every field is empty and the phone row has no click listener.
        assertEquals(",,,,,false", shown());
        open(true);
        assertEquals("Rac,101,2023/05/06,No phone bound,未绑定微信账号,true", shown());
        a.binding.wxLayout.performClick();
        assertToast("WeChat is not available here");
    }

    @Test
    public void bindsPhone() throws Exception {
        TestScheduler time = new TestScheduler();
        // Routes the computation scheduler to a TestScheduler before the page opens, so the
        // countdown moves only when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        open(true);
        a.binding.phoneNumLayout.performClick();
        idle();
        BindPhoneDialog d = (BindPhoneDialog) a.getFragmentManager().findFragmentByTag("bind_phone");
        var b = d.binding;
        b.getCodeBtn.performClick();
        // Asking for a code with no phone, and confirming with a phone but no code, both give the
        // same prompt.
        assertToast("Enter the phone number and the code");
        b.phone.setText("138");
        b.confirm.performClick();
        assertToast("Enter the phone number and the code");

        b.getCodeBtn.performClick();
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        // One second into the countdown the button reads 59 s and is disabled.
        assertEquals("59 s" + false, b.getCodeBtn.getText() + "" + b.getCodeBtn.isEnabled());
        time.advanceTimeBy(60, TimeUnit.SECONDS);
        idle();
        // After the full countdown it offers a resend and is enabled again.
        assertEquals("Resend code" + true, b.getCodeBtn.getText() + "" + b.getCodeBtn.isEnabled());

        b.getCodeBtn.performClick(); // still counting when the dialog closes
        b.code.setText("1");
        b.confirm.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // loading
        idle();
        // A wrong code shows a toast and keeps the dialog added.
        assertToast("Wrong verify code");
        assertTrue(d.isAdded());
        // issuedCode returns the code that was issued for this number.
        b.code.setText(RaccoonComm.issuedCode("138"));
        b.confirm.performClick();
        idle();
        assertToast("Phone bound");
        assertFalse(d.isAdded());
        // Closing the dialog disposed the countdown started above, which was still running.
        assertTrue(d.disposable.isDisposed());
        assertEquals("138", AppUtils.account().value.getStrUserPhone());
        // Once bound, the phone number is shown and the phone row no longer takes clicks.
        assertEquals("Rac,101,2023/05/06,138,未绑定微信账号,false", shown());
    }
}
