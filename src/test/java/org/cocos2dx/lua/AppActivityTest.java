/*
 * Robolectric tests driving AppActivity and the SDKstarpy and SDKUtil entry points, checking SDK
 * and Lua calls through the log lines written under tags StarpySDK and Lua. Each test gets a
 * freshly created, started and resumed activity. Sign-in and share dialogs are answered by
 * clicking their buttons and idling the main looper; notifications are checked through the shadow
 * alarm and notification managers.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selvodex.sdk.SDKUtil;
import com.selvodex.sdk.SDKstarpy;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void start() {
        // setup() runs create, start, postCreate, resume and visible, so onCreate and onResume are
        // already forwarded when a test starts.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Joins each message for the tag in logging order, one per line with a trailing newline, so
     * whole call sequences can be compared.
     */
    private static String logs(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) all.append(item.msg).append('\n');
        return all.toString();
    }

    /**
     * Idling afterwards runs the click handler and anything it posts before the assertions.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startInitialisesTheSdkAndForwardsTheLifecycle() {
        assertEquals(activity, Cocos2dxHelper.getActivity());
        // This expected path implies the test package reports version code 1.
        assertEquals(activity.getObbDir() + "/main.1.com.starpy.mthxtw.obb", AppActivity.FATE_OBB_PATH);
        Intent request = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(request, 7);
        // Request code 7 and result code 3 are forwarded; the expected log shows the data intent
        // is not passed on.
        shadowOf(activity).receiveResult(request, 3, null);
        controller.pause().stop();
        // AppActivity.onCreate yields initSDK, language zh_TW and onCreate, in that order, before
        // onResume.
        assertEquals("initSDK []\nsetGameLanguage [zh_TW]\nonCreate []\nonResume []\n"
                + "onActivityResult [7, 3]\nonPause []\nonStop []\n", logs("StarpySDK"));
    }

    @Test
    public void loginAnswersUidTimestampAndTokenOrEmptyWhenCancelled() {
        SDKstarpy.login(5);
        click(AlertDialog.BUTTON_POSITIVE);
        // The answer must be "uid@timestamp;token;": UUID-like guest id and token, a numeric
        // timestamp and a trailing semicolon, followed by one release of function 5.
        assertTrue(logs("Lua"), logs("Lua").matches("function 5 gets \"[\\w-]+@\\d+;[\\w-]+;\"\nrelease 5\n"));
        SDKstarpy.login(6);
        click(AlertDialog.BUTTON_NEGATIVE);
        // A cancelled sign-in still answers, with an empty string, and releases function 6.
        assertTrue(logs("Lua").endsWith("function 6 gets \"\"\nrelease 6\n"));
    }

    @Test
    public void logoutFromSdkCallsQuitUser() {
        SDKstarpy.logout(8);
        SDKstarpy.getInstance().logoutFromSDK();
        // Callback 8 is neither called nor released; only the global quitUser hears of the SDK
        // logout.
        assertEquals("global quitUser gets \"\"\n", logs("Lua"));
    }

    @Test
    public void roleLevelsReachPayAndServicePages() {
        SDKstarpy.setServerId("s1", "Server 1");
        // The registered server is z1/Zone 1 from this call, not s1; role level 12 and vip level 3
        // go to every later pay and page call.
        SDKstarpy.submitRoleData("enter", "z1", "Zone 1", "r1", "Hero", "12", "3", "p1", "Party", "100");
        // Price, name and count never reach the SDK; Lua function 9 gets an empty string and is
        // released.
        SDKstarpy.pay(9, "order-1", "Gems", "gems.100", 1, 0.99f, "https://localhost/cb");
        // MyCard goes through pay as OTHERS with empty order and product ids and extra
        // "customize".
        SDKstarpy.callMyCard();
        SDKstarpy.callCs();
        SDKstarpy.openPlatform();
        SDKstarpy.callInvite();
        assertTrue(logs("StarpySDK").endsWith("registerRoleInfo [r1, Hero, 12, z1, Zone 1]\n"
                + "pay (unpaid) [GOOGLE, order-1, gems.100, 12, https://localhost/cb]\n"
                + "pay (unpaid) [OTHERS, , , 12, customize]\n"
                + "cs [12, 3]\nopenPlatform [12, 3]\nopenWebview [12, 3]\n"));
        assertEquals("function 9 gets \"\"\nrelease 9\n", logs("Lua"));
    }

    @Test
    public void shareAnswersTrueOrFalse() {
        // Share answers "true" and Cancel "false", each followed by releasing that callback.
        SDKstarpy.callShare(10, "Title", "Come play", "https://localhost/game", "");
        click(AlertDialog.BUTTON_POSITIVE);
        SDKstarpy.callShare(11, "Title", "Come play", "https://localhost/game", "");
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("function 10 gets \"true\"\nrelease 10\nfunction 11 gets \"false\"\nrelease 11\n", logs("Lua"));
    }

    @Test
    public void notificationShowsAfterDelayOpensTheGameAndIsRemoved() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        long now = System.currentTimeMillis();
        // Third argument is the delay in seconds, fourth the key that becomes notification id 4.
        SDKstarpy.addNoticfy("Energy", "Your energy is full", 60, 4, 0);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The 5 s tolerance covers time between reading now and scheduling.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - now - 60000) < 5000);
        // Sending the PendingIntent simulates the alarm firing; idling delivers the broadcast.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(notifications).getNotification(4);
        assertEquals("Energy", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", shown.extras.getString(Notification.EXTRA_TEXT));
        // The tap intent targets AppActivity, so the scheduled packageName extra carries that
        // class name.
        assertEquals(AppActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        SDKstarpy.removeNoticfy(4);
        // Removing key 4 must clear both the pending alarm and the shown notification.
        assertNull(alarms.getNextScheduledAlarm());
        assertNull(shadowOf(notifications).getNotification(4));
    }

    @Test
    public void settingsComeFromTheManifest() {
        assertEquals("dev", SDKUtil.getChannelId());
        assertEquals("inapp", SDKUtil.getPurchaseProductsType());
        // A missing meta-data key gives an empty string, not null.
        assertEquals("", SDKUtil.getMetaDataByKey("android.platform.missing"));
        assertEquals("YOUR_QQ_APP_ID", SDKUtil.getQQAppId());
        assertEquals(AppActivity.FATE_OBB_PATH, SDKUtil.getObbPath());
        assertEquals("com.starpy.mthxtw", SDKUtil.getPackageName());
        assertEquals("Game", SDKUtil.getAppName());
        // The pseudo id must be canonical UUID text and equal across two calls.
        assertEquals(SDKUtil.getUniquePsuedoID(), UUID.fromString(SDKUtil.getUniquePsuedoID()).toString());
        SDKUtil.printMsg("hello");
        // printMsg logs under tag "Lua msg" with prefix "lua msg:" and three spaces.
        assertTrue(logs("Lua msg").endsWith("lua msg:   hello\n"));
    }
}
