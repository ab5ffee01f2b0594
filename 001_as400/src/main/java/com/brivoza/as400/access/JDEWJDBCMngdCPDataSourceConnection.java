package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.PooledConnection;

/**
 * <p>
 * The JDEWJDBCMngdCPDataSourceConnection class is a database connection for the
 * <i>JD Edwards World JDBC connection pool datasource</i>.
 * </p>
 */
public class JDEWJDBCMngdCPDataSourceConnection extends JDEWJDBCMngdDataSourceConnection implements Connection {

	/**
	 * JDEWJDBCMngdCPDataSourceConnection constructor.
	 * 
	 * @param ds
	 *            The JDEWJDBCMngdCPDataSource object
	 * @throws SQLException
	 *             If there is a problem creating the database connection
	 */
	JDEWJDBCMngdCPDataSourceConnection(JDEWJDBCMngdCPDataSource ds) throws SQLException {

        PooledConnection mypc = null;
        preConnect(ds);
        
        // Get the pooled connection object from the pooled data source
        mypc = ds.getMyCPDataSource().getPooledConnection();
        
        // Set the connection object onto the JDE connection
        setMyConnection(mypc.getConnection());
        midConnect(ds);
        
        // Close the pooled connection which was created
        mypc.close();

	}

	/**
	 * JDEWJDBCMngdCPDataSourceConnection constructor.
	 * 
	 * @param ds
	 *            The JDEWJDBCMngdCPDataSource object
	 * @param user
	 *            The user name
	 * @param password
	 *            The user password
	 * @throws SQLException
	 *             If there is a problem creating the database connection
	 */
	JDEWJDBCMngdCPDataSourceConnection(JDEWJDBCMngdCPDataSource ds, String user, String password) throws SQLException {

        PooledConnection mypc = null;
        preConnect(ds);
        
        // Get the pooled connection object from the pooled data source
        mypc = ds.getMyCPDataSource().getPooledConnection(user, password);
        
        // Set the connection object onto the JDE connection
        setMyConnection(mypc.getConnection());
        midConnect(ds);
        
        // Close the pooled connection which was created
        mypc.close();

	}
    
    /**
     * JDEWJDBCMngdCPDataSourceConnection constructor.
     * 
     * @param pc The JDEWJDBCMngdCPPooledConnection object
     * @throws SQLException If there is a problem creating the database connection
     */
    JDEWJDBCMngdCPDataSourceConnection(JDEWJDBCMngdCPPooledConnection pc) throws SQLException {
        try
        {
            // A clone failure is only printed and leaves the properties unset, so the next line
            // may fail.
            setProperties(pc.getProperties().clone());
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        // The naming mode starts from the pooled connection's host naming setting.
        currentNaming = getProperties().getHostNaming();
        // Each call takes a new logical connection from the same host pooled connection.
        setMyConnection(pc.getMyPooledConn().getConnection());
        copyPooledConnValues(pc);
    }
	
	
	
	/**
	 * Closes the connection when it is collected, in case the caller never closed it.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
        close();
	}

	
}
