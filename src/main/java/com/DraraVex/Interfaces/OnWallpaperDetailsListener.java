package com.DraraVex.Interfaces;

import com.DraraVex.model.ModelWallpaper;

import java.util.List;

/**
 * Result of AssetsHandler reading one folder of the catalogue.
 */
public interface OnWallpaperDetailsListener {
    void onWallpaperDetails(List<ModelWallpaper> modelWallpaperList);

    void onWallpaperFailed(String message);
}
