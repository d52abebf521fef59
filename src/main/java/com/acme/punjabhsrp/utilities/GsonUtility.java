package com.acme.punjabhsrp.utilities;

import com.google.gson.Gson;

import java.util.List;

/**
 * Utility to help with Gson Parsing and generating
 */
public class GsonUtility {

    /**
     * The internal Gson object.
     */
    private static Gson sGson;

    static {
        // A single shared instance with default settings is used by every method. Gson instances
        // are thread-safe, so sharing it is allowed.
        sGson = new Gson();
    }

    /**
     * Use Google's Gson library to retrieve a string that represents the object as a JSON string.
     *
     * @param <TGsonObject> the object type to convert to or from a Json string representation
     * @param obj           the object to represent as a JSON string
     * @return the JSON string
     */
    public static <TGsonObject> String GetJsonString(TGsonObject obj) {
        return sGson.toJson(obj);
    }

    /**
     * Use Google's Gson library to retrieve an instance of the specified type (class) from the JSON string.
     *
     * @param <TGsonType>  the type to use to represent the object
     * @param responseBody the JSON string to parse
     * @param c            the Class&lt;TGsonType&gt; instance to use to create the object
     * @return a instance of TGsonType created from the JSON string
     */
    public static <TGsonType> TGsonType GetGsonObject(String responseBody, Class<TGsonType> c) {
        // Returns null for a null or empty body. Malformed JSON throws JsonSyntaxException.
        return sGson.fromJson(responseBody, c);
    }

    public static <TGsonType> String ObjectToString(Object value) {
        return sGson.toJson(value);
    }

    public static <TGsonType> String ListToString(List<TGsonType> value) {
        return sGson.toJson(value);
    }

    public static Gson GetGson() {
        return sGson;
    }
}
