/* Stand-in for the OneSignal push service (not served here): it takes its setup calls and sends or
 * receives no push. */
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum LOG_LEVEL {NONE, VERBOSE}

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
    }

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String id) {
    }

    public static void promptForPushNotifications() {
    }
}
