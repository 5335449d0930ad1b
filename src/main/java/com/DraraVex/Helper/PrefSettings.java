/*
 * Wraps one private SharedPreferences file named by AppPrefs and exposes typed getters and setters
 * for the app's settings. These cover a privacy-policy flag, per-item reward unlock markers,
 * generic boolean and string access, and string identifiers for several ad networks. A single
 * Editor is created in the constructor and reused by every setter, and each setter calls apply(),
 * so a write is visible in memory at once and reaches disk in the background. String getters fall
 * back to "0" when a key is absent, so a missing key reads as "0" rather than null.
 */
package com.DraraVex.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefSettings {

    /**
     * Every instance opens the same file by name, so separate PrefSettings objects read and write
     * the same values; MODE_PRIVATE keeps the file to this app.
     */
    public PrefSettings(Context context) {
        prefs = context.getSharedPreferences(AppPrefs, Context.MODE_PRIVATE);
        prefEditor = prefs.edit();
    }

    /**
     * These are the key names actually stored in the file; renaming one leaves values saved under
     * the old name unreachable.
     */
    private final String AcceptPolicy = "AcceptPolicy";
    private final String LockedReward = "Locked";
    private final String AdMob_ID = "AdMob_ID";
    private final String AdMob_Banner = "AdMobBanner";
    private final String AdMob_Interstitial = "AdMobInterstitial";
    private final String AdMob_Reward = "AdMobReward";
    private final String AdMob_Native = "AdMobNative";
    private final String Applovin_Banner = "ApplovinBanner";
    private final String Applovin_Interstitial = "ApplovinInterstitial";
    private final String Applovin_Reward = "ApplovinReward";
    private final String Applovin_Native = "ApplovinNative";
    private final String Unity_GameID = "UnityGameID";
    private final String Unity_Banner = "UnityBanner";
    private final String Unity_Interstitial = "UnityInterstitial";
    private final String Unity_Reward = "UnityReward";
    private final String IronSource_Key = "IronSourceKey";
    /**
     * Public and static so other code can open the same preferences file directly by name.
     */
    public static final String AppPrefs = "ApplicationPrefs";
    private final SharedPreferences prefs;
    /**
     * Shared by all setters; since apply() commits every pending edit on this editor, each setter
     * applies straight after its own put so no edit waits on another call.
     */
    private final SharedPreferences.Editor prefEditor;

    // Privacy policy acceptance
    public void setAcceptPolicy(boolean value){
        prefEditor.putBoolean(AcceptPolicy, value);
        prefEditor.apply();
    }
    /**
     * Returns a boxed Boolean, but it is never null here because the default is false.
     */
    public Boolean isAcceptPolicy(){
        return prefs.getBoolean(AcceptPolicy, false);
    }

    // Rewarded Locked Wallpaper
    public void setLockedReward(int position){
        // Stores the position as both the key suffix and the value, so setLockedReward(5) writes 5
        // under "Locked5".
        prefEditor.putInt(LockedReward + position, position);
        prefEditor.apply();
    }
    public int getLockedReward(int position){
        // Returns the position once it has been stored, else -1; for example getLockedReward(5) is
        // -1 until setLockedReward(5) runs, and 5 afterwards.
        return prefs.getInt(LockedReward + position, -1);
    }

    // Getter Setter Boolean
    public void setBoolean(String key, boolean value){
        prefEditor.putBoolean(key, value);
        prefEditor.apply();
    }
    /**
     * Unlike the string getter, the caller picks the fallback here.
     */
    public boolean getBoolean(String key, boolean defaultValue){
        // defaultValue is returned only when the key is absent.
        return prefs.getBoolean(key, defaultValue);
    }

    // Getter Setter String
    public void setString(String key, String value){
        prefEditor.putString(key, value);
        prefEditor.apply();
    }
    /**
     * MoreAppsDialog reads titles, descriptions, icon sources and package ids through this, so an
     * unset key shows up there as the text "0".
     */
    public String getString(String key) {
        return prefs.getString(key, "0");
    }

    // AdMob preference
    public void setAdMobID(String value){
        prefEditor.putString(AdMob_ID, value);
        prefEditor.apply();
    }
    /**
     * Each ad getter below likewise returns "0" when its key has never been set.
     */
    public String getAdMobID() {
        return prefs.getString(AdMob_ID, "0");
    }
    public void setAdMobBanner(String value){
        prefEditor.putString(AdMob_Banner, value);
        prefEditor.apply();
    }
    public String getAdMobBanner() {
        return prefs.getString(AdMob_Banner, "0");
    }
    public void setAdMobInterstitial(String value){
        prefEditor.putString(AdMob_Interstitial, value);
        prefEditor.apply();
    }
    public String getAdMobInterstitial() {
        return prefs.getString(AdMob_Interstitial, "0");
    }
    public void setAdMobReward(String value){
        prefEditor.putString(AdMob_Reward, value);
        prefEditor.apply();
    }
    public String getAdMobReward() {
        return prefs.getString(AdMob_Reward, "0");
    }
    public void setAdMobNative(String value){
        prefEditor.putString(AdMob_Native, value);
        prefEditor.apply();
    }
    public String getAdMobNative() {
        return prefs.getString(AdMob_Native, "0");
    }

    // Applovin preference
    public void setApplovinBanner(String value){
        prefEditor.putString(Applovin_Banner, value);
        prefEditor.apply();
    }
    public String getApplovinBanner() {
        return prefs.getString(Applovin_Banner, "0");
    }
    public void setApplovinInterstitial(String value){
        prefEditor.putString(Applovin_Interstitial, value);
        prefEditor.apply();
    }
    public void setApplovinReward(String value){
        prefEditor.putString(Applovin_Reward, value);
        prefEditor.apply();
    }
    public String getApplovinReward() {
        return prefs.getString(Applovin_Reward, "0");
    }
    public String getApplovinInterstitial() {
        return prefs.getString(Applovin_Interstitial, "0");
    }
    public void setApplovinNative(String value){
        prefEditor.putString(Applovin_Native, value);
        prefEditor.apply();
    }
    public String getApplovinNative() {
        return prefs.getString(Applovin_Native, "0");
    }

    /**
     * The game id and the placement ids that follow use the same pattern: one fixed key per value,
     * applied immediately, with "0" when unset.
     */
    public void setUnityGameID(String value){
        prefEditor.putString(Unity_GameID, value);
        prefEditor.apply();
    }
    public String getUnityGameID() {
        return prefs.getString(Unity_GameID, "0");
    }
    public void setUnityBanner(String value){
        prefEditor.putString(Unity_Banner, value);
        prefEditor.apply();
    }
    public String getUnityBanner() {
        return prefs.getString(Unity_Banner, "0");
    }
    public void setUnityInterstitial(String value){
        prefEditor.putString(Unity_Interstitial, value);
        prefEditor.apply();
    }
    public String getUnityInterstitial() {
        return prefs.getString(Unity_Interstitial, "0");
    }
    public void setUnityReward(String value){
        prefEditor.putString(Unity_Reward, value);
        prefEditor.apply();
    }
    public String getUnityReward() {
        return prefs.getString(Unity_Reward, "0");
    }

    public void setIronKey(String value){
        prefEditor.putString(IronSource_Key, value);
        prefEditor.apply();
    }
    public String getIronKey() {
        return prefs.getString(IronSource_Key, "0");
    }
}
