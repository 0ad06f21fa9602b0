/*
 * Holds the signed-in account as an ObservableValue backed by the private "app" preferences. The
 * account is loaded lazily from Base64 protobuf bytes and saved the same way before being
 * published to observers. Also offers lenient JSON parsing and a logging hook for widget
 * selection.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.proto.PbData;

/**
 * The saved account and small app-wide helpers.
 */
public final class AppUtils {
    /**
     * Cached holder; rebuilt whenever the application context differs from loadedFor.
     */
    private static ObservableValue<PbData.AccountInfo> account;
    /**
     * The context the cache was read under; compared by identity.
     */
    private static Context loadedFor;

    private static SharedPreferences prefs() {
        return UsageStatsUtils.appContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    // The saved account, null when there is none; loaded on first use in each process.
    public static synchronized ObservableValue<PbData.AccountInfo> account() {
        if (account == null || loadedFor != UsageStatsUtils.appContext()) {
            account = new ObservableValue<>();
            loadedFor = UsageStatsUtils.appContext();
            // Nothing saved leaves value null, so observers get no first call.
            String saved = prefs().getString("account_info", null);
            if (saved != null) {
                try {
                    // Stored with NO_WRAP, so decoding must use the same flag; a parse failure is
                    // only logged and value stays null.
                    account.value = PbData.AccountInfo.parseFrom(Base64.decode(saved, Base64.NO_WRAP));
                } catch (Exception e) {
                    Logger.log("bad saved account " + e);
                }
            }
        }
        return account;
    }

    // Saves the account with the given phone and publishes it.
    public static void saveAccountInfo(PbData.AccountInfo info, String phone) {
        // toBuilder gives a copy with the phone set; the passed message itself is not changed.
        PbData.AccountInfo saved = info.toBuilder().setStrUserPhone(phone).build();
        // apply writes in the background; the in-memory value is published at once on the next
        // line.
        prefs().edit().putString("account_info", Base64.encodeToString(saved.toByteArray(), Base64.NO_WRAP)).apply();
        // Off the main thread, set reposts itself, so observers always hear on the UI thread.
        account().set(saved);
    }

    // Null when the text is not JSON of that type.
    public static <T> T parseJson(String json, Class<T> type) {
        try {
            // Any Gson failure, such as malformed text or a type mismatch, is swallowed into a
            // null result.
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static void reportWidgetSelected(String title) {
        // Only writes an info log line.
        Logger.log("widget selected: " + title);
    }
}
