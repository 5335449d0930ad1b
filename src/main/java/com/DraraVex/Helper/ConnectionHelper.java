/*
 * Downloads a JSON config from a URL when a cellular or Wi-Fi network is present, and caches the
 * raw body in a private file. It then copies fields of its AdsController object into PrefSettings
 * and starts OneSignal with an id taken from it. The Activity constructor runs the download on a
 * plain Thread and posts the parse to the UI thread; the deprecated Context constructor does the
 * same through an AsyncTask. Apart from an uncaught exception, the download step always returns
 * text: the body, "" or an exception's toString. The parser reports anything that is not valid
 * JSON through onConnectionFailed. A listener set on the main thread right after construction is
 * therefore in place before either callback.
 */
package com.DraraVex.Helper;

import static com.DraraVex.Helper.JsonInfo.*;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.DraraVex.Interfaces.OnConnectionListener;
import com.onesignal.OneSignal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionHelper {

    /**
     * Name of the app-private file that receives the body of each HTTP 200 response that reads
     * successfully. MODE_PRIVATE overwrites it every time.
     */
    private final String ConnectionAdOff = "ConnectionHelper.json";

    private final String adLink;
    private final PrefSettings prefs;
    private final Context context;

    /**
     * Set only by the Activity constructor; it stays null on the deprecated Context path, which
     * never uses it.
     */
    private Activity activity;

    protected String TAG = "ConnectionHelper";

    private OnConnectionListener onConnectionListener;

    private URL url;

    public ConnectionHelper(Activity activity, String adLink) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.adLink = adLink;
        this.prefs = new PrefSettings(activity.getApplicationContext());

        // Called last, after context, adLink and prefs are assigned, because the new thread reads
        // them at once.
        setThreadConnectionAd();
    }

    private void setThreadConnectionAd() {
        new Thread(() -> {
            String information = doInBackgroundTask();
            // The parse, the preference writes, the OneSignal setup and the listener callbacks all
            // run on the UI thread.
            activity.runOnUiThread(() -> setConnectionMaps(information));
        }).start();
    }

    @Deprecated
    public ConnectionHelper(Context context, String adLink) {
        this.context = context;
        this.adLink = adLink;
        this.prefs = new PrefSettings(context);
        new ConnectionTaskAd().execute();
    }

    /**
     * Every key it reads is required. The first missing key or wrong type throws, skips the
     * remaining writes and reports failure. Prefs can then hold new values for the keys written so
     * far and older values for the rest. Input of "" or an exception string is not a JSON object,
     * so it fails at the first line.
     */
    protected void setConnectionMaps(String information) {
        try {
            JSONObject jsonObject = new JSONObject(information);
            // All the settings below are read from this nested object, not from the top level of
            // the response.
            JSONObject adsControllerObject = jsonObject.getJSONObject(AdsController);
            prefs.setString(Inter, adsControllerObject.getString(Inter));
            prefs.setString(Banner, adsControllerObject.getString(Banner));
            prefs.setString(Native, adsControllerObject.getString(Native));
            prefs.setString(Rewarded, adsControllerObject.getString(Rewarded));

            prefs.setBoolean(activate_eCPM, adsControllerObject.getBoolean(activate_eCPM));
            prefs.setString(AdMob_InterstitialAd_high, adsControllerObject.getString(AdMob_InterstitialAd_high));
            prefs.setString(AdMob_InterstitialAd_medium, adsControllerObject.getString(AdMob_InterstitialAd_medium));
            prefs.setString(AdMob_InterstitialAd_normal, adsControllerObject.getString(AdMob_InterstitialAd_normal));

            // Google AdMob
            prefs.setAdMobID(adsControllerObject.getString(ADMOB_ID));
            prefs.setAdMobBanner(adsControllerObject.getString(BannerAdMob));
            prefs.setAdMobInterstitial(adsControllerObject.getString(InterstitialAdMob));
            prefs.setAdMobNative(adsControllerObject.getString(NativeAdMob));
            prefs.setAdMobReward(adsControllerObject.getString(RewardAdMob));

            prefs.setString(Applovin_InterstitialAd_high, adsControllerObject.getString(Applovin_InterstitialAd_high));
            prefs.setString(Applovin_InterstitialAd_medium, adsControllerObject.getString(Applovin_InterstitialAd_medium));
            prefs.setString(Applovin_InterstitialAd_normal, adsControllerObject.getString(Applovin_InterstitialAd_normal));

            // AppLovin
            prefs.setApplovinBanner(adsControllerObject.getString(BannerApplovin));
            prefs.setApplovinInterstitial(adsControllerObject.getString(InterstitialApplovin));
            prefs.setApplovinNative(adsControllerObject.getString(NativeApplovin));
            prefs.setApplovinReward(adsControllerObject.getString(RewardApplovin));

            // UnityAds
            prefs.setUnityGameID(adsControllerObject.getString(UnityGameID));
            prefs.setUnityBanner(adsControllerObject.getString(BannerUnity));
            prefs.setUnityInterstitial(adsControllerObject.getString(InterstitialUnity));
            prefs.setUnityReward(adsControllerObject.getString(RewardUnity));

            // IronSource
            prefs.setIronKey(adsControllerObject.getString(IronSourceKey));

            // onesignal id for push notification
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
            // OneSignal is only reached if every earlier key parsed, and it is set up again on
            // each successful parse. A missing key further down still reports failure after
            // OneSignal has started.
            OneSignal.initWithContext(context);
            // This key is a literal here rather than a JsonInfo constant.
            OneSignal.setAppId(adsControllerObject.getString("oneSignal_id"));
            OneSignal.promptForPushNotifications();

            // small information
            prefs.setBoolean(fore_user_to_rate_app, adsControllerObject.getBoolean(fore_user_to_rate_app));
            prefs.setBoolean(show_age_activity, adsControllerObject.getBoolean(show_age_activity));
            prefs.setBoolean(show_gender_activity, adsControllerObject.getBoolean(show_gender_activity));

            // suspended app
            prefs.setBoolean(is_app_suspended, adsControllerObject.getBoolean(is_app_suspended));
            prefs.setString(suspended_title, adsControllerObject.getString(suspended_title));
            prefs.setString(suspended_message, adsControllerObject.getString(suspended_message));
            prefs.setString(suspended_URL, adsControllerObject.getString(suspended_URL));

            // app installer
            prefs.setBoolean(show_app_1, adsControllerObject.getBoolean(show_app_1));
            prefs.setString(app_icon_1, adsControllerObject.getString(app_icon_1));
            prefs.setString(app_title_1, adsControllerObject.getString(app_title_1));
            prefs.setString(app_desc_1, adsControllerObject.getString(app_desc_1));
            prefs.setString(app_url_1, adsControllerObject.getString(app_url_1));

            prefs.setBoolean(show_app_2, adsControllerObject.getBoolean(show_app_2));
            prefs.setString(app_icon_2, adsControllerObject.getString(app_icon_2));
            prefs.setString(app_title_2, adsControllerObject.getString(app_title_2));
            prefs.setString(app_desc_2, adsControllerObject.getString(app_desc_2));
            prefs.setString(app_url_2, adsControllerObject.getString(app_url_2));

            prefs.setBoolean(show_app_3, adsControllerObject.getBoolean(show_app_3));
            prefs.setString(app_icon_3, adsControllerObject.getString(app_icon_3));
            prefs.setString(app_title_3, adsControllerObject.getString(app_title_3));
            prefs.setString(app_desc_3, adsControllerObject.getString(app_desc_3));
            prefs.setString(app_url_3, adsControllerObject.getString(app_url_3));

            // data received
            if (onConnectionListener != null) {
                // Success is reported only after every key above has been read and stored.
                onConnectionListener.onConnectionSuccessful();
            }
        } catch (JSONException e) {
            if (onConnectionListener != null) {
                onConnectionListener.onConnectionFailed(e.getMessage());
            }
        }
    }

    @Deprecated
    private class ConnectionTaskAd extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            return doInBackgroundTask();
        }

        @Override
        protected void onPostExecute(String information) {
            super.onPostExecute(information);
            setConnectionMaps(information);
        }
    }

    /**
     * Returns "" when there is no network or when the status is not 200. Both cases end in
     * onConnectionFailed once the text is parsed.
     */
    private String doInBackgroundTask() {
        if (checkConnection()) {
            try {
                url = new URL(adLink);
            } catch (MalformedURLException ignored) {
            }
            HttpURLConnection connection;

            try {
                connection = (HttpURLConnection) url.openConnection();
                // Read timeout is 15 s and connect timeout is 10 s. A timeout surfaces as an
                // IOException, whose text is returned.
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(10000);
                connection.setRequestMethod("GET");
            } catch (IOException openConnectionEx) {
                return openConnectionEx.toString();
            }

            try {
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream reader = connection.getInputStream();
                    return buffToString(new InputStreamReader(reader), true);
                }
                return "";

            } catch (IOException readEx) {
                return readEx.toString();
            } finally {
                // Runs after the return value has been computed, so the body is fully read before
                // the connection is closed.
                connection.disconnect();
            }
        } else {
            return "";
        }
    }

    /**
     * readLine drops line terminators, so the lines are joined with no separator. For example,
     * "{\n"a":1\n}" becomes "{"a":1}", which is still the same JSON.
     */
    private String buffToString(Reader reader, boolean forJson) {
        try {
            BufferedReader buffReader = new BufferedReader(reader);
            StringBuilder total = new StringBuilder();
            // The loop has an empty body; the append in the update clause does all the work.
            for (String line; (line = buffReader.readLine()) != null; total.append(line));

            if (forJson) {
                // The cache is written before the text is returned. The text is still returned for
                // parsing even when the file write fails.
                writeJsonToFile(total.toString());
            }
            return total.toString();

        } catch (IOException e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    private void writeJsonToFile(String jsonData) {
        try {
            OutputStreamWriter streamWriter = new OutputStreamWriter(context.openFileOutput(ConnectionAdOff, Context.MODE_PRIVATE));
            streamWriter.write(jsonData);
            streamWriter.close();
        } catch (IOException e) {
            // A failed write is only logged and does not affect the download result.
            e.printStackTrace();
        }
    }

    /**
     * On API 23 and up, only a cellular or Wi-Fi transport counts, so ethernet alone returns
     * false. Below 23, Wi-Fi or mobile returns true even when not yet connected; other types fall
     * back to isConnectedOrConnecting.
     */
    private boolean checkConnection() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
            } else {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        return true;
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        return true;
                    } else return activeNetwork.isConnectedOrConnecting();
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Picks one of the seven values uniformly at random. The starting value of 4 is kept only if
     * the pick throws.
     */
    private float generateRating() {
        float[] chooseOne = {4, 4.3f, 4.5f, 4.7f, 4.8f, 4.9f, 5};
        float result = 4;

        try {
            result = chooseOne[new Random().nextInt(chooseOne.length)];
        } catch (Exception ignored) {
        }
        return result;
    }

    public void setOnConnectionListener(OnConnectionListener onConnectionListener) {
        this.onConnectionListener = onConnectionListener;
    }

    /**
     * Logs at debug level under the TAG field.
     */
    private void setLog(String message) {
        Log.d(TAG, message);
    }
}
