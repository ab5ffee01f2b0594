/*
 * Creates a new MemoryPersistenceContext on every newContext call, whatever isLoad is; it reports
 * no sessions, ignores initialization and session disposal, and keeps no state of its own.
 */
package com.bea.wli.config.persistence;

import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.ConfigService;

import java.util.Collections;
import java.util.Set;

public class MemoryPersistenceService implements PersistenceService {
  public MemoryPersistenceService() {
  }


  public void initialize(ConfigService configService) throws Exception {
  }

  public Set<String> getSessions() throws Exception {
    return Collections.emptySet();
  }

  public void disposeSession(String session) {
    return;
  }

  public PersistenceContext newContext(ConfigContext context, boolean isLoad) throws Exception {
    return new MemoryPersistenceContext(context);
  }

}
