package com.bea.wli.config.spi;

import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;

/**
 * <p>
 * This interface is used by {@link com.bea.wli.config.ConfigService} implementations
 * to compute derived resources.
 * </p>
 * <p>
 * A <b>derived resource</b> is a resource that must be computed on the fly from a set of
 * raw resources. An example of something that is typically implemented
 * as a derived resource would be a report containing resource statistics.
 * </p>
 *
 *
 * @param <V> The internal, value representation of the resource type.
 */
public interface DerivedTypeDef<V> {
    /**
     * Returns the id of the particular resource type being defined by
     * this definition.
     * @return The resource type's id.  Never <code>null</code>.
     */
    public String getTypeId();

    /**
     * Computes the value of a derived resource.
     * @param refToDestination The Ref of the resource whose value we want to compute
     * @return The newly computed value
     * @throws com.bea.wli.config.component.NotFoundException if the destination does not exist
     */
    public V computeData( Ref refToDestination ) throws NotFoundException;

    /**
     * Returns true if the refToDestination corresponds to a valid target of
     * this derived type definition
     */
    public boolean isValidRef(Ref refToDestination);
    
    /**
     * Returns whether destinations for this type are capable of expiring
     */
    public boolean canExpire();

    /**
     * Returns true if the cached value has expired and should
     * be refreshed by the next request.
     */
    public boolean isExpired( Ref refToDestination, V value);

}
