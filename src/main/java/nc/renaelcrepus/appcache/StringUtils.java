package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers as the app calls them: each takes the options it may leave at their defaults and, last, a mask of
 * the options left so (bit 1 the first optional parameter, bit 2 the next...).
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static void checkLimit(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }

    private static boolean regionMatches(CharSequence text, int offset, CharSequence other, boolean ignoreCase) {
        if (offset < 0 || offset + other.length() > text.length()) {
            return false;
        }
        return text.toString().regionMatches(ignoreCase, offset, other.toString(), 0, other.length());
    }

    /** The first index of the string at or after the start, or -1. */
    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        int start = (mask & 2) != 0 ? 0 : Math.max(startIndex, 0);
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        for (int i = start; i <= text.length() - string.length(); i++) {
            if (regionMatches(text, i, string, ignoreCase)) {
                return i;
            }
        }
        return -1;
    }

    /** The last index of the string at or before the start (the end of the text by default), or -1. */
    public static int lastIndexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        int start = (mask & 2) != 0 ? text.length() - 1 : startIndex;
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        for (int i = Math.min(start, text.length() - string.length()); i >= 0; i--) {
            if (regionMatches(text, i, string, ignoreCase)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return indexOf(text, other.toString(), 0, (mask & 2) == 0 && ignoreCase, 2) >= 0;
    }

    public static boolean containsKeyword(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return contains(text, other, ignoreCase, mask);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return regionMatches(text, 0, prefix, ignoreCase);
    }

    public static boolean matchesPrefix(String text, String prefix, boolean ignoreCase, int mask) {
        return startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    /** Whether the name starts with the prefix (a hidden dot folder, say). */
    public static boolean matchesAny(String text, String prefix, boolean ignoreCase, int mask) {
        return matchesPrefix(text, prefix, ignoreCase, mask);
    }

    /** Whether the name ends with the suffix. */
    public static boolean matches(String text, String suffix, boolean ignoreCase, int mask) {
        return regionMatches(text, text.length() - suffix.length(), suffix, (mask & 2) == 0 && ignoreCase);
    }

    /** The text with every occurrence of the old value replaced by the new one. */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        int index = indexOf(text, oldValue, 0, ignoreCase, 0);
        if (index < 0) {
            return text;
        }
        int step = Math.max(oldValue.length(), 1);
        StringBuilder result = new StringBuilder(text.length());
        int last = 0;
        do {
            result.append(text, last, index).append(newValue);
            last = index + oldValue.length();
            if (index >= text.length()) {
                break;
            }
            index = indexOf(text, oldValue, index + step, ignoreCase, 0);
        } while (index > 0);
        result.append(text, Math.min(last, text.length()), text.length());
        return result.toString();
    }

    public static String replaceAll(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, ignoreCase, mask);
    }

    public static String replaceText(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, ignoreCase, mask);
    }

    public static String truncate(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, ignoreCase, mask);
    }

    /** Splits the text around any of the delimiters, the first one that matches at each place; at most limit parts. */
    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        if ((mask & 4) != 0) {
            limit = 0;
        }
        checkLimit(limit);
        String string = text.toString();
        ArrayList<String> parts = new ArrayList<>();
        int partStart = 0;
        int searchFrom = 0;
        while (limit == 0 || parts.size() < limit - 1) {
            int found = -1;
            String match = null;
            for (String delimiter : delimiters) {
                int index = indexOf(string, delimiter, searchFrom, ignoreCase, 0);
                if (index >= 0 && (found < 0 || index < found)) {
                    found = index;
                    match = delimiter;
                }
            }
            if (found < 0) {
                break;
            }
            parts.add(string.substring(partStart, found));
            partStart = found + match.length();
            searchFrom = partStart + (match.isEmpty() ? 1 : 0);
            if (searchFrom > string.length()) {
                break;
            }
        }
        parts.add(string.substring(Math.min(partStart, string.length())));
        return parts;
    }

    public static List<String> splitWithLimit(CharSequence text, String[] delimiters, boolean ignoreCase, int limit,
                                              int mask) {
        return split(text, delimiters, ignoreCase, limit, mask);
    }

    /** The part after the last delimiter, or the missing value (the text itself by default) when there is none. */
    public static String substringAfterLast(String text, String delimiter, String missingValue, int mask) {
        int index = text.lastIndexOf(delimiter);
        if (index < 0) {
            return (mask & 2) != 0 ? text : missingValue;
        }
        return text.substring(index + delimiter.length());
    }

    public static int compare(String a, String b, boolean ignoreCase) {
        return ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
    }

    public static int compareStrings(String a, String b, boolean ignoreCase) {
        return compare(a, b, ignoreCase);
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }
}
