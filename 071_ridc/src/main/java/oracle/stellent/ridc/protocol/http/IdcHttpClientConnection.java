/*
 * Holds the HTTP client made for one connection, together with the method of the current request,
 * which callers set through setMethod. reset clears the base connection state and, when asked,
 * releases the method's underlying connection. It then resets and clears the client so the client
 * can serve the next request.
 */
package oracle.stellent.ridc.protocol.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.http.RIDCHttpMethod;
import oracle.stellent.ridc.protocol.Connection;

/**
 *  The connection to be used by the Ridc Http Client.
 */
@Concealed
public class IdcHttpClientConnection
    extends Connection
{
    private RIDCHttpClient m_httpClient = null;
    private RIDCHttpMethod m_method = null;

    public IdcHttpClientConnection(RIDCHttpClient httpClient)
    {
        this.m_httpClient = httpClient;
    }

    public RIDCHttpClient getHttpClient()
    {
        return m_httpClient;
    }

    public RIDCHttpMethod getMethod()
    {
        return m_method;
    }

    public void setMethod(RIDCHttpMethod method)
    {
        m_method = method;
    }

    /**
     * The connection manager's cleanup passes true. With false the method is left open. In both
     * cases m_method is not cleared here, so getMethod still returns the last method afterwards.
     */
    public void reset(boolean releaseConnection)
    {
        super.reset();
        if (releaseConnection) {
            RIDCHttpMethod method = getMethod();
            if (method != null) {
                method.releaseConnection();
            }
        }
        // The client is reset whether or not the method was released. The null checks let reset
        // run on a connection that has no client or no method set.
        RIDCHttpClient httpClient = getHttpClient();
        if (httpClient != null) {
            httpClient.resetState();
            httpClient.clear();
        }
    }

    public boolean isConnected()
    {
        return false;
    }

    public InputStream getInputStream()
        throws IOException
    {
        return null;
    }

    public OutputStream getOutputStream()
        throws IOException
    {
        return null;
    }
}
