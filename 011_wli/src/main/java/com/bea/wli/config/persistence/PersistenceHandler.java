package com.bea.wli.config.persistence;

import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.Metadata;

/**
 * An instance of PersistenceHandler persists resource instances of a single
 * type.
 */
public interface PersistenceHandler {
  /**
   * Initializes the handler for a single resource type.
   */
  void initialize(String typeId) throws Exception;

  /**
   * Returns an array of Metadata object for a single resource type.
   */
  Metadata[] getMetadata(String typeId) throws Exception;

  /**
   * Checks if a resource exists.
   */
  boolean exists(Ref ref);

  /**
   * Reads the canonical data representation of a resource.
   */
  Object readData(Ref ref) throws Exception;

  /**
   * Writes the canonical representation of a resource.
   */
  void persist(Metadata md, Object canonicalData) throws Exception;

  /**
   * Deletes the representation of a resource.
   */
  void delete(Ref ref) throws Exception;

}
