/*
 * Reads the wallpaper JSON asset on a background AsyncTask, turns it into category and wallpaper
 * models, and hands the result to one of two listeners on the main thread. In doInBackground,
 * getJsonFile supplies the text, and then readAllWallpaper or readWallpaperDetails parses it,
 * depending on whether folder is empty. Parsing fills the instance lists on the worker thread.
 * onPostExecute reads those lists only after that work has finished, so no locking is used. The
 * string that parsing returns, which is "" or an error message, is passed to onPostExecute but
 * never inspected there.
 */
package com.DraraVex.Helper;

import android.content.Context;
import android.os.AsyncTask;

import com.DraraVex.GFX;
import com.DraraVex.Interfaces.OnWallpaperAssetsListener;
import com.DraraVex.Interfaces.OnWallpaperDetailsListener;
import com.DraraVex.model.ModelCategory;
import com.DraraVex.model.ModelWallpaper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads wallpaper.json from the app assets on a background task that starts in the constructor. An
 * empty folder reports every category with all its wallpapers. Otherwise folder is the JSON key of
 * one folder, and only that folder's wallpapers are reported.
 */
public class AssetsHandler {

    protected InputStream inputStream;
    protected Context context;
    protected String reading;

    /**
     * Filled from the asset directory listing, not from the JSON keys. Every listed folder name
     * must also be a key in the JSON, or getJSONArray throws and parsing stops.
     */
    private final List<String> folderNames = new ArrayList<>();
    private final List<ModelCategory> categoryList = new ArrayList<>();
    private final List<ModelWallpaper> wallpapersAll = new ArrayList<>();
    private final List<ModelWallpaper> wallpaperDetails = new ArrayList<>();

    protected String folder;

    protected OnWallpaperAssetsListener onWallpaperAssetsListener;
    private OnWallpaperDetailsListener onWallpaperDetailsListener;

    /**
     * folder must not be null. Listeners set right after construction on the main thread still
     * get the success callbacks, because those run later in onPostExecute on that same thread.
     */
    public AssetsHandler(Context context, String folder) {
        this.context = context;
        this.folder = folder;

        new SyncAssets().execute();
    }

    /**
     * Builds one category and its wallpapers per folder. On JSONException the failure callback
     * runs on the worker thread. onPostExecute afterwards still reports the lists with whatever
     * entries were added before the error.
     */
    protected String readAllWallpaper(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            folderNames.addAll(Arrays.asList(getFolderAssets()));

            // The loop index i becomes the category index. Every wallpaper from the same folder
            // carries that same i, which links it to its category entry.
            for (int i = 0; i < folderNames.size(); i++) {
                JSONArray jsonArray = jsonObject.getJSONArray(folderNames.get(i));

                // The first wallpaper in each folder's array is that category's cover. An empty
                // array makes getJSONObject(0) throw JSONException.
                String coverFile = jsonArray.getJSONObject(0).getString(Utils.JSON_WALLPAPER_PATH);
                // Only the cover path gets the Utils.AndroidAssets prefix. For folder "Nature" and
                // file "a.jpg" it is AndroidAssets + WALLPAPER_FOLDER + "/Nature/a.jpg". The
                // wallpaper paths below start at WALLPAPER_FOLDER.
                String coverPath = Utils.AndroidAssets + GFX.WALLPAPER_FOLDER + "/" + folderNames.get(i) + "/" + coverFile;
                ModelCategory category = new ModelCategory(folderNames.get(i), coverPath, i);
                categoryList.add(category);

                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject object = jsonArray.getJSONObject(j);
                    String wallpaperFile = object.getString(Utils.JSON_WALLPAPER_PATH);
                    String wallpaperPath = GFX.WALLPAPER_FOLDER + "/" + folderNames.get(i) + "/" + wallpaperFile;

                    // A wallpaper entry without the premium key throws here, and that ends the
                    // whole parse.
                    boolean premium = object.getBoolean(Utils.JSON_WALLPAPER_PREMIUM);

                    ModelWallpaper wallpaper = new ModelWallpaper(wallpaperPath, premium, i);
                    wallpapersAll.add(wallpaper);
                }
            }
            return "";

        } catch (JSONException e) {
            if (onWallpaperAssetsListener != null) {
                onWallpaperAssetsListener.onWallpaperFailed(e.getMessage());
            }
            return e.getMessage();
        }
    }

    /**
     * Reads only the array under the key named by folder. Each wallpaper gets category index 0,
     * whatever folder it came from.
     */
    protected String readWallpaperDetails(String json, String folder) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            JSONArray jsonArray = jsonObject.getJSONArray(folder);
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject object = jsonArray.getJSONObject(j);
                String wallpaperPath = GFX.WALLPAPER_FOLDER + "/" + folder + "/" + object.getString(Utils.JSON_WALLPAPER_PATH);
                boolean premium = object.getBoolean(Utils.JSON_WALLPAPER_PREMIUM);

                ModelWallpaper wallpaper = new ModelWallpaper(wallpaperPath, premium, 0);
                wallpaperDetails.add(wallpaper);
            }
            return "";

        } catch (JSONException e) {
            if (onWallpaperDetailsListener != null) {
                onWallpaperDetailsListener.onWallpaperFailed(e.getMessage());
            }
            return e.getMessage();
        }
    }

    /**
     * Returns an empty array when listing fails. That yields zero categories and an empty report,
     * with no failure callback.
     */
    private String[] getFolderAssets() {
        String[] folders = new String[0];
        try {
            folders = context.getAssets().list(GFX.WALLPAPER_FOLDER);
        } catch (IOException e) {
        }
        return folders;
    }

    /**
     * Always opens wallpaper.json, whatever folder holds; folder only picks the key inside it.
     * Returns null on IOException.
     */
    protected String getJsonFile() {
        byte[] buffer;
        try {
            inputStream = context.getAssets().open(GFX.WALLPAPER_FILE);
            // The buffer is sized from available() and filled by a single read. The bytes are then
            // decoded as UTF-8.
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            reading = new String(buffer, StandardCharsets.UTF_8);
            return reading;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private class SyncAssets extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            return folder.isEmpty() ? readAllWallpaper(getJsonFile()) : readWallpaperDetails(getJsonFile(), folder);
        }

        @Override
        protected void onPostExecute(String information) {
            super.onPostExecute(information);

            // The branch tests folder again rather than the returned string. The success listener
            // is therefore called even after a parse error.
            if (folder.isEmpty()) {
                if (onWallpaperAssetsListener != null)
                    onWallpaperAssetsListener.onWallpaperAllCategory(categoryList, wallpapersAll);
            } else {
                if (onWallpaperDetailsListener != null)
                    onWallpaperDetailsListener.onWallpaperDetails(wallpaperDetails);
            }
        }
    }

    /**
     * Replaces any earlier listener. With null, the all-categories success and failure callbacks
     * are skipped.
     */
    public void setOnWallpaperAssetsListener(OnWallpaperAssetsListener onWallpaperAssetsListener) {
        this.onWallpaperAssetsListener = onWallpaperAssetsListener;
    }

    public void setOnWallpaperDetailsListener(OnWallpaperDetailsListener onWallpaperDetailsListener) {
        this.onWallpaperDetailsListener = onWallpaperDetailsListener;
    }
}
