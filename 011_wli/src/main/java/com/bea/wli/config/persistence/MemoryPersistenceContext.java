/*
 * Backs a PersistenceContext with one MemoryPersistenceHandler, created along with the context and
 * returned for every resource and binary type id; load and dispose do nothing, so all data stays
 * in memory.
 */
package com.bea.wli.config.persistence;

import com.bea.wli.config.ConfigContext;

public class MemoryPersistenceContext implements PersistenceContext {
  protected ConfigContext _context;
  protected MemoryPersistenceHandler _handler;

  public MemoryPersistenceContext(ConfigContext context) throws Exception {
    _context = context;
    _handler = new MemoryPersistenceHandler(context);
  }

  public void load() throws Exception {
  }

  public PersistenceHandler getResourceHandler(String typeId) throws Exception {
    return _handler;
  }

  public PersistenceHandler getBinaryHandler(String typeId) throws Exception {
    return _handler;
  }

  public void dispose() {
  }
}
