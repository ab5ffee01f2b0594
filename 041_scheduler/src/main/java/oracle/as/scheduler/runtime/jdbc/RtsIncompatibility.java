/*
 * Stores and reads the scheduler's incompatibility data through JDBC. It keeps per-request
 * incompatibility rows with a status, shared lock rows that carry a reference count, and
 * job-to-incompatibility references. A lock row is keyed by incompatibility id, value, enterprise
 * id and isolation group. Each statement built here is a SqlStmtInfo whose bind list is filled in
 * the order of its SQL markers, then run through the private query or update helpers, which turn a
 * SQLException into a RuntimeServiceException. On reads, a busy or deadlocked row becomes a
 * RuntimeStoreLockException instead. Reads of request incompatibilities go through the abstract
 * fetchRequestIncompList, which may build its result with extractRequestIncompList. The lock and
 * blocked-request methods combine these: a request's acquired incompatibilities yield lock keys,
 * and a lock key yields the lock row or the requests blocked on it.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.RuntimeStoreLockException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.IncompatibilityLock;
import oracle.as.scheduler.runtime.IncompatibilityLockKey;
import oracle.as.scheduler.runtime.IncompatibilityLockTrait;
import oracle.as.scheduler.runtime.IncompatibilityManager;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestIncompatibility;
import oracle.as.scheduler.runtime.RequestIncompatibility.RequestIncompatStatus;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;

import org.w3c.dom.Document;

/**
 * Request incompatibilities (request_incompatibility), the shared incompatibility locks
 * (incompatibility_lock) and the job incompatibility references (job_incompatibility). The
 * database specific subclasses read the request incompatibilities, with or without row locks.
 */
public abstract class RtsIncompatibility extends RtsImplBase
{
  /**
   * Class name used to get the tracer and passed to the SQL executor and to update tracing.
   */
  private static final String TRC_CLASS_NAME = RtsIncompatibility.class.getName();

  /** Columns of request_incompatibility, in the order extractRequestIncompList reads them. */
  protected static final String[] REQUEST_INCOMPAT_FIELDS = {
      "request_id", "incompatibility_id", "incompatibility_type", "value", "definition",
      "property", "self_incompatible", "status" };

  /**
   * Column order of the lock row: INSERT_LOCK binds these eight columns and fetchLocks reads
   * positions 0 to 7 in this order.
   */
  private static final String LOCK_FIELDS =
      "incompatibility_id, incompatibility_type, value, definition, property, refcount, "
      + "enterprise_id, groupname";
  /**
   * Key predicate shared by select, delete and both count updates; keyed binds its four markers as
   * id, value, enterprise id, group.
   */
  private static final String LOCK_KEY =
      " WHERE incompatibility_id = ? AND value = ? AND enterprise_id = ? AND groupname = ?";
  private static final String INSERT_LOCK =
      "INSERT INTO incompatibility_lock (" + LOCK_FIELDS + ") VALUES (?,?,?,?,?,?,?,?)";
  private static final String SELECT_LOCK = "SELECT " + LOCK_FIELDS + " FROM incompatibility_lock" + LOCK_KEY;
  private static final String DELETE_LOCK = "DELETE FROM incompatibility_lock" + LOCK_KEY;
  private static final String INCREMENT_LOCK =
      "UPDATE incompatibility_lock SET refcount = refcount + 1" + LOCK_KEY;
  /**
   * The refcount > 0 guard keeps the count from going below zero: at zero no row matches, so the
   * update counts 0 and decrementIncompatibilityLockCount returns false.
   */
  private static final String DECREMENT_LOCK =
      "UPDATE incompatibility_lock SET refcount = refcount - 1" + LOCK_KEY + " AND refcount > 0";

  private static final String INSERT_REQUEST_INCOMPAT =
      "INSERT INTO request_incompatibility (" + SqlUtil.buildSelectList(REQUEST_INCOMPAT_FIELDS)
      + ") VALUES (?,?,?,?,?,?,?,?)";
  private static final String DELETE_REQUEST_INCOMPAT =
      "DELETE FROM request_incompatibility WHERE request_id = ?";
  private static final String UPDATE_REQUEST_INCOMPAT_STATUS =
      "UPDATE request_incompatibility SET status = ? WHERE request_id = ? AND incompatibility_id = ?";
  /**
   * Ends at the column name; countRequestIncompatWithStatus appends the markers for the request
   * ids.
   */
  private static final String COUNT_REQUEST_INCOMPAT =
      "SELECT COUNT(*) FROM request_incompatibility WHERE request_id";
  /**
   * Reads request_history rather than request_incompatibility, matching on group and state;
   * fetchRequestsBlockedByIncomp appends the enterprise filter and ORDER BY.
   */
  private static final String SELECT_BLOCKED_BY_KEY =
      "SELECT rh.requestid, rh.enterprise_id FROM request_history rh "
      + "WHERE rh.incompatibility_id = ? AND rh.incompatibility_value = ? "
      + "AND rh.groupname = ? AND rh.state = ?";
  /**
   * DISTINCT returns a request once even when several of its rows match; no enterprise or group
   * filter applies here.
   */
  private static final String SELECT_BY_KEY_AND_STATUS =
      "SELECT DISTINCT request_id FROM request_incompatibility "
      + "WHERE incompatibility_id = ? AND value = ? AND status = ?";

  private static final String INSERT_JOB_REFERENCE =
      "INSERT INTO job_incompatibility (requestid, definition_id, incompatibility_id, "
      + "incompatibility_type, partition_time) VALUES (?,?,?,?,?)";
  private static final String SELECT_JOB_REFERENCE =
      "SELECT COUNT(*) FROM job_incompatibility WHERE requestid = ? AND definition_id = ? "
      + "AND incompatibility_id = ?";
  private static final String DELETE_JOB_REFERENCE =
      "DELETE FROM job_incompatibility WHERE requestid = ?";
  private static final String SELECT_JOB_INCOMPAT_METADATA =
      "SELECT m.metadata FROM job_incompatibility r, request_metadata m "
      + "WHERE r.requestid = ? AND r.definition_id = ? AND m.requestid = r.requestid "
      + "AND m.metadata_id = r.incompatibility_id";

  private static final String SELECT_REQUESTS_USING_INCOMPAT =
      "SELECT r.requestid FROM job_incompatibility r, request_history h "
      + "WHERE r.incompatibility_id = ? AND h.requestid = r.requestid AND h.application = ?";
  /**
   * Ends at the column name; getRequestsUsingJobs appends the markers for the definition ids.
   */
  private static final String SELECT_REQUESTS_USING_JOBS =
      "SELECT requestid FROM request_history WHERE application = ? AND definition";

  protected RtsIncompatibility(DBInfo dbInfo, EssMessages messages, ContainerInfo containerInfo)
  {
    super(null);
    // No parent is passed to super; tracer, helper and SQL executor are set in this order because
    // the helper takes the tracer and the executor takes the helper.
    EssTracer tracer = EssTracer.getTracer(TRC_CLASS_NAME);
    useTracer(tracer);
    useRtsHelper(new RtsHelper(messages, tracer, dbInfo, containerInfo));
    useSqlExecutor(new RtsSqlExecutor(rtsHelper(), tracer, TRC_CLASS_NAME));
  }

  public abstract boolean hasStoreHint(IncompatibilityManager.IncompatibilityStoreHint hint);

  /**
   * Reads request incompatibilities of one request (requestIdColl null) or of several, optionally
   * limited to a status or statuses, locking the rows as lockAction says.
   */
  protected abstract List<RequestIncompatibility> fetchRequestIncompList(
      String methodName, RuntimeServiceHandle rsh, SqlUtil.SqlLockAction lockAction,
      int waitTimeout, long requestId, Collection<Long> requestIdColl,
      RequestIncompatStatus status, Collection<RequestIncompatStatus> statusColl)
      throws RuntimeStoreLockException, RuntimeServiceException;

  /**
   * Maps a status to the integer stored in the status column; extractRequestIncompList maps it
   * back with RequestIncompatStatus.toStatus, so the two must stay inverse.
   */
  protected int ess2rtsRequestIncompatStatus(RequestIncompatStatus status)
  {
    return status.getValue();
  }

  /**
   * Builds request incompatibilities from the rows (columns REQUEST_INCOMPAT_FIELDS). Enterprise
   * id and isolation group come from the given requests, or from the row's enterprise_id and
   * groupname columns when no requests are given.
   */
  protected List<RequestIncompatibility> extractRequestIncompList(ResultSet rset, List<Request> requests)
      throws SQLException
  {
    // Indexes the given requests by id so each row finds its request in one lookup.
    Map<Long, Request> byId = new HashMap<Long, Request>();
    if (null != requests)
      for (Request r : requests)
        byId.put(r.getRequestId(), r);
    List<RequestIncompatibility> list = new ArrayList<RequestIncompatibility>();
    while (rset.next())
    {
      long requestId = rset.getLong("request_id");
      long enterpriseId;
      String isolationGroup;
      // Without requests the result set itself must carry enterprise_id and groupname columns, or
      // the reads fail with an SQLException.
      if (null == requests)
      {
        enterpriseId = rset.getLong("enterprise_id");
        isolationGroup = rset.getString("groupname");
      }
      else
      {
        Request r = byId.get(requestId);
        // A row whose request is absent from the list, or has no enterprise id, gets enterprise id
        // 0; an absent request also gives a null group.
        enterpriseId = (null == r || null == r.getEnterpriseId()) ? 0L : r.getEnterpriseId();
        isolationGroup = (null == r) ? null : r.getIsolationGroup();
      }
      // Columns are read by name, so the query's column order does not matter; a type text that
      // matches no IncompatibilityType constant makes valueOf throw IllegalArgumentException.
      list.add(new RequestIncompatibility(requestId, rset.getString("incompatibility_id"),
          Incompatibility.IncompatibilityType.valueOf(rset.getString("incompatibility_type")),
          rset.getString("value"), rset.getString("definition"), rset.getString("property"),
          RtsUtil.YNtoboolean(rset.getString("self_incompatible"), false),
          RequestIncompatStatus.toStatus(rset.getInt("status")), enterpriseId, isolationGroup));
    }
    return list;
  }

  // ----- job incompatibility references

  public void addJobIncompatReference(RuntimeServiceHandle rsh, long requestId, MetadataObjectId defnId,
                                      MetadataObjectId incompId,
                                      Incompatibility.IncompatibilityType incompType,
                                      Calendar partitionTime)
      throws AlreadyExistsException, RuntimeServiceException
  {
    // Looks the reference up first by request, definition and incompatibility; a count above zero
    // throws AlreadyExistsException and nothing is inserted.
    SqlStmtInfo check = new SqlStmtInfo(SELECT_JOB_REFERENCE);
    check.getSqlBindList().addLong(requestId);
    check.getSqlBindList().addString(RtsUtil.metadataIdToString(defnId));
    check.getSqlBindList().addString(RtsUtil.metadataIdToString(incompId));
    if (((Number) query(rsh, check, 1).get(0)[0]).intValue() > 0)
      throw new AlreadyExistsException(requestId + "/" + incompId);
    // Bind order follows the INSERT column list: request, definition, incompatibility, type name,
    // partition time.
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_JOB_REFERENCE);
    SqlBindList b = sqlInfo.getSqlBindList();
    b.addLong(requestId);
    b.addString(RtsUtil.metadataIdToString(defnId));
    b.addString(RtsUtil.metadataIdToString(incompId));
    b.addString(incompType.name());
    b.addTimestamp(RtsUtil.calendarToTimestamp(partitionTime), sqlReferenceCalendar());
    update(rsh, sqlInfo);
  }

  public void removeJobIncompatReference(RuntimeServiceHandle rsh, long requestId)
      throws RuntimeServiceException
  {
    // Removes every reference of the request, whatever its definition.
    update(rsh, idStmt(DELETE_JOB_REFERENCE, requestId));
  }

  /** The request's copies of the incompatibilities that its job definition references. */
  public List<Document> getJobIncompatMetadata(RuntimeServiceHandle rsh, long requestId,
                                                MetadataObjectId defnId)
      throws RuntimeServiceException
  {
    // Binds request id then definition id, in the order of the WHERE markers; each row's metadata
    // bytes become one Document, and no match gives an empty list.
    SqlStmtInfo sqlInfo = idStmt(SELECT_JOB_INCOMPAT_METADATA, requestId);
    sqlInfo.getSqlBindList().addString(RtsUtil.metadataIdToString(defnId));
    List<Document> docs = new ArrayList<Document>();
    for (Object[] row : query(rsh, sqlInfo, 1))
      docs.add(RtsUtil.bytesToDocument((byte[]) row[0]));
    return docs;
  }

  // ----- incompatibility locks

  /** Adds the lock row; false when a row with that key exists already. */
  public boolean insertIncompatibilityLock(RuntimeServiceHandle rsh, IncompatibilityLock lock)
      throws RuntimeServiceException
  {
    // An unlocked read looks for a row with the same four-part key; when one exists nothing is
    // written and false comes back, otherwise the row is inserted with the lock's own reference
    // count.
    if (!fetchLocks(rsh, lock.getIncompatibilityLockKey(), SqlUtil.SqlLockAction.NoLock, 0).isEmpty())
      return false;
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_LOCK);
    SqlBindList b = sqlInfo.getSqlBindList();
    b.addString(lock.getIncompId());
    b.addString(lock.getIncompType().name());
    b.addString(lock.getIncompValue());
    b.addString(lock.getDefinition());
    b.addString(lock.getProperty());
    b.addInteger(lock.getRefCount());
    b.addLong(lock.getEnterpriseId());
    b.addString(lock.getIsolationGroup());
    // True only when the insert reports at least one row.
    return 0 < update(rsh, sqlInfo);
  }

  public boolean deleteIncompatibilityLock(RuntimeServiceHandle rsh, IncompatibilityLockKey lockKey)
      throws RuntimeServiceException
  {
    // False when no row matches the key.
    return 0 < update(rsh, keyed(DELETE_LOCK, lockKey));
  }

  /** Locks and returns the lock row, or null when there is none. */
  public IncompatibilityLock lockIncompatibilityLock(RuntimeServiceHandle rsh,
                                                     IncompatibilityLockKey lockKey, int waitTimeout)
      throws RuntimeStoreLockException, RuntimeServiceException
  {
    return lockIncompatibilityLock("lockIncompatibilityLock", rsh, lockKey,
                                   SqlUtil.SqlLockAction.WaitTimeout, waitTimeout);
  }

  protected IncompatibilityLock lockIncompatibilityLock(String methodName, RuntimeServiceHandle rsh,
                                                        IncompatibilityLockKey lockKey,
                                                        SqlUtil.SqlLockAction lockAction, int waitTimeout)
      throws RuntimeStoreLockException, RuntimeServiceException
  {
    List<IncompatibilityLock> locks = fetchLocks(rsh, lockKey, lockAction, waitTimeout);
    // The key covers the whole lock predicate, so the first row is returned; an empty result gives
    // null.
    return locks.isEmpty() ? null : locks.get(0);
  }

  public boolean incrementIncompatibilityLockCount(RuntimeServiceHandle rsh, IncompatibilityLockKey lockKey)
      throws RuntimeServiceException
  {
    // False when no row has the key; each call adds exactly one.
    return 0 < update(rsh, keyed(INCREMENT_LOCK, lockKey));
  }

  public boolean decrementIncompatibilityLockCount(RuntimeServiceHandle rsh, IncompatibilityLockKey lockKey)
      throws RuntimeServiceException
  {
    return 0 < update(rsh, keyed(DECREMENT_LOCK, lockKey));
  }

  public List<IncompatibilityLock> getAcquiredIncompatibilityLocks(RuntimeServiceHandle rsh, long requestId)
      throws RuntimeServiceException
  {
    // Reads without row locks and returns the locks sorted by id and value.
    return fetchAcquiredIncompatibilityLocks(rsh, requestId, SqlUtil.SqlLockAction.NoLock, 0, true);
  }

  public List<IncompatibilityLock> lockAcquiredIncompatibilityLocks(RuntimeServiceHandle rsh,
                                                                    long requestId, int waitTimeout)
      throws RuntimeStoreLockException, RuntimeServiceException
  {
    return fetchAcquiredIncompatibilityLocks(rsh, requestId, SqlUtil.SqlLockAction.WaitTimeout,
                                             waitTimeout, true);
  }

  /**
   * The lock rows of the incompatibilities the request has acquired, sorted by id and value when
   * asked, and locked as lockAction says.
   */
  protected List<IncompatibilityLock> fetchAcquiredIncompatibilityLocks(RuntimeServiceHandle rsh,
      long requestId, SqlUtil.SqlLockAction lockAction, int waitTimeout, boolean sorted)
      throws RuntimeStoreLockException, RuntimeServiceException
  {
    // The request's own rows are read without locks whatever lockAction says; only the lock rows
    // fetched below follow lockAction.
    List<RequestIncompatibility> acquired = fetchRequestIncompList("fetchAcquiredIncompatibilityLocks",
        rsh, SqlUtil.SqlLockAction.NoLock, 0, requestId, null, null,
        RequestIncompatStatus.getAcquiredStatuses());
    List<IncompatibilityLock> locks = new ArrayList<IncompatibilityLock>();
    // Several acquired incompatibilities can share one lock key; the set keeps one copy of each in
    // first-seen order, so each lock row is read once.
    LinkedHashSet<IncompatibilityLockKey> keys = new LinkedHashSet<IncompatibilityLockKey>();
    for (RequestIncompatibility ri : acquired)
      keys.add(ri.getIncompatibilityLockKey());
    for (IncompatibilityLockKey key : keys)
      locks.addAll(fetchLocks(rsh, key, lockAction, waitTimeout));
    if (sorted)
      Collections.sort(locks, (a, b) -> {
        int c = a.getIncompId().compareTo(b.getIncompId());
        return (c != 0) ? c : String.valueOf(a.getIncompValue()).compareTo(String.valueOf(b.getIncompValue()));
      });
    return locks;
  }

  // ----- requests blocked by an incompatibility

  public List<Long> lockRequestsBlockedByIncompatibility(RuntimeServiceHandle rsh,
      IncompatibilityLockKey lockKey, IncompatibilityLockTrait lockTrait, int waitTimeout)
      throws RuntimeStoreLockException, RuntimeServiceException
  {
    return fetchRequestsBlockedByIncomp("lockRequestsBlockedByIncompatibility", rsh, lockKey,
                                        lockTrait, SqlUtil.SqlLockAction.WaitTimeout, waitTimeout);
  }

  public List<Long> getRequestsBlockedByIncompatibility(RuntimeServiceHandle rsh,
      IncompatibilityLockKey lockKey, IncompatibilityLockTrait lockTrait)
      throws RuntimeStoreLockException, RuntimeServiceException
  {
    return fetchRequestsBlockedByIncomp("getRequestsBlockedByIncompatibility", rsh, lockKey,
                                        lockTrait, SqlUtil.SqlLockAction.NoLock, 0);
  }

  /**
   * Requests of the key's isolation group blocked on the key's incompatibility and value; with
   * RequestEnterpriseId only those of the key's enterprise.
   */
  protected List<Long> fetchRequestsBlockedByIncomp(String methodName, RuntimeServiceHandle rsh,
      IncompatibilityLockKey lockKey, IncompatibilityLockTrait lockTrait,
      SqlUtil.SqlLockAction lockAction, int waitTimeout)
      throws RuntimeStoreLockException, RuntimeServiceException
  {
    // The SQL is built in place so the enterprise filter can be added; binds follow the markers of
    // SELECT_BLOCKED_BY_KEY: id, value, group, state.
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sb = sqlInfo.getSqlBuffer();
    SqlBindList b = sqlInfo.getSqlBindList();
    sb.append(SELECT_BLOCKED_BY_KEY);
    b.addString(lockKey.getIncompId());
    b.addString(lockKey.getIncompValue());
    b.addString(lockKey.getIsolationGroup());
    // a blocked request names the incompatibility that blocks it in its own row
    b.addInteger(State.BLOCKED.value());
    // Only the RequestEnterpriseId trait limits the result to the key's enterprise; any other
    // trait matches requests of every enterprise in the group.
    if (IncompatibilityLockTrait.RequestEnterpriseId == lockTrait)
    {
      sb.append(" AND rh.enterprise_id = ?");
      b.addLong(lockKey.getEnterpriseId());
    }
    // Ordering is appended before appendForUpdateClause runs, so any lock clause it adds comes
    // after it.
    sb.append(" ORDER BY rh.requestid");
    rtsUtil().appendForUpdateClause(sb, null, lockAction, waitTimeout);
    List<Long> ids = new ArrayList<Long>();
    // Repeated ids are dropped, keeping the ascending order from the query.
    for (Object[] row : query(rsh, sqlInfo, 1))
      if (!ids.contains(((Number) row[0]).longValue()))
        ids.add(((Number) row[0]).longValue());
    return ids;
  }

  /** Requests waiting on an incompatibility this request has acquired. */
  public List<Long> getBlockedRequests(RuntimeServiceHandle rsh, long requestId)
      throws RuntimeServiceException
  {
    return relatedRequests(rsh, requestId, RequestIncompatStatus.getAcquiredStatuses(),
                           Collections.singleton(RequestIncompatStatus.BLOCKED));
  }

  /** Requests holding an incompatibility this request waits on. */
  public List<Long> getBlockingRequests(RuntimeServiceHandle rsh, long requestId)
      throws RuntimeServiceException
  {
    return relatedRequests(rsh, requestId, Collections.singleton(RequestIncompatStatus.BLOCKED),
                           RequestIncompatStatus.getAcquiredStatuses());
  }

  /**
   * For each incompatibility the request holds in one of its own statuses, collects every request
   * holding the same id and value in any of the other statuses. For example, if request 5 has
   * acquired (X, v1) and request 7 is BLOCKED on (X, v1), getBlockedRequests(5) returns [7].
   */
  private List<Long> relatedRequests(RuntimeServiceHandle rsh, long requestId,
                                     Collection<RequestIncompatStatus> own,
                                     Collection<RequestIncompatStatus> other)
      throws RuntimeServiceException
  {
    LinkedHashSet<Long> ids = new LinkedHashSet<Long>();
    // One query runs per own incompatibility and per status in other, so the number of queries is
    // their product.
    for (RequestIncompatibility ri : fetchRequestIncompList("relatedRequests", rsh,
             SqlUtil.SqlLockAction.NoLock, 0, requestId, null, null, own))
    {
      for (RequestIncompatStatus status : other)
      {
        SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_BY_KEY_AND_STATUS);
        sqlInfo.getSqlBindList().addString(ri.getIncompId());
        sqlInfo.getSqlBindList().addString(ri.getIncompValue());
        sqlInfo.getSqlBindList().addInteger(status.getValue());
        for (Object[] row : query(rsh, sqlInfo, 1))
          ids.add(((Number) row[0]).longValue());
      }
    }
    // The request matches its own rows when a status is in both sets, so it is removed before
    // returning.
    ids.remove(requestId);
    return new ArrayList<Long>(ids);
  }

  /** Requests of the logical application whose job definition references the incompatibility. */
  public List<Long> getRequestsUsingIncompat(RuntimeServiceHandle rsh, String logicalApplicationName,
                                             MetadataObjectId incompId)
      throws RuntimeServiceException
  {
    // Bind order follows the markers: incompatibility id, then application name.
    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_REQUESTS_USING_INCOMPAT);
    sqlInfo.getSqlBindList().addString(RtsUtil.metadataIdToString(incompId));
    sqlInfo.getSqlBindList().addString(logicalApplicationName);
    return ids(query(rsh, sqlInfo, 1));
  }

  /** Requests of the logical application that run one of the job definitions. */
  public List<Long> getRequestsUsingJobs(RuntimeServiceHandle rsh, String logicalApplicationName,
                                         Collection<MetadataObjectId> definitions)
      throws RuntimeServiceException
  {
    // An empty collection returns before any SQL, as the definition predicate needs at least one
    // marker.
    if (definitions.isEmpty())
      return new ArrayList<Long>();
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    sqlInfo.getSqlBuffer().append(SELECT_REQUESTS_USING_JOBS);
    sqlInfo.getSqlBindList().addString(logicalApplicationName);
    // The application name is bound first because its marker comes before the appended definition
    // markers.
    SqlUtil.append_INorEqual_Indicators(sqlInfo.getSqlBuffer(), definitions.size(), true);
    for (MetadataObjectId id : definitions)
      sqlInfo.getSqlBindList().addString(RtsUtil.metadataIdToString(id));
    return ids(query(rsh, sqlInfo, 1));
  }

  /**
   * Reads the first column of each row as a long, dropping repeats while keeping first-seen order.
   */
  private static List<Long> ids(List<Object[]> rows)
  {
    LinkedHashSet<Long> ids = new LinkedHashSet<Long>();
    for (Object[] row : rows)
      ids.add(((Number) row[0]).longValue());
    return new ArrayList<Long>(ids);
  }

  // ----- request incompatibilities

  public void addRequestIncompatibility(RuntimeServiceHandle rsh, long requestId,
                                        RequestIncompatibility incomp)
      throws RuntimeServiceException
  {
    // Bind order follows REQUEST_INCOMPAT_FIELDS: the requestId argument, id, type name, value,
    // definition, property, Y/N flag, stored status.
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_REQUEST_INCOMPAT);
    SqlBindList b = sqlInfo.getSqlBindList();
    b.addLong(requestId);
    b.addString(incomp.getIncompId());
    b.addString(incomp.getIncompType().name());
    b.addString(incomp.getIncompValue());
    b.addString(incomp.getDefinition());
    b.addString(incomp.getProperty());
    b.addString(RtsUtil.booleanToYN(incomp.isSelfIncompatible()));
    b.addInteger(ess2rtsRequestIncompatStatus(incomp.getStatus()));
    update(rsh, sqlInfo);
  }

  public void addRequestIncompatibility(RuntimeServiceHandle rsh, long requestId,
                                        List<RequestIncompatibility> incompList)
      throws RuntimeServiceException
  {
    // Inserts one row per element, each as its own statement; a failure stops the loop after
    // earlier rows were written, and update marks the handle rollback-only.
    for (RequestIncompatibility incomp : incompList)
      addRequestIncompatibility(rsh, requestId, incomp);
  }

  public void deleteRequestIncompatibilities(RuntimeServiceHandle rsh, long requestId)
      throws RuntimeServiceException
  {
    update(rsh, idStmt(DELETE_REQUEST_INCOMPAT, requestId));
  }

  public List<RequestIncompatibility> getRequestIncompatibilities(RuntimeServiceHandle rsh, long requestId)
      throws RuntimeServiceException
  {
    // NoLock with no status filter returns every row of the request.
    return fetchRequestIncompList("getRequestIncompatibilities", rsh, SqlUtil.SqlLockAction.NoLock,
                                  0, requestId, null, null, null);
  }

  public List<RequestIncompatibility> getRequestIncompatibilities(RuntimeServiceHandle rsh,
                                                                  Collection<Long> requestIds)
      throws RuntimeServiceException
  {
    // requestId 0 is passed because the collection selects the requests.
    return fetchRequestIncompList("getRequestIncompatibilities", rsh, SqlUtil.SqlLockAction.NoLock,
                                  0, 0L, requestIds, null, null);
  }

  public List<RequestIncompatibility> lockRequestIncompatibilities(RuntimeServiceHandle rsh,
                                                                   long requestId, int waitTimeout)
      throws RuntimeStoreLockException, RuntimeServiceException
  {
    return fetchRequestIncompList("lockRequestIncompatibilities", rsh,
                                  SqlUtil.SqlLockAction.WaitTimeout, waitTimeout, requestId, null,
                                  null, null);
  }

  public List<RequestIncompatibility> lockRequestIncompatWithStatus(RuntimeServiceHandle rsh,
      long requestId, RequestIncompatStatus status, Collection<RequestIncompatStatus> statusColl,
      int waitTimeout)
      throws RuntimeStoreLockException, RuntimeServiceException
  {
    return fetchRequestIncompList("lockRequestIncompatWithStatus", rsh,
                                  SqlUtil.SqlLockAction.WaitTimeout, waitTimeout, requestId, null,
                                  status, statusColl);
  }

  public List<RequestIncompatibility> lockRequestIncompatWithStatus(RuntimeServiceHandle rsh,
      Collection<Long> requestIds, RequestIncompatStatus status,
      Collection<RequestIncompatStatus> statusColl, int waitTimeout)
      throws RuntimeStoreLockException, RuntimeServiceException
  {
    return fetchRequestIncompList("lockRequestIncompatWithStatus", rsh,
                                  SqlUtil.SqlLockAction.WaitTimeout, waitTimeout, 0L, requestIds,
                                  status, statusColl);
  }

  public void setRequestIncompatStatus(RuntimeServiceHandle rsh, long requestId, String incompName,
                                       RequestIncompatStatus newStatus)
      throws RuntimeServiceException
  {
    // Binds the new status first, then request id and incompatibility id, as the SET and WHERE
    // markers appear; a missing row changes nothing and raises no error.
    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_REQUEST_INCOMPAT_STATUS);
    sqlInfo.getSqlBindList().addInteger(ess2rtsRequestIncompatStatus(newStatus));
    sqlInfo.getSqlBindList().addLong(requestId);
    sqlInfo.getSqlBindList().addString(incompName);
    update(rsh, sqlInfo);
  }

  public int countRequestIncompat(RuntimeServiceHandle rsh, long requestId)
      throws RuntimeServiceException
  {
    // Delegates with a one-element list and no status filter.
    return countRequestIncompatWithStatus(rsh, Collections.singletonList(requestId), null, null);
  }

  public int countRequestIncompatWithStatus(RuntimeServiceHandle rsh, long requestId,
      RequestIncompatStatus status, Collection<RequestIncompatStatus> statusColl)
      throws RuntimeServiceException
  {
    return countRequestIncompatWithStatus(rsh, Collections.singletonList(requestId), status, statusColl);
  }

  public int countRequestIncompatWithStatus(RuntimeServiceHandle rsh, List<Long> requestIds,
      RequestIncompatStatus status, Collection<RequestIncompatStatus> statusColl)
      throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sb = sqlInfo.getSqlBuffer();
    SqlBindList b = sqlInfo.getSqlBindList();
    sb.append(COUNT_REQUEST_INCOMPAT);
    SqlUtil.append_INorEqual_Indicators(sb, requestIds.size(), true);
    for (Long id : requestIds)
      b.addLong(id);
    // A single status takes precedence over the collection; with both null, or an empty
    // collection, no status predicate is added. For example, status BLOCKED with ids [4, 9] binds
    // two id markers and one status marker.
    Collection<RequestIncompatStatus> statuses =
        (null != status) ? Collections.singleton(status) : statusColl;
    if (null != statuses && !statuses.isEmpty())
    {
      sb.append(" AND status");
      SqlUtil.append_INorEqual_Indicators(sb, statuses.size(), true);
      for (RequestIncompatStatus s : statuses)
        b.addInteger(ess2rtsRequestIncompatStatus(s));
    }
    // COUNT(*) yields one row, so the first cell of the first row is read.
    return ((Number) query(rsh, sqlInfo, 1).get(0)[0]).intValue();
  }

  // ----- helpers

  private List<IncompatibilityLock> fetchLocks(RuntimeServiceHandle rsh, IncompatibilityLockKey key,
                                               SqlUtil.SqlLockAction lockAction, int waitTimeout)
      throws RuntimeServiceException
  {
    // The key predicate comes from keyed and the lock clause is appended after it; plain reads
    // pass NoLock.
    SqlStmtInfo sqlInfo = keyed(SELECT_LOCK, key);
    rtsUtil().appendForUpdateClause(sqlInfo.getSqlBuffer(), null, lockAction, waitTimeout);
    List<IncompatibilityLock> locks = new ArrayList<IncompatibilityLock>();
    // Positions follow LOCK_FIELDS; numeric columns are read through Number because getObject may
    // return different numeric classes.
    for (Object[] r : query(rsh, sqlInfo, 8))
      locks.add(new IncompatibilityLock((String) r[0],
          Incompatibility.IncompatibilityType.valueOf((String) r[1]), (String) r[2], (String) r[3],
          (String) r[4], ((Number) r[5]).intValue(), ((Number) r[6]).longValue(), (String) r[7]));
    return locks;
  }

  /**
   * Binds the four key parts in LOCK_KEY order: id, value, enterprise id, group, so it fits only
   * SQL whose sole markers are those of LOCK_KEY.
   */
  private static SqlStmtInfo keyed(String sql, IncompatibilityLockKey key)
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    sqlInfo.getSqlBuffer().append(sql);
    SqlBindList b = sqlInfo.getSqlBindList();
    b.addString(key.getIncompId());
    b.addString(key.getIncompValue());
    b.addLong(key.getEnterpriseId());
    b.addString(key.getIsolationGroup());
    return sqlInfo;
  }

  private static SqlStmtInfo idStmt(String sql, long id)
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(sql);
    sqlInfo.getSqlBindList().addLong(id);
    return sqlInfo;
  }

  /**
   * Copies the first columns values of each row into an array so callers never hold the result
   * set; statement and result set are closed in finally.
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
      // Busy or deadlocked rows raise RuntimeStoreLockException so lock callers can tell a lock
      // conflict from other failures; this path does not mark the handle rollback-only.
      if (rtsUtil().isResourceBusyOrDeadlockNoRollback(sqle))
        throw new RuntimeStoreLockException(sqle.getMessage(), sqle);
      throwRuntimeService(sqle, sqle.getMessage(), rsh);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }
    return rows;
  }

  /**
   * Runs an insert, update or delete and returns the affected row count.
   */
  private int update(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo) throws RuntimeServiceException
  {
    try
    {
      return statementHelper().executeUpdate(rsh, sqlInfo, tracer(), TRC_CLASS_NAME, "update", false);
    }
    catch (SQLException sqle)
    {
      // Any write failure marks the handle's transaction rollback-only before throwRuntimeService
      // is called.
      setRollbackOnly(rsh);
      throwRuntimeService(sqle, sqle.getMessage(), rsh);
      // Java needs a return value here, because it cannot tell that throwRuntimeService always
      // throws.
      return 0;
    }
  }
}
