/*
 * Null-tolerant emptiness checks for strings, character sequences, collections, arrays and maps.
 * Each returns true when its argument is null or has no content.
 */
package com.acme.punjabhsrp.utilities;

import java.util.Collection;
import java.util.Map;

/**
 * General Utility static methods for common problems.
 */
public class GeneralUtilities {
    /**
     * Whether a string is null, empty or only whitespace.
     */
    public static boolean IsNullOrWhitespace(String str) {
        // trim removes only characters at or below U+0020, so other Unicode spaces make the string
        // count as non-empty.
        return str == null || str.trim().equals("");
    }

    public static boolean IsNullOrWhitespace(CharSequence c) {
        // Converts to String and delegates, so a sequence of only spaces also counts as empty.
        return c == null || IsNullOrWhitespace(c.toString());
    }

    @SuppressWarnings("rawtypes")
    public static boolean IsNullOrEmpty(Collection list) {
        return list == null || list.isEmpty();
    }

    public static <TObject> boolean IsNullOrEmpty(TObject[] array) {
        return array == null || array.length == 0;
    }

    public static boolean IsNullOrEmpty(@SuppressWarnings("rawtypes") Map map) {
        return map == null || map.isEmpty();
    }
}
