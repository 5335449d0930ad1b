package com.DraraVex.model;

/**
 * One wallpaper of the catalogue, or, built with the boolean constructor, a native ad row.
 */
public class ModelWallpaper {

    private String imagePath;
    private boolean premium;
    private int position;
    private boolean hasNative;

    /**
     * imagePath is relative to the assets root, e.g. "wallpaper/cats/a.png".
     */
    public ModelWallpaper(String imagePath, boolean premium, int position) {
        this.imagePath = imagePath;
        this.premium = premium;
        this.position = position;
    }

    public ModelWallpaper(boolean hasNative) {
        this.hasNative = hasNative;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isPremium() {
        return premium;
    }

    public int getPosition() {
        return position;
    }

    public boolean isHasNative() {
        return hasNative;
    }
}
