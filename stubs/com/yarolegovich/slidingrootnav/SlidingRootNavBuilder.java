/* Replacement for SlidingRootNav (not served here): inject() puts the menu layout behind the
 * activity's content; opening the menu slides the content aside to show it, and closing slides it
 * back. While the menu is open, a tap on the content closes it unless the content stays clickable. */
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingRootNavBuilder {
    private final Activity activity;
    private boolean menuOpened;
    private boolean contentClickable = true;
    private SlideGravity gravity = SlideGravity.LEFT;
    private int menuLayout;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        menuOpened = opened;
        return this;
    }

    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        contentClickable = clickable;
        return this;
    }

    public SlidingRootNavBuilder withGravity(SlideGravity gravity) {
        this.gravity = gravity;
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(int layout) {
        menuLayout = layout;
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup root = activity.findViewById(android.R.id.content);
        View content = root.getChildAt(0);
        root.removeView(content);
        RootLayout layout = new RootLayout(activity, content);
        layout.addView(LayoutInflater.from(activity).inflate(menuLayout, layout, false));
        layout.addView(content);
        root.addView(layout);
        if (menuOpened) {
            layout.openMenu(false);
        } else {
            layout.closeMenu(false);
        }
        return layout;
    }

    private class RootLayout extends FrameLayout implements SlidingRootNav {
        private final View content;
        private boolean opened;

        RootLayout(Activity activity, View content) {
            super(activity);
            this.content = content;
        }

        /**
         * animated is ignored here, and the content jumps aside by 60% of the screen width with no
         * swipe to open it, while the library animates the slide and lets the menu be dragged
         * open.
         */
        @Override
        public void openMenu(boolean animated) {
            opened = true;
            getChildAt(0).setVisibility(VISIBLE);
            float shift = getResources().getDisplayMetrics().widthPixels * 0.6f;
            content.setTranslationX(gravity == SlideGravity.LEFT ? shift : -shift);
        }

        /**
         * Closing is also instant here, whatever animated says.
         */
        @Override
        public void closeMenu(boolean animated) {
            opened = false;
            getChildAt(0).setVisibility(INVISIBLE);
            content.setTranslationX(0);
        }

        @Override
        public boolean isMenuOpened() {
            return opened;
        }

        @Override
        public ViewGroup getLayout() {
            return this;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            float x = event.getX() - content.getTranslationX();
            return opened && !contentClickable && x >= 0 && x <= content.getWidth();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && opened && !contentClickable) {
                closeMenu(true);
            }
            return opened || super.onTouchEvent(event);
        }
    }
}
