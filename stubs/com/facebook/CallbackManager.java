// Stand-in for the Facebook SDK's com.facebook.CallbackManager: routes an activity result to the
// callback registered for its request code (no Facebook app involved).
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    /** @return true when a callback was registered for requestCode and took the result */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
