/* Replacement for AllAngleExpandableButton (not served here): see AllAngleExpandableButton. */
package com.fangxu.allangleexpandablebutton;

import android.content.Context;

/**
 * Keeps the icon, its padding in whole pixels (8 dp at density 2 gives 16) and a resolved color.
 */
public class ButtonData {
    final int iconResId;
    final int iconPaddingPx;
    int backgroundColor;

    private ButtonData(int iconResId, int iconPaddingPx) {
        this.iconResId = iconResId;
        this.iconPaddingPx = iconPaddingPx;
    }

    public static ButtonData buildIconButton(Context context, int iconResId, float iconPaddingDp) {
        return new ButtonData(iconResId, Math.round(iconPaddingDp * context.getResources().getDisplayMetrics().density));
    }

    public void setBackgroundColorId(Context context, int colorResId) {
        backgroundColor = context.getColor(colorResId);
    }
}
