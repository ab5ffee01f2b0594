/*
 * Builds and sends a java.net.http request from state set beforehand: the URI and its query,
 * case-insensitive headers, the cookie policy, the service log and the request timeout. Each pass
 * of execute rebuilds the request with a body from the subclass and sends it. It then returns the
 * status, or, for a followed redirect or an answerable 401, it releases the response and goes
 * round again. The last response feeds the status, header and body getters, which throw
 * ProtocolException before execute. The cookie policy is set on the client's shared CookieManager,
 * so it affects every method of that client.
 */
package oracle.stellent.ridc.protocol.http.oracle.obj;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookiePolicy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import oracle.stellent.ridc.IdcRequestConfig;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpHeader;
import oracle.stellent.ridc.common.http.RIDCHttpMethod;
import oracle.stellent.ridc.common.http.impl.RIDCHttpHeaderImpl;
import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.LogFactory;
import oracle.stellent.ridc.common.util.HttpUtils;
import oracle.stellent.ridc.common.util.NameValuePair;
import oracle.stellent.ridc.common.util.ServiceLog;
import oracle.stellent.ridc.common.util.StreamUtil;
import oracle.stellent.ridc.protocol.ProtocolException;

/**
 * An exchange of the "oracle" engine. execute() sends the request and follows, within one call,
 * redirects (when asked; the Authorization header is dropped on the way) and one Basic or Bearer
 * challenge answered with the client's credentials.
 */
public abstract class OracleHttpMethod implements RIDCHttpMethod {
    static final ILog LOG = LogFactory.getLog(OracleHttpMethod.class);
    /**
     * At most 15 redirects are followed in one execute; the 16th redirect status is returned to
     * the caller.
     */
    private static final int MAX_REDIRECTS = 15;

    final OracleHttpClient client;
    private final String method;
    private URI uri;
    /**
     * Names compare without case, so "authorization" and "Authorization" share one entry.
     */
    private final Map<String, List<String>> headers = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
    boolean followRedirects = false;
    private String cookiePolicy;
    private ServiceLog serviceLog;
    private IdcRequestConfig requestConfig;
    private HttpResponse<InputStream> response;
    private InputStream body;

    protected OracleHttpMethod(String uri, String method, OracleHttpClient client) {
        this.client = client;
        this.method = method;
        this.uri = URI.create(uri);
    }

    /** The body of the request; null for none. */
    abstract HttpRequest.BodyPublisher bodyPublisher() throws IOException;

    @Override
    public void addRequestHeader(String name, String value) {
        headers.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
    }

    @Override
    public void setRequestHeader(String name, String value) {
        List<String> values = new ArrayList<String>();
        values.add(value);
        headers.put(name, values);
    }

    String getRequestHeader(String name) {
        List<String> values = headers.get(name);
        // Only the first value is returned; a name with an empty list gives null, as an absent
        // name does.
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    @Override
    public void setParameter(String param, String value) {
        // Not used by this engine
    }

    @Override
    public void setQueryString(List<NameValuePair> paramList) {
        StringBuilder query = new StringBuilder();
        // Names and values are form-encoded in UTF-8 and joined with '&', so a=1 and b="x y" give
        // "a=1&b=x+y"; an empty list gives an empty query.
        for (NameValuePair param : paramList) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param.getName(), StandardCharsets.UTF_8)).append('=')
                 .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
        }
        uri = HttpUtils.replaceQueryString(uri, query.toString());
    }

    @Override
    public void setCookiePolicy(String policy) {
        this.cookiePolicy = policy;
    }

    @Override
    public void setServiceLog(ServiceLog serviceLog) {
        this.serviceLog = serviceLog;
    }

    @Override
    public void setRequestConfig(IdcRequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    private void authorize(Credentials credentials) {
        if (credentials instanceof Credentials.BasicCredentials) {
            Credentials.BasicCredentials basic = (Credentials.BasicCredentials) credentials;
            // Basic encodes "user:password" in UTF-8, so "u" and "p" give "Basic dTpw"; any
            // earlier Authorization is replaced, and other credential types or null set nothing.
            setRequestHeader("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                    (basic.getUserName() + ":" + new String(basic.getPassword())).getBytes(StandardCharsets.UTF_8)));
        } else if (credentials instanceof Credentials.BearerTokenCredentials) {
            setRequestHeader("Authorization", "Bearer " + new String(((Credentials.BearerTokenCredentials) credentials).getToken()));
        }
    }

    private boolean hasChallenge(String scheme) {
        // Only the latest response is read; each comma-split item is tested by prefix, so "Basic
        // realm=x" matches "basic".
        for (String challenge : response.headers().allValues("WWW-Authenticate")) {
            for (String item : challenge.split(",")) {
                if (item.trim().toLowerCase(Locale.US).startsWith(scheme)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int execute() throws IOException, ProtocolException {
        String logId = serviceLog != null ? serviceLog.getLogId() : ServiceLog.toId(System.nanoTime());
        // Cookies of the responses are kept only under the "idcAllCookies" policy.
        client.cookieManager.setCookiePolicy("idcAllCookies".equals(cookiePolicy)
                ? CookiePolicy.ACCEPT_ALL : CookiePolicy.ACCEPT_NONE);
        // Preemptive credentials are set once, before the loop; after a redirect removes them they
        // are not set again, though a 401 that follows can still be answered.
        if (client.preemptiveAuthentication) {
            authorize(client.credentials);
        }
        int redirects = 0;
        while (true) {
            HttpRequest.Builder builder = HttpRequest.newBuilder(uri);
            // The subclass is asked for a body on every pass, so each retry requests the body
            // again.
            HttpRequest.BodyPublisher publisher = bodyPublisher();
            builder.method(method, publisher == null ? HttpRequest.BodyPublishers.noBody() : publisher);
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                for (String value : header.getValue()) {
                    builder.header(header.getKey(), value);
                }
            }
            if (client.proxyAuthorization != null) {
                builder.header("Proxy-Authorization", client.proxyAuthorization);
            }
            // A request config's read timeout overrides the client's socket timeout even when it
            // is zero, and then no timeout is set.
            int readTimeout = requestConfig != null ? requestConfig.getReadTimeout() : client.socketTimeout;
            if (readTimeout > 0) {
                builder.timeout(Duration.ofMillis(readTimeout));
            }
            if (LOG.isLogEnabled(ILog.Level.TRACE)) {
                LOG.log("[->]" + logId + " " + method + " " + uri, ILog.Level.TRACE);
            }
            try {
                response = client.httpClient.send(builder.build(), HttpResponse.BodyHandlers.ofInputStream());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
            // The cached body is cleared so that the getter unpacks this response and not a stream
            // from an earlier pass.
            body = null;
            int status = response.statusCode();
            if (LOG.isLogEnabled(ILog.Level.TRACE)) {
                LOG.log("[<-]" + logId + " " + method + " response status: " + status, ILog.Level.TRACE);
            }
            boolean retry = false;
            // Only statuses 300 to 303 are followed; 307, 308 and a redirect without Location are
            // returned as they are.
            if (status >= 300 && status <= 303 && followRedirects && ++redirects <= MAX_REDIRECTS) {
                String location = response.headers().firstValue("Location").orElse(null);
                if (location != null) {
                    // '^' and '|' are percent-encoded first because URI.resolve rejects them; a
                    // relative Location such as "next" resolves against the current URI.
                    uri = uri.resolve(location.replace("^", "%5E").replace("|", "%7C"));
                    // Authorization is dropped before the next target is asked, and every other
                    // header is kept.
                    headers.remove("Authorization");
                    retry = true;
                }
            } else if (status == 401 && getRequestHeader("Authorization") == null) {
                if ((hasChallenge("basic") && client.credentials instanceof Credentials.BasicCredentials)
                        || (hasChallenge("bearer") && client.credentials instanceof Credentials.BearerTokenCredentials)) {
                    authorize(client.credentials);
                    retry = true;
                }
            }
            if (!retry) {
                return status;
            }
            // The body of the previous response is closed before the next send; only the final
            // response stays readable.
            releaseConnection();
        }
    }

    private HttpResponse<InputStream> executed() throws ProtocolException {
        if (response == null) {
            throw new ProtocolException(new IllegalStateException("The method has not been executed"));
        }
        return response;
    }

    @Override
    public int getStatusCode() throws ProtocolException {
        return executed().statusCode();
    }

    @Override
    public String getStatusLine() throws ProtocolException {
        // java.net.http gives no reason phrase, so the line is built from protocol and code, such
        // as "HTTP/1.1 404".
        return "HTTP/1.1 " + executed().statusCode();
    }

    @Override
    public RIDCHttpHeader getResponseHeader(String headerName) throws ProtocolException {
        String value = executed().headers().firstValue(headerName).orElse(null);
        return value == null ? null : new RIDCHttpHeaderImpl(headerName, value);
    }

    @Override
    public List<RIDCHttpHeader> getResponseHeaders() throws ProtocolException {
        List<RIDCHttpHeader> list = new ArrayList<RIDCHttpHeader>();
        for (Map.Entry<String, List<String>> header : executed().headers().map().entrySet()) {
            for (String value : header.getValue()) {
                list.add(new RIDCHttpHeaderImpl(header.getKey(), value));
            }
        }
        return list;
    }

    /** The body, unpacked when it was sent gzip or deflate encoded. */
    @Override
    public InputStream getResponseBodyAsStream() throws IOException, ProtocolException {
        if (body == null) {
            InputStream in = executed().body();
            if (in == null) {
                in = new ByteArrayInputStream(new byte[0]);
            }
            // A missing Content-Encoding becomes "" and leaves the body as received, while " GZIP
            // " is still unpacked.
            String encoding = response.headers().firstValue("Content-Encoding").orElse("").trim().toLowerCase(Locale.US);
            if (encoding.equals("gzip")) {
                in = new GZIPInputStream(in);
            } else if (encoding.equals("deflate")) {
                in = new InflaterInputStream(in);
            }
            body = in;
        }
        return body;
    }

    @Override
    public URI getURI() throws URISyntaxException {
        // After execute this is the URI of the last response, which after redirects is the final
        // target; before execute it is the URI as built.
        return response != null ? response.uri() : uri;
    }

    @Override
    public void releaseConnection() {
        // Before execute this does nothing; clearing the body makes a later
        // getResponseBodyAsStream wrap the response body afresh.
        if (response != null) {
            StreamUtil.closeStream(body != null ? body : response.body());
            body = null;
        }
    }

    @Override
    public OracleHttpClient getRidcClient() {
        return client;
    }
}
