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

/**
 * <p>
 * Cookie-aware {@link HttpURLConnection} factory.  This class connects to the
 * given REST resource, and processes the response header to retain
 * {@code Set-Cookie} so that subsequence calls to the service has the right
 * cookies.  When enabled, the anti-CSRF token returned by the service is also
 * retained in an instance of this class and sent with later requests.
 * </p>
 * <p>
 * By default, {@code RestClient} assumes it is the only RestClient instance
 * in the system, and the anti-CSRF token is kept inside the object.  If it is
 * expected that multiple {@code RestClient} instances are created with the
 * same cookie, or store cookie or anti-CSRF token between sessions, the caller
 * can provide an instance of {@link PersistentStore} to fetch the cookie and
 * anti-CSRF token into the RestClient instance, and keep a reference of the
 * instance to persist the cookie and anti-CSRF token.
 * </p>
 */
public class RestClient {
  /**
   * Parameter used to construct {@link RestClient}.
   */
  public static enum AntiCsrfCommand {
    DISABLE, ENABLE
  }

  /**
   * Persistable object that holds cookie store and anti-CSRF token.
   */
  public static class SessionBean {
    /**
     * @param cookieStore  Cookie store.  No null.
     */
    public SessionBean(CookieStore cookieStore) {
      if (null == cookieStore)
        throw new IllegalArgumentException("cookieStore == null");

      this.cookieStore = cookieStore;
    }

    /**
     * @return  Anti-CRSF token.
     */
    public String getAntiCsrfToken() {
      return antiCsrfToken;
    }

    /**
     * @param antiCsrfToken  Anti-CSRF token.
     */
    public void setAntiCsrfToken(String antiCsrfToken) {
      this.antiCsrfToken = antiCsrfToken;
    }

    /**
     * @return  Cookie store.
     */
    public CookieStore getCookieStore() {
      return cookieStore;
    }

    /**
     * A null token means no token header is sent on the next request.
     */
    private String antiCsrfToken = null;
    private CookieStore cookieStore = null;
  }

  /**
   * Callback to setup the connection before connect and one after the connect
   * method has been invoked.  {@link #preConnect} will be invoked with cookie
   * request property set, but before {@link HttpURLConnection#connect()} is
   * called.  {@link #postConnect} will be invoked with cookie header field
   * set, but before the cookie itself is processed by {@link RestClient}.
   */
  public interface ConnectionProcessor {
    /**
     * @param connection  Connection to send connect() on.  Cookie has been
     *                    copied to its request header.
     */
    public void preConnect(HttpURLConnection connection)
      throws RestClientException;

    /**
     * @param connection  Connection where connect() has been invoked on.  The
     *                    response cookie has been copied to its header field.
     */
    public void postConnect(HttpURLConnection connection)
      throws RestClientException;
  }

  /**
   * Callback to store persistent data within {@link SessionBean} to persistent
   * storage.  {@link #store} will be invoked after the cookie and anti-CSRF
   * token has been processed out of the connection of {@link
   * RestClient#connect}.
   */
  public interface PersistentStore {
    /**
     * @param sbean      {@link SessionBean} to store into the persistent
     *                   storage.
     */
    public void store(SessionBean sbean) throws RestClientException;

    /**
     * @param sbean      {@link SessionBean} to fill the cookie and token in;
     *                   the cookie store in {@code sbean} should have already
     *                   been set, and may be non-empty.
     */
    public void retrieve(SessionBean sbean) throws RestClientException;
  }

  /**
   * The anti-CSRF token uses the same header name in both directions. The status header tells the
   * service whether this client takes part in the token scheme.
   */
  private static final String requestHeaderName = "X-OC-ID-TOKEN";
  private static final String responseHeaderName = "X-OC-ID-TOKEN";
  private static final String requestEnablingHeaderName = "X-OC-ID-TOKEN-STATUS";

  private RestClient() {
  }

  /**
   * Obtains an instance of {@code RestClient} with given anti-CSRF token,
   * namespace information and credentials.
   * @param command          Enable/disable anti-CSRF token.
   * @param namespace        Namespace information.
   * @param credentials      Credentials.
   * @return  Obtained {@link RestClient} instance.
   */
  public static RestClient getInstance(
    AntiCsrfCommand command, Namespace namespace, Credentials credentials) {
    // This client has no PersistentStore, so its cookies and token live only in this object and
    // are lost with it.
    RestClient client = new RestClient();
    client.cookieJar = new CookieManager();
    client.cookieJar.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    client.antiCsrfEnabled = (AntiCsrfCommand.ENABLE == command);
    client.credentials = credentials;
    client.namespace = namespace;
    // The bean wraps the CookieManager's own store, so cookies the manager takes in are visible
    // through the bean.
    client.sbean = new SessionBean(client.cookieJar.getCookieStore());
    return client;
  }

  /**
   * Obtains an instance of {@code RestClient} with given anti-CSRF token,
   * namespace information, credentials and persistent store.  Multiple {@code
   * RestClient} objects may share the same {@link PersistentStore} instance.
   * @param command          Enable/disable anti-CSRF token.
   * @param namespace        Namespace information.
   * @param credentials      Credentials.
   * @param store            Persistent store for cookie and anti-CSRF.
   * @return  Obtained {@link RestClient} instance.
   */
  public static RestClient getInstance(
    AntiCsrfCommand command,
    Namespace       namespace,
    Credentials     credentials,
    PersistentStore store
    )
      throws RestClientException {
    // The bean shares the manager's cookie store, so whatever retrieve puts in it is sent with the
    // first request. If retrieve throws, no client is created.
    CookieManager cookieJar = new CookieManager();
    cookieJar.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    SessionBean sbean = new SessionBean(cookieJar.getCookieStore());
    // With a null store this behaves like the three-argument getInstance.
    if (null != store) {
      store.retrieve(sbean);
    }

    RestClient client = new RestClient();
    client.cookieJar = cookieJar;
    client.antiCsrfEnabled = (AntiCsrfCommand.ENABLE == command);
    client.sbean = sbean;
    client.namespace = namespace;
    client.credentials = credentials;
    client.store = store;

    return client;
  }

  /**
   * Sets namespace information.
   * @param namespace        Namespace information.
   */
  public void setNamespace(Namespace namespace) {
    this.namespace = namespace;
  }

  /**
   * Sets credentials to use.
   * @param credentials      Credentials.
   */
  public void setCredentials(Credentials credentials) {
    this.credentials = credentials;
  }

  /**
   * Prepare connection object by copying cookies and anti-CSRF token into the
   * request and collects the response cookie and anti-CSRF token out.  The
   * owner manages the returned connection.
   * @param url                HTTP or HTTPS URL to create the connection.
   * @param connectProcessor   Processor to customize the connection before and
   *                           after {@link HttpURLConnection#connect} call.
   * @param proxy              Proxy to use, or null if none.
   * @return  {@code HttpURLConnection} that has cookies filled in.
   */
  public HttpURLConnection connect(
    URL                url,
    ConnectionProcessor connectProcessor,
    Proxy               proxy
    )
      throws IOException, URISyntaxException, RestClientException {
    // This is the same as the four-argument form with no disconnector.
    return connect(url, connectProcessor, proxy, null);
  }

  /**
   * Prepare connection object by copying cookies and anti-CSRF token into the
   * request and collects the response cookie and anti-CSRF token out.  The
   * owner manages the returned connection and may call {@link
   * HttpURLConnection#disconnect} through {@code disconnector}.
   * @param url                HTTP or HTTPS URL to create the connection.
   * @param connectProcessor   Processor to customize the connection before and
   *                           after {@link HttpURLConnection#connect} call.
   * @param proxy              Proxy to use, or null if none.
   * @param disconnector       If not null, created connection will be handed
   *                           to it while connecting, so that the user can
   *                           {@link HttpURLConnection#disconnect} it.
   * @return  {@code HttpURLConnection} that has cookies filled in.
   */
  public HttpURLConnection connect(
    URL                url,
    ConnectionProcessor connectProcessor,
    Proxy               proxy,
    Disconnector        disconnector
    )
      throws IOException, URISyntaxException, RestClientException {
    if (null == url)
      throw new IllegalArgumentException("url == null");
    // Only http and https are accepted because the opened connection is cast to HttpURLConnection.
    if (! "http".equals(url.getProtocol()) &&
      ! "https".equals(url.getProtocol()))
      throw new IllegalArgumentException("Non-http(s) URL");

    HttpURLConnection conn = (HttpURLConnection)
      (null == proxy ? url.openConnection() : url.openConnection(proxy));
    // toURI throws URISyntaxException for a URL that is not a valid URI. At that point the
    // connection is opened but not yet connected.
    URI           uri         = url.toURI();
    CookieStore   cookieStore = cookieJar.getCookieStore();
    // The matching cookies are read once. The same list is used later to remove exactly these
    // cookies when the service issues new ones.
    List<HttpCookie> cookies  = cookieStore.get(uri);
    for (HttpCookie cookie : cookies) {
      // Each cookie goes out as its own Cookie request header line.
      conn.addRequestProperty("Cookie", cookie.toString());
    }
    // The status header is sent on every request, disabled or not.
    conn.setRequestProperty(requestEnablingHeaderName,
      antiCsrfEnabled ? "enabled" : "disabled");
    String antiCsrfToken = sbean.getAntiCsrfToken();
    // The token is sent whenever the bean holds one. With anti-CSRF disabled this client never
    // sets it itself, so any token here came through the PersistentStore.
    if (null != antiCsrfToken) {
      conn.setRequestProperty(requestHeaderName, antiCsrfToken);
    }
    if (null != namespace && null != namespace.getIdentityDomainName()) {
      conn.setRequestProperty("X-ID-TENANT-NAME",
        namespace.getIdentityDomainName());
    }
    // Basic authorization is added only when both username and password are non-null. The encoded
    // text is the UTF-8 bytes of "username:password".
    if (null != credentials && null != credentials.getUsername() &&
      null != credentials.getPassword()) {
      try {
        String combo = credentials.getUsername() + ":" +
          credentials.getPassword();
        conn.setRequestProperty("Authorization",
          "Basic " + Base64Util.to64(combo.getBytes("UTF-8")));
      }
      catch (Base64Exception b64exc) {
        throw new RestClientException(
          "Authorization header computation failed", b64exc);
      }
    }
    // preConnect runs after all of the headers above are set, so it can override any of them.
    if (null != connectProcessor)
      connectProcessor.preConnect(conn);

    // The disconnector gets the connection before connect(), so a caller can disconnect a connect
    // that is blocking.
    if (null != disconnector)
      disconnector.setConnection(conn);

    conn.connect();
    // The finally block still takes in cookies and the token, and still calls the store, when
    // postConnect throws. If connect() itself throws, none of this runs.
    try {
      if (null != connectProcessor)
        connectProcessor.postConnect(conn);
    }
    finally {
      // An "X-OC-NEW-COOKIE: true" header means the service issued a new
      // cookie; drop the cookies sent with this request and the anti-CSRF
      // token before taking in the new ones.
      if ("true".equals(conn.getHeaderField("X-OC-NEW-COOKIE"))) {
        // The cookies sent with this request are removed before put(), so the new ones put below
        // are kept.
        for (HttpCookie cookie : cookies) {
          cookieStore.remove(uri, cookie);
        }
        // The token is cleared and is replaced below only if anti-CSRF is enabled and the response
        // carries a token.
        sbean.setAntiCsrfToken(null);
      }
      // CookieManager parses the Set-Cookie fields of the response headers into the store.
      cookieJar.put(uri, conn.getHeaderFields());
      if (antiCsrfEnabled) {
        String token = conn.getHeaderField(responseHeaderName);
        // If the token header is absent, the previous token is kept.
        if (null != token) {
          sbean.setAntiCsrfToken(token);
        }
      }
      sbean.cookieStore = cookieJar.getCookieStore();

      // The store is called after every request that got past connect(), whether or not anything
      // changed.
      if (null != this.store) {
        this.store.store(sbean);
      }
    }

    // This is reached only on normal return. If an exception is thrown, the disconnector keeps the
    // connection.
    if (null != disconnector)
      disconnector.setConnection(null);

    return conn;
  }

  private CookieManager     cookieJar   = null;
  private Namespace         namespace   = null;
  private Credentials       credentials = null;
  private PersistentStore   store       = null;
  private boolean           antiCsrfEnabled = false;

  // Instance variables to hold the "state" of the object.
  private SessionBean sbean = null;
}
