/*
 * Reads and writes rows of ess_config keyed by application, process group and this server's
 * isolation group, converting EssConfig and Customization objects to and from XML text through
 * EssConfigUtil. Each row also carries an updatecount that starts at 0 on insert and rises by one
 * on every update of either column. Lookups return null when no row matches, and updates raise
 * NotFoundException when none changes. Failed writes pass the handle to setRollbackOnly before the
 * error is wrapped in an EssCoreException.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.internal.EssConfigUtil;
import oracle.as.scheduler.core.internal.essconfig.EssConfig;
import oracle.as.scheduler.core.internal.esscustom.Customization;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.EssConfigInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Keeps the scheduler configuration (EssConfig) and its customization of each application and
 * process group, as XML text, in table ess_config of this server's isolation group.
 */
public class RtsEssConfigManager extends RtsImplBase
{
  private static final String TRC_CLASS_NAME = RtsEssConfigManager.class.getName();

  /**
   * Placeholder order is application, process group, isolation group, which is the order addKey
   * binds them.
   */
  private static final String KEY = " WHERE application = ? AND processgroup = ? AND groupname = ?";
  private static final String SELECT_CONFIG =
      "SELECT essconfig, customization, updatecount FROM ess_config" + KEY;
  /**
   * The customization column is bound separately so that a new row can start without one;
   * updatecount is fixed at 0.
   */
  private static final String INSERT_CONFIG =
      "INSERT INTO ess_config (application, processgroup, groupname, essconfig, customization, "
      + "updatecount) VALUES (?,?,?,?,?,0)";
  private static final String UPDATE_CONFIG =
      "UPDATE ess_config SET essconfig = ?, updatecount = updatecount + 1" + KEY;
  private static final String UPDATE_CUSTOMIZATION =
      "UPDATE ess_config SET customization = ?, updatecount = updatecount + 1" + KEY;
  private static final String DELETE_CONFIG = "DELETE FROM ess_config" + KEY;
  private static final String DELETE_FOR_PROCESS_GROUP =
      "DELETE FROM ess_config WHERE processgroup = ? AND groupname = ?";
  /**
   * Counts registrations of the application that are deployed or active, using RtsUtil's SQL form
   * of true.
   */
  private static final String SELECT_LIVE_REGISTRATION =
      "SELECT COUNT(*) FROM ess_app_registration WHERE application = ? AND groupname = ? "
      + "AND (deployed = " + RtsUtil.TRUE_SQLFRAG + " OR active = " + RtsUtil.TRUE_SQLFRAG + ")";

  public RtsEssConfigManager(DBInfo dbInfo, EssMessages messages, ContainerInfo containerInfo)
  {
    super(null);
    // The same tracer instance is given both to this object and to its RtsHelper.
    EssTracer tracer = EssTracer.getTracer(TRC_CLASS_NAME);
    useTracer(tracer);
    useRtsHelper(new RtsHelper(messages, tracer, dbInfo, containerInfo));
  }

  public boolean configExists(RuntimeServiceHandle rsh, String appName, String processGroup)
      throws EssCoreException
  {
    // Existence is tested by reading and parsing the whole row, so an entry whose XML cannot be
    // parsed raises an EssCoreException here too.
    return null != getEssConfigInfo(rsh, appName, processGroup);
  }

  /** Returns the stored entry, or null when there is none. */
  public EssConfigInfo getEssConfigInfo(RuntimeServiceHandle rsh, String appName, String processGroup)
      throws EssCoreException
  {
    SqlStmtInfo sqlInfo = keyed(SELECT_CONFIG, appName, processGroup);
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
      rset = pstmt.executeQuery();
      // No row means no entry. A row whose configuration or customization column is NULL is still
      // returned, with that part null.
      if (!rset.next())
        return null;
      String config = rset.getString(1);
      String custom = rset.getString(2);
      EssConfigUtil util = EssConfigUtil.getInstance();
      // Column 3, the update count, is passed on together with the parsed objects.
      return new EssConfigInfo(appName, processGroup, getIsolationGroup(),
                               null == config ? null : util.convertStringToEssConfig(config),
                               null == custom ? null : util.convertStringToCustomization(custom),
                               rset.getLong(3));
    }
    catch (SQLException sqle)
    {
      throw new EssCoreException(sqle.getMessage(), sqle);
    }
    catch (javax.xml.bind.JAXBException e)
    {
      throw new EssCoreException(e);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }
  }

  public Customization getCustomization(RuntimeServiceHandle rsh, String appName, String processGroup)
      throws NotFoundException, EssCoreException
  {
    EssConfigInfo info = getEssConfigInfo(rsh, appName, processGroup);
    // Only a missing row is NotFound; an existing row without a customization returns null.
    if (null == info)
      throw new NotFoundException(appName + "/" + processGroup);
    return info.getCustomization();
  }

  public void addConfig(RuntimeServiceHandle rsh, String appName, String processGroup,
                        EssConfig essConfig)
      throws AlreadyExistsException, EssCoreException
  {
    // Existence is checked in a separate statement before the insert, so a duplicate key raises
    // AlreadyExistsException rather than a database error.
    if (configExists(rsh, appName, processGroup))
      throw new AlreadyExistsException(appName + "/" + processGroup);
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_CONFIG);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    bindList.addString(appName);
    bindList.addString(processGroup);
    bindList.addString(getIsolationGroup());
    bindList.addString(toXml(essConfig));
    // New entries start without a customization; updateCustomization can add one later.
    bindList.addString((String) null);
    update(rsh, sqlInfo);
  }

  public void updateEssConfig(RuntimeServiceHandle rsh, String appName, String processGroup,
                              EssConfig essConfig)
      throws NotFoundException, EssCoreException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_CONFIG);
    sqlInfo.getSqlBindList().addString(toXml(essConfig));
    // The XML is bound before addKey appends the key, matching SET ? followed by the WHERE
    // placeholders; zero rows changed means there is no such entry.
    if (0 == update(rsh, addKey(sqlInfo, appName, processGroup)))
      throw new NotFoundException(appName + "/" + processGroup);
  }

  public void updateCustomization(RuntimeServiceHandle rsh, String appName, String processGroup,
                                  Customization customization)
      throws NotFoundException, EssCoreException
  {
    String xml;
    try
    {
      // A null customization is stored as NULL, which clears the column while still raising the
      // update count.
      xml = (null == customization) ? null
            : EssConfigUtil.getInstance().convertCustomizationToString(customization);
    }
    catch (javax.xml.bind.JAXBException e)
    {
      throw new EssCoreException(e);
    }
    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_CUSTOMIZATION);
    sqlInfo.getSqlBindList().addString(xml);
    if (0 == update(rsh, addKey(sqlInfo, appName, processGroup)))
      throw new NotFoundException(appName + "/" + processGroup);
  }

  public void deleteConfig(RuntimeServiceHandle rsh, String appName, String processGroup)
      throws EssCoreException
  {
    // Removing a missing entry changes no rows and raises nothing.
    update(rsh, keyed(DELETE_CONFIG, appName, processGroup));
  }

  public void deleteConfigForProcessGroup(RuntimeServiceHandle rsh, String processGroup)
      throws EssCoreException
  {
    // Deletes the entries of every application for the process group, limited to this isolation
    // group.
    SqlStmtInfo sqlInfo = new SqlStmtInfo(DELETE_FOR_PROCESS_GROUP);
    sqlInfo.getSqlBindList().addString(processGroup);
    sqlInfo.getSqlBindList().addString(getIsolationGroup());
    update(rsh, sqlInfo);
  }

  /** True when no registration of the application in this isolation group is deployed or active. */
  public boolean isApplicationDeativatedAndUndeployed(RuntimeServiceHandle rsh, String appName,
                                                      String processGroup)
      throws EssCoreException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_LIVE_REGISTRATION);
    sqlInfo.getSqlBindList().addString(appName);
    sqlInfo.getSqlBindList().addString(getIsolationGroup());
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
      rset = pstmt.executeQuery();
      // COUNT(*) yields one row, so the result is true exactly when the count is 0; an application
      // with no registration rows at all also counts as deactivated and undeployed.
      return rset.next() && 0 == rset.getInt(1);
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

  private static String toXml(EssConfig essConfig) throws EssCoreException
  {
    try
    {
      // A null configuration is stored as NULL rather than serialized.
      return (null == essConfig) ? null : EssConfigUtil.getInstance().convertEssConfigToString(essConfig);
    }
    catch (javax.xml.bind.JAXBException e)
    {
      throw new EssCoreException(e);
    }
  }

  private SqlStmtInfo keyed(String sql, String appName, String processGroup)
  {
    return addKey(new SqlStmtInfo(sql), appName, processGroup);
  }

  private SqlStmtInfo addKey(SqlStmtInfo sqlInfo, String appName, String processGroup)
  {
    sqlInfo.getSqlBindList().addString(appName);
    sqlInfo.getSqlBindList().addString(processGroup);
    sqlInfo.getSqlBindList().addString(getIsolationGroup());
    return sqlInfo;
  }

  private int update(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo) throws EssCoreException
  {
    try
    {
      return statementHelper().executeUpdate(rsh, sqlInfo, tracer(), TRC_CLASS_NAME, "update", false);
    }
    catch (SQLException sqle)
    {
      // Write failures pass the handle to setRollbackOnly before rethrowing, whereas the read
      // methods only wrap the SQLException.
      setRollbackOnly(rsh);
      throw new EssCoreException(sqle.getMessage(), sqle);
    }
  }
}
