// Stand-in for Cocos2d-x's org.cocos2dx.lib.Cocos2dxLuaJavaBridge: there is no Lua VM, so each call
// is logged and recorded in CALLS for tests to read.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    /** Every callLuaFunctionWithString call as "<luaFunctionId>:<value>", oldest first. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.d(TAG, "Lua function " + luaFunctionId + " receives: " + value);
        CALLS.add(luaFunctionId + ":" + value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        Log.d(TAG, "Lua function " + luaFunctionId + " released");
        return 0;
    }
}
