package com.bea.wli.config.persistence;

/**
 * An instance of this interface is used to persist resources and
 * binary content.
 */
public interface PersistenceContext {
  /**
   * Called to notify the context that data is going to be loaded.
   */
  void load() throws Exception;

  /**
   * Get persistence handler for a resource type.
   */
  PersistenceHandler getResourceHandler(String typeId) throws Exception;

  /**
   * Get persistence handler for a resource's binary content type.
   */
  PersistenceHandler getBinaryHandler(String typeId) throws Exception;

  /**
   * Signals the disposal of this instance. This instance should be released
   * and all acquired resources should be returned.
   */
  void dispose();

}
