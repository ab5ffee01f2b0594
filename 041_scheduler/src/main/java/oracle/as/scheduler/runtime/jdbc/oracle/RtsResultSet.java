package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.runtime.jdbc.DBInfo;

/**
 * Oracle variant; the driver reads national character columns itself, so nothing is mapped.
 */
class RtsResultSet extends oracle.as.scheduler.runtime.jdbc.RtsResultSet
{
  /**
   * Only the database information is passed up; all reading is done by the shared class.
   */
  RtsResultSet(DBInfo dbInfo)
  {
    super(dbInfo);
  }
}
