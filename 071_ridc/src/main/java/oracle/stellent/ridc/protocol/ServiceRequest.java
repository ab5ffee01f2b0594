/*
 * Holds the parts of one service call. All fields are final and set only in the constructor, and
 * each getter returns the stored reference, so every holder of the request sees the same binder
 * and connection. IdcHttpProtocol reads the binder, the user context and the log from it, and also
 * takes the HTTP client from the connection and records each request method on it.
 */
package oracle.stellent.ridc.protocol;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.IdcRequestConfig;
import oracle.stellent.ridc.common.util.ServiceLog;
import oracle.stellent.ridc.model.DataBinder;

/**
 * What one service call carries: the user context, the binder, the request settings (may be
 * null), the pooled connection and the log of the call.
 */
@Concealed
public class ServiceRequest<TConnection extends Connection>
{
  private final IdcContext m_userContext;
  private final DataBinder m_dataBinder;
  private final IdcRequestConfig m_requestConfig;
  private final TConnection m_connection;
  private final ServiceLog m_serviceLog;

  public ServiceRequest(IdcContext userContext, DataBinder dataBinder, IdcRequestConfig requestConfig,
                        TConnection connection, ServiceLog serviceLog)
  {
    m_userContext = userContext;
    m_dataBinder = dataBinder;
    m_requestConfig = requestConfig;
    m_connection = connection;
    m_serviceLog = serviceLog;
  }

  public IdcContext getUserContext()
  {
    return m_userContext;
  }

  public DataBinder getDataBinder()
  {
    return m_dataBinder;
  }

  public IdcRequestConfig getRequestConfig()
  {
    return m_requestConfig;
  }

  public TConnection getConnection()
  {
    return m_connection;
  }

  public ServiceLog getServiceLog()
  {
    return m_serviceLog;
  }
}
