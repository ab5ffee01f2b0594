package oracle.cloud.security.oauth.oauth10;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.cloud.adapter.api.util.NetworkUtil;

/**
 * Asks an OAuth 1.0a provider for a token: the request or access token step. The parameters are
 * signed (HMAC-SHA1) and sent in the Authorization header; the answer is a form-encoded
 * oauth_token and oauth_token_secret.
 */
public class OAuth10Service {

    /**
     * Sends one signed OAuth 1.0a token request over HTTP and parses the form-encoded reply into
     * an OAuthToken. The caller's parameters are signed with OAuth10aSignatureUtil, and the
     * signature is added to a copy of them. That whole set becomes the Authorization header. A
     * status of 400 or more, or a reply without oauth_token, ends in an exception.
     */
    public OAuthToken getToken(Map<String, String> params, String httpMethod, String url, String consumerSecret, String tokenSecret) throws Exception {
        OAuth10aSignatureUtil signer = new OAuth10aSignatureUtil();
        // The base string is built from the unsigned params, while this copy keeps their insertion
        // order for the header and gets the signature appended last.
        Map<String, String> signed = new LinkedHashMap<String, String>(params);
        signed.put("oauth_signature", signer.sign(signer.getBaseString(httpMethod, url, params), consumerSecret, tokenSecret));
        StringBuilder header = new StringBuilder("OAuth ");
        for (Map.Entry<String, String> e : signed.entrySet()) {
            // Six is the length of "OAuth ", so a comma separator goes before every pair except
            // the first.
            if (header.length() > 6) {
                header.append(", ");
            }
            header.append(OAuth10aSignatureUtil.encode(e.getKey())).append("=\"").append(OAuth10aSignatureUtil.encode(e.getValue())).append('"');
        }
        HttpURLConnection conn = (HttpURLConnection) NetworkUtil.createConnectionWithSunHandler(new URL(url));
        conn.setRequestMethod(httpMethod.toUpperCase());
        conn.setRequestProperty("Authorization", header.toString());
        int status = conn.getResponseCode();
        // Error replies are read too, so the exception below can carry the provider's own message
        // text.
        InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                stream.transferTo(body);
            }
        }
        String text = body.toString(StandardCharsets.UTF_8.name());
        if (status >= 400) {
            throw new Exception("Token request to " + url + " failed with status " + status + ": " + text);
        }
        Map<String, String> answer = new LinkedHashMap<String, String>();
        // Pairs with no '=' or an empty name (eq of 0 or -1) are dropped; for example
        // "oauth_token=ab&x" yields only oauth_token=ab.
        for (String pair : text.trim().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                answer.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (answer.get("oauth_token") == null) {
            throw new Exception("No oauth_token in the answer of " + url);
        }
        // The secret is null when the reply leaves oauth_token_secret out.
        return new OAuthToken(answer.get("oauth_token"), answer.get("oauth_token_secret"));
    }
}
