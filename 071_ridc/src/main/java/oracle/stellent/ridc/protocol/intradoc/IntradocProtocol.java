/*
 * Carries one service request over an IntradocConnection: writeRequest sends a text header
 * followed by the binder, and readResponse wraps the connection's input stream as the answer
 * binder. Both use the connection of the same ServiceRequest, so the connection must be open and
 * writeRequest must run first.
 */
package oracle.stellent.ridc.protocol.intradoc;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.common.util.StringTools;
import oracle.stellent.ridc.model.serialize.HdaBinderSerializer;
import oracle.stellent.ridc.protocol.Protocol;
import oracle.stellent.ridc.protocol.ProtocolException;
import oracle.stellent.ridc.protocol.ServiceRequest;
import oracle.stellent.ridc.protocol.ServiceResponse;

/**
 * The socket port's request: a header of "NAME=value" lines (REQUEST_METHOD, CONTENT_TYPE,
 * CONTENT_LENGTH in bytes, HTTP_USER_AGENT and, for a context with a user, REMOTE_USER) ended by
 * a "$$$$" line, then the binder in the HDA text format (UTF-8). The port trusts the user named in
 * the header (no password is sent). The answer is an HDA binder, up to the end of the stream.
 */
@Concealed
public class IntradocProtocol
    implements Protocol
{
    public static final String HEADER_END = "$$$$";
    private static final String ENCODING = "UTF-8";

    private final IntradocClient m_client;
    private final ServiceRequest<IntradocConnection> m_serviceRequest;

    public IntradocProtocol(IntradocClient client, ServiceRequest<IntradocConnection> serviceRequest)
    {
        m_client = client;
        m_serviceRequest = serviceRequest;
    }

    public void writeRequest() throws IdcClientException
    {
        try
        {
            StringWriter hda = new StringWriter();
            // The binder is serialized before the header is built, because CONTENT_LENGTH needs
            // its size.
            new HdaBinderSerializer(ENCODING, m_client.getDataFactory()).serializeBinder(hda, m_serviceRequest.getDataBinder());
            // The length counts UTF-8 bytes, not characters: a binder text with one "é" among 99
            // ASCII characters gives 101.
            byte[] body = hda.toString().getBytes(StandardCharsets.UTF_8);
            IdcContext context = m_serviceRequest.getUserContext();
            StringBuilder header = new StringBuilder();
            header.append("REQUEST_METHOD=POST\n");
            header.append("CONTENT_TYPE=text/hda\n");
            header.append("CONTENT_LENGTH=").append(body.length).append('\n');
            String agent = context == null ? null : context.getUserAgent();
            // A missing context or an empty agent sends the fixed agent "Java-RIDC".
            header.append("HTTP_USER_AGENT=").append(StringTools.isEmpty(agent) ? "Java-RIDC" : agent).append('\n');
            // REMOTE_USER is left out entirely when there is no context or no user name.
            if (context != null && !StringTools.isEmpty(context.getUser()))
                header.append("REMOTE_USER=").append(context.getUser()).append('\n');
            header.append(HEADER_END).append('\n');
            OutputStream out = m_serviceRequest.getConnection().getOutputStream();
            out.write(header.toString().getBytes(StandardCharsets.UTF_8));
            out.write(body);
            // Header and body go on the same stream back to back, and the flush pushes both onto
            // the socket before the answer is read.
            out.flush();
        }
        catch (IOException e)
        {
            throw new ProtocolException(e);
        }
    }

    public ServiceResponse readResponse() throws IdcClientException
    {
        try
        {
            // This port sends no headers back, so the header map is empty; the answer is parsed as
            // a binder straight from the socket stream.
            ServiceResponse response = new ServiceResponse(m_client.getDataFactory(), ENCODING, new HashMap<String, String>(),
                m_serviceRequest.getConnection().getInputStream(), ServiceResponse.ResponseType.BINDER);
            // The response carries the request's service log.
            response.setServiceLog(m_serviceRequest.getServiceLog());
            return response;
        }
        catch (IOException e)
        {
            throw new ProtocolException(e);
        }
    }
}
