/*
 * Serializes a collection of strings to a bracketed, comma-separated list of quoted, escaped
 * elements and parses such text back into a LinkedList. Escaping comes from StringEscape, which
 * puts a backslash before quotes, commas, equals signs, brackets and backslashes, so a comma
 * inside an element appears as \, in the text. Parsing strips the outer brackets and quotes,
 * splits at each quote-comma-quote sequence and unescapes each piece.
 */
package de.lanlenix.android_util.business.persistence;

import java.util.Collection;
import java.util.LinkedList;

public class CollectionConverter {
    private StringEscape stringEscape = new StringEscape();

    /**
     * An empty list can arrive as "[", "[]" or an empty string. Each of these yields an empty list
     * rather than a list with one empty element.
     */
    private boolean collectionStringIsAnEmptyList(String serializedCollection) {
        return serializedCollection.matches("\\[]?")
        || serializedCollection.equals("");
    }

    private String replaceEnclosedBracketsAndDoublequotes(String serializedCollection) {
        // Removes a leading [ with an optional quote and a trailing optional quote with ]. For
        // example, ["a","b"] becomes a","b, ready for splitting.
        return serializedCollection.replaceAll("^\\[\"?|\"?]$", "");
    }

    private String[] splitAtQuoteCommaQuote(String serializedCollection) {
        // split takes a regex, but this pattern has no special characters, so it splits at the
        // literal three characters quote, comma, quote.
        return serializedCollection.split("\",\"");
    }

    /**
     * Each element is cast to String, so a collection holding other types fails with
     * ClassCastException. Example: [a, b=c] becomes ["a","b\=c"].
     */
    public String convertCollection(Collection collection) {
        StringBuilder collectionString = new StringBuilder("[");
        for (String element : (Collection<String>) collection) {
            collectionString.append(stringEscape.quoteString(stringEscape.escapeString(element)));
            collectionString.append(",");
        }

        // The trailing comma is dropped and the closing ] appended. For an empty collection the
        // text is just [ and becomes [].
        String result = collectionString.toString()
            .replaceAll(",$", "")
            .replaceAll("([^]])$", "$1]");

        return result;
    }

    /**
     * Reverses convertCollection in element order. Example: ["a","b\=c"] is stripped to a","b\=c,
     * split into a and b\=c, then unescaped to a and b=c.
     */
    public Collection convertString(String serializedCollection) {
        LinkedList<String> collectionEntries = new LinkedList<String>();

        if (collectionStringIsAnEmptyList(serializedCollection)) {
            return collectionEntries;
        }

        String[] stringEntriesOfSerializedCollection =
                splitAtQuoteCommaQuote(replaceEnclosedBracketsAndDoublequotes(serializedCollection));

        for (String element : stringEntriesOfSerializedCollection) {
            collectionEntries.add(stringEscape.unescapeString(element));
        }

        return collectionEntries;
    }
}
