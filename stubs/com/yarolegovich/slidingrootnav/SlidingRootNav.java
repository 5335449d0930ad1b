/* Replacement for SlidingRootNav (not served here): see SlidingRootNavBuilder. */
package com.yarolegovich.slidingrootnav;

import android.view.ViewGroup;

public interface SlidingRootNav {
    void openMenu(boolean animated);

    void closeMenu(boolean animated);

    boolean isMenuOpened();

    ViewGroup getLayout();
}
