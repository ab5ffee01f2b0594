/*
 * Carries the details of a failed HTTP exchange together with the localized message: the status
 * code, the response headers, the body text and the request URI. The two shorter constructors
 * delegate to the five-argument one and pass null for the body or URI they omit, so callers
 * reading getBody or getUri must expect null.
 */
package oracle.stellent.ridc.protocol.http;

import java.util.Map;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.i18n.locale.LocaleMessage;
import oracle.stellent.ridc.protocol.ProtocolException;

/**  Http specific Protocol Exception
 */
@Concealed
public class HttpProtocolException
    extends ProtocolException
{
    /**
     * Every constructor overwrites these initial values, so each field holds exactly what the
     * caller passed, including null headers.
     */
    private int m_status = 0;
    private Map<String, String> m_headers = null;
    private String m_body = null;
    private String m_uri = null;

    public HttpProtocolException(LocaleMessage message, int status, Map<String, String> headers)
    {
        this(message, status, headers, null, null);
    }

    public HttpProtocolException(LocaleMessage message, int status, Map<String, String> headers, String body)
    {
        this(message, status, headers, body, null);
    }

    public HttpProtocolException(LocaleMessage message, int status, Map<String, String> headers, String body, String uri)
    {
        super(message);
        m_status = status;
        m_headers = headers;
        m_body = body;
        m_uri = uri;
    }

    public int getStatus()
    {
        return m_status;
    }

    public Map<String, String> getHeaders()
    {
        return m_headers;
    }

    public String getBody()
    {
        return m_body;
    }

    public String getUri()
    {
        return m_uri;
    }


}
