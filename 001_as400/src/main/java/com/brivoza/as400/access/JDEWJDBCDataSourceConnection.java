package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * <p> The JDEWJDBCDataSourceConnection class is database connection for the
 * <i>JD Edwards World JDBC datasource</i>.</p>
 */
public class JDEWJDBCDataSourceConnection extends JDEWJDBCConnection {

  /**
   * JDEWJDBCDataSourceConnection constructor.
   */
  JDEWJDBCDataSourceConnection () {
  }

  /**
   * JDEWJDBCDataSourceConnection constructor.
   * 
   * @param ds The JDEWJDBCDataSource object
   * @throws SQLException If there is a problem creating the database connection
   */
  JDEWJDBCDataSourceConnection (JDEWJDBCDataSource ds) throws SQLException {

    // The host connection is opened twice: once before midConnect and again after it, so the
    // second connection is made with whatever host properties midConnect put back on the
    // datasource.
    preConnect(ds);
    Connection myConn = (Connection) invokeMethodReturnWithSQLException(ds.getMyDataSource(), "getConnection", null);
    setMyConnection(myConn);
    midConnect(ds);
    // Replaces the first connection without closing it here; the later connection is the one this
    // object keeps.
    myConn = (Connection) invokeMethodReturnWithSQLException(ds.getMyDataSource(), "getConnection", null);
    setMyConnection(myConn);
    postConnect();

  }

  /**
   * JDEWJDBCDataSourceConnection constructor.
   * 
   * @param ds The JDEWJDBCDataSource object
   * @param user The user name
   * @param password The user password
   * @throws SQLException If there is a problem creating the database connection
   */
  JDEWJDBCDataSourceConnection (JDEWJDBCDataSource ds, String user, String password) throws SQLException {

    preConnect(ds);
    // Invoke the getConnection method using the user name/password
    Object[] myParms = new Object[2];
    myParms[0] = user;
    myParms[1] = password;
    // Both connections use the same user name and password array, so a change to myParms between
    // the calls would change only the second connect.
    Connection myConn = (Connection) invokeMethodReturnWithSQLException(ds.getMyDataSource(), "getConnection", myParms);
    setMyConnection(myConn);
    midConnect(ds);
    myConn = (Connection) invokeMethodReturnWithSQLException(ds.getMyDataSource(), "getConnection", myParms);
    setMyConnection(myConn);
    postConnect();

  }

  /**
   * Performs the pre-connection logic for the hostObject.
   * 
   * @param ds The JDEWJDBCDataSource object
   * @throws SQLException If there is a problem creating the database connection
   */
  void preConnect (JDEWJDBCDataSource ds) throws SQLException {
    try
    {
      // Works on a clone so settings changed while connecting do not alter the caller's datasource
      // object.
      setProperties(ds.clone());
    }
    catch (CloneNotSupportedException e)
    {
      throw new SQLException("Unable to clone JDEWJDBCMngdDataSource object.");
    }
    super.preConnect();

    // Pushes the host properties from the clone back onto the wrapped datasource before the first
    // getConnection call uses it.
    ds.setHostProperties(getProperties().getHostInfo());
    getProperties().printVerbose("\nJDEWJDBCDataSourceConnection:\tConnecting to host database...");
    getProperties().printVerbose("\tJDEWJDBCDataSourceConnection:\t\tMaking initial connection to host database...");

  }

  /**
   * Performs the mid-connection logic for the hostObject.
   * 
   * @param ds The JDEWJDBCDataSource object
   * @throws SQLException If there is a problem creating the database connection
   */
  void midConnect (JDEWJDBCDataSource ds) throws SQLException {
    super.midConnect();

    // Repeats the push because midConnect may have changed the host properties needed for the
    // second connection.
    ds.setHostProperties(getProperties().getHostInfo());

  }

  /**
   * Closes the database connection.
   */
  public void close() throws SQLException {

    // Null checks let close run on a connection that never finished opening; the references are
    // cleared even when the host close throws nothing.
    if (getMyConnection() != null) getMyConnection().close();
    setDatabaseMetaData(null);
    setSystem(null);
    setMyConnection(null);

  }


}
