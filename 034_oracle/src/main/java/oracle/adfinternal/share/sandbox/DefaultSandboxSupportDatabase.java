/*
 * Stores and queries sandbox metadata in relational tables over JDBC: sandbox rows, their
 * administrator users, enabled features, per-repository branches, repository baselines, named
 * repository locks, and a log table read for conflict flags. Each database method opens its own
 * connection from SqlConnectionProvider, runs one or a few prepared statements, and releases the
 * result set, statement and connection through closeAll in a finally block. Writes spanning
 * several statements turn off auto-commit, commit at the end and roll back on failure, rethrowing
 * as SandboxFrameworkException. Single-row column reads and writes go through the generic selectTB
 * and updateTB helpers, and updateTB stamps last_update_date and last_updated_by on every row it
 * changes. There are no instance fields, so the shared INSTANCE holds no state between calls.
 */
package oracle.adfinternal.share.sandbox;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.sandbox.MetadataRepositoryBaseline;
import oracle.adf.share.sandbox.SandboxFrameworkException;
import oracle.adf.share.sandbox.SandboxState;
import oracle.adf.share.sandbox.XmlArchivedProperties;
import oracle.adf.share.sandbox.util.MutableProperties;

class DefaultSandboxSupportDatabase
{
	private static final long serialVersionUID = 1L;
	/**
	 * Used only to record failures of rollback and close; these are logged rather than thrown so
	 * they do not replace the exception already being raised.
	 */
	private static final ADFLogger _logger = ADFLogger.createADFLogger(DefaultSandboxSupportDatabase.class);
	
	/**
	 * Callers share this one object; since every method opens and closes its own connection,
	 * nothing is carried between calls.
	 */
	static final DefaultSandboxSupportDatabase INSTANCE = new DefaultSandboxSupportDatabase();
	
	/**
	 * Table names are spliced into the SQL text as constants because JDBC placeholders can only
	 * stand for values, never for identifiers.
	 */
	private static final String _STB = "adf_sb_sandboxes";
	private static final String _UTB = "adf_sb_users";
	private static final String _EFTB = "adf_sb_enabled_features";
	private static final String _RBTB = "adf_sb_repository_branches";
	private static final String _RSTB = "adf_sb_repository_baselines";
	/**
	 * A sequence rather than a table: NEXTVAL on it supplies the baseline_id of each new baseline
	 * row.
	 */
	private static final String _RSTBs = "adf_sb_repository_baselines_s";
	/**
	 * Holds one row per lock name and repository ID; a non-null sandbox_id marks that repository
	 * as held by that sandbox, and null marks it free.
	 */
	private static final String _RLTB = "adf_sb_repository_locks";
	/**
	 * Only conflict_flag is read from this table, matched through the sandbox row's op_log_id.
	 */
	private static final String _LRTB = "adf_sb_log_records";
	
	/**
	 * Returns the features enabled for a sandbox, oldest first by creation_date; a sandbox with no
	 * feature rows, or an unknown ID, yields an empty list rather than an error.
	 */
	List<String> _getFeatureIdList(String sandboxId)
	{
		// The sandbox ID is both the value checked and the context key put into the exception
		// message.
		throwIfNull("sandbox ID", sandboxId, sandboxId);
		
		String SQL = "select feature_id from adf_sb_enabled_features where sandbox_id = ? order by creation_date";
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			// A single read, so no transaction is opened; closeAll in the finally block releases
			// result set, statement and connection even when the query fails.
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, sandboxId);
			rs = st.executeQuery();
			
			List<String> r = new ArrayList<String>();
			while(rs.next())
			{
				r.add(rs.getString(1));
			}
			return r;
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Lists IDs of sandboxes whose sandbox_state satisfies the OPEN condition, whose SQL fragment
	 * SandboxState builds for the named column. With includeArchives false, rows with a non-null
	 * archive_flag are left out; with true, archives are listed too.
	 */
	List<String> _getOpenSandboxIdList(boolean includeArchives)
	{
		String SQL = "select sandbox_id from adf_sb_sandboxes where "+
			SandboxState.Condition.OPEN.sql("sandbox_state")
			+ (includeArchives ? "" : " and (archive_flag is null)");
		
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			List<String> r = new ArrayList<String>();
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			rs = st.executeQuery();
			
			while(rs.next())
			{
				r.add(rs.getString(1));
			}
			return r;
		}
		catch(SQLException e)
		{
			// There is no single sandbox ID to report here, so the exception carries only the
			// cause.
			throw new SandboxFrameworkException(e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Flags every non-archived sandbox that has a branch on the given repository: sandboxes in an
	 * OPEN state get yesFlag and those in a REFRESHING state get pendingFlag. The flag values come
	 * from the caller and are later mapped onward by _updateSandboxRefreshed and
	 * _updateSandboxRefreshFailed.
	 */
	void _notifyRefreshRequired(String yesFlag, String pendingFlag, String reposId)
	{
		// No context keys are passed here, so a null repository ID produces an exception with an
		// empty key string.
		throwIfNull("repository ID", reposId);
		throwIfNull("YES flag", yesFlag);
		throwIfNull("PENDING flag", pendingFlag);
		
		String SQL1 = new StringBuilder()
			.append("update ").append(_STB).append(" set refresh_flag = ?")
			
			.append(" where sandbox_id in (select sandbox_id from ")
			.append(_RBTB).append(" where repository_id = ?) and ")
			.append(SandboxState.Condition.OPEN.sql("sandbox_state"))
			.append(" and (archive_flag is null)")
			.toString();
		
		String SQL2 = new StringBuilder()
			.append("update ").append(_STB).append(" set refresh_flag = ?")
			
			.append(" where sandbox_id in (select sandbox_id from ")
			.append(_RBTB).append(" where repository_id = ?)")
			.append(" and ").append(SandboxState.Condition.REFRESHING.sql("sandbox_state"))
			.append(" and (archive_flag is null)")
			.toString();
		
		Connection cnn = null;
		PreparedStatement st = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			// Both updates run in one transaction so that either both groups of sandboxes are
			// flagged or neither is.
			cnn.setAutoCommit(false);
			
			//Update YES:
			st = cnn.prepareStatement(SQL1);
			st.setString(1, yesFlag);
			st.setString(2, reposId);
			st.executeUpdate();
			// The first statement is closed and nulled before reuse so closeAll in the finally
			// block only closes the statement still open.
			st.close(); st = null;
			
			//Update PENDING:
			st = cnn.prepareStatement(SQL2);
			st.setString(1, pendingFlag);
			st.setString(2, reposId);
			st.executeUpdate();
			
			cnn.commit();
		}
		catch(Throwable e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException f)
				{
					_logger.log(ADFLogger.ERROR, f.getMessage(), f);
				}
			}
			throw new SandboxFrameworkException(e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	/**
	 * Finds sandboxes with any branch created or refreshed at or after the given sandbox's
	 * publish_date, skipping IRRECOVERABLE ones and, with checkPublishFlag, those whose
	 * publish_flag is not Y; results are ordered by the sandbox's refresh_date. For example, if
	 * sandbox X was published at time T and sandbox Y refreshed a branch at T or later, Y is
	 * returned. If the given sandbox has no row or a null publish_date, no comparison is true and
	 * the list is empty.
	 */
	List<String> _getRefreshedSandboxesAfter(String sandboxId, boolean checkPublishFlag)
	{
		throwIfNull("sandbox ID", sandboxId, sandboxId);
		
		String SQL = "select sandbox_id, sandbox_state from adf_sb_sandboxes where sandbox_id in "+
			"(select distinct a.sandbox_id from adf_sb_repository_branches a, "+
			"(select publish_date from adf_sb_sandboxes where sandbox_id = ?) b where "+
			"(a.refresh_date >= b.publish_date) or (a.creation_date >= b.publish_date)"+
			") and ((sandbox_state <> '"+SandboxState.IRRECOVERABLE+"')"+
			(checkPublishFlag ? " and (publish_flag = 'Y')" : "")+
			") order by refresh_date";
		
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, sandboxId);
			rs = st.executeQuery();
			// The state filter below runs in Java rather than SQL because it depends on the
			// PUBLISHED condition's eval test.
			List<String> r = new ArrayList<String>(8);
			while(rs.next())
			{
				final String state = rs.getString(2);
				// A row is kept only when its state is non-null, not INACTIVE and not accepted by
				// the PUBLISHED condition.
				if(state != null && !SandboxState.INACTIVE.toString().equals(state)
					&& !SandboxState.Condition.PUBLISHED.eval(state))
				{
					r.add(rs.getString(1));
				}
			}
			return r;
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Lists sandboxes published strictly after the given one, earliest first, excluding
	 * IRRECOVERABLE ones. Never-published sandboxes have a null publish_date and fail the
	 * comparison, the given sandbox never matches itself, and an unpublished or unknown given
	 * sandbox yields an empty list.
	 */
	List<String> _getMergedSandboxesAfter(String sandboxId)
	{
		throwIfNull("sandbox ID", sandboxId, sandboxId);
		
		String SQL = new StringBuilder()
			.append("select a.sandbox_id from adf_sb_sandboxes a, ")
			
			.append("(select publish_date from adf_sb_sandboxes where sandbox_id = ?) b")
			.append(" where a.publish_date > b.publish_date")
			
			.append(" and a.sandbox_state <> '").append(SandboxState.IRRECOVERABLE).append("'")
			.append(" order by a.publish_date").toString();
		
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, sandboxId);
			rs = st.executeQuery();
			List<String> r = new ArrayList<String>(8);
			while(rs.next())
			{
				r.add(rs.getString(1));
			}
			return r;
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Sets op_conflict_flag to Y only when the log record referenced by the sandbox's op_log_id
	 * has conflict_flag Y. Returns true only when a row changed, so false covers an unknown
	 * sandbox, a null op_log_id, a missing log record or a record without conflict. This method
	 * only sets the flag; clearing is done by _updateSandboxOpConflictFlag,
	 * _updateSandboxRefreshed or _updateSandboxPublished.
	 */
	boolean _updateSandboxOpConflictFlagFromLog(String sandboxId)
	{
		final String SQL = "update adf_sb_sandboxes b set op_conflict_flag = ? where b.sandbox_id = ? and exists "+
			"(select 1 from "+_LRTB+" a where b.op_log_id = a.log_id "+
			"and a.conflict_flag = ?)";
		
		Connection cnn = null;
		PreparedStatement st = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, "Y");
			st.setString(2, sandboxId);
			st.setString(3, "Y");
			return st.executeUpdate() > 0;
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	/**
	 * Any row pairing the user with the sandbox counts, including the owner row written by
	 * _insertSandboxRow. A null user returns false without a query.
	 */
	boolean _isAdmin(String sandboxId, String userName)
	{
		if(userName == null) return false;
		final String SQL = "select user_name from adf_sb_users where sandbox_id = ? and user_name = ?";
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, sandboxId);
			st.setString(2, userName);
			rs = st.executeQuery();
			return rs.next();
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Deletes a user's admin row unless it is the owner row. The explicit null test is needed
	 * because in SQL owner_flag <> 'Y' is not true when owner_flag is null, so plain admins would
	 * otherwise survive. Returns true only when a row was deleted, so removing the owner or an
	 * absent user returns false.
	 */
	boolean _removeAdmin(String sandboxId, String userName)
	{
		if(userName == null) return false;
		final String SQL = "delete from adf_sb_users where sandbox_id = ? and user_name = ? and (owner_flag is null or owner_flag <> ?)";
		Connection cnn = null;
		PreparedStatement st = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, sandboxId);
			st.setString(2, userName);
			st.setString(3, "Y");
			return st.executeUpdate() > 0;
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	/**
	 * Returns every user linked to the sandbox, owner included, in whatever order the database
	 * yields; an unknown sandbox gives an empty list.
	 */
	List<String/*user*/> _getAdminList(String sandboxId)
	{
		final String SQL = "select user_name from adf_sb_users where sandbox_id = ?";
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, sandboxId);
			rs = st.executeQuery();
			List /*String*/ adminList = new ArrayList /*String*/(6);
			while(rs.next())
			{
				adminList.add(rs.getString(1));
			}
			return adminList;
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Adds a non-owner admin row if none exists for this sandbox and user, returning true on
	 * insert and false for a null user or an existing row. It checks, locks the whole users table,
	 * then checks again: the first check skips the lock when the user is plainly present, and the
	 * second catches a row another session inserted between that check and the lock. The table
	 * lock is held until commit or rollback.
	 */
	boolean _insertAdmin(String sandboxId, String userName)
	{
		if(userName == null) return false;
		
		final String SQL1 = "select user_name from adf_sb_users where sandbox_id = ? and user_name = ?";
		final String SQL2 = "lock table adf_sb_users in exclusive mode";
		final String SQL3 = "insert into adf_sb_users (sandbox_id, user_name, owner_flag, creation_date, created_by) values (?, ?, ?, sysdate, ?)";
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			
			//Check if the user already exists:
			st = cnn.prepareStatement(SQL1);
			st.setString(1, sandboxId);
			st.setString(2, userName);
			rs = st.executeQuery();
			if(rs.next())
			{
				// Nothing has been written yet; the rollback just ends the transaction opened by
				// turning off auto-commit.
				cnn.rollback();
				return false;
			}
			rs.close(); rs = null;
			st.close(); st = null;
			
			//Lock table:
			st = cnn.prepareStatement(SQL2);
			// An exclusive table lock makes concurrent inserters wait, so only one of two sessions
			// adding the same user reaches the insert.
			st.executeUpdate();
			st.close(); st = null;
			
			//Check if the user already exists (after locking table):
			st = cnn.prepareStatement(SQL1);
			st.setString(1, sandboxId);
			st.setString(2, userName);
			rs = st.executeQuery();
			if(rs.next())
			{
				cnn.rollback();
				return false;
			}
			rs.close(); rs = null;
			st.close(); st = null;
			
			//Insert record:
			final String user = SqlConnectionProvider.getUser();
			st = cnn.prepareStatement(SQL3);
			st.setString(1, sandboxId);
			st.setString(2, userName);
			// A null owner_flag marks a plain admin, which _removeAdmin is allowed to delete
			// later.
			st.setNull(3, Types.VARCHAR);
			st.setString(4, user);
			st.executeUpdate();
			
			//Commit or rollback:
			cnn.commit();
			return true;
		}
		catch(Throwable e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException f)
				{
					_logger.log(ADFLogger.ERROR, f.getMessage(), f);
				}
			}
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Reports whether any repository is held under this lock name: by any sandbox when byOwner is
	 * null, or by that sandbox otherwise.
	 */
	boolean _isAnyReposLocked(String lockName, String byOwner)
	{
		// The owner test is chosen in the SQL text because binding null to sandbox_id = ? would
		// match no row.
		String SQL = "select count(*) from "+_RLTB+" where lock_name = ? and sandbox_id "
			+ (byOwner == null ? "is not null" : "= ?");
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, lockName);
			if(byOwner != null) st.setString(2, byOwner);
			rs = st.executeQuery();
			// count(*) always returns exactly one row, so the result of next() need not be
			// checked.
			rs.next();
			return rs.getInt(1) > 0;
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(lockName, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Same check limited to the given repositories. _insertReposLocks first makes sure a lock row
	 * exists for each repository and returns the placeholder list sized to the set; its null
	 * result, for a null name or a null or empty set, means there is nothing to check and false is
	 * returned.
	 */
	boolean _isAnyReposLocked(String lockName, Set<String> reposIdSet, String byOwner)
	{
		final String inClause = _insertReposLocks(lockName, reposIdSet);
		
		if(inClause == null) return false;
		
		final String SQL = "select count(*) from "+_RLTB+" where lock_name = ? and repository_id in "+inClause+" and sandbox_id "
			+ (byOwner == null ? "is not null" : "= ?");
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, lockName);
			int index = 2;
			// Placeholders are bound in the set's iteration order after lockName, and the owner,
			// if any, takes the next index. With 3 repository IDs they bind indexes 2, 3 and 4 and
			// the owner binds 5.
			for(String reposId : reposIdSet)
			{
				st.setString(index, reposId);
				index++;
			}
			if(byOwner != null) st.setString(index, byOwner);
			rs = st.executeQuery();
			rs.next();
			return rs.getInt(1) > 0;
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(lockName+reposIdSet, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Releases every repository held by owner under lockName by clearing sandbox_id and note, and
	 * keeps the rows so later lock attempts reuse them. A null owner returns at once without
	 * touching the database.
	 */
	void _reposUnlock(String lockName, String owner)
	{
		if(owner == null) return;
		// Past the early return the owner is non-null, so it serves as the context key of this
		// check.
		throwIfNull("repository lock name", lockName, owner);
		final String SQL = "update "+_RLTB+" set sandbox_id = null, note = null, last_update_date = sysdate, last_updated_by = ?"+
			" where lock_name = ? and sandbox_id = ?";
		
		final String user = SqlConnectionProvider.getUser();
		Connection cnn = null;
		PreparedStatement st = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, user);
			st.setString(2, lockName);
			st.setString(3, owner);
			st.executeUpdate();
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(lockName, e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	/**
	 * All-or-nothing acquire: after making sure lock rows exist, it selects them FOR UPDATE, rolls
	 * back and returns false if any row is held by a different sandbox, and otherwise writes
	 * owner, note and user to every row and commits. Rows the owner already holds count as free,
	 * so acquiring again succeeds. A null lock name or a null or empty set returns true with
	 * nothing locked.
	 */
	boolean _tryReposLock(String lockName, Set<String> reposIdSet, String owner, String note)
	{
		final String user = SqlConnectionProvider.getUser();
		final String inClause = _insertReposLocks(lockName, reposIdSet);
		
		if(inClause == null) return true;
		
		// FOR UPDATE row-locks the selected lock rows until commit or rollback, so no other
		// session can take them between this check and the update below.
		final String SQL1 = "select sandbox_id from "+_RLTB+" where lock_name = ? and repository_id in "+inClause+" for update";
		final String SQL2 = "update "+_RLTB+" set sandbox_id = ?, note = ?, last_update_date = sysdate, last_updated_by = ? "+
			" where lock_name = ? and repository_id in "+inClause;
		
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			
			st = cnn.prepareStatement(SQL1);
			st.setString(1, lockName);
			int index = 2;
			for(String reposId : reposIdSet)
			{
				st.setString(index, reposId);
				index++;
			}
			rs = st.executeQuery();
			while(rs.next())
			{
				final String currentOwner = rs.getString(1);
				// A null owner means the repository is free; an equal owner means this sandbox
				// already holds it.
				if((currentOwner == null) || currentOwner.equals(owner))
				{
					continue;
				}
				else
				{
					cnn.rollback();
					return false;
				}
			}
			
			rs.close(); rs = null;
			st.close(); st = null;
			
			st = cnn.prepareStatement(SQL2);
			st.setString(1, owner);
			if(note == null) st.setNull(2, Types.VARCHAR);
			else st.setString(2, note);
			st.setString(3, user);
			st.setString(4, lockName);
			// The in-list starts at index 5 because owner, note, user and lockName occupy indexes
			// 1 to 4.
			index = 5;
			for(String reposId : reposIdSet)
			{
				st.setString(index, reposId);
				index++;
			}
			st.executeUpdate();
			
			cnn.commit();
			return true;
		}
		catch(Throwable e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException f)
				{
					_logger.log(ADFLogger.ERROR, f.getMessage(), f);
				}
			}
			throw new SandboxFrameworkException(lockName+reposIdSet, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Makes sure a lock row exists for every repository in the set under lockName and returns the
	 * in-list placeholders for it, or null for a null name or a null or empty set. If the rows
	 * already all exist it rolls back and returns without locking; otherwise it locks the lock
	 * table exclusively, counts again, and batch-inserts the missing rows before committing.
	 */
	private String _insertReposLocks(String lockName, Set<String> reposIdSet)
	{
		if((lockName == null) || (reposIdSet == null) || reposIdSet.isEmpty()) return null;
		
		StringBuilder inClause = new StringBuilder();
		inClause.append("(");
		// One "?," per element but the last, then "?)": 3 IDs give 2 loop passes and "(?,?,?)",
		// and 1 ID gives 0 passes and "(?)". The empty set was excluded above, so size is never
		// negative.
		final int size = reposIdSet.size() - 1;
		for(int i=0; i<size; i++)
		{
			inClause.append("?,");
		}
		inClause.append("?)");
		
		final String user = SqlConnectionProvider.getUser();
		final String SQL1 = "select count(*) from "+_RLTB+" where lock_name = ? and repository_id in "+inClause;
		final String SQL2 = "lock table "+_RLTB+" in exclusive mode";
		final String SQL3 = "insert into "+_RLTB+" (lock_name, repository_id, last_update_date, last_updated_by) "+
			"select ?, ?, sysdate, ? from dual where not exists (select 1 from "+_RLTB+" "+
			" where lock_name = ? and repository_id = ?)";
		
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			
			st = cnn.prepareStatement(SQL1);
			st.setString(1, lockName);
			int index = 2;
			for(String reposId : reposIdSet)
			{
				st.setString(index, reposId);
				index++;
			}
			rs = st.executeQuery();
			rs.next();
			// When the count equals the set size every row is already present and the table lock
			// below is not needed.
			if(rs.getInt(1) == reposIdSet.size())
			{
				cnn.rollback();
				return inClause.toString();
			}
			
			rs.close(); rs = null;
			st.close(); st = null;
			
			// The exclusive lock serializes sessions that need to create rows, so the second count
			// and the inserts see no concurrent insert.
			st = cnn.prepareStatement(SQL2);
			st.executeUpdate();
			st.close(); st = null;
			
			st = cnn.prepareStatement(SQL1);
			st.setString(1, lockName);
			index = 2;
			for(String reposId : reposIdSet)
			{
				st.setString(index, reposId);
				index++;
			}
			rs = st.executeQuery();
			rs.next();
			if(rs.getInt(1) == reposIdSet.size())
			{
				cnn.rollback();
				return inClause.toString();
			}
			
			rs.close(); rs = null;
			st.close(); st = null;
			
			st = cnn.prepareStatement(SQL3);
			// Each batched insert is guarded by NOT EXISTS on the same name and repository, so
			// rows already present are skipped instead of duplicated.
			for(String reposId : reposIdSet)
			{
				st.setString(1, lockName);
				st.setString(2, reposId);
				st.setString(3, user);
				st.setString(4, lockName);
				st.setString(5, reposId);
				st.addBatch();
			}
			st.executeBatch();
			
			cnn.commit();
			return inClause.toString();
		}
		catch(Throwable e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException f)
				{
					_logger.log(ADFLogger.ERROR, f.getMessage(), f);
				}
			}
			throw new SandboxFrameworkException(lockName+reposIdSet, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Returns the newest baseline of a repository: the inner query sorts by creation_date
	 * descending and rownum = 1 keeps its first row. Returns null when the repository has no
	 * baseline rows.
	 */
	MetadataRepositoryBaseline _getLatestBaseline(String reposId)
	{
		final String SQL = "select baseline_id, certified_label, creation_date from "+
			" (select * from "+_RSTB+" where repository_id = ? order by creation_date desc) where rownum = 1";
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, reposId);
			rs = st.executeQuery();
			if(!rs.next()) return null;
			final long baselineId = rs.getLong(1);
			final String label = rs.getString(2);
			final Date date = rs.getTimestamp(3);
			return new SimpleMrb(reposId, baselineId, label, date);
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(reposId, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Inserts one baseline row per repository in the map, each with a new sequence ID, all in one
	 * transaction, and returns the new IDs. A null label or description is stored as SQL NULL. A
	 * null or empty map returns an immutable empty set without touching the database, so callers
	 * must not add to the result.
	 */
	Set<Long> _insertCertifiedLabels(Map<String/*repository ID*/, String/*label*/> labels, String description)
	{
		if((labels == null) || labels.isEmpty()) return Collections.emptySet();
		
		final String SQL0 = "select "+_RSTBs+".NEXTVAL from dual";
		final String SQL1 = "insert into "+_RSTB+" (baseline_id, repository_id, certified_label, description,"+
			" creation_date, created_by, last_update_date, last_updated_by)"+
			" values (?, ?, ?, ?, sysdate, ?, sysdate, ?)";
		
		final String user = SqlConnectionProvider.getUser();
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			
			final Set<Long> r = new HashSet<Long>(labels.size());
			for(String reposId : labels.keySet())
			{
				//Get the next sequence number for the ID of the baseline:
				st = cnn.prepareStatement(SQL0);
				rs = st.executeQuery();
				if(rs.next() == false)
				{
					// Thrown inside the try, so it also triggers the rollback below and is then
					// rethrown as it is.
					throw new SandboxFrameworkException(
						reposId, "Unable to get the next sequence number from "+_RSTBs);
				}
				Long baselineId = rs.getLong(1);
				rs.close(); rs = null;
				st.close(); st = null;
				
				String label = labels.get(reposId);
				st = cnn.prepareStatement(SQL1);
				st.setLong(1, baselineId);
				st.setString(2, reposId);
				if(label == null) st.setNull(3, Types.VARCHAR);
				else st.setString(3, label);
				if(description == null) st.setNull(4, Types.VARCHAR);
				else st.setString(4, description);
				st.setString(5, user);
				st.setString(6, user);
				st.executeUpdate();
				st.close(); st = null;
				r.add(baselineId);
			}
			
			cnn.commit();
			return r;
		}
		catch(Throwable e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException f)
				{
					_logger.log(ADFLogger.ERROR, f.getMessage(), f);
				}
			}
			// A SandboxFrameworkException raised above is rethrown unwrapped so its own message is
			// kept.
			if(e instanceof SandboxFrameworkException)
			{
				throw (SandboxFrameworkException)e;
			}
			throw new SandboxFrameworkException(e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Deletes the given baselines in one batch within one transaction; a null or empty set returns
	 * at once.
	 */
	void _deleteBaselines(Set<Long> baselineIDs)
	{
		if((baselineIDs == null) || baselineIDs.isEmpty()) return;
		
		final String SQL = "delete from "+_RSTB+" where baseline_id = ?";
		Connection cnn = null;
		PreparedStatement st = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			
			st = cnn.prepareStatement(SQL);
			for(Long baselineId : baselineIDs)
			{
				st.setLong(1, baselineId);
				st.addBatch();
			}
			st.executeBatch();
			cnn.commit();
		}
		catch(SQLException e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException f)
				{
					_logger.log(ADFLogger.ERROR, f.getMessage(), f);
				}
			}
			throw new SandboxFrameworkException(baselineIDs.toString(), e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	/**
	 * Sets pre_certified_label on the repository's newest baseline, in one transaction. If the
	 * repository has no baseline row at all, the first statement creates one with a sequence ID
	 * and null certified label so the update has a target; when any row exists, its NOT EXISTS
	 * makes it insert nothing. For a repository with no baselines and label L, the first statement
	 * inserts a row with L and the second, finding it newest, writes L again.
	 */
	void _updatePreCertifiedLabel(String reposId, String preLabel)
	{
		final String SQL1 = "insert into "+_RSTB+" (baseline_id, repository_id, pre_certified_label,"+
			" creation_date, created_by, last_update_date, last_updated_by)"+
			" select "+_RSTBs+".NEXTVAL, ?, ?, sysdate, ?, sysdate, ? from dual"+
			" where not exists (select 1 from "+_RSTB+" where repository_id = ?)";
		
		// The nested rownum = 1 subquery picks the baseline_id with the latest creation_date for
		// this repository.
		final String SQL2 = "update "+_RSTB+" set pre_certified_label = ?, last_update_date = sysdate, last_updated_by = ?"+
			" where baseline_id = (select baseline_id from "+
			" (select baseline_id from "+_RSTB+"    where repository_id = ? order by creation_date desc)"+
			" where rownum = 1)";
		
		String user = SqlConnectionProvider.getUser();
		Connection cnn = null;
		PreparedStatement st = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			
			st = cnn.prepareStatement(SQL1);
			st.setString(1, reposId);
			if(preLabel == null) st.setNull(2, Types.VARCHAR);
			else st.setString(2, preLabel);
			st.setString(3, user);
			st.setString(4, user);
			st.setString(5, reposId);
			st.executeUpdate();
			st.close(); st = null;
			
			st = cnn.prepareStatement(SQL2);
			if(preLabel == null) st.setNull(1, Types.VARCHAR);
			else st.setString(1, preLabel);
			st.setString(2, user);
			st.setString(3, reposId);
			st.executeUpdate();
			st.close(); st = null;
			
			cnn.commit();
		}
		catch(SQLException e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException f)
				{
					_logger.log(ADFLogger.ERROR, f.getMessage(), f);
				}
			}
			throw new SandboxFrameworkException(reposId, e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	/**
	 * Returns the baseline a branch points to, joined on both baseline ID and repository ID.
	 * Returns null when there is no such branch, its baseline_id is null, or the baseline row is
	 * missing or belongs to another repository.
	 */
	MetadataRepositoryBaseline _getReposBranchBaseline(String sandboxId, String reposId)
	{
		final String SQL = "select b.baseline_id, b.certified_label, b.creation_date"
			+" from "+_RBTB+" a, "+_RSTB+" b"
			+" where a.baseline_id = b.baseline_id and a.repository_id = b.repository_id"
			+" and a.sandbox_id = ? and a.repository_id = ?";
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, sandboxId);
			st.setString(2, reposId);
			rs = st.executeQuery();
			if(!rs.next()) return null;
			final long baselineId = rs.getLong(1);
			final String cLabel = rs.getString(2);
			final Date cDate = rs.getTimestamp(3);
			return new SimpleMrb(reposId, baselineId, cLabel, cDate);
		}
		catch(SQLException e)
		{
			// Both IDs go into the exception key, joined with semicolons.
			throw new SandboxFrameworkException(toString(new String[]{sandboxId, reposId}), e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Creates a sandbox row plus its owner row in one transaction and returns the new sandbox ID.
	 * Archive properties are stored as a CLOB only when isArchive is true; otherwise archive_flag
	 * and the CLOB are NULL. The private and publish flags are stored as Y or N.
	 */
	String _insertSandboxRow(String name, boolean isArchive, String archiveProperties,
		SandboxState defaultState, boolean isPrivate, boolean isPublishable)
	{
		throwIfNull("Sandbox name", name, name);
		throwIfNull("Sandbox state", defaultState, name);
		
		final String SQL = "insert into "+_STB+" (" +
			"sandbox_id, " +
			"sandbox_state, " +
			"archive_flag, " +
			"archive_properties_clob, " +
			"name, " +
			"creation_date, " +
			"created_by, " +
			"last_update_date, " +
			"last_updated_by, " +
			"private_flag, " +
			"publish_flag)" +
			" values (?, ?, ?, ?, ?, sysdate, ?, sysdate, ?, ?, ?)";
		
		final String SQL3 = "insert into "+_UTB+" ("+
			"sandbox_id, "+
			"user_name, "+
			"owner_flag, "+
			"creation_date, "+
			"created_by)"+
			" values (?, ?, ?, sysdate, ?)";
		
		// A random UUID string has 36 characters including 4 hyphens, so the ID is 32 hexadecimal
		// characters.
		final String id = UUID.randomUUID().toString().replaceAll("-", "");
		final String user = SqlConnectionProvider.getUser();
		
		Connection cnn = null;
		PreparedStatement st = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			
			st = cnn.prepareStatement(SQL);
			st.setString(1, id);
			st.setString(2, defaultState.toString());
			if(isArchive)
			{
				st.setString(3, "Y");
				if(archiveProperties != null)
				{
					// The CLOB is created on the same connection that runs the insert.
					st.setClob(4, ClobString.create(archiveProperties).toClob(cnn));
				}
				else
				{
					st.setNull(4, Types.CLOB);
				}
			}
			else
			{
				st.setNull(3, Types.VARCHAR);
				st.setNull(4, Types.CLOB);
			}
			if(name == null) st.setString(5, id); else st.setString(5, name);
			st.setString(6, user);
			st.setString(7, user);
			// _isPrivate treats only Y as private, while _isPublishable treats anything but N,
			// including null, as publishable.
			st.setString(8, isPrivate ? "Y" : "N");
			st.setString(9, isPublishable ? "Y" : "N");
			st.executeUpdate();
			st.close(); st = null;
			
			st = cnn.prepareStatement(SQL3);
			st.setString(1, id);
			st.setString(2, user);
			// An owner_flag of Y makes this row undeletable through _removeAdmin.
			st.setString(3, "Y");
			st.setString(4, user);
			st.executeUpdate();
			
			cnn.commit();
			return id;
		}
		catch(SQLException e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException f)
				{
					_logger.log(ADFLogger.ERROR, f.getMessage(), f);
				}
			}
			throw new SandboxFrameworkException(e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	/**
	 * The state is stored as its toString form, the same text the SandboxState conditions test.
	 */
	void _updateSandboxState(String sandboxId, SandboxState state)
	{
		throwIfNull("sandbox state", state, sandboxId);
		updateSTB(sandboxId, "sandbox_state", state.toString());
	}
	
	/**
	 * Try-lock on the sandbox row for a named operation. It selects the row FOR UPDATE through an
	 * updatable result set; if op_lock is null it writes the operation, the database time and the
	 * user, commits and returns null, and otherwise rolls back and returns the operation already
	 * holding the lock. A null return therefore means the lock was acquired. An unknown sandbox ID
	 * throws.
	 */
	String _sandboxOpLock(String sandboxId, String operation)
	{
		throwIfNull("sandbox operation", operation, sandboxId);
		
		final String user = SqlConnectionProvider.getUser();
		final String SQL = "select op_lock, op_lock_date, op_locked_by, sysdate from "+_STB+
			" where sandbox_id = ? for update";
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			
			//1005: ResultSet.TYPE_SCROLL_INSENSITIVE, 1008: ResultSet.CONCUR_UPDATABLE
			st = cnn.prepareStatement(SQL, 1005, 1008);
			st.setString(1, sandboxId);
			rs = st.executeQuery();
			
			if(rs.next())
			{
				final String currentLock = rs.getString(1);
				if(currentLock == null)
				{
					rs.updateString(1, operation);
					// The lock time comes from the database sysdate selected in column 4 rather
					// than the JVM clock, so _sandboxOpUnlock measures elapsed time on the same
					// clock.
					rs.updateTimestamp(2, rs.getTimestamp(4));
					rs.updateString(3, user);
					rs.updateRow();
					
					cnn.commit();
				}
				else
				{
					cnn.rollback();
				}
				return currentLock;
			}
			else
			{
				throw new SandboxFrameworkException(sandboxId, "Invalid sandbox ID: "+sandboxId);
			}
		}
		catch(Throwable e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException f)
				{
					_logger.log(ADFLogger.ERROR, f.getMessage(), f);
				}
			}
			// The invalid-ID exception thrown above is passed through unwrapped so its message
			// survives.
			if(e instanceof SandboxFrameworkException)
			{
				throw (SandboxFrameworkException)e;
			}
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	/**
	 * Clears the sandbox's operation lock and returns true, unless minElapsedMinutes is positive
	 * and the lock is no older than that many minutes by database time, in which case it rolls
	 * back and returns false. For 30 minutes and a lock taken 20 minutes ago, diff is 1,200,000
	 * ms, not above 1,800,000, so it returns false. An unknown ID changes nothing and returns
	 * true, as does an unlocked row.
	 */
	boolean _sandboxOpUnlock(String sandboxId, int minElapsedMinutes)
	{
		final String SQL = "select op_lock, op_lock_date, op_locked_by, sysdate from "+_STB+
			" where sandbox_id = ? for update";
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			
			//1005: ResultSet.TYPE_SCROLL_INSENSITIVE, 1008: ResultSet.CONCUR_UPDATABLE
			st = cnn.prepareStatement(SQL, 1005, 1008);
			st.setString(1, sandboxId);
			rs = st.executeQuery();
			
			if(rs.next())
			{
				if((rs.getString(1) != null) && (minElapsedMinutes > 0))
				{
					final Date lockDate = rs.getTimestamp(2);
					// A lock with no recorded date cannot be aged, so it is cleared without the
					// time test.
					if(lockDate != null)
					{
						final Date sysdate = rs.getTimestamp(4);
						final long diff = sysdate.getTime() - lockDate.getTime();
						// 60000L makes the product a long, so large minute counts do not overflow
						// int arithmetic; a diff exactly equal to the limit still counts as too
						// young.
						if(diff <= (minElapsedMinutes * 60000L))
						{
							cnn.rollback();
							return false;
						}
					}
				}
				rs.updateNull(1);
				rs.updateNull(2);
				rs.updateNull(3);
				rs.updateRow();
			}
			cnn.commit();
			return true;
		}
		catch(Throwable e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException f)
				{
					_logger.log(ADFLogger.ERROR, f.getMessage(), f);
				}
			}
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	void _updateSandboxName(String sandboxId, String name)
	{
		// The name is passed unwrapped, so a null name makes updateTB throw
		// IllegalArgumentException; the description setter below wraps its value and may clear the
		// column.
		updateSTB(sandboxId, "name", name);
	}
	
	void _updateSandboxDescription(String sandboxId, String desc)
	{
		updateSTB(sandboxId, "description", new Nullable(desc, Types.VARCHAR));
	}
	
	void _updateSandboxPrivate(String sandboxId, boolean p)
	{
		updateSTB(sandboxId, "private_flag", p ? "Y" : "N");
	}
	
	void _updateSandboxPublishable(String sandboxId, boolean p)
	{
		updateSTB(sandboxId, "publish_flag", p ? "Y" : "N");
	}
	
	/**
	 * Reads the current refresh_flag under a row lock, maps it through refreshFlagMap to its next
	 * value, then in the same transaction clears the conflict flag, records who refreshed and
	 * when, and sets the state. The FOR UPDATE lock keeps another session from changing the row
	 * between the read and the write. With a map holding PENDING to Y and a current flag of
	 * PENDING, Y is written; a flag absent from the map writes NULL.
	 */
	void _updateSandboxRefreshed(String sandboxId, SandboxState state,
		Map<String/*prev-val*/, String/*new-val*/> refreshFlagMap)
	{
		throwIfNull("sandbox state", state, sandboxId);
		final String user = SqlConnectionProvider.getUser();
		final String SQL1 = "select refresh_flag from "+_STB+" where sandbox_id = ? for update";
		final String SQL2 = "update "+_STB+" set op_conflict_flag = null, "+
			"refresh_flag = ?, refreshed_by = ?, refresh_date = sysdate, "+
			"sandbox_state = ?, last_update_date = sysdate, last_updated_by = ? "+
			"where sandbox_id = ?";
			
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			st = cnn.prepareStatement(SQL1);
			st.setString(1, sandboxId);
			rs = st.executeQuery();
			// Thrown inside the try, so it passes through the rollback and is rethrown unwrapped
			// below.
			if(!rs.next()) throw new SandboxFrameworkException(sandboxId, "Invalid sandbox ID: "+sandboxId);
			final String refreshFlag = rs.getString(1);
			rs.close(); rs = null;
			st.close(); st = null;
			
			st = cnn.prepareStatement(SQL2);
			final String nextRefreshFlag = refreshFlagMap.get(refreshFlag);
			if(nextRefreshFlag == null) st.setNull(1, Types.VARCHAR);
			else st.setString(1, nextRefreshFlag);
			st.setString(2, user);
			st.setString(3, state.toString());
			st.setString(4, user);
			st.setString(5, sandboxId);
			st.executeUpdate();
			
			cnn.commit();
		}
		catch(Throwable e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException f)
				{
					_logger.log(ADFLogger.ERROR, f.getMessage(), f);
				}
			}
			if(e instanceof SandboxFrameworkException)
			{
				throw (SandboxFrameworkException)e;
			}
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Same mapping of refresh_flag as _updateSandboxRefreshed, but it leaves op_conflict_flag,
	 * refreshed_by and refresh_date untouched and only sets the flag, state and update stamp.
	 */
	void _updateSandboxRefreshFailed(String sandboxId, SandboxState state,
		Map<String/*prev-val*/, String/*new-val*/> refreshFlagMap)
	{
		throwIfNull("sandbox state", state, sandboxId);
		final String user = SqlConnectionProvider.getUser();
		final String SQL1 = "select refresh_flag from "+_STB+" where sandbox_id = ? for update";
		final String SQL2 = "update "+_STB+" set "+
			"refresh_flag = ?, "+
			"sandbox_state = ?, last_update_date = sysdate, last_updated_by = ? "+
			"where sandbox_id = ?";
			
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			st = cnn.prepareStatement(SQL1);
			st.setString(1, sandboxId);
			rs = st.executeQuery();
			if(!rs.next()) throw new SandboxFrameworkException(sandboxId, "Invalid sandbox ID: "+sandboxId);
			final String refreshFlag = rs.getString(1);
			rs.close(); rs = null;
			st.close(); st = null;
			
			st = cnn.prepareStatement(SQL2);
			final String nextRefreshFlag = refreshFlagMap.get(refreshFlag);
			if(nextRefreshFlag == null) st.setNull(1, Types.VARCHAR);
			else st.setString(1, nextRefreshFlag);
			st.setString(2, state.toString());
			st.setString(3, user);
			st.setString(4, sandboxId);
			st.executeUpdate();
			
			cnn.commit();
		}
		catch(Throwable e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException f)
				{
					_logger.log(ADFLogger.ERROR, f.getMessage(), f);
				}
			}
			if(e instanceof SandboxFrameworkException)
			{
				throw (SandboxFrameworkException)e;
			}
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	boolean _sandboxExists(String sandboxId)
	{
		// Selects sandbox_id itself, which is non-null in any existing row, so a null result can
		// only mean the row is missing.
		return selectSTB(sandboxId, "sandbox_id") != null;
	}
	
	/**
	 * Finds sandbox IDs by name, most recently updated first: exactMatch compares case-sensitively
	 * for equality, otherwise any name containing the text in any case matches. For name abc the
	 * bound pattern is %abc%, and % or _ inside the given name keep their LIKE meaning.
	 */
	List<String/*sandbox-id*/> _getSandboxIdList(String name, boolean exactMatch)
	{
		final String SQL = "select sandbox_id from "+_STB+" where"+
			(exactMatch ? " name = ? " : " upper(name) like upper(?) ") +
			" order by last_update_date desc";
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, (exactMatch ? name : "%"+name+"%"));
			rs = st.executeQuery();
			List /*String*/ r = new ArrayList /*String*/(6);
			while(rs.next())
			{
				r.add(rs.getString(1));
			}
			return r;
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(name, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	boolean _reposBranchExists(String sandboxId, String reposId)
	{
		return selectRBTB(sandboxId, reposId, "repository_id") != null;
	}
	
	/**
	 * Inserts a branch row linking the sandbox to a repository, starting in branch_state INACTIVE;
	 * a null baseline stores a NULL baseline_id. Runs in a single statement without an explicit
	 * transaction.
	 */
	void _insertReposBranch(String sandboxId, String reposId, MetadataRepositoryBaseline baseline)
	{
		throwIfNull("sandbox ID", sandboxId, sandboxId);
		throwIfNull("repository ID", reposId, sandboxId);
		String SQL = "insert into "+_RBTB+" (" +
			"sandbox_id, " +
			"repository_id, " +
			"baseline_id, " +
			"branch_state, " +
			"creation_date, " +
			"created_by, " +
			"last_update_date, " +
			"last_updated_by)" +
			" values (?, ?, ?, ?, sysdate, ?, sysdate, ?)";
		
		final String user = SqlConnectionProvider.getUser();
		Connection cnn = null;
		PreparedStatement st = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, sandboxId);
			st.setString(2, reposId);
			if(baseline == null) st.setNull(3, Types.NUMERIC);
			else st.setLong(3, baseline.getId());
			st.setString(4, "INACTIVE");
			st.setString(5, user);
			st.setString(6, user);
			st.executeUpdate();
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	void _updateReposOpProgress(String sandboxId, String reposId, String progress)
	{
		// Wrapping in Nullable lets a null progress clear the column instead of being rejected by
		// updateTB.
		updateRBTB(sandboxId, reposId, "op_progress", new Nullable(progress, Types.VARCHAR));
	}
	
	/**
	 * In one transaction, sets op_progress to zeroProgress for the listed repositories and clears
	 * it on every other branch of the sandbox. An empty list returns before the null check, so
	 * nothing is validated or changed in that case.
	 */
	void _zeroReposOpProgress(String sandboxId, List<String> reposIdList, String zeroProgress)
	{
		if(reposIdList.isEmpty()) return;
		throwIfNull("zero progress XML", zeroProgress, sandboxId);
		final StringBuilder sb = new StringBuilder(20);
		sb.append("(");
		final int size = reposIdList.size() - 1;
		// Two IDs give "(?, ?)"; the same placeholder list serves both the in and the not in
		// statement.
		for(int i=0; i<size; i++) sb.append("?, ");
		sb.append("?)");
		final String user = SqlConnectionProvider.getUser();
		final String SQL1 = "update "+_RBTB+" set op_progress = ?, "+
			"last_update_date = sysdate, last_updated_by = ? "+
			"where sandbox_id = ? and repository_id in "+sb;
		final String SQL2 = "update "+_RBTB+" set op_progress = null, "+
			"last_update_date = sysdate, last_updated_by = ? "+
			"where sandbox_id = ? and repository_id not in "+sb;
		
		Connection cnn = null;
		PreparedStatement st = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			
			st = cnn.prepareStatement(SQL1);
			st.setString(1, zeroProgress);
			st.setString(2, user);
			st.setString(3, sandboxId);
			for(int i=0; i<reposIdList.size(); i++)
			{
				// IDs start at index 4 here and at index 3 in the second statement, which has no
				// progress parameter.
				st.setString(4+i, reposIdList.get(i));
			}
			st.executeUpdate();
			st.close(); st = null;
			
			st = cnn.prepareStatement(SQL2);
			st.setString(1, user);
			st.setString(2, sandboxId);
			for(int i=0; i<reposIdList.size(); i++)
			{
				st.setString(3+i, reposIdList.get(i));
			}
			st.executeUpdate();
			st.close(); st = null;
			
			cnn.commit();
		}
		catch(SQLException e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException f)
				{
					_logger.log(ADFLogger.ERROR, f.getMessage(), f);
				}
			}
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	/**
	 * For each listed repository, clears the error log and transaction ID and sets the change
	 * hint, all in one batch and transaction; a null or empty list returns at once.
	 */
	void _clearReposTransactions(String sandboxId, List<String> reposIdList, String changeHint)
	{
		if((reposIdList == null) || reposIdList.isEmpty()) return;
		
		String SQL = "update "+_RBTB+" set "+
			"op_error_log_clob = null, " +
			"op_change_hint = ?, " +
			"transaction_id = null where "+
			"sandbox_id = ? and "+
			"repository_id = ?";
		
		Connection cnn = null;
		PreparedStatement st = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			
			st = cnn.prepareStatement(SQL);
			for(String reposId : reposIdList)
			{
				if(changeHint == null) st.setNull(1, Types.VARCHAR);
				else st.setString(1, changeHint);
				st.setString(2, sandboxId);
				st.setString(3, reposId);
				st.addBatch();
			}
			st.executeBatch();
			cnn.commit();
		}
		catch(SQLException e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException f)
				{
					_logger.log(ADFLogger.ERROR, f.getMessage(), f);
				}
			}
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	void _updateReposErrorMessage(String sandboxId, String reposId, String message)
	{
		// ClobString.create(null) returns null, so a null message clears the column, while any
		// other text is turned into a CLOB by setObject.
		updateRBTB(sandboxId, reposId, "op_error_log_clob", new Nullable(ClobString.create(message), Types.CLOB));
	}
	
	void _updateSandboxOpConflictFlag(String sandboxId, boolean isConflict)
	{
		if(isConflict)
		{
			updateSTB(sandboxId, "op_conflict_flag", "Y");
		}
		else
		{
			// A raw null would be rejected by updateTB, so clearing uses the typed null constant.
			updateSTB(sandboxId, "op_conflict_flag", Nullable.NULL_VARCHAR);
		}
	}
	
	void _updateReposBranchId(String sandboxId, String reposId, String branchId, SandboxState state)
	{
		throwIfNull("repository branch state", state, sandboxId, reposId);
		Map<String, Object> values = new HashMap<String, Object>(2);
		values.put("branch_id", new Nullable(branchId, Types.VARCHAR));
		values.put("branch_state", state.toString());
		updateRBTB(sandboxId, reposId, values);
	}
	
	void _updateReposBranchId(String sandboxId, String reposId, String branchId)
	{
		updateRBTB(sandboxId, reposId, "branch_id", new Nullable(branchId, Types.VARCHAR));
	}
	
	void _updateReposBranchState(String sandboxId, String reposId, SandboxState state)
	{
		throwIfNull("repository branch state", state, sandboxId, reposId);
		updateRBTB(sandboxId, reposId, "branch_state", state.toString());
	}
	
	/**
	 * Lists repository IDs branched by the sandbox in branch creation order; a null state lists
	 * all branches, otherwise only those in that state.
	 */
	List<String /*repository-id*/> _getBranchedReposIdList(String sandboxId, SandboxState state)
	{		
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			String SQL = "select repository_id from "+_RBTB+
				" where sandbox_id = ?";
			if(state != null) SQL += " and branch_state = ?";
			SQL += " order by creation_date";
			st = cnn.prepareStatement(SQL);
			st.setString(1, sandboxId);
			if(state != null) st.setString(2, state.toString());
			rs = st.executeQuery();
			List /*String*/ r = new ArrayList /*String*/(6);
			while(rs.next())
			{
				r.add(rs.getString(1));
			}
			return r;
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Maps repository ID to op_progress for the sandbox's branches whose progress is set; branches
	 * with no progress are absent from the map.
	 */
	Map<String, String> _getReposNonNullProgresses(String sandboxId)
	{
		final String SQL = "select repository_id, op_progress from "+_RBTB+
			" where sandbox_id = ? and op_progress is not null";
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, sandboxId);
			rs = st.executeQuery();
			Map<String, String> r = new HashMap<String, String>();
			while(rs.next())
			{
				r.put(rs.getString(1), rs.getString(2));
			}
			return r;
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/**
	 * Sets each branch's op_target_baseline_id from the map in one batch and transaction; a null
	 * map value clears the target. An empty map returns at once.
	 */
	void _updateReposOpTargetBaselines(String sandboxId, Map<String, MetadataRepositoryBaseline> baselines)
	{
		if(baselines.isEmpty()) return;
		
		final String SQL = "update "+_RBTB+" set op_target_baseline_id = ? where "+
			"sandbox_id = ? and repository_id = ?";
		Connection cnn = null;
		PreparedStatement st = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			st = cnn.prepareStatement(SQL);
			for(String reposId : baselines.keySet())
			{
				MetadataRepositoryBaseline mrb = baselines.get(reposId);
				if(mrb == null) st.setNull(1, Types.NUMERIC);
				else st.setLong(1, mrb.getId());
				st.setString(2, sandboxId);
				st.setString(3, reposId);
				st.addBatch();
			}
			st.executeBatch();
			cnn.commit();
		}
		catch(SQLException e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException f)
				{
					_logger.log(ADFLogger.ERROR, f.getMessage(), f);
				}
			}
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	/**
	 * Maps each branch of the sandbox to its target baseline. The left join keeps branches with no
	 * target, whose entries hold a null value, so containsKey tells a branch without a target
	 * apart from a repository with no branch; a target ID naming a missing baseline also yields
	 * null.
	 */
	Map<String, MetadataRepositoryBaseline> _getReposTargetOpBaselines(String sandboxId)
	{
		final String SQL = "select a.repository_id, b.baseline_id, b.certified_label, b.creation_date"+
			" from "+_RBTB+" a left join "+_RSTB+" b on a.op_target_baseline_id = b.baseline_id"+
			" where a.sandbox_id = ?";
			
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
			
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, sandboxId);
			rs = st.executeQuery();
			Map<String, MetadataRepositoryBaseline> r = new HashMap<String, MetadataRepositoryBaseline>(6);
			while(rs.next())
			{
				final String reposId = rs.getString(1);
				// Read through getLongObj because ResultSet.getLong returns 0 for SQL NULL and
				// could not signal a missing target.
				final Long baselineId = getLongObj(rs, 2);
				final String cLabel = rs.getString(3);
				final Date cDate = rs.getTimestamp(4);
				
				if(baselineId == null) r.put(reposId, null);
				else r.put(reposId, new SimpleMrb(reposId, baselineId, cLabel, cDate));
			}
			return r;
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	Date _getReposBranchCreationDate(String sandboxId, String reposId)
	{
		// The cast relies on the driver returning a java.util.Date subtype for date columns.
		return (Date)selectRBTB(sandboxId, reposId, "creation_date");
	}
	
	Date _getReposBranchRefreshDate(String sandboxId, String reposId)
	{
		return (Date)selectRBTB(sandboxId, reposId, "refresh_date");
	}
	
	String _getReposBranchState(String sandboxId, String reposId)
	{
		return (String)selectRBTB(sandboxId, reposId, "branch_state");
	}
	
	Map<String, String> _getReposBranchStates(String sandboxId)
	{
		final String SQL = "select repository_id, branch_state from "+_RBTB+" where sandbox_id = ?";
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, sandboxId);
			rs = st.executeQuery();
			Map<String, String> r = new HashMap<String, String>();
			while(rs.next())
			{
				r.put(rs.getString(1), rs.getString(2));
			}
			return r;
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	String _getReposBranchId(String sandboxId, String reposId)
	{
		return (String)selectRBTB(sandboxId, reposId, "branch_id");
	}
	
	Long _getSandboxOpLogId(String sandboxId)
	{
		// The column value arrives as whatever type the driver gives, so it is converted through
		// its string form.
		return toLongObj(selectSTB(sandboxId, "op_log_id"));
	}
	
	/**
	 * Returns the sandbox's op_log_id only when its state satisfies the condition; null for an
	 * unknown sandbox, a null state, a rejected state or a null ID. A null condition skips the
	 * state test.
	 */
	Long _getSandboxOpLogId(String sandboxId, SandboxState.Condition condition)
	{
		if(condition == null) return _getSandboxOpLogId(sandboxId);
		
		final String SQL = "select sandbox_state, op_log_id from "+_STB+" where sandbox_id = ?";
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, sandboxId);
			rs = st.executeQuery();
			if(!rs.next()) return null;
			final String state = rs.getString(1);
			if((state == null) || !condition.eval(state)) return null;
			return getLongObj(rs, 2);
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	void _updateSandboxOpLogId(String sandboxId, Long id)
	{
		updateSTB(sandboxId, "op_log_id", new Nullable(id, Types.NUMERIC));
	}
	
	Long _getReposBranchChangeLogId(String sandboxId, String reposId)
	{
		return toLongObj(selectRBTB(sandboxId, reposId, "change_log_id"));
	}
	
	String _getSandboxState(String sandboxId)
	{
		return (String)selectSTB(sandboxId, "sandbox_state");
	}
	
	String _getSandboxArchive(String sandboxId)
	{
		// getObject has already read the CLOB into a String, so the cast holds.
		return (String)selectSTB(sandboxId, "archive_properties_clob");
	}
	
	Date _getSandboxCreationDate(String sandboxId)
	{
		return (Date)selectSTB(sandboxId, "creation_date");
	}
	
	String _getSandboxCreatedBy(String sandboxId)
	{
		return (String)selectSTB(sandboxId, "created_by");
	}
	
	Date _getSandboxUpdateDate(String sandboxId)
	{
		return (Date)selectSTB(sandboxId, "last_update_date");
	}
	
	String _getSandboxUpdatedBy(String sandboxId)
	{
		return (String)selectSTB(sandboxId, "last_updated_by");
	}
	
	Date _getSandboxRefreshDate(String sandboxId)
	{
		return (Date)selectSTB(sandboxId, "refresh_date");
	}
	
	String _getSandboxRefreshedBy(String sandboxId)
	{
		return (String)selectSTB(sandboxId, "refreshed_by");
	}
	
	Date _getSandboxPublishDate(String sandboxId)
	{
		return (Date)selectSTB(sandboxId, "publish_date");
	}
	
	String _getSandboxPublishedBy(String sandboxId)
	{
		return (String)selectSTB(sandboxId, "published_by");
	}
	
	String _getSandboxConstraints(String sandboxId)
	{
		return (String)selectSTB(sandboxId, "constraints_clob");
	}
	
	/**
	 * Parses the stored properties XML; returns null when the column is null or the sandbox does
	 * not exist.
	 */
	XmlArchivedProperties _getSandboxProperties(String sandboxId)
	{
		final String xml = (String)selectSTB(sandboxId, "properties_clob");
		if(xml == null) return null;
		return XmlArchivedProperties.fromXml(xml);
	}
	
	String _getSandboxName(String sandboxId)
	{
		return (String)selectSTB(sandboxId, "name");
	}
	
	String _getSandboxDescription(String sandboxId)
	{
		return (String)selectSTB(sandboxId, "description");
	}
	
	String _getReposBranchTransactionId(String sandboxId, String reposId)
	{
		return (String)selectRBTB(sandboxId, reposId, "transaction_id");
	}
	
	String _getReposBranchChangeHint(String sandboxId, String reposId)
	{
		return (String)selectRBTB(sandboxId, reposId, "op_change_hint");
	}
	
	/**
	 * Sets the same change hint on every branch of the sandbox; a null hint clears it.
	 */
	void _updateReposBranchChangeHints(String sandboxId, String hint)
	{
		String SQL = "update "+_RBTB+" set op_change_hint = ?, "+
			"last_update_date = sysdate, last_updated_by = ? "+
			"where sandbox_id = ?";
		String user = SqlConnectionProvider.getUser();
		Connection cnn = null;
		PreparedStatement st = null;
				
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			if(hint == null) st.setNull(1, Types.VARCHAR);
			else st.setString(1, hint);
			st.setString(2, user);
			st.setString(3, sandboxId);
			st.executeUpdate();
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	String _getReposBranchErrorLog(String sandboxId, String reposId)
	{
		return (String)selectRBTB(sandboxId, reposId, "op_error_log_clob");
	}
	
	void _updateReposBranchState(String sandboxId, String reposId, SandboxState state, String errorMessage)
	{
		throwIfNull("repository branch state", state, sandboxId, reposId);
		Map<String, Object> values = new HashMap<String, Object>(2);
		values.put("branch_state", state.toString());
		// ClobString.create turns a null message into null, so the Nullable then clears the error
		// log.
		values.put("op_error_log_clob",  new Nullable(ClobString.create(errorMessage), Types.CLOB));
		updateRBTB(sandboxId, reposId, values);
	}
	
	void _updateReposBranchState(String sandboxId, String reposId, String transactionId, SandboxState state)
	{
		throwIfNull("repository branch state", state, sandboxId, reposId);
		Map<String, Object> values = new HashMap<String, Object>(2);
		values.put("branch_state", state.toString());
		values.put("transaction_id", new Nullable(transactionId, Types.VARCHAR));
		updateRBTB(sandboxId, reposId, values);
	}
	
	void _updateReposBranchPublished(String sandboxId, String reposId, SandboxState state)
	{
		throwIfNull("repository branch state", state, sandboxId, reposId);
		Map<String, Object> values = new HashMap<String, Object>(2);
		values.put("branch_state", state.toString());
		// Publishing a branch clears any stored error log.
		values.put("op_error_log_clob", Nullable.NULL_CLOB);
		updateRBTB(sandboxId, reposId, values);
	}
	
	void _updateReposBranchRefreshed(String sandboxId, String reposId, SandboxState state)
	{
		throwIfNull("repository branch state", state, sandboxId, reposId);
		Map<String, Object> values = new HashMap<String, Object>(2);
		values.put("branch_state", state.toString());
		values.put("op_error_log_clob", Nullable.NULL_CLOB);
		// SYSDATE is a sentinel that makes updateTB write the database's sysdate for this column
		// instead of binding a value.
		values.put("refresh_date", SYSDATE);
		updateRBTB(sandboxId, reposId, values);
	}
	
	void _updateReposBranchRefreshed(String sandboxId, String reposId, SandboxState state, Long baselineId)
	{
		throwIfNull("repository branch state", state, sandboxId, reposId);
		Map<String, Object> values = new HashMap<String, Object>(2);
		values.put("branch_state", state.toString());
		values.put("op_error_log_clob", Nullable.NULL_CLOB);
		values.put("refresh_date", SYSDATE);
		// A null baseline ID clears the branch's baseline.
		values.put("baseline_id", new Nullable(baselineId, Types.NUMERIC));
		updateRBTB(sandboxId, reposId, values);
	}
	
	/**
	 * Marks the sandbox published: clears the conflict flag, records the current user and database
	 * time, and sets the state, all in one update through updateTB.
	 */
	void _updateSandboxPublished(String sandboxId, SandboxState state)
	{
		throwIfNull("sandbox state", state, sandboxId);
		Map<String, Object> values = new HashMap<String, Object>(3);
		values.put("op_conflict_flag", Nullable.NULL_VARCHAR);
		values.put("published_by", SqlConnectionProvider.getUser());
		values.put("publish_date", SYSDATE);
		values.put("sandbox_state", state.toString());
		updateSTB(sandboxId, values);
	}
	
	/**
	 * Sets every branch and the sandbox row back to ACTIVE when their state satisfies the
	 * PUBLISHED condition, in one transaction; rows in other states are left alone. publish_date
	 * and published_by are not cleared.
	 */
	void _unpublishSandbox(String sandboxId)
	{
		throwIfNull("sandbox ID", sandboxId, sandboxId);
		Connection cnn = null;
		PreparedStatement st = null;
		String sql1 = new StringBuilder()
			.append("update ").append(_RBTB).append(" set ")
			
			.append("branch_state = '").append(SandboxState.ACTIVE).append("'")
			.append(" where ")
			
			.append(SandboxState.Condition.PUBLISHED.sql("branch_state"))
			.append(" and ")
			
			.append("sandbox_id = ?")
			.toString();
		
		String sql2 = new StringBuilder()
			.append("update ").append(_STB).append(" set ")
			
			.append("sandbox_state = '").append(SandboxState.ACTIVE).append("'")
			.append(" where ")
			
			.append(SandboxState.Condition.PUBLISHED.sql("sandbox_state"))
			.append(" and ")
			
			.append("sandbox_id = ?")
			.toString();
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			
			st = cnn.prepareStatement(sql1);
			st.setString(1, sandboxId);
			st.executeUpdate();
			st.close();
			st = null;
			
			st = cnn.prepareStatement(sql2);
			st.setString(1, sandboxId);
			st.executeUpdate();
			st.close();
			st = null;
			
			cnn.commit();
		}
		catch(SQLException e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException ee)
				{
					_logger.log(ADFLogger.ERROR, ee.getMessage(), ee);
				}
			}
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	/**
	 * Deletes the sandbox's admin, branch and feature rows and then the sandbox row itself, in one
	 * transaction. Referencing rows go first, which any foreign keys on sandbox_id would require.
	 * Rows in the lock, baseline and log tables are left in place.
	 */
	void _removeSandbox(String sandboxId)
	{
		throwIfNull("sandbox ID", sandboxId, sandboxId);
		Connection cnn = null;
		PreparedStatement st = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			
			st = cnn.prepareStatement("delete from "+_UTB+" where sandbox_id = ?");
			st.setString(1, sandboxId);
			st.executeUpdate();
			st.close();
			st = null;
			
			st = cnn.prepareStatement("delete from "+_RBTB+" where sandbox_id = ?");
			st.setString(1, sandboxId);
			st.executeUpdate();
			st.close();
			st = null;
			
			st = cnn.prepareStatement("delete from "+_EFTB+" where sandbox_id = ?");
			st.setString(1, sandboxId);
			st.executeUpdate();
			st.close();
			st = null;
			
			st = cnn.prepareStatement("delete from "+_STB+" where sandbox_id = ?");
			st.setString(1, sandboxId);
			st.executeUpdate();
			st.close();
			st = null;
			
			cnn.commit();
		}
		catch(SQLException e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException ee)
				{
					_logger.log(ADFLogger.ERROR, ee.getMessage(), ee);
				}
			}
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	/**
	 * Inserts one enabled-feature row; whether a duplicate feature is refused depends on
	 * constraints on the table.
	 */
	void _insertFeatureRow(String sandboxId, String featureId)
	{
		throwIfNull("sandbox ID", sandboxId, sandboxId);
		throwIfNull("feature ID", featureId, sandboxId);
		
		String SQL = "insert into "+_EFTB+" (" +
			"sandbox_id, " +
			"feature_id, " +
			"creation_date, " +
			"created_by, " +
			"last_update_date, " +
			"last_updated_by) " +
			"values (?, ?, sysdate, ?, sysdate, ?)";
		
		final String user = SqlConnectionProvider.getUser();
		Connection cnn = null;
		PreparedStatement st = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(SQL);
			st.setString(1, sandboxId);
			st.setString(2, featureId);
			st.setString(3, user);
			st.setString(4, user);
			st.executeUpdate();
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	boolean _isFeatureEnabled(String sandboxId, String featureId)
	{
		// Selects feature_id, which is non-null in any matching row, so null means the feature is
		// not enabled.
		return selectEFTB(sandboxId, featureId, "feature_id") != null;
	}
	
	boolean _isArchive(String sandboxId)
	{
		// Only Y counts; a null flag, or a missing sandbox, reads as not archived.
		return "Y".equals(selectSTB(sandboxId, "archive_flag"));
	}
	
	boolean _hasConflict(String sandboxId)
	{
		return "Y".equals(selectSTB(sandboxId, "op_conflict_flag"));
	}
	
	boolean _isPrivate(String sandboxId)
	{
		return "Y".equals(selectSTB(sandboxId, "private_flag"));
	}
	
	boolean _isPublishable(String sandboxId)
	{
		// Unlike the other flags, anything but N counts as true, so a null flag or a missing
		// sandbox reads as publishable.
		return !"N".equals(selectSTB(sandboxId, "publish_flag"));
	}
	
	boolean _isRefreshRequired(String sandboxId)
	{
		return "Y".equals(selectSTB(sandboxId, "refresh_flag"));
	}
	
	void _updateSandboxConstraints(String sandboxId, String constraints)
	{
		updateSTB(sandboxId, "constraints_clob", new Nullable(ClobString.create(constraints), Types.CLOB));
	}
	
	/**
	 * Read-modify-write of the sandbox's properties XML under a row lock. It reads the CLOB, hands
	 * the parsed properties, or null when the column is null, to the mutator, writes the result
	 * back as XML or NULL, and stamps the update with database time and the user. The mutator runs
	 * while the row is locked, so concurrent updaters wait for each other. A mutator returning
	 * null clears the column.
	 */
	void _updateSandboxProperties(String sandboxId, MutableProperties.Mutator m)
	{
		final String user = SqlConnectionProvider.getUser();
		final String SQL = "select properties_clob, last_update_date, last_updated_by"+
			", sysdate from "+_STB+" where sandbox_id = ? for update";
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			cnn.setAutoCommit(false);
			
			st = cnn.prepareStatement(SQL, 1005/*ResultSet.TYPE_SCROLL_INSENSITIVE*/, 1008/*ResultSet.CONCUR_UPDATABLE*/);
			st.setString(1, sandboxId);
			rs = st.executeQuery();
			if(!rs.next()) throw new SandboxFrameworkException(sandboxId, "Invalid sandbox ID: "+sandboxId);
			final MutableProperties original;
			final Clob docClob = rs.getClob(1);
			if(docClob == null) original = null;
			else original = new MutableProperties(ClobString.toString(docClob));
			// Any exception from the mutator reaches the catch below and rolls back, leaving the
			// stored properties unchanged.
			final MutableProperties mp = m.mutate(original);
			
			final ClobString clobStr = ClobString.create((mp == null) ? null : mp.toXml());
			if(clobStr == null) rs.updateNull(1);
			else
			{
				final Clob clob = clobStr.toClob(cnn);
				rs.updateClob(1, clob);
			}
			rs.updateTimestamp(2, rs.getTimestamp(4));
			rs.updateString(3, user);
			rs.updateRow();
			cnn.commit();
		}
		catch(Throwable e)
		{
			if(cnn != null)
			{
				try
				{
					cnn.rollback();
				}
				catch(SQLException f)
				{
					_logger.log(ADFLogger.ERROR, f.getMessage(), f);
				}
			}
			if(e instanceof SandboxFrameworkException)
			{
				throw (SandboxFrameworkException)e;
			}
			throw new SandboxFrameworkException(sandboxId, e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
		
	/**
	 * Pairs a value with its JDBC type so updateTB can bind SQL NULL through setNull, which needs
	 * a type; updateTB rejects a raw null.
	 */
	private static class Nullable
	{
		static final Nullable NULL_VARCHAR = new Nullable(null, Types.VARCHAR);
		static final Nullable NULL_NUMERIC = new Nullable(null, Types.NUMERIC);
		static final Nullable NULL_CLOB = new Nullable(null, Types.CLOB);
		
		Object obj;
		int sqlType;
		
		Nullable(Object obj, int sqlType)
		{
			this.obj = obj;
			this.sqlType = sqlType;
		}
	}
	
	/**
	 * Compared by reference with ==, never bound: updateTB writes the SQL keyword sysdate for this
	 * object. Another Date holding the same time would be bound as an ordinary value.
	 */
	private static final Date SYSDATE = new Date(0);
	
	private void selectSTB(String id, Map<String, Object> values)
	{
		selectTB(_STB, "sandbox_id = ?", values, id);
	}
	
	private Object selectSTB(String id, String colName)
	{
		return selectTB(_STB, "sandbox_id = ?", colName, id);
	}
	
	private void selectRBTB(String sandboxId, String reposId, Map<String, Object> values)
	{
		selectTB(_RBTB, "sandbox_id = ? and repository_id = ?", values, sandboxId, reposId);
	}
	
	private Object selectRBTB(String sandboxId, String reposId, String colName)
	{
		return selectTB(_RBTB, "sandbox_id = ? and repository_id = ?", colName, sandboxId, reposId);
	}
	
	private Object selectEFTB(String sandboxId, String featureId, String colName)
	{
		return selectTB(_EFTB, "sandbox_id = ? and feature_id = ?", colName, sandboxId, featureId);
	}
	
	/** Fills the given map with the selected column values; leaves it unchanged if no row matches. */
	private void selectTB(String table, String keyWhere, Map<String, Object> values, Object... keys)
	{
		final StringBuilder sql = new StringBuilder();
		sql.append("select ");
		// Both loops walk the same keySet, so the map must not change between them or values would
		// land on the wrong columns.
		for(String colName : values.keySet())
		{
			sql.append(colName).append(", ");
		}
		sql.append("last_update_date from ").append(table);
		sql.append(" where ").append(keyWhere);
		
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(sql.toString());
			int i = 1;
			for(Object key : keys)
			{
				st.setObject(i, key);
				i++;
			}
			rs = st.executeQuery();
			if(rs.next())
			{
				int index = 1;
				for(String colName : values.keySet())
				{
					values.put(colName, getObject(rs, index));
					index++;
				}
				// last_update_date is appended to every select and stored as a string, overwriting
				// any caller value under that key.
				values.put("last_update_date", rs.getString(index));
			}
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(toString(keys), e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	/** Returns null if the result set is empty. */
	private Object selectTB(String table, String keyWhere, String colName, Object... keys)
	{
		final StringBuilder sql = new StringBuilder();
		sql.append("select ");
		// The column name goes into the SQL text, so it must be a column identifier; each caller
		// in this class passes a literal.
		sql.append(colName).append(" from ").append(table);
		sql.append(" where ").append(keyWhere);
		
		Connection cnn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			st = cnn.prepareStatement(sql.toString());
			int index = 1;
			for(Object key : keys)
			{
				st.setObject(index, key);
				index++;
			}
			rs = st.executeQuery();
			if(!rs.next()) return null;
			// A null here can also mean the column is null, so existence checks select a key
			// column that is never null.
			return getObject(rs, 1);
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(toString(keys), e);
		}
		finally
		{
			closeAll(cnn, st, rs);
		}
	}
	
	private void updateSTB(String id, Map<String, Object> values)
	{
		updateTB(_STB, "sandbox_id = ?", values, id);
	}
	
	private void updateSTB(String id, String colName, Object value)
	{
		updateTB(_STB, "sandbox_id = ?", colName, value, id);
	}
	
	private void updateRBTB(String sandboxId, String reposId, Map<String, Object> values)
	{
		updateTB(_RBTB, "sandbox_id = ? and repository_id = ?", values, sandboxId, reposId);
	}
	
	private void updateRBTB(String sandboxId, String reposId, String colName, Object value)
	{
		updateTB(_RBTB, "sandbox_id = ? and repository_id = ?", colName, value, sandboxId, reposId);
	}
	
	/**
	 * Joins keys with a trailing semicolon each, so sandbox s1 and repository r2 become "s1;r2;"
	 * in exception messages.
	 */
	private static String toString(Object[] keys)
	{
		StringBuilder sb = new StringBuilder();
		for(Object key : keys) sb.append(key).append(";");
		return sb.toString();
	}
	
	/**
	 * Builds "update T set c1 = ?, ..., last_update_date = sysdate, last_updated_by = ? where
	 * keys". The map's keySet is iterated twice, once for the SQL and once for binding, so the map
	 * must not change in between. A raw null value throws, so a null must be wrapped in Nullable
	 * to carry its SQL type.
	 */
	private void updateTB(String table, String keyWhere, Map<String, Object> values, Object... keys)
	{
		final StringBuilder sql = new StringBuilder();
		sql.append("update ").append(table).append(" set ");
		for(String colName : values.keySet())
		{
			Object value = values.get(colName);
			if(value == null) throw new IllegalArgumentException(
				"Invalid column value of "+colName+": null.");
			// The SYSDATE sentinel becomes the SQL keyword and takes no placeholder.
			if(value == SYSDATE)
			{
				sql.append(colName).append(" = sysdate, ");
			}
			else
			{
				sql.append(colName).append(" = ?, ");
			}
		}
		sql.append("last_update_date = sysdate, ");
		sql.append("last_updated_by = ?");
		sql.append(" where ").append(keyWhere);
		
		Connection cnn = null;
		PreparedStatement st = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			final String user = SqlConnectionProvider.getUser();
			st = cnn.prepareStatement(sql.toString());
			int index = 1;
			for(String colName : values.keySet())
			{
				Object value = values.get(colName);
				// Sentinel columns were given no placeholder, so skipping them here keeps indexes
				// aligned. For keySet order state, refresh_date as SYSDATE, baseline_id, the SQL
				// has two column placeholders, so the user binds at 3 and the keys from 4.
				if(value == SYSDATE) continue;
				
				if(value instanceof Nullable)
				{
					Nullable n = (Nullable)value;
					if(n.obj == null) st.setNull(index, n.sqlType);
					else setObject(cnn, st, index, n.obj);
				}
				else
				{
					setObject(cnn, st, index, value);
				}
				index++;
			}
			st.setString(index, user);
			index++;
			for(Object key : keys)
			{
				st.setObject(index, key);
				index++;
			}
			st.executeUpdate();
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(toString(keys), e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	private void updateTB(String table, String keyWhere, String colName, Object value, Object... keys)
	{
		// Checked before the SQL is built, so a raw null fails with IllegalArgumentException
		// outside the database error handling.
		if(value == null) throw new IllegalArgumentException(
			"Invalid column value of "+colName+": null.");
		final StringBuilder sql = new StringBuilder();
		sql.append("update ").append(table).append(" set ");
		if(value == SYSDATE)
		{
			sql.append(colName).append(" = sysdate, ");
		}
		else
		{
			sql.append(colName).append(" = ?, ");
		}
		sql.append("last_update_date = sysdate, ");
		sql.append("last_updated_by = ?");
		sql.append(" where ").append(keyWhere);
		
		Connection cnn = null;
		PreparedStatement st = null;
		
		try
		{
			cnn = SqlConnectionProvider.newConnection();
			final String user = SqlConnectionProvider.getUser();
			st = cnn.prepareStatement(sql.toString());
			
			int index = 1;
			if(value instanceof Nullable)
			{
				Nullable n = (Nullable)value;
				if(n.obj == null) st.setNull(index, n.sqlType);
				else setObject(cnn, st, index, n.obj);
				index++;
			}
			else if(value != SYSDATE)
			{
				setObject(cnn, st, index, value);
				index++;
			}
			st.setString(index, user);
			index++;
			for(Object key : keys)
			{
				st.setObject(index, key);
				index++;
			}
			st.executeUpdate();
		}
		catch(SQLException e)
		{
			throw new SandboxFrameworkException(toString(keys), e);
		}
		finally
		{
			closeAll(cnn, st, null);
		}
	}
	
	/**
	 * The exception carries the keys joined by toString, with a message such as "Invalid sandbox
	 * ID: null.".
	 */
	private static void throwIfNull(String str, Object obj, Object... keys)
	{
		if(obj == null) throw new SandboxFrameworkException(toString(keys), "Invalid "+str+": null.");
	}
	
	/**
	 * Closes result set, then statement, then connection; each failure is logged separately so one
	 * failed close neither skips the rest nor replaces an exception in flight.
	 */
	private static void closeAll(Connection cnn, PreparedStatement ps, ResultSet rs)
	{
		if(rs != null)
		{
			try
			{
				rs.close();
			}
			catch(SQLException e)
			{
				_logger.log(ADFLogger.ERROR, e.getMessage(), e);
			}
		}
		if(ps != null)
		{
			try
			{
				ps.close();
			}
			catch(SQLException e)
			{
				_logger.log(ADFLogger.ERROR, e.getMessage(), e);
			}
		}
		if(cnn != null)
		{
			try
			{
				cnn.close();
			}
			catch(SQLException e)
			{
				_logger.log(ADFLogger.ERROR, e.getMessage(), e);
			}
		}
	}
	
	/**
	 * getBigDecimal returns null for SQL NULL, which getLong would report as 0; the value is then
	 * truncated to a long.
	 */
	private static Long getLongObj(ResultSet rs, int index) throws SQLException
	{
		final BigDecimal bd = rs.getBigDecimal(index);
		return (bd == null) ? null : Long.valueOf(bd.longValue());
	}
	
	private static Long toLongObj(Object o)
	{
		// Parses the value's string form, so an integral BigDecimal converts, while a fractional
		// one would throw NumberFormatException.
		return (o == null) ? null : new Long(String.valueOf(o));
	}
	
	/**
	 * A ClobString becomes a real Clob created on this connection before binding; any other value
	 * is bound with setObject as it is.
	 */
	private static void setObject(Connection cnn, PreparedStatement st, int index, Object o) throws SQLException
	{
		if(o instanceof ClobString)
		{
			st.setObject(index, ((ClobString)o).toClob(cnn));
		}
		else
		{
			st.setObject(index, o);
		}
	}
	
	/**
	 * A Clob is read fully into a String here, so callers get plain text that is still usable
	 * after closeAll closes the connection.
	 */
	static Object getObject(ResultSet rs, int index) throws SQLException
	{
		final Object o = rs.getObject(index);
		if(o == null) return null;
		else if(o instanceof Clob)
		{
			return ClobString.toString((Clob)o);
		}
		else return o;
	}
	
	/**
	 * Marks a string meant for a CLOB column so setObject builds a Clob for it instead of binding
	 * a plain string.
	 */
	private static class ClobString
	{
		private final String string;
		
		private ClobString(String s)
		{
			string = s;
		}
		
		/** Returns a ClobString instance if the given string is not null; otherwise, returns null. */
		public static ClobString create(String s)
		{
			if(s == null) return null;
			else return new ClobString(s);
		}
		
		public Clob toClob(Connection cnn) throws SQLException
		{
			// The Clob comes from the connection that will use it; closing the writer after
			// writing from position 1 finishes the content.
			final Clob clob = cnn.createClob();
			final Writer w = clob.setCharacterStream(1L);
			try
			{
				w.write(string);
				w.close();
				return clob;
			}
			catch(IOException e)
			{
				throw new SandboxFrameworkException(e);
			}
		}
		
		public static String toString(Clob clob) throws SQLException
		{
			try
			{
				Reader reader = clob.getCharacterStream();
				// Reads one character at a time into a builder presized to 4000 characters; an
				// IOException is rethrown as SandboxFrameworkException.
				StringBuilder sb = new StringBuilder(4000);
				int c;
				while((c = reader.read()) != -1)
				{
					sb.append((char)c);
				}
				return sb.toString();
			}
			catch(IOException e)
			{
				throw new SandboxFrameworkException(e);
			}
		}
	}
}
