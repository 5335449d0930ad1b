package com.DraraVex.Interfaces;

/**
 * Taps on a wallpaper tile: a free one, or a locked premium one.
 */
public interface OnImageClickListener {
    void onWallpaperClickListener(String path, int position);

    void onWallpaperLockedListener(String path, int position);
}
