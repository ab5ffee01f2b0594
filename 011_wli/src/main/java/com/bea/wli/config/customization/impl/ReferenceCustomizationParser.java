/*
 * Rebuilds a ReferenceCustomization from XML: the refs to consider become its targets, and each
 * old/new pair becomes an entry of the redirection map.
 */
package com.bea.wli.config.customization.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.customization.ReferenceCustomization;
import com.bea.wli.config.customizations.ReferenceCustomizationType;
import com.bea.wli.config.xmltypes.RefType;
import com.bea.wli.config.xmltypes.ReferenceMapType;
import com.bea.wli.config.xmltypes.ResourceRefType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Parser implementation for the
 * <code>ReferenceCustomizationType</code> XML subtype.
 *
 *
 */
class ReferenceCustomizationParser implements CustomizationParser<ReferenceCustomizationType, ReferenceCustomization> {

    @Override
    public ReferenceCustomization parse(ReferenceCustomizationType referenceCustomizationType) {

        // An element with no refs yields an empty set, not null, so the constructor's
        // null-to-domain rule does not apply.
        Set<Ref>  targets = new HashSet<Ref>();
        for (RefType refType : referenceCustomizationType.getRefsToBeConsideredArray()) {
            Ref ref = ConverterUtils.getRef(refType);
            targets.add(ref);
        }

        Map<Ref, Ref> refMap = new HashMap<Ref, Ref>();
        for (ReferenceMapType referenceMapType : referenceCustomizationType.getExternalReferenceMapArray()) {
            ResourceRefType oldRef = referenceMapType.getOldRef();
            ResourceRefType newRef = referenceMapType.getNewRef();
            // If the same old ref appears twice, the later pair overwrites the earlier one.
            refMap.put(ConverterUtils.getResourceRef(oldRef), ConverterUtils.getResourceRef(newRef));
        }

        // The constructor copies both collections into unmodifiable ones.
        return new ReferenceCustomization(referenceCustomizationType.getDescription(), targets, refMap);
    }
}
