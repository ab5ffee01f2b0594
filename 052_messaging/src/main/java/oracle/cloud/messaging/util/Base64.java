package oracle.cloud.messaging.util;

import java.nio.charset.StandardCharsets;

/**
 * Base64 encoding of the UTF-8 bytes of a string.
 */
public class Base64 {
    private Base64() {
    }

    public static String encode(String s) {
        // Standard alphabet, with padding and no line breaks. For example, "ab" gives "YWI=".
        return java.util.Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
