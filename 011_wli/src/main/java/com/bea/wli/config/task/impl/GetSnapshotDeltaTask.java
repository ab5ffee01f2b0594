/*
 * Computes the delta that carries a digest snapshot forward to the current state of a session's
 * configuration. _execute takes a fresh digest snapshot over the source's value domain, diffs the
 * two, and reads current values through each ref's component type. Entries of type 0 become added
 * resources, type 2 become updated resources holding the full current value, and type 1 become
 * deleted refs. The result's value domain is the intersection of both snapshots' domains, and
 * getPortableDelta converts the canonical result to portable form.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.component.impl.ComponentTypeImpl;
import com.bea.wli.config.resource.CanonicalDelta;
import com.bea.wli.config.resource.CanonicalResource;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.PortableDelta;
import com.bea.wli.config.resource.PortableResource;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.resource.Snapshots;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetSnapshotDeltaTask extends SessionedTask<SnapshotDelta<CanonicalResource, CanonicalDelta>>
{
    private final Snapshot<Digest> source;

    public GetSnapshotDeltaTask(Snapshot<Digest> source)
    {
        super(true, "Get Snapshot Delta");
        // A null source is replaced by an empty snapshot over RefValueDomain.All, so the diff runs
        // against no prior digests.
        this.source = (source == null ? new Snapshot<Digest>(RefValueDomain.All, Collections.<Ref, Digest>emptyMap()) : source);
    }
    
    @Override
    protected SnapshotDelta<CanonicalResource, CanonicalDelta> _execute() throws Exception
    {
        Snapshot<Digest> target = GetSnapshotTask.getDigestSnapshot(getConfigService(), getSession(), source.getValueDomain(), null);
        List<DiffEntry> diffs = Snapshots.diff(source, target, true);
        
        Map<Ref, CanonicalResource> addedResources = new HashMap<Ref, CanonicalResource>();
        Map<Ref, CanonicalDelta> updatedResources = new HashMap<Ref, CanonicalDelta>();
        Set<Ref> deletedResources = new HashSet<Ref>();
        
        for (DiffEntry diff: diffs) {
            Ref ref = diff.getRef();
            // The component type is resolved per entry because each ref may belong to a different
            // type.
            ComponentTypeImpl ct = getConfigContext().getComponentTypeHere(ref.getTypeId());
            if (diff.getDiffType() == 0) {
                CanonicalResource canonicalResource = new CanonicalResource(ref, ct.getMetadata(ref).getDigest(), ct.getValue(ref, true));
                addedResources.put(ref, canonicalResource);
            }
            else if (diff.getDiffType() == 2) {
                // Updated entries carry the whole current value rather than a difference computed
                // against the source.
                Object currentValue = ct.getValue(ref, true);
                CanonicalDelta canonicalDelta = new CanonicalDelta(ref, ct.getMetadata(ref).getDigest(), currentValue, true);
                updatedResources.put(ref, canonicalDelta);
            }
            else if (diff.getDiffType() == 1) {
                // Deleted refs are only recorded, since there is no current value to read; diff
                // entries of any other type fall through and appear in none of the three
                // collections.
                deletedResources.add(ref);
            }
        }
        RefValueDomain resultingValueDomain = RefValueDomain.intersect(source.getValueDomain(), target.getValueDomain());
        return new SnapshotDelta<CanonicalResource, CanonicalDelta>(resultingValueDomain, addedResources, updatedResources, deletedResources);
    }

    /**
     * Compares the passed-in snapshot against the current state of the corresponding ConfigContext
     * and returns a delta which transforms the state represented by the snapshot to the current state of
     * the ConfigContext. 
     */
    public static SnapshotDelta<CanonicalResource, CanonicalDelta> getCanonicalDelta(ConfigService configService, String session, Snapshot<Digest> source)
        throws Exception
    {
        return new GetSnapshotDeltaTask(source).doExecute(configService, session, true);
    }

    /**
     * Portable version of the method.
     */
    public static SnapshotDelta<PortableResource, PortableDelta> getPortableDelta(ConfigService configService, String session, Snapshot<Digest> source)
        throws Exception
    {
        SnapshotDelta<CanonicalResource, CanonicalDelta> canonical = new GetSnapshotDeltaTask(source).doExecute(configService, session, true);
        return Snapshots.toPortableSnapshotDelta(canonical, configService, null);
    }
}
