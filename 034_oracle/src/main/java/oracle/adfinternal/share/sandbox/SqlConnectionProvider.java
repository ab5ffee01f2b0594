package oracle.adfinternal.share.sandbox;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

import oracle.adf.share.ADFContext;
import oracle.adf.share.common.ClassUtils;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.mt.util.MultiTenantStorage;
import oracle.adf.share.sandbox.util.SandboxPlayground;
import oracle.jdbc.driver.OracleDriver;

/**
 * Provides access to a SQL Connection through the static
 * {@link #newConnection()}.
 *
 * This class will use the
 * oracle.adfinternal.share.sandbox.SqlConnectionProvider System property
 * when a fallback provider is needed. If present, the value of this property
 * must be the name of the subclass of this class.
 */
public class SqlConnectionProvider {

  protected SqlConnectionProvider() {

    super();

    this.jdbcUrl = null;

  }

  /**
   * A null URL is rejected here, so only the no-argument constructor can leave jdbcUrl null, and
   * such a provider returns no fallback connection.
   */
  protected SqlConnectionProvider(String jdbcUrl) {

    super();

    if (jdbcUrl == null) {
      throw new IllegalArgumentException("Invalid JDBC URL: null.");
    }

    this.jdbcUrl = jdbcUrl;

  }

  protected final String getFallbackConnectionUrl() {

    return jdbcUrl;

  }

  /**
   * Returns null when no URL is set, so the caller can report that nothing is available.
   */
  protected Connection newFallbackConnection() throws SQLException {

    if ( jdbcUrl == null ) {
      return null;
      }

    Driver oraDriver;
    try {
      oraDriver = DriverManager.getDriver(jdbcUrl);
    } catch (SQLException eNoDriver) {
      oraDriver = null;
    }

    // The Oracle driver is registered at most once per provider instance, and only when no
    // registered driver accepts the URL.
    if (oraDriver == null && !isOracleDriverRegistered) {
      oraDriver = new OracleDriver();
      DriverManager.registerDriver(oraDriver);
      isOracleDriverRegistered = true;
    }

    return DriverManager.getConnection(jdbcUrl);
  }

  public static final Connection newConnection() {

    return newConnection(DEFAULT_DATA_SOURCE_NAME);

  }

  /**
   * Falls back to "anonymous" when no security context is present or it has no user name, so the
   * caller always gets a non-null name.
   */
  static String getUser() {

    String userName;

    try {

      userName = ADFContext.getCurrent().getSecurityContext().getUserName();

    } catch (Exception eNoSecurityContext) {

      StaticCache.logger.log(ADFLogger.ERROR, eNoSecurityContext.getMessage(), eNoSecurityContext);
      userName = null;

    }
    if ( userName != null ) {
      return userName;
      }
    return "anonymous";

  }

  /**
   * The provider is cached per tenant. A null result is not cached, so the system properties are
   * read again on every later call until a provider exists.
   */
  private static SqlConnectionProvider getFallbackInstance() {

    SqlConnectionProvider provider = StaticCache.mt_fallback.get();

    if (provider != null) {
      return provider;
    }

    String className = System.getProperty(SqlConnectionProvider.class.getName());

    // With no subclass named, a plain provider is built from the sandbox JDBC URL property. If
    // that property is also unset, there is no fallback.
    if (className == null) {

      final String jdbcUrl = System.getProperty(SandboxPlayground.JDBC_URL);
      if ( jdbcUrl == null ) {
        return null;
        }
      provider = new SqlConnectionProvider(jdbcUrl);
      StaticCache.mt_fallback.set( provider );
      return provider;

    }

    try {

      // The named class must be a subclass with an accessible no-argument constructor. Otherwise
      // the lookup or instantiation fails with an unchecked exception.
      Class<SqlConnectionProvider> klass = ClassUtils.forName(className, SqlConnectionProvider.class);

      provider = klass.newInstance();

      StaticCache.mt_fallback.set( provider );
      return provider;

    } catch (ClassNotFoundException eClassNotFound) {

      // This is a mis-configuration error, so the exception is not checked.
      throw new IllegalArgumentException(eClassNotFound);

    } catch (IllegalAccessException eIllegalState) {

      // This is a mis-configuration error, so the exception is not checked.
      throw new IllegalArgumentException(eIllegalState);

    } catch (InstantiationException eIllegalState) {

      // This is a mis-configuration error, so the exception is not checked.
      throw new IllegalArgumentException(eIllegalState);

    }
  }

  /**
   * Retrieves the connection for the specified data source name. If the
   * name is null an IllegalArgumentException will be thrown. The data source
   * is looked up first as "jdbc/&lt;name&gt;DS", then as
   * "java:comp/env/jdbc/&lt;name&gt;DS". If neither yields a connection, the
   * fallback {@link SqlConnectionProvider} is asked for one.
   * 
   * If a connection could not be retrieved, an IllegalStateException will be
   * thrown that notes the data sources which could not be found and the
   * connection name.
   *
   * @param dataSourceName the name of the data source to
   *  retrieve a connection for
   * @return the connection
   */
  
  private static final Connection newConnection(String dataSourceName) {

    if ( dataSourceName == null ) {
      throw new IllegalArgumentException("Invalid connection name: null.");
    }

    // For "ApplicationDB" these names are "jdbc/ApplicationDBDS" and
    // "java:comp/env/jdbc/ApplicationDBDS".
    final String envDsName = "java:comp/env/jdbc/" + dataSourceName +"DS";
    final String dsName    =              "jdbc/" + dataSourceName +"DS";
    Connection conn = null;

    // First try without "java:comp/env" name space, then with it
    conn = getDataSourceConnection( dsName, true );
    if ( conn != null )
      return conn;
    // Errors on the second lookup are not logged, because the first lookup already reported
    // failure for this name.
    conn = getDataSourceConnection( envDsName, false );
    if ( conn != null )
      return conn;

    // No data source available; try the fall-back provider
    try {

      final SqlConnectionProvider fallbackProvider = getFallbackInstance();

      if (fallbackProvider != null) {
        conn = fallbackProvider.newFallbackConnection();

        if (conn != null) {
          return conn;
        }
      }
    } catch (SQLException eNoLiveConnection) {

      // A driver failure is rethrown unchecked, so callers of newConnection never handle
      // SQLException.
      throw new IllegalStateException(eNoLiveConnection);

    }

    throw new IllegalStateException("Unable to obtain a java.sql.Connection: "+
                                    "Data source " + dsName + " or "+envDsName + " is not available, and connection " +
                                    dataSourceName + " is not defined.");

  }
  
  private final String jdbcUrl;

  private boolean isOracleDriverRegistered;

  private static class StaticCache {
    
    private static final ADFLogger logger = ADFLogger.createADFLogger(SqlConnectionProvider.class);

    private static final String dsFactoryClass = System.getProperty("jbo.datasource_naming_factory");
    
    private static final MultiTenantStorage<SqlConnectionProvider> mt_fallback = new MultiTenantStorage<SqlConnectionProvider>(){
      @Override
      protected SqlConnectionProvider initialValue() {
        return null;
      }
    };
    
    /**
     * Looked-up data sources are cached per tenant, keyed by JNDI name, so each name is looked up
     * through JNDI at most once per tenant after it succeeds.
     */
    private static final MultiTenantStorage<ConcurrentHashMap<String, DataSource>> mt_s_dsCache = new MultiTenantStorage<ConcurrentHashMap<String, DataSource>>(){
      @Override
      protected ConcurrentHashMap<String, DataSource> initialValue() {
        return new ConcurrentHashMap<String, DataSource>();
      }
    };

    static String getJboDatasourceNamingFactory() {
      return dsFactoryClass;
    }
    
    /**
     * Returns null if the name has not been cached yet, and the caller then does a JNDI lookup.
     */
    static DataSource getCachedDataSource( String name ) {
      return mt_s_dsCache.get().get( name );
    }
    
    static void cacheDataSource( String name, DataSource ds ) {
      mt_s_dsCache.get().put(name, ds);
    }

    static ADFLogger logger() {
      return logger;
    }

  }

  private static final String DEFAULT_DATA_SOURCE_NAME = "ApplicationDB";


  // Get the connection from the named data source.
  private static Connection getDataSourceConnection( String dataSourceName, 
       boolean reportErrors ) {
    // Every failure is caught and ends in a null return, so the caller can try the next name.
    // Errors are logged only in a JEE container and only when reportErrors is set.
    Connection conn = null;
    try {
      // look up the data source
      DataSource dataSource = StaticCache.getCachedDataSource( dataSourceName );
      if ( dataSource == null ) {
        InitialContext ic = getInitialContext();
        dataSource = (DataSource) ic.lookup( dataSourceName );
        if ( dataSource != null ) {
          StaticCache.cacheDataSource( dataSourceName, dataSource );
        }
      }
      if ( dataSource != null ) {
         conn = dataSource.getConnection();
      }
      if ( conn != null ) {
        ADFLogger logger = StaticCache.logger();
        if ( logger.isFine() ) {
          logger.fine( SqlConnectionProvider.class.getName(), 
                       "getDataSourceConnection", 
                       dataSourceName + " connected to " + 
                       conn.getMetaData().getURL() + " - " + conn );
        }
      }
      else if ( ADFContext.getCurrent().isJEE() && reportErrors) {
        ADFLogger logger = StaticCache.logger();
        if ( logger.isSevere() ) {
          logger.severe( SqlConnectionProvider.class.getName(), 
                         "getDataSourceConnection ", dataSourceName + 
                         " failed, datasource " + dataSource );
        }
      }
    }
    catch ( Exception e ) {
      if ( ADFContext.getCurrent().isJEE() && reportErrors) {
        ADFLogger logger = StaticCache.logger();
        if ( logger.isSevere() ) {      
          logger.severe( e );
        }
      }
    }

    return conn;
  }

  
  /**
   * If the factory named by jbo.datasource_naming_factory is missing or cannot be instantiated,
   * the failure is logged and the default InitialContext is used instead.
   */
  private static InitialContext getInitialContext() throws NamingException {
    
    InitialContext ic = null;
    final String fcName = StaticCache.getJboDatasourceNamingFactory();
    
    if ( fcName != null ) {
      try {
        InitialContextFactory factory = (InitialContextFactory) Class.forName( fcName ).newInstance();
        if ( factory != null ) {
          ic = (InitialContext) factory.getInitialContext( null );
        }
      }
      catch ( final Exception e ) {
        if ( ADFContext.getCurrent().isJEE() ) {
          ADFLogger logger = StaticCache.logger();
          if ( logger.isSevere() )
            logger.severe(e);
        }
      }
    }
    if ( ic == null ) {
      ic = new InitialContext();
    }
    
    return ic;
  }

}
