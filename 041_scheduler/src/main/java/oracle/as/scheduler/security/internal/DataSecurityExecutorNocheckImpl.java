/*
 * Grants every request to every caller: checks always pass, and the filter is the always-true 1=1
 * over REQUEST_HISTORY_VIEW. The only real work is placing the constructor's connection into the
 * context in preProcess; postProcess leaves it there and closes nothing.
 */
package oracle.as.scheduler.security.internal;

import java.sql.Connection;

class DataSecurityExecutorNocheckImpl implements DataSecurityExecutor
{
  private SubjectHolder m_subjectHolder;
  private Connection m_essConnection;

  DataSecurityExecutorNocheckImpl(SubjectHolder subjectHolder, Connection essConnection)
  {
    m_subjectHolder = subjectHolder;
    m_essConnection = essConnection;
  }

  @Override
  public boolean checkPermission(DataSecurityPrivilege privilege,DataSecurityContext context)
  {
    // Always allow access all requests
    return true;
  }

  @Override
  public String getDataSecurityFilter(DataSecurityPrivilege privilege,DataSecurityContext context)
  {
    // Always allow access all requests
    return "1=1";
  }

  @Override
  public String getQueryTable()
  {
    // full select from request_history
    return "REQUEST_HISTORY_VIEW";
  }
  
  public void preProcess(DataSecurityPrivilege privilege,DataSecurityContext context)
  {
    context.setDBConnection(m_essConnection);
  }

  public void postProcess(DataSecurityPrivilege privilege,DataSecurityContext context)
  {
  }
}
