// Stand-in for Cocos2d-x's org.cocos2dx.lua.AppActivity: a plain Activity with no GL surface;
// the "GL thread" is the UI thread.
package org.cocos2dx.lua;

import android.app.Activity;

public class AppActivity extends Activity {

    /** Cocos2d-x runs this on its GL thread; here it runs on the UI thread. */
    public void runOnGLThread(Runnable r) {
        runOnUiThread(r);
    }
}
