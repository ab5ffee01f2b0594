package com.bea.wli.config.derivedcache.impl;

import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.access.ResourceAccess;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.impl.ConfigContextImpl;
import com.bea.wli.config.resource.ChangeDescriptor;
import com.bea.wli.config.spi.DerivedTypeDef;
import com.bea.wli.config.spi.ResourceLifecycleListener;
import com.bea.wli.config.xmltypes.DerivedCacheDiagnosticsType;
import com.bea.wli.config.xmltypes.DerivedCacheEntriesDiagnosticsType;
import com.bea.wli.config.xmltypes.DerivedCacheEntryDiagnosticsType;
import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;
import com.googlecode.concurrentlinkedhashmap.EvictionListener;

import java.lang.ref.Reference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Caches values for derived resources.
 */

final class DerivedCache {

    /**
     * Result of one lookup or derivation: the derived ref (ref plus its dependency versions), the
     * value, and how long computing it took in milliseconds.
     */
    static class DerivedValueInfo {
        private final DerivedRef derivedRef;
        private final Object derivedValue;
        private final long computeTime;

        public DerivedValueInfo(DerivedRef derivedRef, Object derivedValue, long computeTime) {
            this.derivedRef = derivedRef;
            this.derivedValue = derivedValue;
            this.computeTime = computeTime;
        }

        public DerivedRef getDerivedRef() {
            return derivedRef;
        }

        public Object getDerivedValue() {
            return derivedValue;
        }

        public long getComputeTime() {
            return computeTime;
        }
    }

    /**
     * Only changesCommitted acts. Every commit empties the fast-path map. The main cache is kept,
     * because its entries are rechecked against dependency versions on each full lookup.
     */
    private class Purger extends ResourceLifecycleListener {
        private Purger() {
            super(true, null, true);
        }

        public void beginChangeNotification(String session, Map scratchPadForChangeNotifications) throws Exception {}

        public void onCreate(String session, ChangeDescriptor.Create desc, Map scratchPadForChangeNotifications)
                throws Exception {}

        public void onDelete(String session, ChangeDescriptor.Delete desc, Map scratchPadForChangeNotifications)
                throws Exception {}

        public void onUpdate(String session, ChangeDescriptor.Update desc, Map scratchPadForChangeNotifications)
                throws Exception {}

        public void onIdentityChange(String session, ChangeDescriptor.IdentityChange desc,
                Map scratchPadForChangeNotifications) throws Exception {}

        public void onUpdateAndIdentityChange(String session, ChangeDescriptor.UpdateAndIdentityChange desc,
                Map scratchPadForChangeNotifications) throws Exception {}

        public void endChangeNotification(String session, Map scratchPadForChangeNotifications) throws Exception {}

        public void changesRolledback(String session, Map scratchPadForChangeNotifications) {}

        public void beginLoadNotification(String session, Map scratchPadForLoadNotifications) {}

        public void onLoad(String session, ChangeDescriptor.Create desc, Map scratchPadForLoadNotifications) {}

        public void endLoadNotification(String session, Map scratchPadForLoadNotifications) {}
      
      
      public void changesCommitted(String sessionId, Map scratchPad) {
        DerivedCache.this.validCoreDerivations.clear();
      }

    }

    /**
     * Read once when the class loads. Only "true" (any case) enables it; a missing property, any
     * other value, or an exception while reading leaves it false.
     */
    private static boolean IS_PERF_OPTIMIZATION_ENABLED;
  
  static {
      try {
          IS_PERF_OPTIMIZATION_ENABLED = Boolean.parseBoolean(System.getProperty("servicebus.perf.optimization.enabled", "false"));
      }
      catch (Exception e) {
          IS_PERF_OPTIMIZATION_ENABLED = false;
      }
  }
  // Thread Safety.  This class employs a ReentrantReadWriteLock for locking.
  // Mutable data members use no synchronization and it is used to guard the in-memory caches
  // Thread stats collected outside the scope of the ReentrantReadWriteLock
  private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
  private final CacheDescriptor desc; // Immutable
  // The resource manager which created this cache.  Immutable
  private final DerivedResourceManagerImpl manager;
  // A mapping used to store a value either strongly (hard) or weakly referenced.  Guarded by lock.
  private final Map<DerivedRef, WrappedValue> derivedValueCache;
  // For each ref, the derived ref alternatives computed for it.  Guarded by lock.
  private final Map<Ref, Set<DerivedRef>> derivations;
  // Derived refs recorded for the fast path; cleared when changes are committed.
  private final Map<Ref, DerivedRef> validCoreDerivations;
  // Derivations since the last cleanup, used to decide when to purge.
  private final AtomicInteger numDerivationsSinceLastCleanup;
  // Number of times we needed derive a resource
  private final AtomicInteger numDerivations;
  private volatile int numReadLocksObtained = 0;
  private volatile int numWriteLocksObtained = 0;
  // Number of times we found the ref/derivedref mapping to a derived value
  private AtomicLong numHits;
  // Number of times we missed and had to derive a value
  private AtomicLong numMisses;
  // For stats
  private AtomicLong totalComputeTime;
  // For stats
  private AtomicLong totalComputeTimeForHits;

    /**
     * Hard caches use a map bounded by capacity that evicts the least recently used entry. Weak
     * and soft caches use an unbounded map whose entries leave only through cleanup after
     * collection. Each cache registers its own Purger with the config service.
     */
    DerivedCache(CacheDescriptor desc, DerivedResourceManagerImpl manager) {
        if (desc == null) {
            throw new IllegalArgumentException("null cache descriptor");
        }
        if (manager == null) {
            throw new IllegalArgumentException("null resource manager");
        }

        this.desc = desc;
        this.manager = manager;

        if (desc.getType() == CacheDescriptor.CacheReferenceType.hard) {
            this.derivedValueCache = newConcurrentLinkedHashMap(desc.getCapacity());
        }
        else {
            this.derivedValueCache = new HashMap<DerivedRef, WrappedValue>();
        }

        this.derivations = new HashMap<Ref, Set<DerivedRef>>();
        this.numDerivationsSinceLastCleanup = new AtomicInteger(0);
        this.numDerivations = new AtomicInteger(0);
        this.validCoreDerivations = new ConcurrentHashMap<Ref, DerivedRef>();
        numHits = new AtomicLong(0);
        numMisses = new AtomicLong(0);
        totalComputeTime = new AtomicLong(0);
        totalComputeTimeForHits = new AtomicLong(0);

        manager.getConfigService().registerResourceLifecycleListener(new Purger(), true);
    }

    CacheDescriptor getCacheDescriptor() {return desc;}

    /**
     * Weak and soft caches have no entry limit, so they report Integer.MAX_VALUE.
     */
    int getCapacity() {
        if (desc.getType() == CacheDescriptor.CacheReferenceType.hard) {
            return desc.getCapacity();
        }
        return Integer.MAX_VALUE;
    }

    /**
     * numAlternatives sums all alternative sets; for example, two refs with 1 and 3 alternatives
     * give 4.
     */
    DerivedResourceManagerImpl.CacheStats getCacheStats() {
      lock.readLock().lock();
      try {
      int numAlternatives = 0;
      for (Set<DerivedRef> alternatives : derivations.values()) {
        numAlternatives += alternatives.size();
      }
      return new DerivedResourceManagerImpl.CacheStats(numDerivations.get(), derivedValueCache.size(), 
                                 numReadLocksObtained, numWriteLocksObtained, derivations.size(), 
                                 numAlternatives);
      } finally {
        lock.readLock().unlock();
      }
    }

  int getNumElements() { return derivedValueCache.size(); }

  long getNumHits() { return numHits.longValue(); }

  long getNumMisses() { return numMisses.longValue(); }

  long getTotalComputeTime() { return totalComputeTime.longValue(); }

  long getTotalComputeTimeForHits() { return totalComputeTimeForHits.longValue(); }

  /*
   * The validCoreDerivation cache is consulted before the derivedValueCache
   */
  Object get_FastPath(Ref ref) { 
    // Takes the read lock only to read the value map and does no dependency version check. It relies on the entry in
    // validCoreDerivations, which lasts until the next commit clears it. Returns null if there is
    // no entry, the value was evicted or collected, or it has expired. Misses are not counted
    // here.
    numReadLocksObtained++;
    DerivedTypeDef dtd = manager.getResolvedDerivedTypeDef(ref.getTypeId());
    DerivedRef alternative = validCoreDerivations.get(ref);
    if (alternative == null) {
        return null;
    }
      WrappedValue wvalue;
      lock.readLock().lock();
      try {
        wvalue = derivedValueCache.get(alternative);
      } finally {
        lock.readLock().unlock();
      }
      if (wvalue == null) {
        return null;
      }
      
      Object derivedValue = wvalue.getValue();
      if (derivedValue == null) {
        return null;
      }
      
      if (dtd.isExpired(ref, derivedValue)) {
        return null;
      }
      numHits.incrementAndGet();
      totalComputeTimeForHits.addAndGet(wvalue.getComputeTime());
      return derivedValue;
  }

  /*
   * Records the derived ref used for a ref so later lookups can take the fast path.
   */
  void put_FastPath(Ref ref, DerivedRef dref) {
    // Replaces any derived ref recorded earlier for the same ref.
    this.validCoreDerivations.put(ref, dref);
  }

  /**
   * Computation runs outside any lock, so concurrent misses on the same ref may each compute.
   * addDerivedValueInfo then returns the value that was cached first. A NotFoundException from the
   * derivation propagates without counting a miss.
   */
  DerivedValueInfo get(Ref ref) throws NotFoundException {

    DerivedValueInfo result = getDerivedValueInfo(ref);   
    if (result != null) {
      numHits.incrementAndGet();
      totalComputeTimeForHits.addAndGet(result.getComputeTime());
      return result;
    }
    
    result = deriveTheValue(ref);
    result = addDerivedValueInfo(result);
    numMisses.incrementAndGet();
    return result;
  }

  /**
   * Two read-lock phases. The alternatives are copied under the lock, and their dependencies are
   * checked with no lock held. The lock is then taken again to confirm the chosen alternative is
   * still present, because cleanup or eviction may have removed it in between.
   */
  private DerivedValueInfo getDerivedValueInfo(final Ref ref) throws NotFoundException {
    DerivedTypeDef dtd = null;
    Set<DerivedRef> alternatives_copy = null;
    DerivedRef alternative = null;
    lock.readLock().lock();
    try {
      numReadLocksObtained++;
      dtd = manager.getResolvedDerivedTypeDef(ref.getTypeId());
      Set<DerivedRef> alternatives = derivations.get(ref);
      if (alternatives == null || alternatives.isEmpty()) {
          return null;
      }

      // Create a copy so we can release the read lock
      alternatives_copy = new HashSet<DerivedRef>(alternatives);
    } finally {
        lock.readLock().unlock();
    }

    // Check the dependencies of the alternatives without holding the lock
    alternative = findValidAlternative(alternatives_copy);
    if (alternative == null) {
      return null;
    }

    lock.readLock().lock();
    try {
      numReadLocksObtained++;
      Set<DerivedRef> alternatives = derivations.get(ref);
      if (alternatives == null) {
        return null;
      }

      if (!alternatives.contains(alternative)) {
        return null;
      }

      WrappedValue wvalue = derivedValueCache.get(alternative);
      if (wvalue == null) {
        return null;
      }

      // A weak or soft value may already have been cleared, which shows up as null.
      Object derivedValue = wvalue.getValue();
      if (derivedValue == null) {
        return null;
      }

      if (dtd.isExpired(ref, derivedValue)) {
        return null;
      }
      
      return new DerivedValueInfo(alternative, derivedValue, wvalue.getComputeTime());
    } 
    finally {
      lock.readLock().unlock();
    }
  }

  /**
   * Checks first under the read lock, then again under the write lock. A ReentrantReadWriteLock
   * cannot upgrade a held read lock, so another thread may insert between the two checks. If a
   * live, unexpired value already exists for the same derived ref, that value is returned in place
   * of the new one.
   */
  private DerivedValueInfo addDerivedValueInfo(DerivedValueInfo info) {
    this.lock.readLock().lock();
    try {
      numReadLocksObtained++;
      WrappedValue wvalue = derivedValueCache.get(info.getDerivedRef());
      if (wvalue != null) {
        DerivedTypeDef dtd = manager.getResolvedDerivedTypeDef(info.getDerivedRef().getRef().getTypeId());
        Object derivedValue = wvalue.getValue();
        if (derivedValue != null && !dtd.isExpired(info.getDerivedRef().getRef(), derivedValue)) {
          return new DerivedValueInfo(info.getDerivedRef(), derivedValue, wvalue.getComputeTime());
        }
      }
    }
    finally {
      this.lock.readLock().unlock();
    }

    this.lock.writeLock().lock();
    try {
      numWriteLocksObtained++;
      WrappedValue wvalue = derivedValueCache.get(info.getDerivedRef());
      if (wvalue != null) {
        DerivedTypeDef dtd = manager.getResolvedDerivedTypeDef(info.getDerivedRef().getRef().getTypeId());
        Object derivedValue = wvalue.getValue();
        if (derivedValue != null && !dtd.isExpired(info.getDerivedRef().getRef(), derivedValue)) {
          return new DerivedValueInfo(info.getDerivedRef(), derivedValue, wvalue.getComputeTime());
        }
      }

      Set<DerivedRef> alternatives = this.derivations.get(info.getDerivedRef().getRef());
      if (alternatives == null) {
        alternatives = new HashSet<DerivedRef>(4);
        this.derivations.put(info.getDerivedRef().getRef(), alternatives);
      }
      
      alternatives.add(info.getDerivedRef());
      // WrappedValue rejects a null value with IllegalArgumentException, so a derivation that
      // produced null fails here.
      WrappedValue val = new WrappedValue<>(this.desc.getType(), info.getDerivedRef().getRef(), 
          info.getDerivedValue(), this.manager.getGarbageCollectionNotifier(), info.getComputeTime());
      // In a hard cache this put may evict the least recently used entry. The eviction listener
      // requires the write lock, which is held here.
      this.derivedValueCache.put(info.getDerivedRef(), val);
      // With the optimization enabled, cleanup waits for cleanupFrequency derivations, 50 by
      // default. Otherwise every insert scans the whole cache.
      if (IS_PERF_OPTIMIZATION_ENABLED) {
        if (this.numDerivationsSinceLastCleanup.get() >= desc.getCleanupFrequency()) {
          retireDeadOrInvalidatedReferences();
        }
      }
      else {
        retireDeadOrInvalidatedReferences();
      }
      return info;
    } finally {
        this.lock.writeLock().unlock();
    }
  }

  /**
   * Invalid refs fail before computation. Every ref read while computing is recorded in a new
   * scope and becomes the derived ref's dependency set. The scope is left in finally so it is
   * popped even when computeData throws. Counters advance only on success.
   */
  private DerivedValueInfo deriveTheValue(Ref ref) throws NotFoundException {
    DerivedTypeDef dtd = manager.getResolvedDerivedTypeDef(ref.getTypeId());
    if (!dtd.isValidRef(ref)) {
        throw new NotFoundException(ref);
    }

    ResourceAccess ra = ResourceAccess.getResourceAccess();
    long computeStart = System.currentTimeMillis();
    // Compute the value of the derived resource and detect any dependencies
    ra.enterNewScope("derivedvaluecomputation", true);

    Object data;
    ResourceAccess.ScopedAccess sa;
    try {
      data = dtd.computeData(ref);
      numDerivations.incrementAndGet();
      numDerivationsSinceLastCleanup.incrementAndGet();
    } finally {
        sa = ra.leaveScope();
    }
    // Wall-clock milliseconds, including the time spent recording accesses.
    long computeTime = System.currentTimeMillis() - computeStart;
    // Create the derived resource reference
    DerivedRef dref = new DerivedRef(ref, sa.getRefsAccessed());
    totalComputeTime.addAndGet(computeTime);
    return new DerivedValueInfo(dref, data, computeTime);
  }

  /**
   * Returns a valid alternative from an alternative set.  If one is not found a null value is returned.
   */
  private DerivedRef findValidAlternative(Set<DerivedRef> alternatives) {
      // Evaluate the alternatives if necessary
      ResourceAccess.getResourceAccess().enterNewScope("black_hole", false);
      // Reads made while checking run in their own scope, and that scope's result is dropped. The
      // first valid alternative in HashSet iteration order wins, so the choice among several valid
      // ones is arbitrary.
      try {
          ConfigContext cc = manager.getConfigService().getConfigContext();
          for (DerivedRef alternative : alternatives) {
              if (isValidAlternative(cc, alternative)) {
                  return alternative;
              }
          }
      } finally {
          ResourceAccess.getResourceAccess().leaveScope();
      }
      return null;
  }

  /**
   * Rules per dependency: derived-type dependencies are skipped. A dependency whose exact recorded
   * version exists passes. One that exists at another version fails. A missing one passes only if
   * its recorded version is 0. The cast fails with ClassCastException for any other ConfigContext
   * implementation.
   */
  private boolean isValidAlternative(ConfigContext cc, DerivedRef alternative) {
      for (ResourceAccess.VersionedRef vref : alternative.getDependencies()) {
          if (manager.isDerivedTypeId(vref.getRef().getTypeId())) {
              // Dependencies on derived types are not checked here
          }
          else if (((ConfigContextImpl) cc).exists(vref)) {
              // Matching version, so it was not invalidated.
          }
          else if (cc.exists(vref.getRef())) {
              // Exists but not right version
              return false;
          }
          else if (vref.getVersion() == 0) {
              // A version of 0 is not treated as missing
          }
          else {
              // Doesn't exist
              return false;
          }
      }
      return true;
  }

  /**
   * Reentrant, so it can run while addDerivedValueInfo already holds the write lock. Collected
   * values are removed in any cache. Expired values are removed here only in hard caches; in weak
   * and soft caches they are caught by isExpired at lookup.
   */
  private void retireDeadOrInvalidatedReferences() {
    lock.writeLock().lock();
    try {

      Set<DerivedRef> toBeRemoved = new HashSet<DerivedRef>();
      for (Map.Entry<DerivedRef, WrappedValue> e : this.derivedValueCache.entrySet()) {
          DerivedRef dref = e.getKey();
          WrappedValue wvalue = e.getValue();
          // Remove values which have been collected
          if (wvalue.isCollected()) {
              toBeRemoved.add(dref);
          }
          // Remove hard/expiring values which are expired
          else if (wvalue.getType() == CacheDescriptor.CacheReferenceType.hard) {
              Ref ref = dref.getRef();
              DerivedTypeDef dtypedef = manager.getResolvedDerivedTypeDef(ref.getTypeId());
              if (dtypedef.canExpire()) {
                  Object derivedValue = wvalue.getValue();
                  if (derivedValue == null || dtypedef.isExpired(ref, derivedValue)) {
                      toBeRemoved.add(dref);
                  }
              }
          }
      }

      // Remove the derived refs
      this.derivedValueCache.keySet().removeAll(toBeRemoved);
      // Build an index for the remaining derived refs for the derivations index
      Set<DerivedRef> aliveDerivedRefs = new HashSet<DerivedRef>(this.derivedValueCache.keySet());
      // Drop alternatives whose derived values are gone
      for (Iterator<Set<DerivedRef>> i = derivations.values().iterator(); i.hasNext();) {
          // Keeps derivations consistent with derivedValueCache: alternatives without a cached
          // value are dropped, and refs left with none are removed.
          Set<DerivedRef> alternatives = i.next();
          alternatives.retainAll(aliveDerivedRefs);
          if (alternatives.size() == 0) {
              i.remove();
          }
      }
     
      // Restarts the count that triggers the next cleanup when the optimization is enabled.
      this.numDerivationsSinceLastCleanup.set(0);
    }
    finally {
      this.lock.writeLock().unlock();
    }

  }
  /**
   * Build the bounded map used to implement the hard derived type; evicted values go to the eviction notifier.
   */
  private ConcurrentLinkedHashMap<DerivedRef, WrappedValue> newConcurrentLinkedHashMap(int cachesize) {
    // The default weigher counts each entry as 1, so a capacity of 100 keeps at most 100 values.
    ConcurrentLinkedHashMap.Builder<DerivedRef, WrappedValue> builder = new ConcurrentLinkedHashMap.Builder<DerivedRef, WrappedValue>();
    builder.maximumWeightedCapacity(cachesize);
    builder.listener(new EvictionListener<DerivedRef, WrappedValue>() {
      public void onEviction(DerivedRef dref, WrappedValue wrap) {
        // Eviction happens only during put, and every put is made under the write lock. This check
        // enforces that rule.
        if (!lock.isWriteLockedByCurrentThread()) {
          throw new RuntimeException("######  ConcurrentLinkedHashMap Eviction called outside write lock");
        }
        // Removes the evicted ref from its alternatives. A set left empty stays in derivations
        // until the next cleanup.
        Set<DerivedRef> alternatives = derivations.get(dref.getRef());
        if (alternatives != null) {
          alternatives.remove(dref);
        }
        Object value = wrap.getValue();
        // The evicted value goes to the eviction notifier for disposal.
        manager.getEvictionNotifier().addToEvictedValues(dref, value);
      }
    });
    return builder.build();
  }

  /**
   * The wrapped value provides a wrapper for derived values, taking
   * their reference type into account (weak, soft, or hard).
   */
  private static final class WrappedValue<V> implements GarbageCollectionNotifier.GarbageCollectionCallback {
      private final CacheDescriptor.CacheReferenceType type;
      private Object reference;
      private volatile boolean collected;
      // Time the value was cached
      private final long createTime;
      //used for diagnostics - stats and info about a derived resource entry 
      private final long computeTime;
      
      private WrappedValue(CacheDescriptor.CacheReferenceType type, Ref ref,
          V value, GarbageCollectionNotifier garbageCollectionNotifier, long computeTime) {
          if (value == null) {throw new IllegalArgumentException();}
          // Creates a suitable reference type and sets up gc callbacks (if necessary)
          switch (type) {
              case weak: {
                  this.reference = garbageCollectionNotifier.makeWeakReference(ref, value, this);
                  break;
              }
              case soft: {
                  this.reference = garbageCollectionNotifier.makeSoftReference(ref, value, this);
                  break;
              }
              case hard: {
                  this.reference = value;
                  break;
              }
              default: {
                  throw new IllegalStateException();
              }
          }
          this.type = type;
          // The time the value entered the cache, reported as the entry's creation time in
          // diagnostics.
          this.createTime = System.currentTimeMillis();
          this.computeTime = computeTime;
      }

      private CacheDescriptor.CacheReferenceType getType() { return type; }
      /**
       * Returns null once a weak or soft value has been cleared.
       */
      private V getValue() {
        // Extract the value from soft/weak references. 
        //Any collected references will cause retirement of this derivation
        switch (type) {
          case hard: { return (V) reference; }
          default: { return((Reference<V>) reference).get(); }
        }
      }
      private long getCreateTime() { return createTime; }
      private long getComputeTime() { return computeTime; }

      public void markCollected() {this.collected = true;}

      public boolean isCollected() {return collected;}
  } 
  
  //Methods for diagnostics
  
  DerivedCacheDiagnosticsType getDiagnostics(DerivedCacheDiagnosticsType derivedCacheDiag) {
     
    // Holding the read lock excludes puts, evictions and cleanup, so each key seen while iterating
    // still maps to a value when looked up.
    this.lock.readLock().lock();
    try {
      numReadLocksObtained++;
      if(derivedCacheDiag == null) {
          derivedCacheDiag = DerivedCacheDiagnosticsType.Factory.newInstance();
      }
      // Strips "DerivedType" or "DerivedTypeDef" from the name; for example, "FooDerivedTypeDef"
      // becomes "Foo".
      String name = this.desc.getName().replaceAll("DerivedType(Def)?", "");
      derivedCacheDiag.setCacheType(name);
  
      long totalHits = getNumHits();
      long totalMisses = getNumMisses();
      long totalAccesses = totalHits + totalMisses;
      double hitRatio = 0;
      // A percentage; for example, 30 hits and 10 misses give 75.0. With no accesses the ratio
      // stays 0 rather than dividing by zero.
      if(totalAccesses > 0)
          hitRatio = (totalHits * 100.0 / totalAccesses);
      long totalComputeTime = getTotalComputeTime();
      long totalComputeTimeForHits = getTotalComputeTimeForHits();
      
      derivedCacheDiag.setConfiguredEntries(getCapacity());
      derivedCacheDiag.setCacheEntriesInUse(getNumElements());
      derivedCacheDiag.setTotalHits(totalHits);
      derivedCacheDiag.setTotalMisses(totalMisses);
      derivedCacheDiag.setHitRatio(hitRatio);
      derivedCacheDiag.setTotalComputeTime(totalComputeTime);
      derivedCacheDiag.setTotalComputeTimeForHits(totalComputeTimeForHits);
      
      DerivedCacheEntriesDiagnosticsType cacheEntries = derivedCacheDiag.addNewCacheEntries();
      Set<DerivedRef> dRefs = this.derivedValueCache.keySet();
      
      for (DerivedRef dRef : dRefs) {
        DerivedCacheEntryDiagnosticsType cacheEntry = cacheEntries.addNewCacheEntry();
        cacheEntry.setRef(dRef.getRef().getFullName());
        
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(this.derivedValueCache.get(dRef).getCreateTime());
        cacheEntry.setCreationTime(cal);
        cacheEntry.setComputeTimeMSecs(this.derivedValueCache.get(dRef).getComputeTime());
      }
  
    }
    finally {
      this.lock.readLock().unlock();
    }
    return derivedCacheDiag;
  }

}
