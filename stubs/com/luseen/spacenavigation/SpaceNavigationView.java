/* Replacement for SpaceNavigationView (not served here): a bottom bar of item icons, half on each
 * side of a round centre button; the current item is highlighted, and taps go to the listener. */
package com.luseen.spacenavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SpaceNavigationView extends LinearLayout {
    private static final int HIGHLIGHT = Color.argb(70, 255, 255, 255);

    private final List<SpaceItem> items = new ArrayList<>();
    private final List<ImageView> itemViews = new ArrayList<>();
    private final ImageView centreButton;
    private SpaceOnClickListener listener;
    private int currentItem = -1;

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        centreButton = new ImageView(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.rgb(255, 138, 0));
        centreButton.setBackground(circle);
        centreButton.setImageResource(android.R.drawable.ic_menu_gallery);
        centreButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCentreButtonClick();
            }
        });
    }

    public void addSpaceItem(SpaceItem item) {
        int index = items.size();
        items.add(item);
        ImageView view = new ImageView(getContext());
        view.setImageResource(item.itemIcon);
        view.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (index == currentItem) {
                listener.onItemReselected(index, item.itemName);
            } else {
                changeCurrentItem(index);
                listener.onItemClick(index, item.itemName);
            }
        });
        itemViews.add(view);
        removeAllViews();
        for (int i = 0; i < itemViews.size(); i++) {
            if (i == (itemViews.size() + 1) / 2) {
                addView(centreButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            addView(itemViews.get(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * The body is empty here, so the centre icon keeps its own colours, while the library's
     * setting switches a colour filter on the centre button's icon.
     */
    public void setCentreButtonIconColorFilterEnabled(boolean enabled) {
    }

    /**
     * The body is empty here and items never show their names at all, while the library shows each
     * item's name under its icon unless this is called.
     */
    public void showIconOnly() {
    }

    public void changeCurrentItem(int index) {
        currentItem = index;
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setBackgroundColor(i == index ? HIGHLIGHT : Color.TRANSPARENT);
        }
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }
}
