/*
 * Main game activity: onCreate records the expected path of the main expansion (OBB) file and
 * initialises the SDKstarpy singleton, then each lifecycle callback and activity result is
 * forwarded to it. Every override calls super before the SDK.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.selvodex.sdk.SDKstarpy;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and left null if the package lookup fails; version code 1 and package
     * com.starpy.mthxtw give <obbDir>/main.1.com.starpy.mthxtw.obb.
     */
    public static String FATE_OBB_PATH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            FATE_OBB_PATH = getObbDir() + "/main." + versionCode + "." + getPackageName() + ".obb";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs even when the OBB path could not be built.
        SDKstarpy.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKstarpy.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKstarpy.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKstarpy.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKstarpy.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKstarpy.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
