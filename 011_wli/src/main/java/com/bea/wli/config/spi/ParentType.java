/*
 * Each operation receives the parent resource's Ref and value; addChild, removeChildren and
 * mapChildren return an Object and may throw any Exception, while getChildren reports the children
 * as NamedRefs.
 */
package com.bea.wli.config.spi;

import com.bea.wli.config.NamedRef;
import com.bea.wli.config.Ref;

import java.util.Map;
import java.util.Set;

// Implemented by resource types whose resources can have children added,
// listed, removed and remapped.
public interface ParentType {
    Object addChild(
            final Ref ref,
            final Object parent,
            final NamedRef childRef,
            final Object child)
        throws Exception;

    Set<NamedRef> getChildren(
            final Ref ref,
            final Object parent);

    Object removeChildren(
            final Ref ref,
            final Object parent,
            final Set<Ref> children)
        throws Exception;

    Object mapChildren(final Ref ref, final Object parent, final Map<Ref, Ref> mapping) throws Exception;
}
