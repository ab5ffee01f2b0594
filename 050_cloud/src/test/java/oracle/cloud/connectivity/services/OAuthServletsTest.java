/*
 * Runs the consent flow end to end against a connectivity server and a local OAuth provider, both
 * started once for the whole class and shared by every test. Each browser hop is a plain GET with
 * redirects turned off, and the session cookie is carried from one hop to the next by hand. After
 * the callback, the tokens are read back from the credential store under a hashed key and checked
 * against what the provider issued. The 1.0a test also needs the URL-map property set in start.
 * The last tests check two helpers directly: BasicAuthenticationManager and
 * OAuthUtil.getAuthProperties.
 */
package oracle.cloud.connectivity.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import devtools.stubs.oauth.OAuthProviderServer;
import oracle.cloud.adapter.api.util.NetworkUtil;
import oracle.cloud.security.oauth.connectors.BasicAuthenticationManager;
import oracle.cloud.security.oauth.client.util.OAuthUtil;
import oracle.tip.adapter.fw.security.CredentialStoreFrameworkWrapperImpl;

/**
 * The OAuth consent servlets with a provider on this machine: the initiating servlet redirects to
 * the consent page, the provider sends the browser back, and the callback servlet trades the code
 * (2.0) or verifier (1.0a) for tokens and stores them in the credential store.
 */
class OAuthServletsTest {
    @TempDir
    static Path work;
    static ConnectivityServer server;
    static OAuthProviderServer provider;
    static String base;
    static String providerBase;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 is passed, so the base URL is built from getPort rather than from a fixed number.
        server = ConnectivityServer.start(0, work.toFile());
        base = "http://localhost:" + server.getPort();
        provider = new OAuthProviderServer(0);
        // Each initoauth request below sends this client id and secret, and the provider later
        // reports which client an access token was issued to.
        provider.addClient("app1", "s3cret");
        // This public address is the same prefix that the URL map below rewrites and that the 1.0a
        // consent assertion expects.
        provider.setOAuth1PublicUrl("https://trello.com/1");
        provider.start();
        providerBase = "http://127.0.0.1:" + provider.getPort();
        // The 1.0a provider's request token address is fixed in the code: point it at this machine.
        System.setProperty(NetworkUtil.URL_MAP_PROPERTY, "https://trello.com/1/=" + providerBase + "/trello/oauth1/");
    }

    @AfterAll
    static void stop() throws Exception {
        // Cleared before the servers stop, so test classes that run later in the same JVM are not
        // redirected to this provider.
        System.clearProperty(NetworkUtil.URL_MAP_PROPERTY);
        provider.stop();
        server.stop();
    }

    /** A browser step: GET the URL with the cookie; gives status, Location and the session cookie. */
    static String[] get(String url, String cookie) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Each redirect is taken by hand, so every hop's status and Location can be asserted and
        // the cookie can be chosen per hop.
        c.setInstanceFollowRedirects(false);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        int status = c.getResponseCode();
        String setCookie = c.getHeaderField("Set-Cookie");
        // HttpURLConnection throws from getInputStream for error statuses, so those bodies come
        // from getErrorStream. That stream may be null, hence the check below.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(body);
        }
        // Result slots: 0 status, 1 Location, 2 cookie, 3 content type, 4 body. Only the
        // name=value part before the first ';' of Set-Cookie is kept, so "S=abc; Path=/" becomes
        // "S=abc". When the response sets no cookie, the incoming one is passed on.
        return new String[] {String.valueOf(status), c.getHeaderField("Location"),
                setCookie != null ? setCookie.split(";")[0] : cookie, c.getContentType(), body.toString("UTF-8")};
    }

    /**
     * Form-encodes a query value, so a URL's ':' and '/' become %3A and %2F and stay inside one
     * parameter.
     */
    static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * Reads what the callback stored for a connection: the key is the SHA-256 of the UTF-8
     * instance code as 64 lowercase hex characters, looked up in the adapter's credential map.
     */
    static Map<String, String> stored(String instanceCode) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(instanceCode.getBytes(StandardCharsets.UTF_8))) {
            // %02x keeps two digits per byte (0x0a gives "0a"), and a negative byte such as -1 is
            // formatted as its unsigned value, "ff".
            hex.append(String.format("%02x", b));
        }
        return new CredentialStoreFrameworkWrapperImpl().getCSFCredentials("oracle.cloud.adapter", hex.toString());
    }

    @Test
    void oauth2CodeIsTradedForTokensThatAreStored() throws Exception {
        // The first hop sends no cookie; the cookie the server sets here is kept in start[2] for
        // the callback.
        String[] start = get(base + "/icsapis/agent/oauth/initoauth?client_id=app1&client_secret=s3cret"
                + "&auth_code_url=" + enc(providerBase + "/google/oauth2/auth")
                + "&access_token_url=" + enc(providerBase + "/google/oauth2/token")
                + "&scope=" + enc("https://www.googleapis.com/auth/calendar") + "&INSTANCE_ID=conn-google", null);
        assertEquals("302", start[0]);
        String consent = start[1];
        assertTrue(consent.startsWith(providerBase + "/google/oauth2/auth?"), consent);
        // The redirect must send this client to the provider's consent page, ask for a code, and
        // name this server's callback as the return address.
        assertTrue(consent.contains("client_id=app1") && consent.contains("response_type=code")
                && consent.contains("redirect_uri=" + base + "/icsapis/agent/oauth/callback"), consent);

        // The provider approves at once and redirects to the callback; it needs no session cookie.
        String[] approved = get(consent, null);
        assertEquals("302", approved[0]);
        // The callback is sent with the cookie from the first hop, as a browser would send it.
        String[] done = get(approved[1], start[2]);
        // The body is the failure message, so a failed exchange shows the server's page.
        assertEquals("200", done[0], done[4]);
        assertEquals("image/png", done[3]);

        Map<String, String> tokens = stored("conn-google");
        // The stored token must be one the provider issued to app1, which shows the code really
        // went through the token endpoint.
        assertEquals("app1", provider.getAccessTokenClient(tokens.get("access_token")));
        assertTrue(tokens.get("refresh_token") != null);
    }

    @Test
    void oauth1VerifierIsTradedForAnAccessTokenThatIsStored() throws Exception {
        String[] start = get(base + "/icsapis/agent/oauth/initoauth?client_id=app1&client_secret=s3cret"
                + "&auth_code_url=" + enc("https://trello.com/1/OAuthAuthorizeToken")
                + "&access_token_url=" + enc("https://trello.com/1/OAuthGetAccessToken")
                + "&scope=read&INSTANCE_ID=conn-trello", null);
        assertEquals("302", start[0]);
        String consent = start[1];
        // The consent address stays the public one and carries a request token. That token came
        // from the local provider through the URL map.
        assertTrue(consent.startsWith("https://trello.com/1/OAuthAuthorizeToken?scope=read&expiration=never&oauth_token="), consent);

        // The user approves at the provider (on this machine), which sends the browser back.
        String[] approved = get(consent.replace("https://trello.com/1/", providerBase + "/trello/oauth1/"), null);
        assertEquals("302", approved[0]);
        // Unlike the 2.0 callback, this one is sent without the session cookie and must still
        // finish.
        String[] done = get(approved[1], null);
        assertEquals("200", done[0], done[4]);

        assertEquals("app1", provider.getAccessTokenClient(stored("conn-trello").get("access_token")));
    }

    @Test
    void aScopeOutsideThePluginsScopesIsRefused() throws Exception {
        // A plugin id is given instead of provider URLs, with a scope the plugin does not allow.
        String[] answer = get(base + "/icsapis/agent/oauth/initoauth?plugin_id=googlecalendar&client_id=app1&client_secret=s3cret"
                + "&scope=" + enc("https://mail.example/all"), null);
        // The refusal is a 200 page with a message, not a redirect.
        assertEquals("200", answer[0]);
        assertTrue(answer[4].contains("Authorization Failed : Valid Scopes"), answer[4]);
    }

    @Test
    void aFormEncodedTokenResponseWithTheAccessTokenLastIsStored() throws Exception {
        // Bound to loopback on a free port, and stopped in the finally block below.
        HttpServer tokens = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tokens.createContext("/google/token", ex -> {
            // Form-encoded rather than JSON, with access_token as the last pair, so parsing must
            // handle a value that is not followed by '&'.
            byte[] reply = "token_type=bearer&access_token=t0k3n".getBytes(StandardCharsets.UTF_8);
            // The exact length is given, so the response goes out with a fixed Content-Length.
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        tokens.start();
        try {
            String[] start = get(base + "/icsapis/agent/oauth/initoauth?client_id=app1&client_secret=s3cret"
                    + "&auth_code_url=" + enc(providerBase + "/google/oauth2/auth")
                    + "&access_token_url=" + enc("http://127.0.0.1:" + tokens.getAddress().getPort() + "/google/token")
                    + "&scope=read&INSTANCE_ID=conn-form", null);
            // Three hops in one line: initiate, approve at the provider, then the callback with
            // the session cookie.
            String[] done = get(get(start[1], null)[1], start[2]);
            assertEquals("image/png", done[3], done[4]);
            assertEquals("t0k3n", stored("conn-form").get("access_token"));
        } finally {
            tokens.stop(0);
        }
    }

    @Test
    void aRequestWithoutQueryGetsTheFormForTheMissingDetails() throws Exception {
        // No query parameters at all.
        String[] answer = get(base + "/icsapis/agent/oauth/initoauth", null);
        assertEquals("200", answer[0]);
        assertTrue(answer[4].contains("Some of Security Detail is missing"), answer[4]);
    }

    @Test
    void aBasicAuthenticationManagerReadsTheCredentialStoreUnderItsKey() throws Exception {
        // Stored under map "basic" and key "crm". The constructor below takes the same two values
        // in the opposite order: key first, then map.
        new CredentialStoreFrameworkWrapperImpl().storeCSFCredentials("basic", "crm",
                Map.of(BasicAuthenticationManager.USERNAME_PROPERTY, "ann", BasicAuthenticationManager.PASSWORD_PROPERTY, "pw"), true);
        BasicAuthenticationManager manager = new BasicAuthenticationManager("crm", "basic");
        assertEquals("ann", manager.getUsername());
        assertEquals("pw", manager.getPassword());
        // A key with nothing stored gives a null username rather than an exception.
        assertNull(new BasicAuthenticationManager("erp", "basic").getUsername());
    }

    @Test
    void aPlainJsonBodyGivesTheAuthProperties() {
        // The handler ignores which method is called and returns a new reader over the same JSON
        // each time, so every read starts at the beginning of the body.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {HttpServletRequest.class},
                (proxy, method, args) -> new BufferedReader(new StringReader("{\"plugin_id\":\"sample\"}")));
        assertEquals("sample", OAuthUtil.getAuthProperties(request).get("plugin_id"));
    }
}
