// Stand-in for the Facebook SDK's FacebookSdk: start-up of the SDK. The stand-in needs none.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
