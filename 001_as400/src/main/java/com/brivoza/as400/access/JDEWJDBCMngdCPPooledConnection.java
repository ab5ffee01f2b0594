package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.PooledConnection;

/**
 * <p> The JDEWJDBCMngdCPPooledConnection class is database connection for the
 * <i>JD Edwards World JDBC pooled datasource</i>.</p>
 */
public class JDEWJDBCMngdCPPooledConnection extends JDEWJDBCPooledConnection implements PooledConnection {

    private JDEWJDBCMngdCPDataSource jdeDataSource = null; 

	JDEWJDBCMngdCPPooledConnection (JDEWJDBCMngdCPDataSource ds) throws SQLException{
		
		
		// The datasource must be set before getConnection below, which reaches it through this
		// object.
		setJdeDataSource(ds);		
		
		// Create the initial JDE connection
        JDEWJDBCMngdCPDataSourceConnection conn = new JDEWJDBCMngdCPDataSourceConnection(ds);
		
		// Copy the values from the connection
		copyConnValues(conn);
		
		// Create the midlayer pooled connection.
        PooledConnection pconn = getJdeDataSource().getMyCPDataSource().getPooledConnection();
		setMyPooledConn(pconn);
		
        // A logical connection from the new pooled connection runs postConnect, then is closed
        // straight away.
        conn = (JDEWJDBCMngdCPDataSourceConnection) getConnection();
        conn.postConnect();
        conn.close();
	}
	
	JDEWJDBCMngdCPPooledConnection (JDEWJDBCMngdCPDataSource ds, String user, String password) throws SQLException{
		
        
        setJdeDataSource(ds);
        // The user and password are lent to the shared datasource's properties only while the
        // connection below checks them, then given back; the host datasource keeps its own user
        // and password, so later connections without credentials keep the datasource's identity.
        String dsUser = ds.getHostUserName();
        String dsPassword = ds.getHostPassword();
        ds.setHostUserName(user);
        ds.setHostPassword(password);
        
        // Create the initial JDE connection
        JDEWJDBCMngdCPDataSourceConnection conn;
        try {
            conn = new JDEWJDBCMngdCPDataSourceConnection(ds, user, password);
        } finally {
            ds.setHostUserName(dsUser);
            ds.setHostPassword(dsPassword);
        }
        
        // Copy the values from the connection
        copyConnValues(conn);
        
        // Create the midlayer pooled connection.
        PooledConnection pconn = getJdeDataSource().getMyCPDataSource().getPooledConnection(user, password);
        setMyPooledConn(pconn);
        
        conn = (JDEWJDBCMngdCPDataSourceConnection) getConnection();
        conn.postConnect();
        conn.close();
		
	}
	
    
    
	@Override
    public Connection getConnection() throws SQLException
    {
        // Every call wraps a new logical connection from the same host pooled connection.
        JDEWJDBCMngdCPDataSourceConnection conn = new JDEWJDBCMngdCPDataSourceConnection(this);


        return conn;
    }

	/**
	 * @param jdeDtaSource the jdeDataSource
	 */
	void setJdeDataSource(JDEWJDBCMngdCPDataSource jdeDtaSource) {
		this.jdeDataSource = jdeDtaSource;
	}

	/**
	 * @return the jdeDataSource
	 */
	JDEWJDBCMngdCPDataSource getJdeDataSource() {
		return jdeDataSource;
	}
	
	@Override
	public boolean equals(Object obj)
	{
	    if (obj == null)
	    {
	        return false;
	    }
        // Compares class names, so only objects of exactly this class can be equal.
        if (!obj.getClass().getCanonicalName().equals(getClass().getCanonicalName()))
        {
            return false;
        }
	    try {
	        JDEWJDBCMngdCPPooledConnection pcobj = (JDEWJDBCMngdCPPooledConnection) obj;
	        if ( pcobj.getMyPooledConn() == null 
	                && getMyPooledConn() == null)
            {
	            return true;
            }
	        // Two objects are equal when they wrap equal host pooled connections; a null one on
	        // this side is caught and gives false.
	        return getMyPooledConn().equals(pcobj.getMyPooledConn());
	    }
	    catch (Throwable e)
	    {
	        return false;
	    }
	}

  

}
