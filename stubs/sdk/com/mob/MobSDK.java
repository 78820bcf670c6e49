// Stand-in for the MobTech SDK's MobSDK: start-up and privacy-policy consent of the Mob SDKs
// (here SMSSDK). The stand-in SMS service needs neither, so both only return.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }

    /** The second argument is the SDK's result callback; the code passes null. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
