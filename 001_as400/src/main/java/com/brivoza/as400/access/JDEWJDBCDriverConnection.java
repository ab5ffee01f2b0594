package com.brivoza.as400.access;

import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

/**
 * <p> The JDEWJDBCDriverConnection class is database connection for the
 * <i>JD Edwards World JDBC driver</i>.</p>
 */
public class JDEWJDBCDriverConnection extends JDEWJDBCConnection  {

  /**
   * JDEWJDBCDriverConnection constructor.
   * 
   * @param myDriver The variable to hold the host driver
   * @param url The JDE connection URL string
   * @param info The properties object which defines the properties to use
   * @throws SQLException If there is a problem creating the database connection
   */
  JDEWJDBCDriverConnection (Driver myDriver, String url, Properties info) throws SQLException {

      // Host properties are built from the caller's URL and Properties before anything is sent to
      // the host driver.
      preConnect(url, info);
      
      // Keep the serverName property out of the properties passed to the host driver
      if (getProperties().getHostInfo().containsKey("serverName"))
      {
          getProperties().getHostInfo().remove("serverName");
      }
        
      // The first connection precedes midConnect; the second, below, uses the properties as
      // midConnect leaves them.
      setMyConnection(myDriver.connect(getProperties().getHostURL1(), getProperties().getHostInfo()));

      midConnect();
      
      // Keep the serverName property out of the properties passed to the host driver
      if (getProperties().getHostInfo().containsKey("serverName"))
      {
          // Removed again because midConnect may have put serverName back.
          getProperties().getHostInfo().remove("serverName");
      }
      
      setMyConnection(myDriver.connect(getProperties().getHostURL1(), getProperties().getHostInfo()));

      postConnect();
      
  }

  /**
   * Performs the pre-connection logic for the driver connection.
   */
  private void preConnect (String url_parm, Properties info_parm) throws SQLException {

      setProperties(new JDEWJDBCProperties(url_parm, info_parm, false));
      super.preConnect();

    getProperties().printVerbose("\nJDEWJDBCDriverConnection:\tConnecting to host database...");
    getProperties().printVerbose("\tJDEWJDBCDriverConnection:\t\tMaking initial connection to host database...");

  }

  /**
   * Closes the database connection.
   */
  public void close() throws SQLException {

    if (getMyConnection() != null) getMyConnection().close();
    setDatabaseMetaData(null);
    setMyConnection(null);

  }  
}
