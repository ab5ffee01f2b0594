/*
 * Reads and writes one row per server instance and isolation group in ess_quiesce_state, holding a
 * quiesce state, a schedule and a last-updated time. Each method builds a SqlStmtInfo whose binds
 * follow the order of its SQL markers and runs it through statementHelper. Any SQLException
 * becomes a RuntimeServiceException with the server-coordination query message. Reads and updates
 * take the group from this object's getIsolationGroup(), while insert and remove take both
 * instance id and group from the given ContainerInfo.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.QuiesceEntity;
import oracle.as.scheduler.runtime.ServerQuiesceState;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Keeps the quiesce state and schedule of each server instance (table ess_quiesce_state).
 */
public class RtsQuiesceStateManager extends RtsImplBase
{
  private static final String TRC_CLASS_NAME = RtsQuiesceStateManager.class.getName();

  private static final String SELECT_ENTRY =
      "SELECT quiesce_state, quiesce_schedule, last_updated FROM ess_quiesce_state "
      + "WHERE instance_id = ? AND groupname = ?";
  private static final String INSERT_ENTRY =
      "INSERT INTO ess_quiesce_state (instance_id, groupname, quiesce_state, quiesce_schedule, "
      + "last_updated) VALUES (?,?,?,?,?)";
  /**
   * COALESCE keeps the stored state or schedule when its bind is null, so one field can change
   * alone; last_updated is set on every update.
   */
  private static final String UPDATE_ENTRY =
      "UPDATE ess_quiesce_state SET quiesce_state = COALESCE(?, quiesce_state), "
      + "quiesce_schedule = COALESCE(?, quiesce_schedule), last_updated = ? "
      + "WHERE instance_id = ? AND groupname = ?";
  private static final String DELETE_ENTRY =
      "DELETE FROM ess_quiesce_state WHERE instance_id = ? AND groupname = ?";

  public RtsQuiesceStateManager(DBInfo dbInfo, EssMessages messages, ContainerInfo containerInfo)
  {
    // No parent is passed to super; the tracer is set before the helper that takes it.
    super(null);
    EssTracer tracer = EssTracer.getTracer(TRC_CLASS_NAME);
    useTracer(tracer);
    useRtsHelper(new RtsHelper(messages, tracer, dbInfo, containerInfo));
  }

  /** Returns the instance's entry, or null when it has none. */
  public QuiesceEntity getInstanceQuiesceEntry(RuntimeServiceHandle rsh, String instanceId)
      throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_ENTRY);
    sqlInfo.getSqlBindList().addString(instanceId);
    sqlInfo.getSqlBindList().addString(getIsolationGroup());
    QuiesceEntity entity = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
      rset = pstmt.executeQuery();
      // Only the first row is read; instance id and group key the entry.
      if (rset.next())
      {
        // getInt returns 0 for SQL NULL, so wasNull tells a missing state apart and maps it to
        // null rather than to the state for 0.
        int state = rset.getInt(1);
        entity = new QuiesceEntity(rset.wasNull() ? null : ServerQuiesceState.getQuiesceState(state),
                                   rset.getString(2),
                                   RtsUtil.getTimestampFieldAsCalendar(rset, "last_updated"));
      }
    }
    catch (SQLException sqle)
    {
      throwRuntimeService(sqle, essMessages().exmRtsServerCoordQueryErr(), rsh);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }
    return entity;
  }

  public void insertInstanceQuiesceEntry(RuntimeServiceHandle rsh, ContainerInfo containerInfo,
                                         QuiesceEntity qEntity)
      throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_ENTRY);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    bindList.addString(containerInfo.getInstanceId());
    bindList.addString(containerInfo.getIsolationGroup());
    // A null state is bound as SQL NULL rather than through value().
    bindList.addInteger(null == qEntity.getQuiesceState() ? null : qEntity.getQuiesceState().value());
    bindList.addString(qEntity.getQuiesceSchedule());
    // last_updated is the current time, not a time taken from qEntity.
    bindList.addTimestamp(getCurrentTimeAsTimestampRSE(), sqlReferenceCalendar());
    update(rsh, sqlInfo, "insertInstanceQuiesceEntry");
  }

  /** Writes the state and schedule the entity holds; a null field keeps the stored value. */
  public void updateInstanceQuiesceEntry(RuntimeServiceHandle rsh, String instanceId,
                                         QuiesceEntity qEntity)
      throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_ENTRY);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    bindList.addInteger(null == qEntity.getQuiesceState() ? null : qEntity.getQuiesceState().value());
    bindList.addString(qEntity.getQuiesceSchedule());
    bindList.addTimestamp(getCurrentTimeAsTimestampRSE(), sqlReferenceCalendar());
    // Instance id and group come after the SET binds, matching the WHERE markers.
    bindList.addString(instanceId);
    bindList.addString(getIsolationGroup());
    update(rsh, sqlInfo, "updateInstanceQuiesceEntry");
  }

  public void removeInstanceQuiesceEntry(RuntimeServiceHandle rsh, ContainerInfo containerInfo)
      throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(DELETE_ENTRY);
    sqlInfo.getSqlBindList().addString(containerInfo.getInstanceId());
    sqlInfo.getSqlBindList().addString(containerInfo.getIsolationGroup());
    update(rsh, sqlInfo, "removeInstanceQuiesceEntry");
  }

  private void update(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo, String methodName)
      throws RuntimeServiceException
  {
    try
    {
      // The affected row count is ignored, so an update or delete that matches no row raises no
      // error.
      statementHelper().executeUpdate(rsh, sqlInfo, tracer(), TRC_CLASS_NAME, methodName, false);
    }
    catch (SQLException sqle)
    {
      throwRuntimeService(sqle, essMessages().exmRtsServerCoordQueryErr(), rsh);
    }
  }
}
