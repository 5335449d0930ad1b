/*
 * Keeps favourite wallpapers in a single SQLite table, one row per image path and position pair.
 * addWallpaper inserts a row. removeWallpaper deletes by a key built the same way as on insert.
 * getWallpaperList turns every row into a ModelFavourite. Each method opens its own database
 * handle from the helper.
 */
package com.DraraVex.Helper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.DraraVex.model.ModelFavourite;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this value runs onUpgrade, which drops the table and with it every stored favourite.
     */
    private static final int DB_VERSION = 1;

    private static final String DATABASE_NAME = "Wallpaper.sqlite";
    private static final String TABLE_NAME = "WallpaperTable";

    private static final String COLUMN_IMAGE_PREVIEW = "WallpaperPreview";
    private static final String COLUMN_WALLPAPER_POSITION = "WallpaperPosition";
    private static final String COLUMN_ALL_DATA = "AllData";

    Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AllData holds image path and position joined together, and it is the only column
        // deletes match on.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + COLUMN_IMAGE_PREVIEW + " TEXT," + COLUMN_WALLPAPER_POSITION + " TEXT," + COLUMN_ALL_DATA + " TEXT" + ")";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void addWallpaper(String imagePath, int position) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_IMAGE_PREVIEW, imagePath);
        values.put(COLUMN_WALLPAPER_POSITION, position);
        // Example: image path "img.jpg" with position 3 stores "img.jpg3". Position goes into a
        // TEXT column and is read back with getInt.
        values.put(COLUMN_ALL_DATA, imagePath + position);
        // No duplicate check. Adding the same pair twice gives two rows, and a single
        // removeWallpaper deletes both, because delete removes every matching row.
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    public void removeWallpaper(String imagePath, int position) {
        // Must be built exactly as in addWallpaper. Plain concatenation also means ("a1", 2) and
        // ("a", 12) both give "a12" and are removed together.
        String allData = imagePath + position;
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, COLUMN_ALL_DATA + " = ?", new String[]{allData});
    }

    @SuppressLint("Range")
    public ArrayList<ModelFavourite> getWallpaperList() {
        ArrayList<ModelFavourite> wallpaper = new ArrayList<>();
        ArrayList<ModelFavourite> empty = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        // No ORDER BY, so rows come back in the order SQLite returns them.
        Cursor cursor = db.rawQuery(selectQuery, null);
        boolean isEmpty = true;

        if (cursor.moveToFirst()) {
            do {
                String imagePath = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_PREVIEW));
                // The Range lint check is suppressed. Both columns are always created in onCreate,
                // so getColumnIndex finds them.
                int position = cursor.getInt(cursor.getColumnIndex(COLUMN_WALLPAPER_POSITION));
                wallpaper.add(new ModelFavourite(imagePath, position));
            } while (cursor.moveToNext());
            isEmpty = false;
        }
        cursor.close();
        // With no rows, a fresh empty list is returned; otherwise every row is returned.
        return isEmpty ? empty : wallpaper;
    }
}
