/*
 * Decides when to show full-screen interstitial ads and keeps the settings behind that decision in
 * the app's "foundeddevelops" preferences. loadSettings writes name/value pairs decoded from a raw
 * resource into those preferences. start calls initialize, makes sure a cached JSON config exists,
 * applies it through applyStoredConfig and preloadInterstitial, and then asks Firebase Realtime
 * Database for a counter, pulling the remote config when that counter is newer. showInterstitial
 * and preloadInterstitial pick the first slot still under its daily caps, and loadAd requests that
 * slot from the matching network. The network callbacks then run shouldSkipAd and showAd, which
 * write the daily impression counts that later slot selection reads back.
 */
package com.cybetix.wallpaper.bubblebestwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * Static ad coordinator shared by the whole app. It picks one of three configured ad slots, loads
 * that slot from AdMob, Audience Network or Unity Ads, and keeps per-day impression and click
 * counts in the "foundeddevelops" preferences. All state is static, so only one load and one show
 * are tracked at a time. start or initialize must run before any other entry point so that
 * defaultValue, the network keys and baseCount are set.
 */
@SuppressWarnings("ALL")
public class thistle {
    /**
     * Activity captured by start and used by the Firebase callbacks, which run after start has
     * returned.
     */
    private static Activity mainActivity;
    /**
     * Config counter of the cached JSON config (stored under "alberta"); start fetches the remote
     * config only when the database counter is larger.
     */
    private static Long localCount;
    /**
     * Counter read from the database child "biomass"; it is null until that read completes.
     */
    private static Long remoteCount;
    private static FirebaseDatabase database;
    /**
     * showOnLoad value passed to start, kept so applyStoredConfig can pass it to
     * preloadInterstitial, including when a remote config arrives later.
     */
    private static boolean showWhenLoaded;
    /**
     * Activity handed to the network SDK load calls by the most recent loadAd.
     */
    private static Activity loadActivity;
    /**
     * Activity whose preferences the load, click and error callbacks update; showInterstitial,
     * isAdReady and loadAd all overwrite it.
     */
    private static Activity adActivity;
    /**
     * Loaded AdMob ad, or null before a load completes, after a failure, or once it has been
     * shown.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Counts loadAd calls since the last initialize call; isAdReady reports false while it is zero.
     */
    private static int requestCount;
    /**
     * Slot key of the most recent loadAd; showAd and the failure callbacks use it to build the
     * daily impression key.
     */
    private static String impressionKey;
    /**
     * Network key of the most recent loadAd, compared against admobKey, facebookKey and unityKey
     * to route loads and readiness checks.
     */
    private static String networkKey;
    /**
     * Unit id of the most recent loadAd; for Unity it holds the "gameId#placementId" pair.
     */
    private static String adUnitId;
    /**
     * Network keys read by initialize. A slot's seventh value must equal one of them, or loadAd
     * starts no load.
     */
    private static String admobKey;
    private static String facebookKey;
    private static String unityKey;
    /**
     * Both Unity ids start empty and are reset to empty by every Unity load attempt before the
     * unit id is split.
     */
    private static String unityGameId = "";
    private static String unityPlacementId = "";
    private static String dateSeparator;
    /**
     * Value parsed from the "sponsoring" preference. It is the counter stored with a freshly built
     * cache and with a config pushed to the database.
     */
    private static long baseCount;
    /**
     * Default for every string preference read here, so a missing key reads as this value and
     * equals(defaultValue) tests whether a key is unset.
     */
    private static String defaultValue;
    private static int roundCount;
    private static AdRequest adRequest;
    /**
     * showOnLoad of the current load; when true, the load callbacks run shouldSkipAd and, if it
     * allows, showAd.
     */
    private static boolean showOnLoad;
    private static long selectedLimit;
    /**
     * Set only by the AdMob and Unity load callbacks and cleared at the start of each loadAd, so
     * isAdReady reports a load that finished after the latest request.
     */
    private static boolean admobLoaded;
    private static boolean unityLoaded;
    private static Context appContext;
    private static boolean pendingFlag;
    /**
     * Slot config of the current load. The load callbacks read its fourth, fifth and sixth values
     * for shouldSkipAd and its seventh for showAd.
     */
    private static snooker selectedSnooker;
    private static Context toastContext;
    /**
     * When true, errors are also shown as toasts; applyStoredConfig sets it from the config's
     * collection value.
     */
    private static boolean debugToasts;
    private static String fallbackValue;
    /**
     * Text appended to some "elton" error log messages.
     */
    private static String errorSuffix;
    /**
     * Slot key of the last showAd call; click callbacks charge clicks to it, and lastShownKey
     * returns it.
     */
    private static String clickKey;
    /**
     * Single-flight guard: loadAd returns at once while this is true, and the load callbacks, or a
     * load that cannot start, clear it.
     */
    private static boolean loadInProgress;
    /**
     * Set by showAd before it shows an ad and cleared by the display, dismissal, click and failure
     * callbacks; while it is set, showAd returns without showing.
     */
    private static boolean showInProgress;
    /**
     * The last slot list given to preloadInterstitial, kept so failure callbacks can run the same
     * selection again.
     */
    private static String keyOne;
    private static String configOne;
    private static String keyTwo;
    private static String configTwo;
    private static String keyThree;
    private static String configThree;
    private static SharedPreferences prefs;
    private static Activity currentActivity;
    /**
     * Session gate set by applyStoredConfig from the configured percentage; while it is false,
     * showInterstitial and preloadInterstitial select nothing.
     */
    public static boolean sessionEnabled;
    /**
     * Unity show listener created by a successful Unity load setup. isAdReady treats null as "no
     * Unity ad", and showAd passes it to UnityAds.show.
     */
    private static IUnityAdsShowListener unityShowListener;
    /**
     * Slot and key chosen by the latest preloadInterstitial call.
     */
    private static snooker springChoice;
    private static String springKey;
    /**
     * Slot and key chosen by the latest showInterstitial call; preloadInterstitial also writes its
     * choice here.
     */
    private static snooker careerChoice;
    private static String careerKey;

    /**
     * Returns the key of the slot whose ad was shown last, or null before any showAd call.
     */
    public static String lastShownKey() {
        return clickKey;
    }
    /**
     * Today's click count for a slot. java.sql.Date.toString gives "yyyy-mm-dd", so removing
     * dashes gives an eight-digit date; the preference key changes each day and yesterday's counts
     * are never read. A missing key reads as 0.
     */
    private static long dailyClicks(Activity activity, String key) {
        SharedPreferences sp = activity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
        Date date = new Date(System.currentTimeMillis());
        String dateString = date.toString();
        if (dateString == null) {
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            dateString = ft.format(new java.util.Date());
        }
        // Click keys use the "shashimohan" prefix and impression keys use "ncaa", so a slot's two
        // counts never collide.
        String keyString = "shashimohan" + dateString.replace("-", "") + key;
        return sp.getLong(keyString, 0);
    }
    /**
     * Today's impression count for a slot, keyed like dailyClicks but under the "ncaa" prefix;
     * failure callbacks set it to 9999 to push a slot past any cap.
     */
    public static long dailyImpressions(Activity activity, String key) {
        SharedPreferences sp = activity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
        Date date = new Date(System.currentTimeMillis());
        String dateString = date.toString();
        if (dateString == null) {
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            dateString = ft.format(new java.util.Date());
        }
        String keyString = "ncaa" + dateString.replace("-", "") + key;
        return sp.getLong(keyString, 0);
    }
    /**
     * Initializes AdMob and Audience Network and resets session state from the seeded preferences.
     * It must run before anything reads defaultValue, the network keys or baseCount; start
     * calls it first.
     */
    public static void initialize(Activity activity) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Both SDK initializations start here without waiting for completion; loads requested
        // before they finish depend on the SDKs' own handling.
        AudienceNetworkAds.initialize(activity);
        defaultValue = "";
        dateSeparator = "-";
        SharedPreferences sp = activity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
        // fallbackValue is the default for the numeric "sponsoring" and "rounds" reads, so those
        // two keys can fall back to "nutrition" when they are missing.
        fallbackValue = sp.getString("nutrition", defaultValue);
        // maxRandom must parse as a positive int: parseInt throws on non-numeric text and nextInt
        // throws on zero or a negative bound.
        int maxRandom = Integer.parseInt(sp.getString("sponsoring", fallbackValue));
        baseCount = Long.parseLong(sp.getString("sponsoring", fallbackValue));
        String keyAsserts = sp.getString("asserts", defaultValue);
        String keySecurity = sp.getString("security", defaultValue);
        String keyAffirm = sp.getString("affirm", defaultValue);
        String keyHem = sp.getString("hem", defaultValue);
        String keyDine = sp.getString("dine", defaultValue);
        String keyEnforcing = sp.getString("enforcing", defaultValue);
        String keyShowers = sp.getString("showers", defaultValue);
        String keyAtreya = sp.getString("atreya", defaultValue);
        String keyOrgan = sp.getString("organ", defaultValue);
        String keyVikranta = sp.getString("vikranta", defaultValue);
        String keySheds = sp.getString("sheds", defaultValue);
        String keyProtesters = sp.getString("protesters", defaultValue);
        String keyParthapratim = sp.getString("parthapratim", defaultValue);
        String keyWrongful = sp.getString("wrongful", defaultValue);
        String keyNibodh = sp.getString("nibodh", defaultValue);
        String keyObjectives = sp.getString("objectives", defaultValue);
        String keyAachman = sp.getString("aachman", defaultValue);
        String keySuppress = sp.getString("suppress", defaultValue);
        loadInProgress = false;
        showInProgress = false;
        debugToasts = false;
        sessionEnabled = true;
        SharedPreferences.Editor editor = sp.edit();
        // These three counters are reset to zero on every initialize.
        editor.putLong("entirety", 0);
        editor.putLong("vases", 0);
        editor.putLong("dulal", 0);
        // Each slot key gets its own draw from 1 to maxRandom under "accurately"+key. shouldSkipAd
        // allows a show only while that value is below the slot's limit. For example, with
        // maxRandom 5 and limit 3, draws of 1 or 2 allow shows and draws of 3 to 5 block that key
        // until the next initialize.
        int zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keySuppress, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keyVikranta, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keyAtreya, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keyDine, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keySheds, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keyOrgan, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keyHem, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keyObjectives, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keyAffirm, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keyAachman, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keyNibodh, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keyAsserts, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keySecurity, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keyShowers, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keyWrongful, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keyEnforcing, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keyProtesters, zr);
        zr = new Random().nextInt(maxRandom) + 1;
        editor.putLong("accurately" + keyParthapratim, zr);
        // apply makes these values visible to reads in this process at once, so shouldSkipAd sees
        // the new draws right away.
        editor.apply();
        // A zero count makes isAdReady report false until loadAd runs again.
        requestCount = 0;
        errorSuffix = sp.getString("owen", defaultValue);
        fallbackValue = sp.getString("nutrition", defaultValue);
        // "rounds" must parse as an int, or initialize throws before the network keys below are read.
        roundCount = Integer.parseInt(sp.getString("rounds", fallbackValue));
        // The "theme", "kinds" and "reign" strings become the Unity, AdMob and Audience Network
        // keys that slot configs name in their seventh value.
        unityKey = sp.getString("theme", defaultValue);
        admobKey = sp.getString("kinds", defaultValue);
        facebookKey = sp.getString("reign", defaultValue);

        // The cached counter is used only when a cached config exists. A missing cache or a zero
        // counter rebuilds the cache from the seeded values and takes baseCount as the counter.
        localCount = 0L;
        if(!sp.getString("explores",defaultValue).equals(defaultValue))
            localCount = sp.getLong("alberta",0);
        if (localCount == 0){
            cacheConfigJson(activity);
            localCount = baseCount;
        }
    }

    //..............................................................................................
    //Muestra el anuncio cargado o inicia su carga si aún no está listo
    //..............................................................................................
    public static boolean showInterstitial(Activity activity, String key1, String config1, String key2, String config2, String key3, String config3) {
        // Slot configs are parsed on every call, and a null config is treated as empty text.
        adActivity = activity;
        snooker snk1 = new snooker(config1 == null ? "" : config1);
        snooker snk2 = new snooker(config2 == null ? "" : config2);
        snooker snk3 = new snooker(config3 == null ? "" : config3);
        if (sessionEnabled) {
            // Slot 1's counts are read first; the counts for slots 2 and 3 are read only when an
            // earlier slot fails its check.
            long showCount = dailyImpressions(activity, key1);
            long clickCount = dailyClicks(activity, key1);
            careerChoice = null;
            careerKey = " ";
            // A slot is eligible only when its eighth value (the unit) is non-empty, today's
            // impressions are below first and today's clicks are below second. The slots are tried
            // strictly in the order 1, 2, 3.
            if (!snk1.eighth.equals("") && showCount < snk1.first && clickCount < snk1.second) {
                careerChoice = snk1;
                careerKey = key1;
            } else {
                showCount = dailyImpressions(activity, key2);
                clickCount = dailyClicks(activity, key2);
                if (!snk2.eighth.equals("") && showCount < snk2.first && clickCount < snk2.second) {
                    careerChoice = snk2;
                    careerKey = key2;
                } else {
                    showCount = dailyImpressions(activity, key3);
                    clickCount = dailyClicks(activity, key3);
                    if (!snk3.eighth.equals("") && showCount < snk3.first && clickCount < snk3.second) {
                        careerChoice = snk3;
                        careerKey = key3;
                    }
                }
            }
            // When no slot is eligible, careerChoice stays null and the method returns false
            // without loading anything.
            if (careerChoice != null) {
                // If the chosen slot is not loaded yet, a load starts with showOnLoad true so that
                // its load callback can show the ad. The method returns true even though nothing
                // is shown yet, including when loadAd drops the request because a load is already
                // running.
                if (!isAdReady(activity, careerChoice.seventh, careerChoice.eighth)) {
                    loadAd(careerChoice, activity, careerKey, true);
                    return true;
                }
                // shouldSkipAd advances the slot's call counter on every call, so each showInterstitial call
                // that reaches here counts toward the next show even when it is skipped.
                if (!shouldSkipAd(activity, careerKey, careerChoice.fourth, careerChoice.fifth, careerChoice.sixth)) {
                    try {
                        // toastContext is set before showAd so that showAd's error toasts have a
                        // context.
                        currentActivity = activity;
                        toastContext = activity.getApplicationContext();
                        showAd(activity, careerChoice.seventh, careerKey);
                        return true;
                    } catch (Exception e) {
                        // Exceptions thrown by showAd's own body are caught inside showAd, so this
                        // handler sees only what escapes it.
                        Log.e("elton", e.getMessage() + errorSuffix);
                        if (debugToasts) {
                            Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        return false;
                    }
                }
            }
        }
        // False means the session gate is off, no slot qualified, or the show was skipped.
        return false;
    }

    //..............................................................................................
    //Identifica el anuncio prioritario disponible
    //..............................................................................................
    public static boolean preloadInterstitial(Activity activity, String key1, String config1, String key2, String config2, String key3, String config3, boolean showOnLoad) {
        // Selects the first eligible slot and starts loading it. The three keys and configs are
        // kept in statics so that a load-failure callback can call preloadInterstitial again with the same list
        // once the failed slot has been pushed past its daily cap.
        configTwo = config2;
        // Null configs are replaced by empty text in the stored statics as well, so a retry from a
        // failure callback parses the same values.
        configThree = config3;
        configOne = config1;
        keyThree = key3;
        keyTwo = key2;
        keyOne = key1;
        if (configOne == null) configOne = "";
        snooker snk1 = new snooker(configOne);
        if (configTwo == null) configTwo = "";
        snooker snk2 = new snooker(configTwo);
        if (configThree == null) configThree = "";
        snooker snk3 = new snooker(configThree);
        // With the session gate off, nothing is selected and networkKey and adUnitId keep their
        // previous values.
        if (sessionEnabled) {
            long showCount = dailyImpressions(activity, key1);
            long clickCount = dailyClicks(activity, key1);
            springChoice = null;
            springKey = " ";
            // Eligibility uses the same rule as showInterstitial: a non-empty unit and today's
            // impressions and clicks below the slot's first and second values.
            if (!snk1.eighth.equals("") && showCount < snk1.first && clickCount < snk1.second) {
                springChoice = snk1;
                springKey = key1;
            } else {
                showCount = dailyImpressions(activity, key2);
                clickCount = dailyClicks(activity, key2);
                if (!snk2.eighth.equals("") && showCount < snk2.first && clickCount < snk2.second) {
                    springChoice = snk2;
                    springKey = key2;
                } else {
                    showCount = dailyImpressions(activity, key3);
                    clickCount = dailyClicks(activity, key3);
                    if (!snk3.eighth.equals("") && showCount < snk3.first && clickCount < snk3.second) {
                        springChoice = snk3;
                        springKey = key3;
                    }
                }
            }
            if (springChoice != null) {
                // Sharing the choice with showInterstitial lets a later showInterstitial call find the same slot
                // already loaded.
                careerChoice = springChoice;
                // The call returns true after starting the load even if loadAd ignores it because
                // another load is still running.
                loadAd(springChoice, activity, springKey, showOnLoad);
                return true;
            }else{
                // Clearing both makes isAdReady return false for every slot until the next loadAd.
                networkKey = null;
                adUnitId = null;
            }
        }
        return false;
    }
    //..............................................................................................
    //Carga la configuración cifrada incluida en res/raw
    //..............................................................................................
    public static void loadSettings(Activity activity) {
        // Overwrites any preference whose name appears in the resource and leaves all other
        // preferences unchanged.
        SharedPreferences sp = activity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
        BufferedReader reader = null;
        try {
            // The raw resource is read into one buffer sized from available() and decoded in
            // memory.
            InputStream is = activity.getResources().openRawResource(R.raw.listprice);
            reader = new BufferedReader(new InputStreamReader(is));

            // đọc toàn bộ file
            char[] buffer = new char[is.available()];
            reader.read(buffer);
            reader.close();

            String content = new String(buffer);
            // The decoding key is itself derived: xorHex combines the two literal strings char by
            // char into a hex string, and that hex text is then used as key characters.
            String key = xorHex("com.cybetix.wallpaper.bubblebestwallpapergoogle",
                    "repapllawtsebelbbub.repapllaw.elbbub.moc");
            // The resource holds hex pairs; each pair becomes one character after XOR with the
            // key.
            String decoded = xorWithKey(content, key);

            SharedPreferences.Editor editor = sp.edit();

            // split từng line
            String[] lines = decoded.split("\n");
            for (String line : lines) {
                // A line shaped like "name":"value" splits on double quotes into an empty part,
                // name, ":", value and so on, so parts[1] is the preference name and parts[3] its
                // value.
                String[] parts = line.split("\"");
                // Lines with fewer than four quote-separated parts, such as blank lines, are
                // skipped.
                if (parts.length > 3) {
                    editor.putString(parts[1], parts[3]);
                }
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so reads right after loadSettings returns already see the new values.
            editor.apply();

        } catch (IOException e) {
            // A read failure is only logged, so the preferences keep their earlier values and
            // later parseInt or parseLong calls may throw on missing numbers.
            Log.e("ContentValues", e.getMessage());
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());
            }
        }
    }

    /**
     * Decodes hex text: each two-digit pair at position k is parsed as a number and XORed with key
     * character k/2. For example, the pair "4a" is 74, and XOR with a key char of code 3 gives 73.
     * Input of odd length makes substring throw on the last pair.
     */
    private static String xorWithKey(String a, String key) {
        StringBuilder out = new StringBuilder();
        // Nhân đôi key cho đủ độ dài
        while (key.length() < a.length() / 2) {
            // The key is doubled rather than cut to size, so it may end up longer than needed; the
            // extra characters are ignored.
            key = key + key;
        }
        for (int k = 0; k < a.length(); k += 2) {
            int j = Integer.parseInt(a.substring(k, k + 2), 16);
            int b = j ^ key.charAt(k / 2);
            String c = Character.toString((char) b);
            out.append(c);
        }
        return out.toString();
    }

    /**
     * Encodes text as hex: each character's code is XORed with the key character at the same index
     * and written as at least two lowercase hex digits. For example, 'a' (97) XOR 'b' (98) is 3,
     * written "03". The result has two digits per input character when every XOR is below 256.
     */
    private static String xorHex(String a, String key) {
        String output = "";
        // Nhân đôi key cho đủ độ dài
        while (key.length() < a.length()) {
            key = key + key;
        }
        for (int k = 0; k < a.length(); k++) {
            int i = Integer.valueOf(a.charAt(k));
            int j = Integer.valueOf(key.charAt(k));
            int b = i ^ j;
            String c = Integer.toHexString(b);
            // Zero-padding keeps every single-digit value two characters wide, so xorWithKey-style
            // pairwise parsing stays aligned.
            if (c.length() < 2) {
                c = "0" + c;
            }
            output = (k == 0) ? c : output + c;
        }
        return output;
    }
    /**
     * Main entry point, and the order of steps matters. initialize seeds the keys and baseCount, then
     * the local cache is ensured. Next the cached config is applied, which may already start a
     * load, and only then is the remote counter checked.
     */
    public static void start(Activity activity, boolean showOnLoad) {
        initialize(activity);
        SharedPreferences sp = activity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
        Gson g = new Gson();
        // initialize has already made the same cache check. This repeat runs after initialize has
        // finished and takes the counter from the preferences again.
        String cacheJson = sp.getString("explores", defaultValue);
        showWhenLoaded = showOnLoad;
        mainActivity = activity;
        localCount = 0L;
        if(!cacheJson.equals(defaultValue))
        	localCount = sp.getLong("alberta",0);
        if (localCount == 0){
            cacheConfigJson(activity);
            localCount = baseCount;
        }
        // applyStoredConfig runs before the network check, so offline starts still preload from
        // the cache.
        applyStoredConfig(activity);
        if (isNetworkAvailable(activity)){
            try{
                remoteCount = null;
                // Any exception while setting up Firebase or the listener is caught below and
                // shown only when debugToasts is on.
                FirebaseApp.initializeApp(activity);
                database = FirebaseDatabase.getInstance();
                // The config node path is the "excursion" and "deeptimoy" preferences joined with
                // no separator; the same path is used for both reads and writes.
                DatabaseReference reference = database.getReference(sp.getString("excursion", defaultValue) + sp.getString("deeptimoy", defaultValue) );
                DatabaseReference counter = reference.child("biomass");
                // A single-value listener fires at most once, so each start compares the counter
                // only once.
                counter.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        remoteCount = dataSnapshot.getValue(Long.class);
                        // An empty node gets the seeded config uploaded, and the upload's counter
                        // baseCount becomes the remote count, so the following comparison with a
                        // fresh cache finds no newer config.
                        if (remoteCount == null) {
                            pushConfigToDatabase(mainActivity);
                            remoteCount = baseCount;
                        }
                        // Remote config is pulled only when its counter is strictly larger. For
                        // example, a local 3 with a remote 4 fetches, and a local 4 with a remote
                        // 4 keeps the cache.
                        if (remoteCount > localCount) {
                            fetchRemoteConfig(mainActivity);
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        if(debugToasts) Toast.makeText(mainActivity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }catch (Exception e) {
                if(debugToasts) Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    //..............................................................................................
    //Decide si se salta el anuncio según el contador de vistas del key
    //..............................................................................................
    private static Boolean shouldSkipAd(Activity activity,String key, Long first, Long step, Long limit) {
        // Advances the slot's persistent call counter "tamila"+key and decides from the new value.
        // The ad is shown (false is returned) only when the counter is past first, (counter -
        // first - 1) is a multiple of step, and the slot's "accurately" draw is below limit. step
        // must be non-zero, or the remainder throws ArithmeticException.
        SharedPreferences sp = activity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String adSkipViewConfigKey = "tamila" + key;
        long adSkipViewConfigValue = sp.getLong(adSkipViewConfigKey,0);
        // The counter is saved before the decision, so skipped calls count too, and the count
        // persists across app restarts.
        adSkipViewConfigValue++;
        editor.putLong(adSkipViewConfigKey, adSkipViewConfigValue);
        editor.apply();

        SharedPreferences swp;
        swp = activity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
        String adImpressionKey = "accurately" + key;
        long adImpressionValue = swp.getLong(adImpressionKey, 0);

        // Example with first 2 and step 3: counters 1 and 2 skip, 3 gives offset 0 and shows, 4
        // and 5 skip, 6 shows, then 9, and so on.
        Long offset = adSkipViewConfigValue - first - 1;

        // With first 0 and step 1, every call passes the first two checks, so only the
        // "accurately" draw can skip.
        if ((adSkipViewConfigValue > first) && (offset % step) == 0 && adImpressionValue < limit) {
            return false;
        } else {
            return true;
        }
    }

    //..............................................................................................
    //Carga del ad
    //..............................................................................................
    private static void loadAd(snooker selected, Activity activity, String key, boolean showOnLoad) {
        // A second call while a load is running is dropped, and its slot and showOnLoad are not
        // remembered.
        if (loadInProgress) return;
        loadInProgress = true;

        // Everything the asynchronous callbacks need is copied into statics here. The callbacks
        // therefore act on the most recent loadAd call's slot and key.
        prefs = activity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
        appContext = activity.getApplicationContext();
        impressionKey = key;
        thistle.showOnLoad = showOnLoad;
        adActivity = activity;
        loadActivity = activity;
        networkKey = selected.seventh;
        selectedLimit = selected.third;
        selectedSnooker = selected;
        adUnitId = selected.eighth;
        // A non-zero count is one of isAdReady's conditions for reporting true.
        requestCount = requestCount + 1;
        try {
            // Old ad handles are dropped, so isAdReady reports false until the new load completes.
            admobLoaded = false;
            unityLoaded = false;
            pendingFlag = false;
            admobInterstitial = null;
            facebookInterstitial = null;
            unityShowListener = null;
            // Network keys are matched in the order AdMob, Audience Network, Unity; a network key
            // equal to more than one of them takes the first match.
            if (networkKey.equals(admobKey)) {
                RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("your device id should go here"))
                        .build();
                MobileAds.setRequestConfiguration(requestConfiguration);
                adRequest = new AdRequest.Builder().build();
                // One callback object serves the ad for its whole show cycle; it is attached when
                // the ad loads.
                final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // An AdMob interstitial can be shown only once. The handle is cleared at
                        // show time, so the next showInterstitial call loads a new one.
                        admobInterstitial = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Both guards are cleared on dismissal, so the next show or load can
                        // start.
                        loadInProgress = false;
                        showInProgress = false;
                    }

                    // A click adds one to today's click count for the shown slot (clickKey) and
                    // one to a shared total under the "estimation" key, so dailyClicks and slot
                    // eligibility see it.
                    @Override
                    public void onAdClicked() {
                        SharedPreferences sp = adActivity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        Date date = new Date(System.currentTimeMillis());
                        String dateString = date.toString();
                        if (dateString == null) {
                            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            dateString = ft.format(new java.util.Date());
                        }
                        String keyString = "shashimohan" + dateString.replace("-", "") + clickKey;
                        long clickCount = sp.getLong(keyString, 0);
                        clickCount++;
                        editor.putLong(keyString, clickCount);
                        // The total is read from the stored preferences, not from the pending
                        // edit, so it is correct unless clickKey and the "estimation" value are
                        // the same string.
                        clickCount = sp.getLong("shashimohan" + dateString.replace("-", "") + sp.getString("estimation", defaultValue), 0);
                        clickCount++;
                        editor.putLong("shashimohan" + dateString.replace("-", "") + sp.getString("estimation", defaultValue), clickCount);
                        editor.apply();
                        showInProgress = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        loadInProgress = false;
                        showInProgress = false;
                    }
                };
                InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The load flags are set before the optional show, so isAdReady already
                        // reports true if the show is skipped.
                        admobLoaded = true;
                        loadInProgress = false;
                        admobInterstitial = interstitialAd;
                        admobInterstitial.setFullScreenContentCallback(fullScreenContentCallback);
                        if (thistle.showOnLoad) {
                            // When shouldSkipAd skips, the loaded ad stays cached for a later
                            // showInterstitial call.
                            if (!shouldSkipAd(adActivity,impressionKey, selectedSnooker.fourth, selectedSnooker.fifth, selectedSnooker.sixth)) {
                                showAd(adActivity, selectedSnooker.seventh, impressionKey);
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Other AdMob error codes only clear the handle and log, with no retry, so
                        // the slot stays eligible for the next selection.
                        loadInProgress = false;
                        admobInterstitial = null;
                        Log.i("baridbaran", loadAdError.getMessage());
                        // Codes 1 and 3 are AdMob's invalid-request and no-fill codes. The failed
                        // slot's impression count is set to 9999 for today so that preloadInterstitial passes
                        // it over. loadInProgress was cleared above so that the loadAd started by
                        // preloadInterstitial is not dropped.
                        if (loadAdError.getCode() == 3 || loadAdError.getCode() == 1) {
                            SharedPreferences sp = adActivity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            Date date = new Date(System.currentTimeMillis());
                            String dateString = date.toString();
                            if (dateString == null) {
                                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                dateString = ft.format(new java.util.Date());
                            }
                            String keyString = "ncaa" + dateString.replace("-", "") + impressionKey;
                            editor.putLong(keyString, 9999);
                            editor.apply();
                            // Because today's count for the failed slot is now 9999, selection
                            // moves to the next slot. Once all slots fail, preloadInterstitial
                            // selects nothing and the retries stop.
                            preloadInterstitial(adActivity, keyOne, configOne, keyTwo, configTwo, keyThree, configThree, thistle.showOnLoad);
                        }
                    }
                };
                com.google.android.gms.ads.interstitial.InterstitialAd.load(loadActivity, adUnitId, adRequest,adLoadCallback);
            } else if (networkKey.equals(facebookKey)) {
                // The Audience Network ad object is created before its listener, so isAdReady can
                // see a non-null handle before loading has finished and relies on isAdLoaded.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(loadActivity, adUnitId);
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        showInProgress = false;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        showInProgress = false;
                        facebookInterstitial = null;
                    }

                    // Every error frees both guards and drops the ad object, so isAdReady reports
                    // false.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        facebookInterstitial = null;
                        showInProgress = false;
                        loadInProgress = false;
                        System.out.println(adError.getErrorMessage());
                        if (debugToasts)
                            Toast.makeText(adActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        // These five error codes are handled like AdMob codes 1 and 3: the slot's
                        // impressions for today go to 9999 and the same slot list is selected
                        // again.
                        if (adError.getErrorCode() == 1001
                                || adError.getErrorCode() == 1002
                                || adError.getErrorCode() == 1011
                                || adError.getErrorCode() == 1012
                                || adError.getErrorCode() == 1203
                        ) {
                            SharedPreferences sp = adActivity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            Date date = new Date(System.currentTimeMillis());
                            String dateString = date.toString();
                            if (dateString == null) {
                                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                dateString = ft.format(new java.util.Date());
                            }
                            String keyString = "ncaa" + dateString.replace("-", "") + impressionKey;
                            editor.putLong(keyString, 9999);
                            editor.apply();
                            preloadInterstitial(adActivity, keyOne, configOne, keyTwo, configTwo, keyThree, configThree, thistle.showOnLoad);
                        }
                    }

                    // Unlike the AdMob path, no separate loaded flag is kept; isAdReady asks the
                    // ad object itself.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        loadInProgress = false;
                        if (thistle.showOnLoad) {
                            if (!shouldSkipAd(adActivity,impressionKey, selectedSnooker.fourth, selectedSnooker.fifth, selectedSnooker.sixth)) {
                                showAd(adActivity, selectedSnooker.seventh, impressionKey);
                            }
                        }
                    }

                    // Click counting matches the AdMob handler. The ad object is also dropped
                    // here, so the next showInterstitial call loads a new ad.
                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences sp = adActivity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        Date date = new Date(System.currentTimeMillis());
                        String dateString = date.toString();
                        if (dateString == null) {
                            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            dateString = ft.format(new java.util.Date());
                        }
                        String keyString = "shashimohan" + dateString.replace("-", "") + clickKey;
                        long clickCount = sp.getLong(keyString, 0);
                        clickCount++;
                        editor.putLong(keyString, clickCount);
                        clickCount = sp.getLong("shashimohan" + dateString.replace("-", "") + sp.getString("estimation", defaultValue), 0);
                        clickCount++;
                        editor.putLong("shashimohan" + dateString.replace("-", "") + sp.getString("estimation", defaultValue), clickCount);
                        editor.apply();
                        facebookInterstitial = null;
                        showInProgress = false;
                    }

                    // Any impression log frees the show guard, as display and dismissal also do.
                    @Override
                    public void onLoggingImpression(Ad ad) {
                        showInProgress = false;
                    }
                };
                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            } else if (networkKey.equals(unityKey)) {
                // A Unity unit is stored as "gameId#placementId". Any other shape leaves both ids
                // empty, starts no load and frees the guard for the next one.
                String[] splittedIds = adUnitId.split("#");
                unityGameId = "";
                unityPlacementId = "";
                // The guard stays set only when both ids were found; it is then cleared by the
                // load or initialization callbacks.
                loadInProgress = splittedIds.length == 2;
                if (splittedIds.length == 2) {
                    unityGameId = splittedIds[0];
                    unityPlacementId = splittedIds[1];
                    // The show listener exists only after a well-formed Unity unit; isAdReady uses
                    // a null listener to mean no Unity ad.
                    unityShowListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                            showInProgress = false;
                        }

                        @Override
                        public void onUnityAdsShowStart(String s) {
                            showInProgress = false;
                        }

                        @Override
                        public void onUnityAdsShowClick(String s) {
                            // Click counting matches the other networks and charges the slot named
                            // by clickKey.
                            showInProgress = false;
                            SharedPreferences sp = adActivity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            Date date = new Date(System.currentTimeMillis());
                            String dateString = date.toString();
                            if (dateString == null) {
                                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                dateString = ft.format(new java.util.Date());
                            }
                            String keyString = "shashimohan" + dateString.replace("-", "") + clickKey;
                            long clickCount = sp.getLong(keyString, 0);
                            clickCount++;
                            editor.putLong(keyString, clickCount);
                            clickCount = sp.getLong("shashimohan" + dateString.replace("-", "") + sp.getString("estimation", defaultValue), 0);
                            clickCount++;
                            editor.putLong("shashimohan" + dateString.replace("-", "") + sp.getString("estimation", defaultValue), clickCount);
                            editor.apply();
                        }

                        @Override
                        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                            showInProgress = false;
                        }
                    };
                    IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {
                            // unityLoaded is set before the optional show, so a skipped show
                            // leaves the placement reported as ready.
                            unityLoaded = true;
                            loadInProgress = false;
                            if (thistle.showOnLoad) {
                                if (!shouldSkipAd(adActivity,impressionKey, selectedSnooker.fourth, selectedSnooker.fifth, selectedSnooker.sixth)) {
                                    showAd(adActivity, selectedSnooker.seventh, impressionKey);
                                }
                            }
                        }

                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            // Unity load failures only free the guard and log; the slot is not
                            // marked as capped, so it stays eligible.
                            loadInProgress = false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                        }
                    };
                    IUnityAdsInitializationListener unityAdsInitializationListener = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            // The placement is loaded only after the SDK reports initialization,
                            // so loads run in that order.
                            UnityAds.load(unityPlacementId, unityAdsLoadListener);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                            loadInProgress = false;
                        }
                    };
                    // The third argument is Unity's test-mode flag, passed as false.
                    UnityAds.initialize(loadActivity, unityGameId, false, unityAdsInitializationListener);
                }
            }
            else {
                // An unknown network frees the guard at once, and the optional toast shows the
                // "processes" preference text.
                loadInProgress = false;
                if (debugToasts) {
                    Toast.makeText(appContext, appContext.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE).getString("processes", defaultValue), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            loadInProgress = false;
            System.out.println(e.getMessage());
            Log.e("elton", e.getMessage() + errorSuffix);
            if (debugToasts) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    //..............................................................................................
    //Verifica disponibilidad de anuncios publicitarios
    //..............................................................................................
    private static boolean isAdReady(Activity activity, String key, String unit) {
        // Returns true only when a load has been requested since initialize, the last request was for
        // this same network and unit, and that network's ad object reports loaded. preloadInterstitial clears
        // networkKey and adUnitId together, so adUnitId is non-null whenever networkKey passes the
        // first check.
        adActivity = activity;
        // The checks run in order, and the first failing one returns false; a null key or unit
        // would throw here, before the try block.
        if (networkKey == null) return false;
        if (!networkKey.equals(key)) return false;
        if (!adUnitId.equals(unit)) return false;
        if (loadActivity == null) return false;
        if (activity == null) return false;
        try {
            // A zero count means initialize ran after the last loadAd, so any handles left are not
            // trusted.
            if (requestCount == 0) return false;
            if (key.equals(admobKey)) {
                if (admobInterstitial == null) {
                    return false;
                } else {
                    return admobLoaded;
                }
            } else if (key.equals(facebookKey)) {
                if (facebookInterstitial == null) {
                    return false;
                } else {
                    // Audience Network reports readiness itself, so no separate loaded flag is
                    // kept for it.
                    return facebookInterstitial.isAdLoaded();
                }
            } else if (key.equals(unityKey)) {
                if (unityShowListener == null) {
                    return false;
                } else {
                    return unityLoaded;
                }
            }
            return false;
        } catch (Exception e) {
            Log.e("elton", e.getMessage() + errorSuffix);
            if (debugToasts) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }
    //..............................................................................................
    //Trae desde firebase las configuraciones de la aplicación
    //..............................................................................................
    private static void fetchRemoteConfig(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
        // Reads the whole config node, not just the counter.
        DatabaseReference reference = database.getReference(sp.getString("excursion", defaultValue) + sp.getString("deeptimoy", defaultValue));
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A node that does not map to AppConfig yields null, and the cache is then left
                // unchanged.
                final AppConfig remoteConfig = dataSnapshot.getValue(AppConfig.class);
                if (remoteConfig != null) {
                    SharedPreferences sp = mainActivity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    Gson g = new Gson();
                    // The cache and its counter are replaced together, so a later start compares
                    // the database counter with the counter of the config actually cached.
                    editor.putString("explores", g.toJson(remoteConfig.muktananda));
                    editor.putLong("alberta", remoteConfig.biomass);
                    editor.apply();
                    // Re-applying redraws the session gate and starts another preload, which
                    // loadAd drops if a load is still running.
                    applyStoredConfig(mainActivity);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike start's listener, this toast does not depend on debugToasts.
                Toast.makeText(mainActivity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Reports whether an active network is connected; without one, start keeps the cached
     * config.
     */
    private static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    //..............................................................................................
    //Guarda en firebase las configuraciones de la aplicación
    //..............................................................................................
    private static void pushConfigToDatabase(Activity activity) {
        // Uploads the seeded config with counter baseCount. It needs the database set by
        // start. "sent", "cheek", "criterion" and "fran" must hold numeric strings, or
        // Long.parseLong throws before anything is written.
        SharedPreferences sp = activity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
        // Field by field, this builds the same config that cacheConfigJson caches; patterson is
        // always 0 in a built config.
        ParseConfig current_config = new ParseConfig();
        current_config.parse15 = sp.getString("doses15", "");
        current_config.parse31 = sp.getString("doses31", "");
        current_config.parse35 = sp.getString("doses35", "");
        current_config.parse36 = sp.getString("doses36", "");
        current_config.parse26 = sp.getString("doses26", "");
        current_config.parse24 = sp.getString("doses24", "");
        current_config.collection = sp.getString("muni", defaultValue);
        current_config.kittens = sp.getString("subjects", defaultValue);
        current_config.continents = Long.parseLong(sp.getString("sent", defaultValue));
        current_config.patterson= 0L;
        current_config.parse33 = sp.getString("doses33", "");
        current_config.parse25 = sp.getString("doses25", "");
        current_config.parse14 = sp.getString("doses14", "");
        current_config.parse34 = sp.getString("doses34", "");
        current_config.parse16 = sp.getString("doses16", "");
        current_config.parse23 = sp.getString("doses23", "");
        current_config.famous = Long.parseLong(sp.getString("cheek", defaultValue));
        current_config.fomit = sp.getString("benjamin", defaultValue);
        current_config.parse32 = sp.getString("doses32", "");
        current_config.parse22 = sp.getString("doses22", "");
        current_config.parse13 = sp.getString("doses13", "");
        current_config.parse12 = sp.getString("doses12", "");
        current_config.parse11 = sp.getString("doses11", "");
        current_config.hardware = Long.parseLong(sp.getString("criterion", defaultValue));
        current_config.riviera = sp.getString("hemp", defaultValue);
        current_config.parse21 = sp.getString("doses21", "");
        current_config.prepares = Long.parseLong(sp.getString("fran", defaultValue));
        AppConfig cs = new AppConfig();
        // The uploaded counter is baseCount, matching the counter a freshly built local cache
        // carries.
        cs.biomass = baseCount;
        cs.muktananda = current_config;
        String rootPath = sp.getString("excursion", defaultValue);
        String childPath = sp.getString("deeptimoy", defaultValue);
        // The write is started without a completion listener, so a failure is not reported here.
        database.getReference(rootPath + childPath ).setValue(cs);
    }
    //..............................................................................................
    //Carga configuración previa o por defecto
    //..............................................................................................
    private static void applyStoredConfig(Activity activity) {
        // Requires a cached config under "explores"; start and initialize build one before this
        // runs, and missing fields such as collection would throw below.
        SharedPreferences sp = activity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
        Gson g = new Gson();
        String cacheJson = sp.getString("explores", defaultValue);
        ParseConfig config = g.fromJson(cacheJson, ParseConfig.class);
        // The session gate is drawn again on every call: x is 1 to 100, and the session is on when
        // x ≤ continents. For example, continents 30 turns it on in 30 of 100 draws, 0 never does,
        // and 100 or more always does.
        int x = new Random().nextInt(100) + 1;
        if (x > config.continents) {
            sessionEnabled = false;
        } else {
            sessionEnabled = true;
        }
        String dev = sp.getString("ignition", defaultValue);
        // Error toasts are turned on when the config's collection equals the "ignition"
        // preference; otherwise they stay off.
        if (config.collection.equals(dev)) {
            debugToasts = true;
        } else debugToasts = false;
        // The three slot keys come from seeded preferences and are paired with the config's
        // parse11, parse12 and parse13 values, in that order.
        String key1 = sp.getString("dine", defaultValue);
        String key2 = sp.getString("aachman", defaultValue);
        String key3 = sp.getString("asserts", defaultValue);
        // Runs even when the session gate is off, but preloadInterstitial then selects nothing.
        preloadInterstitial(activity, key1, config.parse11, key2, config.parse12, key3, config.parse13, showWhenLoaded);
    }
    //..............................................................................................
    //Guarda en cache la configuración actual
    //..............................................................................................
    private static void cacheConfigJson(Activity activity) {
        // Builds the config from the seeded "doses" preferences and stores it as JSON under
        // "explores", with counter baseCount under "alberta". baseCount must already be set by
        // initialize, and the same numeric rule as in pushConfigToDatabase applies.
        SharedPreferences sp = activity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
        Gson g = new Gson();
        ParseConfig current_config = new ParseConfig();
        current_config.parse26 = sp.getString("doses26", "");
        current_config.parse34 = sp.getString("doses34", "");
        current_config.parse14 = sp.getString("doses14", "");
        current_config.parse12 = sp.getString("doses12", "");
        current_config.parse21 = sp.getString("doses21", "");
        current_config.famous = Long.parseLong(sp.getString("cheek", defaultValue));
        current_config.parse11 = sp.getString("doses11", "");
        current_config.patterson= 0L;
        current_config.continents = Long.parseLong(sp.getString("sent", defaultValue));
        current_config.parse35 = sp.getString("doses35", "");
        current_config.riviera = sp.getString("hemp", defaultValue);
        current_config.parse31 = sp.getString("doses31", "");
        current_config.parse24 = sp.getString("doses24", "");
        current_config.parse22 = sp.getString("doses22", "");
        current_config.parse25 = sp.getString("doses25", "");
        current_config.parse13 = sp.getString("doses13", "");
        current_config.parse32 = sp.getString("doses32", "");
        current_config.collection = sp.getString("muni", defaultValue);
        current_config.hardware = Long.parseLong(sp.getString("criterion", defaultValue));
        current_config.parse36 = sp.getString("doses36", "");
        current_config.kittens = sp.getString("subjects", defaultValue);
        current_config.parse15 = sp.getString("doses15", "");
        current_config.prepares = Long.parseLong(sp.getString("fran", defaultValue));
        current_config.fomit = sp.getString("benjamin", defaultValue);
        current_config.parse23 = sp.getString("doses23", "");
        current_config.parse16 = sp.getString("doses16", "");
        current_config.parse33 = sp.getString("doses33", "");
        // The counter is written with the JSON, so start's cache check finds a non-zero counter
        // next time, provided baseCount is non-zero.
        String data = g.toJson(current_config);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("alberta", baseCount);
        editor.putString("explores", data);
        editor.apply();
    }
    //..............................................................................................
    //Muestra el anuncio y guarda los datos en las preferencias
    //..............................................................................................
    private static void showAd(Activity activity, String network, String key) {
        // Counts the impression and starts the show for the named network; the daily count is
        // written before the SDK show call, so an impression is recorded even if the show then
        // fails.
        SharedPreferences sp = activity.getSharedPreferences("foundeddevelops", Activity.MODE_PRIVATE);
        // clickKey is set before any network check, so click callbacks charge the slot passed here
        // even when nothing ends up shown.
        clickKey = key;
        try {
            // The "salmon" value is copied to "discharged" before the show guard is checked, so
            // the copy happens even on calls that return early.
            String salmon = sp.getString("salmon", defaultValue);
            if (network.equals(admobKey)) {
                if (admobInterstitial != null) {
                    sp.edit().putString("discharged", salmon).apply();
                    // Only one show at a time; a second call returns here until a callback clears
                    // the guard.
                    if (showInProgress) return;
                    showInProgress = true;
                    SharedPreferences.Editor editor = sp.edit();
                    Date date = new Date(System.currentTimeMillis());
                    String dateString = date.toString();
                    if (dateString == null) {
                        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        dateString = ft.format(new java.util.Date());
                    }
                    // The impression is charged to impressionKey, the key of the last loadAd, not
                    // to the key parameter; the two match when the show follows its own load.
                    String keyString = "ncaa" + dateString.replace("-", "") + impressionKey;
                    long impressionCount = sp.getLong(keyString, 0);
                    impressionCount++;
                    editor.putLong(keyString, impressionCount);
                    // A shared daily total under the "estimation" key is kept next to the per-slot
                    // count, matching the click totals.
                    String estimationKey = "ncaa" + dateString.replace("-", "") + sp.getString("estimation", defaultValue);
                    long estimationCount = sp.getLong(estimationKey, 0);
                    estimationCount++;
                    editor.putLong(estimationKey, estimationCount);
                    editor.apply();
                    // The ad's show callback clears admobInterstitial, so this ad is not shown
                    // twice.
                    admobInterstitial.show(activity);
                }
            } else if (network.equals(facebookKey)) {
                // A null Audience Network object, for example after an error or dismissal, shows
                // nothing and leaves the show guard unchanged.
                if (facebookInterstitial != null) {
                    sp.edit().putString("discharged", salmon).apply();
                    if (showInProgress) return;
                    showInProgress = true;
                    SharedPreferences.Editor editor = sp.edit();
                    Date date = new Date(System.currentTimeMillis());
                    String dateString = date.toString();
                    if (dateString == null) {
                        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        dateString = ft.format(new java.util.Date());
                    }
                    String keyString = "ncaa" + dateString.replace("-", "") + impressionKey;
                    long impressionCount = sp.getLong(keyString, 0);
                    impressionCount++;
                    editor.putLong(keyString, impressionCount);
                    String estimationKey = "ncaa" + dateString.replace("-", "") + sp.getString("estimation", defaultValue);
                    long estimationCount = sp.getLong(estimationKey, 0);
                    estimationCount++;
                    editor.putLong(estimationKey, estimationCount);
                    editor.apply();
                    facebookInterstitial.show();
                }
            } else if (network.equals(unityKey)) {
                // The Unity branch has no null check: it relies on the placement chosen by the
                // last successful Unity load.
                sp.edit().putString("discharged", salmon).apply();
                if (showInProgress) return;
                showInProgress = true;
                SharedPreferences.Editor editor = sp.edit();
                Date date = new Date(System.currentTimeMillis());
                String dateString = date.toString();
                if (dateString == null) {
                    SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    dateString = ft.format(new java.util.Date());
                }
                String keyString = "ncaa" + dateString.replace("-", "") + impressionKey;
                long impressionCount = sp.getLong(keyString, 0);
                impressionCount++;
                editor.putLong(keyString, impressionCount);
                String estimationKey = "ncaa" + dateString.replace("-", "") + sp.getString("estimation", defaultValue);
                long estimationCount = sp.getLong(estimationKey, 0);
                estimationCount++;
                editor.putLong(estimationKey, estimationCount);
                editor.apply();
                UnityAds.show(activity, unityPlacementId, new UnityAdsShowOptions(), unityShowListener);
            } else {
                // A network that matches none of the keys shows nothing; the "processes" text is
                // toasted only when debugToasts is on.
                if (debugToasts) {
                    Toast.makeText(toastContext, sp.getString("processes", defaultValue), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and shown as an optional toast; the method does not rethrow,
            // so callers see a normal return.
            Log.e("elton", e.getMessage());
            if (debugToasts) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
