/*
 * Stores and reads the user's database, name, email, photo URI and uid as strings in the app's
 * default shared preferences. Each getter and setter pair uses one fixed key, so the matching
 * getter returns what a setter wrote, also after the app restarts.
 */
package com.dralerix.trinkaonline.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class QueryPreferences {

    /**
     * These are keys in the default preferences file, and renaming one loses the values saved
     * under the old key.
     */
    private static final String PREF_DATABASE = "PREF_DATABASE";
    private static final String PREF_NAME = "PREF_NAME";
    private static final String PREF_EMAIL = "PREF_EMAIL";
    private static final String PREF_PHOTO = "PREF_PHOTO";
    private static final String PREF_UID = "PREF_UID";

    public static String getPrefDatabase(Context context) {
        // Returns null when the key was never set.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_DATABASE, null);
    }

    public static void setPrefDatabase(Context context, String myDatabase) {
        // apply updates the in-memory value at once, so a following get sees it, and writes it to
        // disk in the background; a null value removes the key.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_DATABASE, myDatabase).apply();
    }

    public static String getPrefName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_NAME, null);
    }

    public static void setPrefName(Context context, String name) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_NAME, name).apply();
    }

    public static String getPrefEmail(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_EMAIL, null);
    }

    public static void setPrefEmail(Context context, String email) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_EMAIL, email).apply();
    }

    public static String getPrefPhoto(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_PHOTO, null);
    }

    public static void setPrefPhoto(Context context, String photoUri) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_PHOTO, photoUri).apply();
    }

    public static String getPrefUID(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_UID, null);
    }

    public static void setPrefUID(Context context, String uid) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_UID, uid).apply();
    }
}
