/*
 * Stores one serialized EssServerConfig string per server name and process group in
 * ess_server_config. Every method works within this server's isolation group, except the process
 * group delete, which can name another. keyed appends the three key values after any value already
 * bound, which lines up with both the INSERT column list and the UPDATE SET clause. Lookups return
 * null when absent, updates raise NotFoundException when no row changes, and write failures pass
 * the handle to setRollbackOnly.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssServerConfig;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Keeps the per-server scheduler settings (EssServerConfig, in its serialized form) in table
 * ess_server_config, one row per server, process group and isolation group.
 */
public class RtsEssServerConfigManager extends RtsImplBase
{
  private static final String TRC_CLASS_NAME = RtsEssServerConfigManager.class.getName();

  private static final String KEY = " WHERE servername = ? AND processgroup = ? AND groupname = ?";
  private static final String SELECT_CONFIG = "SELECT config FROM ess_server_config" + KEY;
  /**
   * The config column comes first so that the value bound before keyed lines up with it.
   */
  private static final String INSERT_CONFIG =
      "INSERT INTO ess_server_config (config, servername, processgroup, groupname) VALUES (?,?,?,?)";
  private static final String UPDATE_CONFIG = "UPDATE ess_server_config SET config = ?" + KEY;
  private static final String DELETE_FOR_PROCESS_GROUP =
      "DELETE FROM ess_server_config WHERE processgroup = ? AND groupname = ?";

  public RtsEssServerConfigManager(DBInfo dbInfo, EssMessages messages, ContainerInfo containerInfo)
  {
    super(null);
    EssTracer tracer = EssTracer.getTracer(TRC_CLASS_NAME);
    useTracer(tracer);
    useRtsHelper(new RtsHelper(messages, tracer, dbInfo, containerInfo));
  }

  /** Returns the stored settings, or null when the server has none. */
  public EssServerConfig getConfig(RuntimeServiceHandle rsh, String serverName, String processGroup)
      throws EssCoreException
  {
    SqlStmtInfo sqlInfo = keyed(new SqlStmtInfo(SELECT_CONFIG), serverName, processGroup);
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
      rset = pstmt.executeQuery();
      // The stored string is handed to the EssServerConfig constructor; no row gives null.
      return rset.next() ? new EssServerConfig(rset.getString(1)) : null;
    }
    catch (SQLException sqle)
    {
      throw new EssCoreException(sqle.getMessage(), sqle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }
  }

  /**
   * Takes process group before server name, the reverse of getConfig and updateEssConfig.
   */
  public void addConfig(RuntimeServiceHandle rsh, String processGroup, String serverName,
                        EssServerConfig config)
      throws AlreadyExistsException, EssCoreException
  {
    // A separate lookup rejects an existing key with AlreadyExistsException before the insert is
    // tried.
    if (null != getConfig(rsh, serverName, processGroup))
      throw new AlreadyExistsException(serverName + "/" + processGroup);
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_CONFIG);
    sqlInfo.getSqlBindList().addString(config.getSerializedString());
    update(rsh, keyed(sqlInfo, serverName, processGroup));
  }

  public void updateEssConfig(RuntimeServiceHandle rsh, String serverName, String processGroup,
                              EssServerConfig config)
      throws NotFoundException, EssCoreException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_CONFIG);
    sqlInfo.getSqlBindList().addString(config.getSerializedString());
    // Zero changed rows means there is no entry for this server and process group.
    if (0 == update(rsh, keyed(sqlInfo, serverName, processGroup)))
      throw new NotFoundException(serverName + "/" + processGroup);
  }

  public void deleteConfigForProcessGroup(RuntimeServiceHandle rsh, String processGroup,
                                          String isolationGroup)
      throws EssCoreException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(DELETE_FOR_PROCESS_GROUP);
    sqlInfo.getSqlBindList().addString(processGroup);
    // A null isolation group falls back to this server's own.
    sqlInfo.getSqlBindList().addString(null == isolationGroup ? getIsolationGroup() : isolationGroup);
    update(rsh, sqlInfo);
  }

  private SqlStmtInfo keyed(SqlStmtInfo sqlInfo, String serverName, String processGroup)
  {
    sqlInfo.getSqlBindList().addString(serverName);
    sqlInfo.getSqlBindList().addString(processGroup);
    sqlInfo.getSqlBindList().addString(getIsolationGroup());
    return sqlInfo;
  }

  /**
   * The handle is passed to setRollbackOnly before the SQLException is wrapped; the returned row
   * count lets callers detect a missing row.
   */
  private int update(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo) throws EssCoreException
  {
    try
    {
      return statementHelper().executeUpdate(rsh, sqlInfo, tracer(), TRC_CLASS_NAME, "update", false);
    }
    catch (SQLException sqle)
    {
      setRollbackOnly(rsh);
      throw new EssCoreException(sqle.getMessage(), sqle);
    }
  }
}
