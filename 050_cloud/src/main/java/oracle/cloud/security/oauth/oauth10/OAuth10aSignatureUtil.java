package oracle.cloud.security.oauth.oauth10;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The OAuth 1.0a signature (RFC 5849): nonce, time stamp, HMAC-SHA1 over the signature base string. */
public class OAuth10aSignatureUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    public String generateNonce() {
        // Random hex with the sign bit cleared, then the nanosecond clock in hex. Two nonces made
        // within the same second still differ.
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }

    /** @return the seconds since the epoch. */
    public String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Percent-encodes as RFC 3986 asks. */
    public static String encode(String value) {
        try {
            // URLEncoder writes form encoding. The replaces turn it into RFC 3986: space becomes
            // %20, '*' is encoded and '~' stays bare. Null encodes as the empty string.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** @return the signature base string of the method, URL and parameters (sorted). */
    public String getBaseString(String httpMethod, String url, Map<String, String> params) {
        StringBuilder normalized = new StringBuilder();
        // The TreeMap sorts parameters by name, as the base string requires. The map holds one
        // value per name.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (normalized.length() > 0) {
                normalized.append('&');
            }
            normalized.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        // The URL and the joined parameters are each encoded once more, so their own '&' and '='
        // cannot be confused with the separators.
        return httpMethod.toUpperCase() + "&" + encode(url) + "&" + encode(normalized.toString());
    }

    /** @return the HMAC-SHA1 signature of the base string, keyed by the two secrets. */
    public String sign(String baseString, String consumerSecret, String tokenSecret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        // The key is both encoded secrets joined by '&'. With no token secret it becomes
        // "consumerSecret&".
        mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(tokenSecret)).getBytes("UTF-8"), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(baseString.getBytes("UTF-8")));
    }
}
