package com.acme.punjabhsrp.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Utility class to aid in persisting data
 *
 */
public class SharedPreferencesUtility {
    /**
     * Every helper reads and writes this one file, so all keys share a single namespace.
     */
    public static final String kACMEPreferencesName = "TAWPreferences";

    /**
     * Gets a boolean value from the preferences file.
     *
     * @param key                an Enum that specifies the preference key
     * @param defaultReturnValue a default boolean value to return if the stored value doesn't exist
     * @return the value of the preference characterized by key or the defaultReturnValue
     * if the pref doesn't exist
     */
    public static boolean GetBoolean(Enum key, boolean defaultReturnValue) {
        // Overloads without a Context rely on ContextUtility holding a context. Otherwise they
        // throw a NullPointerException.
        return GetBoolean(ContextUtility.GetContext(), key, defaultReturnValue);
    }

    public static boolean GetBoolean(Context context, Enum key, boolean defaultReturnValue) {
        SharedPreferences preferences = context.getSharedPreferences(kACMEPreferencesName, Context.MODE_PRIVATE);
        // The key is the enum constant's toString, normally its name. Renaming a constant orphans
        // values already stored under the old name.
        return preferences.getBoolean(key.toString(), defaultReturnValue);
    }

    /**
     * Stores a boolean into the preferences file.
     *
     * @param key   the Enum that specifies the preference key
     * @param value the boolean value to store against the key
     */
    public static void PutBoolean(Enum key, boolean value) {
        Context context = ContextUtility.GetContext();
        SharedPreferences preferences = context.getSharedPreferences(kACMEPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(key.toString(), value);
        // The apply call writes asynchronously, so a read right afterwards in the same process
        // still sees the new value through the in-memory cache.
        e.apply();
    }

    /**
     * Stores a boolean into the preferences file.
     *
     * @param key   the Enum that specifies the preference key
     * @param value the boolean value to store against the key
     */
    public static void PutBoolean(Context context, Enum key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(kACMEPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(key.toString(), value);
        e.apply();
    }

    /**
     * Gets a String value from the preferences file.
     *
     * @param key                an Enum that specifies the preference key
     * @param defaultReturnValue a default String value to return if the stored value doesn't exist
     * @return a String of the preference characterized by key or the defaultReturnValue
     * if the pref doesn't exist
     */
    public static String GetString(Enum key, String defaultReturnValue) {
        return GetString(ContextUtility.GetContext(), key, defaultReturnValue);
    }

    public static String GetString(Context context, Enum key, String defaultReturnValue) {
        SharedPreferences preferences = context.getSharedPreferences(kACMEPreferencesName, Context.MODE_PRIVATE);
        return preferences.getString(key.toString(), defaultReturnValue);
    }

    /**
     * Stores a String into the preferences file.
     *
     * @param key   the Enum that specifies the preference key
     * @param value the String value to store against the key
     */
    public static void PutString(Enum key, String value) {
        SharedPreferences preferences = ContextUtility.GetContext().getSharedPreferences(kACMEPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(key.toString(), value);
        e.apply();
    }

    /**
     * Stores a String into the preferences file.
     *
     * @param key   the Enum that specifies the preference key
     * @param value the String value to store against the key
     */
    public static void PutString(Context context, Enum key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(kACMEPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(key.toString(), value);
        e.apply();
    }

    /**
     * Values are newline-joined, so an element containing "\n" splits into several on read.
     * Trailing empty elements are dropped by split; an empty stored string is an empty list.
     */
    public static List<String> GetStringArray(Enum key, List<String> defaultReturnValue) {
        String result = GetString(key, null);

        if (result == null) {
            return defaultReturnValue;
        } else if (result.isEmpty()) {
            return new ArrayList<>();
        } else {
            return Arrays.asList(result.split("\n"));
        }
    }

    public static void PutStringArray(Enum key, List<String> stringList) {
        String result = "";

        // The list is joined without a trailing separator, so ["a","b"] is stored as "a\nb", and
        // an empty list as "".
        for (int i = 0; i < (stringList.size() - 1); i++) {
            result += stringList.get(i) + "\n";
        }

        //Get final string;
        if (!stringList.isEmpty()) {
            result += stringList.get(stringList.size() - 1);
        }

        //Put string
        PutString(key, result);
    }

    /**
     * Deletes the value of a preference characterized by key. Leaves other entries untouched.
     *
     * @param key an Enum that specifies the preference key
     */
    public static void DeletePref(Enum key) {
        SharedPreferences pref = ContextUtility.GetContext().getSharedPreferences(kACMEPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.remove(key.toString());
        // The commit call writes synchronously, unlike the put methods, so removal is on disk when
        // this returns.
        e.commit();
    }

    /**
     * Empties the entire preferences file, freshstart!
     */
    public static void ClearPrefs() {
        SharedPreferences pref = ContextUtility.GetContext().getSharedPreferences(kACMEPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.clear();
        e.commit();
    }

    @SuppressWarnings("unchecked")
    public static <TEnumType extends Enum<TEnumType>> TEnumType GetEnum(Enum key, TEnumType defaultReturnValue) {
        // A stored name with no matching constant makes valueOf throw IllegalArgumentException.
        // The default applies only when the key is absent.
        String result = GetString(key, defaultReturnValue.name());
        return (TEnumType) Enum.valueOf(defaultReturnValue.getClass(), result);
    }

    public static <TEnumType extends Enum<TEnumType>> void PutEnum(Enum key, TEnumType value) {
        PutString(key, value.name());
    }

    public static void PutInt(Enum key, Integer value) {
        SharedPreferences pref = ContextUtility.GetContext().getSharedPreferences(kACMEPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putInt(key.toString(), value);
        e.apply();
    }

    /**
     * Unboxing a null default throws a NullPointerException. Reading a key stored as another type
     * throws ClassCastException.
     */
    public static Integer GetInt(Enum key, Integer defaultReturnValue) {
        SharedPreferences pref = ContextUtility.GetContext().getSharedPreferences(kACMEPreferencesName, Context.MODE_PRIVATE);
        return pref.getInt(key.toString(), defaultReturnValue);
    }

    public static Integer GetInt(Context context, Enum key, Integer defaultReturnValue) {
        SharedPreferences pref = context.getSharedPreferences(kACMEPreferencesName, Context.MODE_PRIVATE);
        return pref.getInt(key.toString(), defaultReturnValue);
    }

    public static void PutInt(Context context, Enum key, int value) {
        SharedPreferences pref = context.getSharedPreferences(kACMEPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putInt(key.toString(), value);
        e.apply();
    }

    /**
     * The constant names are the stored keys, so reordering is safe but renaming loses saved data.
     */
    public enum Preferences {
        kIsLogin,
        kUserId,
        kFullName,
        kCity,
        kLanguage
    }

}
