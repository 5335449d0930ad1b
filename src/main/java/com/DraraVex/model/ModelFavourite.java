package com.DraraVex.model;

/**
 * One stored favourite row of DatabaseHelper.
 */
public class ModelFavourite {

    private final String imagePath;
    private final int position;

    public ModelFavourite(String imagePath, int position) {
        this.imagePath = imagePath;
        this.position = position;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The path followed by the position, as DatabaseHelper stores it in its AllData column.
     */
    public String getAllDB() {
        return imagePath + position;
    }
}
