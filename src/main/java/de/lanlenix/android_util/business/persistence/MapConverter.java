/*
 * Serializes a map of strings to text like ["k1"="v1","k2"="v2"] and parses such text back into a
 * LinkedHashMap, which keeps entry order. Keys and values are escaped and quoted through
 * StringEscape, so a comma, equals sign or quote inside them is preceded by a backslash. Parsing
 * requires the outer brackets and cuts the body into entries at each quote-comma pair. It then
 * splits each entry at its first quote-equals pair and unescapes and unquotes both halves.
 */
package de.lanlenix.android_util.business.persistence;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapConverter {
    private StringEscape stringEscape = new StringEscape();

    /**
     * indexOf finds the first quote directly followed by =, and adding 1 moves the index onto the
     * =. Example: for "k"="v" the index becomes 3, giving key "k" (closing quote kept) and value
     * "v". Without such a pair, indexOf returns -1, the index becomes 0, the key is empty and the
     * value is everything but the first character.
     */
    private String[] extractKeyValuePair(String serializedPair) {
        String[] parts = new String[2];
        int indexOfSeparatingEqualsSign = serializedPair.indexOf("\"=") + 1;
        parts[0] = serializedPair.substring(0, indexOfSeparatingEqualsSign);
        parts[1] = serializedPair.substring(indexOfSeparatingEqualsSign + 1);
        return parts;
    }

    /**
     * WARNING: A serialized map is handled just like a list until the list to map conversion.
     *
     * @param serializedMap without enclosing brackets, like "key1"="value1","key2"="value2"
     * @return a list of serialized key-value pairs like {"key1"="value1", "key2"="value2"}
     */
    private List extractMapEntries(String serializedMap) {
        // Each entry ends at a quote followed by a comma. The end index is moved past that quote
        // so the entry keeps it, and the next begin skips the comma. Example: "a"="1","b"="2"
        // yields "a"="1" and "b"="2". The last entry has no following comma and runs to the end of
        // the text, and an empty body gives an empty list.
        List mapEntries = new LinkedList();

        for (int indexOfNextMapEntryBegin = 0, indexOfNextMapEntryEnd;
                indexOfNextMapEntryBegin < serializedMap.length() ; indexOfNextMapEntryBegin = indexOfNextMapEntryEnd + 1)
        {
            indexOfNextMapEntryEnd = serializedMap.indexOf("\",", indexOfNextMapEntryBegin);

            if (indexOfNextMapEntryEnd < 0) {
                indexOfNextMapEntryEnd = serializedMap.length();
            } else {
                indexOfNextMapEntryEnd ++;
            }

            String nextMapEntry = serializedMap.substring(indexOfNextMapEntryBegin, indexOfNextMapEntryEnd);
            mapEntries.add(nextMapEntry);
        }

        return mapEntries;
    }

    /**
     * Escapes first, so only the quotes added around the text stay unescaped and can act as
     * delimiters for the parser.
     */
    private String quoteAndEscapeString(String unescapedString) {
        return stringEscape.quoteString(stringEscape.escapeString(unescapedString));
    }

    /**
     * Example: a map {k=v} becomes ["k"="v"], and an empty map becomes [].
     */
    public String convertMap(Map map) {
        return "[" + convertMapToListNotation(map) + "]";
    }

    /**
     * WARNING: A map string is handled just like a list until the list to map conversion.
     *
     * @param map to convert
     * @return the serialized key-value pairs separated by commas, like "key1"="value1","key2"="value2"
     */
    public String convertMapToListNotation(Map map) {
        // Keys and values are cast to String, so other types fail with ClassCastException.
        StringBuilder mapString = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            mapString.append(quoteAndEscapeString((String) entry.getKey()));
            mapString.append("=");
            mapString.append(quoteAndEscapeString((String) entry.getValue()));
            mapString.append(",");
        }
        // Drops one trailing comma or ] and keeps the character before it, so "k"="v", becomes
        // "k"="v". Empty text stays empty, since (.) needs a character.
        String result = mapString.toString().replaceAll("(.)[,\\]]?$", "$1");
        return result;
    }

    /**
     * Duplicate keys keep the last value, but at the position where the key first appeared.
     */
    public Map convertString(String serializedMap) {
        Map map = new LinkedHashMap();

        // matches must cover the whole text, so it has to start with [ and end with ]. Since .
        // does not match line breaks, text containing a newline is also rejected.
        if (!serializedMap.matches("\\[.*]")) {
            throw new IllegalArgumentException("A map string must be enclosed with square brackets like [key1=value1,key2=value2] but was: " + serializedMap);
        }

        // Only the first [ and the last ] are removed, leaving the comma-separated entries.
        serializedMap = serializedMap.replaceAll("^\\[|]$", "");
        List serializedMapEntries = extractMapEntries(serializedMap);

        for (Object mapEntryObject : serializedMapEntries) {
            String serializedMapEntry = (String) mapEntryObject;
            String[] keyValuePair = extractKeyValuePair(serializedMapEntry);
            // Example: "a\=b" is unescaped to "a=b", then unquoted to a=b.
            String key = stringEscape.unquoteString(stringEscape.unescapeString(keyValuePair[0]));
            String value = stringEscape.unquoteString(stringEscape.unescapeString(keyValuePair[1]));
            map.put(key, value);
        }

        return map;
    }
}
