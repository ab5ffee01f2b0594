package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.PooledConnection;
import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;

@SuppressWarnings("restriction")
public class JDEWJDBCXAPooledConnection extends JDEWJDBCPooledConnection implements PooledConnection, XAConnection {

    // instance variables
    private JDEWJDBCXADataSource jdeXADataSource = null;



    /**
     * Constructor.
     * @param  ds DataSource.
     *
     * @exception SQLException If a database error occurs.
     */
    JDEWJDBCXAPooledConnection(JDEWJDBCXADataSource ds)
        throws SQLException
    {
      setJdeDataSource(ds);

      // The wrapper is built from the data source so its settings can be copied onto this pooled
      // connection before any physical connection exists.
      JDEWJDBCCPDataSourceConnection conn = new JDEWJDBCXADataSourceConnection(ds);
      copyConnValues(conn);

      // get the underlying XA connection
      XAConnection pconn = getJdeDataSource().getMyXADataSource().getXAConnection();
      // The physical XA connection must be set before getConnection below, because the logical
      // connection wraps it.
      setMyPooledConn(pconn);

      // we need to get a logical connection for the post-connect processing
      conn = (JDEWJDBCXADataSourceConnection)this.getConnection();
      // postConnect runs once per physical connection, through a throwaway logical connection that
      // is closed straight away.
      conn.postConnect();
      // and then we need to close the connection
      // (which is actually returning it to the pool)
      conn.close();

    }



    /**
     * Constructor.
     * @param  ds DataSource.
     * @param  user User
     * @param  password Password
     *
     * @exception SQLException If a database error occurs.
     */
    JDEWJDBCXAPooledConnection(JDEWJDBCXADataSource ds, String user, String password)
        throws SQLException
    {
      // The data source is stored first so getJdeDataSource below returns it.
      setJdeDataSource(ds);

      // The user name is lent to the shared data source only while the connection below checks
      // its properties, then given back; the host data source keeps its own user and password,
      // so later connections without credentials still use the data source's own identity.
      String dsUser = ds.getHostUserName();
      ds.setHostUserName(user);

      JDEWJDBCCPDataSourceConnection conn;
      try {
        conn = new JDEWJDBCXADataSourceConnection(ds, user, password);
      } finally {
        ds.setHostUserName(dsUser);
      }
      copyConnValues(conn);

      // get the underlying XA connection
      PooledConnection pconn = getJdeDataSource().getMyXADataSource().getXAConnection(user, password);
      // Unlike the no-argument constructor, this physical connection is opened with the given
      // credentials.
      setMyPooledConn(pconn);

      // we need to get a logical connection for the post-connect processing
      conn = (JDEWJDBCXADataSourceConnection)this.getConnection();
      conn.postConnect();
      // and then we need to close the connection
      // (which is actually returning it to the pool)
      conn.close();

    }



    /**
     *  Returns a logical connection.
     *
     *  @return A logical connection.
     *
     *  @exception SQLException If a database error occurs.
     */
    @Override
    public Connection getConnection()
	    throws SQLException {
        // Each call returns a new logical wrapper over the same physical XA connection.
        return new JDEWJDBCXADataSourceConnection(this);
    }



    /**
     * Sets JDEWJDBCXADataSource
     * @param jdeDtaSource The JDEWJDBCXADataSource
     */
    void setJdeDataSource(JDEWJDBCXADataSource jdeDtaSource)
    {
      jdeXADataSource = jdeDtaSource;
    }



    /**
     * Returns the JDEWJDBCXADataSource
     * @return JDEWJDBCXADataSource
     */
    JDEWJDBCXADataSource getJdeDataSource()
    {
      return jdeXADataSource;
    }

    
    
    /**
     * Returns the caller's XAConnection object
     * @return XAConnection
     */
    @Override
    XAConnection getMyPooledConn() {
    	// The cast holds because both constructors only ever store an XAConnection here.
    	return (XAConnection) super.getMyPooledConn();
    }    
    

     /**
      * Returns the caller's JDEWJDBCXAResource object
      * @return JDEWJDBCXAResource
      */
    @Override
    public XAResource getXAResource() throws SQLException
    {
      // Each call wraps the driver's current XAResource in a new delegating wrapper.
      return new JDEWJDBCXAResource(getMyPooledConn().getXAResource());
    }    
 

    
    /**
     * Two instances are equal when both have no physical connection or their physical connections
     * are equal; hashCode is not overridden alongside.
     */
    @Override
    public boolean equals(Object obj)
    {
    	// check the null case
    	if (obj == null) return false;
    	// check the classes by canonical name
    	if (!obj.getClass().getCanonicalName().equals(this.getClass().getCanonicalName())) return false;
		
    	// Any failure here, including a null physical connection on this side only, yields false.
    	try {
    		JDEWJDBCXAPooledConnection pcobj = (JDEWJDBCXAPooledConnection)obj;

    		if (pcobj.getMyPooledConn() == null && this.getMyPooledConn() == null) 
    			return true;

    		return this.getMyPooledConn().equals(pcobj.getMyPooledConn());
		} catch (Throwable e) {
			// incompatible classes or no underlying connection on this side
			return false;
		}
    }
}
