/*
 * Static helpers for a preference store, plus NaN-aware numeric array utilities. The typed
 * savePreference/getPreference overloads lazily open one private file named "Preferences" through
 * the context given to setContext, so setContext must run first; until then getPreferences returns
 * null and those overloads catch and log the failure, with getters returning their default. The
 * cookie, distribution path, genre and template methods instead use the default shared preferences
 * of the context passed in, with keys built by joining a prefix to a string resource. Cookies are
 * stored with their write time so the reader can drop them once they are too old.
 */
package com.telrevo.karaoke.utils;


import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.log.Logs;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public class DataUtils {
    /**
     * Read by getPreferences only while preferences is still null, so changing it after the first
     * successful lookup has no effect on the cached store.
     */
    private static Context m_Context;
    private static SharedPreferences preferences;
    /**
     * Age in whole minutes beyond which getCookieFromSharedPreferences treats a stored non-empty
     * cookie as expired.
     */
    private static int MINUTES_BEFORE_COOKIE_EXPIRED = 50;

    public static void setContext(Context context) {
        m_Context = context;
    }

    /**
     * Skips NaN entries, so {NaN, 3, 7} gives 7; an empty array or one holding only NaN values
     * gives NaN.
     */
    public static double max(double[] values) {
        double result = Double.NaN;

        for (int i = 0; i < values.length; i++) {
            if (!Double.isNaN(values[i])
                    && (Double.isNaN(result) || values[i] > result))
                result = values[i];
        }

        return result;
    }

    /**
     * Mirror of max with the comparison reversed, so {NaN, 3, 7} gives 3; empty or all-NaN input
     * gives NaN.
     */
    public static double min(double[] values) {
        double result = Double.NaN;

        for (int i = 0; i < values.length; i++) {
            if (!Double.isNaN(values[i])
                    && (Double.isNaN(result) || values[i] < result))
                result = values[i];
        }

        return result;
    }

    /**
     * Resamples src to size points by linear interpolation, keeping src[0], src[1] and the last
     * source value as fixed anchors and spreading the rest between them; size of 0 or less gives
     * null, and a one-element src always gives a one-element result whatever size is.
     */
    public static double[] interpolate(double[] src, int size) {
        if (size <= 0)
            return null;
        if (src.length == 1)
            return new double[]{src[0]};

        if (size == 1) {
            // Picks the middle element: for src.length 5, floor(0.5 + 2.5) = 3, and minus 1 gives
            // index 2.
            int index = Math.min(Math.max(1, (int) Math.floor(0.5 + (double) src.length * 0.5)), src.length) - 1;
            return new double[]{src[index]};
        }

        double[] ret = new double[size];

        // Distance in source positions between neighbouring interior outputs, mapping output
        // indices 1..size-1 onto source indices 1..src.length-1; for src.length 6 and size 4 it is
        // 4 / 2 = 2.
        double srcStep = (size > 2) ? (src.length - 2) / (double) (size - 2) : 1;

        // A one-element source has already returned, so this only stops an empty source before the
        // writes below index src[1].
        if (src.length < 2) {
            return new double[0];
        }
        ret[0] = src[0];
        ret[1] = src[1];
        // When size is 2 this overwrites ret[1], so the result is just the first and last source
        // values.
        ret[size - 1] = src[src.length - 1];

        for (int i = 2; i <= size - 2; i++) {
            // Output i sits at source position 1 + step*(i - 1); with step 2, i = 2 lands on 3.0
            // and takes src[3] exactly, while a position of 2.5 would blend src[2] and src[3]
            // equally.
            double dstSrcPos = srcStep * (i - 1) + 1;
            int j = (int) Math.floor(dstSrcPos);
            double f = dstSrcPos - j;
            // The clamps keep j + 1 inside the array when the position falls on the last source
            // index.
            ret[i] = (1 - f) * src[Math.max(0, j)];
            ret[i] += f * src[Math.min(src.length - 1, j + 1)];
        }

        return ret;
    }

    // 显示Preferences信息的跟踪消息
    public static void currentPreference() {
        // 获取Preferences中的键-值的信息
        if (preferences == null)
            return;
        Map<String, ?> pfsMap = preferences.getAll();
        Log.v("Morgan", "currentPreference() After Commit");
        for (
                Map.Entry<String, ?> p : pfsMap.entrySet()) {
            // 显示每个键值的信息
            Log.v("Morgan", "currentPreference() Preferences entry = "
                    + p.getKey() + ": " + p.getValue().toString());
        }
    }

    // 保存偏好设置
    public static void savePreference(String key, String value) {
        try {
            // Uses apply, which writes to disk asynchronously, while the other save overloads use
            // commit and block until the write finishes.
            getPreferences().edit().putString(key, value).apply();
        } catch (Exception e) {
            Log.e("AndroidCommon", "保存偏好设置时出错！", e);
        }
    }

    /**
     * Returns defaultVal both when no context has been set and when the key holds a non-String
     * value, since SharedPreferences then throws ClassCastException, which is caught here.
     */
    public static String getPreference(String key, String defaultVal) {
        try {
            return getPreferences().getString(key, defaultVal);
        } catch (Exception e) {
            Log.e("AndroidCommon", "获取偏好设置时出错！", e);
        }

        return defaultVal;
    }

    public static void savePreference(String key, Boolean value) {
        try {
            getPreferences().edit().putBoolean(key, value).commit();
        } catch (Exception e) {
            Log.e("AndroidCommon", "保存偏好设置时出错！", e);
        }
    }

    public static boolean getPreference(String key, boolean defaultVal) {
        try {
            return getPreferences().getBoolean(key, defaultVal);
        } catch (Exception e) {
            Log.e("AndroidCommon", "获取偏好设置时出错！", e);

        }

        return defaultVal;
    }


    public static void savePreference(String key, int value) {
        try {
            getPreferences().edit().putInt(key, value).commit();
        } catch (Exception e) {
            Log.e("AndroidCommon", "保存偏好设置时出错！", e);
        }
    }

    public static int getPreference(String key, int defaultVal) {
        try {
            return getPreferences().getInt(key, defaultVal);
        } catch (Exception e) {
            Log.e("AndroidCommon", "获取偏好设置时出错！", e);

        }

        return defaultVal;
    }
    public static void savePreference(String key, float value) {
        try {
            getPreferences().edit().putFloat(key, value).commit();
        } catch (Exception e) {
            Log.e("AndroidCommon", "保存偏好设置时出错！", e);
        }
    }

    public static float getPreference(String key, float defaultVal) {
        try {
            return getPreferences().getFloat(key, defaultVal);
        } catch (Exception e) {
            Log.e("AndroidCommon", "获取偏好设置时出错！", e);

        }

        return defaultVal;
    }

    public static void savePreference(String key, long value) {
        try {
            getPreferences().edit().putLong(key, value).commit();
        } catch (Exception e) {
            Log.e("AndroidCommon", "保存偏好设置时出错！", e);
        }
    }

    public static long getPreference(String key, long defaultVal) {
        try {
            // Checks for a missing context first so that case returns the default without logging
            // an error, unlike the other getters.
            if (getPreferences() == null)
                return defaultVal;
            return getPreferences().getLong(key, defaultVal);
        } catch (Exception e) {
            Log.e("AndroidCommon", "获取偏好设置时出错！", e);

        }

        return defaultVal;
    }

    public static void removePreference(String key) {
        try {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.remove(key);
            editor.commit();
        } catch (Exception e) {
            Log.e("AndroidCommon", "获取偏好设置时出错！", e);

        }
    }

    /**
     * 重置偏好设置。
     */
    public static void resetPreference() {
        // Has no try block, so unlike the other preference methods it throws if setContext was
        // never called.
        getPreferences().edit().clear().commit();
        @SuppressWarnings("unused")
        Map<String, ?> pfsMap = getPreferences().getAll();
    }

    /**
     * Returns "" for a null activity or when the lookup throws; otherwise returns
     * Bundle.getString's value, which is null when name is not in the manifest meta-data.
     */
    public static String getApplicationMeta(Activity activity, String name) {
        if (activity == null) {
            return "";
        }

        String ret = "";
        try {
            PackageManager pm = activity.getPackageManager();
            if (pm != null) {
                ApplicationInfo info = pm.getApplicationInfo(
                        activity.getPackageName(), PackageManager.GET_META_DATA);

                if (info != null) {
                    ret = info.metaData.getString(name);
                }
            }
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * Opens and caches the private "Preferences" file on first use; every call returns null until
     * a context is supplied.
     */
    private static SharedPreferences getPreferences() {
        if (preferences == null) {
            if (m_Context == null)
                return null;

            preferences = m_Context.getSharedPreferences(
                    "Preferences", Activity.MODE_PRIVATE);
        }

        return preferences;
    }

    /**
     * Stores "cookie,currentMillis" under cloud prefixed to the cookie resource string, in the
     * default preferences rather than the file used by getPreferences.
     */
    public static void writeCookieToSharedPreferences(Context context, String cookie, String cloud) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String key = cloud + context.getString(R.string.cookie);
        SharedPreferences.Editor editor = preferences.edit();
        String val = cookie + "," + System.currentTimeMillis();
        editor.putString(key, val);
        editor.commit();
    }

    public static String getCookieFromSharedPreferences(Context context, String cloud) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String key = cloud + context.getString(R.string.cookie);
        if (!preferences.contains(key)) {
            return "";
        }
        try {
            // The first comma-separated field is the cookie and the second is its write time in
            // milliseconds; fewer than two fields returns "".
            String[] vals = preferences.getString(key, "").split(",");
            if (vals.length >= 2) {
                String cookie = vals[0];
                String 		t = vals[1];
                long t2 = System.currentTimeMillis();
                long tc = Long.parseLong(t);
                // Whole minutes since the write: a cookie written 51 minutes ago gives 51, which
                // exceeds 50 and returns "", while 50 minutes still returns the cookie.
                int diff = (int) ((t2 - tc) / (1000 * 60));
                Logs.d("log_tag","get cookie check in shared preferences. " + diff + " minutes this cookie lives");
                // An empty cookie is returned as is whatever its age.
                if (!cookie.isEmpty() && diff > MINUTES_BEFORE_COOKIE_EXPIRED) {
                    Logs.d("log_tag","re-generating a new cookie is needed");
                    return "";
                } else {
                    return cookie;
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            // A timestamp that does not parse as a long ends here and also yields "".
            Log.e("log_tag", "re-generating a new cookie is needed. " + e.getMessage());
            return "";
        }

    }

    public static void writeDistributionPathToSharedPreferences(Context context, String path, String cloud) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String key = cloud + context.getString(R.string.distribution_path);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, path);
        editor.commit();
    }

    public static String getDistributionPathFromSharedPreferences(Context context, String cloud) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String key = cloud + context.getString(R.string.distribution_path);
        return preferences.getString(key, "");

    }

    /**
     * Serialises the whole map to JSON under the stored_styles key, replacing any earlier map.
     */
    public static void storeGenresInSharedPreferences(Context context, HashMap<String, Boolean> genres) {
        Gson gson = new Gson();
        String genresJson = gson.toJson(genres);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getString(R.string.stored_styles), genresJson);
        editor.commit();
    }

    /**
     * Returns null when nothing is stored, the stored value is empty, or the JSON cannot be parsed
     * into a String-to-Boolean map.
     */
    public static HashMap<String, Boolean> getStoredGenresFromSharedPreferences(Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String genresJson = prefs.getString(context.getString(R.string.stored_styles), "");
            if (genresJson.isEmpty()) {
                return null;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Boolean>>() {
            }.getType();
            HashMap<String, Boolean> genres = gson.fromJson(genresJson, type);
            return genres;
        } catch (Exception e) {
            return null;
        }
    }

    public static void removeStoredStyles(Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(context.getString(R.string.stored_styles));
            editor.commit();
        } catch (Exception e) {

        }

    }

    /**
     * Despite the parameter names, cloud is the stored value and type forms the key prefix;
     * getTemplateFromSharedPreferences reads it back with the same type.
     */
    public static void writeTemplateToSharedPreferences(Context context, String cloud, String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String key = type + context.getString(R.string.template);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, cloud);
        editor.commit();
    }

    public static String getTemplateFromSharedPreferences(Context context, String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String key = type + context.getString(R.string.template);
        return preferences.getString(key, "");
    }

}
