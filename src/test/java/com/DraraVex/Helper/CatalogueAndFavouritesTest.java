/*
 * Calls AssetsHandler and DatabaseHelper directly under Robolectric, with no screen involved. The
 * first test reads the City folder through the details listener and checks order and premium
 * flags. The second takes the handler's own JSON catalogue and drops the City key. It then checks
 * that readAllWallpaper returns an error naming City and passes that same text to the failure
 * listener. The third stores favourites with one duplicate and checks the listing order and that a
 * single removal deletes both copies.
 */
package com.DraraVex.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.DraraVex.Interfaces.OnWallpaperAssetsListener;
import com.DraraVex.Interfaces.OnWallpaperDetailsListener;
import com.DraraVex.TestApp;
import com.DraraVex.model.ModelCategory;
import com.DraraVex.model.ModelFavourite;
import com.DraraVex.model.ModelWallpaper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules under the catalogue and favourites: AssetsHandler reading one folder or a catalogue
 * that lacks a folder's key, and DatabaseHelper's favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueAndFavouritesTest {

    @Test
    public void oneFolderGivesItsWallpapersInOrderWithTheirPremiumFlags() throws Exception {
        List<List<ModelWallpaper>> delivered = new ArrayList<>();
        // No load call follows setting the listener, yet a list is delivered later, so the test
        // polls until one arrives.
        AssetsHandler handler = new AssetsHandler(RuntimeEnvironment.getApplication(), "City");
        handler.setOnWallpaperDetailsListener(new OnWallpaperDetailsListener() {
            @Override
            public void onWallpaperDetails(List<ModelWallpaper> wallpapers) {
                delivered.add(wallpapers);
            }

            @Override
            public void onWallpaperFailed(String message) {
            }
        });
        TestApp.waitUntil(() -> !delivered.isEmpty());
        List<ModelWallpaper> city = delivered.get(0);
        // City holds seven wallpapers; 1.png is free and 2.png premium, in file order.
        assertEquals(7, city.size());
        assertEquals("wallpaper/City/1.png", city.get(0).getImagePath());
        assertFalse(city.get(0).isPremium());
        assertEquals("wallpaper/City/2.png", city.get(1).getImagePath());
        assertTrue(city.get(1).isPremium());
    }

    @Test
    public void aCatalogueWithoutAFoldersKeyReportsThatKey() throws Exception {
        List<String> failures = new ArrayList<>();
        // The folder passed here is not what is checked; the handler only serves to parse a whole
        // catalogue below.
        AssetsHandler handler = new AssetsHandler(RuntimeEnvironment.getApplication(), "Nature");
        handler.setOnWallpaperAssetsListener(new OnWallpaperAssetsListener() {
            @Override
            public void onWallpaperAllCategory(List<ModelCategory> categories, List<ModelWallpaper> wallpaper) {
            }

            @Override
            public void onWallpaperFailed(String error) {
                failures.add(error);
            }
        });
        // getJsonFile returns the catalogue text; removing City leaves a catalogue that lacks a
        // folder's key.
        JSONObject catalogue = new JSONObject(handler.getJsonFile());
        catalogue.remove("City");

        String error = handler.readAllWallpaper(catalogue.toString());
        assertTrue(error.contains("City"));
        // Exactly one failure must reach the listener, equal to the returned text.
        assertEquals(List.of(error), failures);
    }

    @Test
    public void favouritesAreListedInOrderAndDuplicatesAreRemovedTogether() {
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
        database.addWallpaper("wallpaper/City/1.png", 0);
        database.addWallpaper("wallpaper/Nature/4.png", 0);
        // The same path and position again is stored as a separate row, so the list holds three.
        database.addWallpaper("wallpaper/City/1.png", 0);
        List<ModelFavourite> stored = database.getWallpaperList();
        assertEquals(3, stored.size());
        // getAllDB joins path and position: "wallpaper/City/1.png" plus 0 gives
        // "wallpaper/City/1.png0".
        assertEquals("wallpaper/City/1.png0", stored.get(0).getAllDB());
        assertEquals("wallpaper/Nature/4.png", stored.get(1).getImagePath());

        // One removal by path and position deletes both City rows, leaving only the Nature row.
        database.removeWallpaper("wallpaper/City/1.png", 0);
        stored = database.getWallpaperList();
        assertEquals(1, stored.size());
        assertEquals("wallpaper/Nature/4.png", stored.get(0).getImagePath());
    }
}
