/*
 * Extends PersistenceHandler with a batch persist that takes every pending deletion and write in
 * one call, where each write pairs a resource's Metadata with its canonical value.
 */
package com.bea.wli.config.persistence;

import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.Metadata;

import java.util.Map;
import java.util.Set;

public interface LazyPersistenceHandler extends PersistenceHandler {
  void persist(Set<Ref> deletes, Map<Ref, MetadataAndValue> writes) throws Exception;

  class MetadataAndValue<V> {
    private final Metadata metadata;
    private final V value;

    public MetadataAndValue(Metadata metadata, V value) {
      this.metadata = metadata;
      this.value = value;
    }

    public Metadata getMetadata() {
      return metadata;
    }

    public V getValue() {
      return value;
    }
  }
}
