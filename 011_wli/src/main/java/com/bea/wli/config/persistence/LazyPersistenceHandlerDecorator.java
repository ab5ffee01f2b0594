/*
 * Wraps a PersistenceHandler so that persist and delete are only recorded, then applied to the
 * delegate when the transaction reaches beforePrepare. The pending write map and delete set live
 * in the current Transaction's context under keys prefixed by this instance's id, so several
 * decorators can share one transaction without their entries colliding. Both persist and delete
 * register this object as a listener once per transaction and leave a ref in at most one of the
 * two collections. readData and exists check those collections before falling back to the
 * delegate, and the other handler methods pass straight through.
 */
package com.bea.wli.config.persistence;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.access.ResourceAccess;
import com.bea.wli.config.persistence.LazyPersistenceHandler.MetadataAndValue;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.transaction.Transaction;
import com.bea.wli.config.transaction.TransactionListener;
import com.bea.wli.config.transaction.TransactionManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A decorator that wraps any {@link PersistenceHandler} and defers its
 * persistent actions.
 * <p>
 * Persistent actions (persist/delete) are recorded in the current transaction
 * and only carried out when that transaction reaches its prepare phase.
 * <p>
 * While write/update/delete actions are pending, subsequent read operations will be suitably
 * rerouted.
 */
public final class LazyPersistenceHandlerDecorator implements PersistenceHandler, TransactionListener {

  private static final String TR_CONTEXT_KEY_WRITE_SET = ".write";
  private static final String TR_CONTEXT_KEY_DELETE_SET = ".delete";
  private static final String TR_CONTEXT_KEY_TRANSACTION_LISTENER_REGISTERED = ".listenerregistered";

  private static final AtomicInteger counter = new AtomicInteger(0);

  /**
   * The shared counter gives each instance a distinct id, for example
   * LazyPersistenceHandlerDecorator-0 for the first one; the id is both the listener id and the
   * prefix of every transaction-context key.
   */
  private final String id = "LazyPersistenceHandlerDecorator-" + counter.getAndIncrement();
  private final ConfigContext cc;
  private final PersistenceHandler delegate;

  public LazyPersistenceHandlerDecorator(final ConfigContext cc, final PersistenceHandler delegate) {
    this.cc = cc;
    this.delegate = delegate;
  }

  public PersistenceHandler getDelegate() {
    return delegate;
  }

  // PersistenceHandler Interface
  public void initialize(String typeId) throws Exception {
    delegate.initialize(typeId);
  }

  public Metadata[] getMetadata(String typeId) throws Exception {
    return delegate.getMetadata(typeId);
  }

  public void persist(Metadata md, Object canonicalData) throws Exception {
    // Registration reads the current transaction's context, so persist and delete are meant to be
    // called inside a transaction.
    registerTransactionListener();
    // Dropping a pending delete first means that a delete followed by a persist of the same ref in
    // one transaction ends as a write.
    getDeleteSet().remove(md.getRef());
    final MetadataAndValue mv = new MetadataAndValue(md, canonicalData);
    getWriteMap().put(md.getRef(), mv);
  }

  public void delete(Ref ref) throws Exception {
    registerTransactionListener();
    // Mirrors persist: any pending write is discarded, so the last call for a ref wins.
    getWriteMap().remove(ref);
    getDeleteSet().add(ref);
  }

  public Object readData(Ref ref) throws Exception {
    final Set<Ref> deleteSet = getDeleteSet();
    // A pending delete hides the resource even though the delegate may still hold it, and reading
    // it yields null.
    if (deleteSet.contains(ref)) {
      return null;
    }
    final Map<Ref, MetadataAndValue> writeMap = getWriteMap();
    // A pending write is served from memory, so the transaction sees its own changes before any of
    // them reach the delegate.
    if (writeMap.containsKey(ref)) {
      return writeMap.get(ref).getValue();
    }

    return delegate.readData(ref);
  }

  public boolean exists(Ref ref) {
    final Set<Ref> deleteSet = getDeleteSet();
    if (deleteSet.contains(ref)) {
      return false;
    }
    final Map<Ref, MetadataAndValue> writeMap = getWriteMap();
    if (writeMap.containsKey(ref)) {
      return true;
    }

    return delegate.exists(ref);
  }

  // TransactionListener Interface

  public final String getId() {
    return id;
  }

  public final boolean rollbackOnFailure() {
    return true;
  }

  public final void afterBegin(Transaction tr) {
  }

  public final void beforePrepare(Transaction tr) throws Exception {
    final Set<Ref> deleteSet = getDeleteSet();
    final Map<Ref, MetadataAndValue> writeMap = getWriteMap();

    // With nothing recorded, no session switch or resource-access scope is needed.
    if (deleteSet.isEmpty() && writeMap.isEmpty()) {
      return;  // short-circuit
    }

    // run within the session of this handler's config context
    final String session = cc.getSession();
    CallContext.enterSession(session);
    try {
      // register black-hole resource access scope
      ResourceAccess.getResourceAccess().enterNewScope("LazyPersitenceHandlerDecorator_blackHole", false);
      try {
        doPersist(deleteSet, writeMap);
      } finally {
        ResourceAccess.getResourceAccess().leaveScope();
      }
    } finally {
      CallContext.leaveSession();
    }
  }

  private void doPersist(Set<Ref> deleteSet, Map<Ref, MetadataAndValue> writeMap) throws Exception {
    // A batching delegate gets both collections at once; otherwise deletes run before writes. That
    // order cannot conflict, since no ref sits in both collections, and the order among refs
    // follows hash iteration.
    if (delegate instanceof LazyPersistenceHandler) {
      ((LazyPersistenceHandler) delegate).persist(deleteSet, writeMap);
    } else {
      for (Ref ref : deleteSet) {
        delegate.delete(ref);
      }
      for (MetadataAndValue write : writeMap.values()) {
        delegate.persist(write.getMetadata(), write.getValue());
      }
    }
  }

  public final void beforeEnd(final Transaction tr) {
  }

  public final void afterEnd(final Transaction tr) {
  }

  // private

  private void registerTransactionListener() {
    // A marker object stored once per transaction makes sure the listener is added only once,
    // however many persist or delete calls follow.
    final String key = id + TR_CONTEXT_KEY_TRANSACTION_LISTENER_REGISTERED;
    final Transaction tr = TransactionManager.getTransaction();

    Object o = tr.getContext(key);
    if (o == null) {
      cc.getConfigService().getTransactionManager().registerListener(this, tr);
      o = new Object();
      tr.addToContext(key, o);
    }
  }

  private Map<Ref, MetadataAndValue> getWriteMap() {
    final Transaction tr = TransactionManager.getTransaction();
    // Outside a transaction an empty map is returned, so reads fall through to the delegate.
    if (tr == null) {
      return Collections.emptyMap();
    }

    final String key = this.id + TR_CONTEXT_KEY_WRITE_SET;
    // The map is created on first access and stored in the transaction under this decorator's own
    // key, which makes it specific to that transaction and to this instance.
    Map<Ref, MetadataAndValue> result = (Map<Ref, MetadataAndValue>) tr.getContext(key);
    if (result == null) {
      result = new HashMap<Ref, MetadataAndValue>();
      tr.addToContext(key, result);
    }
    return result;
  }

  private Set<Ref> getDeleteSet() {
    final Transaction tr = TransactionManager.getTransaction();
    if (tr == null) {
      return Collections.emptySet();
    }

    final String key = this.id + TR_CONTEXT_KEY_DELETE_SET;
    Set<Ref> result = (Set<Ref>) tr.getContext(key);
    if (result == null) {
      result = new HashSet<Ref>();
      tr.addToContext(key, result);
    }
    return result;
  }


}
