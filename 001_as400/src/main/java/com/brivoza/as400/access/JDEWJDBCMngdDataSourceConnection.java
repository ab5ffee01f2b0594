package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The JDEWJDBCMngdDataSourceConnection class establishes a connection with the AS/400 
 system through a managed data source.  It extends JDEWJDBCConnection.
 */
public class JDEWJDBCMngdDataSourceConnection extends JDEWJDBCConnection
{
	/**
	Constructs a JDEWJDBCMngdDataSourceConnection object.
	 */
	JDEWJDBCMngdDataSourceConnection()
	{

	}

	/**
	Constructs a JDEWJDBCMngdDataSourceConnection object.
	 */
	JDEWJDBCMngdDataSourceConnection(JDEWJDBCMngdDataSource ds) throws SQLException
	{
		// The connection is opened twice: the first connection feeds midConnect, which refreshes
		// the host properties, and the second connection is the one kept.
		preConnect(ds);
		Connection myConn = (Connection)invokeMethodReturnWithSQLException(ds.getMyDataSource(), "getConnection", null);
		setMyConnection(myConn);
		midConnect(ds);
		// The earlier connection is replaced here without being closed by this class.
		myConn = (Connection)invokeMethodReturnWithSQLException(ds.getMyDataSource(), "getConnection", null);
		setMyConnection(myConn);
		postConnect();
	}

	/**
	Constructs a JDEWJDBCMngdDataSourceConnection object.
	 */
	JDEWJDBCMngdDataSourceConnection(JDEWJDBCMngdDataSource ds, String user, String password) throws SQLException
	{
		preConnect(ds);
		Object[] myParms = new Object[2];
		myParms[0] = user;
		myParms[1] = password;
		// Argument types come from the runtime classes of user and password, so a null user or
		// password throws NullPointerException while building the types.
		Connection myConn = (Connection)invokeMethodReturnWithSQLException(ds.getMyDataSource(), "getConnection", myParms);
		setMyConnection(myConn);
		midConnect(ds);
		myConn = (Connection)invokeMethodReturnWithSQLException(ds.getMyDataSource(), "getConnection", myParms);
		setMyConnection(myConn);
		postConnect();
	}

	/**
	Copies the data source settings into the connection properties and prepares for connecting.
	 */
	void preConnect(JDEWJDBCMngdDataSource ds) throws SQLException
	{
		try
		{
			// The connection works on a clone, so later changes to its properties do not alter the
			// caller's data source.
			setProperties(ds.clone());
		}
		catch (CloneNotSupportedException e)
		{
			throw new SQLException("Unable to clone JDEWJDBCMngdDataSource object.");
		}
		super.preConnect();
		
		// This step pushes host info back into the caller's data source, so ds is changed as a
		// side effect.
		ds.setHostProperties(getProperties().getHostInfo());
		getProperties().printVerbose("\nJDEWJDBCManagedDataSourceConnection:\tConnecting to host database...");
		getProperties().printVerbose("\tJDEWJDBCManagedDataSourceConnection:\t\tMaking initial connection to host database...");
	}
	
	/**
	Completes the initial connection step and updates the data source host properties.
	 */
	void midConnect(JDEWJDBCMngdDataSource ds) throws SQLException {
		super.midConnect();
		ds.setHostProperties(getProperties().getHostInfo());
	}

	/**
	Closes the connection.
	 */
	@Override
	public void close() throws SQLException
	{
		// After close, the metadata, system and connection references are cleared, and a second
		// close does nothing to the underlying connection.
		if (getMyConnection() != null)
		{
			getMyConnection().close();
		}				
		setDatabaseMetaData(null);
		setSystem(null);
		setMyConnection(null);
	}

}
