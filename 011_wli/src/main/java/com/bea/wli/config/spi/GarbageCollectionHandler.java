package com.bea.wli.config.spi;

import com.bea.wli.config.Ref;

/**
 * This class is used by the {@link com.bea.wli.config.resource.ResourceCache}
 * to perform cleanup actions related to freeing up a value from the cache.
 * <p>
 * The reason for having two stages in the cleanup actions is to maximize the
 * opportunity to reclaim the complete closure of values in the cache. When
 * a value gets removed from the cache as a result of eviction or explicit
 * user action, its <code>afterEviction</code> method is called. The goal of
 * this call is to make sure that the value no longer has reachable references
 * to other cached elements. After this method was performed on all the "victim"
 * values, the actual deletion takes place. This means that any references pointing
 * from each of the values being deleted to other cached elements have been
 * cleared previously.
 * </p>
 * @param <V> The internal, value representation of the resource type.
 * @param <C> The type of any internal structures that are needed for
 * garbage collection but can only be created after afterEviction has been
 * called.
 */
public interface GarbageCollectionHandler<V, C> {
    /**
     * This method is invoked on elements that got removed from the cache.
     * @param ref The ref of the element that got removed from the cache
     * @param data The value of the element that got removed from the cache
     * @return An object that will be passed to the afterCollection method
     */
    public C getCallbackObject(Ref ref, V data);

    /**
     * This method is invoked when the underlying value was actually
     * garbage-collected. Care should be taken when implementing this
     * method, since people have the right to construct strong references to
     * values that will survive garbage collection.
     * @param ref The ref of the resource that got garbage collected
     * @param internalData An object previously returned by getCallbackObject
     */
    public void afterCollection(Ref ref, C internalData);
}
