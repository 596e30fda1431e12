/*
 * Fixed-size text splitter created through ofLength.
 */
package text;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a text into parts of at most a fixed length, in order; only the last part may be shorter.
 */
public class SmsSplitter {

    private final int length;

    private SmsSplitter(int length) {
        this.length = length;
    }

    public static SmsSplitter ofLength(int length) {
        return new SmsSplitter(length);
    }

    public List<String> split(String text) {
        List<String> parts = new ArrayList<String>();
        // With length 4, "abcdefghij" gives "abcd", "efgh" and "ij", and empty text gives an empty
        // list.
        for (int i = 0; i < text.length(); i += length) {
            // Math.min cuts the last part at the end of the text.
            parts.add(text.substring(i, Math.min(text.length(), i + length)));
        }
        return parts;
    }
}
