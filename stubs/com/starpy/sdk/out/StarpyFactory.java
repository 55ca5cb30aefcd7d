// Stand-in for the publisher SDK's factory and SDK: sign-in and share answer through a plain dialog,
// pay takes no money, and the rest logs (tag "StarpySDK") what it was given.
package com.starpy.sdk.out;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.starpy.base.bean.SGameLanguage;
import com.starpy.base.bean.SPayType;
import com.starpy.data.login.ILoginCallBack;
import com.starpy.data.login.response.SLoginResponse;

import java.util.Arrays;
import java.util.UUID;

public class StarpyFactory {

    public static IStarpy create() {
        return new StandIn();
    }

    private static class StandIn implements IStarpy {
        private static void log(String call, Object... args) {
            Log.i("StarpySDK", call + " " + Arrays.toString(args));
        }

        public void initSDK(Activity activity) { log("initSDK"); }

        public void setGameLanguage(Activity activity, SGameLanguage language) { log("setGameLanguage", language); }

        public void onCreate(Activity activity) { log("onCreate"); }

        public void onResume(Activity activity) { log("onResume"); }

        public void onPause(Activity activity) { log("onPause"); }

        public void onStop(Activity activity) { log("onStop"); }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            log("onActivityResult", requestCode, resultCode);
        }

        public void registerRoleInfo(Activity activity, String roleId, String roleName, String roleLevel,
                                     String serverCode, String serverName) {
            log("registerRoleInfo", roleId, roleName, roleLevel, serverCode, serverName);
        }

        public void pay(Activity activity, SPayType payType, String orderId, String productId, String roleLevel, String extra) {
            log("pay (unpaid)", payType, orderId, productId, roleLevel, extra);
        }

        public void cs(Activity activity, String roleLevel, String vipLevel) { log("cs", roleLevel, vipLevel); }

        public void openPlatform(Activity activity, String roleLevel, String vipLevel) { log("openPlatform", roleLevel, vipLevel); }

        public void openWebview(Activity activity, String roleLevel, String vipLevel) { log("openWebview", roleLevel, vipLevel); }

        public void login(final Activity activity, final ILoginCallBack callBack) {
            activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle("Sign in").setCancelable(false)
                    .setPositiveButton("Guest", (d, w) -> {
                        SharedPreferences prefs = activity.getSharedPreferences("starpy", Activity.MODE_PRIVATE);
                        String guest = prefs.getString("guest", UUID.randomUUID().toString());
                        prefs.edit().putString("guest", guest).apply();
                        callBack.onLogin(new SLoginResponse(guest, UUID.randomUUID().toString(),
                                String.valueOf(System.currentTimeMillis())));
                    })
                    .setNegativeButton("Cancel", (d, w) -> callBack.onLogin(null)).show());
        }

        public void share(final Activity activity, final ISdkCallBack callBack, String title, String message,
                          String shareUrl, String picUrl) {
            activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle(title).setCancelable(false)
                    .setMessage(message + "\n" + shareUrl)
                    .setPositiveButton("Share", (d, w) -> callBack.success())
                    .setNegativeButton("Cancel", (d, w) -> callBack.failure()).show());
        }
    }
}
