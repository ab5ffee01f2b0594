package com.bea.wli.config.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.NamedRef;
import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.component.ComponentType;
import com.bea.wli.config.component.ResourceView;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.config.resource.Snapshots;
import com.bea.wli.config.spi.ParentType;
import com.bea.wli.config.task.impl.GetSnapshotTask;
import com.bea.wli.config.transaction.Transaction;
import com.bea.wli.config.transaction.TransactionListener;
import com.bea.wli.config.transaction.TransactionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Transaction listener responsible for performing side effects resulting from operations on parent resources.
 */
public final class ParentChildProcessor implements TransactionListener {

    private final static String LISTENER_ID = "ParentChildProcessor";

    private final ConfigServiceImpl configService;

    public ParentChildProcessor(ConfigServiceImpl configService) {
        this.configService = configService;
    }

    public String getId() {
        return LISTENER_ID;
    }

    /**
     * A failure in side-effect processing rolls back the whole transaction.
     */
    public boolean rollbackOnFailure() {
        return true;
    }

    public void afterBegin(Transaction tr) {
    }

    public void beforePrepare(Transaction tr) throws Exception {
        // Read-only transactions cannot change parents, so no side effects are needed.
        if (tr.isReadOnlyTransaction()) {
            return;
        }
        _beforePrepare(tr);
    }

    public void beforeEnd(Transaction tr) {
    }

    public void afterEnd(Transaction tr) {
    }
    
    /*
     * Takes the snapshot *outside* the transaction, then processes the
     * changes against it.
     */
    private void _beforePrepare(Transaction tr) throws Exception {
        Snapshot<Digest> versionOutSideTransaction = null;
        TransactionManager transactionManager = configService.getTransactionManager();
        // The transaction is suspended so the snapshot shows the state before this transaction's
        // changes; it is always resumed, even if taking the snapshot fails.
        try {
            tr = transactionManager.suspendTransaction();
        
            versionOutSideTransaction = 
                    GetSnapshotTask.getDigestSnapshot(configService, CallContext.getCurrentSession(), RefValueDomain.All);
        } finally {
            transactionManager.resumeTransaction(tr);
        }
        
        process(versionOutSideTransaction);
    }

    /**
     * Process parent-child relationships and perform any side effects required due to changes in parent-child
     * relationships.
     *
     * @param prevVersion
     * the previous version of the snapshot
     *
     */
    private void process(Snapshot<Digest> prevVersion)
            throws Exception {
        // Each pass compares against the previous pass's snapshot, so a pass only sees changes
        // made by the side effects of the pass before it.
        ConfigContext cc = configService.getConfigContext();

        Snapshot<Digest> currentVersion = 
             GetSnapshotTask.getDigestSnapshot(configService, cc.getSession(), RefValueDomain.All);
        
        // Compute the changes since the previous version.
        List<DiffEntry> diffs = new ArrayList<DiffEntry>(Snapshots.diff(prevVersion, currentVersion, false));


        // If there were changes to parent resources, the children resources may need to change
        List<DiffEntry> parentDiffs = new ArrayList<DiffEntry>();
        for (Iterator<DiffEntry> i = diffs.iterator(); i.hasNext();) {
            DiffEntry diff = i.next();
            if (isParentType(diff.getRef())) {
                parentDiffs.add(diff);
            }
        }
    
        // Recursion ends only when a pass produces no parent changes, so side effects that keep
        // changing parents would recurse without limit.
        if (parentDiffs.size() == 0) {
            return;
        }
        
        // Propagate changes from parents to children
        sideEffectsDueToParentChanges(parentDiffs);
    
        // Continue to invoke the method recursively until no parent changes remain
        process(currentVersion);
    }

    /**
     * Given the list of DiffEntries for top-level Parent resources, apply any side effects required on
     * children
     *
     * @param parentDiffs the DifList containing only parent resources
     * @throws Exception exception
     */
    private void sideEffectsDueToParentChanges(Collection<DiffEntry> parentDiffs)
        throws Exception {
        // Iterate through the diffs for top-level Parent resources
        for (DiffEntry diff : parentDiffs) {
            switch (diff.getDiffType()) {
                case 0:
                    // Nothing to do for a created parent
                    continue;
                case 1:
                    sideEffectForParentDelete(diff.getRef());
                    break;
                case 2:
                    sideEffectForParentUpdate(diff.getRef());
                    break;
                case 3:
                    // A move counts only when the parent ref changes; a rename within the same
                    // parent does nothing.
                    if (!diff.getRef().getParentRef().equals(diff.getOriginalRef().getParentRef())) {
                        sideEffectForParentMove(diff.getOriginalRef(), diff.getRef());
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * Delete any children of the specified parent
     *
     * @param parent the Parent Ref for which children need to be deleted
     * @throws Exception
     */
    private void sideEffectForParentDelete(Ref parent)
        throws Exception {
        String session = CallContext.getCurrentSession();
        // Children are read from the view outside the transaction, because inside it the deleted
        // parent no longer has metadata.
        ResourceView viewOutsideTransaction = new ResourceView(configService, session, true);
        Set<Ref> children = NamedRef.toRef(viewOutsideTransaction.getMetadata(parent).getSummary().getChildren());
        for (Ref child : children) {
            ComponentType ct = configService.getConfigContextImpl().getComponentTypeHere(child.getTypeId());
            // A child may already be gone, for example deleted earlier in the same transaction, so
            // it is checked first to avoid a failing delete.
            if (ct.exists(child)) {
                ct.delete(child);
            }
        }
    }

    /**
     * Delete any former children of the specified parent that are no longer its children
     *
     * @param parent the Parent Ref for which children need to be deleted
     * @throws Exception
     */
    private void sideEffectForParentUpdate(Ref parent)
        throws Exception {
        String session = CallContext.getCurrentSession();

        ResourceView viewOutsideTransaction = new ResourceView(configService, session, true);
        ResourceView viewInsideTransaction = new ResourceView(configService, session, false);
        Set<Ref> oldChildren = NamedRef.toRef(viewOutsideTransaction.getMetadata(parent).getSummary().getChildren());
        Set<Ref> newChildren = NamedRef.toRef(viewInsideTransaction.getMetadata(parent).getSummary().getChildren());
        // Only children dropped by the update are deleted; new or kept children stay.
        Set<Ref> childrenRemoved = new HashSet<Ref>(oldChildren);
        childrenRemoved.removeAll(newChildren);

        for (Ref child : childrenRemoved) {
            ComponentType ct = configService.getConfigContextImpl().getComponentTypeHere(child.getTypeId());
            if (ct.exists(child)) {
                ct.delete(child);
            }
        }
    }
    
    private void sideEffectForParentMove(Ref originalParent, Ref currentParent)
            throws Exception {
    }
    

    private boolean isParentType(Ref ref) {
        return configService.getResourceTypeDef(ref.getTypeId()) instanceof ParentType;
    }
}
