// Stand-in for the Facebook SDK's CallbackManager: with the real SDK the login result comes back
// through the activity's onActivityResult. The stand-in login (LoginManager) answers the
// registered callback itself, so there is never a result for this to take.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
