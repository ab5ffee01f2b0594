package com.bea.wli.config.spi;

import com.bea.wli.config.Ref;

/**
 * This class is used by the {@link com.bea.wli.config.resource.ResourceCache}
 * to perform cleanup actions related to freeing up a value from the cache.
 * 
 * @param <V> The internal, value representation of the resource type.
 */
public interface EvictionHandler<V> {
    /**
     * This method is invoked after the cache has evicted the element from the cache.
     * The typical implementation of this method makes sure that the value does not
     * have any outgoing strong references to other cached items.
     * @param ref The ref of the element that got removed from the cache
     * @param data The value of the element that got removed from the cache
     */
    void afterEviction(Ref ref, V data);
}
