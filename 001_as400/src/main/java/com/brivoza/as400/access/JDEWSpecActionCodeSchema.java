package com.brivoza.as400.access;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

//-----------------------------------------------------------------------------
// Loads/Gets Schemas for specifications methods.
//-----------------------------------------------------------------------------

class JDEWSpecActionCodeSchema extends JDEWSpecSchema
{
	//Constructor.

	JDEWSpecActionCodeSchema(JDEWJDBCConnection conn, String schemaName, String codeTable) throws SQLException
	{
		super(schemaName, codeTable);
		
		// Sizes the cache from the expected row count before the map is created.
		setMaxObjectCount(calcSchemaObjectCount(conn));
		setSchemaObjectList(new ConcurrentHashMap<>(getMaxObjectCount()));
	}

	/**
	 * Search order: user and process, user and *ALL, all groups merged, *PUBLIC and process,
	 * *PUBLIC and *ALL, then a default; the first hit wins.
	 */
	JDEWSpecActionCode getActionCodeForProcess(JDEWJDBCConnection conn, String process) throws SQLException
	{
		String[] groups = null;
		JDEWSpecActionCode ac = null;
		JDEWSpecActionCode acwrk = null;
		String usrsearch = conn.getMetaData().getUserName();
		String grpsearch;

		if (process == null)
		{
			return getDefaultActionCode(conn, process);
		}
		
		// get's user specific for this JDEUSER and this PID/APPLICATION
		ac = getActionCode(conn, usrsearch, process);
		
		if (ac.isFound()) // something specific to the user
		{
			return ac;
		}
		
		// get's user default for this JDEUSER and all PIDs
		ac = getActionCode(conn, usrsearch, "*ALL");
		
		if (ac.isFound()) // something specific to the user
		{
			return ac;
		}

		// Group rows are merged only after both user-specific lookups miss.
		groups = conn.getJdeUserGroups();

		// Starts not found, so it is returned only if some group row actually matched.
		acwrk = getDefaultActionCode(conn, process);

		// check possible groups and summarize
		// entry for this user - supports multiple group membership
		for (int i = 0; i < groups.length; i++)
		{
			grpsearch = groups[i];

			// Blank or null group names are skipped rather than looked up.
			if (grpsearch != null && grpsearch.trim().length() > 0)
			{
				grpsearch = grpsearch.trim();
				// get's group specific for user group and this PID/APPLICATION
				ac = getActionCode(conn, grpsearch, process);
				summarizeActions(ac, acwrk);
		
				// get's group specific for user group and ALL
				ac = getActionCode(conn, grpsearch, "*ALL");
				summarizeActions(ac, acwrk);
			}
		}
		
		if (acwrk.isFound()) // something found for the user or group
		{
			return acwrk;
		}

		// get's *PUBLIC specific for this PID/APPLICATION
		ac = getActionCode(conn, "*PUBLIC", process);
		
		if (ac.isFound()) // something specific to *PUBLIC
		{
			return ac;
		}

		// get's default for *PUBLIC and all PIDs
		ac = getActionCode(conn, "*PUBLIC", "*ALL");
		
		if (ac.isFound()) // something specific to *PUBLIC
		{
			return ac;
		}

		return getDefaultActionCode(conn, process);
	}

	/**
	 * Every key looked up is cached, including misses as not-found entries, so each key queries
	 * the database at most once.
	 */
	private synchronized JDEWSpecActionCode getActionCode(JDEWJDBCConnection conn, String user, String process) throws SQLException
	{
		String key = bldKey(user, process);
		String sql;
		
		if (!schemaObjectList.containsKey(key)) // need to load this item
		{
			// An all-blank key gets an empty entry without a query; on A9.3 and later, inquire is
			// also denied.
			if (key.trim().length() == 0)
			{
				if (!schemaObjectList.containsKey(key))
				{
					JDEWSpecActionCode ac = new JDEWSpecActionCode();
					
					if (conn.getJdeWrldCurrEnv().isA93AndLater())
					{
						ac.setInquireAllowed(false);
					}
					
					schemaObjectList.putIfAbsent(key, ac); // blank key - no action codes
				}
			}
			else
			{
				sql = getBaseSQL(conn) + getWhereSQL(user, process);
				
				// Rows are cached under keys built from their own column values, which is how the
				// key check below finds a hit.
				loadRs1(conn, sql);
				
				if (!schemaObjectList.containsKey(key)) // can't find it - create dummy, no action codes
				{
					schemaObjectList.putIfAbsent(key, new JDEWSpecActionCode(user, process)); // search did not hit any
				}
			}
		}	
		
		return (JDEWSpecActionCode) schemaObjectList.get(key);
	}

	// Gets the data for the specific connection and schema

	synchronized void load(JDEWJDBCConnection conn) throws SQLException
		{
		loadRs1(conn, getBaseSQL(conn));

		setLoaded(true);
	}

	private synchronized void addItemListEntry(JDEWSpecActionCode actionCodeObj, String key)
	{
		if (!schemaObjectList.containsKey(key)) // need to load this item
		{	
			schemaObjectList.putIfAbsent(key, actionCodeObj);
		}
	}

	/**
	 * Must produce the same key as JDEWSpecActionCode.getKeyValue for the same user and process,
	 * or cached rows are never found.
	 */
	private String bldKey(String user, String process)
	{
		// The key is built from the values as given; rows are stored under uppercased, trimmed
		// values, so callers must pass them in that form.
		if (user.length() < 10)
		{
			user = padRight(user, 10);
		}
				
		if ((process == null))
		{
			return user;
		}

		if (process.length() < 10)
		{
			process = padRight(process, 10);
		}

		return user + process;
	}
	
	String getBaseSQL(JDEWJDBCConnection conn) throws SQLException
	{
		// The separator between schema and table comes from the driver rather than being
		// hard-coded.
		String sep = conn.getMyConnection().getMetaData().getCatalogSeparator();

		return "select * from " + getSchemaName() + sep + getCodeTableName();
	}

	String getWhereSQL(String user, String process) throws SQLException
	{
		// quotes are doubled so the values stay SQL literals
		return " where ASUSER = '" + user.replace("'", "''") + "' and ASPID = '" + process.replace("'", "''") + "'";
	}

	// Reads the action code records from JDE in bulk and cache the results
	private void loadRs1(JDEWJDBCConnection conn, String sql) throws SQLException
	{
		PreparedStatement st1 = null;
		ResultSet rs1 = null;
		
		try
		{
			// Opens the statement read-only; result set and statement are closed even if reading a
			// row fails.
			st1 = conn.getMyConnection().prepareStatement(sql + "\nFOR READ ONLY");
			rs1 = st1.executeQuery();

			while (rs1.next())
			{
				JDEWSpecActionCode actionCode = new JDEWSpecActionCode(rs1);
				// If two rows give the same key, the first one kept stays.
				addItemListEntry(actionCode, actionCode.getKeyValue());
			}
		}
		finally
		{
			if (rs1 != null)
			{
				rs1.close();
			}
			
			if (st1 != null)
			{
				st1.close();
			}
		}
	}

	private JDEWSpecActionCode getDefaultActionCode(JDEWJDBCConnection conn, String process) throws SQLException
	{
		JDEWSpecActionCode ac = new JDEWSpecActionCode();

		ac.setUser(conn.getMetaData().getUserName());
		ac.setProcessID(process);
		
		// Before A9.3 the default allows inquire; from A9.3 on it is left false.
		if (!conn.getJdeWrldCurrEnv().isA93AndLater())
		{
			ac.setInquireAllowed(true);
		}
		
		return ac;
	}

	/**
	 * Combines grants with OR: a permission allowed by any matching group row is allowed in the
	 * result, and nothing is ever revoked.
	 */
	private void summarizeActions(JDEWSpecActionCode ac, JDEWSpecActionCode acwrk)
	{
		// summary for all action items found
		if (ac.isFound())
		{
			acwrk.setFound(true);
			
			if (ac.isInquireAllowed()) acwrk.setInquireAllowed(true);
			if (ac.isAddAllowed()) acwrk.setAddAllowed(true);
			if (ac.isChangeAllowed()) acwrk.setChangeAllowed(true);
			if (ac.isDeleteAllowed()) acwrk.setDeleteAllowed(true);
			if (ac.isDownloadAllowed()) acwrk.setDownloadAllowed(true);
			if (ac.isUploadAllowed()) acwrk.setUploadAllowed(true);
		}
	}
}
