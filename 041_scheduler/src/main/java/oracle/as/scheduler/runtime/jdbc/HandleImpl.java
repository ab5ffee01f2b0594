/*
 * A JDBC-backed runtime service handle. It packs the connection, transaction flag, context,
 * isolation group, helper and client locale into a HandleInfo for the superclass. It reads the
 * connection back through that info, and getInfo casts the stored info to HandleInfo, relying on
 * it being the instance built here.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.Connection;
import java.util.Locale;

import oracle.as.scheduler.runtime.RuntimeServiceHandleImpl;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;

/**
 * Runtime service handle implementation
 */
public class HandleImpl extends RuntimeServiceHandleImpl
{
  static final long serialVersionUID = -3696305906416820066L;

  HandleImpl(Connection connection, boolean isTransacted,
             RuntimeServiceContext runtimeContext, String isolationGroup,
             RtsHelper rtsHelper, Locale clientLocale)
  {
    super(new HandleInfo(connection, isTransacted, runtimeContext,
                         isolationGroup, rtsHelper, clientLocale)
         );
  }

  public Connection getConnection()
  {
    return getInfo().getConnection();
  }

  @Override
  public HandleInfo getInfo()
  {
    return (HandleInfo)super.getInfo();
  }

  @Override
  public void dispose()
  {
    super.dispose();
  }
}
