/*
 * Extends BaseType for resource types. It narrows the type definition to ResourceTypeDef and adds
 * instance listing by ResourceQuery, reads with a copy flag, clone with a ref map, and rename.
 */
package com.bea.wli.config.component;

import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.ResourceQuery;
import com.bea.wli.config.spi.ResourceTypeDef;

import java.util.Map;
import java.util.Set;

public interface ComponentType extends BaseType {
    ResourceTypeDef getTypeDef();

    Set<Ref> getInstanceIds(ResourceQuery query);

    <T> T getValue(Ref ref, boolean copy) throws NotFoundException;

    void clone(Ref source, Ref target, Map<Ref, Ref> refMap) throws ValidationException, CreateException, NotFoundException;

    void rename(Ref from, Ref to) throws ValidationException, UpdateException, NotFoundException;
}
