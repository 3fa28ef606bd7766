/*
 * Looks for a product code in the first few lines of text, read from either a file or an input
 * stream. Both entry points hand a BufferedReader to a shared line loop, which runs each line
 * through a regex. The result is the code, or null when no line matches, the file does not exist
 * or reading fails.
 */
package de.lanlenix.motec_store.android.products;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductsCodeExtractor {
    private static final String TAG = ProductsCodeExtractor.class.getSimpleName();

    private String getCodeOutOfBufferedReader(BufferedReader reader) throws IOException {
        String productsCode = null;
        String currentLine = reader.readLine();
        int linesRead = 0;
        // Only the first three lines are checked; a code on the fourth line is missed and null
        // comes back.
        while (linesRead < 3 && currentLine != null) {
            productsCode = getCodeOutOfText(currentLine);
            if (productsCode != null) {
                break;
            }
            currentLine = reader.readLine();
            linesRead++;
        }
        return productsCode;
    }

    private String getCodeOutOfText(String currentLine) {
        String productsCode = null;
        // The whole line must match, and the code is the run of word characters right after the
        // marker. For example, "<p>product-info-code:<br>AB12_x</p>" yields AB12_x.
        Matcher matcher = Pattern.compile(".*product-info-code:<br>(\\w+).*").matcher(currentLine);
        if (matcher.matches() && matcher.groupCount() > 0) {
            productsCode = matcher.group(1);
        }
        return productsCode;
    }

    public String getCodeOutOfFile(File file) {
        String productsCode = null;
        // A missing file returns null without logging anything.
        if (!file.exists()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))){
            productsCode = getCodeOutOfBufferedReader(reader);
        } catch (IOException e) {
            Log.e(TAG, "Exception on extract file", e);
        }
        return productsCode;
    }

    public String getOutOfInputStream(InputStream openInputStream) {
        String productsCode = null;
        // Closing the reader here also closes the stream that was passed in.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(openInputStream))) {
            productsCode = getCodeOutOfBufferedReader(reader);
        } catch (IOException e) {
            Log.e(TAG, "Exception on extract content", e);
        }
        return productsCode;
    }
}
