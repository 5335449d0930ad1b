/*
 * Shows a transparent, non-cancelable dialog whose progress bar fills over about a second on a
 * background thread, then runs the OnDialogAdFinish callback and dismisses itself on the UI
 * thread. The listener is read only when the wait ends, so it can be set before or after
 * showDialogAd.
 */
package com.DraraVex.AdManager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.DraraVex.Offline.R;

public class DialogAd extends Dialog {

    private final Activity activity;
    private final Handler handler = new Handler();

    private int counter = 0;
    private ProgressBar progress;
    /**
     * Progress target: with steps of 12 the loop runs nine times (12, 24 … 96, 108) and sleeps 100
     * ms each time, so it finishes after about 900 ms.
     */
    private final int waited = 100;
    private OnDialogAdFinish onDialogAdFinish;

    public interface OnDialogAdFinish {
        void onDialogAdFinish();
    }

    public DialogAd(Activity activity) {
        super(activity);
        this.activity = activity;
        // If the layout or window setup throws, the dialog is closed at once through hideProgress
        // instead of being left half-built.
        try {
            setContentView(R.layout.dialog_ad);

            progress = findViewById(R.id.progress);

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setCancelable(false);

        } catch (Exception e) {
            hideProgress();
        }
    }

    public void showDialogAd() {
        // When the activity is already finishing, the dialog is not shown and the finish callback
        // never fires.
        if (!activity.isFinishing()) {
            show();
            startCounter();
        }
    }

    public void setOnDialogAdFinish(OnDialogAdFinish onDialogAdFinish) {
        this.onDialogAdFinish = onDialogAdFinish;
    }

    /**
     * counter starts again from 0 on every call, so each show waits the whole loop.
     */
    private void startCounter() {
        counter = 0;
        new Thread() {
            @Override
            public void run() {
                try {
                    // The posted Runnable reads counter when it runs, not when it is posted, so
                    // the bar may skip values; the last step posts 108.
                    while (counter < waited) {
                        counter += 12;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                progress.setProgress(counter);
                            }
                        });
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Finishing runs in finally, so the callback and dismiss happen even if the
                    // sleep is interrupted. The callback fires before dismiss, and dismiss is
                    // skipped when the activity is finishing.
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onDialogAdFinish != null) {
                                    onDialogAdFinish.onDialogAdFinish();
                                }

                                if (!activity.isFinishing()) {
                                    dismiss();
                                }
                            }
                        });

                    } catch (Exception e) {
                        hideProgress();
                    }
                }
            }
        }.start();
    }

    /**
     * Unlike the normal path, the callback here is skipped along with dismiss when the activity is
     * finishing.
     */
    private void hideProgress() {
        new Thread() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            if (onDialogAdFinish != null) {
                                onDialogAdFinish.onDialogAdFinish();
                            }
                            dismiss();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Drops pending progress updates once the dialog leaves the window, so queued posts no longer
     * touch the progress bar.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
