package com.bea.wli.config.derivedcache;

import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.spi.DerivedTypeDef;
import com.bea.wli.config.spi.EvictionHandler;
import com.bea.wli.config.spi.GarbageCollectionHandler;
import com.bea.wli.config.xmltypes.DerivedCachesDocument;

/**
 * An interface used to lookup derived resources, based on application
 * controlled policies.Actual derivations of resources are performed by delegates which are registered with the manager.
 */
public interface DerivedResourceManager {
    
  /**
   * Register a derived resource with the platform and force a configuration lock check during
   * invalidation. Registering an existing type overwrites old delegates.
   * @param <V> The type of the derived values.
   * @param handler The application invoked callback to compute the derived values.
   * @throws NullPointerException if handler is null
   */
  <V> void registerHardDerivedType(DerivedTypeDef<V> handler);

  /**
   * Register a derived resource with the platform and force a configuration lock check during 
   * invalidation. Registering an existing type overwrites old delegates.  Soft references allow JVM to 
   * reclaim resources if memory is exhausted.  Soft references are cleared by the JVM with an unspecified 
   * bias for recently used objects. Soft references will generally remain longer than weak references.
   * Implementations ensure that all soft references to softly-reachable objects are cleared before 
   * an OutOfMemoryError is thrown.
   * @param derivedTypeDef The handler used to to manage the details for this derived type.
   * @param gcDelegate A handler used to process and use reclaimed derived types
   * @throws NullPointerException if handler is null
   */
  <V> void registerSoftDerivedType(DerivedTypeDef<V> derivedTypeDef, GarbageCollectionHandler<V,?> gcDelegate);

  /**
   * Register a derived resource with the platform and force a configuration lock check during
   * invalidation. Registering an existing resource type overwrites old handler(s).
   * A weak reference, unlike a soft reference, is not given any extra time before it's reclaimed by the JVM.
   * @param derivedTypeDef The handler used to to manage the details for this derived type.
   * @param gcDelegate A handler used to process and use reclaimed derived types
   * @throws NullPointerException if derivedTypeDef is null
   */
  <V> void registerWeakDerivedType(DerivedTypeDef<V> derivedTypeDef, GarbageCollectionHandler<V,?> gcDelegate);

  /**
   * Register a derived resource with the platform and force a configuration lock check during 
   * invalidation. Registering an existing type overwrites old delegates. An LRU cache retains a
   * collection of elements, removing the least referenced item when the collection is at capacity 
   * and an element needs to be inserted.
   *
   * @param derivedTypeDef The handler used to to manage the details for this derived type.
   * @param capacity The number of elements to retain in this cache.
   * @param evictionHandler A handler used to process evicted derived values
   *
   * @throws NullPointerException if handler is null
   * @throws IllegalArgumentException if capacity is less than 1
   */
  <V> void registerLRUDerivedType(DerivedTypeDef<V> derivedTypeDef, int capacity, EvictionHandler<V> evictionHandler);

  /**
   * Register a derived resource with the platform and force a configuration lock check during
   * invalidation. Registering an existing resource type overwrites old handler(s).  Like the LRU derived type
   * the multilevel derived type will be bounded by the value given for the capacity.  
   * <p>
   * The derived type is maintained first as a hard derived type.  When the capacity is reached, the
   * soft derivations are created and added to the soft derivation cache.  The HotSpot VM will 
   * attempt to reclaim the soft resources when it can't find enough free blocks of
   * memory to satisfy the allocation requests.  The strategic a VM uses for reclaiming soft references under low memory is 
   * unspecified.  
   * Implementations ensure that all soft references to softly-reachable objects are cleared before an OutOfMemoryError is thrown.
   * </p>  
   * <p>
   * If the capacity is reached and the underlying hard derivation query is requested again, the least recently used element is 
   * evicted and passed to the cache and's registered eviction handler.
   * Implementations should take action and dispose of the evicted value; for example, if the value is an open socket, resource leaks could occur.
   * </p>
   * <p>
   * Soft references to softly-reachable objects are guaranteed to be cleared by the GC before an out of memory is thrown
   * and the GC eviction handler can be used to ensure resources are released.
   * </p>
   * @param derivedTypeDef The handler used to to manage the details for this derived type.
   * @param capacity Elements beyond this number are collected and handed off to the eviction handler.
   * @param gcDelegate A handler used to process and use reclaimed derived types
   */
  
  <V> void registerMultiLevelDerivedType(DerivedTypeDef<V> derivedTypeDef, int capacity, GarbageCollectionHandler<V,?> gcDelegate);
  
  /**
   * Check if an identifier is registered to represent a derived type
   * @param typeId The identifier to check
   */
  boolean isDerivedTypeId(String typeId);

  /**
   * Return the derived type details registered under an identifier.
   * @param typeId The id to lookup.
   * @throws ClassCastException if the value at the typeId is not a derived type
   */
  <T extends DerivedTypeDef> T getDerivedTypeDef(String typeId);
  
  /**
   * Determine the validity of a derived resource reference.
   * 
   * @param ref A typed reference (A type/name pair).
   * @return Whether the named derived resource identifies a valid instance 
   *         Returns true if the type and reference satisfy the {@link DerivedTypeDef} requirements.
   *         Returns false if the type is registered but the reference is not valid.
   * @throws IllegalArgumentException if the reference type is null (unlike get())
   * @throws IllegalArgumentException if the reference type is not a derived type instance.
   */
  boolean isValidRef(Ref ref);

  /**
   * Get a derived resource, equivalent to a call to {@link #get(Ref, boolean)} with false.
   * 
   * @param ref A typed reference (A type/name pair). 
   * @return A derived resource.
   * @throws NotFoundException if the resource was invalid or the handler did not produce a value.
   * @throws IllegalArgumentException if the reference type is not a derived type instance.
   *
   * Note that this method never returns a null value; if necessary, it throws a NotFoundException instead.
   */
  <T> T get(Ref ref) throws NotFoundException;

  /**
   * Get a derived resource.
   * 
   * @param ref A typed reference (A type/name pair). 
   * @param recompute Whether the fast-path lookup of the cached value is skipped.
   *        Note: fast-path entries are not consulted, updated or entered by calling this method with a value of true. 
   * @return A derived resource.
   * @throws NotFoundException if the resource was invalid or the handler did not produce a value.
   * @throws IllegalArgumentException if the reference type is not a derived type instance.
   *
   * Note that this method never returns a null value; if necessary, it throws a NotFoundException instead.
   */
  <T> T get(Ref ref, boolean recompute) throws NotFoundException;

  /**
   * Returns diagnostics for the registered derived caches as an XML document. Each cache reports
   * its type name, configured capacity, entries in use, hits, misses, hit ratio, compute times
   * and, per entry, the creation time and compute time.
   */
  DerivedCachesDocument getDiagnostics();

  /**
   * Same as getDiagnostics() but limited to the cache registered under the given type id.
   */
  DerivedCachesDocument getDiagnostics(String typeId);
}
