/*
 * Computes differences between two Ref-keyed snapshots of resources, and converts snapshot
 * contents and deltas between canonical and portable forms. The three delta builders share one
 * pattern: intersect both value domains, take refs only in the second snapshot as added and refs
 * only in the first as deleted. Where the value type carries a version, refs present on both sides
 * whose digest version differs are taken as updated. Canonical updates are turned into
 * per-resource deltas by delta, which asks the type's delta handler and falls back to the full new
 * data. diff instead builds an entry list and, unless renames are turned off, pairs refs across
 * the two snapshots by shared nonzero incarnation ids.
 */
package com.bea.wli.config.resource;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.spi.DeltaHandler;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.security.encryption.PBE_DecryptionService;
import com.bea.wli.security.encryption.PBE_EncryptionService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Snapshots {

    /**
     * A Ref carries no version, so the updated map is always empty and only presence is compared;
     * for example s1 {A, B} and s2 {B, C} give added {C} and deleted {A}.
     */
    public static SnapshotDelta<Ref, Ref> refDelta(Snapshot<Ref> s1, Snapshot<Ref> s2) {
        // The delta is scoped to the domain both snapshots share, not to either one alone.
        RefValueDomain valueDomain = RefValueDomain.intersect(s1.getValueDomain(), s2.getValueDomain());
        Map<Ref, Ref> added = new HashMap<Ref, Ref>(s2.getValues());
        // Removing through keySet drops the matching entries from the freshly copied map, leaving
        // the snapshot's own map untouched.
        added.keySet().removeAll(s1.getValues().keySet());
        Set<Ref> deleted = new HashSet<Ref>(s1.getValues().keySet());
        deleted.removeAll(s2.getValues().keySet());
        // All three collections are new objects built here; the input snapshots are only read.
        return new SnapshotDelta<Ref, Ref>(valueDomain, added, Collections.<Ref, Ref>emptyMap(), deleted);
    }

    public static SnapshotDelta<Digest, Digest> digestDelta(Snapshot<Digest> s1, Snapshot<Digest> s2) {
        RefValueDomain valueDomain = RefValueDomain.intersect(s1.getValueDomain(), s2.getValueDomain());
        Map<Ref, Digest> added = new HashMap<Ref, Digest>(s2.getValues());
        added.keySet().removeAll(s1.getValues().keySet());
        Map<Ref, Digest> updated = new HashMap<Ref, Digest>();
        for (Map.Entry<Ref, Digest> e : s2.getValues().entrySet()) {
            Ref ref = e.getKey();
            if (!s1.getValues().containsKey(ref)) {
                continue;
            }
            Digest digest2 = e.getValue();
            Digest digest1 = s1.getValue(ref);
            // Refs on both sides are compared only by version number, so equal versions count as
            // unchanged whatever else the digests hold.
            if (digest1.getVersion() == digest2.getVersion()) {
                continue;
            }
            // The updated map stores the second snapshot's digest, the state the resource moves
            // to.
            updated.put(ref, digest2);
        }
        Set<Ref> deleted = new HashSet<Ref>(s1.getValues().keySet());
        deleted.removeAll(s2.getValues().keySet());
        return new SnapshotDelta<Digest, Digest>(valueDomain, added, updated, deleted);
    }

    public static SnapshotDelta<CanonicalResource, CanonicalDelta> canonicalDelta(ConfigService configService,
                                                                                  Snapshot<CanonicalResource> s1,
                                                                                  Snapshot<CanonicalResource> s2) {
        RefValueDomain valueDomain = RefValueDomain.intersect(s1.getValueDomain(), s2.getValueDomain());
        Map<Ref, CanonicalResource> added = new HashMap<Ref, CanonicalResource>(s2.getValues());
        added.keySet().removeAll(s1.getValues().keySet());
        Map<Ref, CanonicalDelta> updated = new HashMap<Ref, CanonicalDelta>();
        for (Map.Entry<Ref, CanonicalResource> e : s2.getValues().entrySet()) {
            Ref ref = e.getKey();
            if (!s1.getValues().containsKey(ref)) {
                continue;
            }
            CanonicalResource canonical2 = e.getValue();
            CanonicalResource canonical1 = s1.getValue(ref);
            // Same version rule as digestDelta, so the handler-based delta below is computed only
            // for resources whose version changed.
            if (canonical1.getDigest().getVersion() == canonical2.getDigest().getVersion()) {
                continue;
            }
            CanonicalDelta delta = delta(configService, canonical1, canonical2);
            updated.put(ref, delta);
        }
        Set<Ref> deleted = new HashSet<Ref>(s1.getValues().keySet());
        deleted.removeAll(s2.getValues().keySet());
        SnapshotDelta<CanonicalResource, CanonicalDelta> result = new SnapshotDelta<CanonicalResource,
                CanonicalDelta>(valueDomain, added, updated, deleted);
        return result;
    }

    public static CanonicalDelta delta(ConfigService configService,
                                       CanonicalResource canonical1, CanonicalResource canonical2) {
        // One type's delta handler diffs both values, so the two resources must share a type id;
        // otherwise an IllegalArgumentException names both ids.
        if (!canonical1.getRef().getTypeId().equals(canonical2.getRef().getTypeId())) {
            throw new IllegalArgumentException("Types do no match. " + canonical1.getRef().getTypeId() + " vs. " +
                    canonical2.getRef().getTypeId());
        }
        ResourceTypeDef typedef = configService.getResourceTypeDef(canonical1.getRef().getTypeId());
        DeltaHandler deltaHandler = typedef.getDeltaHandler();
        Object delta = null;
        boolean fullValue = false;
        // With no handler, or when the handler returns null, the delta is the whole new canonical
        // data with fullValue set, so consumers can tell a full replacement from an incremental
        // change.
        if (deltaHandler == null) {
            delta = canonical2.getCanonicalData();
            fullValue = true;
        } else {
            delta = deltaHandler.getDelta(canonical1.getCanonicalData(), canonical2.getCanonicalData());
            if (delta == null) {
                delta = canonical2.getCanonicalData();
                fullValue = true;
            }
        }
        // The delta keeps the old resource's ref but the new digest, recording the version it
        // brings the resource to.
        return new CanonicalDelta(canonical1.getRef(), canonical2.getDigest(), delta, fullValue);
    }

    public static Snapshot<PortableResource> toPortableResourceSnapshot(Snapshot<CanonicalResource> canonicalSnapshot,
                                                                        ConfigService configService,
                                                                        PBE_EncryptionService es) throws Exception {
        Map<Ref, PortableResource> portableValues = new HashMap<Ref, PortableResource>();
        // Each value is converted with the given encryption service; the first conversion that
        // throws aborts the whole snapshot, and the value domain is carried over unchanged.
        for (Map.Entry<Ref, CanonicalResource> e : canonicalSnapshot.getValues().entrySet()) {
            Ref ref = e.getKey();
            CanonicalResource canonicalResource = e.getValue();
            PortableResource portableValue = canonicalResource.toPortableResource(configService, es);
            portableValues.put(ref, portableValue);
        }
        return new Snapshot<PortableResource>(canonicalSnapshot.getValueDomain(), portableValues);
    }

    public static SnapshotDelta<PortableResource, PortableDelta> toPortableSnapshotDelta(
            SnapshotDelta<CanonicalResource, CanonicalDelta> canonicalSnapshotDelta,
            ConfigService configService, PBE_EncryptionService es) throws Exception {
        Map<Ref, PortableResource> portableAddedResources = new HashMap<Ref, PortableResource>();
        // Added and updated maps are rebuilt keyed by each converted object's own ref rather than
        // the source map key, while the deleted set is handed over as is because refs need no
        // conversion.
        for (CanonicalResource canonical : canonicalSnapshotDelta.getAddedResources().values()) {
            PortableResource portable = canonical.toPortableResource(configService, es);
            portableAddedResources.put(portable.getRef(), portable);
        }
        Map<Ref, PortableDelta> portableDeltas = new HashMap<Ref, PortableDelta>();
        for (CanonicalDelta canonicalDelta : canonicalSnapshotDelta.getUpdatedResources().values()) {
            PortableDelta portableDelta = canonicalDelta.toPortableDelta(configService, es);
            portableDeltas.put(portableDelta.getRef(), portableDelta);
        }
        SnapshotDelta<PortableResource, PortableDelta> result = new SnapshotDelta<PortableResource,
                PortableDelta>(canonicalSnapshotDelta.getValueDomain(), portableAddedResources,
                portableDeltas, canonicalSnapshotDelta.getDeletedResources());
        return result;
    }

    public static SnapshotDelta<CanonicalResource, CanonicalDelta> toCanonical(
            SnapshotDelta<PortableResource, PortableDelta> portableSnapshotDelta,
            ConfigService configService,
            PBE_DecryptionService ds) throws Exception {
        Map<Ref, CanonicalResource> canonicalAddedResources = new HashMap<Ref, CanonicalResource>();
        // Mirrors toPortableSnapshotDelta using the decryption service, reading the delta's fields
        // directly rather than through getters.
        for (PortableResource portable : portableSnapshotDelta.addedResources.values()) {
            CanonicalResource canonical = portable.toCanonicalResource(configService, ds);
            canonicalAddedResources.put(canonical.getRef(), canonical);
        }
        Map<Ref, CanonicalDelta> canonicalDeltas = new HashMap<Ref, CanonicalDelta>();
        for (PortableDelta portableDelta : portableSnapshotDelta.updatedResources.values()) {
            CanonicalDelta canonicalDelta = portableDelta.toCanonicalDelta(configService, ds);
            canonicalDeltas.put(canonicalDelta.getRef(), canonicalDelta);
        }
        SnapshotDelta<CanonicalResource, CanonicalDelta> result = new SnapshotDelta<CanonicalResource,
                CanonicalDelta>(portableSnapshotDelta.getValueDomain(), canonicalAddedResources,
                canonicalDeltas, portableSnapshotDelta.deletedResources);
        return result;
    }

    public static List<DiffEntry> diff(Snapshot<Digest> source, Snapshot<Digest> target, boolean norenames) {
        RefValueDomain valueDomain = RefValueDomain.intersect(source.getValueDomain(), target.getValueDomain());
        // A non-null but empty type space in the shared domain admits no ref, so the diff is
        // empty; a null type space skips this shortcut and refs are filtered one by one through
        // isMember below.
        if (valueDomain.getTypeSpace() != null && valueDomain.getTypeSpace().size() == 0) {
            return Collections.emptyList();
        }

        Set<Ref> refs1 = source.getValues().keySet();
        Set<Ref> refs2 = target.getValues().keySet();

        // intersect with the allowed refs
        Set<Ref> allrefs = new HashSet<Ref>(refs1);
        allrefs.addAll(refs2);
        Iterator<Ref> i = allrefs.iterator();
        while (i.hasNext()) {
            Ref ref = i.next();
            if (!valueDomain.isMember(ref)) {
                i.remove();
            }
        }

       // Reverse lookups from incarnation id to ref on each side let a ref be matched with a
       // differently named counterpart holding the same incarnation.
       Map<Long,Ref> thisIncarnationMap = computeIncarnationMap(source);
       Map<Long,Ref> targetIncarnationMap = computeIncarnationMap(target);
       List<DiffEntry> result = new ArrayList<DiffEntry>();
       // Iteration follows HashSet order, so the entry order in the result is not tied to any
       // ordering of refs.
       for (Ref R: allrefs) {
            boolean exists1 = refs1.contains(R);
            boolean exists2 = refs2.contains(R);
            if (exists1 && exists2) {
                Digest digest1 = source.getValue(R);
                Digest digest2 = target.getValue(R);
                long version1 = digest1.getVersion();
                long incarnation1 = digest1.getIncarnationId();
                long version2 = digest2.getVersion();
                long incarnation2 = digest2.getIncarnationId();
                // Look up the target ref holding R's source incarnation and the source ref holding
                // R's target incarnation; either is null when that id is 0 or unknown on the other
                // side.
                Ref possibleRenameToTargetRef = targetIncarnationMap.get(incarnation1);
                Ref possibleRenameFromSourceRef  = thisIncarnationMap.get(incarnation2);
                // With norenames only versions are compared, so a changed incarnation under an
                // unchanged version yields no entry.
                if (norenames) {
                    if (version1 != version2) {
                        result.add(new DiffEntry(R, 2, version1, version2, null, incarnation2));
                    }
                    continue;
                }
                if ((version1 == version2) && (incarnation1 == incarnation2))  {
                    //no change
                    continue;
                }
                //for modify incarnation will be same on both sides.
                if (incarnation1 == incarnation2) {
                    result.add(new DiffEntry(R, 2, version1, version2, null, incarnation2));
                    continue;
                }
                 // Neither incarnation is held by any ref on the other side, so the change is
                 // reported at R alone as a kind 2 entry.
                 if (possibleRenameToTargetRef == null  && possibleRenameFromSourceRef == null ) {
                    result.add(new DiffEntry(R, 2, version1, version2, null, incarnation2));
                    continue;
                } else if (possibleRenameToTargetRef == null && possibleRenameFromSourceRef != null) {
                    // The target's incarnation came from another source ref: R's old content gets
                    // a kind 1 entry, then a kind 3 entry names that source ref with version1
                    // re-read from it; e.g. source A(inc 5) and B(inc 7), target B(inc 5) gives
                    // kind 1 for B, then kind 3 for B from A with A's version.
                    result.add(new DiffEntry(R, 1, version1, 0L, null, incarnation1));
                    version1 = source.getValue(possibleRenameFromSourceRef).getVersion();
                    result.add(new DiffEntry(R, 3,
                            version1, version2, possibleRenameFromSourceRef, incarnation2));
                   continue;

                } else if (possibleRenameToTargetRef != null && possibleRenameFromSourceRef == null) {
                    //this is a rewrite scenario
                    result.add(new DiffEntry(R, 0, 0L, version2, null, incarnation2));
                    continue;
                } else {
                    //rename to something in target and from something in source.
                    version1 = source.getValue(possibleRenameFromSourceRef).getVersion();
                    // Both lookups matched, so only the kind 3 entry is emitted, without the kind
                    // 1 entry for R's old content that the branch above adds.
                    result.add(new DiffEntry(R, 3,
                            version1, version2, possibleRenameFromSourceRef, incarnation2));
                    continue;
                }

            }
            // Every path in the both-sides block ends in continue, so the else below is reached
            // only for refs present in the target alone.
            if (exists1 &&!exists2) {
                //in the ref, but not in the ref2.
                // Possibilities are deleted or renamed.
                long incarnation1 = source.getValue(R).getIncarnationId();
                long version1 = source.getValue(R).getVersion();
                Ref possibleRenameToTargetRef = targetIncarnationMap.get(incarnation1);
                if (norenames) {
                    result.add(new DiffEntry(R, 1, version1, 0L, null, incarnation1));
                    continue;
                }
                // When renames are on and R's incarnation is held by some target ref, nothing is
                // emitted for R here; the pairing is left to the iteration of that target ref.
                if (possibleRenameToTargetRef == null) {
                    //deleted
                   result.add(new DiffEntry(R, 1, version1, 0L, null, incarnation1));
                }
                continue;
            } else {
                //not in the ref1 but in the target.
                // Possibilities are added (possibly rewritten)
                // this is similar to the exists1 &&exists2 case.
                long incarnation2 = target.getValue(R).getIncarnationId();
                long version2 = target.getValue(R).getVersion();
                Ref possibleRenameFromSourceRef  = thisIncarnationMap.get(incarnation2);

                if (norenames) {
                    // With norenames a target-only ref is always reported as kind 0, without
                    // consulting the incarnation map.
                    result.add(new DiffEntry(R, 0, 0L, version2, null, incarnation2));
                    continue;
                }
                // An incarnation unknown in the source, or 0, means a kind 0 entry; otherwise kind
                // 3 pairs R with the source ref holding that id, using that ref's version as
                // version1.
                if (possibleRenameFromSourceRef == null) {
                    result.add(new DiffEntry(R, 0, 0L, version2, null, incarnation2));
                    continue;
                }
                //we have a source
                long version1 = source.getValue(possibleRenameFromSourceRef).getVersion();
                result.add(new DiffEntry(R, 3, version1, version2, possibleRenameFromSourceRef, incarnation2));
            }
        }

        return result;
    }
    /**
     * Maps each nonzero incarnation id to the ref holding it; when two refs share an id, the one
     * iterated last overwrites the other.
     */
    private static Map<Long,Ref> computeIncarnationMap(Snapshot<Digest> snapshot) {
        Map<Long,Ref> incarnationMap = new HashMap<Long,Ref>(snapshot.getValues().size());
        for (Map.Entry<Ref, Digest> e : snapshot.getValues().entrySet()) {
            Ref ref = e.getKey();
            Long incarnation = e.getValue().getIncarnationId();
            // an incarnation id of 0 is not mapped
            if (incarnation != 0L) {
                incarnationMap.put(incarnation, ref);
            }
        }
        return incarnationMap;
    }


}
