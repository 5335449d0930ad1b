/*
 * Holds app-wide compile-time constants: two download URLs for ad configuration, on/off flags for
 * each kind and placement of ad, row counts for native ads, and the name of a wallpaper JSON file
 * and its folder. Because every field is a static final primitive or String, Java inlines the
 * values into the classes that use them, so those classes must be recompiled after any change
 * here.
 */
package com.DraraVex;

public class GFX {

    public static final String DEVELOPER_STORE="Example Studio";
    public static final String PRIVACY_POLICY="https://studio.example/privacy-policy";
    /**
     * Both links pass the file to download as the id query parameter.
     */
    public static final String AdsLink="https://drive.google.com/uc?export=download&id=YOUR_ADS_FILE_ID";
    public static final String CustomAdsLink="https://drive.google.com/uc?export=download&id=YOUR_CUSTOM_ADS_FILE_ID";

    public static final boolean SHOW_REWARD_AD_LOCKED =true;
    public static final boolean SHOW_BANNER_AD=true;
    public static final boolean SHOW_NATIVE_AD=true;


    //Show Interstitial Add
    public static final boolean SHOW_INTERSTITIAL_HOME_SCREEN=true;
    public static final boolean SHOW_INTERSTITIAL_CATEGORY=true;
    public static final boolean SHOW_INTERSTITIAL_HOME_LOCK=true;
    public static final boolean SHOW_INTERSTITIAL_HOME_SCREEN_BOTH=true;


    public static final boolean SHOW_INTERSTITIAL_DOWNLOAD=true;
    public static final boolean SHOW_INTERSTITIAL_FAVOURITE=true;
    public static final boolean SHOW_INTERSTITIAL_RECENT=true;

    public static final boolean SHOW_INTERSTITIAL_SELECT_GENDER=true;
    public static final boolean SHOW_INTERSTITIAL_SELECT_AGE=true;

    public static final boolean LOAD_ADS_ID_FROM_CACHE =false;




    public static final int RECENT_NATIVE_ROWS=6;
    public static final int CATEGORY_NATIVE_ROWS=2;
    public static final int CATEGORY_DETAILS_NATIVE_ROWS=4;
    /**
     * The file name already carries its .json extension, and the folder name has no trailing
     * separator, so joining the two needs one added.
     */
    public static final String WALLPAPER_FILE = "wallpaper.json";
    public static final String WALLPAPER_FOLDER = "wallpaper";
}
