/*
 * Handle state that adds a JDBC connection and an RtsHelper to the base handle info. The GUID
 * generator is created from that helper on the first getGuidGenerator call and reused after that.
 * traceDetailedInfo appends a reference to the connection after the base details.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.Connection;
import java.util.Locale;

import oracle.as.scheduler.runtime.RuntimeServiceHandleInfo;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.util.Utils;

class HandleInfo extends RuntimeServiceHandleInfo
{
  private Connection           m_connection;
  private RtsGuidGenerator     m_guidGenerator = null;
  private RtsHelper            m_rtsHelper = null;

  HandleInfo(Connection connection, boolean isTransacted,
             RuntimeServiceContext runtimeContext,
             String isolationGroup, RtsHelper rtsHelper,
             Locale clientLocale)
  {
    super(isTransacted,  runtimeContext,  isolationGroup, clientLocale);
    m_connection = connection;
    m_rtsHelper = rtsHelper;
  }


  public RtsGuidGenerator getGuidGenerator()
  {
    if (m_guidGenerator == null)
    {
      // Built only on demand, so a handle that never asks for GUIDs never creates a generator.
      m_guidGenerator = new RtsGuidGenerator(m_rtsHelper);
    }
    return m_guidGenerator;
  }


  Connection getConnection()
  {
    return m_connection;
  }


  @Override
  protected void traceDetailedInfo(StringBuilder sb)
  {
    super.traceDetailedInfo(sb);
    sb.append(",conn=").append(Utils.objectNameRef(getConnection()));
  }
}
