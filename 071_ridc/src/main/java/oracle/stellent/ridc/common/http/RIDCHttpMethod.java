package oracle.stellent.ridc.common.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import oracle.stellent.ridc.IdcRequestConfig;
import oracle.stellent.ridc.common.util.NameValuePair;
import oracle.stellent.ridc.common.util.ServiceLog;
import oracle.stellent.ridc.protocol.ProtocolException;

/**
 * One HTTP exchange: set up the request, execute it, then read the response until the
 * connection is released.
 */
public interface RIDCHttpMethod {
    /**
     * Request setup calls belong before execute.
     */
    void addRequestHeader(String name, String value);

    void setRequestHeader(String name, String value);

    void setParameter(String param, String value);

    void setQueryString(List<NameValuePair> paramList);

    void setFollowRedirects(boolean followRedirects);

    /** "idcAllCookies" accepts every cookie of the response. */
    void setCookiePolicy(String policy);

    void setServiceLog(ServiceLog serviceLog);

    void setRequestConfig(IdcRequestConfig requestConfig);

    /** Sends the request; returns the status code. */
    int execute() throws IOException, ProtocolException;

    /**
     * Status, headers and body describe the response, so they are read after execute.
     */
    int getStatusCode() throws ProtocolException;

    String getStatusLine() throws ProtocolException;

    RIDCHttpHeader getResponseHeader(String headerName) throws ProtocolException;

    List<RIDCHttpHeader> getResponseHeaders() throws ProtocolException;

    /**
     * Read the body before releaseConnection, since the response is only readable until the
     * connection is released.
     */
    InputStream getResponseBodyAsStream() throws IOException, ProtocolException;

    /** The URI of the response once executed (after redirects), of the request before. */
    URI getURI() throws URISyntaxException;

    void releaseConnection();

    /**
     * The client whose cookies and credentials this exchange uses.
     */
    RIDCHttpClient getRidcClient();
}
