package com.bea.wli.config.persistence;

import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.ConfigService;

import java.util.Set;

/**
 * This interface is implemented by classes capable of persisting config
 * resources.
 */
public interface PersistenceService {
  /**
   * Performs custom initialization against the given config service.
   */
  void initialize(ConfigService configService) throws Exception;

  /**
   * Returns the ids of the sessions known to this persistence service.
   */
  Set<String> getSessions() throws Exception;

  /**
   * Notifies persistence services that the session must be reinitialized
   */
  void disposeSession(String session);

  /**
   * Creates a persistence context for the given config context.
   */
  PersistenceContext newContext(ConfigContext context, boolean isLoad) throws Exception;

}
