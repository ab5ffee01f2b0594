/*
 * Persists sandbox logs in two database tables: a header row in adf_sb_logs keyed by a
 * sequence-generated log_id, and one row per record in adf_sb_log_records that carries that
 * log_id. Every public method opens its own connection from SqlConnectionProvider, runs its
 * statements and releases everything through closeAll in a finally block. Writes that span several
 * statements turn off auto-commit, so a header and its records, or a whole batch, commit or roll
 * back together. The nested Meta class maps record field names to columns and builds both the
 * record insert and the record select from one ordered map, so bind and read positions line up.
 * Records are turned into field maps by getPersistableValues and rebuilt by newSandboxLogRecord.
 */
package oracle.adfinternal.share.sandbox;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.sandbox.ArtifactDiff;
import oracle.adf.share.sandbox.ArtifactMergeInfo;
import oracle.adf.share.sandbox.SandboxFrameworkException;
import oracle.adf.share.sandbox.logging.ChangeLog;
import oracle.adf.share.sandbox.logging.ChangeRecord;
import oracle.adf.share.sandbox.logging.SandboxLog;
import oracle.adf.share.sandbox.logging.SandboxLogRecord;
import oracle.adf.share.sandbox.logging.SandboxLoggingSupport;

/**
 * Default implementation of SandboxLoggingSupport, using a DB for Sandbox Framework
 * to store sandbox-specific logs data.
 * The table adf_sb_logs is used to store log summaries.
 * The table adf_sb_log_records is used to store log records.
 */
public class DefaultSandboxLoggingSupport extends SandboxLoggingSupport {

    /**
     * Inserts only a header row and returns its new log_id. The ID comes from the sequence inside
     * the SQL, so the statement is prepared with the column name log_id to make the driver return
     * it as a generated key. If no key comes back, the insert is rolled back and
     * SandboxFrameworkException is raised. A null summary is stored as SQL NULL, the current user
     * fills both created_by and last_updated_by, and any SQLException rolls back before being
     * wrapped.
     */
    @SuppressWarnings("finally")
    @Override
    public Long createSandboxLog(String summary) {
        final String sql_i_log = 
            "insert into adf_sb_logs " +
            "(log_id, summary, creation_date, created_by, last_update_date, last_updated_by) " +
            "values (adf_sb_logs_s.NEXTVAL, ?, sysdate, ?, sysdate, ?)";

        Connection cnn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            cnn = SqlConnectionProvider.newConnection();
            // Auto-commit is off so the insert stays uncommitted until the generated key has been
            // read; otherwise a failure to get the key would leave a committed header that no
            // caller could address.
            cnn.setAutoCommit(false);
            String user = SqlConnectionProvider.getUser();

            st = cnn.prepareStatement(sql_i_log, new String[] {"log_id"});

            if (summary == null) {
                st.setNull(1, java.sql.Types.VARCHAR);
            } else {
                st.setString(1, summary);
            }
            st.setString(2, user);
            st.setString(3, user);

            st.executeUpdate();
            rs = st.getGeneratedKeys();

            if (!rs.next()) {
                cnn.rollback();
                throw new SandboxFrameworkException(
                    "DefaultSandboxLoggingSupport", "Unable to get inserted log ID.");
            }

            long id = rs.getLong(1);
            cnn.commit();

            return id;
        } catch (SQLException e) {
            if (cnn != null) {
                try {
                    cnn.rollback();
                } catch (SQLException f) {
                    _logger.log(ADFLogger.ERROR, f.getMessage(), f);
                }
            }
            throw new SandboxFrameworkException(e);
        } finally {
            closeAll(cnn, st, rs);
        }
    }

    /**
     * Writes the header and all of the log's records in one transaction and returns the new
     * log_id. Unlike addSandboxLogRecords, records are not filtered for empty persistable values
     * here, and each record's stored type comes from getPersistableRecordType. The commit happens
     * only after both the header insert and the record batch succeed; any SQLException rolls back
     * both.
     */
    @SuppressWarnings("finally")
    @Override
    public Long createSandboxLog(SandboxLog<? extends  SandboxLogRecord> log)
    {
        if (log == null) {
            throw new IllegalArgumentException("Invalid sandbox log: null.");
        }

        final String sql_i_log =
            "insert into adf_sb_logs " +
            "(log_id, summary, creation_date, created_by, last_update_date, last_updated_by) " +
            "values (adf_sb_logs_s.NEXTVAL, ?, sysdate, ?, sysdate, ?)";

        String summary = log.getSummary();

        Connection cnn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            cnn = SqlConnectionProvider.newConnection();
            cnn.setAutoCommit(false);
            String user = SqlConnectionProvider.getUser();

            st = cnn.prepareStatement(sql_i_log, new String[] {"log_id"});

            if (summary == null) {
                st.setNull(1, java.sql.Types.VARCHAR);
            } else {
                st.setString(1, summary);
            }
            st.setString(2, user);
            st.setString(3, user);

            st.executeUpdate();
            rs = st.getGeneratedKeys();

            if (!rs.next()) {
                cnn.rollback();
                throw new SandboxFrameworkException("DefaultSandboxLoggingSupport",
                        "Unable to get inserted log ID.");
            }

            long id = rs.getLong(1);

            // The header statement and its key result set are closed and nulled before the
            // variables are reused, so the finally block closes only the record statement and
            // never closes a resource twice.
            rs.close();
            rs = null;
            st.close();
            st = null;

            st = cnn.prepareStatement(Meta.WRITE_SQL);
            for (SandboxLogRecord rec : log) {
                Map<String, Object> values = getPersistableValues(rec);
                // The new id is bound both as the record's log_id and in the exists check, which
                // finds the header inserted above because both statements share this uncommitted
                // transaction.
                Meta.bindWriteSql(st, id, getPersistableRecordType(rec).toString(),
                                  user, values);
                st.addBatch();
            }

            st.executeBatch();
            cnn.commit();

            return id;
        } catch (SQLException e) {
            if (cnn != null) {
                try {
                    cnn.rollback();
                } catch (SQLException f) {
                    _logger.log(ADFLogger.ERROR, f.getMessage(), f);
                }
            }
            throw new SandboxFrameworkException(e);
        } finally {
            closeAll(cnn, st, rs);
        }
    }

    /**
     * Maps a stored log_record_type string back to the enum; a null or unrecognized name yields
     * null instead of an exception, so one odd row does not abort reading a whole log.
     */
    private static PersistableRecordType valueOfRecordType(String type) {
        if (type == null) {
            return null;
        }

        try {
            return PersistableRecordType.valueOf(type);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Reads a log and all its records, returning null for a null ID or when no header row matches.
     * When PersistableLogType.CHANGE.equals the stored log_type, the result is a ChangeLog holding
     * only ChangeRecord instances; any other value, including null, gives a plain SandboxLog
     * holding every record. All rows are loaded into lists before the connection closes, so the
     * returned objects iterate over memory, in the order the query returned the rows, since no
     * order by is used. Read failures are wrapped with the log ID as context.
     */
    @SuppressWarnings("finally")
    @Override
    public SandboxLog<? extends  SandboxLogRecord> getSandboxLog(Long sandboxLogId)
    {
        if (sandboxLogId == null) {
            return null;
        }

        final String sql_r_log = 
            "select summary, log_type from adf_sb_logs where log_id = ?";

        Connection cnn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            cnn = SqlConnectionProvider.newConnection();
            st = cnn.prepareStatement(sql_r_log);

            st.setLong(1, sandboxLogId);
            rs = st.executeQuery();
            if (!rs.next()) {
                return null;
            }

            final String summary = rs.getString(1);
            final String logType = rs.getString(2);

            rs.close();
            rs = null;
            st.close();
            st = null;

            // Column 1 of READ_SQL is the record type and the following columns follow FIELD_MAP
            // order; the trailing log_record_id is selected but fromReadSql does not read it.
            st = cnn.prepareStatement(Meta.READ_SQL);
            st.setLong(1, sandboxLogId);
            rs = st.executeQuery();

            final ArrayList<ChangeRecord> changeRecords;
            final ArrayList<SandboxLogRecord> mixedRecords;

            if (PersistableLogType.CHANGE.equals(logType)) {
                changeRecords = new ArrayList<ChangeRecord>();
                mixedRecords = null;
            } else {
                changeRecords = null;
                mixedRecords = new ArrayList<SandboxLogRecord>();
            }

            while (rs.next()) {
                // A fresh map per row keeps the values of one record from carrying over into the
                // next.
                Map<String, Object> values = Meta.newValueMap();
                String recordType = Meta.fromReadSql(rs, values);

                SandboxLogRecord record = newSandboxLogRecord(valueOfRecordType(recordType), values);

                // In a CHANGE log a record that is not a ChangeRecord is skipped, since
                // mixedRecords is null here.
                if (changeRecords != null) {
                    if (record instanceof ChangeRecord) {
                        changeRecords.add((ChangeRecord)record);
                    }
                } else {
                    mixedRecords.add(record);
                }
            }

            if (changeRecords != null) {
                // The returned log captures the final summary and list locals, which are fully
                // built by this point.
                return new ChangeLog<ChangeRecord>() {
                    @Override
                    public String getSummary() {
                        return summary;
                    }
                    @Override
                    public Iterator<ChangeRecord> iterator() {
                        return changeRecords.iterator();
                    }
                };
            }
            return new SandboxLog<SandboxLogRecord>() {
                @Override
                public String getSummary() {
                    return summary;
                }
                @Override
                public Iterator<SandboxLogRecord> iterator() {
                    return mixedRecords.iterator();
                }
            };
        } catch (SQLException e) {
            throw new SandboxFrameworkException(String.valueOf(sandboxLogId), e);
        } finally {
            closeAll(cnn, st, rs);
        }
    }

    /**
     * Appends one record to an existing log. A record whose persistable values are null or empty
     * is skipped without touching the database. The insert is an insert-select guarded by an
     * exists check on adf_sb_logs, so an unknown log ID inserts zero rows and the method turns
     * that into IllegalStateException. Only one statement runs, and this method neither changes
     * the connection's auto-commit setting nor calls commit.
     */
    @SuppressWarnings("finally")
    @Override
    public void addSandboxLogRecord(Long sandboxLogId, SandboxLogRecord record) {
        if (sandboxLogId == null) {
            throw new IllegalArgumentException("Invalid sandbox log ID: null.");
        }
        if (record == null) {
            throw new IllegalArgumentException("Invalid sandbox log record: null.");
        }

        Map<String, Object> values = getPersistableValues(record);
        if (values == null || values.isEmpty()) {
            return;
        }

        String type = getPersistableRecordType(record).toString();
        String user = SqlConnectionProvider.getUser();

        Connection cnn = null;
        PreparedStatement st = null;
        try {
            cnn = SqlConnectionProvider.newConnection();
            st = cnn.prepareStatement(Meta.WRITE_SQL);
            Meta.bindWriteSql(st, sandboxLogId, type, user, values);

            // For example, if log 42 has no header row, the exists check fails, the select yields
            // no row, executeUpdate returns 0 and the exception names ID 42.
            int num = st.executeUpdate();
            if (num <= 0) {
                throw new IllegalStateException(
                    "Nonexistent sandbox log ID: "+ sandboxLogId);
            }
        } catch (SQLException e) {
            throw new SandboxFrameworkException(String.valueOf(sandboxLogId), e);
        } finally {
            closeAll(cnn, st, null);
        }
    }

    /**
     * Appends several records as one batch in one transaction. A null ID or list is rejected, an
     * empty list returns at once, and records with null or empty values are skipped. Each row is
     * guarded by the exists check, so an unknown log ID inserts nothing; unlike
     * addSandboxLogRecord, the batch counts are not checked, so no error is raised.
     */
    @SuppressWarnings("finally")
    @Override
    public void addSandboxLogRecords(Long sandboxLogId, List<? extends  SandboxLogRecord> records) {
        if (sandboxLogId == null) {
            throw new IllegalArgumentException("Invalid sandbox log ID: null.");
        }
        if (records == null) {
            throw new IllegalArgumentException(
                "Invalid list of sandbox log records: null.");
        }
        if (records.isEmpty()) {
            return;
        }

        String user = SqlConnectionProvider.getUser();

        Connection cnn = null;
        PreparedStatement st = null;
        try {
            cnn = SqlConnectionProvider.newConnection();
            cnn.setAutoCommit(false);
            st = cnn.prepareStatement(Meta.WRITE_SQL);

            int count = 0;
            for (SandboxLogRecord record : records) {
                Map<String, Object> values = getPersistableValues(record);
                if (values == null || values.isEmpty()) {
                    continue;
                }

                String type = getPersistableRecordType(record).toString();
                Meta.bindWriteSql(st, sandboxLogId, type, user, values);

                st.addBatch();
                count++;
            }

            // For example, three records that all have empty value maps leave count at 0, so the
            // transaction is rolled back and nothing is executed.
            if (count == 0) {
                cnn.rollback();
                return;
            }

            st.executeBatch();

            cnn.commit();
        } catch (SQLException e) {
            if (cnn != null) {
                try {
                    cnn.rollback();
                } catch (SQLException f) {
                    _logger.log(ADFLogger.ERROR, f.getMessage(), f);
                }
            }
            throw new SandboxFrameworkException(String.valueOf(sandboxLogId), e);
        } finally {
            closeAll(cnn, st, null);
        }
    }

    /**
     * Deletes a log's records and then its header in one transaction, and returns whether a header
     * row was removed; a null ID returns false without touching the database. Records go first so
     * no record row outlives its header. Record rows for the ID are deleted and committed even
     * when no header exists, in which case the result is false.
     */
    @SuppressWarnings("finally")
    @Override
    public boolean deleteSandboxLog(Long sandboxLogId)
    {
        if (sandboxLogId == null) {
            return false;
        }

        final String sql_d_log_rec = 
            "delete from adf_sb_log_records where log_id = ?";

        final String sql_d_log =
            "delete from adf_sb_logs where log_id = ?";

        Connection cnn = null;
        PreparedStatement st = null;
        try {
            cnn = SqlConnectionProvider.newConnection();
            cnn.setAutoCommit(false);
            st = cnn.prepareStatement(sql_d_log_rec);

            st.setLong(1, sandboxLogId);
            st.executeUpdate();
            st.close();
            st = null;
            st = cnn.prepareStatement(sql_d_log);

            st.setLong(1, sandboxLogId);
            boolean r = st.executeUpdate() > 0;

            cnn.commit();
            return r;
        } catch (SQLException e) {
            if (cnn != null) {
                try {
                    cnn.rollback();
                } catch (SQLException f) {
                    _logger.log(ADFLogger.ERROR, f.getMessage(), f);
                }
            }
            throw new SandboxFrameworkException(String.valueOf(sandboxLogId), e);
        } finally {
            closeAll(cnn, st, null);
        }
    }

    /**
     * Shared by every method here and by closeAll to record errors raised while rolling back or
     * closing.
     */
    private static final ADFLogger _logger =
        ADFLogger.createADFLogger(DefaultSandboxSupportDatabase.class);

    /**
     * Closes the result set, statement and connection in that order, each in its own try, so a
     * failure closing one is logged and does not stop the others from closing or replace an
     * exception already propagating. Null arguments are skipped, which lets callers pass variables
     * they nulled after an early close.
     */
    private static void closeAll(Connection cnn, PreparedStatement ps, ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException e) {
                _logger.log(ADFLogger.ERROR, e.getMessage(), e);
            }
        }
        if (ps != null) {
            try {
                ps.close();
            } catch (SQLException e) {
                _logger.log(ADFLogger.ERROR, e.getMessage(), e);
            }
        }
        if (cnn != null) {
            try {
                cnn.close();
            } catch (SQLException e) {
                _logger.log(ADFLogger.ERROR, e.getMessage(), e);
            }
        }
    }

    /**
     * Converts one field between its Java value and a JDBC parameter or column, for fields whose
     * stored form is not a plain string; set has to accept a null value.
     */
    private interface Broker {
        public void set(PreparedStatement st, int index, Object value) throws SQLException;
        public Object get(ResultSet rs, int index) throws SQLException;
    }

    /**
     * Holds the statically built SQL and binding logic for the record table. FIELD_MAP is a
     * LinkedHashMap, so readSql, writeSql, bindWriteSql and fromReadSql all walk the fields in the
     * same order and the nth field always lands on the same column and parameter. Adding a field
     * means a new map entry and a matching column; a broker is needed only if the value is not
     * stored as a plain string.
     */
    private static class Meta {

        @CodeSharingSafe("MutableStaticField")
        static Map<String, String> FIELD_MAP = new LinkedHashMap<String, String>(20);
        static {
            FIELD_MAP.put("summary", "summary");
            FIELD_MAP.put("elementName", "element_name");
            FIELD_MAP.put("elementType", "element_type");
            FIELD_MAP.put("elementId",   "element_id");
            FIELD_MAP.put("artifactPath", "artifact_path");
            FIELD_MAP.put("changeType",  "change_type");
            FIELD_MAP.put("repositoryId", "repository_id");
            FIELD_MAP.put("reportedBy", "reported_by");
            FIELD_MAP.put("objectName", "object_name");
            FIELD_MAP.put("objectType",  "object_type");
            FIELD_MAP.put("objectId", "object_id");
            FIELD_MAP.put("changeDate", "change_date");
            FIELD_MAP.put("changedBy", "changed_by");
            FIELD_MAP.put("url", "url");
            FIELD_MAP.put("isConflict", "conflict_flag");
            FIELD_MAP.put("mainlineValue",  "mainline_value");
            FIELD_MAP.put("sandboxValue", "sandbox_value");
            FIELD_MAP.put("result", "result");
            FIELD_MAP.put("replacement", "replacement");
        }

        /**
         * Declared after the static block that fills FIELD_MAP, with READ_SQL and WRITE_SQL after
         * it, because static initializers run in text order; moving these above would build the
         * SQL from a null or empty map.
         */
        @CodeSharingSafe("MutableStaticField")
        static Set<Entry<String, String>> FIELD_MAP_ENTRIES = FIELD_MAP.entrySet();

        @CodeSharingSafe("MutableStaticField")
        static String READ_SQL = readSql();
        /**
         * Produces select log_record_type,summary,element_name,...,replacement,log_record_id from
         * adf_sb_log_records where log_id = ?, so the nth FIELD_MAP entry sits in column n+1.
         */
        private static String readSql() {
            StringBuilder sql = new StringBuilder();
            sql.append("select log_record_type,");
            for (Entry<String, String> entry : FIELD_MAP_ENTRIES) {
                sql.append(entry.getValue()).append(",");
            }
            sql.append("log_record_id from adf_sb_log_records where log_id = ?");
            return sql.toString();
        }

        @CodeSharingSafe("MutableStaticField")
        static String WRITE_SQL = writeSql();
        /**
         * Parameter positions: 1 log_id, 2 record type, 3 created_by, 4 to 22 the 19 mapped fields
         * in FIELD_MAP order, and 23 log_id again for the exists check. log_record_id comes from
         * the sequence and creation_date from sysdate. Selecting from dual only when the header
         * exists means a record row is inserted only for an existing log.
         */
        private static String writeSql() {
            StringBuilder sql = new StringBuilder();
            sql.append("insert into adf_sb_log_records (log_id, log_record_id, " +
                "log_record_type, created_by, ");
            for (Entry<String, String> entry : FIELD_MAP_ENTRIES) {
                sql.append(entry.getValue()).append(",");
            }
            sql.append("creation_date) select ?, adf_sb_log_records_s.NEXTVAL, ?, ?, ");
            for (Entry<String, String> entry : FIELD_MAP_ENTRIES) {
                sql.append("?,");
            }
            sql.append("sysdate from dual where exists (select 1 from adf_sb_logs where log_id = ?)");
            return sql.toString();
        }

        /**
         * Fields without a broker are written with String.valueOf and read back with getString.
         */
        @CodeSharingSafe("MutableStaticField")
        static Map<String, Broker> FIELD_BROKERS = new HashMap<String, Broker>(5);
        static {
            // A java.util.Date is bound as java.sql.Date built from its millisecond time and read
            // back with getDate; null is bound as a TIMESTAMP null.
            FIELD_BROKERS.put("changeDate", new Broker() {
                    @Override
                    public void set(PreparedStatement st, int index, Object value) 
                            throws SQLException {
                        if (value == null) {
                            st.setNull(index, java.sql.Types.TIMESTAMP);
                        } else {
                            st.setDate(index, new java.sql.Date(((java.util.Date)value).getTime()));
                        }
                    }
                    @Override
                    public Object get(ResultSet rs, int index) throws SQLException {
                        return rs.getDate(index);
                    }
                });
            // The enum is stored as its shorthand string and rebuilt with valueOfShorthand; a NULL
            // column reads back as null.
            FIELD_BROKERS.put("changeType", new Broker() {
                    @Override
                    public void set(PreparedStatement st, int index, Object value) 
                            throws SQLException {
                        if (value == null) {
                            st.setNull(index, java.sql.Types.VARCHAR);
                        } else {
                            st.setString(index, ((ArtifactDiff.ChangeType)value).shorthand());
                        }
                    }
                    @Override
                    public Object get(ResultSet rs, int index) throws SQLException {
                        String s = rs.getString(index);
                        return (s == null) ? null : ArtifactDiff.ChangeType.valueOfShorthand(s);
                    }
                });
            // Same shorthand encoding as changeType, for the merge result enum.
            FIELD_BROKERS.put("result", new Broker() {
                    @Override
                    public void set(PreparedStatement st, int index, Object value) 
                            throws SQLException {
                        if (value == null) {
                            st.setNull(index, java.sql.Types.VARCHAR);
                        } else {
                            st.setString(index, ((ArtifactMergeInfo.Result)value).shorthand());
                        }
                    }
                    @Override
                    public Object get(ResultSet rs, int index) throws SQLException {
                        String s = rs.getString(index);
                        return (s == null) ? null : ArtifactMergeInfo.Result.valueOfShorthand(s);
                    }
                });
            // Boolean.TRUE is written as "Y" and any other non-null value as "N"; reading gives
            // true only for "Y", false for any other non-null string, and null for NULL, so an
            // unset flag stays null after a round trip.
            FIELD_BROKERS.put("isConflict", new Broker() {
                    @Override
                    public void set(PreparedStatement st, int index, Object value) 
                            throws SQLException {
                        if (value == null) {
                            st.setNull(index, java.sql.Types.VARCHAR);
                        } else {
                            st.setString(index, Boolean.TRUE.equals(value) ? "Y" : "N");
                        }
                    }
                    @Override
                    public Object get(ResultSet rs, int index) throws SQLException {
                        String s = rs.getString(index);
                        return (s == null) ? null : "Y".equals(s);
                    }
                });
        }

        /**
         * Binds every WRITE_SQL parameter for one record; keys missing from values are bound as
         * NULL. After the 19 fields, index reaches 23, where logId is bound a second time for the
         * exists check. For example, elementName, second in FIELD_MAP, goes to parameter 5. Every
         * parameter is rebound on each call, so one statement can be reused across a batch.
         */
        static void bindWriteSql(PreparedStatement st, long logId,
                                 String recordType, String user, Map<String, Object> values) 
            throws SQLException {
            st.setLong(1, logId);
            if (recordType == null) {
                st.setNull(2, java.sql.Types.VARCHAR);
            } else {
                st.setString(2, recordType);
            }
            st.setString(3, user);

            int index = 4;
            for (Entry<String, String> entry : FIELD_MAP_ENTRIES) {
                String fieldName = entry.getKey();
                Object value = values.get(fieldName);

                if (FIELD_BROKERS.containsKey(fieldName)) {
                    Broker b = FIELD_BROKERS.get(fieldName);
                    b.set(st, index, value);
                } else {
                    if (value == null) {
                        st.setNull(index, java.sql.Types.VARCHAR);
                    } else {
                        st.setString(index, String.valueOf(value));
                    }
                }

                index++;
            }
            st.setLong(index, logId);
        }

        static Map<String, Object> newValueMap() {
            return new HashMap<String, Object>(FIELD_MAP_ENTRIES.size());
        }

        /**
         * Reads one READ_SQL row into values and returns the record type from column 1; the nth
         * FIELD_MAP entry comes from column n+1, so summary is column 2 and replacement column 20.
         */
        static String fromReadSql(ResultSet rs, Map<String, Object> values) 
            throws SQLException {
            String recordType = rs.getString(1);
            int index = 2;
            for (Entry<String, String> entry : FIELD_MAP_ENTRIES) {
                String fieldName = entry.getKey();
                Object value;
                if (FIELD_BROKERS.containsKey(fieldName)) {
                    Broker b = FIELD_BROKERS.get(fieldName);
                    value = b.get(rs, index);
                } else {
                    value = rs.getString(index);
                }
                // Null columns are left out of the map, so callers see a missing key rather than a
                // null entry.
                if (value != null) {
                    values.put(fieldName, value);
                }
                index++;
            }
            return recordType;
        }
    }
}
