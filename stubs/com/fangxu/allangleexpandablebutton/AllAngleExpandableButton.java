/* Replacement for AllAngleExpandableButton (not served here): a column of round buttons; button 0
 * expands and collapses the others, and a tap on another one reports its index and collapses. */
package com.fangxu.allangleexpandablebutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class AllAngleExpandableButton extends LinearLayout {
    private ButtonEventListener listener;
    private boolean expanded;

    /**
     * Custom XML attributes are not read here, unlike the library's button, which takes its angles
     * and animation settings from them.
     */
    public AllAngleExpandableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setButtonDatas(List<ButtonData> buttonDatas) {
        removeAllViews();
        int size = Math.round(56 * getResources().getDisplayMetrics().density);
        for (int i = buttonDatas.size() - 1; i >= 0; i--) {
            ButtonData data = buttonDatas.get(i);
            ImageView button = new ImageView(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(data.backgroundColor);
            button.setBackground(circle);
            button.setImageResource(data.iconResId);
            button.setPadding(data.iconPaddingPx, data.iconPaddingPx, data.iconPaddingPx, data.iconPaddingPx);
            int index = i;
            button.setOnClickListener(v -> onButton(index));
            LayoutParams params = new LayoutParams(size, size);
            params.topMargin = size / 4;
            addView(button, params);
        }
        setExpanded(false);
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        this.listener = listener;
    }

    private void onButton(int index) {
        if (index != 0 && listener != null) {
            listener.onButtonClicked(index);
        }
        setExpanded(index == 0 && !expanded);
        if (listener != null) {
            if (expanded) {
                listener.onExpand();
            } else {
                listener.onCollapse();
            }
        }
    }

    /**
     * Buttons appear or vanish at once here; the library animates them out and back.
     */
    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
