/*
 * A shared, stateless KeyComparator that matches strings regardless of letter case and treats null
 * as equal only to null.
 */
package oracle.stellent.ridc.common.http.utils.collection;

import java.util.Locale;

/**
 * Compares string keys without regard to case.
 */
public final class StringIgnoreCaseKeyComparator implements KeyComparator<String> {
    public static final StringIgnoreCaseKeyComparator SINGLETON = new StringIgnoreCaseKeyComparator();

    private StringIgnoreCaseKeyComparator() {
    }

    public boolean equals(String key1, String key2) {
        return key1 == null ? key2 == null : key1.equalsIgnoreCase(key2);
    }

    public int hash(String key) {
        // Locale.US keeps the hash independent of the default locale; null hashes to 0.
        return key == null ? 0 : key.toLowerCase(Locale.US).hashCode();
    }
}
