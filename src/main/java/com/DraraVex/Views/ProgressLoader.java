/*
 * A spinner-only dialog on a transparent window that Back and outside taps can't close, because
 * setCancelable is false. Call show() when work starts and stopLoader() when it ends.
 */
package com.DraraVex.Views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A loading dialog over the activity: show() puts it up, stopLoader() takes it down.
 */
public class ProgressLoader extends Dialog {

    private final Activity activity;

    public ProgressLoader(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(activity));
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void stopLoader() {
        // A second call after dismissal does nothing, since isShowing is then false, and nothing
        // is dismissed once the activity is finishing.
        if (isShowing() && !activity.isFinishing()) {
            dismiss();
        }
    }
}
