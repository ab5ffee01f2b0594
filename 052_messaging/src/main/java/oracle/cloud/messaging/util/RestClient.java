/*
 * Sends HTTP(S) requests that carry a session kept across calls: cookies from a CookieManager, an
 * optional anti-CSRF token, a tenant header and Basic credentials. A client comes only from a
 * getInstance factory, which builds the cookie manager and a SessionBean wrapping its cookie
 * store, and can first fill that bean from a PersistentStore. Each connect copies session state
 * into request headers, lets a ConnectionProcessor adjust the connection, and connects. It then
 * folds the response's cookies and token back into the bean and passes the bean to the store, so
 * the next call sees the updated session.
 */
package oracle.cloud.messaging.util;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

import oracle.cloud.messaging.common.Credentials;
import oracle.cloud.messaging.common.Namespace;

public class RestClient {

  public enum AntiCsrfCommand {
    DISABLE,
    ENABLE
  }
  
  /**
   * Session state shared with a PersistentStore; connect reads the token from it before each
   * request and writes the token and cookie store back afterwards.
   */
  public static class SessionBean {
    private String antiCsrfToken = null;
    private CookieStore cookieStore = null;

    public SessionBean(CookieStore cookieStore) {
      if (cookieStore == null) {
        throw new IllegalArgumentException("cookieStore == null");
      }
      this.cookieStore = cookieStore;
    }

    public String getAntiCsrfToken() {
      return antiCsrfToken;
    }
  
    public void setAntiCsrfToken(String antiCsrfToken) {
      this.antiCsrfToken = antiCsrfToken;
    }

    public CookieStore getCookieStore() {
      return cookieStore;
    }
  }

  /**
   * preConnect runs after the client has set its own headers, so it can override them; postConnect
   * runs after connecting but before response cookies and the token are recorded.
   */
  public interface ConnectionProcessor {
    public void preConnect(HttpURLConnection connection) throws RestClientException;
    public void postConnect(HttpURLConnection connection) throws RestClientException;
  }

  public interface PersistentStore {
    public void store(SessionBean sbean) throws RestClientException;
    public void retrieve(SessionBean sbean) throws RestClientException;
  }

  private RestClient() {
  }

  private CookieManager cookieJar = null;

  private Namespace namespace = null;
  private Credentials credentials = null;
  private PersistentStore store = null;

  private boolean antiCsrfEnabled = false;

  private static final String requestHeaderName = "X-OC-ID-TOKEN";
  private static final String responseHeaderName = "X-OC-ID-TOKEN";
  private static final String requestEnablingHeaderName = "X-OC-ID-TOKEN-STATUS";
 
  private SessionBean sbean = null;

  /**
   * Uses no persistent store, so session state lasts only as long as this instance.
   */
  public static RestClient getInstance(AntiCsrfCommand command,
                                       Namespace namespace, Credentials credentials) {
    RestClient client = new RestClient();

    client.cookieJar = new CookieManager();
    client.cookieJar.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

    client.antiCsrfEnabled = command == AntiCsrfCommand.ENABLE;
    client.credentials = credentials;
    client.namespace = namespace;
    client.sbean = new SessionBean(client.cookieJar.getCookieStore());

    return client;
  }

  /**
   * retrieve sees a bean wrapping the new, empty cookie store and may add cookies or a token to
   * it; if it throws, no client is returned. A null store gives the same result as the
   * three-argument factory.
   */
  public static RestClient getInstance(AntiCsrfCommand command,
                                       Namespace namespace, Credentials credentials,
                                       PersistentStore store) throws RestClientException {
    CookieManager cookieJar = new CookieManager();
    cookieJar.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

    SessionBean sbean = new SessionBean(cookieJar.getCookieStore());

    if (store != null) {
      store.retrieve(sbean);
    }

    RestClient client = new RestClient();
    client.cookieJar = cookieJar;
    client.antiCsrfEnabled = command == AntiCsrfCommand.ENABLE;
    client.sbean = sbean;
    client.namespace = namespace;
    client.credentials = credentials;
    client.store = store;

    return client;
  }

  public void setNamespace(Namespace namespace) {
    this.namespace = namespace;
  }
  
  public void setCredentials(Credentials credentials) {
    this.credentials = credentials;
  }

  public HttpURLConnection connect(URL url, ConnectionProcessor processor,
                                   Proxy proxy) throws IOException,
                                                       URISyntaxException,
                                                       RestClientException {
    return connect(url, processor, proxy, null);
  }

  public HttpURLConnection connect(URL url, ConnectionProcessor processor,
                                   Proxy proxy,
                                   Disconnector disconnector) throws IOException,
                                                       URISyntaxException,
                                                       RestClientException {
    if (url == null) {
      throw new IllegalArgumentException("url == null");
    }

    // Only http and https are accepted because the connection is cast to HttpURLConnection below.
    if ((!("http".equals(url.getProtocol()))) &&
        (!("https".equals(url.getProtocol())))) {
      throw new IllegalArgumentException("Non-http(s) URL");
    }

    HttpURLConnection connection = (HttpURLConnection) (proxy == null ?
                                                        url.openConnection() :
                                                        url.openConnection(proxy));

    URI uri = url.toURI();

    CookieStore cookieStore = cookieJar.getCookieStore();

    // This list is kept because the new-cookie branch below removes exactly these entries from the
    // store.
    List<HttpCookie> cookies = cookieStore.get(uri);

    for (HttpCookie cookie : cookies) {
      connection.addRequestProperty("Cookie", cookie.toString());
    }

    connection.setRequestProperty(requestEnablingHeaderName,
                                  antiCsrfEnabled ? "enabled" : "disabled");

    // A token from an earlier response or from the persistent store is sent whether or not
    // antiCsrfEnabled is set.
    String antiCsrfToken = sbean.getAntiCsrfToken();

    if (antiCsrfToken != null) {
      connection.setRequestProperty(requestHeaderName, antiCsrfToken);
    }

    if (namespace != null) {
      if (namespace.getIdentityDomainName() != null) {
        connection.setRequestProperty("X-ID-TENANT-NAME",
                                      namespace.getIdentityDomainName());
      }
    }

    if (credentials != null) {
      // Both parts must be non-null; the header is Basic followed by the encoding of the UTF-8
      // bytes of username:password, for example u:p for user u and password p.
      if (credentials.getUsername() != null &&
          credentials.getPassword() != null) {
        try {
          connection.setRequestProperty("Authorization", "Basic " +
                                        Base64Util.to64((credentials.getUsername() +
                                                         ":" +
                                                         credentials.getPassword()).getBytes("UTF-8")));
        }
        catch (Base64Exception b64exc) {
          throw new RestClientException("Authorization header computation failed",
                                        b64exc);
        }
      }
    }

    if (processor != null) {
      processor.preConnect(connection);
    }

    if (disconnector != null) {
      disconnector.setConnection(connection);
    }

    connection.connect();

    // The finally block records the response even when postConnect throws; an exception from
    // connect itself skips it.
    try {
      if (processor != null) {
        processor.postConnect(connection);
      }
    }
    finally {
      // Removal comes before the response cookies are put: HttpCookie equality goes by name,
      // domain and path, so removing afterwards could delete a replacement cookie of the same
      // name.
      if ("true".equals(connection.getHeaderField("X-OC-NEW-COOKIE"))) {
        // Clear any local cookie state that might have been in place and
        // reset the antiCsrfToken (even if not enabled).
        for (HttpCookie cookie : cookies) {
          cookieStore.remove(uri, cookie);
        }

        sbean.setAntiCsrfToken(null);
      }

      cookieJar.put(uri, connection.getHeaderFields());

      if (antiCsrfEnabled) {
        // Update the session's anti-CSRF token from the response header.
        String token = connection.getHeaderField(responseHeaderName);

        // A missing token header leaves the previous token, or the null set above, in place.
        if (token != null) {
          sbean.setAntiCsrfToken(token);
        }
      }

      // Reflect the most recent cookie store state in the session.
      sbean.cookieStore = cookieJar.getCookieStore();

      // A failing store throws out of connect even though the request has already completed.
      if (this.store != null) {
        this.store.store(sbean);
      }
    }

    if (disconnector != null) {
      disconnector.setConnection(null);
    }

    return connection;
  }
}
