/*
 * Stores and reads per-request copies of metadata documents in request_metadata, keyed by request
 * id and metadata id, each with an integer that encodes a set of refresh flags. Each public method
 * fills a SqlStmtInfo whose binds follow the placeholder order of a fixed SQL text. It then passes
 * the statement to the private query or update runner, which executes it on the connection behind
 * the caller's RuntimeServiceHandle. Documents are stored as bytes, ids as strings and flag sets
 * as integers, all converted through RtsUtil. A failed write marks the handle rollback-only before
 * the error is rethrown as RuntimeServiceException.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.runtime.RequestFlag;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.MetadataChangeManager.MetaRefreshFlag;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

import org.w3c.dom.Document;

/**
 * The metadata documents a request runs with (table request_metadata): a copy of each job
 * definition, job set and so on taken at submission, with the request's refresh flags.
 */
public abstract class RtsRequestMetadata extends RtsImplBase
{
  /**
   * The tracer is looked up under this name, and it is also passed to executeUpdate as the class
   * named in tracing.
   */
  private static final String TRC_CLASS_NAME = RtsRequestMetadata.class.getName();

  /**
   * Shared WHERE suffix for single-row statements. Its two placeholders take the request id first
   * and the metadata id string second, which is the order addKey binds them in.
   */
  private static final String KEY = " WHERE requestid = ? AND metadata_id = ?";
  /**
   * refresh_flags is the literal 0, so a new row starts with an empty flag set and only five
   * values are bound.
   */
  private static final String INSERT_METADATA =
      "INSERT INTO request_metadata (requestid, metadata_id, application, metadata, refresh_flags, "
      + "partition_time) VALUES (?,?,?,?,0,?)";
  private static final String SELECT_METADATA = "SELECT metadata FROM request_metadata" + KEY;
  private static final String SELECT_FLAGS = "SELECT refresh_flags FROM request_metadata" + KEY;
  private static final String UPDATE_METADATA = "UPDATE request_metadata SET metadata = ?" + KEY;
  private static final String UPDATE_FLAGS = "UPDATE request_metadata SET refresh_flags = ?" + KEY;
  private static final String DELETE_ALL = "DELETE FROM request_metadata WHERE requestid = ?";
  private static final String DELETE_ONE = "DELETE FROM request_metadata" + KEY;
  private static final String SELECT_IDS =
      "SELECT metadata_id, refresh_flags FROM request_metadata WHERE requestid = ?";
  /**
   * The join yields one row per metadata row, so a request with several metadata objects comes
   * back several times; getRefreshableRequests removes the repeats.
   */
  private static final String SELECT_REFRESHABLE =
      "SELECT h.requestid, h.flags, m.refresh_flags FROM request_history h, request_metadata m "
      + "WHERE h.requestid = m.requestid AND h.application = ? AND h.processgroup = ?";

  /**
   * Builds a private RtsHelper from the database, message and container info. The superclass gets
   * null, and the helper is installed only after the tracer it is built with exists.
   */
  protected RtsRequestMetadata(DBInfo dbInfo, EssMessages messages, ContainerInfo containerInfo)
  {
    super(null);
    EssTracer tracer = EssTracer.getTracer(TRC_CLASS_NAME);
    useTracer(tracer);
    useRtsHelper(new RtsHelper(messages, tracer, dbInfo, containerInfo));
  }

  /**
   * Reuses a helper supplied by the caller instead of building one.
   */
  protected RtsRequestMetadata(RtsHelper rtsHelper)
  {
    super(rtsHelper);
    useTracer(EssTracer.getTracer(TRC_CLASS_NAME));
  }

  /**
   * Checks for the row and then inserts it, as two separate statements; an existing request/id
   * pair raises AlreadyExistsException before any insert. The binds follow the VALUES list without
   * refresh_flags: request id, id string, application, document bytes, then partition time against
   * the shared reference calendar.
   */
  public void persistRuntimeMetadata(RuntimeServiceHandle rsh, long requestId,
                                     MetadataObjectId metadataId, String application,
                                     Document metadataDoc, Calendar partitionTime)
      throws AlreadyExistsException, RuntimeServiceException
  {
    if (existsRuntimeMetadata(rsh, requestId, metadataId))
      throw new AlreadyExistsException(requestId + "/" + metadataId);
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_METADATA);
    SqlBindList b = sqlInfo.getSqlBindList();
    b.addLong(requestId);
    b.addString(RtsUtil.metadataIdToString(metadataId));
    b.addString(application);
    b.addBytes(RtsUtil.documentToBytes(metadataDoc));
    b.addTimestamp(RtsUtil.calendarToTimestamp(partitionTime), sqlReferenceCalendar());
    update(rsh, sqlInfo);
  }

  /** The stored document, or null when the request has none for this id. */
  public Document getRuntimeMetadata(RuntimeServiceHandle rsh, long requestId,
                                     MetadataObjectId metadataId)
      throws NotFoundException, RuntimeServiceException
  {
    // Reads only the first column. When no row matches, NotFoundException is thrown; otherwise the
    // stored bytes are turned back into a Document.
    List<Object[]> rows = query(rsh, keyed(SELECT_METADATA, requestId, metadataId), 1);
    if (rows.isEmpty())
      throw new NotFoundException(requestId + "/" + metadataId);
    return RtsUtil.bytesToDocument((byte[]) rows.get(0)[0]);
  }

  public boolean existsRuntimeMetadata(RuntimeServiceHandle rsh, long requestId,
                                       MetadataObjectId metadataId)
      throws RuntimeServiceException
  {
    // The flags query is used only for its row count; any returned row means the pair exists.
    return !query(rsh, keyed(SELECT_FLAGS, requestId, metadataId), 1).isEmpty();
  }

  public void updateRuntimeMetadataObject(RuntimeServiceHandle rsh, long requestId,
                                          MetadataObjectId metaId, Document metaDoc)
      throws NotFoundException, RuntimeServiceException
  {
    // The document bytes are bound before the key because the SET placeholder comes before the two
    // in the WHERE clause.
    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_METADATA);
    sqlInfo.getSqlBindList().addBytes(RtsUtil.documentToBytes(metaDoc));
    // An update count of 0 means no row has this key, and that is reported as NotFoundException.
    if (0 == update(rsh, addKey(sqlInfo, requestId, metaId)))
      throw new NotFoundException(requestId + "/" + metaId);
  }

  public void removeRuntimeMetadata(RuntimeServiceHandle rsh, long requestId)
      throws RuntimeServiceException
  {
    // Removes every metadata row of the request; a request with no rows raises no error.
    SqlStmtInfo sqlInfo = new SqlStmtInfo(DELETE_ALL);
    sqlInfo.getSqlBindList().addLong(requestId);
    update(rsh, sqlInfo);
  }

  public void removeRuntimeMetadataObject(RuntimeServiceHandle rsh, long requestId,
                                          MetadataObjectId metadataId)
      throws RuntimeServiceException
  {
    // The update count is ignored, so removing a pair that does not exist raises no error.
    update(rsh, keyed(DELETE_ONE, requestId, metadataId));
  }

  public void removeRuntimeMetadataObject(RuntimeServiceHandle rsh, long requestId,
                                          List<MetadataObjectId> metadataIds)
      throws RuntimeServiceException
  {
    // Runs one DELETE per id through the single-id overload; an empty list runs no statement.
    for (MetadataObjectId id : metadataIds)
      removeRuntimeMetadataObject(rsh, requestId, id);
  }

  public List<MetadataObjectId> getRuntimeMetadataIds(RuntimeServiceHandle rsh, long requestId)
      throws RuntimeServiceException
  {
    // A null flag turns off filtering, so every id of the request is returned.
    return getRuntimeMetadataIds(rsh, requestId, null);
  }

  /** The request's metadata ids; with a flag, only those whose refresh flags hold it. */
  public List<MetadataObjectId> getRuntimeMetadataIds(RuntimeServiceHandle rsh, long requestId,
                                                      MetaRefreshFlag refreshFlag)
      throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_IDS);
    sqlInfo.getSqlBindList().addLong(requestId);
    List<MetadataObjectId> ids = new ArrayList<MetadataObjectId>();
    // Reads two columns per row: the id string and the flags integer.
    for (Object[] row : query(rsh, sqlInfo, 2))
    {
      // With no flag every row is kept. With a flag, the row's integer is decoded into a set and
      // the row is kept only when that set contains the flag; kept ids stay in result order.
      if (null == refreshFlag
          || RtsUtil.intToMetaRefreshFlags(((Number) row[1]).intValue()).contains(refreshFlag))
        ids.add(RtsUtil.stringToMetadataId((String) row[0]));
    }
    return ids;
  }

  public EnumSet<MetaRefreshFlag> getMetaRefreshFlags(RuntimeServiceHandle rsh, long requestId,
                                                      MetadataObjectId metaId)
      throws NotFoundException, RuntimeServiceException
  {
    // A missing row raises NotFoundException instead of yielding an empty set.
    List<Object[]> rows = query(rsh, keyed(SELECT_FLAGS, requestId, metaId), 1);
    if (rows.isEmpty())
      throw new NotFoundException(requestId + "/" + metaId);
    return RtsUtil.intToMetaRefreshFlags(((Number) rows.get(0)[0]).intValue());
  }

  public void updateRefreshFlag(RuntimeServiceHandle rsh, long requestId, MetadataObjectId metaId,
                                MetaRefreshFlag refreshFlag, boolean setFlag)
      throws NotFoundException, RuntimeServiceException
  {
    // Reads the current set, changes it in memory, then writes the whole re-encoded integer back.
    // A missing row fails on the read. Setting a flag that is already set writes the same value
    // again.
    EnumSet<MetaRefreshFlag> flags = getMetaRefreshFlags(rsh, requestId, metaId);
    if (setFlag)
      flags.add(refreshFlag);
    else
      flags.remove(refreshFlag);
    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_FLAGS);
    // The new flags value is bound before the key to match the order of UPDATE_FLAGS.
    sqlInfo.getSqlBindList().addInteger(RtsUtil.metaRefreshFlagsToInt(flags));
    update(rsh, addKey(sqlInfo, requestId, metaId));
  }

  /**
   * Requests of the application and process group, in one of the states and holding one of the
   * request flags (any, when none are given), that run with one of the metadata objects marked
   * for automatic refresh.
   */
  public List<Long> getRefreshableRequests(RuntimeServiceHandle rsh, String application,
                                           Collection<MetadataObjectId> moids,
                                           EnumSet<State> states, EnumSet<RequestFlag> requestFlags,
                                           String processGroup)
      throws RuntimeServiceException
  {
    // The SQL text is assembled in the statement's buffer, so each bind must be added in the same
    // order as its placeholder appears in the text.
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sb = sqlInfo.getSqlBuffer();
    SqlBindList b = sqlInfo.getSqlBindList();
    sb.append(SELECT_REFRESHABLE);
    b.addString(application);
    b.addString(processGroup);
    // Null or empty states add no state condition, so requests in every state qualify.
    if (null != states && !states.isEmpty())
    {
      sb.append(" AND h.state");
      RtsUtil.sqlAppend_Condition_State(sb, true, states);
    }
    // Example: three ids append " AND m.metadata_id IN (?,?,?)" and add three string binds after
    // the application and process group binds. A null or empty collection leaves the metadata id
    // unfiltered.
    if (null != moids && !moids.isEmpty())
    {
      sb.append(" AND m.metadata_id IN (");
      String sep = "";
      for (MetadataObjectId id : moids)
      {
        sb.append(sep).append('?');
        b.addString(RtsUtil.metadataIdToString(id));
        sep = ",";
      }
      sb.append(')');
    }
    // A mask of 0 means no request-flag filter; any other mask has to share at least one bit with
    // the history row's flags.
    int wanted = RtsUtil.requestFlagsToInt(requestFlags);
    // LinkedHashSet drops ids repeated by the join while keeping the order in which they were
    // first seen.
    LinkedHashSet<Long> ids = new LinkedHashSet<Long>();
    for (Object[] row : query(rsh, sqlInfo, 3))
    {
      // Example: a mask of 0b0101 and row flags of 0b0100 give 0b0100 and match; row flags of
      // 0b1010 give 0 and the row is skipped.
      boolean flagsMatch = (0 == wanted) || (0 != (((Number) row[1]).intValue() & wanted));
      // Only metadata rows whose decoded refresh flags include AutoRefresh make their request
      // eligible.
      boolean autoRefresh = RtsUtil.intToMetaRefreshFlags(((Number) row[2]).intValue())
                                   .contains(MetaRefreshFlag.AutoRefresh);
      if (flagsMatch && autoRefresh)
        ids.add(((Number) row[0]).longValue());
    }
    return new ArrayList<Long>(ids);
  }

  /**
   * Suitable only for SQL whose placeholders are exactly the KEY pair.
   */
  private static SqlStmtInfo keyed(String sql, long requestId, MetadataObjectId metaId)
  {
    return addKey(new SqlStmtInfo(sql), requestId, metaId);
  }

  /**
   * Appends the key binds after any that are already present, so callers must bind their SET
   * values first.
   */
  private static SqlStmtInfo addKey(SqlStmtInfo sqlInfo, long requestId, MetadataObjectId metaId)
  {
    sqlInfo.getSqlBindList().addLong(requestId);
    sqlInfo.getSqlBindList().addString(RtsUtil.metadataIdToString(metaId));
    return sqlInfo;
  }

  /**
   * Copies the first `columns` columns of each row as plain objects; JDBC numbers columns from 1,
   * hence i + 1. The result set and statement are closed in finally, even on failure. An
   * SQLException becomes RuntimeServiceException without marking the handle rollback-only.
   */
  private List<Object[]> query(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo, int columns)
      throws RuntimeServiceException
  {
    List<Object[]> rows = new ArrayList<Object[]>();
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
      rset = pstmt.executeQuery();
      while (rset.next())
      {
        Object[] row = new Object[columns];
        for (int i = 0; i < columns; i++)
          row[i] = rset.getObject(i + 1);
        rows.add(row);
      }
    }
    catch (SQLException sqle)
    {
      throwRuntimeService(sqle, sqle.getMessage(), rsh);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }
    return rows;
  }

  /**
   * Returns the number of rows affected. On SQLException the handle is marked rollback-only first,
   * so the transaction cannot commit earlier changes, and then the error is rethrown.
   */
  private int update(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo) throws RuntimeServiceException
  {
    try
    {
      return statementHelper().executeUpdate(rsh, sqlInfo, tracer(), TRC_CLASS_NAME, "update", false);
    }
    catch (SQLException sqle)
    {
      setRollbackOnly(rsh);
      throwRuntimeService(sqle, sqle.getMessage(), rsh);
      // Java needs a value on this path because throwRuntimeService is an ordinary method call.
      return 0;
    }
  }
}
