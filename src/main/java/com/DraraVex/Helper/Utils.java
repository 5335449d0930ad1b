/*
 * Static helpers that open store pages, a privacy-policy page and the system share sheet through
 * implicit intents, plus debug logging under fixed tags. Each launcher checks isIntentAvailable()
 * before starting, except the first rate attempt, which relies on ActivityNotFoundException to
 * fall back to the web store URL. When nothing can handle an intent, a short toast with
 * NotAvailableMessage is shown.
 */
package com.DraraVex.Helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.DraraVex.Offline.R;

public class Utils {

    /**
     * These are not final, so reassigning one changes it for every later caller.
     */
    public static String NotAvailableMessage = "There is no app available";
    public static String AndroidAssets = "file:///android_asset/";
    public static String GGMarket = "market://details?id=";
    public static String GG_APPS = "https://play.google.com/store/apps/details?id=";
    public static String GG_DEV = "https://play.google.com/store/apps/developer?id=";
    public static String GG_VENDING = "com.android.vending";
    public static String GG_FEEDBACK = "com.google.android.feedback";
    public static String WALLPAPER_SCREEN = "screen";
    public static String WALLPAPER_LOCK = "lock";
    public static String WALLPAPER_BOTH = "both";
    public static String JSON_WALLPAPER_ARRAY = "imageList";
    public static String JSON_WALLPAPER_PATH = "image";
    public static String JSON_WALLPAPER_PREMIUM = "premium";

    public static void setRateApplication(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GGMarket + context.getPackageName()));
            // NEW_TASK lets this start from a non-Activity context, and CLEAR_TASK together with
            // it clears the target task before the store opens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                // Pins resolution to the store app's package, so if that app is absent or disabled
                // startActivity throws ActivityNotFoundException and the catch block runs.
                intent.setPackage(GG_VENDING);
            } catch (Exception e) {
                e.printStackTrace();
            }
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            // The fallback uses the https store page but stays pinned to the same package, so it
            // is checked with isIntentAvailable() before launching.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GG_APPS + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                intent.setPackage(GG_VENDING);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Utils.isIntentAvailable(context, intent)) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, NotAvailableMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void setPrivacyPolicyApplication(Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://devsite.example/privacy-policy"));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Checking first means a device with no handler gets the toast instead of an exception.
        if (Utils.isIntentAvailable(context, i)) {
            context.startActivity(i);
        } else {
            Toast.makeText(context, NotAvailableMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public static void setShareApplication(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Download " + context.getString(R.string.app_name) + " for Whatsapp in : \n" + GG_APPS + context.getPackageName());
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (Utils.isIntentAvailable(context, sendIntent)) {
            context.startActivity(sendIntent);
        } else {
            Toast.makeText(context, NotAvailableMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the
        // ones startActivity can reach; the result is true when at least one matches.
        return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Debug-level output under fixed tags, so general messages can be filtered by "debugLog" and
     * ad messages by "trackAd".
     */
    public static void log(String message) {
        Log.d("debugLog", message);
    }

    public static void adLogs(String messages) {
        Log.d("trackAd", messages);
    }
}
