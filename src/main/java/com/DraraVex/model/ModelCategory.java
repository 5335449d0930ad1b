package com.DraraVex.model;

/**
 * One asset folder of the catalogue, or, built with the boolean constructor, a native ad row.
 */
public class ModelCategory {

    private String folderName;
    private String preview;
    private int position;
    private boolean hasNative;

    /**
     * preview is the full Glide path of the folder's cover, asset prefix included.
     */
    public ModelCategory(String folderName, String preview, int position) {
        this.folderName = folderName;
        this.preview = preview;
        this.position = position;
    }

    public ModelCategory(boolean hasNative) {
        this.hasNative = hasNative;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getPreview() {
        return preview;
    }

    public int getPosition() {
        return position;
    }

    public boolean isHasNative() {
        return hasNative;
    }
}
