/* Replacement for SlidingRootNav (not served here): see SlidingRootNavBuilder. */
package com.yarolegovich.slidingrootnav;

public enum SlideGravity {
    LEFT, RIGHT
}
