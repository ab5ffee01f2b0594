/*
 * Wraps a service call's response stream with its headers and turns the stream into a DataBinder
 * or a string on demand. Both results are cached: the string is reused by the binder parse, and a
 * parsed binder is returned on later calls. setResponseStream swaps the stream and clears both
 * caches. Parsing a binder closes the stream afterwards, and a nonzero StatusCode can be turned
 * into a ServiceException.
 */
package oracle.stellent.ridc.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Map;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.common.io.CloseNotifyInputStream;
import oracle.stellent.ridc.common.util.ServiceLog;
import oracle.stellent.ridc.common.util.StreamUtil;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataFactory;
import oracle.stellent.ridc.model.serialize.HdaBinderSerializer;

@Exported
public class ServiceResponse {

  /**
   * Response type for this service class.
   */
  public enum ResponseType {
    STREAM, BINDER
  }

  private DataFactory m_dataFactory = null;
  private String m_encoding = null;
  private Map<String, String> m_headers = null;
  private DataBinder m_binder = null;
  private InputStream m_inputStream = null;
  private ResponseType m_responseType = null;
  private String m_responseString = null;
  private boolean m_connectionReleased = false;
  private ServiceLog m_serviceLog;

  public ServiceResponse(DataFactory dataFactory, String encoding, Map<String, String> headers, InputStream inputStream, ResponseType responseType) {
    m_dataFactory = dataFactory;
    m_encoding = encoding;
    m_headers = headers;
    m_inputStream = inputStream;
    m_responseType = responseType;
  }

  public void setServiceLog(ServiceLog serviceLog) {
    m_serviceLog = serviceLog;
  }

  /**
   * Any existing close-notify wrapper is removed first so wrappers never nest; a null closeMethod
   * leaves the bare stream.
   */
  public void setCloseMethod(CloseNotifyInputStream.CloseMethod closeMethod) {
    if (m_inputStream instanceof CloseNotifyInputStream) {
      m_inputStream  = ((CloseNotifyInputStream)m_inputStream).getWrappedStream();
    }
    if (closeMethod != null) {
      m_inputStream = new CloseNotifyInputStream(m_inputStream, closeMethod);
    }
  }

  public boolean isReleased() {
    return m_connectionReleased;
  }

  public String getHeader(String name) {
    if (m_headers != null)
      return m_headers.get(name);
    return null;
  }

  public Collection<String> getHeaderNames() {
    return m_headers.keySet();
  }

  public DataBinder getResponseAsBinder() throws IdcClientException {
    return getResponseAsBinder(true);
  }

  /**
   * Parses once and caches the binder. With checkErrorCodes set, a present StatusCode other than
   * 0, for example -1, raises ServiceException with StatusMessage and the response text,
   * serialized back from the binder when no raw string was kept.
   */
  public DataBinder getResponseAsBinder(boolean checkErrorCodes) throws IdcClientException {
    if (m_binder == null) {
      HdaBinderSerializer serializer = null;
      try {
        serializer = new HdaBinderSerializer(m_encoding, m_dataFactory);
        if (m_responseString != null) {
          m_binder = serializer.parseBinder(new StringReader(m_responseString));
        } else {
          m_binder = serializer.parseBinder(getResponseStream());
        }
        if (m_serviceLog != null) {
          m_serviceLog.logResponseBinder(m_binder);
        }
        // m_binder is already assigned here, so a later call returns the cached binder without
        // checking the status again.
        if ((checkErrorCodes) && (m_binder.getLocal("StatusCode") != null) && (m_binder.getLocalData().getInteger("StatusCode") != 0)) 
        {
          if (m_responseString == null) {
            StringWriter stringWriter = new StringWriter();
            serializer.serializeBinder(stringWriter, m_binder);
            m_responseString = stringWriter.toString();
          }
          throw new ServiceException(m_binder.getLocal("StatusMessage"), serializer, m_responseString);
        }
      } catch (IOException exp) {
        if (m_serviceLog != null) {
          m_serviceLog.logExceptionResponse(exp.getMessage());
        }
        // Read or parse failures reach the caller wrapped in a ProtocolException.
        throw new ProtocolException(exp);
      } finally {
        // The stream is closed whether parsing succeeded or threw, including on the
        // ServiceException path.
        StreamUtil.closeStream(getResponseStream());
      }
    }
    return m_binder;
  }

  /**
   * Clearing both caches makes the next getResponseAsString or getResponseAsBinder call read the
   * new stream.
   */
  public void setResponseStream(InputStream inputStream) {
    m_inputStream = inputStream;
    m_responseString = null;
    m_binder = null;
  }

  public InputStream getResponseStream() {
    return m_inputStream;
  }

  /**
   * Reads the whole stream in the response encoding and keeps the text; a later
   * getResponseAsBinder parses this string instead of the stream.
   */
  public String getResponseAsString() throws IOException {
    if (m_responseString == null) {
      m_responseString = StreamUtil.getStringFromStream(getResponseStream(), m_encoding);
    }
    return m_responseString;
  }

  public ResponseType getResponseType() {
    return m_responseType;
  }

  public void close() {
    StreamUtil.closeStream(getResponseStream());
  }
}
