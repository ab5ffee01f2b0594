/*
 * Carries a failed service call's response binder to the caller, either given directly or held as
 * raw response text plus a serializer that can parse it. getBinder parses the text lazily, and
 * getStatusCode and getStatusMessage read the StatusCode and StatusMessage fields of whichever
 * binder results.
 */
package oracle.stellent.ridc.protocol;

import java.io.IOException;
import java.io.StringReader;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.impl.DataFactoryImpl;
import oracle.stellent.ridc.model.serialize.HdaBinderSerializer;

@Exported
public class ServiceException extends IdcClientException
{
  /**
   * Transient, so Java serialization of the exception leaves it out; getBinder rebuilds it from
   * m_responseString whenever it is null.
   */
  private transient DataBinder m_binder = null;
  private HdaBinderSerializer m_serializer = null;
  private String m_responseString = null;

  public ServiceException(String message, HdaBinderSerializer serializer, String responseString, Throwable cause)
  {
    super(message, cause);
    m_serializer = serializer;
    m_responseString = responseString;
  }

  public ServiceException(String message, HdaBinderSerializer serializer, String responseString)
  {
    super(message);
    m_serializer = serializer;
    m_responseString = responseString;
  }

  /**
   * The exception message is the binder's StatusMessage value.
   */
  public ServiceException(Throwable cause, DataBinder binder)
  {
    super(binder.getLocal("StatusMessage"), cause);
    m_binder = binder;
  }

  public ServiceException(DataBinder binder)
  {
    super(binder.getLocal("StatusMessage"));
    m_binder = binder;
  }

  public DataBinder getBinder()
  {
    // With response text but no serializer, a UTF-8 serializer with a default data factory is
    // created to parse it.
    if ((m_binder == null) && (this.m_serializer == null)) {
      m_serializer = new HdaBinderSerializer("UTF-8", new DataFactoryImpl());
    }
    if (m_binder == null) {
      try
      {
        this.m_binder = this.m_serializer.parseBinder(new StringReader(m_responseString));
      } catch (IOException ex) {
        this.m_binder = this.m_serializer.getDataFactory().createBinder();
        this.m_binder.putLocal("StatusCode", "-1");
        this.m_binder.putLocal("StatusMessage", RIDCMessages.serialize_response_error().toString());
      } catch (NullPointerException npe) {
        this.m_binder = this.m_serializer.getDataFactory().createBinder();
        this.m_binder.putLocal("StatusCode", "-1");
        this.m_binder.putLocal("StatusMessage", RIDCMessages.serialize_response_error().toString());
      }
    }
    return m_binder;
  }

  public int getStatusCode() {
    return getBinder().getLocalData().getInteger("StatusCode");
  }

  public String getStatusMessage() {
    return getBinder().getLocal("StatusMessage");
  }
}
