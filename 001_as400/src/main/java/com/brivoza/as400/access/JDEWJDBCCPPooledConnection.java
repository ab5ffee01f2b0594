package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.PooledConnection;

/**
* Pooled connection backed by the pooled connection of the underlying
* connection pool data source.
*/
public class JDEWJDBCCPPooledConnection extends JDEWJDBCPooledConnection implements PooledConnection {

	/**
	 * Data source this pooled connection was built from; it supplies the underlying pool data
	 * source used in the constructors.
	 */
	private JDEWJDBCCPDataSource jdeDataSource;
	
	/**
	 * Creates the pooled connection, copies the connection values across,
	 * runs the post connect processing once and returns the connection to the pool.
	 * @param ds the data source the connection is taken from
	 * @exception SQLException thrown if an error occurs
	 */
	JDEWJDBCCPPooledConnection(JDEWJDBCCPDataSource ds) throws SQLException
	{
		// Cleared first so the field holds only the value set on the next line.
		this.jdeDataSource = null;
		setJdeDataSource(ds);
		
		//get a connection and copy connection parms accross to the pooled connection
		JDEWJDBCCPDataSourceConnection conn = new JDEWJDBCCPDataSourceConnection(ds);
		// Connection values are copied from a fresh connection on the data source before any
		// pooled connection exists, so this object already carries them when getConnection wraps
		// it.
		copyConnValues(conn);		
		
		// The physical pooled connection comes from the underlying connection pool data source,
		// not from this wrapper's own data source.
		PooledConnection pconn = getJdeDataSource().getMyCPDataSource().getPooledConnection();
		// Must be set before getConnection below, because the wrapper connection it returns is
		// built around this pooled connection.
		setMyPooledConn(pconn);
		
		//The connection that will be returned to the calling program 
		conn = (JDEWJDBCCPDataSourceConnection) this.getConnection();	
		
		//set some normal processing stuff on the connection ready for use		
		conn.postConnect();				
		// Post connect processing runs once here at creation. Closing the wrapper hands the
		// physical connection back to the pool instead of leaving it checked out.
		conn.close();	//return this connection to the pool

	}

	
	/**
	 * Same steps as the no-argument constructor, but the pooled connection is opened with the
	 * given credentials.
	 */
	JDEWJDBCCPPooledConnection(JDEWJDBCCPDataSource ds, String user, String password) throws SQLException
	{
	    setJdeDataSource(ds);
	    // The user name is lent to the shared data source only while the connection below checks
	    // its properties, then given back; the host data source keeps its own user and password,
	    // so later connections without credentials still use the data source's own identity.
	    String dsUser = ds.getHostUserName();
	    ds.setHostUserName(user);
		
		//get a connection and copy connection parms accross to the pooled connection
		JDEWJDBCCPDataSourceConnection conn;
		try {
			conn = new JDEWJDBCCPDataSourceConnection(ds, user, password);
		} finally {
			ds.setHostUserName(dsUser);
		}
		// Copied before the pooled connection is set, for the same reason as in the other
		// constructor.
		copyConnValues(conn);
		
 		//new pooled conn with user/password
		PooledConnection pconn = getJdeDataSource().getMyCPDataSource().getPooledConnection(user, password);
		// Must be set before getConnection below, which wraps it.
		setMyPooledConn(pconn);
 		
 		//The connection that will be returned to the calling program
		conn = (JDEWJDBCCPDataSourceConnection) this.getConnection();               
 		
 		//set some normal processing stuff on the connection ready for use               
		conn.postConnect();                             
		// Returns the physical connection to the pool after the one-time post connect processing.
		conn.close();   //return this connection to the pool
	}


	JDEWJDBCCPDataSource getJdeDataSource() {
	    return jdeDataSource;
	}

	void setJdeDataSource(JDEWJDBCCPDataSource jdeDataSource) {
	    this.jdeDataSource = jdeDataSource;
	}				
	
	/**
	 * Two wrappers are equal when their underlying pooled connections are equal. hashCode is not
	 * overridden here.
	 */
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
			
		// Requires the exact same class, so a subclass instance never equals an instance of this
		// class, even with the same pooled connection.
		if (!obj.getClass().getCanonicalName().equals(this.getClass().getCanonicalName()))
			return false;
			
		try 
		{
			JDEWJDBCCPPooledConnection pcobj = (JDEWJDBCCPPooledConnection)obj;
			// Two wrappers that both lack a pooled connection count as equal.
			if ((pcobj.getMyPooledConn() == null) && (this.getMyPooledConn() == null))
				return true;
			// If only this side lacks a pooled connection, this call throws and the catch below
			// returns false.
			return this.getMyPooledConn().equals(pcobj.getMyPooledConn());
		}
		catch (Throwable e)
		{
			// Any failure during the comparison, including a null pooled connection, is reported
			// as not equal.
			return false;
		}
	}
	
	/**
	* get a new connection wrapping this pooled connection.
	* @return Connection The newly created connection
	* @throws SQLException thrown if an error occurs
	*/			
	public Connection getConnection() 
		throws SQLException
	{		
		// A new wrapper is created on every call, and each one shares this object's single pooled
		// connection.
		JDEWJDBCCPDataSourceConnection conn = new JDEWJDBCCPDataSourceConnection(this);

		return conn;
	}		
					
}
