/*
 * Bridges Lua game scripts to the Starpy SDK through one lazily created instance: static entry
 * points called from Lua forward to instance methods that call IStarpy. Lua callbacks arrive as
 * integer handles, are stored in fields or captured by listeners, invoked with a string result
 * through Cocos2dxLuaJavaBridge and then released. init is the only place the SDK object is
 * created, so it must run before anything that touches iStarpy. Lifecycle hooks forward to the SDK
 * with the context given to init. Role and VIP level saved by submitRoleData feed purchase,
 * customer service, platform and webview calls.
 */
package com.selvodex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.starpy.base.bean.SGameLanguage;
import com.starpy.base.bean.SPayType;
import com.starpy.data.login.ILoginCallBack;
import com.starpy.data.login.response.SLoginResponse;
import com.starpy.sdk.out.ISdkCallBack;
import com.starpy.sdk.out.IStarpy;
import com.starpy.sdk.out.StarpyFactory;

import org.cocos2dx.lib.Cocos2dxAlarmManager;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxNotification;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKstarpy {
	private static SDKstarpy _instance = null;
	/**
	 * Lua function handle for the pending purchase; -1 means none is held.
	 */
	private int payCallbackId;
	/**
	 * Lua function handle for the pending login, shared with logout; -1 means none is held.
	 */
	private int loginCallbackId;

	/**
	 * Created only in init, so every SDK call made through it fails if init has not run.
	 */
	private IStarpy iStarpy;
	/**
	 * Stored by init and cast to Activity for each SDK call, so it must be an Activity.
	 */
	private Context context;
	private static int reqQuitGameCallbackId = 0;

	/**
	 * Set by submitRoleData and passed to pay and to the customer service, platform and webview
	 * screens; it stays null until role data is submitted.
	 */
	private String roleLevel; //角色等级
	private String serverId; //游戏服务器id
	private String serverName;//游戏服务器名称
	private String rolename;//角色名称
	private String roleid;//角色id
	private String vipLevel;//游戏ＶＩＰ等级),没有为0
	private String userId;

	private int shareFuncId;

	protected static boolean isAccessTokenValid = true;
	protected static boolean isQTValid = true;
	protected String mAccessToken = null;
	
	private Bundle bundle;

    public static void login(int loginFuncId) {
		getInstance().startLogin(loginFuncId);
	}

    public static void logout(int loginFuncId) {
        getInstance().startLogout(loginFuncId);
	}

    public static void setServerId(String serverId, String serverName) {
        getInstance().setSDKServerId(serverId, serverName);
	}

    public static void submitRoleData(String type
            , String zoneid, String zonename
            , String roleid, String rolename, String rolelevel
            , String vip, String partyid, String partyname, String balance) {
        getInstance().doSdkGetUserInfoByCP(type, zoneid, zonename, roleid, rolename, rolelevel, vip
                , partyid, partyname, balance);
	}

    public static void pay(int payFuncId, String orderId, String productName, String productId
	                       , float buyNum, float buyPrice, String cbUrl) {
        // buyNum is truncated toward zero by the int cast, e.g. 2.9 becomes 2.
        getInstance().paySDK(payFuncId, orderId, productName, productId, (int)buyNum, buyPrice, cbUrl);
    }

    public static void exit() {
	}


    public static void adsWall() {
        getInstance().openAdsWall();
    }

    public static void callCs() {
        getInstance().startCallCs();
    }

	public static void openPlatform() {
		getInstance().startOpenPlatform();
	}

    public static void callMyCard() {
        getInstance().startCallMyCard();
	}

    public static void callShare(int shareFuncId, String title, String message, String shareUrl, String picUrl) {
        getInstance().startCallShare(title, message, shareUrl, picUrl, shareFuncId);
	}

    public static void callInvite() {
        getInstance().startCallInvite();
	}


	protected void doSdkGetUserInfoByCP(String type
			, String zoneid, String zonename
			, String roleid, String rolename, String rolelevel, String vip
			, String partyid, String partyname, String balance) {
		// Saves role and VIP level for later SDK screens and purchases, then registers the role
		// with zone id and name as its server.
		this.roleLevel = rolelevel;
		this.rolename = rolename;
		this.roleid = roleid;
		this.vipLevel = vip;
		iStarpy.registerRoleInfo((Activity) context, roleid, rolename, rolelevel, zoneid, zonename);

	}
	
	public void logoutFromSDK() {
		// Tells Lua the user quit by calling its global quitUser function with an empty string; no
		// callback handle is involved.
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("quitUser", "");
	}

	public void startLogin(int loginFuncId) {
		// The handle is stored before the SDK call because the login listener reads it when the
		// result arrives.
		loginCallbackId = loginFuncId;
		iStarpy.login((Activity) context, new ILoginCallBack() {

			@Override
			public void onLogin(SLoginResponse sLoginResponse) {
				// A null response counts as failure and sends Lua an empty string.
				if (sLoginResponse != null) {
					String uid = sLoginResponse.getUserId();
					String accessToken = sLoginResponse.getAccessToken();
					String timestamp = sLoginResponse.getTimestamp();
					// The openid joins user id and timestamp with '@', and name is always empty
					// here: id 42, timestamp 1700 and token abc reach Lua as '42@1700;abc;'.
					loginSDKSuccess(accessToken, uid + "@" + timestamp, "");
				} else {
					loginSDKFailed();
				}
			}
		});
	}

	public void startLogout(int loginFuncId) {
        // Only records the handle; no SDK logout happens here, and logoutSDKSuccess is what
        // releases it.
        loginCallbackId = loginFuncId;
	}
	
	private void loginSDKSuccess(String authtoken, String openid, String name) {
		// The payload order is openid, token, name separated by semicolons; changing it changes
		// what the Lua side receives.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginCallbackId, openid + ";" + authtoken + ";" + name);
		// The handle is released after one use and cleared to -1, so a later result cannot reuse
		// it.
		Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallbackId);
		loginCallbackId = -1;
	}

	private void loginSDKFailed() {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginCallbackId, "");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallbackId);
		loginCallbackId = -1;
	}
	public void paySDKSuccess() {
		Log.e("Lua msg", String.format("%s-%d", "充值成功－准备回调", payCallbackId));
		// The Lua call is posted to the UI thread, and payCallbackId is read when the runnable
		// runs, not when it is posted.
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(payCallbackId, "");
                Cocos2dxLuaJavaBridge.releaseLuaFunction(payCallbackId);
                payCallbackId = -1;
            }
        });
	}

	private void logoutSDKSuccess() {
		// Same quitUser notice as logoutFromSDK, but it also releases and clears the login handle.
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("quitUser", "");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallbackId);
		loginCallbackId = -1;
	}

	// 设置服务器
	private void setSDKServerId(String serverId, String serverName) {
		Log.e("SDKefun", String.format("serverId:%s", serverId));
		this.serverId = serverId;
        this.serverName = serverName;
	}

	public void paySDK(int payFuncId, String orderId, String productName, String productId, int buyNum,
			float buyPrice, String cbURI) {
		this.payCallbackId = payFuncId;
		// The SDK receives orderId, productId, the stored role level and the callback URL, with
		// Google as the payment type.
		iStarpy.pay((Activity) context, SPayType.GOOGLE, orderId, productId, this.roleLevel, cbURI);
		// 不等待SDK结果，直接回调成功
		paySDKSuccess();
	}

	public void openAdsWall() {

	}

	/**
	 * Creates the shared instance on first call and returns the same one afterwards.
	 */
	public static SDKstarpy getInstance() {
		if (_instance == null) {
			_instance = new SDKstarpy();
		}
		return _instance;
	}

	public void init(Context context) {
		this.context = context;
		// Both handles start at -1, meaning no pending Lua callback.
		this.loginCallbackId = -1;
		this.payCallbackId = -1;
		
		// SDK setup order: create the object, initSDK, set the zh_TW language, then forward
		// onCreate.
		this.iStarpy = StarpyFactory.create();
		this.iStarpy.initSDK((Activity)this.context);
		this.iStarpy.setGameLanguage((Activity)this.context, SGameLanguage.zh_TW);
		this.iStarpy.onCreate((Activity)this.context);
		
	}

	public void onResume(Activity activity) {
		// Uses the activity saved by init; the activity argument is ignored.
		this.iStarpy.onResume((Activity)context);
	}

	public void onDestroy() {
	}

    public static void addNoticfy(String title, String content, float delayT, float keyT, float repeatTimeT) {
        // Float arguments from Lua are truncated to int, e.g. a delay of 5.7 becomes 5.
        int delay = (int)delayT;
        int key = (int)keyT;
        // The key is also stored in Cocos2dxNotification.currentKey before scheduling.
        Cocos2dxNotification.currentKey = key;
        JSONObject j = new JSONObject();

        try {
            // The alarm request is a JSON string with title, content, delay, key and a fixed
            // packageName holding the activity class name.
            j.put("title", title);
            j.put("content", content);
            j.put("delay", delay);
            j.put("key", key);
            j.put("packageName", "org.cocos2dx.lua.AppActivity");
            Cocos2dxAlarmManager.alarmNotify(Cocos2dxHelper.getActivity(), j.toString());
        } catch (JSONException e) {
            // If building the JSON fails, only the trace is printed and alarmNotify is never
            // reached.
            e.printStackTrace();
        }
    }

    public static void removeNoticfy(float keyT) {
        // Uses the same truncation as addNoticfy, so the same float key maps to the same int key.
        int key = (int)keyT;
        try {
            Cocos2dxAlarmManager.cancelNotify(Cocos2dxHelper.getActivity(), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards activity results to the SDK with the context stored by init.
		this.iStarpy.onActivityResult((Activity)context, requestCode, resultCode, data);
	}

	public void onPause() {
        this.iStarpy.onPause((Activity)context);
	}

	public void onStop() {
		this.iStarpy.onStop((Activity)context);
	}

	/**
	 * 显示客服中心
	 */
	public void startCallCs() {
		// Customer service and invite open on the UI thread; startOpenPlatform and startCallMyCard
		// call the SDK on the caller's thread.
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                iStarpy.cs((Activity) context, roleLevel, vipLevel);
            }
        });
	}

	public void startOpenPlatform() {
		iStarpy.openPlatform((Activity) context, roleLevel, vipLevel);
	}

	public void startCallInvite() {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				iStarpy.openWebview((Activity) context, roleLevel, vipLevel);
			}
		});
	}

	/**
	 * 显示其他充值方式
	 */
	public void startCallMyCard() {
		// Other payment methods go through pay with SPayType.OTHERS, empty order and product ids
		// and the fixed callback string 'customize'.
		iStarpy.pay((Activity) context, SPayType.OTHERS, "", "", roleLevel, "customize");
	}

	/**
	 * 显示分享
	 */
	public void startCallShare(String title, String message, String shareUrl, String picUrl, final int shareFuncId) {

		// The handle comes from the final parameter and is captured by the listener; each outcome
		// sends 'true' or 'false' to Lua and then releases it.
		ISdkCallBack iSdkCallBack = new ISdkCallBack() {
			@Override
			public void success() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareFuncId, "true");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(shareFuncId);
			}

			@Override
			public void failure() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareFuncId, "false");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(shareFuncId);
			}
		};
		iStarpy.share((Activity) context, iSdkCallBack, title, message, shareUrl, picUrl);
	}
}
