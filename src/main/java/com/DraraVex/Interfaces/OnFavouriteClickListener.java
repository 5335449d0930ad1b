package com.DraraVex.Interfaces;

/**
 * Taps on a favourite tile and on its like button when it is unliked.
 */
public interface OnFavouriteClickListener {
    void onWallpaperClickListener(String path, int position);

    void onRemoveFavouriteListener(String path, int position);
}
