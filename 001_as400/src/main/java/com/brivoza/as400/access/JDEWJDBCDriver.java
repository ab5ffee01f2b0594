package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * <p> The JDEWJDBCDriver class is the driver object for the
 * <i>JD Edwards World JDBC Driver</i>. This driver registers with the DriverManager</p>
 */
public class JDEWJDBCDriver extends JDEWJDBCObject implements Driver {

  static {	

    // Runs once at class load, so loading the class is enough to register the driver with
    // DriverManager.
    JDEWJDBCDriver.printVerbose("\nJDEWJDBCDriver:\t\tInitializing ... ");
    try {
        DriverManager.registerDriver (new JDEWJDBCDriver());  
    } catch (SQLException e) {
        JDEWJDBCDriver.printVerbose("\tJDEWJDBCDriver:\t\tERROR - Failed to register JDEWJDBCDriver");
    }
    // This message is printed even when registration above failed.
    JDEWJDBCDriver.printVerbose("\tJDEWJDBCDriver:\t\tRegistered JDEWJDBCDriver version 3.1.3 with driver manager.");

    // A null host driver is only reported here; later calls that use it, such as getPropertyInfo,
    // would then fail.
    if (JDEWJDBCDriver.getMyDriver() == null)
    {
        JDEWJDBCDriver.printVerbose("\tJDEWJDBCDriver:\t\tERROR - Failed to load host Driver.");
    }        
    else
    {
        JDEWJDBCDriver.printVerbose("\tJDEWJDBCDriver:\t\tRegistered host Driver version " + 
            getMyDriver().getMajorVersion() + "." + getMyDriver().getMinorVersion() + " with driver manager.");
    }
  };
  
  /**
   * Checks whether the URL is valid.
   * 
   * @param url The database connection URL
   * @return True if the URL is valid, False if it is not
   */
  public boolean acceptsURL(String url) throws SQLException {
      printVerbose("\tJDEWJDBCDriver:\t\t\tValidating URL protocol...");
      JDEWJDBCProperties properties = new JDEWJDBCProperties(true);
      // The URL check runs twice, once for the message and once for the result, so both must agree
      // on the same input.
      if (properties.checkForValidURL(url))
      {
          printVerbose("\tJDEWJDBCDriver:\t\t\tValid URL protocol...");
      }        
      else
      {
          printVerbose("\tJDEWJDBCDriver:\t\t\tInvalid URL protocol.");
      }
      return properties.checkForValidURL(url);
  }

  /**
   *  Connects to the database.
   * 
   *  @param url The database connection URL
   *  @param info The database connection properties
   *  @return The database connection object
   */
  public Connection connect(String url, Properties info)
  throws SQLException { 
      Connection conn = null;
      // Returns null for a URL this driver does not accept, as DriverManager expects, so other
      // drivers can be tried.
      if(acceptsURL(url)) conn = new JDEWJDBCDriverConnection(getMyDataSource(), url, info);
      return conn;
  }

  /**
   * Gets the drivers major version.
   * 
   * @return The major version number
   */
  public final int getMajorVersion() {

    return 3;

  }

  /**
   * Gets the minor version.
   * 
   * @return The minor version number
   */
  public final int getMinorVersion() {

    return 1;

  }

  /**
   * Gets the current property information for the driver.
   * 
   * @return The property information for the driver
   */
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  throws SQLException { 

      JDEWJDBCProperties properties = new JDEWJDBCProperties(url, info, true);
      String url1 = properties.getHostURL1();
      Properties info1 = properties.getHostInfo();
      // Asks the host driver about the translated host URL and properties, then merges in this
      // driver's own property descriptions.
      DriverPropertyInfo[] props = getMyDriver().getPropertyInfo(url1, info1);
      props = properties.getPropertyInfo(props);
      return props;

  }

  /**
   * Checks the driver is JDBC compliant.
   * 
   * @return True if the driver is compliant, False if it is not
   */
  public final boolean jdbcCompliant() {

      return false;

  }

  public final String toString() {

    return "Oracle JDE World JDBC Driver";

  }

  /**
   * This method writes messages to the output based on the value of the verbose setting.
   * 
   * @param outstring The message to be printed
   */
  private static void printVerbose(String outstring) {

    // Output appears only when the system verbose setting is the text "true", in any letter case;
    // null or any other value stays silent.
    if(JDEWJDBCProperties.getSystemVerbose() != null && JDEWJDBCProperties.getSystemVerbose().equalsIgnoreCase("true")) {
        System.out.println(outstring);
    }

  }
  
  static Driver getMyDataSource() { 
      return JDEWJDBCDriver.getMyDriver();
  }

  /** The host driver's parent logger (JDBC 4.1). */
  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    return getMyDriver().getParentLogger();
  }
}
