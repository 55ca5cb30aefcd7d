// Stand-in for the publisher SDK's entry point: sign-in, billing, share and service pages.
package com.starpy.sdk.out;

import android.app.Activity;
import android.content.Intent;

import com.starpy.base.bean.SGameLanguage;
import com.starpy.base.bean.SPayType;
import com.starpy.data.login.ILoginCallBack;

public interface IStarpy {
    void initSDK(Activity activity);

    void setGameLanguage(Activity activity, SGameLanguage language);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void login(Activity activity, ILoginCallBack callBack);

    void registerRoleInfo(Activity activity, String roleId, String roleName, String roleLevel,
                          String serverCode, String serverName);

    void pay(Activity activity, SPayType payType, String orderId, String productId, String roleLevel, String extra);

    void cs(Activity activity, String roleLevel, String vipLevel);

    void openPlatform(Activity activity, String roleLevel, String vipLevel);

    void openWebview(Activity activity, String roleLevel, String vipLevel);

    void share(Activity activity, ISdkCallBack callBack, String title, String message, String shareUrl, String picUrl);
}
