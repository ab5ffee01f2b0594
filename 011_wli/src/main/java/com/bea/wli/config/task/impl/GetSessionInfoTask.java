/*
 * Builds a SessionInfo summary for a session: owner, creation and last-update dates, description,
 * extra users and one DiffEntry per modified resource. _execute reads the session data once and
 * converts each modification record into a diff entry, and the static helper wraps checked
 * exceptions in RuntimeException.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.session.SessionInfo;
import com.bea.wli.config.session.impl.InternalSessionData;

import java.util.ArrayList;
import java.util.List;

public final class GetSessionInfoTask extends SessionedTask<SessionInfo> {
    public GetSessionInfoTask() {
        super(true, "Get Session Information");
    }

    public static SessionInfo getSessionInfo(ConfigService configService, String session) {
        try {
            return new GetSessionInfoTask().doExecute(configService, session, false);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected SessionInfo _execute() throws Exception {
        InternalSessionData data = getConfigContext().getSessionData();
        List<DiffEntry> diffs = new ArrayList<DiffEntry>();
        for (InternalSessionData.ModificationInfo mod: data.getModificationInfos().values()) {
            Ref ref = mod.getRef();
            // Only resource refs are reported; other modification records are skipped.
            if (!ref.isResourceRef()) {
                continue;
            }
            DiffEntry diff;
            // A currently deleted resource has no metadata to read, so its entry uses new version
            // 0 and the incarnation kept in the modification record.
            if (mod.isCurrentlyDeleted()) {
                diff = new DiffEntry(mod.getRef(), 1, mod.getOriginalVersion(), 0, null, mod.getIncarnation());
            }
            else {
                Metadata md = getConfigContext().getMetadata(ref);
                // When the ref differs from its original ref, the entry records both refs and
                // takes its incarnation from the modification record.
                if (!mod.getRef().equals(mod.getOriginalRef())) {
                    diff = new DiffEntry(mod.getRef(), 3, mod.getOriginalVersion(), md.getDigest().getVersion(), mod.getOriginalRef(), mod.getIncarnation());
                }
                else {
                    // A nonzero original modification yields an entry with original version 0,
                    // otherwise the original version is kept; both take the incarnation from
                    // current metadata.
                    if (mod.getOriginalModification() != 0) {
                        diff = new DiffEntry(mod.getRef(), 0, 0, md.getDigest().getVersion(), null, md.getDigest().getIncarnationId());
                    }
                    else {
                        diff = new DiffEntry(mod.getRef(), 2, mod.getOriginalVersion(), md.getDigest().getVersion(), null, md.getDigest().getIncarnationId());
                    }
                }
            }
            diffs.add(diff);
        }
        return new SessionInfo(getSession(), data.getUser(), data.getDateCreated(), data.getDescription(), data.getDateLastUpdated(), data.getExtraUsers(), diffs);
    }
}
