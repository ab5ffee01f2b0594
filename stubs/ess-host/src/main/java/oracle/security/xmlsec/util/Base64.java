// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.xmlsec.util;

/** Base64 text of bytes (MIME form: lines of 76 characters). */
public class Base64 {
    public String encode(byte[] bytes) {
        return java.util.Base64.getMimeEncoder().encodeToString(bytes);
    }

    public byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
