package oracle.as.scheduler.runtime.jdbc;

import java.sql.Connection;
import java.util.logging.Level;

import javax.sql.DataSource;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;

public class DBInfo
{
  /**
   * Supported database types.
   */
  public static enum DBType
  {
    Oracle,
    JavaDB
  }

  private static final String TRC_CLASS_NAME = DBInfo.class.getName();
  private static final String TRC_LOGGER_NAME = DBInfo.class.getName();

  /**
   * Written once inside the lock in getInstance and read without it on later calls.
   */
  private static volatile DBInfo s_dbInfo = null;
  private static Object s_syncObj = new Object();

  private DBType m_dbType = null;
  private EssTracer m_tracer = null;

  /**
   * Returns the database information singleton instance.
   */
  public static DBInfo getInstance()
    throws RuntimeServiceException
  {
    // Double-checked lock. s_dbInfo is assigned only after initialize completes, so another thread
    // that skips the lock sees an instance whose type is set, and a failed initialize is retried
    // on the next call.
    if (s_dbInfo == null)
    {
      synchronized (s_syncObj)
      {
        if (s_dbInfo == null)
        {
          DBInfo dbInfo = new DBInfo();
          dbInfo.initialize();
          s_dbInfo = dbInfo;
        }
      }
    }
    return s_dbInfo;
  }

  /**
   * Gets the Database type.
   */
  DBType getDBType()
  {
    return m_dbType;
  }

  //--------------------------------------------------------------------------
  // PRIVATE METHODS
  //--------------------------------------------------------------------------

  /**
   * Initializes the object.
   */
  private void initialize()
    throws RuntimeServiceException
  {
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    m_dbType = discoverDBType();
  }

  /**
   * Discover the database type.
   */
  private DBType discoverDBType()
    throws RuntimeServiceException
  {
    final String methodName = "discoverDBType";

    final String dataSourceName = "ess/jdbc/internalDS";

    DBType dbType = null;
    String name = null;
    Connection conn = null;

    try
    {
      DataSource dataSource = JndiUtil.lookup(dataSourceName, DataSource.class);
      conn = dataSource.getConnection();
      name = conn.getMetaData().getDatabaseProductName();
    }
    catch (Exception e)
    {
      String msg = EssMessages.getInstance().exmRtsCannotDetermineDatabaseType();
      EssMessages.getInstance().log(Level.SEVERE, msg, e);
      throw new RuntimeServiceException(msg, e);
    }
    finally
    {
      if (conn != null)
      {
        // A failure while closing is ignored so it cannot hide the result of the lookup.
        try { conn.close(); } catch (Exception e2) { /* ignore */ }
      }
    }
    m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
        "Database type = "+ name);

    if ("Oracle".equals(name))
    {
      dbType = DBType.Oracle;
    }
    else if ("Apache Derby".equals(name))
    {
      dbType = DBType.JavaDB;
    }
    // Null for any product other than the two matched names; callers of getDBType must handle
    // that.
    return dbType;
  }
}
