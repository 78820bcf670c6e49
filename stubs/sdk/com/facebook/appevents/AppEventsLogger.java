// Stand-in for the Facebook SDK's AppEventsLogger: app-launch analytics. The stand-in sends none.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }
}
