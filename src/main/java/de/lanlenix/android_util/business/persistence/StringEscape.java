/*
 * Backslash escaping and double-quote wrapping used by the collection and map converters.
 */
package de.lanlenix.android_util.business.persistence;

class StringEscape {
    /**
     * Puts a backslash before each backslash, comma, quote, equals sign or square bracket, so a=b
     * becomes a\=b.
     */
    String escapeString(String unescapedString) {
        return unescapedString.replaceAll("([\\\\,\"=\\[\\]])", "\\\\$1");
    }

    String quoteString(String unquotedString) {
        return "\"" + unquotedString + "\"";
    }

    /**
     * Removes one backslash before any character, so a doubled backslash keeps one: \\ becomes \
     * and \= becomes =.
     */
    String unescapeString(String escapedString) {
        return escapedString.replaceAll("\\\\(\\\\?)", "$1");
    }

    String unquoteString(String quotedString) {
        return quotedString.replaceAll("^\"|\"$", "");
    }
}
