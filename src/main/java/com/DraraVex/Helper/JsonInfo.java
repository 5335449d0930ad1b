/*
 * Holds the JSON key strings the helpers use. ConnectionHelper.setConnectionMaps reads the
 * AdsController object and its fields with these keys. Many of the same constants also serve as
 * PrefSettings keys, so a JSON field and its stored preference share one name. The first groups
 * name keys for a skins array and a promoted-apps list.
 */
package com.DraraVex.Helper;

public class JsonInfo {
    /**
     * The array key comes first, then the four fields read from each entry in it.
     */
    public static final String SkinsArray = "Skins";
    public static final String packageName = "packageName";
    public static final String preview = "preview";
    public static final String texture = "texture";
    public static final String locked = "locked";

    /**
     * The array key comes first, then the three fields of each entry in it.
     */
    public static final String AppsPromote = "AppsPromote";

    public static final String AppsName = "name";
    public static final String AppsIcon = "icon";
    public static final String AppsDownload = "download";


    // first layer JsonObject
    public static final String AdsController = "AdsController";


    /**
     * Stored with prefs.setString under these same strings, so each preference key equals its JSON
     * key.
     */
    public static final String Inter = "Inter";
    public static final String Banner = "Banner";
    public static final String Native = "Native";
    public static final String Rewarded = "Rewarded";


    public static final String activate_eCPM = "activate_eCPM";
    public static final String AdMob_InterstitialAd_high = "AdMob_InterstitialAd_high";
    public static final String AdMob_InterstitialAd_medium = "AdMob_InterstitialAd_medium";
    public static final String AdMob_InterstitialAd_normal = "AdMob_InterstitialAd_normal";

    /**
     * Value and constant name differ, for example ADMOB_ID reads "AdMob_ID". These values go to
     * dedicated PrefSettings setters rather than to keys named by the string.
     */
    public static final String ADMOB_ID = "AdMob_ID";
    public static final String BannerAdMob = "AdMob_Banner";
    public static final String InterstitialAdMob = "AdMob_InterstitialAd";
    public static final String NativeAdMob = "AdMob_Native";
    public static final String RewardAdMob = "AdMob_RewardAd";


    /**
     * Like the AdMob tiers above, these are stored under their own names as preference keys.
     */
    public static final String Applovin_InterstitialAd_high = "Applovin_InterstitialAd_high";
    public static final String Applovin_InterstitialAd_medium = "Applovin_InterstitialAd_medium";
    public static final String Applovin_InterstitialAd_normal = "Applovin_InterstitialAd_normal";

    public static final String BannerApplovin = "Applovin_Banner";
    public static final String InterstitialApplovin = "Applovin_InterstitialAd";
    public static final String NativeApplovin = "Applovin_Native";
    public static final String RewardApplovin = "Applovin_RewardAd";


    /**
     * Each value goes to its own PrefSettings setter.
     */
    public static final String UnityGameID = "Unity_GameID";
    public static final String BannerUnity = "Unity_Banner";
    public static final String InterstitialUnity = "Unity_InterstitialAd";
    public static final String RewardUnity = "Unity_RewardAd";



    /**
     * The only IronSource key. Its value is passed to prefs.setIronKey.
     */
    public static final String IronSourceKey = "IronSourceKey";

    /**
     * The JSON must use these exact spellings. Each is read with getBoolean and stored under the
     * same name.
     */
    public static final String fore_user_to_rate_app = "fore_user_to_rate_app";
    public static final String show_age_activity = "show_age_activity";
    public static final String show_gender_activity = "show_gender_activity";

    /**
     * One boolean plus three strings. All four are required by setConnectionMaps.
     */
    public static final String is_app_suspended = "is_app_suspended";
    public static final String suspended_title = "suspended_title";
    public static final String suspended_message = "suspended_message";
    public static final String suspended_URL = "suspended_URL";

    /**
     * Three promoted-app slots with five keys each. All fifteen are required, so a response with
     * fewer slots fails the whole parse.
     */
    public static final String show_app_1 = "show_app_1";
    public static final String app_icon_1 = "app_icon_1";
    public static final String app_title_1 = "app_title_1";
    public static final String app_desc_1 = "app_desc_1";
    public static final String app_url_1 = "app_url_1";

    public static final String show_app_2 = "show_app_2";
    public static final String app_icon_2 = "app_icon_2";
    public static final String app_title_2 = "app_title_2";
    public static final String app_desc_2 = "app_desc_2";
    public static final String app_url_2 = "app_url_2";

    public static final String show_app_3 = "show_app_3";
    public static final String app_icon_3 = "app_icon_3";
    public static final String app_title_3 = "app_title_3";
    public static final String app_desc_3 = "app_desc_3";
    public static final String app_url_3 = "app_url_3";
}
