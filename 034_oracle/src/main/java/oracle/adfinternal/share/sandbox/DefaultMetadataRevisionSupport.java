/*
 * Stores metadata revisions in database tables, opening and closing a separate connection from
 * SqlConnectionProvider for each operation. Each revision carries a payload map. Creating or
 * publishing a revision writes its row, and links it to the newest baseline of each known
 * repository, in one transaction; the payload is then marked persisted. Reads build revisions with
 * note, date and creator already in the payload. For persisted revisions that lack a field, the
 * getters load it lazily on first access. A three-entry soft-reference cache, filled only by
 * getLatest(), serves get and is cleared on unpublish. Database failures surface as
 * IllegalStateException.
 */
package oracle.adfinternal.share.sandbox;

import java.lang.ref.SoftReference;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.sandbox.MetadataRepositoryBaseline;
import oracle.adf.share.sandbox.MetadataRevision;
import oracle.adf.share.sandbox.MetadataRevisionPortable;
import oracle.adf.share.sandbox.MetadataRevisionSupport;

public class DefaultMetadataRevisionSupport extends MetadataRevisionSupport {

    private static final ADFLogger _logger = ADFLogger.createADFLogger(DefaultMetadataRevisionSupport.class);

    /**
     * Payload keys. P_PERSISTED marks a revision whose row is known to be in the database, which
     * is what allows lazy loading.
     */
    private static final String P_NOTE = "note";
    private static final String P_CREATION_DATE = "creation_date";
    private static final String P_CREATED_BY = "created_by";
    private static final String P_BASELINES = "baselines";
    private static final String P_PERSISTED = "persisted";

    
    @Override
    public String getLocalHostId() {
        // The host ID is the database name in upper case, so revisions recorded on the same
        // database share it.
        String r = _getLocalHostId();
        if (r == null)
            throw new IllegalStateException("Unable to retrieve ID of the local host: null.");
        return r;
    }
    

    @Override
    public boolean exists(MetadataRevision revision) {
        return _exists(revision.getId());
    }


    @Override
    public MetadataRevision create(String note) {
        // The note is put into the payload before _append writes the row, and _append marks the
        // revision persisted once it commits.
        MetadataRevision mr = newMetadataRevision();
        if (note != null)
            getPayload(mr).put(P_NOTE, note);
        _append(mr);
        return mr;
    }


    @Override
    public void publish(MetadataRevisionPortable revision, String note) {
        // The caller supplies the revision with its own ID and host IDs; only the note is changed
        // before the row is written.
        if (note != null)
            getPayload(revision).put(P_NOTE, note);
        _append(revision);
    }

    
    @Override
    public boolean isEligibleForUnpublish(MetadataRevisionPortable revision) {
        if (revision == null)
            throw new IllegalArgumentException("Invalid metadata revision: null.");
        // True only if the revision's row exists and no revision has a later creation date, which
        // is the same test _unpublish repeats under a table lock.
        return _unpublishCheck(revision.getId());
    }


    @Override
    public boolean unpublish(MetadataRevisionPortable revision) {
        if (revision == null)
            throw new IllegalArgumentException("Invalid metadata revision: null.");
        boolean r = _unpublish(revision.getId());
        // The cache entry is dropped only after a successful delete, so a later get goes to the
        // database and finds nothing.
        if (r)
            cache.removeMetadataRevision(revision.getId());
        return r;
    }


    @Override
    public MetadataRevision get(String revisionId) {
        // A hit returns the softly held object. A miss, including an entry whose reference the
        // collector has cleared, falls through to a database query whose result is not cached.
        MetadataRevision r = cache.getMetadataRevision(revisionId);
        if (r != null)
            return r;
        return _get(revisionId);
    }


    /**
     * Holds at most three revisions.
     */
    private final Cache cache = new Cache(3);
    
    /**
     * Built with the default LinkedHashMap constructor, so iteration follows insertion order and
     * removeEldestEntry drops the oldest insertion. Example: putting A, B, C, then D leaves B, C,
     * D.
     */
    private static class Cache extends LinkedHashMap<String,SoftReference<MetadataRevision>> {
    
        private final int maxSize;
        
        public Cache(int size) {
            this.maxSize = size;
        }
        
        public synchronized void putMetadataRevision(MetadataRevision mr) {
            String id = mr.getId();
            // A live entry for the ID is kept as is; an entry whose referent was collected is
            // overwritten with the new object. Overwriting an existing key does not change its
            // insertion position.
            if (this.containsKey(id)) {
                MetadataRevision r = this.get(id).get();
                if (r != null)
                    return;
            }
            // This monitor is already held by the synchronized method; Java monitors are
            // reentrant, so the inner block does not block.
            synchronized (this) {
                super.put(id, new SoftReference<MetadataRevision>(mr));
            }
        }
        
        public synchronized MetadataRevision getMetadataRevision(String id) {
            // Returns null both for an absent ID and for a cleared soft reference.
            if (this.containsKey(id))
                return this.get(id).get();
            return null;
        }
        
        public synchronized void removeMetadataRevision(String id) {
            super.remove(id);
        }
        
        /**
         * LinkedHashMap calls this after each insertion; returning true once size reaches four
         * evicts the eldest entry.
         */
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > maxSize;
        }
    }

    @Override
    public List<MetadataRevision> listAfter(MetadataRevision revision) {
        // Returns revisions created strictly after the given one, oldest first. For an unknown ID
        // the subquery yields no row, so the list is empty.
        return _listAfter(revision.getId());
    }


    @Override
    public MetadataRevision getLatest(String fromHostId) {
        // Unlike the no-argument getLatest, this filtered result is not cached.
        return _getLatest(fromHostId);
    }


    @Override
    public MetadataRevision getLatest() {
        // The newest revision across all hosts is cached so that a following get with its ID can
        // skip the query.
        MetadataRevision r = _getLatest(null);
        if (r != null)
            cache.putMetadataRevision(r);
        return r;
    }
    
    
    @Override
    public Map<String,MetadataRepositoryBaseline> getRepositoryBaselines(MetadataRevision revision) {
        Map<String,Object> payload = getPayload(revision);
        // Baselines are loaded on first request, and only for persisted revisions. An unpersisted
        // revision without a baselines entry gets null.
        if (!payload.containsKey(P_BASELINES)) {
            Boolean b = (Boolean)payload.get(P_PERSISTED);
            if (b != null && b.booleanValue())
                _loadChildren(revision);
        }
        // After _loadChildren the key is always present, holding an empty map when the revision
        // has no linked baselines.
        return (Map<String,MetadataRepositoryBaseline>)payload.get(P_BASELINES);
    }

    
    /**
     * A single _loadMain fills the note, date and creator together, so the other two getters then
     * find their keys. A key present with a null value, as _get stores for a missing note, counts
     * as loaded and causes no further query.
     */
    private Object _getPayloadMain(MetadataRevision revision, String field) {
        Map<String,Object> payload = getPayload(revision);
        if (!payload.containsKey(field)) {
            Boolean b = (Boolean)payload.get(P_PERSISTED);
            if (b != null && b.booleanValue())
                _loadMain(revision);
        }
        
        return payload.get(field);
    }
    

    @Override
    public Date getRecordDate(MetadataRevision revision) {
        return (Date)_getPayloadMain(revision,P_CREATION_DATE);
    }


    @Override
    public String getRecordedBy(MetadataRevision revision) {
        return (String)_getPayloadMain(revision,P_CREATED_BY);
    }


    @Override
    public String getNote(MetadataRevision revision) {
        return (String)_getPayloadMain(revision,P_NOTE);
    }

    
    //
    // Static reusable methods
    //
    
    private static RuntimeException _error(Exception e) {
        // Wraps checked SQL and other exceptions so the public methods can stay free of throws
        // clauses.
        return new IllegalStateException(e);
    }
    
    
    /**
     * Closes in reverse order of acquisition, each in its own try, so a failure closing one
     * resource is logged and the rest are still closed.
     */
    private static void _closeAll(Connection cnn, PreparedStatement ps, ResultSet rs) {
        if (rs != null) {
            try { rs.close(); }
            catch (SQLException e) { _logger.log(ADFLogger.ERROR,e.getMessage(),e); }
        }
        if (ps != null) {
            try { ps.close(); }
            catch (SQLException e) { _logger.log(ADFLogger.ERROR,e.getMessage(),e); }
        }
        if (cnn != null) {
            try { cnn.close(); }
            catch (SQLException e) { _logger.log(ADFLogger.ERROR,e.getMessage(),e); }
        }
    }
    
    
    //
    // SQL tasks
    //
    
    private static String _getLocalHostId() {
        // The connection is obtained outside the try, so a failure there propagates without being
        // wrapped by _error.
        Connection cnn = SqlConnectionProvider.newConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = cnn.prepareStatement("select sys_context('USERENV','DB_NAME') from dual");
            rs = ps.executeQuery();
            if (rs.next())
                return rs.getString(1).toString().toUpperCase();
            else
                throw new IllegalStateException("Unable to obtain database name: no row returned by sys_context('USERENV','DB_NAME').");
        }
        catch (Exception e) {
            throw _error(e);
        }
        finally {
            _closeAll(cnn,ps,rs);
        }
    }
    
    
    /**
     * Uses the ADF security context user name first, then the database user of the open
     * connection, then "anonymous". Only the database user name is truncated, to 64 characters.
     */
    private static String _getUser(Connection cnn) {
        final String defaultUser = "anonymous";
        String r;
        try {
            r = ADFContext.getCurrent().getSecurityContext().getUserName();
        }
        catch (Exception e) {
            _logger.log(ADFLogger.ERROR,e.getMessage(),e);
            r = null;
        }
        if (r != null)
            return r;
        try {
            DatabaseMetaData dmd = cnn.getMetaData();
            r = dmd.getUserName();
        }
        catch (Exception e) {
            _logger.log(ADFLogger.ERROR,e.getMessage(),e);
            r = null;
        }
        if (r == null)
            return defaultUser;
        if (r.length() > 64)
            return r.substring(0,64);
        return r;
    }
    
    
    /**
     * Runs in two phases on one connection. First it reads the repository IDs under the
     * connection's default commit mode. Then it inserts the baseline links and the revision row in
     * a single transaction, so either both are stored or neither is.
     */
    private void _append(MetadataRevision revision) {
        String revisionId = revision.getId();
        String hostId = revision.getHostId();
        if (hostId == null)
            throw new IllegalArgumentException("Invalid host ID: null.");
        String fromHostId = revision.getFromHostId();
        String note = revision.getNote();

        Connection cnn = SqlConnectionProvider.newConnection();
        PreparedStatement st = null;
        ResultSet rs = null;
        // Lists each repository that has at least one baseline; each gets one link row for this
        // revision.
        ArrayList<String> distinctReposList = new ArrayList<String>();

        try {
        
            st = cnn.prepareStatement("select distinct repository_id from adf_sb_repository_baselines");
            rs = st.executeQuery();
            while (rs.next()) {
                distinctReposList.add(rs.getString(1));
            }
            // Closing and nulling here keeps the later cleanup from closing these objects again.
            // This first try has no finally, so its catch closes everything itself.
            rs.close();
            rs = null;
            st.close();
            st = null;
        
        }
        catch (Exception e) {
            _closeAll(cnn,st,rs);
            throw _error(e);
        }

        // _getUser may read the connection's metadata, so it must run while the connection is
        // still open.
        String user = _getUser(cnn);
        
        try {
            cnn.setAutoCommit(false);
            if (!distinctReposList.isEmpty()) {
                // The inner query sorts before rownum is applied, so rownum = 1 picks the newest
                // baseline. Example: a repository with baselines 10 (older) and 12 (newer) gets
                // the row (revisionId, 12).
                st = cnn.prepareStatement(
                  "insert into adf_metadata_rev_baselines (revision_id, baseline_id)"
                  + " select ?, baseline_id" 
                  + "   from (select baseline_id from adf_sb_repository_baselines "
                  + "    where repository_id = ? order by creation_date desc)"
                  + "   where rownum = 1");
                for (String reposId : distinctReposList) {
                    st.setString(1, revisionId);
                    st.setString(2, reposId);
                    st.addBatch();
                }
                st.executeBatch();
                st.close();
                st = null;
            }
            
            
            st = cnn.prepareStatement("insert into adf_metadata_revisions "
              + "(revision_id, host_id, from_host_id, note, creation_date, created_by) "
              + "values(?,?,?,?,sysdate,?)");
            
            st.setString(1, revisionId);
            st.setString(2, hostId);
            // setNull with VARCHAR binds a SQL NULL for an absent source host or note.
            if (fromHostId != null)
                st.setString(3, fromHostId);
            else
                st.setNull(3, Types.VARCHAR);
            if (note != null)
                st.setString(4, note);
            else
                st.setNull(4, Types.VARCHAR);
            st.setString(5, user);
            st.executeUpdate();
            st.close();
            st = null;
            // One commit covers both the baseline links and the revision row.
            cnn.commit();
            
            // The revision is marked persisted only after the commit, enabling lazy loads in the
            // getters.
            getPayload(revision).put(P_PERSISTED, Boolean.TRUE);
        
        }
        catch (Exception e) {
            // Rolling back discards any link rows already inserted. A failure during rollback is
            // only logged, and the original exception is thrown.
            if (cnn != null) {
                try { cnn.rollback(); }
                catch (SQLException f) { _logger.log(ADFLogger.ERROR, e.getMessage(), e); }
            }
            throw _error(e);
        }
        finally {
            _closeAll(cnn,st,rs);
        }

    }
    
    
    private boolean _exists(String id) {
        Connection cnn = SqlConnectionProvider.newConnection();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            // True exactly when a row with this ID exists.
            st = cnn.prepareStatement("select revision_id from adf_metadata_revisions where revision_id = ?");
            st.setString(1, id);
            rs = st.executeQuery();
            return rs.next();
        }
        catch (Exception e) {
            throw _error(e);
        }
        finally {
            _closeAll(cnn, st, rs);
        }
    }
    
    /**
     * Builds a revision with every main field already in the payload and marked persisted, so its
     * getters never query again. Returns null when no row matches.
     */
    private MetadataRevision _get(String id) {
        Connection cnn = SqlConnectionProvider.newConnection();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            st = cnn.prepareStatement("select revision_id, host_id, from_host_id, note, creation_date, created_by "
              + "from adf_metadata_revisions where revision_id = ?");
            st.setString(1, id);
            rs = st.executeQuery();
            if (!rs.next())
                return null;

            String revId = rs.getString(1);
            String hostId = rs.getString(2);
            String fromHostId = rs.getString(3);
            String note = rs.getString(4);
            // java.sql.Date extends java.util.Date, so getRecordDate's cast of this value
            // succeeds.
            java.sql.Date creationDate = rs.getDate(5);
            String createdBy = rs.getString(6);
            MetadataRevision r = newMetadataRevision(revId, hostId, fromHostId); 
            Map<String,Object> payload = getPayload(r);
            payload.put(P_NOTE, note);
            payload.put(P_CREATION_DATE, creationDate);
            payload.put(P_CREATED_BY, createdBy);
            payload.put(P_PERSISTED, Boolean.TRUE);
            return r;
        }
        catch (Exception e) {
            throw _error(e);
        }
        finally {
            _closeAll(cnn, st, rs);
        }
    }
    
    
    /**
     * The where clause and its single bind are added only when a source host is given, keeping
     * parameter index 1 consistent. Sorting in the inner query before rownum = 1 selects the
     * newest row rather than an arbitrary one.
     */
    private MetadataRevision _getLatest(String fromHost) {
        String query = "select revision_id, host_id, from_host_id, note, creation_date, created_by"
            + " from (select * from adf_metadata_revisions ";
        if (fromHost != null)
            query += "where from_host_id = ? ";
        query += "order by creation_date desc) where rownum=1";
        
        Connection cnn = SqlConnectionProvider.newConnection();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            st = cnn.prepareStatement(query);
            if (fromHost != null)
                st.setString(1, fromHost);
            rs = st.executeQuery();
            if (!rs.next())
                return null;
        
            String revId = rs.getString(1);
            String hostId = rs.getString(2);
            String fromHostId = rs.getString(3);
            String note = rs.getString(4);
            java.sql.Date creationDate = rs.getDate(5);
            String createdBy = rs.getString(6);
            MetadataRevision r = newMetadataRevision(revId, hostId, fromHostId); 
            Map<String,Object> payload = getPayload(r);
            payload.put(P_NOTE, note);
            payload.put(P_CREATION_DATE, creationDate);
            payload.put(P_CREATED_BY, createdBy);
            payload.put(P_PERSISTED, Boolean.TRUE);
            return r;
        }
        catch (Exception e) {
            throw _error(e);
        }
        finally {
            _closeAll(cnn, st, rs);
        }
    }


    /**
     * The inner try wraps query errors, and the outer finally closes resources whether the result
     * was returned or an error was thrown.
     */
    private List<MetadataRevision> _listAfter(String id) {
        Connection cnn = SqlConnectionProvider.newConnection();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            try {
        
                st = cnn.prepareStatement("select revision_id, host_id, from_host_id, note, creation_date, created_by "
                  + "from adf_metadata_revisions "
                  + "where creation_date > (select creation_date from adf_metadata_revisions where revision_id = ?) "
                  + "order by creation_date");
                st.setString(1, id);
                rs = st.executeQuery();
            
                List<MetadataRevision> r = new ArrayList<MetadataRevision>();
                while (rs.next()) {
                    String revId = rs.getString(1);
                    String hostId = rs.getString(2);
                    String fromHostId = rs.getString(3);
                    String note = rs.getString(4);
                    java.sql.Date creationDate = rs.getDate(5);
                    String createdBy = rs.getString(6);
                    MetadataRevision mr = newMetadataRevision(revId, hostId, fromHostId); 
                    Map<String,Object> payload = getPayload(mr);
                    payload.put(P_NOTE, note);
                    payload.put(P_CREATION_DATE, creationDate);
                    payload.put(P_CREATED_BY, createdBy);
                    payload.put(P_PERSISTED, Boolean.TRUE);
                    r.add(mr);
                }
                return r;
            }
            catch (Exception e) {
                throw _error(e);
            }
        }
        finally {
            _closeAll(cnn, st, rs);
        }
    }


    /**
     * Returns false for a null ID, an unknown ID, or a revision with any later revision; each
     * check opens its own connection.
     */
    private boolean _unpublishCheck(String id) {

        if (id == null)
            return false;

        if (!_exists(id))
            return false;

        java.util.List<MetadataRevision> list = _listAfter(id);
        if (!list.isEmpty())
            return false;

        return true;
    }


    /**
     * The eligibility check runs before the lock and outside the transaction, so the delete
     * re-checks newness itself.
     */
    private boolean _unpublish(String id) {
        
        if (!_unpublishCheck(id))
            return false;
        
        // The exclusive lock lasts until commit or rollback, blocking other writers of the
        // revisions table during the delete.
        final String sql0 = "lock table adf_metadata_revisions in exclusive mode";

        // Deletes the row only if it is still the newest; both binds receive the same ID. If
        // another revision became newest after the check, nothing is deleted and n is 0.
        final String sql1 = "delete from adf_metadata_revisions"
            + " where exists (select revision_id from (select revision_id"
            + "   from (select * from adf_metadata_revisions order by creation_date desc)"
            + "   where rownum=1) where revision_id = ?)"
            + " and revision_id = ?";


        final String sql2 = "delete from adf_metadata_rev_baselines where revision_id = ?";

        Connection cnn = null;
        PreparedStatement st = null;
        try {
            cnn = SqlConnectionProvider.newConnection();

            cnn.setAutoCommit(false);
            
            st = cnn.prepareStatement(sql0);
            st.executeUpdate();
            st.close();
            st = null;
            st = cnn.prepareStatement(sql1);
            st.setString(1, id);
            st.setString(2, id);
            int n = st.executeUpdate();
            st.close();
            st = null;

            // Link rows are removed only when the revision row was actually deleted, within the
            // same transaction.
            if (n > 0) {
                st = cnn.prepareStatement(sql2);
                st.setString(1, id);
                st.executeUpdate();
                st.close();
                st = null;
            }
            cnn.commit();
            return n > 0;
        }
        catch (Exception e) {
            if (cnn != null) {
                try { cnn.rollback(); }
                catch (SQLException f) { _logger.log(ADFLogger.ERROR, e.getMessage(), e); }
            }
            throw _error(e);
        }
        finally {
            // No result set is opened here, so null is passed for it.
            _closeAll(cnn,st,null);
        }
    }
    
    
    /**
     * Fills only the note, date and creator. A missing row leaves the payload unchanged, so the
     * getter returns null and queries again on the next call.
     */
    private void _loadMain(MetadataRevision revision) {
        String id = revision.getId();
        Connection cnn = SqlConnectionProvider.newConnection();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            st = cnn.prepareStatement("select note, creation_date, created_by from"
              + " adf_metadata_revisions where revision_id = ?");
            st.setString(1, id);

            rs = st.executeQuery();
            if (!rs.next())
                return;

            String note = rs.getString(1);
            java.sql.Date creationDate = rs.getDate(2);
            String createdBy = rs.getString(3);

            Map<String,Object> payload = getPayload(revision);
            payload.put(P_NOTE, note);
            payload.put(P_CREATION_DATE, creationDate);
            payload.put(P_CREATED_BY, createdBy);
        }
        catch (Exception e) {
            throw _error(e);
        }
        finally {
            _closeAll(cnn, st, rs);
        }
    }
    
    
    /**
     * Joins the link table to the baselines and keys the result by repository ID. If a repository
     * appeared twice, the last row read would win.
     */
    private void _loadChildren(MetadataRevision revision) {

        String id = revision.getId();
        Connection cnn = SqlConnectionProvider.newConnection();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            st = cnn.prepareStatement(
              "select a.baseline_id, a.repository_id, a.certified_label, a.creation_date from "
                + "adf_sb_repository_baselines a, adf_metadata_rev_baselines b "
                + "where a.baseline_id = b.baseline_id and b.revision_id = ?");
            st.setString(1, id);
            rs = st.executeQuery();

            Map<String,MetadataRepositoryBaseline> map = new HashMap<String,MetadataRepositoryBaseline>();
            while (rs.next()) {
                long baselineId = rs.getLong(1);
                String reposId = rs.getString(2);
                String certifiedLabel = rs.getString(3);
                java.sql.Date cDate = rs.getDate(4);
                map.put(reposId, new SimpleMrb(reposId, baselineId, certifiedLabel, cDate));
            }
            Map<String,Object> payload = getPayload(revision);
            // An empty result is stored as an immutable empty map, so the key is present and later
            // calls do not query again.
            if (map.isEmpty())
                payload.put(P_BASELINES, Collections.<String,MetadataRepositoryBaseline>emptyMap());
            else
                payload.put(P_BASELINES, map);
        }
        catch (Exception e) {
            throw _error(e);
        }
        finally {
            _closeAll(cnn, st, rs);
        }
    }
}
