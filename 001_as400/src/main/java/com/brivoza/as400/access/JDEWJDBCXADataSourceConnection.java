/*
 * Builds a connection either from an XA data source or from an existing XA pooled connection. The
 * data-source paths run preConnect, take a connection from a fresh XAConnection of the underlying
 * data source, run midConnect, and then close that XAConnection. The pooled path instead takes the
 * pooled connection's properties and copies its values.
 */
package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.XAConnection;

/**
 * A <code>Connection</code> obtained through a <code>JDEWJDBCXADataSource</code>
 * or a <code>JDEWJDBCXAPooledConnection</code>.
 */
public class JDEWJDBCXADataSourceConnection extends JDEWJDBCCPDataSourceConnection implements Connection {

	JDEWJDBCXADataSourceConnection (JDEWJDBCXADataSource ds)
    throws SQLException
    {
    	XAConnection mypc = null;

		preConnect(ds);

		mypc = ds.getMyXADataSource().getXAConnection();
        setMyConnection(mypc.getConnection());

        midConnect(ds);
        // Closed only after midConnect, once its logical connection has been stored.
        mypc.close();
    }

	JDEWJDBCXADataSourceConnection (JDEWJDBCXADataSource ds, String user, String password)
    throws SQLException
    {
		XAConnection mypc = null;

		preConnect(ds);

		mypc = ds.getMyXADataSource().getXAConnection( user, password);
        setMyConnection(mypc.getConnection());

        midConnect(ds);
        mypc.close();
    }

	JDEWJDBCXADataSourceConnection (JDEWJDBCXAPooledConnection pc)
    throws SQLException
    {
        try {
            setProperties(pc.getProperties().clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // Read from the properties just set, so setProperties must run first.
        currentNaming = getProperties().getHostNaming();

        setMyConnection(pc.getMyPooledConn().getConnection());

    copyPooledConnValues (pc);

    }


}
