package com.bea.wli.config.persistence;

import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.ConfigService;

import java.util.Set;

import javax.sql.DataSource;

/**
 * A PersistenceService provider for persisting configuration data to a database
 */
public class DatabasePersistenceService 
  implements PersistenceService 
{
  private DataSource _datasource;
  private String _tableprefix;
  private DatabasePersistenceManager _manager;
  
  public DatabasePersistenceService(DataSource datasource,
                                    String prefix )
  {
    _datasource = datasource;
    _tableprefix = prefix;
  }

  /**
   * Initializes the service
   * @param configService    The ConfigService instance
   */
  public void initialize(ConfigService configService)
    throws Exception
  {
    // Until initialize has run, _manager is null and every delegating method throws.
    _manager = new DatabasePersistenceManager(_datasource,
                                              _tableprefix,
                                              configService);
  }

  /**
   * All identifiable session namespaces
   */
  public Set<String> getSessions()
    throws Exception
  {
    return _manager.getSessions();
  }
    
  /**
   * Disposes a session namespace
   */
  public void disposeSession(String session)
  {
    _manager.disposeSession(session);
  }

  /**
   * Creates a persistence context for a ConfigContext
   */
  public PersistenceContext newContext(ConfigContext context, 
                                       boolean isLoad)
    throws Exception
  {
    // The isLoad flag is ignored, because loading reads from the database and never clears
    // existing rows.
    return new DatabasePersistenceContext(_manager, context);
  }

  /**
   * Creates the necessary tables for the database persistence
   */
  public void createTable()
  {
    // Errors are not reported to the caller, and the manager only prints them.
    DatabasePersistenceManager.createTable(_datasource,_tableprefix);
  }

}
