/*
 * Holds what the GET and POST methods it creates share: a cookie store, credentials with a
 * preemptive flag, the socket timeout, a ready Basic Proxy-Authorization value and a factory that
 * opens each connection. The factory is picked once at construction: a configured class, the
 * system proxy, a direct connection, or a fixed HTTP proxy with non-proxy host patterns. Each
 * method is built with a reference to this client. resetState drops only the credentials and the
 * flag, and clear drops only the cookies.
 */
package oracle.stellent.ridc.protocol.http.httpurlconnection.impl;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.RIDCCookie;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.util.StringTools;
import oracle.stellent.ridc.config.ConfigurationException;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;

/**
 * The HTTP client of the java.net.HttpURLConnection engine. Its methods share its cookie store
 * (every response cookie is kept), its credentials and its connection settings: the socket
 * timeout, the proxy (the system's, or the one in the config) and optionally a connection
 * factory class named by the property "httpurlconnection.httpURLConnectionFactory".
 */
public class HttpURLConnectionClient implements RIDCHttpClient {
    public static final String CONNECTION_FACTORY_PROPERTY = "httpurlconnection.httpURLConnectionFactory";

    /** Opens the connection for a URL. */
    public interface URLConnectionFactory {
        HttpURLConnection openConnection(URL url) throws IOException;
    }

    final IdcHttpClientConfig config;
    final CookieStore cookieStore = new CookieManager().getCookieStore();
    final URLConnectionFactory urlConnectionFactory;
    final HttpURLConnectionListener.Factory urlConnectionListenerFactory = HttpURLConnectionListener.DEFAULT_FACTORY;
    final int socketTimeout;
    final String proxyAuthorization;
    Credentials idcCredentials = null;
    boolean preemptiveAuthentication = false;

    public HttpURLConnectionClient(IdcHttpClientConfig config) throws IdcClientException {
        this.config = config;
        this.socketTimeout = config.getSocketTimeout();
        this.urlConnectionFactory = createConnectionFactory(config);
        String proxyUser = config.isUseSystemProxy() ? null : config.getProxyUsername();
        // The password defaults to empty, so user "u" with no password encodes "u:"; with the
        // system proxy, or with an empty user, the value stays null.
        this.proxyAuthorization = StringTools.isEmpty(proxyUser) ? null : "Basic " + Base64.getEncoder().encodeToString(
                (proxyUser + ":" + StringTools.getValueOrDefault(config.getProxyPassword(), "")).getBytes(StandardCharsets.UTF_8));
    }

    private static URLConnectionFactory createConnectionFactory(final IdcHttpClientConfig config) throws IdcClientException {
        String factoryClass = config.getProperty(CONNECTION_FACTORY_PROPERTY);
        // A configured factory class overrides every proxy setting; it needs a no-argument
        // constructor, and any failure to load, build or cast it becomes a ConfigurationException.
        if (factoryClass != null) {
            try {
                return (URLConnectionFactory) Class.forName(factoryClass).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new ConfigurationException(e);
            }
        }
        final String proxyHost = config.isUseSystemProxy() ? null : config.getProxyHost();
        if (StringTools.isEmpty(proxyHost)) {
            // With the system proxy, URL.openConnection picks the proxy; with no proxy host
            // configured, every connection is direct and the non-proxy list is not consulted.
            return config.isUseSystemProxy() ? url -> (HttpURLConnection) url.openConnection()
                    : url -> (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        }
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, config.getProxyPort()));
        // The non-proxy test runs on each open, so with pattern "*.corp" the host "files.corp"
        // connects directly while other hosts go through the proxy.
        return url -> (HttpURLConnection) (isNonProxyHost(config.getNonProxyHosts(), url.getHost())
                ? url.openConnection(Proxy.NO_PROXY) : url.openConnection(proxy));
    }

    /** Whether the host matches one of the '|'-separated patterns, where '*' matches any text. */
    public static boolean isNonProxyHost(String nonProxyHosts, String host) {
        if (!StringTools.isEmpty(nonProxyHosts)) {
            for (String pattern : nonProxyHosts.split("\\|")) {
                // Each pattern is quoted, and every '*' closes the quote, adds ".*" and reopens
                // it, so "*.corp" becomes \Q\E.*\Q.corp\E; both sides are lower-cased, and the
                // whole host must match. An empty list matches nothing, and when the list is not
                // empty the host must not be null.
                String regex = ("\\Q" + pattern.trim().toLowerCase() + "\\E").replace("*", "\\E.*\\Q");
                if (host.toLowerCase().matches(regex)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public HttpURLConnectionGetMethod getGetMethod(String url) {
        HttpURLConnectionGetMethod method = new HttpURLConnectionGetMethod(url, this);
        method.setCookiePolicy("idcAllCookies");
        return method;
    }

    @Override
    public HttpURLConnectionPostMethod getPostMethod(String url) {
        HttpURLConnectionPostMethod method = new HttpURLConnectionPostMethod(url, this);
        method.setCookiePolicy("idcAllCookies");
        return method;
    }

    @Override
    public void setCredentials(String scope, Credentials credentials) {
        // The scope is ignored; one set of credentials serves every request and replaces any
        // earlier set.
        this.idcCredentials = credentials;
    }

    @Override
    public void setAuthenticationPreemptive(boolean preemptive) {
        this.preemptiveAuthentication = preemptive;
    }

    boolean hasBasicCredentials() {
        return idcCredentials instanceof Credentials.BasicCredentials;
    }

    boolean hasBearerTokenCredentials() {
        return idcCredentials instanceof Credentials.BearerTokenCredentials;
    }

    @Override
    public List<RIDCCookie> getCookies() {
        List<RIDCCookie> cookies = new ArrayList<RIDCCookie>();
        for (HttpCookie cookie : cookieStore.getCookies()) {
            // A missing domain becomes "" and a missing path "/"; a session cookie's max-age of -1
            // passes through unchanged.
            cookies.add(new RIDCCookie(cookie.getDomain() == null ? "" : cookie.getDomain(), cookie.getName(),
                    cookie.getValue(), cookie.getPath() == null ? "/" : cookie.getPath(),
                    (int) cookie.getMaxAge(), cookie.getSecure()));
        }
        return cookies;
    }

    /**
     * The cookie is filed under the server of the connection string; its domain is kept only
     * when it names a domain (with a dot), as a host-only cookie matches that server anyway.
     */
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
        cookieStore.add(URI.create(config.getConnectionString()), httpCookie);
    }

    @Override
    public void resetState() {
        idcCredentials = null;
        preemptiveAuthentication = false;
    }

    @Override
    public void clear() {
        cookieStore.removeAll();
    }
}
