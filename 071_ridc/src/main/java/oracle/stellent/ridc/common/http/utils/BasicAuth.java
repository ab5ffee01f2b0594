package oracle.stellent.ridc.common.http.utils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import oracle.stellent.ridc.auth.Credentials;

/**
 * The value of a Basic Authorization header.
 */
public final class BasicAuth {
    private BasicAuth() {
    }

    /** "Basic " and the Base64 of "user:password" in UTF-8; the password is never made a String. */
    public static String authorization(Credentials.BasicCredentials credentials) {
        String user = credentials.getUserName();
        char[] password = credentials.getPassword();
        // Sized exactly for "user:password". flip() then limits the encoding to what was put.
        CharBuffer pair = CharBuffer.allocate(user.length() + 1 + password.length);
        pair.put(user).put(':').put(password).flip();
        ByteBuffer encoded = StandardCharsets.UTF_8.encode(pair);
        byte[] bytes = new byte[encoded.remaining()];
        encoded.get(bytes);
        // Example: user "a" and password "b" give the UTF-8 bytes of "a:b" and so "Basic YTpi".
        return "Basic " + Base64.getEncoder().encodeToString(bytes);
    }
}
