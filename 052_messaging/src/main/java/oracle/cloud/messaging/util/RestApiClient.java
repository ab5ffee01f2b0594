package oracle.cloud.messaging.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.MessagingServiceNamespace;
import oracle.cloud.messaging.common.Credentials;
import oracle.cloud.messaging.common.Namespace;

/**
 * A basic REST API client that manages a session
 * to a REST-style API using HTTP/1.1 and cookies.
 */
public class RestApiClient {

    
    /**
     * Session state passed to the PersistentStore. The cookie store is mandatory, while the
     * anti-CSRF token stays null until the server sends one.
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
     * A null array sends an empty body, but output is still enabled on the connection.
     */
    private static class ByteArrayOutputter implements Outputter {

        private byte[] bytes = null;

        public ByteArrayOutputter(byte[] bytes) { this.bytes = bytes;  }

        @Override
        public void outputTo(OutputStream out) throws IOException {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    /**
     * Background loop that issues GET /maxInactiveInterval whenever the session has been idle for
     * the current interval. All times are in milliseconds.
     */
    private static class KeepAlivePinger implements Runnable {

        private boolean running = true;
        private long nextPing = 0;
        private long pingInterval = 240000;
        private long retryInterval = 5000;
        private RestApiClient client = null;
        private Thread pingerThread = null;
        private boolean pingSleep = true;

        public KeepAlivePinger(RestApiClient client) {
            this.client = client;
            nextPing = System.currentTimeMillis() + pingInterval;
        }

        /**
         * mii is in seconds. For example, 300 gives pings every 270000 ms with 5000 ms retries,
         * and 40 gives 20000 ms for both. The pending deadline is shifted by the change in
         * whichever interval is in use, and the thread is interrupted so it recomputes its sleep.
         */
        public synchronized void setIntervals(int mii) {
            long savedInterval = pingSleep ? pingInterval : retryInterval;
            if (mii >= 60) {
                pingInterval = (mii - 30) * 1000;
                retryInterval = 5000;
            } else {
                pingInterval = mii * 500;
                retryInterval = pingInterval;
            }
            nextPing += (pingSleep ? pingInterval : retryInterval) - savedInterval;
            if (pingerThread != null) {
                pingerThread.interrupt();
            }
        }

        /**
         * This only ever moves the deadline later, so recent traffic postpones the ping.
         * Afterwards the ping interval is the one in use.
         */
        public synchronized void resetPing() {
            long candidateNextPing = System.currentTimeMillis() + pingInterval;
            if (candidateNextPing > nextPing) {
                nextPing = candidateNextPing;
                pingSleep = true;
            }
        }

        /**
         * Schedules a short retry after a failure, without pulling an already later deadline
         * forward.
         */
        public synchronized void retryPing() {
            long candidateNextPing = System.currentTimeMillis() + retryInterval;
            if (candidateNextPing > nextPing) {
                nextPing = candidateNextPing;
                pingSleep = false;
            }
        }

        /**
         * The interrupt wakes a sleeping thread so it sees running == false.
         */
        public synchronized void stop() {
            running = false;
            if (pingerThread != null) {
                pingerThread.interrupt();
            }
        }

        @Override
        public void run() {
            // The thread is recorded so setIntervals and stop can interrupt it.
            synchronized (this) {
                pingerThread = Thread.currentThread();
            }
            while (true) {
                long delay;
                synchronized (this) {
                    if (!running) break;
                    delay = nextPing - System.currentTimeMillis();
                }
                if (delay > 0) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException iexc) {
                        // An interrupt only means the delay must be recomputed, so the flag is
                        // cleared and the loop continues.
                        Thread.interrupted();
                    }
                } else {
                    try {
                        // Passing itself lets request reject pings from a pinger that has since
                        // been replaced or stopped.
                        client.request("/maxInactiveInterval", GET, null, null, this);
                        resetPing();
                    } catch (Exception exc) {
                        // Any failure, including an HTTP error status, schedules a retry.
                        retryPing();
                    }
                }
            }
            // Clears any interrupt status before the thread goes back to the executor.
            Thread.interrupted();
        }
    }

    /**
     * retrieve is called once, before the client exists, so restored cookies and the token are
     * used from the first request. store is called after every connect while the cookie jar lock
     * is held.
     */
    public static interface PersistentStore {

        public void store(SessionBean sbean) throws RestClientException;

        public void retrieve(SessionBean sbean) throws RestClientException;
    }

    /**
     * Used by request to output the body of the request.
     */
    public static interface Outputter {

        /**
         * Outputs the body using the given OutputStream.
         * @param out The OutputStream.
         * @throws IOException If any failure occurs.
         */
        public void outputTo(OutputStream out) throws IOException;
    }

    private static final String GET = "GET";

    /**
     * This must run before connect(), because request properties cannot change afterwards. Extra
     * headers are name/value pairs: an odd trailing name is ignored and pairs with a null are
     * skipped. It runs after the standard headers are set, so a caller's pair replaces a header of
     * the same name.
     */
    private static void preConnect
        (HttpURLConnection connection, String method, Outputter outputter, String ... params) throws RestClientException
    {
        try {
                connection.setDoInput(true);
                if (outputter != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type","application/octet-stream");
                }
                connection.setRequestMethod(method);
                connection.setRequestProperty("Connection","keep-alive");
                connection.setRequestProperty("Accept", "application/json, application/xml;q=0.8, */*;q=0.5");
                connection.setRequestProperty("User-Agent", RestApiClient.class.getName());

                for (int index = 0; index+1 < params.length; index += 2) {
                        if (params[index] != null && params[index+1] != null) {
                                connection.setRequestProperty(params[index], params[index+1]);
                        }
                }
        } catch (RuntimeException rtexc) {
                throw rtexc;
        } catch (Exception exc) {
                throw new RestClientException(exc);
        }
    }

    /**
     * The body is written only after connect() has been called.
     */
    private static void postConnect(HttpURLConnection connection, Outputter outputter) throws RestClientException {
        if (outputter != null) {
                try {
                        OutputStream out = connection.getOutputStream();
                        outputter.outputTo(out);
                } catch (RuntimeException rtexc) {
                        throw rtexc;
                } catch (Exception exc) {
                    throw new RestClientException(exc);
                }
        }
    }

    public static enum AntiCsrfCommand {
        DISABLE,
        ENABLE
    };
    
    public static RestApiClient getInstance
        (AntiCsrfCommand command, MessagingServiceNamespace namespace, Credentials credentials, int version, Proxy proxy, Executor executor, PersistentStore store)
        throws MessagingException
    {
        if (namespace == null) {
            throw new IllegalArgumentException("namespace == null");
        }
        if (version < 1) {
            throw new IllegalArgumentException("version < 1");
        }

        CookieManager cookieJar = new CookieManager();
        // Cookies are accepted from any domain.
        cookieJar.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        
        SessionBean sbean = new SessionBean(cookieJar.getCookieStore());
        if (store != null) {
            store.retrieve(sbean);
        }

        RestApiClient client = new RestApiClient();
        client.cookieJar = cookieJar;
        client.store = store;
        client.antiCsrfEnabled = (command == AntiCsrfCommand.ENABLE);
        client.sbean = sbean;
        client.credentials = credentials;
        client.namespace = namespace;

        client.baseUrl = namespace.asURIString();
        if (client.baseUrl.endsWith("/")) {
            client.baseUrl += "api/v" + version;
        } else {
            client.baseUrl += "/api/v" + version;
        }
        client.proxy = proxy;
        client.executor = executor;
        return client;
    }

    // private instance fields -------------------------------------------------

    private boolean exceptionOnNewCookie = true;
    /**
     * The first connect is serialized under the instance lock and skips the new-cookie check.
     */
    private boolean firstRequest = true;

    private String baseUrl = null;
    private Proxy proxy = null;
    /**
     * Keyed by path, and accessed only while synchronized on the map itself.
     */
    private TreeMap<String,URL> urlCache = new TreeMap<String,URL>();

    //for session maintenance and performance
    private Executor executor = null;
    private KeepAlivePinger pinger = null;
    /**
     * In seconds. The default of 300 gives a ping every 270000 ms.
     */
    private int maxInactiveInterval = 300;
    private boolean stopped = false;
    private CookieManager cookieJar = null;
    private Namespace namespace = null;
    private Credentials credentials = null;
    private PersistentStore store = null;
    private boolean validatingCertificates = true;
    private boolean antiCsrfEnabled = false;

    //CSRF Support
    final private static String requestHeaderName = "X-OC-ID-TOKEN";
    final private static String responseHeaderName = "X-OC-ID-TOKEN";
    final private static String requestEnablingHeaderName = "X-OC-ID-TOKEN-STATUS";

    private SessionBean sbean = null;

    private RestApiClient() { }

    /**
     * Returns whether an exception is thrown if a new, cookie is received.
     * The default is true.
     * @return Whether an exception is thrown if a new, cookie is received.
     */
    public synchronized boolean getExceptionOnNewCookie() {
        return exceptionOnNewCookie;
    }

    /**
     * Sets whether an exception is thrown if a new, cookie is received.
     * @param b Whether an exception is thrown if a new, cookie is received.
     * @return This instance, allowing command chaining.
     */
    public synchronized RestApiClient setExceptionOnNewCookie(boolean b) {
        exceptionOnNewCookie = b;
        return this;
    }


    /**
     * @return Whether SSL certificates are validated.
     */
    public synchronized boolean isValidatingCertificates() {
        return validatingCertificates;
    }

    /**
     * Sets whether the Push Cloud SSL certificates are validated.
     * By default, SSL certificates are validated.
     * @param b Whether the Push Cloud SSL certificates should be validated.
     * @return This instance, allowing command chaining.
     */
    public synchronized RestApiClient setValidatingCertificates(boolean b) {
        validatingCertificates = b;
        return this;
    }

    /**
     * Creates an HttpURLConnection for the given path and method
     * and returns an HttpResponse for that connection.
     * @param path The path.
     * @param method The REST request method.
     * @param params Any headers to be set on the connection as name/value pairs.
     * @throws IOException If any failure occurs.
     * @throws URISyntaxException If the path and/or the PushCloud service host are invalid.
     * @throws RestClientException If any other failure occurs.
     */
    public HttpResponse request(String path, String method, String ... params)
        throws IOException, URISyntaxException, RestClientException
    {
        return request(path, method, (Disconnector)null, params);
    }

    /**
     * Creates an HttpURLConnection for the given path and method
     * and returns an HttpResponse for that connection.
     * @param path The path.
     * @param method The REST request method.
     * @param disconnector A Disconnector which will out-live the return of this method.
     * @param params Any headers to be set on the connection as name/value pairs.
     * @throws IOException If any failure occurs.
     * @throws URISyntaxException If the path and/or the PushCloud service host are invalid.
     * @throws RestClientException If any other failure occurs.
     */
    public HttpResponse request(String path, String method, Disconnector disconnector, String ... params)
        throws IOException, URISyntaxException, RestClientException
    {
        return request(path, method, (Outputter)null, disconnector, params);
    }

    /**
     * Creates an HttpURLConnection for the given path and method
     * and returns an HttpResponse for that connection.
     * @param path The path.
     * @param method The REST request method.
     * @param content The content of the request.
     * @param params Any headers to be set on the connection as name/value pairs.
     * @throws IOException If any failure occurs.
     * @throws URISyntaxException If the path and/or the PushCloud service host are invalid.
     * @throws RestClientException If any other failure occurs.
     */
    public HttpResponse request(String path, String method, byte[] content, String ... params)
        throws IOException, URISyntaxException, RestClientException
    {
        return request(path, method, content, (Disconnector)null, params);
    }

    /**
     * Creates an HttpURLConnection for the given path and method
     * and returns an HttpResponse for that connection.
     * @param path The path.
     * @param method The REST request method.
     * @param content The content of the request.
     * @param disconnector A Disconnector whose lifetime will exceed that of this method call.
     * @param params Any headers to be set on the connection as name/value pairs.
     * @throws IOException If any failure occurs.
     * @throws URISyntaxException If the path and/or the PushCloud service host are invalid.
     * @throws RestClientException If any other failure occurs.
     */
    public HttpResponse request(String path, String method, byte[] content, Disconnector disconnector, String ... params)
        throws IOException, URISyntaxException, RestClientException
    {
        return request(path, method, new ByteArrayOutputter(content), disconnector, params);
    }

    /**
     * Creates an HttpURLConnection for the given path and method
     * and returns an HttpResponse for that connection.
     * @param path The path.
     * @param method The REST request method.
     * @param outputter The Outputter to be used for the body of the request.
     * @param params Any headers to be set on the connection as name/value pairs.
     * @throws IOException If any failure occurs.
     * @throws URISyntaxException If the path and/or the PushCloud service host are invalid.
     * @throws RestClientException If any other failure occurs.
     */
    public HttpResponse request(String path, String method, Outputter outputter, String ... params)
        throws IOException, URISyntaxException, RestClientException
    {
        return request(path, method, outputter, (Disconnector)null, params);
    }

    /**
     * Creates an HttpURLConnection for the given path and method
     * and returns an HttpResponse for that connection.
     * @param path The path.
     * @param method The REST request method.
     * @param outputter The Outputter to be used for the body of the request.
     * @param disconnector A Disconnector whose lifetime will exceed that of this method call.
     * @param params Any headers to be set on the connection as name/value pairs.
     * @throws IOException If any failure occurs.
     * @throws URISyntaxException If the path and/or the PushCloud service host are invalid.
     * @throws RestClientException If any other failure occurs.
     */
    public HttpResponse request(String path, String method, Outputter outputter, Disconnector disconnector, String ... params)
        throws IOException, URISyntaxException, RestClientException
    {
        return request(path, method, outputter, disconnector, null, params);
    }


    /**
     * Creates an HttpURLConnection for the given path and method
     * and returns an HttpResponse for that connection.
     * @param path The path.
     * @param method The REST request method.
     * @param outputter The Outputter to be used for the body of the request.
     * @param disconnector A Disconnector whose lifetime will exceed that of this method call.
     * @param params Any headers to be set on the connection as name/value pairs.
     * @param invokingPinger The KeepAlivePinger who invokes it.
     * @throws IOException If any failure occurs.
     * @throws URISyntaxException If the path and/or the PushCloud service host are invalid.
     * @throws RestClientException If any other failure occurs.
     */
    public HttpResponse request(String path, String method, Outputter outputter, Disconnector disconnector, KeepAlivePinger invokingPinger, String ... params)
        throws IOException, URISyntaxException, RestClientException
    {
        if (path == null) {
            throw new IllegalArgumentException("path == null");
        }
        if (method == null) {
            throw new IllegalArgumentException("method == null");
        }
        if (stopped) {
            throw new RestClientException("Client stopped");
        }
        // A query string would slip past the exact path match below and skip validation of the
        // interval header.
        if (path.startsWith("/maxInactiveInterval?")) {
            throw new RestClientException("Requests to /maxInactiveInterval may not have parameters");
        }
        int mii = -1;
        // For a POST, the last X-OC-MII header wins. It must parse as an integer from 0 to 900,
        // and 0 turns keep-alive off. Without the header, mii stays -1 and the interval is left
        // unchanged.
        if (path.equals("/maxInactiveInterval") && method.equalsIgnoreCase("POST")) {
            String miiS = null;
            for (int i = 0; i+1 < params.length; i+=2) {
                if (params[i].equalsIgnoreCase("X-OC-MII") && params[i+1] != null) {
                    miiS = params[i+1];
                }
            }
            if (miiS != null) {
                try {
                    mii = Integer.parseInt(miiS);
                } catch (NumberFormatException nfexc) {
                    throw new RestClientException("Malformed maximum inactive interval: '" + miiS + "'", nfexc);
                }
                if (mii < 0) {
                    throw new RestClientException("Negative maximum inactive interval");
                }
                if (mii > 900) {
                    throw new RestClientException("Maximum inactive interval greater than 900");
                }
            }
        }
        URL url = null;
        synchronized (urlCache) {
            url = urlCache.get(path);
            if (url == null) {
                url = new URL(baseUrl + path);
                urlCache.put(path,url);
            }
        }

        try {
            boolean doNewCookieCheck = true;
            HttpURLConnection conn = null;

            //manage the keep-alive pinger and make the first connect under the lock
            synchronized (this) {
                // A zero interval stops and discards the pinger. firstRequest is set again further
                // down, so the next request reconnects under the lock.
                if (mii == 0) {
                    if (pinger != null) {
                        pinger.stop();
                        pinger = null;
                    }
                } else if (invokingPinger != null) {
                    if (pinger != invokingPinger) {
                        throw new RestClientException("Ping from stopped pinger");
                    }
                } else {
                    // A pinger is created only when an executor was supplied. If the executor
                    // rejects it, the pinger is rolled back so a later request can try again.
                    if (executor != null && pinger == null) {
                        pinger = new KeepAlivePinger(this);
                        pinger.setIntervals(maxInactiveInterval);
                        try {
                            executor.execute(pinger);
                        } catch (RejectedExecutionException reexc) {
                            pinger.stop();
                            pinger = null;
                            throw new RestClientException(reexc);
                        }
                    }
                }
                
                // The first connect is made under the lock so the session cookie exists before any
                // concurrent request runs.
                if (firstRequest) {
                    conn = connect(url, method, outputter, proxy, disconnector, params);
                    firstRequest = false;
                    doNewCookieCheck = false;
                }
            }

            //we already did initial connect above if needed
            if (conn == null) {
                // Later requests connect outside the lock and may run in parallel.
                conn = connect(url, method, outputter, proxy, disconnector, params);
            }
            
            synchronized (this) {
                //check for new cookie unless this was the first request
                if (doNewCookieCheck && exceptionOnNewCookie && conn.getHeaderField("X-OC-NEW-COOKIE") != null) {
                    throw new NewCookieException();
                }
                //handle keep-alive preferences
                if (mii == 0) {
                    firstRequest = true;
                }
                if (pinger != null) {
                    // The pinger is retuned before being reset, so the reset uses the new
                    // interval.
                    if (mii > 0 && mii != maxInactiveInterval) {
                        pinger.setIntervals(mii);
                    }
                    pinger.resetPing();
                }
                if (mii > 0 && mii != maxInactiveInterval) {
                    maxInactiveInterval = mii;
                }
            }

            // check for any errors
            int status = conn.getResponseCode();
            // 403 is reported as an authentication failure, and every other status of 400 or above
            // as an HttpException.
            if (status == HttpURLConnection.HTTP_FORBIDDEN) {
                throw new AuthenticationFailureException();
            } else if (status >= 400) {
                throw HttpException.getInstance(conn);
            }
            // open the response stream before handing the connection on
            conn.getInputStream();
            // The input stream was opened above, so the connection handed to the response already
            // has its response stream open.
            return new HttpResponse(conn);
        } catch (IOException ioexc) {
            throw ioexc;
        } catch (URISyntaxException usexc) {
            throw usexc;
        } catch (RestClientException rcexc) {
            throw rcexc;
        } catch (RuntimeException rtexc) {
            throw rtexc;
        }
    }

    //connect and manage cookies/CSRF tokens
    private HttpURLConnection connect
        (URL url, String method, Outputter outputter, Proxy proxy, Disconnector disconnector, String ... params)
        throws IOException, URISyntaxException, RestClientException
    {
        if (url == null) {
            throw new IllegalArgumentException("url == null");
        }
        if (!"http".equals(url.getProtocol()) && !"https".equals(url.getProtocol())) {
            throw new IllegalArgumentException("Non-http(s) URL");
        }
        // Uses the proxy if one is set, otherwise the default connection route.
        HttpURLConnection connection = (HttpURLConnection)
                (proxy == null ? url.openConnection() : url.openConnection(proxy));
        connection.setAllowUserInteraction(false);
        // This applies only when validation is turned off and the URL is https. It needs an
        // HttpsURLConnection to replace the socket factory.
        if ("https".equals(url.getProtocol()) && !isValidatingCertificates()) {
            //use a dedicated SSL context backed by the platform's default trust managers
            if (!(connection instanceof HttpsURLConnection)) {
                throw new RestClientException(
                        "Hostname verification disabled, but RestApiClient doesn't know how to turn off hostname verification for HttpURLConnection subclass " + connection.getClass().getName());
            }

            SSLContext sslContext;
            try {
                sslContext = SSLContext.getInstance("SSL");
            } catch (NoSuchAlgorithmException nsaexc) {
                throw new RestClientException("Could not disable SSL certificate validation",nsaexc);
            }
            try {
                sslContext.init(null, null, null);
            } catch (KeyManagementException kmexc) {
                throw new RestClientException("Attempt to disable SSL certificate validation failed.",kmexc);
            }
            ((HttpsURLConnection)connection).setSSLSocketFactory(sslContext.getSocketFactory());
        }

        URI uri = url.toURI();
        String antiCsrfToken = null;
        synchronized (cookieJar)  {
            CookieStore cookieStore = cookieJar.getCookieStore();
            // Only cookies matching this URI are sent. The token is read in the same lock so both
            // come from one session state.
            List<HttpCookie> cookies = cookieStore.get(uri);
            for (HttpCookie cookie : cookies) {
                connection.addRequestProperty("Cookie", cookie.toString());
            }   
            antiCsrfToken = sbean.getAntiCsrfToken();
        }
        
        // The enabling header is always sent, set to either "enabled" or "disabled".
        connection.setRequestProperty(requestEnablingHeaderName, antiCsrfEnabled ? "enabled" : "disabled");
        if (antiCsrfToken != null) {
            connection.setRequestProperty(requestHeaderName, antiCsrfToken);
        }
        
        if (namespace != null && namespace.getIdentityDomainName() != null) {
            connection.setRequestProperty("X-ID-TENANT-NAME", namespace.getIdentityDomainName());
        }
        
        // Basic authentication encodes "user:password" as UTF-8 and then Base64. It is sent only
        // when both parts are present.
        if (credentials != null && credentials.getUsername() != null && credentials.getPassword() != null) {
            try {
                connection.setRequestProperty(
                            "Authorization",
                            "Basic " + Base64Util.to64((credentials.getUsername() + ":" + credentials.getPassword()).getBytes("UTF-8")));
            } catch (Base64Exception b64exc) {
                throw new RestClientException("Authorization header computation failed", b64exc);
            }
        } //else client must set the Authorization header itself
        
        preConnect(connection, method, outputter, params);
        // While connecting and writing the body, the disconnector holds the connection so it can
        // abort it.
        if (disconnector != null) {
            disconnector.setConnection(connection);
        }
        connection.connect();
        String newCookieHeader = null;
        try { 
            postConnect(connection, outputter);
        } finally {
            // In a finally block, so response cookies and the token are captured even when writing
            // the body fails.
            Map<String,List<String>> headers = connection.getHeaderFields();
            synchronized (cookieJar) {
                 cookieJar.put(uri, headers);
                 if (antiCsrfEnabled) {
                     String token = connection.getHeaderField(responseHeaderName);
                     if (token != null) {
                         sbean.setAntiCsrfToken(token);
                     }
                 }
                 //capture latest cookie
                 sbean.cookieStore = cookieJar.getCookieStore();
                 // The session is persisted after every connect, still under the cookie jar lock.
                 if (store != null) {
                     store.store(sbean);
                 }
            }
        }
        if (disconnector != null) {
            disconnector.setConnection(null);
        }
        return connection;
    }

    /**
     * Marks this client as stopped so that further requests fail.
     */
    public void stop() {
        // Later requests fail with "Client stopped". A running pinger keeps its thread, and its
        // pings now fail with that same error.
        stopped = true;
    }

    /**
     * Stops this client before garbage collection.
     * @throws Throwable From finalize().
     */
    @Override
    protected void finalize() throws Throwable {
        // super.finalize() runs even if stop throws.
        try {
            stop();
        } finally {
            super.finalize();
        }
    }
}
