/* Stand-in for the adPromote cross-promotion library (not fetched): see standin.StandInAd. It has no ad units, so every load succeeds. */
package com.gfx.adPromote;

import android.content.Context;

public class AppPromote {
    public static void initializeAppPromote(Context context, String promoteUrl) {
    }
}
