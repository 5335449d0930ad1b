package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in, not an SDK: what the ad-network stand-ins in stubs/ share. A request is filled with a
 * blank ad, and its callbacks come later on the main thread, as an SDK's do; a request for an
 * empty or unset ("0") ad unit fails, as the SDKs' loads do for an unknown unit.
 */
public final class StandInAd {

    public static final long DELAY_MS = 300;

    private StandInAd() {
    }

    public static boolean isUnknownUnit(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty() || adUnitId.equals("0");
    }

    public static void later(Runnable callback) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, DELAY_MS);
    }

    /**
     * Shows a blank full-screen ad over the activity; it is dismissed after a moment, and then
     * onDismissed runs. Over a finishing activity nothing shows, and onDismissed runs all the same.
     */
    public static void showFullScreen(Activity activity, Runnable onDismissed) {
        if (activity.isFinishing()) {
            later(onDismissed);
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(new Blank(activity, null));
        dialog.setOnDismissListener(d -> onDismissed.run());
        dialog.show();
        later(dialog::dismiss);
    }

    /**
     * A blank ad: a grey strip that reads "Ad".
     */
    public static class Blank extends TextView {
        public Blank(Context context, AttributeSet attrs) {
            super(context, attrs);
            setText("Ad");
            setGravity(Gravity.CENTER);
            setTextColor(Color.WHITE);
            setBackgroundColor(0xFF607D8B);
            setMinHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
