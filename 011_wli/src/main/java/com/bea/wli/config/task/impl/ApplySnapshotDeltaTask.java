/*
 * Writes a snapshot delta straight into the session's component storage, using raw put and remove
 * calls on the component types. Deleted resources are removed first, in descending Ref order.
 * Added and updated resources are then written in ascending Ref order, each after its parent
 * location chain has been created through CreateLocationTask. An entry may carry a full
 * CanonicalResource or a CanonicalDelta; a delta is either taken as full data or applied to the
 * current value through the type's DeltaHandler. Each write gets fresh metadata: a digest computed
 * from the existing digest, the incoming digest, the transaction start time and user under the
 * chosen style, plus a summary of the new data.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.component.impl.ComponentTypeImpl;
import com.bea.wli.config.resource.CanonicalDelta;
import com.bea.wli.config.resource.CanonicalResource;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.LocationProperties;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.resource.Summary;
import com.bea.wli.config.spi.DeltaHandler;
import com.bea.wli.config.transaction.Transaction;
import com.bea.wli.config.transaction.TransactionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Task to apply a given snapshot delta to the current state.
 *
 */
public class ApplySnapshotDeltaTask extends SessionedTask<Void> {
    /**
     * Delta whose deleted, added and updated maps drive _execute; apply rebuilds it before
     * constructing the task.
     */
    private final SnapshotDelta<CanonicalResource,CanonicalDelta> canonicalDelta;
    private final Digest.DigestComputationStyle digestComputationStyle;

    public ApplySnapshotDeltaTask(final SnapshotDelta<CanonicalResource,CanonicalDelta> canonicalDelta,
                           final Digest.DigestComputationStyle digestComputationStyle) {
        super(false, "Apply Snapshot Delta");
        this.canonicalDelta = canonicalDelta;
        this.digestComputationStyle = digestComputationStyle;
    }

    public static void apply(final ConfigService configService,
                             final String session,
                             SnapshotDelta<CanonicalResource,CanonicalDelta> canonicalDelta,
                             final Digest.DigestComputationStyle digestComputationStyle)
            throws Exception {
        // The caller's delta is rebuilt against a RefValueDomain made from the config service's
        // resource types before the task is created.
        canonicalDelta = new SnapshotDelta<CanonicalResource,CanonicalDelta>(new RefValueDomain(configService.getResourceTypes(), null), canonicalDelta);

        new ApplySnapshotDeltaTask(canonicalDelta,digestComputationStyle).doExecute(configService,session,false);

    }

    protected Void _execute() throws Exception {
        // Sorting then reversing gives descending Ref order for deletions, the opposite of the
        // ascending order used for the ensure pass below.
        final List<Ref> toDelete = new ArrayList<Ref>(canonicalDelta.getDeletedResources());
        Collections.sort(toDelete);
        Collections.reverse(toDelete);
        for (Ref ref : toDelete) {
            delete(ref);
        }

        // Added and updated entries are merged; if a ref is in both maps, putAll makes the updated
        // entry win.
        final Map<Ref,Object> ensure = new HashMap<Ref, Object>(canonicalDelta.getAddedResources());
        ensure.putAll(canonicalDelta.getUpdatedResources());

        final List<Ref> toEnsure = new ArrayList<Ref>(ensure.keySet());
        Collections.sort(toEnsure);
        for (Ref ref : toEnsure) {
            Object data = ensure.get(ref);
            // Anything that is not a CanonicalResource is cast to CanonicalDelta, so any other
            // value type fails with ClassCastException.
            if (data instanceof CanonicalResource) {
                ensure ((CanonicalResource) ensure.get(ref));
            } else {
                ensure((CanonicalDelta) ensure.get(ref));
            }
        }

        return null;
    }

    private void delete( final Ref ref) throws Exception {
        final ComponentTypeImpl ct = getConfigContext().getComponentTypeHere(ref.getTypeId());
        // A ref that no longer exists is skipped, so deleting an already absent resource does not
        // fail.
        if (ct.exists(ref)) {
            ct._removeRaw(ref);
        } else {
            // nothing to do
        }
    }

    private void ensure(final CanonicalResource canonical) throws Exception {
        final Ref ref = canonical.getRef();
        // The location is the parent ref; for a location-data ref the parent is skipped and the
        // grandparent is used.
        Ref location = ref.getParentRef();
        if (ref.isLocationDataRef()) {
            location = location.getParentRef();
        }
        ensureLocation(location);

        final ComponentTypeImpl ct = getConfigContext().getComponentTypeHere(ref.getTypeId());

        final Digest incomingDigest = canonical.getDigest();
        final Digest existingDigest;
        // A new resource has no prior digest, so null is passed to Digest.compute.
        if (ct.exists(ref)) {
            existingDigest = ct.getMetadata(ref).getDigest();
        } else {
            existingDigest = null;
        }

        // Time and user come from the current transaction, so every resource written in one run
        // gets the same timestamp and user.
        final Transaction tr = TransactionManager.getTransaction();
        final long time = tr.getStartTime().getTime();
        final String user = tr.getUser();


        final Digest digest = Digest.compute(digestComputationStyle,existingDigest,incomingDigest,time,user);

        final Summary summary = ct.computeSummary(ref, canonical.getCanonicalData());
        final Metadata metadata = new Metadata(ref, digest, summary);

        // Data and its freshly computed metadata are stored together in one raw put.
        ct._putRaw(ref, canonical.getCanonicalData(), metadata);
    }

    private void ensure(final CanonicalDelta canonical) throws Exception {
        final Ref ref = canonical.getRef();
        Ref location = ref.getParentRef();
        if (ref.isLocationDataRef()) {
            location = location.getParentRef();
        }

        ensureLocation(location);

        final ComponentTypeImpl ct = getConfigContext().getComponentTypeHere(ref.getTypeId());

        final Digest incomingDigest = canonical.getDigest();
        final Digest existingDigest;
        if (ct.exists(ref)) {
            existingDigest = ct.getMetadata(ref).getDigest();
        } else {
            existingDigest = null;
        }

        final Transaction tr = TransactionManager.getTransaction();
        final long time = tr.getStartTime().getTime();
        final String user = tr.getUser();


        final Digest digest = Digest.compute(digestComputationStyle,existingDigest,incomingDigest,time,user);

        Object newValue = null;

        // Full-data deltas replace the value outright; otherwise the type's DeltaHandler applies
        // the delta to the current value, or to null if the resource does not exist yet.
        if (canonical.isFullData()) {
            newValue = canonical.getCanonicalDelta();
        }

        else {

            final DeltaHandler deltaHandler = getConfigService().getResourceTypeDef(ref.getTypeId()).getDeltaHandler();
            final Object existingValue;
            if (ct.exists(ref)) {
                existingValue = ct.getValue(ref, true);
            } else {
                existingValue = null;
            }

            final Object delta = canonical.getCanonicalDelta();
            if (deltaHandler.isDeltaApplicable(existingValue, delta)) {
                newValue = deltaHandler.applyDelta(existingValue, delta);
            } else {
                // An inapplicable delta aborts the run; refs later in the sorted order are not
                // written.
                throw new IllegalStateException("Unable to apply delta for resource '" + ref + "' to the existing value");
            }
    }

        final Summary summary = ct.computeSummary(ref, newValue);
        final Metadata metadata = new Metadata(ref, digest, summary);

        ct._putRaw(ref, newValue, metadata);
    }

    /**
     * Recursion stops at DOMAIN or at the first location that exists, and parents are created
     * before children. For missing a/b/c under an existing root, the calls unwind to create a,
     * then a/b, then a/b/c.
     */
    private void ensureLocation(final Ref location) throws Exception {
        if (location.equals(Ref.DOMAIN)) {
            // nothing to do
            return;
        }
        if (getConfigContext().exists(location)) {
            return;
        }

        ensureLocation(location.getParentRef());
        final LocationProperties props = new LocationProperties("", Boolean.valueOf(false));
        CreateLocationTask.create(getConfigService(), getSession(), location, props);

    }
}
