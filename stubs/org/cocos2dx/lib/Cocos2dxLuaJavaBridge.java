// Stand-in for cocos2d-x's Lua-Java bridge: there is no Lua VM, so it logs (tag "Lua") what Lua would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Lua";

    public static void callLuaFunctionWithString(int functionId, String value) {
        Log.i(TAG, "function " + functionId + " gets \"" + value + "\"");
    }

    public static void callLuaGlobalFunctionWithString(String name, String value) {
        Log.i(TAG, "global " + name + " gets \"" + value + "\"");
    }

    public static void releaseLuaFunction(int functionId) {
        Log.i(TAG, "release " + functionId);
    }
}
