/*
 * Decides whether one resource ref edited in a session conflicts with the core configuration,
 * returning null when there is no conflict. The static getConflict runs the task through
 * doExecute, and _execute hands off to the private getConflict. That method reads the session's
 * modification info for the ref. It compares the version and incarnation id recorded there against
 * the core's current metadata digest. Only when they differ does it classify what each side did as
 * integer codes and build a ConcurrentModificationConflict. The conflict also names the user of
 * the ref's latest static change record.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.messages.ConfigCatalog;
import com.bea.wli.config.resource.ChangeRecord;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.session.ConcurrentModificationConflict;
import com.bea.wli.config.session.impl.InternalSessionData;

import java.util.Locale;

public class GetConcurrentModificationConflictTask extends SessionedTask<ConcurrentModificationConflict> {
    private final Ref ref;

    public GetConcurrentModificationConflictTask(Ref ref) {
        super(true, "Get Concurrent Modification Conflict");
        assertNotNull("reference", ref);
        assertResource(ref);
        this.ref = ref;
    }
    /**
     * Entry point used by GetConflictsTask for each modified ref. Runtime exceptions pass through
     * unchanged and checked ones are wrapped, so callers need no throws clause.
     */
    public static ConcurrentModificationConflict getConflict(ConfigService configService, String session, Ref ref) {
        try {
            return new GetConcurrentModificationConflictTask(ref).doExecute(configService, session, false);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected ConcurrentModificationConflict _execute() throws Exception {
        return getConflict();
    }

    private ConcurrentModificationConflict getConflict() {
        // The modification infos live in session data, so a session is required; without one a
        // localized IllegalArgumentException is raised in the console locale of the current call.
        if (getSession() == null) {
            Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
            throw new IllegalArgumentException(ConfigCatalog.nullSession().getText(locale));
        }
        
        // Location data refs are never reported as conflicting.
        if (ref.isLocationDataRef()) return null;

        InternalSessionData sessionData = getConfigContext().getSessionData();
        InternalSessionData.ModificationInfo mod = sessionData.getModificationInfos().get(ref);
        // A ref the session never modified has no modification info and cannot conflict.
        if (mod == null) return null;
        // Any nonzero original modification value counts as the ref having existed when the
        // session recorded it.
        boolean refExistedOriginally = mod.getOriginalModification() != 0;

        // Passing a null session yields the core context, which is compared against the session
        // context below.
        ConfigContext core = getConfigService().getConfigContext(null);
        ConfigContext sess = getConfigContext();

        // When neither side holds the ref there is nothing left to compare.
        if (!core.exists(ref) && !sess.exists(ref)) return null;

        // if the core is unchanged since the session read the ref, return null
        if (core.exists(ref)) {
            Metadata core_md = null;
            try {
                core_md = core.getMetadata(ref);
            } catch (NotFoundException e) {
                // The ref was just found to exist in core, so NotFoundException is unexpected here
                // and surfaces as IllegalStateException.
                throw new IllegalStateException(e);
            }
            if (mod.getOriginalVersion() == core_md.getDigest().getVersion() &&
                mod.getIncarnation() == core_md.getDigest().getIncarnationId()) {
                return null;
            }
        } else {
            //if the core doesn't have the ref and the session knows it was
            //originally not there, there could be no conflict
            if (!refExistedOriginally) return null;
        }

        // The order of tests matters: a ref missing from the session gets 1 even if its original
        // ref differs; a differing original ref gets 3; a ref new to the session gets 0; otherwise
        // 2. For example, a ref that existed originally and is still in the session under the same
        // ref gets 2.
        int sessionOperation = 0;
        if (!sess.exists(ref)) {
            sessionOperation = 1;
        } else if (mod.getOriginalRef() != null && !mod.getOriginalRef().equals(ref)) {
            sessionOperation = 3;
        } else if (!refExistedOriginally) {
            sessionOperation = 0;
        } else {
            sessionOperation = 2;
        }

        // Gets 1 when core lacks the ref, 2 when it is present and existed originally, and 0 when
        // it is present but did not exist originally.
        int coreOperation = 0;
        if (!core.exists(ref)) {
            coreOperation = 1;
        } else if (refExistedOriginally) {
            coreOperation = 2;
        } else {
            coreOperation = 0;
        }

        // Only the latest static change record is requested (limit 1). An empty history makes
        // get(0) throw, and that exception is wrapped in RuntimeException like any other failure
        // here.
        ChangeRecord lastChangeRecord = null;
        try {
            lastChangeRecord =
                    GetChangeHistoryTask.getChangeHistory(getConfigService(), getSession(), ref, ChangeRecord.ChangeHistoryType.Static, 1)
                            .get(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return new ConcurrentModificationConflict(ref, sessionOperation, coreOperation, lastChangeRecord.getUser());
    }
}
