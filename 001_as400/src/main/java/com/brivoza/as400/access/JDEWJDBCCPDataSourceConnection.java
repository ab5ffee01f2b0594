/*
 * A JDBC connection handed out through the connection-pool data source. The first two constructors
 * call preConnect, take a logical connection from a PooledConnection of the registered data
 * source, call midConnect, and then close that PooledConnection. The third copies its properties
 * and connection from an existing JDEWJDBCCPPooledConnection. Finalization closes the connection.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

import javax.sql.PooledConnection;

public class
JDEWJDBCCPDataSourceConnection
extends
JDEWJDBCDataSourceConnection
implements java.sql.Connection {
		
	JDEWJDBCCPDataSourceConnection (){
		super();
	}
	
	JDEWJDBCCPDataSourceConnection(JDEWJDBCCPDataSource ds) throws SQLException{
		super();
		
		PooledConnection mypc = null;
		
		preConnect(ds);
		
		mypc = ds.getMyCPDataSource().getPooledConnection();
		
		setMyConnection(mypc.getConnection());
		
		midConnect(ds);

		// close the pooledConnection, logical connection now lives in JDEWJDBCConnection
		mypc.close();
		
	}

	JDEWJDBCCPDataSourceConnection(JDEWJDBCCPDataSource ds,String user, String password) throws SQLException{
		super();
		
		PooledConnection mypc = null;
		
		preConnect(ds);
		
		mypc = ds.getMyCPDataSource().getPooledConnection(user, password);
		
		setMyConnection(mypc.getConnection());
		
		midConnect(ds);

		// close the pooledConnection, logical connection now lives in JDEWJDBCConnection
		mypc.close();
		
	}

	JDEWJDBCCPDataSourceConnection(JDEWJDBCCPPooledConnection pc) throws SQLException {
		super();
		
		// get latest set of  properties from pooledconnection object 
		try {
			// If cloning fails, the trace is printed and construction continues.
			setProperties(pc.getProperties().clone());
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		currentNaming = getProperties().getHostNaming();
		
		setMyConnection(pc.getMyPooledConn().getConnection());
		
		// Copied after the connection is set.
		copyPooledConnValues(pc);
		
	}	
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		close();
	}

}
