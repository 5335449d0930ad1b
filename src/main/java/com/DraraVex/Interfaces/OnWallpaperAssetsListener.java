package com.DraraVex.Interfaces;

import com.DraraVex.model.ModelCategory;
import com.DraraVex.model.ModelWallpaper;

import java.util.List;

/**
 * Result of AssetsHandler reading every folder of the catalogue.
 */
public interface OnWallpaperAssetsListener {
    void onWallpaperAllCategory(List<ModelCategory> categories, List<ModelWallpaper> wallpaper);

    void onWallpaperFailed(String error);
}
