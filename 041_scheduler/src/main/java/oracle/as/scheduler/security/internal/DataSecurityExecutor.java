/*
 * Contract for applying data security to a privilege and a DataSecurityContext.
 * getDataSecurityFilter returns a SQL predicate and checkPermission a yes-or-no answer. preProcess
 * and postProcess take the same inputs, and getQueryTable names the table that is queried.
 */
package oracle.as.scheduler.security.internal;

import java.sql.SQLException;

import oracle.as.scheduler.SchedulerException;

public interface DataSecurityExecutor
{
  String
  getQueryTable();

  String
  getDataSecurityFilter(DataSecurityPrivilege privilege, DataSecurityContext context) 
  throws SQLException, SchedulerException;

  boolean
  checkPermission(DataSecurityPrivilege privilege, DataSecurityContext context) 
  throws SQLException, SchedulerException;

  void
  preProcess(DataSecurityPrivilege privilege, DataSecurityContext context) 
  throws SQLException, SchedulerException;

  void
  postProcess(DataSecurityPrivilege privilege, DataSecurityContext context) 
  throws SQLException, SchedulerException;
}
