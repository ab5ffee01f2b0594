// Stand-in for the OAuth providers the connectors talk to, so that 050_cloud runs here.
package devtools.stubs.oauth;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * An OAuth provider on this machine, for registered clients (id and secret):
 * <ul>
 * <li>OAuth 2.0 under /oauth2: GET /oauth2/auth (consent: approves and redirects to redirect_uri with
 * a code and the state), POST /oauth2/token (form: the code for a JSON access and refresh token).</li>
 * <li>OAuth 1.0a under /oauth1: GET /oauth1/OAuthGetRequestToken, /oauth1/OAuthAuthorizeToken
 * (consent: redirects to the callback with the token and a verifier) and /oauth1/OAuthGetAccessToken.
 * Requests are signed with HMAC-SHA1 in the Authorization header; the signature is checked against
 * the URL the client signed, which is the public URL given for /oauth1 (the provider's address as
 * clients name it) followed by the rest of the path.</li>
 * </ul>
 * A path may carry a leading segment naming the provider (e.g. /google/oauth2/token), which is ignored.
 * Run it with {@code main(port, clientId=secret...)}.
 */
public class OAuthProviderServer {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final Map<String, String> clients = new ConcurrentHashMap<String, String>();
    private final Map<String, String[]> codes = new ConcurrentHashMap<String, String[]>();
    private final Map<String, String[]> requestTokens = new ConcurrentHashMap<String, String[]>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<String, String>();
    private volatile String oauth1PublicUrl;

    /** @param port 0 for any free port */
    public OAuthProviderServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void addClient(String clientId, String secret) {
        clients.put(clientId, secret);
    }

    /** @param url what clients call the /oauth1 endpoints under, e.g. https://provider.example/1 */
    public void setOAuth1PublicUrl(String url) {
        this.oauth1PublicUrl = url;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** @return the client the access token was issued to, or null. */
    public String getAccessTokenClient(String accessToken) {
        return accessTokens.get(accessToken);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int oauth2At = path.indexOf("/oauth2/");
            int oauth1At = path.indexOf("/oauth1/");
            if (oauth2At >= 0) {
                oauth2(ex, path.substring(oauth2At + 8));
            } else if (oauth1At >= 0) {
                oauth1(ex, path.substring(oauth1At + 8));
            } else {
                reply(ex, 404, "text/plain", "No such endpoint " + path);
            }
        } catch (RuntimeException e) {
            reply(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void oauth2(HttpExchange ex, String endpoint) throws IOException {
        Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
        if (endpoint.equals("auth")) {
            String client = query.get("client_id");
            // A missing or wrong response_type gets a plain 400 here. RFC 6749 instead has the
            // provider redirect to redirect_uri with error=unsupported_response_type once the
            // client and redirect URI are valid.
            if (client == null || !clients.containsKey(client) || !"code".equals(query.get("response_type"))) {
                reply(ex, 400, "text/plain", "Unknown client or response type");
                return;
            }
            // Approves at once, with no login and no consent page. A real OAuth 2.0 provider first
            // authenticates the resource owner and asks for their decision.
            String code = token();
            codes.put(code, new String[] {client, query.get("redirect_uri")});
            redirect(ex, query.get("redirect_uri"), "code=" + enc(code) + (query.get("state") != null ? "&state=" + enc(query.get("state")) : ""));
        } else if (endpoint.equals("token") && "POST".equals(ex.getRequestMethod())) {
            Map<String, String> form = parse(new String(body(ex), StandardCharsets.UTF_8));
            String client = form.get("client_id");
            String[] grant = form.get("code") == null ? null : codes.remove(form.get("code"));
            if (client == null || !clients.containsKey(client) || !clients.get(client).equals(form.get("client_secret"))) {
                reply(ex, 401, "application/json", "{\"error\":\"invalid_client\"}");
            } else if (!"authorization_code".equals(form.get("grant_type")) || grant == null || !grant[0].equals(client)
                    || (grant[1] != null && !grant[1].equals(form.get("redirect_uri")))) {
                reply(ex, 400, "application/json", "{\"error\":\"invalid_grant\"}");
            } else {
                String access = token();
                accessTokens.put(access, client);
                // The refresh token is not stored, and only the authorization_code grant passes
                // the check above, so a refresh_token grant gets invalid_grant here. RFC 6749
                // providers accept that grant. Access tokens also never expire in this stub,
                // whatever expires_in says.
                reply(ex, 200, "application/json", "{\"access_token\":\"" + access + "\",\"token_type\":\"Bearer\",\"expires_in\":3600,\"refresh_token\":\"" + token() + "\"}");
            }
        } else {
            reply(ex, 404, "text/plain", "No such OAuth 2.0 endpoint " + endpoint);
        }
    }

    private void oauth1(HttpExchange ex, String endpoint) throws IOException {
        Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
        if (endpoint.equals("OAuthAuthorizeToken")) {
            String[] request = requestTokens.get(String.valueOf(query.get("oauth_token")));
            if (request == null) {
                reply(ex, 400, "text/plain", "Unknown request token");
                return;
            }
            // Approves the request token at once, with no login and no consent page, unlike a real
            // OAuth 1.0a provider, which asks the user before issuing the verifier.
            request[3] = token();
            redirect(ex, request[2], "oauth_token=" + enc(query.get("oauth_token")) + "&oauth_verifier=" + enc(request[3]));
            return;
        }
        Map<String, String> params = new TreeMap<String, String>(query);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("OAuth ")) {
            for (String part : auth.substring(6).split(",")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    params.put(dec(part.substring(0, eq).trim()), dec(part.substring(eq + 1).trim().replace("\"", "")));
                }
            }
        }
        String client = params.get("oauth_consumer_key");
        String signature = params.remove("oauth_signature");
        String tokenSecret = "";
        String[] request = null;
        if (endpoint.equals("OAuthGetAccessToken")) {
            request = requestTokens.get(String.valueOf(params.get("oauth_token")));
            tokenSecret = request == null ? "" : request[1];
        }
        // Only the HMAC-SHA1 signature is checked: oauth_signature_method, oauth_timestamp and
        // oauth_nonce are not. OAuth 1.0a has the provider check the stated method and reject
        // stale timestamps and reused nonces, and this stub does none of that.
        if (client == null || !clients.containsKey(client) || signature == null || oauth1PublicUrl == null
                || !signature.equals(sign(ex.getRequestMethod(), oauth1PublicUrl + "/" + endpoint, params, clients.get(client), tokenSecret))) {
            reply(ex, 401, "text/plain", "oauth_problem=signature_invalid");
            return;
        }
        if (endpoint.equals("OAuthGetRequestToken")) {
            String token = token();
            String secret = token();
            requestTokens.put(token, new String[] {client, secret, params.get("oauth_callback"), null});
            reply(ex, 200, "application/x-www-form-urlencoded", "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
        } else if (endpoint.equals("OAuthGetAccessToken")) {
            if (request == null || !request[0].equals(client) || request[3] == null || !request[3].equals(params.get("oauth_verifier"))) {
                reply(ex, 401, "text/plain", "oauth_problem=token_rejected");
                return;
            }
            requestTokens.remove(params.get("oauth_token"));
            String access = token();
            accessTokens.put(access, client);
            reply(ex, 200, "application/x-www-form-urlencoded", "oauth_token=" + access + "&oauth_token_secret=" + token());
        } else {
            reply(ex, 404, "text/plain", "No such OAuth 1.0a endpoint " + endpoint);
        }
    }

    static String sign(String method, String url, Map<String, String> params, String consumerSecret, String tokenSecret) {
        StringBuilder normalized = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (normalized.length() > 0) {
                normalized.append('&');
            }
            normalized.append(enc(e.getKey())).append('=').append(enc(e.getValue()));
        }
        String base = method.toUpperCase() + "&" + enc(url) + "&" + enc(normalized.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((enc(consumerSecret) + "&" + enc(tokenSecret)).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String token() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
                }
            }
        }
        return map;
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(out);
        return out.toByteArray();
    }

    private static void redirect(HttpExchange ex, String target, String query) throws IOException {
        if (target == null) {
            reply(ex, 400, "text/plain", "No redirect URI");
            return;
        }
        ex.getResponseHeaders().set("Location", target + (target.contains("?") ? "&" : "?") + query);
        ex.sendResponseHeaders(302, -1);
    }

    private static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts a provider: port, public URL of /oauth1 (or -), then clientId=secret pairs. */
    public static void main(String[] args) throws IOException {
        OAuthProviderServer server = new OAuthProviderServer(Integer.parseInt(args[0]));
        if (args.length > 1 && !args[1].equals("-")) {
            server.setOAuth1PublicUrl(args[1]);
        }
        for (int i = 2; i < args.length; i++) {
            String[] client = args[i].split("=", 2);
            server.addClient(client[0], client[1]);
        }
        server.start();
        System.out.println("OAuth provider on port " + server.getPort());
    }
}
