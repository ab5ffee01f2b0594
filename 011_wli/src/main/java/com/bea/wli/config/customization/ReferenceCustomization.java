package com.bea.wli.config.customization;

import com.bea.wli.config.Ref;
import com.bea.wli.config.customization.impl.ConverterUtils;
import com.bea.wli.config.customizations.CustomizationType;
import com.bea.wli.config.customizations.ReferenceCustomizationType;
import com.bea.wli.config.xmltypes.RefType;
import com.bea.wli.config.xmltypes.ReferenceMapType;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.xmlbeans.XmlException;

/**
 * A Customization representing a set of
 * reference redirections.
 *
 *
 */
public class ReferenceCustomization extends Customization {
    public static final long serialVersionUID = 1L;

    private final Set<Ref> targets;
    private final Map<Ref, Ref> mapping;

    /**
     * @param targets
     *        A set of Refs to be modified to reference a new target.
     *        References identified by targets will be redirected to the
     *        reference target as specified by <code>mapping</code>. A null
     *        <code>targets</code> value is equivalent to passing
     *        <code>Ref.DOMAIN</code>.
     * @param description
     *        Comment to be applied to the customization. Can be null.
     * @param mapping
     *        A Map from Ref to Ref. Each key is an original reference target
     *        and its value is the new Ref that references to it are
     *        redirected to.
     *
     * @throws IllegalArgumentException
     *         If <code>mapping</code> is null
     * @deprecated
     *        Use the constructor with parameter order <code>(description, targets, mapping)</code>.
     */
    @Deprecated
    public ReferenceCustomization(Set<Ref> targets, String description, Map<Ref, Ref> mapping) {
        this(description, targets, mapping);
    }


    /**
     * @param description
     *        Comment to be applied to the customization. Can be null.
     * @param targets
     *        A set of Refs to be modified to reference a new target.
     *        References identified by targets will be redirected to the
     *        reference target as specified by <code>mapping</code>. A null
     *        <code>targets</code> value is equivalent to passing
     *        <code>Ref.DOMAIN</code>.
     * @param mapping
     *        A Map from Ref to Ref. Each key is an original reference target
     *        and its value is the new Ref that references to it are
     *        redirected to.
     *
     * @throws IllegalArgumentException
     *         If <code>mapping</code> is null
     */
    public ReferenceCustomization(String description, Set<Ref> targets, Map<Ref, Ref> mapping) {
        super(description);
        if (mapping == null) {
            throw new IllegalArgumentException("Null mapping");
        }
        // Normalize a null reference set
        this.targets = targets == null
                       ? Collections.singleton(Ref.DOMAIN)
                       : Collections.unmodifiableSet(new HashSet<Ref>(targets));
        // Both collections are defensive copies wrapped unmodifiable, so later changes to the
        // caller's set or map never reach this customization and getters can hand them out
        // directly.
        this.mapping = Collections.unmodifiableMap(new HashMap<Ref, Ref>(mapping));
    }

    @Override
    public Set<Ref> getTargets() {
        return targets;
    }

    public Map<Ref, Ref> getMapping() {
        return mapping;
    }

    //
    // Customization overrides
    //
    @Override
    public Customization clone(Set<Ref> filter) {
        // The mapping is kept whole; only the targets are narrowed by the filter, so a clone may
        // redirect the same references within a smaller scope.
        return new ReferenceCustomization(this.getDescription(),
                                          Ref.narrowRefs(targets, filter),
                                          mapping);
    }

    @Override
    public CustomizationType toXML() throws XmlException {
        ReferenceCustomizationType custType = ReferenceCustomizationType.Factory.newInstance();
        custType.setDescription(getDescription());
        RefType[] refTypeArr = new RefType[targets.size()];
        int i = 0;
        // Copying into a TreeSet writes targets in sorted order, so the same customization always
        // serializes to the same XML regardless of hash iteration order.
        for (Ref ref : new TreeSet<Ref>(targets)) {
            refTypeArr[i] = ConverterUtils.getRefType(ref);
            i++;
        }
        custType.setRefsToBeConsideredArray(refTypeArr);

        ReferenceMapType[] refMapArr = new ReferenceMapType[mapping.size()];
        i = 0;
        // Keys are sorted for the same reason as the targets; each value is looked up per key, so
        // a mapping with N entries yields exactly N array slots.
        for (Ref oldRef : new TreeSet<Ref>(mapping.keySet())) {
            Ref newRef = mapping.get(oldRef);
            ReferenceMapType refMapType = ReferenceMapType.Factory.newInstance();
            // Old and new refs are written as resource refs, matching the parser, which reads both
            // ends of each map entry only as resource refs.
            refMapType.setOldRef(ConverterUtils.getResourceRefType(oldRef));
            refMapType.setNewRef(ConverterUtils.getResourceRefType(newRef));
            refMapArr[i] = refMapType;
            i++;
        }
        custType.setExternalReferenceMapArray(refMapArr);
        return custType;
    }

}
