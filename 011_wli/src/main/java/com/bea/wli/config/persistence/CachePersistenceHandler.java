package com.bea.wli.config.persistence;

import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.Metadata;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of MemoryPersistenceHandler which keeps the data in memory
 * and passes every change on to the abstract persistence hooks
 */
public abstract class CachePersistenceHandler extends MemoryPersistenceHandler {

  /**
   * Constructor
   * @param context config context
   * @throws Exception
   */
  protected CachePersistenceHandler(ConfigContext context) throws Exception {
    // The in-memory maps are built by the superclass before any load or persist can run.
    super(context);
  }

  /**
   * Load a particular resource
   * @param ref ref
   * @param metadata resource metadata
   * @param data resource data
   */
  protected void load(Ref ref, Metadata metadata, Data data) {
    // Creates the per-type store before the put; without it the get on the next line could find no
    // store for a new type id.
    initialize(ref.getTypeId());
    _types.get(ref.getTypeId()).put(ref, metadata, data);
  }

  /**
   * Load a map of resources
   * @param entries resources
   */
  protected void load(Map<Ref, LazyPersistenceHandler.MetadataAndValue<Data>> entries) {
    // Each entry is loaded into memory only; no doPersist hook runs, so loading never writes back
    // to the store.
    for (Map.Entry<Ref, LazyPersistenceHandler.MetadataAndValue<Data>> entry : entries.entrySet()) {
      Ref ref = entry.getKey();
      LazyPersistenceHandler.MetadataAndValue<Data> value = entry.getValue();
      load(ref, value.getMetadata(), value.getValue());
    }
  }

  @Override
  public void persist(Metadata md, Object canonicalData) throws Exception {
    Ref ref = md.getRef();
    // Must be read before super.persist, because afterwards the ref always exists and every write
    // would look like an update.
    boolean existed = exists(ref);
    super.persist(md, canonicalData);

    // Reads back the data the superclass stored, so the hook gets the stored form rather than the
    // raw canonicalData.
    LazyPersistenceHandler.MetadataAndValue<Data> data = getData(ref);
    doPersist(ref, data, !existed);
  }

  /**
   * Perform the actual persist
   * @param ref ref
   * @param data new data
   * @param create flag indicating whether the ref did not exist before
   * @throws Exception
   */
  protected abstract void doPersist(Ref ref, LazyPersistenceHandler.MetadataAndValue<Data> data,
    boolean create) throws Exception;

  @Override
  public void delete(Ref ref) throws Exception {
    // Checked before the superclass removes the ref; deleting a missing ref stays a no-op for the
    // backing store.
    boolean existed = exists(ref);
    super.delete(ref);
    if (existed) {
      doDelete(ref);
    }
  }

  /**
   * Perform the actual delete
   * @param ref ref to delete
   * @throws Exception
   */
  protected abstract void doDelete(Ref ref) throws Exception;

  @Override
  public void persist(Set<Ref> deletes, Map<Ref, LazyPersistenceHandler.MetadataAndValue> writes)
    throws Exception {
    // Only refs that exist in memory are collected here, yet the hook below receives the full
    // deletes set; deleteSet is not passed on.
    Set<Ref> deleteSet = new HashSet<Ref>();
    for (Ref delete : deletes) {
      if (exists(delete)) {
        deleteSet.add(delete);
      }
    }

    Set<Ref> createSet = new HashSet<Ref>();
    Set<Ref> updateSet = new HashSet<Ref>();

    // Refs are sorted into create or update by their state before the batch is applied; e.g. ref A
    // in memory and ref B not gives update {A}, create {B}.
    for (LazyPersistenceHandler.MetadataAndValue write : writes.values()) {
      Ref ref = write.getMetadata().getRef();
      if (exists(ref)) {
        updateSet.add(ref);
      }
      else {
        createSet.add(ref);
      }
    }

    // The memory change comes first so getData below returns the new values; if it throws, no hook
    // runs.
    super.persist(deletes, writes);

    Map<Ref, LazyPersistenceHandler.MetadataAndValue<Data>> creates  = new HashMap<Ref, LazyPersistenceHandler.MetadataAndValue<Data>>();
    for (Ref create : createSet) {
      LazyPersistenceHandler.MetadataAndValue<Data> data = getData(create);
      creates.put(create, data);
    }

    Map<Ref, LazyPersistenceHandler.MetadataAndValue<Data>> updates  = new HashMap<Ref, LazyPersistenceHandler.MetadataAndValue<Data>>();
    for (Ref update : updateSet) {
      LazyPersistenceHandler.MetadataAndValue<Data> data = getData(update);
      updates.put(update, data);
    }

    // Hook runs last, after memory already holds the batch.
    doPersist(deletes, creates, updates);
  }

  /**
   * Perform a batch of changes
   * @param deletes set of refs to delete
   * @param creates map of resources to create
   * @param updates map of resources to update
   * @throws Exception
   */
  protected abstract void doPersist (
    Set<Ref> deletes,
    Map<Ref, LazyPersistenceHandler.MetadataAndValue<Data>> creates,
    Map<Ref, LazyPersistenceHandler.MetadataAndValue<Data>> updates) throws Exception;

}
