/*
 * Recovers the content of a resource at a given version number as a CanonicalResource. _execute
 * looks first in the session's context and, if that throws NotFoundException, in the context with
 * no session. Each lookup returns the live resource when its current version already matches.
 * Otherwise it walks the static change history to the first record whose original version matches,
 * loads that change's undo record, and takes the before-image from the undo delta's added or
 * updated resources.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.impl.ConfigContextImpl;
import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.resource.CanonicalDelta;
import com.bea.wli.config.resource.CanonicalResource;
import com.bea.wli.config.resource.ChangeRecord;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.resource.PortableDelta;
import com.bea.wli.config.resource.PortableResource;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.task.UndoRecord;

import java.util.List;

public class GetRevisionTask extends SessionedTask<CanonicalResource>
{
    private final Ref ref;
    private final long version;

    public GetRevisionTask(Ref ref, long version)
    {
        super(true, "Get Revision");
        assertResource(ref);
        // Version 0 is rejected up front, so a lookup never searches the history for that value.
        if (version == 0) {
            throw new IllegalArgumentException("Illegal version number: " + version);
        }
        this.ref = ref;
        this.version = version;
    }

    public static CanonicalResource getRevision(ConfigService configService, String session, Ref ref, long version)
        throws NotFoundException
    {
        try {
            // NotFoundException and runtime exceptions pass through unchanged, and any other
            // checked exception from doExecute is wrapped in a RuntimeException, so callers only
            // need to declare NotFoundException.
            return new GetRevisionTask(ref, version).doExecute(configService, session, false);
        }
        catch (NotFoundException e) {
            throw e;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public CanonicalResource _execute() throws Exception {
        // Without a session there is nothing to fall back to, so a NotFoundException from this
        // single lookup reaches the caller.
        if (getSession() == null) {
            return _getRevisionIn(getSession());
        }
        else {
            try {
                return _getRevisionIn(getSession()); // Try to find it in the staging context
            }
            catch (NotFoundException e) {
                return _getRevisionIn(null); // Try to find it in the master
            }
        }
    }

    private CanonicalResource _getRevisionIn(String session) throws Exception {
        // Is the specified resource in the current context and the current version is the same as the specified version?
        ConfigContextImpl cc = ((ConfigServiceImpl)getConfigService()).getConfigContextImpl(session);
        // Fast path: if the resource exists here and its current digest version equals the
        // requested one, the live data is returned with no history search; for example, asking for
        // version 7 while the resource is at version 7 never touches the undo records.
        if (cc.exists(ref) && cc.getMetadata(ref).getDigest().getVersion() == version) {
            Object data = cc.getResourceData(ref, true);
            return new CanonicalResource(ref, cc.getMetadata(ref).getDigest(), data);
        }
            
        // Integer.MAX_VALUE leaves the history uncapped, so a revision is found however many
        // changes ago it was made.
        List<ChangeRecord> changes = GetChangeHistoryTask.getChangeHistory(getConfigService(), session, ref, ChangeRecord.ChangeHistoryType.Static, Integer.MAX_VALUE);
        if (changes.size() == 0) {
            throw new NotFoundException("No change record was found for '" + ref + "'");
        }
        // Find the first change record whose original version matches, skipping ref changes to this ref
        ChangeRecord change = null;
        for (ChangeRecord _change : changes) {
            DiffEntry diff = _change.getDiff();
            if (!(diff.getDiffType() == 3 && diff.getRef().equals(ref)) && _change.getDiff().getOriginalVersion() == version) {
                change = _change;
                break;
            }
        }
        if (change == null) {
            throw new NotFoundException("No revision of '" + ref + "' with version '" + version + "' was found");
        }
        UndoRecord ur = null;
        try {
            // Undo records are stored as simple values under the system_undo type, keyed by the
            // change's task id; any exception from the lookup or the cast is reported as
            // NotFoundException.
            ur = (UndoRecord)cc.getUndoInfo().getValue(Ref.makeSimpleTypeRef("system_undo", change.getTaskId()));
        }
        catch (Exception e) {
            // No before-image is available for this change record
            throw new NotFoundException("No image of '" + ref + "' with version '" + version + "' was found");
        }
        
        SnapshotDelta<PortableResource, PortableDelta> snapshot = ur.getDeltaForUndo();
        if (snapshot.getAddedResources().containsKey(ref)) {
            // This is a creation of the snapshot
            PortableResource data = snapshot.getAddedResources().get(ref);
            return data.toCanonicalResource(getConfigService(), null);
        }
        // An updated entry is returned as a whole resource, so it must carry full data; a partial
        // delta is rejected with IllegalStateException.
        if (snapshot.getUpdatedResources().containsKey(ref)) {
            PortableDelta delta = snapshot.getUpdatedResources().get(ref);
            CanonicalDelta canonicalDelta = delta.toCanonicalDelta(getConfigService(), null);
            if (!canonicalDelta.isFullData()) {
                throw new IllegalStateException("Expected full data, but found delta");
            }
            return new CanonicalResource(ref, canonicalDelta.getDigest(), canonicalDelta.getCanonicalDelta());
        }
        // Anything else is really a surprise
        throw new IllegalStateException("Before-image of '" + ref + "' for version '" + version + "' is not found in the snapshot");
    }
}
