/*
 * Stores configuration resources as rows of one table keyed by session, type id and full name,
 * with metadata and data held as byte arrays. The table name is the configured prefix followed by
 * ConfigFwk, and the constructor fills the prefix into each SQL text once and caches it by integer
 * key. getSessions, loadSession and disposeSession each open their own auto-commit connection and
 * close it before returning. The write and row-delete methods instead share one non-auto-commit
 * connection per transaction, stored in the transaction context on first use. At that point the
 * manager registers itself as a listener, so that beforeEnd can commit or roll back that
 * connection and close it.
 */
package com.bea.wli.config.persistence;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.transaction.Transaction;
import com.bea.wli.config.transaction.TransactionListener;
import com.bea.wli.config.transaction.TransactionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * This implementation of PersistenceManager implements session namespace
 * persistence in a relational database.
 *
 */
public class DatabasePersistenceManager
  implements TransactionListener 
{

  /**
   * Column names shared by the SQL texts below and by the ResultSet lookups in getSessions and
   * loadSession.
   */
  private static final String COL_SESSION = "c_session";
  private static final String COL_TYPEID = "c_typeid";
  private static final String COL_FULLNAME = "c_fullname";
  private static final String COL_METADATA = "c_metadata";
  private static final String COL_DATA = "c_data";
    
  /**
   * The {0} in each SQL text marks where the table prefix goes; with the prefix "APP_" the table
   * becomes APP_ConfigFwk.
   */
  private static final String ST_SESSION_NAMES =
    "SELECT DISTINCT "+COL_SESSION+" FROM {0}ConfigFwk";
  private static final String ST_SESSION_DEL =
    "DELETE FROM {0}ConfigFwk WHERE "+COL_SESSION+"=?";
  private static final String ST_SESSION_LOAD =
    "SELECT "+COL_TYPEID+"," +COL_FULLNAME+","+COL_METADATA+","+COL_DATA +
    " FROM "+"{0}ConfigFwk "+
    "WHERE "+COL_SESSION+"=?";
  private static final String ST_REF_DEL =
    "DELETE FROM {0}ConfigFwk WHERE " +
    ""+COL_SESSION+"=? AND "+COL_TYPEID+"=? AND "+COL_FULLNAME+"=?";
  /**
   * Create and update bind the same values in different orders. Create binds session, type id,
   * full name, metadata and data, while update binds metadata and data first and the three key
   * columns last.
   */
  private static final String ST_REF_CREATE =
    "INSERT INTO {0}ConfigFwk "+
    "("+COL_SESSION+","+COL_TYPEID+","+COL_FULLNAME+","+COL_METADATA+","+COL_DATA+") " +
      "VALUES (?,?,?,?,?)";
  private static final String ST_REF_UPDATE =
    "UPDATE {0}ConfigFwk SET "+COL_METADATA+"=?, "+COL_DATA+"=? WHERE "+COL_SESSION+"=? AND " + 
      COL_TYPEID+"=? AND "+COL_FULLNAME+"=?";
    
  /**
   * The primary key over session, type id and full name means a create for a ref already stored in
   * that session fails rather than adding a second row.
   */
  private static final String ST_TABLE =
    "CREATE TABLE {0}ConfigFwk (\n" +
    ""+COL_SESSION+"  VARCHAR(255) NOT NULL, \n"+
    ""+COL_TYPEID+"   VARCHAR(255) NOT NULL, \n" +
    ""+COL_FULLNAME+" VARCHAR(1027) NOT NULL, \n" +
    ""+COL_METADATA+" BLOB, \n" +
    ""+COL_DATA+"     BLOB, \n"+
    "PRIMARY KEY ("+COL_SESSION+","+COL_TYPEID+","+COL_FULLNAME+")\n" +
    ")";
    
  /**
   * Keys into _statements; each one maps to an SQL text above with the prefix already filled in.
   */
  private static final int ST_KEY_SESSION_NAMES = 0;
  private static final int ST_KEY_SESSION_DEL = 1;
  private static final int ST_KEY_SESSION_LOAD = 2;
  private static final int ST_KEY_REF_DEL = 3;
  private static final int ST_KEY_REF_CREATE = 4;
  private static final int ST_KEY_REF_UPDATE = 5;
    
  /**
   * Filled by the constructor and read afterwards through sql(int).
   */
  private Map<Integer,String> _statements =
    new HashMap<Integer,String>();

  /**
   * Session value written and read when a caller passes a null session; getSessions hides it from
   * its result.
   */
  private static final String CORE_SESSION = "__core__";
  /**
   * Key under which the per-transaction connection is kept in the transaction's context.
   */
  private static final String TR_CONTEXT_KEY_CONNECTION = 
    "DatabasePersistenceManager.connection";

  private DataSource _datasource;
  private String _tableprefix;
  private ConfigService _configService;
  private Logger _logLogger;
  private Logger _debugLogger;
  /**
   * Creates a DatabasePersistenceManager
   * @param datasource         A suitable DataSource for storage
   * @param prefix             The prefix for the table names
   * @param configservice      The ConfigService instance
   */
  public DatabasePersistenceManager(DataSource datasource,
                            String prefix,
                            ConfigService configservice)
  {
    _datasource = datasource;
    _tableprefix = prefix;
    _configService = configservice;
    _logLogger = configservice.getLogLogger();
    _debugLogger = configservice.getDebugLogger(
      "com.bea.wli.config.persistence");
    // The prefix is substituted here, so later sql(int) lookups need no string work.
    _statements.put(ST_KEY_SESSION_NAMES, sql(ST_SESSION_NAMES));
    _statements.put(ST_KEY_SESSION_DEL, sql(ST_SESSION_DEL));
    _statements.put(ST_KEY_SESSION_LOAD, sql(ST_SESSION_LOAD));
    _statements.put(ST_KEY_REF_DEL, sql(ST_REF_DEL));
    _statements.put(ST_KEY_REF_CREATE, sql(ST_REF_CREATE));
    _statements.put(ST_KEY_REF_UPDATE, sql(ST_REF_UPDATE));
  }

  /**
   * Creates the table to store session namespaces in
   */
  public static void createTable(DataSource datasource, String prefix)
  {
    // Static, so the table can be created before any manager exists; the prefix is applied
    // directly rather than through the instance cache.
    String table = sql(ST_TABLE, prefix);
    try {
      java.sql.Connection conn = datasource.getConnection();
      java.sql.PreparedStatement st = conn.prepareStatement(table);
      // Failures, including a table that already exists, are printed to standard output and not
      // rethrown.
      st.executeUpdate();
    }
    catch(Throwable t)
    {
      System.out.println("============= ERROR creating table: "+t.getMessage());
    }
  }

  /**
   * All identifiable session namespaces
   * @return A set of sessions
   */
  public java.util.Set<String> getSessions()
    throws Exception
  {
    _debugLogger.fine("DatabasePersistenceManager:getSessions()");
    
    Connection conn = null;
    Statement ps = null;
    ResultSet result = null;
    try {
      conn = _datasource.getConnection();
      // Auto-commit lets each statement complete on its own, because this connection is not tied
      // to a transaction and is closed in finally.
      conn.setAutoCommit(true);
      ps = conn.createStatement();
      result = ps.executeQuery(sql(ST_KEY_SESSION_NAMES));
      final HashSet<String> sessions = new HashSet<String>();
      while(result.next()) {
        String session = result.getString(COL_SESSION);
        sessions.add(session);
      }
      // The null-session marker is removed so that callers see named sessions alone; a table
      // holding only core rows yields an empty set.
      sessions.remove(CORE_SESSION);
      return sessions;
    }
    finally {
      // Closes run in reverse order of opening. Each close ignores null and swallows its own
      // failure, so the later closes still run.
      close(result);
      close(ps);
      close(conn);
    }
  }

  /**
   * Loads data for a session
   * @return A Map of row data keyed by Refs
   */
  public Map<Ref,RowData> loadSession(String session)
    throws Exception
  {
    _debugLogger.fine("DatabasePersistenceManager:loadSessions():"+session);

    // Fetched once before the query and then used for each row to decide how to rebuild its Ref.
    java.util.Set<String> types =
      _configService.getResourceTypes();

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet result = null;
    try {
      conn = _datasource.getConnection();
      conn.setAutoCommit(true);
      ps = conn.prepareStatement(sql(ST_KEY_SESSION_LOAD));
      // A null session reads the rows written under the core marker.
      ps.setString(1, session(session));
      result = ps.executeQuery();
      Map<Ref,RowData> rows = new HashMap<Ref,RowData>();
      while(result.next()) {
        String typeid = result.getString(COL_TYPEID);
        String fullname = result.getString(COL_FULLNAME);
        byte[] metadata = result.getBytes(COL_METADATA);
        byte[] data = result.getBytes(COL_DATA);
        final Ref ref;
        // For a type id known to the config service, the full name goes through Ref.getNames to
        // build the ref. Any other type id gets a simple-type ref built from the raw full name.
        if (types.contains(typeid)) {
          ref = Ref.makeRef(typeid, Ref.getNames(fullname));
        } else {
          ref = Ref.makeSimpleTypeRef(typeid, fullname);
        }
        // Either byte array may be null, since the BLOB columns allow nulls.
        rows.put(ref, new RowData(metadata, data));
      }
      return rows;
    }
    finally {
      close(result);
      close(ps);
      close(conn);
    }
  }
  
  /**
   * Disposes a session
   */
  public void disposeSession(String session)
  {
    _debugLogger.fine("DatabasePersistenceManager:disposeSession():"+session);
    
    Connection conn = null;
    PreparedStatement ps = null;
    try {
      conn = _datasource.getConnection();
      conn.setAutoCommit(true);
      ps = conn.prepareStatement(sql(ST_KEY_SESSION_DEL));
      // The session is bound as given, not mapped through session(), so a null session matches no
      // row and the core rows are left in place.
      ps.setString(1, session);
      ps.executeUpdate();
    }
    catch(Exception ignore) {
      _logLogger.fine("Failed to delete session: "+ignore.getMessage());
    }
    finally {
      close(ps);
      close(conn);
    }
  }

  /**
   * Persists data for Ref
   * @param session   The session
   * @param ref       The resource ref
   * @param metadata  The metadata
   * @param data      The data
   * @param create    True to create new row
   */  
  public void persist(String session,
                      Ref ref,
                      byte[] metadata,
                      byte[] data,
                      boolean create)
    throws Exception
  {
    _debugLogger.fine("DatabasePersistenceManager:persist()");

    // Uses the current transaction's connection, so this write is committed or rolled back with
    // the rest of the transaction in beforeEnd rather than on its own.
    final Transaction tr = TransactionManager.getTransaction();
    final Connection conn = getTrConnection(tr);
    final PreparedStatement ps;
    // True chooses INSERT, which fails on an existing key. False chooses UPDATE, which changes
    // zero rows without error if the ref is absent.
    if (create) {
      ps = conn.prepareStatement(sql(ST_KEY_REF_CREATE));
      ps.setString(1, session(session));
      ps.setString(2, ref.getTypeId());
      ps.setString(3, ref.getFullName());
      ps.setBytes(4, metadata);
      ps.setBytes(5, data);
    }
    else {
      ps = conn.prepareStatement(sql(ST_KEY_REF_UPDATE));
      ps.setBytes(1, metadata);
      ps.setBytes(2, data);
      ps.setString(3, session(session));
      ps.setString(4, ref.getTypeId());
      ps.setString(5, ref.getFullName());
    }
    ps.executeUpdate();
  }

  /**
   * Deletes data for Ref
   * @param session   The session
   * @param ref       The resource ref
   */  
  public void delete(String session,
                     Ref ref)
    throws Exception
  {
    _debugLogger.fine("DatabasePersistenceManager:delete()");

    // Runs on the transaction connection, like persist, so the delete takes effect when the
    // transaction commits.
    final Transaction tr = TransactionManager.getTransaction();
    final Connection conn = getTrConnection(tr);
    final PreparedStatement ps = conn.prepareStatement(sql(ST_KEY_REF_DEL));
    ps.setString(1, session(session));
    ps.setString(2, ref.getTypeId());
    ps.setString(3, ref.getFullName());
    ps.executeUpdate();
  }

  /**
   * Persists a batch of changes
   * @param session   The session
   * @param deletes   The set of delete refs
   * @param creates   The map of creates keyed by ref
   * @param updates   The map of updates keyed by ref
   */
  public void persist(String session,
                      Set<Ref> deletes,
                      Map<Ref,RowData> creates,
                      Map<Ref,RowData> updates)
    throws java.lang.Exception
  {
    _debugLogger.fine("DatabasePersistenceManager:persistall()");
    final Transaction tr = TransactionManager.getTransaction();
    final Connection conn = getTrConnection(tr);
    // When the driver reports batch support, each statement kind runs as one executeBatch;
    // otherwise each row runs at once with executeUpdate.
    final boolean batching = conn.getMetaData().supportsBatchUpdates();
    // Mapped once up front so that every row in this call uses the core marker for a null session.
    session = session(session);
    // Deletes run before creates, and creates before updates. A ref present in both deletes and
    // creates is therefore removed and then reinserted in the same transaction instead of
    // colliding on the primary key.
    if (!deletes.isEmpty()) {
      final PreparedStatement ps = conn.prepareStatement(sql(ST_KEY_REF_DEL));
      for (Ref delete : deletes) {
        ps.setString(1, session);
        ps.setString(2, delete.getTypeId());
        ps.setString(3, delete.getFullName());
        if (batching) {
          ps.addBatch();
        }
        else {
          ps.executeUpdate();
        }
      }
      if (batching) {
        ps.executeBatch();
      }
    }
    if (!creates.isEmpty()) {
      final PreparedStatement ps = conn.prepareStatement(sql(ST_KEY_REF_CREATE));
      for (Map.Entry<Ref,RowData> create : creates.entrySet())
      {
        final Ref ref = create.getKey();
        final DatabasePersistenceManager.RowData row = create.getValue();
        ps.setString(1, session);
        ps.setString(2, ref.getTypeId());
        ps.setString(3, ref.getFullName());
        ps.setBytes(4, row._metadata);
        ps.setBytes(5, row._data);
        if (batching) {
          ps.addBatch();
        }
        else {
          ps.executeUpdate();
        }
      }
      if (batching) {
        ps.executeBatch();
      }
    }
    // Updates run last, so an update for a ref created in this same call finds its row.
    if (!updates.isEmpty()) {
      final PreparedStatement ps = conn.prepareStatement(sql(ST_KEY_REF_UPDATE));
      for (Map.Entry<Ref,RowData> update : updates.entrySet())
      {
        final Ref ref = update.getKey();
        final DatabasePersistenceManager.RowData row = update.getValue();
        ps.setBytes(1, row._metadata);
        ps.setBytes(2, row._data);
        ps.setString(3, session);
        ps.setString(4, ref.getTypeId());
        ps.setString(5, ref.getFullName());
        if (batching) {
          ps.addBatch();
        }
        else {
          ps.executeUpdate();
        }
      }
      if (batching) {
        ps.executeBatch();
      }
    }
  }

  public String getId()
  {
    return "DatabasePersistenceManager";
  }

  public boolean rollbackOnFailure()
  {
    return true;
  }

  public void afterBegin(Transaction tr)
  {
  }

  public void beforePrepare(Transaction tr)
    throws Exception
  {
  }

  /**
   * The connection is taken out of the context first, so afterEnd sees none. A transaction in
   * which this manager never wrote has no connection and returns at once.
   */
  public void beforeEnd(Transaction tr)
  {
    Connection conn = null;
    try {
      conn = removeTrConnection(tr);
      if (conn == null) {
        return;
      }
      // Committing commits and Rollingback rolls back; any other status leaves the connection
      // untouched before finally closes it.
      switch (tr.getStatus()) {
        case Committing:
          conn.commit();
          break;
        case Rollingback:
          conn.rollback();
          break;
      }
    }
    catch(Exception e) {
      // The failure is logged and not rethrown; finally still closes the connection.
      _logLogger.severe("Failed to commit/rollback transaction: "+e.getMessage());
      return;
    }
    finally {
      close(conn);
    }
  }
  
  /**
   * beforeEnd should already have removed the connection. Finding one here is logged as severe,
   * and the connection is closed with no commit or rollback.
   */
  public void afterEnd(Transaction tr)
  {
    Connection conn = null;
    try {
      conn = removeTrConnection(tr);
      if (conn != null) {
        _logLogger.severe("Unexpected State, connection still in transaction");
      }
    }
    finally {
      close(conn);
    }
  }
  
  /**
   * Holds one row's metadata and data bytes as passed in; the batch persist reads the fields
   * directly.
   */
  public static final class RowData 
  {
    byte[] _metadata;
    byte[] _data;
    
    public RowData(byte[] metadata, byte[] data)
    {
      _metadata = metadata;
      _data = data;
    }
    
    public byte[] getMetadata()
    {
      return _metadata;
    }
    
    public byte[] getData()
    {
      return _data;
    }
  }

  private String sql(String statement)
  {
    return sql(statement, _tableprefix); 
  }

  private String sql(int key)
  {
    return _statements.get(key);
  }
  
  /**
   * Replaces every {0}; a null prefix makes String.replace throw a NullPointerException.
   */
  private static String sql(String statement, String prefix)
  {
    return statement.replace("{0}", prefix);
  }

  /**
   * Maps null to the core marker for binding and returns other names unchanged.
   */
  private String session(String session)
  {
    return (session == null) ? CORE_SESSION : session;
  }

  private void close(Connection conn)
  {
    try { if (conn != null) conn.close(); } catch (Exception e) { /* ignore */ }
  }


  private void close(Statement ps)
  {
    try { if (ps!= null) ps.close(); } catch (Exception e) { /* ignore */ }
  }


  private void close(ResultSet result)
  {
    try { if (result != null) result.close(); } catch (Exception e) { /* ignore */ }
  }

  /**
   * The first call within a transaction registers this manager as a listener, opens a connection
   * with auto-commit off and caches it. Later calls in the same transaction get the cached
   * connection, so all writes share one database transaction.
   */
  private Connection getTrConnection(Transaction tr)
    throws Exception
  {
    Connection conn =
      (Connection)tr.getContext(TR_CONTEXT_KEY_CONNECTION);
    if (conn != null) {
      return conn;
    }
    _configService.getTransactionManager().registerListener(this, tr);
    conn = _datasource.getConnection();
    conn.setAutoCommit(false);
    tr.addToContext(TR_CONTEXT_KEY_CONNECTION, conn);
    return conn;
  }

  /**
   * Returns the cached connection, or null if there is none, and clears the entry, so a second
   * call returns null.
   */
  private Connection removeTrConnection(Transaction tr)
  {
    final Connection conn = (Connection)tr.getContext(TR_CONTEXT_KEY_CONNECTION);
    tr.removeFromContext(TR_CONTEXT_KEY_CONNECTION);
    return conn;
  }
}
