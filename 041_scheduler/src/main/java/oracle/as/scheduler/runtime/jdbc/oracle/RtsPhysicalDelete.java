/*
 * Oracle variant of the physical-delete service. It reports session purge as available and sends
 * both PL/SQL purge paths to PlsqlRequestPurge, which is built from the inherited RtsHelper.
 */
package oracle.as.scheduler.runtime.jdbc.oracle;

import java.sql.Connection;

import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;

class RtsPhysicalDelete extends oracle.as.scheduler.runtime.jdbc.RtsPhysicalDelete
{
  RtsPhysicalDelete(DBInfo dbInfo, EssMessages messages, 
                               ContainerInfo containerInfo)
  {
    super(dbInfo, messages, containerInfo);
  }

  RtsPhysicalDelete(RtsHelper rtsHelper)
  {
    super(rtsHelper);
  }
  
  @Override
  protected boolean isSessionPurgeAvailable()
  {
    return true;
  }
  

  @Override
  protected void purgeDeletedRequestsPlsql()
    throws EssCoreException
  {
    // A new purger is built on each call, so this class keeps no purge state between calls.
    PlsqlRequestPurge purger = new PlsqlRequestPurge(rtsHelper());
    purger.purgeDeletedRequests();
  }
  
  
  @Override
  protected void physicalDeleteRequestsPlsql(
                        Connection conn, 
                        int minAge, long maxCount, int maxRuntime) 
    throws EssCoreException
  {
    // minAge, maxCount and maxRuntime are passed on unchanged, and the purge runs on the caller's
    // connection conn.
    PlsqlRequestPurge purger = new PlsqlRequestPurge(rtsHelper());
    purger.physicalDeleteRequests(conn, minAge, maxCount, maxRuntime);
  }
}
