package oracle.cloud.messaging;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.cloud.messaging.util.Base64Util;

/**
 * PushURL provides a mechanism to specify an external target for push failures.
 * 
 * <p>A PushURL includes a URL, an HTTP method, a set of headers, and a user/password pair to be used for basic authentication.
 */
public class PushURL extends PushURI {

    private URL url = null;
    private String method = "POST";
    /**
     * Sorted by header name with case-sensitive String ordering, so "Accept" and "accept" are kept
     * as separate entries.
     */
    private TreeMap<String, List<String>> headers = new TreeMap<String, List<String>>();
    private String user = null;
    private String password = null;

    private PushURL() {
        // Intentionally left blank
    }

    /**
     * Constructor that takes a URL. Default method is "POST".
     */
    public PushURL(URL url) {
        if (url == null) {
            throw new IllegalArgumentException("url == null");
        }
        this.url = url;
    }

    /**
     * Returns the URL.
     */
    public URL getURL() {
        return url;
    }

    /**
     * Get the HTTP method to use when pushing to the URL.
     */
    public String getMethod() {
        return method;
    }

    /**
     * Set the HTTP method to use when pushing to the URL. The default method is "POST".
     */
    public void setMethod(String method) {
        if (method == null) {
            throw new IllegalArgumentException("method == null");
        }
        this.method = method;
    }

    /**
     * Returns a copy of the map of headers. Each List value in the map holds the values for the same header.
     */
    public Map<String, List<String>> getHeaders() {
        // Each value list is copied, so callers can modify the returned map without changing the
        // headers of this PushURL.
        TreeMap<String, List<String>> hCopy = new TreeMap<String, List<String>>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            List<String> vals = new LinkedList<String>();
            for (String val : entry.getValue()) {
                vals.add(val);
            }
            hCopy.put(entry.getKey(), vals);
        }
        return hCopy;
    }

    /**
     * Set a single header with the given name to have the given value.
     */
    public void setHeader(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("name == null");
        }
        if (value == null) {
            throw new IllegalArgumentException("value == null");
        }
        // Replaces every value previously held under this name with this single value.
        LinkedList<String> v = new LinkedList<String>();
        v.add(value);
        headers.put(name, v);
    }

    /**
     * Add a new value for the given header name.
     */
    public void addHeader(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("name == null");
        }
        if (value == null) {
            throw new IllegalArgumentException("value == null");
        }
        // An existing list is appended to in place; a first value goes through setHeader so the
        // entry gets its own list.
        List<String> vs = headers.get(name);
        if (vs == null) {
            this.setHeader(name, value);
        } else {
            vs.add(value);
        }
    }

    /**
     * Returns the user
     */
    public String getUser() {
        return user;
    }

    /**
     * Returns the password.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the user and password for performing Basic Authentication to the given URL. Both must be non-null or both must be null.
     */
    public void setAuthentication(String user, String password) {
        // Passing both as null clears authentication; openConnection then sends no Authorization
        // header.
        if ((user == null && password != null) || (user != null && password == null)) {
            throw new IllegalArgumentException("One of user and password is null and the other is not");
        }

        this.user = user;
        this.password = password;
    }

    @Override
    public PushURL copy() {
        // Header lists are copied so the clone and the original can be changed independently; the
        // String values are shared.
        PushURL cl = new PushURL(this.url);
        cl.method = this.method;
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            List<String> vals = new LinkedList<String>();
            for (String val : entry.getValue()) {
                vals.add(val);
            }
            cl.headers.put(entry.getKey(), vals);
        }
        cl.user = this.user;
        cl.password = this.password;
        return cl;
    }

    /**
     * Open an HttpURLConnection to this PushURL, configured with its method, authentication and headers.
     * 
     * @param proxy
     *            Proxy to be used, or null.
     * @return
     *    HttpURLConnection that will perform a push.  
     * @throws MessagingException
     *    If an error occurs while trying to open the connection.
     */
    public HttpURLConnection openConnection(Proxy proxy) throws IOException, MessagingException {
        HttpURLConnection c = null;
        if (proxy == null) {
            c = (HttpURLConnection) getURL().openConnection();
        } else {
            c = (HttpURLConnection) getURL().openConnection(proxy);
        }
        // Output is enabled so the caller can write a request body for the push.
        c.setDoOutput(true);
        c.setDoInput(true);
        // HttpURLConnection throws ProtocolException, an IOException, for methods it does not
        // support.
        c.setRequestMethod(getMethod());

        // Basic authentication sends user and password joined by a colon, as UTF-8 bytes, through
        // Base64Util.to64.
        if ((getUser() != null) && (getPassword() != null)) {
            c.setRequestProperty(
                    "Authorization",
                    "Basic "
                            + Base64Util.to64(
                                    (getUser() + ":" + getPassword()).getBytes("UTF-8")));
        }
        // Custom headers are applied after Authorization, so a header of that name set with
        // setHeader replaces the computed one.
        Map<String, List<String>> tHeaders = getHeaders();
        for (Map.Entry<String, List<String>> entry : tHeaders.entrySet()) {
            String name = entry.getKey();
            List<String> values = entry.getValue();
            boolean first = true;
            for (String value : values) {
                // The first value replaces any value already on the connection; further values for
                // the same name are added alongside it.
                if (first) {
                    c.setRequestProperty(name, value);
                    first = false;
                } else {
                    c.addRequestProperty(name, value);
                }
            }
        }
        return c;
    }

}
