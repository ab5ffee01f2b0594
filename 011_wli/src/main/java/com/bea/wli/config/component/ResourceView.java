/*
 * Reads configuration data for one session and compares two such views. Each single read is
 * wrapped in enter and leave; for a view marked as outside the transaction, these suspend the
 * caller's active transaction and resume it in a finally block. A comparison runs in a new
 * TransactionalTask only when no transaction is active. It diffs both views' digest snapshots,
 * sorts them with NotificationOrderComparator, and can turn each diff into a ChangeDescriptor
 * built from values read with copy set.
 */
package com.bea.wli.config.component;

import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.component.impl.ReferenceMap;
import com.bea.wli.config.impl.ConfigContextImpl;
import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.impl.NotificationOrderComparator;
import com.bea.wli.config.resource.CanonicalDelta;
import com.bea.wli.config.resource.CanonicalResource;
import com.bea.wli.config.resource.ChangeDescriptor;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.resource.Snapshots;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.config.task.impl.GetSnapshotDeltaTask;
import com.bea.wli.config.task.impl.GetSnapshotTask;
import com.bea.wli.config.transaction.Transaction;
import com.bea.wli.config.transaction.TransactionManager;
import com.bea.wli.config.transaction.TransactionalTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ResourceView {
    private final ConfigServiceImpl configService;
    private final String session;
    /**
     * When true, every read suspends the current transaction first; when false, reads run in
     * whatever transaction is current.
     */
    private final boolean outsideTransactionView;

    public ResourceView(ConfigServiceImpl configService, String session, boolean outsideTransactionView) {
        this.configService = configService;
        this.session = session;
        this.outsideTransactionView = outsideTransactionView;
    }

    public ReferenceMap getReferenceMapCopy() {
        // enter is called before the try block, so leave in finally only ever receives what enter
        // returned, even if the read throws.
        Transaction tr = this.enter();

        try {
            // Builds a new ReferenceMap from the session context's map; the two methods below do
            // the same for the parent-child map and the combined dependency graph.
            return new ReferenceMap(this.cc().getReferenceMap(), false, null);
        } finally {
            this.leave(tr);
        }
    }

    public ReferenceMap getParentChildMapCopy() {
        Transaction tr = this.enter();

        try {
            return new ReferenceMap(this.cc().getParentChildMap(), false, null);
        } finally {
            this.leave(tr);
        }
    }

    public ReferenceMap getCombinedDependencyGraphCopy() {
        Transaction tr = this.enter();

        try {
            return new ReferenceMap(this.cc().getCombinedDependencyGraph(), false, null);
        } finally {
            this.leave(tr);
        }
    }

    public Object getValue(Ref ref, boolean copy) throws NotFoundException {
        Transaction tr = this.enter();

        try {
            return this.cc().getResourceData(ref, copy);
        } finally {
            this.leave(tr);
        }
    }

    public Metadata getMetadata(Ref ref) throws NotFoundException {
        Transaction tr = this.enter();

        try {
            return this.cc().getMetadata(ref);
        } finally {
            this.leave(tr);
        }
    }

    public Snapshot<Digest> getDigestSnapshot() throws Exception {
        Transaction tr = this.enter();

        try {
            // The snapshot covers RefValueDomain.All, so refs that are not resource refs can
            // appear in the diffs; getDiffs with resourcesOnly removes them.
            return GetSnapshotTask.getDigestSnapshot(this.configService, this.session, RefValueDomain.All);
        } finally {
            this.leave(tr);
        }
    }

    public SnapshotDelta<CanonicalResource, CanonicalDelta> getSnapshotDelta(Snapshot<Digest> source) throws Exception {
        Transaction tr = this.enter();

        try {
            return GetSnapshotDeltaTask.getCanonicalDelta(this.configService, this.session, source);
        } finally {
            this.leave(tr);
        }
    }

    public List<ChangeDescriptor> getChangeDescriptors(final ResourceView target) throws Exception {
        // Reuses the caller's transaction when one is active; otherwise the whole comparison, with
        // all its reads, runs inside a single TransactionalTask.
        if (TransactionManager.getTransaction() == null) {
            return (List)(new TransactionalTask(this.configService.getTransactionManager(), true, new TaskDescription("getChangeDescriptors")) {
                protected Object execute(Object arg) throws Exception {
                    return ResourceView.this._getChangeDescriptors(target);
                }
            }).doExecute();
        } else {
            return this._getChangeDescriptors(target);
        }
    }

    public ChangeDescriptor getChangeDescriptor(final ResourceView target, final DiffEntry diff) throws Exception {
        if (TransactionManager.getTransaction() == null) {
            return (ChangeDescriptor)(new TransactionalTask(this.configService.getTransactionManager(), true, new TaskDescription("getChangeDescriptor")) {
                protected Object execute(Object arg) throws Exception {
                    return ResourceView.this._getChangeDescriptor(target, diff);
                }
            }).doExecute();
        } else {
            return this._getChangeDescriptor(target, diff);
        }
    }

    public List<DiffEntry> getDiffs(final ResourceView target, final boolean resourcesOnly) throws Exception {
        if (TransactionManager.getTransaction() == null) {
            return (List)(new TransactionalTask(this.configService.getTransactionManager(), true, new TaskDescription("getDiffs")) {
                protected Object execute(Object arg) throws Exception {
                    return ResourceView.this._getDiffs(target, resourcesOnly);
                }
            }).doExecute();
        } else {
            return this._getDiffs(target, resourcesOnly);
        }
    }

    private List<DiffEntry> _getDiffs(ResourceView target, boolean resourcesOnly) throws Exception {
        // Diffs go from this view to target: type 0 entries are read only from target and type 1
        // entries only from this view, as _getChangeDescriptor shows.
        List<DiffEntry> diffs = Snapshots.diff(this.getDigestSnapshot(), target.getDigestSnapshot(), false);
        // Sorting uses both views' reference and parent-child maps plus the diff list itself. It
        // happens before filtering, so the order is worked out with every ref present.
        Collections.sort(diffs, new NotificationOrderComparator(this.getReferenceMapCopy(), target.getReferenceMapCopy(), this.getParentChildMapCopy(), target.getParentChildMapCopy(), diffs));
        if (resourcesOnly) {
            Iterator<DiffEntry> i = diffs.iterator();

            while(i.hasNext()) {
                DiffEntry diff = i.next();
                // With resourcesOnly, entries whose ref is not a resource ref are removed from the
                // sorted list, and the rest keep their relative order.
                if (!diff.getRef().isResourceRef()) {
                    i.remove();
                }
            }
        }

        return diffs;
    }

    private List<ChangeDescriptor> _getChangeDescriptors(ResourceView target) throws Exception {
        List<DiffEntry> diffs = this._getDiffs(target, true);
        // Sized for the filtered diffs; the result holds one descriptor per resource diff, in
        // sorted order.
        List<ChangeDescriptor> result = new ArrayList<ChangeDescriptor>(diffs.size());

        for (DiffEntry diff : diffs) {
            if (diff.getRef().isResourceRef()) {
                ChangeDescriptor desc = this._getChangeDescriptor(target, diff);
                result.add(desc);
            }
        }

        return result;
    }

    private ChangeDescriptor _getChangeDescriptor(ResourceView target, DiffEntry diff) throws Exception {
        ChangeDescriptor desc = null;
        Ref ref = diff.getRef();
        int diffType = diff.getDiffType();
        // Type 0 gives a Create built from target's value, type 2 an Update built from both views,
        // and type 1 a Delete built from this view's value. Type 3 is handled below, and any other
        // type throws IllegalStateException.
        if (diff.getDiffType() == 0) {
            desc = new ChangeDescriptor.Create(target.getValue(ref, true), target.getMetadata(ref));
        } else if (diff.getDiffType() == 2) {
            desc = new ChangeDescriptor.Update(this.getValue(ref, true), this.getMetadata(ref), target.getValue(ref, true), target.getMetadata(ref));
        } else if (diffType == 1) {
            desc = new ChangeDescriptor.Delete(this.getValue(ref, true), this.getMetadata(ref));
        } else {
            if (diff.getDiffType() != 3) {
                throw new IllegalStateException();
            }

            // For type 3, the old value is read from this view under getOriginalRef and the new
            // value from target under getRef. If original version 4 differs from target version 7,
            // the Update is wrapped in UpdateAndIdentityChange; equal versions give a plain
            // IdentityChange.
            if (diff.getOriginalVersion() != diff.getTargetVersion()) {
                ChangeDescriptor.Update upd = new ChangeDescriptor.Update(this.getValue(diff.getOriginalRef(), true), this.getMetadata(diff.getOriginalRef()), target.getValue(ref, true), target.getMetadata(ref));
                desc = new ChangeDescriptor.UpdateAndIdentityChange(upd);
            } else {
                desc = new ChangeDescriptor.IdentityChange(diff.getOriginalRef(), diff.getRef(), target.getValue(ref, true), target.getMetadata(ref));
            }
        }

        return desc;
    }

    private ConfigContextImpl cc() {
        // The context is looked up from the service by session on each call and is not cached in
        // the view.
        return this.configService.getConfigContextImpl(this.session);
    }

    private Transaction enter() {
        // Returns null for a view that runs inside the transaction, and leave then has nothing to
        // resume.
        return this.outsideTransactionView ? this.configService.getTransactionManager().suspendTransaction() : null;
    }

    private void leave(Transaction tr) {
        if (tr != null) {
            this.configService.getTransactionManager().resumeTransaction(tr);
        }

    }
}
