package com.jalnezo.jni;

import com.jalnezo.proto.PbData;

import java.util.Locale;
import java.util.Random;

/**
 * STAND-IN for the native comm library and its account server. Sign-in and VIP purchase always
 * answer no; only a test's own call to signIn/grantVip sets an account or VIP.
 */
public final class RaccoonComm {
    private static PbData.AccountInfo account;
    private static boolean vip;
    private static String codePhone;
    private static String code;

    public static synchronized boolean isLogin() {
        return account != null;
    }

    public static synchronized boolean isVip() {
        return account != null && vip;
    }

    // The sign-in service is not rebuilt: it never signs anyone in.
    public static boolean login() {
        return false;
    }

    // The billing service is not rebuilt: nothing is ever paid.
    public static boolean buyVip() {
        return false;
    }

    // For tests only: signs in an account (null signs out) without VIP.
    public static synchronized void signIn(PbData.AccountInfo info) {
        account = info;
        vip = false;
    }

    // For tests only.
    public static synchronized void grantVip() {
        vip = true;
    }

    public static synchronized void requestVerifyCode(String phone) {
        codePhone = phone;
        code = String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000));
    }

    // For tests only: the code last issued for phone.
    public static synchronized String issuedCode(String phone) {
        return phone.equals(codePhone) ? code : null;
    }

    public static synchronized PbData.AccountInfo bindPhone(String phone, String verifyCode) throws Exception {
        if (account == null) {
            throw new Exception("Not signed in");
        }
        if (!phone.equals(codePhone) || !verifyCode.equals(code)) {
            throw new Exception("Wrong verify code");
        }
        code = null;
        account = account.toBuilder().setStrUserPhone(phone).build();
        return account;
    }
}
