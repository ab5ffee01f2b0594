/*
 * Runs one HTTP exchange over HttpURLConnection for a shared client. execute() opens a new
 * connection for each attempt and applies timeouts, proxy headers and preemptive credentials. It
 * then lets the prepareOutBoundRequest hook write headers and cookies and pick a body, sends the
 * request and reads the status. Each attempt stores its result in the response field, which the
 * header, status and stream getters read, so those getters need a finished execute(). Cookies pass
 * through a CookieManager over the client's cookie store: each response feeds it, and the next
 * request reads from it. A 3xx with a Location header, or a 401 with a matching challenge, starts
 * a new attempt; otherwise the status code is returned.
 */
package oracle.stellent.ridc.protocol.http.httpurlconnection.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Map;

import oracle.stellent.ridc.IdcRequestConfig;
import oracle.stellent.ridc.RIDCCookie;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpHeader;
import oracle.stellent.ridc.common.http.RIDCHttpMethod;
import oracle.stellent.ridc.common.http.impl.RIDCHttpHeaderImpl;
import oracle.stellent.ridc.common.http.utils.collection.MultivaluedMap;
import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.LogFactory;
import oracle.stellent.ridc.common.util.HttpUtils;
import oracle.stellent.ridc.common.util.NameValuePair;
import oracle.stellent.ridc.common.util.ServiceLog;
import oracle.stellent.ridc.protocol.ProtocolException;

/**
 * HTTP methods based on HttpURLConnection provide the basic
 * {@link #execute()} which opens the actual connection and delegates the
 * method-specific initialization to {@link #prepareOutBoundRequest(HttpURLConnection, CookieManager)}.
 */
public abstract class HttpURLConnectionMethod implements RIDCHttpMethod {
    static final ILog LOG = LogFactory.getLog(HttpURLConnectionMethod.class);

    /**
     * Limit for redirectCount, which is pre-incremented before the check. Redirects 1 to 15 are
     * followed; on the 16th, 16 > 15, so that 3xx status is returned to the caller.
     */
    private static final int MAX_REDIRECTS = 15;

    final HttpURLConnectionClient client;
    /**
     * Mutable across attempts: a redirect rewrites its uri and an auth retry rewrites its headers,
     * so the next loop iteration in execute() sends the changed request.
     */
    final Request request;
    /**
     * Assigned after each attempt's getResponseCode() and set back to null before a retry; the
     * header, status and stream getters dereference it directly.
     */
    private Response response;
    private String cookiePolicy;
    private int redirectCount = 0;
    protected ServiceLog serviceLog = null;
    protected IdcRequestConfig requestConfig = null;
    /**
     * Built on the first call to getResponseHeaders() and returned unchanged afterwards.
     */
    private List<RIDCHttpHeader> responseHeaders;

    protected HttpURLConnectionMethod(String uri, String method, HttpURLConnectionClient client) {
        this.client = client;
        // URI.create throws IllegalArgumentException for a malformed string, so a bad address
        // fails here rather than in execute().
        this.request = new Request(URI.create(uri), method);
    }

    @Override
    public void addRequestHeader(String name, String value) {
        // Keeps earlier values under the same name; writeOutBoundHeaders later joins them with
        // commas. setRequestHeader replaces them instead.
        request.headers.add(name, value);
    }

    @Override
    public InputStream getResponseBodyAsStream() throws IOException, ProtocolException {
        return response.getInputStream();
    }

    @Override
    public RIDCHttpHeader getResponseHeader(String headerName) throws ProtocolException {
        String headerValue = null;
        // Header names are matched case-insensitively; only the first value is returned
        for (Map.Entry<String, List<String>> header : this.response.headers.entrySet()) {
            if (header.getKey().equalsIgnoreCase(headerName)) {
                List<String> values = header.getValue();
                // Header names match case-insensitively, so "content-type" finds "Content-Type".
                // An empty value list is treated as absent and gives null, the same as an unknown
                // name.
                headerValue = (values != null && values.size() > 0) ? values.get(0) : null;
                break;
            }
        }
        return headerValue != null ? new RIDCHttpHeaderImpl(headerName, headerValue) : null;
    }

    @Override
    public List<RIDCHttpHeader> getResponseHeaders() throws ProtocolException {
        // Built once and cached
        if (this.responseHeaders == null){
            List<RIDCHttpHeader> headers = new ArrayList<RIDCHttpHeader>();
            for (Map.Entry<String, List<String>> header : this.response.headers.entrySet()) {
                String name = header.getKey();
                for (String value : header.getValue()) {
                    headers.add(new RIDCHttpHeaderImpl(name, value));
                }
            }
            this.responseHeaders = headers;
        }
        return this.responseHeaders;
    }

    @Override
    public int getStatusCode() throws ProtocolException {
        try {
            return response.getStatusCode();
        } catch (IOException e) {
            throw new ProtocolException(e);
        }
    }

    @Override
    public String getStatusLine() throws ProtocolException {
        try {
            return response.getStatusLine();
        } catch (IOException e) {
            throw new ProtocolException(e);
        }
    }

    @Override
    public URI getURI() throws URISyntaxException {
        // Before execute(), this returns the request URI; after a followed redirect, request.uri
        // already holds the new target.
        if (response != null) {
            return response.getURI();
        } else {
            return request.uri;
        }
    }

    @Override
    public void releaseConnection() {
        if (response != null) {
            response.release();
        }
    }

    @Override
    public void setCookiePolicy(String policy) {
        this.cookiePolicy = policy;
    }

    private CookiePolicy getCookiePolicy() {
        // Only the exact string "idcAllCookies" enables storing; any other value, including null,
        // gives ACCEPT_NONE. CookieManager.put then stores nothing, but cookies already in the
        // client store are still sent.
        if ("idcAllCookies".equals(cookiePolicy)) {
            return CookiePolicy.ACCEPT_ALL;
        } else {
            return CookiePolicy.ACCEPT_NONE;
        }
    }

    @Override
    public void setParameter(String param, String value) {
        // Not used by this implementation
    }

    /**
     * Encodes the parameters in the param list into a string, so that they can
     * be appended to the URL as the query string.
     */
    static String urlencode(List<NameValuePair> paramList) {
        // Example: pairs (a, "x y") and (b, "1&2") give "a=x+y&b=1%262". Each name and value is
        // form-encoded separately, and '=' and '&' are added between them.
        StringBuilder encoded = new StringBuilder();
        boolean first = true;
        for (NameValuePair param : paramList) {
            if (!first) {
                encoded.append('&');
            }
            encoded.append(urlEncode(param.getName()));
            encoded.append('=');
            encoded.append(urlEncode(param.getValue()));
            first = false;
        }
        return encoded.toString();
    }

    @Override
    public void setQueryString(List<NameValuePair> paramList) {
            // Must run before execute(), which turns request.uri into the first URL only once.
            request.uri = HttpUtils.replaceQueryString(request.uri, urlencode(paramList));
        }

    private static final String urlEncode(String s) {
        try {
            // Form encoding as UTF-8, so a space becomes '+' rather than %20.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Fall back to the unencoded value
        }
        return s;
    }

    @Override
    public void setRequestHeader(String headerName, String headerValue) {
        // Replaces every value already held for this name, unlike addRequestHeader.
        request.headers.putSingle(headerName, headerValue);
    }

    @Override
    public HttpURLConnectionClient getRidcClient() {
        return client;
    }

    @Override
    public int execute() throws IOException, ProtocolException {
        // Runs once per execute(), before the loop, so all redirect and auth attempts carry the
        // same Accept-Encoding.
        setAcceptEncoding();

        // One ID tags every request and response log entry of this call; without a ServiceLog, it
        // is derived from the current nano time.
        String logID = serviceLog != null ? serviceLog.getLogId() : ServiceLog.toId(System.nanoTime());
        // A single manager serves every attempt in this call, so cookies set by a redirect or 401
        // response are sent with the following attempt.
        CookieManager cookieManager = new CookieManager(client.cookieStore, getCookiePolicy());
        URL requestURL = request.uri.toURL();
        while (true) {
            // A new listener and a new connection for each attempt, because a HttpURLConnection
            // that has read a response cannot send another request.
            final HttpURLConnectionListener connectionListener = client.urlConnectionListenerFactory
                    .newConnectionListener(logID);

            HttpURLConnection connection = client.urlConnectionFactory.openConnection(requestURL);
            try {
                connection.setDoInput(true);
                connection.setRequestMethod(request.method);
                // Redirects are handled by the switch below, so the redirect count, cookie capture
                // and Authorization removal apply to every hop.
                connection.setInstanceFollowRedirects(false);
                if (requestConfig != null) {
                    connection.setConnectTimeout(requestConfig.getConnectTimeout());
                    connection.setReadTimeout(requestConfig.getReadTimeout());
                } else {
                    final int timeout = client.socketTimeout;
                    // A negative client timeout leaves the connection's own defaults in place; a
                    // requestConfig always overrides it.
                    if (timeout >= 0) {
                        connection.setConnectTimeout(timeout);
                        connection.setReadTimeout(timeout);
                    }
                }

                // Re-applied on every attempt. After a redirect strips Authorization, preemptive
                // mode adds it again for the new target; Basic credentials are checked first.
                request.proxyAuthorization(client.proxyAuthorization);
                if (client.preemptiveAuthentication && client.hasBasicCredentials()) {
                    request.authorization((Credentials.BasicCredentials) client.idcCredentials);
                } else if (client.preemptiveAuthentication && client.hasBearerTokenCredentials()) {
                    request.authorization((Credentials.BearerTokenCredentials) client.idcCredentials);
                }

                // Must run before getOutputStream() or getResponseCode() connects, because request
                // properties and streaming mode cannot be changed after connecting.
                RequestEntity requestEntity = prepareOutBoundRequest(connection, cookieManager);

                logRequest(logID, connection, cookieManager);
                connectionListener.preConnect(connection, requestEntity);
                // A null entity means the request has no body, as in the base
                // prepareOutBoundRequest.
                if (requestEntity != null) {
                    OutputStream out = connection.getOutputStream();
                    try {
                        requestEntity.writeTo(out);
                    } finally {
                        out.close();
                    }
                }

                // This call completes the exchange: it connects if needed, sends the request and
                // reads the status line and headers.
                int statusCode = connection.getResponseCode();
                connectionListener.postConnect(connection);
                response = new Response(connection, connectionListener);
                try {
                    // Stores Set-Cookie values under the response URI; the policy from
                    // getCookiePolicy decides whether any are kept.
                    cookieManager.put(response.getURI(), connection.getHeaderFields());
                } catch (URISyntaxException e) {
                    throw new ProtocolException(e);
                }
                logResponse(logID);

                boolean retry = false;
                switch (statusCode) {
                    case HttpURLConnection.HTTP_MULT_CHOICE:
                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                    case HttpURLConnection.HTTP_SEE_OTHER:
                        // Handle redirect
                        if (!request.followRedirects || ++redirectCount > MAX_REDIRECTS) {
                            break;
                        }
                        String location = response.headers.getFirst("Location");
                        if (location == null) {
                            // A 3xx without Location cannot be followed, so its status is
                            // returned.
                            break;
                        }
                        // Escape ^ and |, which are unsafe characters in URLs
                        location = location.replace("^", "%5E").replace("|", "%7C");
                        requestURL = new URL(requestURL, location);
                        try {
                            request.uri = requestURL.toURI();
                        } catch (URISyntaxException e) {
                            //Propagate the syntax exception
                            MalformedURLException ioe = new MalformedURLException();
                            ioe.initCause(e);
                            throw ioe;
                        }
                        // Remove the authorization.
                        request.removeAuthorization(null);
                        retry = true;
                        break;

                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        // A 401 to a request that already had Authorization is returned as is. A
                        // retried request always carries the header, so at most one challenge
                        // retry happens per attempt chain.
                        if (request.hasAuthorization()) {
                            break;
                        }
                        // Basic is tried before Bearer. If neither the challenge nor the
                        // credentials match, the 401 is returned.
                        if (response.hasBasicAuthChallenge() && client.hasBasicCredentials()) {
                            request.authorization((Credentials.BasicCredentials) client.idcCredentials);
                            retry = true;
                        } else if (response.hasBearerTokenAuthChallenge() && client.hasBearerTokenCredentials()) {
                            request.authorization((Credentials.BearerTokenCredentials) client.idcCredentials);
                            retry = true;
                        }
                        break;

                }
                if (retry) {
                    // Releases the previous attempt's response before the loop opens the next
                    // connection.
                    response.release();
                    response = null;
                    continue;
                }
                return statusCode;
            } catch (IOException e) {
                // The listener learns of the failure before the exception reaches the caller; no
                // retry is made on I/O errors.
                connectionListener.httpExchangeFailed(e);
                throw e;
            }
        }
    }

    private void setAcceptEncoding() {
        // Set only if not already set by the user.
        if (!request.headers.containsKey("Accept-Encoding")) {
            // Only set when the caller has not set Accept-Encoding.
            request.headers.putSingle("Accept-Encoding", "gzip,deflate");
        }
    }

    RequestEntity prepareOutBoundRequest(HttpURLConnection uc, CookieManager cookieManager) throws IOException {
        // Headers go on first, so getRequestProperties() below passes them to the cookie manager.
        writeOutBoundHeaders(request.headers, uc);

        // Build the Cookie header ourselves from the cookies held by the client's cookie store
        final List<String> cookies = cookieManager.get(request.uri, uc.getRequestProperties()).get("Cookie");
        if (cookies != null && !cookies.isEmpty()) {
            // Example: cookies "a=1" and "b=2" become the single header "a=1; b=2".
            final StringBuilder sb = new StringBuilder(cookies.get(0));
            for (int i = 1; i < cookies.size(); i++) {
                sb.append("; ").append(cookies.get(i));
            }
            final String cookieHeader = sb.toString();
            uc.setRequestProperty("Cookie", cookieHeader);
            // Announce the cookie version separately
            uc.setRequestProperty("Cookie2", "$Version=1");
        }

        // No body for this base request; POST overrides this to return its entity.
        return null;
    }

    private static void writeOutBoundHeaders(final MultivaluedMap<String, String> headers, HttpURLConnection uc) {
        for (final Map.Entry<String, List<String>> header : headers.entrySet()) {
            final List<String> headerValues = header.getValue();
            // Example: values [gzip, deflate] become "gzip,deflate". An empty list goes to the
            // else branch and sends an empty value.
            if (headerValues.size() == 1) {
                uc.setRequestProperty(header.getKey(), headerValues.get(0));
            } else {
                // Multiple values are joined with commas
                final StringBuilder b = new StringBuilder();
                boolean add = false;
                for (final Object value : headerValues) {
                    if (add) {
                        b.append(',');
                    }
                    add = true;
                    b.append(value);
                }
                uc.setRequestProperty(header.getKey(), b.toString());
            }
        }
    }

    String logRequestType() {
        return "[STANDARD REQUEST]";
    }
    abstract void logRequestBody(StringBuilder sb, Formatter f);
    private void logRequest(String logID, HttpURLConnection uc, CookieManager cookieManager) {
        // Builds nothing unless TRACE is on. The Formatter writes into the same StringBuilder, so
        // format and append calls keep their order.
        if (!LOG.isLogEnabled(ILog.Level.TRACE)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        Formatter f = new Formatter(sb);
        f.format("[->]%s [STANDARD REQUEST]\n", logID);
        f.format("%s %s\n", request.method, request.uri);
        sb.append("Client cookies:\n");
        for (RIDCCookie cookie : getRidcClient().getCookies()) {
            f.format("  %s; domain=%s\n", cookie, cookie.getDomain());
        }
        sb.append("Request cookies:\n");
        try {
            for (String cookie : cookieManager.get(request.uri, uc.getRequestProperties()).get("Cookie")) {
                f.format("  %s\n", cookie);
            }
        } catch (IOException ignore) {
            // Request cookies are left out of the log if they cannot be read
        }
        sb.append("Request headers:\n");

        logHeaders(sb, f, request.headers);
        // The subclass adds its body summary; POST delegates this to its entity.
        logRequestBody(sb, f);

        LOG.log(sb.toString(), ILog.Level.TRACE);
    }

    private static void logHeaders(StringBuilder sb, Formatter f, Map<String,List<String>> headers) {
        for (final Map.Entry<String, List<String>> header : headers.entrySet()) {
            final String name = header.getKey();
            for (final String value : header.getValue()) {
                String toLog = value;
                // Mask credentials
                if (name.endsWith("Authorization") && toLog != null && toLog.startsWith("Basic ")) {
                    toLog = "Basic ########";
                } else if (name.endsWith("Authorization") && toLog != null && toLog.startsWith("Bearer ")) {
                    toLog = "Bearer ########";
                }

                f.format("  %s: %s\n", name, toLog);
            }
        }
    }

    /**
     * Called only after response is assigned, because the getters and response.headers below read
     * it.
     */
    private void logResponse(String logID) {
        if (!LOG.isLogEnabled(ILog.Level.TRACE)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        Formatter f = new Formatter(sb);
        f.format("[<-]%s [RESPONSE]\n", logID);
        try {
            sb.append(request.method).append(" response status: ").append(getStatusCode());
            sb.append(" ").append(getStatusLine()).append("\n");
        } catch (ProtocolException e) {
            sb.append("Error reading response status: ").append(e.getMessage());
        }
        try {
            sb.append("URI: ").append(getURI()).append("\n");
        } catch (URISyntaxException e) {
            sb.append("Error reading URI: ").append(e.getMessage());
        }
        sb.append("Client cookies: \n");
        for (RIDCCookie cookie : getRidcClient().getCookies()) {
            sb.append("  ").append(cookie.toString()).append("; domain=").append(cookie.getDomain()).append("\n");
        }
        sb.append("Response headers: \n");
        logHeaders(sb, f, response.headers);
        LOG.log(sb.toString(), ILog.Level.TRACE);
    }

    @Override
    public void setServiceLog(ServiceLog serviceLog) {
        this.serviceLog = serviceLog;
    }

    @Override
    public void setRequestConfig(IdcRequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }
}
