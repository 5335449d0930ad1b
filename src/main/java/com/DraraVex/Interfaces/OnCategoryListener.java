package com.DraraVex.Interfaces;

/**
 * A tap on a category row; path is the folder name.
 */
public interface OnCategoryListener {
    void onCategoryListener(String path, int position);
}
