package com.bea.wli.config.persistence;

import com.bea.wli.config.ConfigContext;

/**
 * <code>DatabasePersistenceContext</code> is a per ALSB configuration session
 * persistence context that handles the resource and binary persistence
 * requests.
 */
public class DatabasePersistenceContext implements PersistenceContext
{
  private ConfigContext _context;
  private DatabasePersistenceManager _manager;
  private DatabasePersistenceHandler _handler;

  /**
   * Constructor
   * @param manager owner manager
   * @param context ALSB config context
   * @throws Exception
   */
  public DatabasePersistenceContext (DatabasePersistenceManager manager,
    ConfigContext context) throws Exception
  {
    _manager = manager;
    _context = context;
    // The handler is built at once, but its rows are read only when load() is called.
    _handler = new DatabasePersistenceHandler (manager, context);
  }

  public void load() throws Exception
  {
    _handler.load();
  }

  public PersistenceHandler getResourceHandler(String typeId) throws Exception
  {
    // typeId is ignored; every type shares the one handler.
    return _handler;
  }

  public PersistenceHandler getBinaryHandler(String typeId) throws Exception
  {
    return _handler;
  }

  public void dispose()
  {
    // Hands the session back to the manager rather than clearing the handler itself.
    _manager.disposeSession(_context.getSession());
  }
}
