package oracle.cloud.messaging.util;

/**
 * Base64 encoding of bytes, as used in Basic authorization headers.
 */
public class Base64Util {
    private Base64Util() {
    }

    public static String to64(byte[] bytes) throws Base64Exception {
        // Null is refused with a checked exception instead of a NullPointerException from the
        // encoder.
        if (bytes == null) {
            throw new Base64Exception("Nothing to encode");
        }
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
