/*
 * Builds one java.net.http client per instance, fixed to HTTP/1.1, with automatic redirects off
 * and a shared CookieManager as its cookie handler. Beside it the class keeps what its GET and
 * POST methods read when they execute: the credentials, the preemptive flag, the socket timeout
 * and a Basic Proxy-Authorization value. The proxy is chosen once, at construction. resetState
 * drops only the credentials and the flag, and clear drops only the cookies.
 */
package oracle.stellent.ridc.protocol.http.oracle.obj;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import oracle.stellent.ridc.RIDCCookie;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.util.StringTools;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;
import oracle.stellent.ridc.protocol.http.httpurlconnection.impl.HttpURLConnectionClient;

/**
 * The HTTP client of the "oracle" engine, built on the JDK's java.net.http client (HTTP/1.1).
 * Its methods share one cookie manager, the credentials answered to a challenge and the
 * connection settings: the socket timeout as connect timeout and the proxy (the system's, or the
 * one in the config with its non-proxy hosts and basic proxy login).
 */
public class OracleHttpClient implements RIDCHttpClient {
    final IdcHttpClientConfig config;
    final CookieManager cookieManager = new CookieManager();
    final HttpClient httpClient;
    final int socketTimeout;
    final String proxyAuthorization;
    Credentials credentials = null;
    boolean preemptiveAuthentication = false;

    public OracleHttpClient(IdcHttpClientConfig config) {
        this.config = config;
        this.socketTimeout = config.getSocketTimeout();
        // Redirects are off here because the method's execute loop follows them itself, dropping
        // Authorization on the way.
        HttpClient.Builder builder = HttpClient.newBuilder()
                .version(HttpClient.Version.HTTP_1_1)
                .followRedirects(HttpClient.Redirect.NEVER)
                .cookieHandler(cookieManager);
        // A zero or negative timeout leaves the connect timeout unset, so the client's default
        // applies.
        if (socketTimeout > 0) {
            builder.connectTimeout(Duration.ofMillis(socketTimeout));
        }
        String proxyUser = null;
        // The config proxy and its login apply only with the system proxy off and a host set; the
        // system proxy uses ProxySelector.getDefault with no proxy login, and anything else
        // connects directly.
        if (!config.isUseSystemProxy() && !StringTools.isEmpty(config.getProxyHost())) {
            builder.proxy(new ConfigProxySelector(config));
            proxyUser = config.getProxyUsername();
        } else if (config.isUseSystemProxy()) {
            builder.proxy(ProxySelector.getDefault());
        } else {
            builder.proxy(HttpClient.Builder.NO_PROXY);
        }
        this.httpClient = builder.build();
        // The value stays null unless the config proxy is in use with a non-empty user; user "u"
        // with no password encodes "u:".
        this.proxyAuthorization = StringTools.isEmpty(proxyUser) ? null : "Basic " + Base64.getEncoder().encodeToString(
                (proxyUser + ":" + StringTools.getValueOrDefault(config.getProxyPassword(), "")).getBytes(StandardCharsets.UTF_8));
    }

    /** The configured proxy, except for hosts matching the '|'-separated non-proxy patterns ('*' = any text). */
    private static final class ConfigProxySelector extends ProxySelector {
        private final Proxy proxy;
        private final String nonProxyHosts;

        ConfigProxySelector(IdcHttpClientConfig config) {
            this.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(config.getProxyHost(), config.getProxyPort()));
            this.nonProxyHosts = config.getNonProxyHosts();
        }

        @Override
        public List<Proxy> select(URI uri) {
            // A URI without a host skips the pattern test and uses the proxy; a host that matches,
            // such as "files.corp" against "*.corp", connects directly.
            return Collections.singletonList(uri.getHost() != null
                && HttpURLConnectionClient.isNonProxyHost(nonProxyHosts, uri.getHost()) ? Proxy.NO_PROXY : proxy);
        }

        /**
         * Connection failures are not recorded, so the same proxy is chosen the next time.
         */
        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        }
    }

    @Override
    public OracleHttpGetMethod getGetMethod(String url) {
        OracleHttpGetMethod method = new OracleHttpGetMethod(url, this);
        method.setCookiePolicy("idcAllCookies");
        return method;
    }

    @Override
    public OracleHttpPostMethod getPostMethod(String url) {
        OracleHttpPostMethod method = new OracleHttpPostMethod(url, this);
        method.setCookiePolicy("idcAllCookies");
        return method;
    }

    @Override
    public void setCredentials(String scope, Credentials credentials) {
        // The scope is ignored; these credentials replace any earlier set and are read by each
        // method in execute, both for preemptive use and to answer a 401.
        this.credentials = credentials;
    }

    @Override
    public void setAuthenticationPreemptive(boolean preemptive) {
        this.preemptiveAuthentication = preemptive;
    }

    @Override
    public List<RIDCCookie> getCookies() {
        List<RIDCCookie> cookies = new ArrayList<RIDCCookie>();
        for (HttpCookie cookie : cookieManager.getCookieStore().getCookies()) {
            // A missing domain becomes "" and a missing path "/"; a session cookie's max-age of -1
            // passes through unchanged.
            cookies.add(new RIDCCookie(cookie.getDomain() == null ? "" : cookie.getDomain(), cookie.getName(),
                    cookie.getValue(), cookie.getPath() == null ? "/" : cookie.getPath(),
                    (int) cookie.getMaxAge(), cookie.getSecure()));
        }
        return cookies;
    }

    /** Filed under the server of the connection string; a domain is kept only when it names one (with a dot). */
    @Override
    public void addCookie(RIDCCookie cookie) {
        HttpCookie httpCookie = new HttpCookie(cookie.getName(), cookie.getValue());
        httpCookie.setPath(StringTools.isEmpty(cookie.getPath()) ? "/" : cookie.getPath());
        // A dot after the first character is needed, so "host.corp" is kept while ".corp" and
        // "localhost" are dropped.
        if (cookie.getDomain() != null && cookie.getDomain().indexOf('.') > 0) {
            httpCookie.setDomain(cookie.getDomain());
        }
        httpCookie.setSecure(cookie.isSecure());
        httpCookie.setMaxAge(cookie.getMaxAge());
        httpCookie.setVersion(0);
        // URI.create throws IllegalArgumentException when the connection string is not a valid
        // URI.
        cookieManager.getCookieStore().add(URI.create(config.getConnectionString()), httpCookie);
    }

    @Override
    public void resetState() {
        credentials = null;
        preemptiveAuthentication = false;
    }

    @Override
    public void clear() {
        cookieManager.getCookieStore().removeAll();
    }
}
