/*
 * Gathers all conflicts for a session into a SessionConflicts. These are the concurrent
 * modification conflicts plus the session's error and informational diagnostics. Conflicts are
 * found by running GetConcurrentModificationConflictTask for each ref in the session's
 * modification-info map. Only the conflicts that task actually reports are kept. The diagnostics
 * collections come straight from the session data.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.messages.ConfigCatalog;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.session.ConcurrentModificationConflict;
import com.bea.wli.config.session.SessionConflicts;
import com.bea.wli.config.session.impl.InternalSessionData;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class GetConflictsTask extends SessionedTask<SessionConflicts> {
    public GetConflictsTask() {
        super(true, "Get Conflicts");
    }

    /**
     * Runtime exceptions propagate as they are; checked exceptions are wrapped in
     * RuntimeException.
     */
    public static SessionConflicts getConflicts(ConfigService configService, String session) {
        try {
            return new GetConflictsTask().doExecute(configService, session, false);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected SessionConflicts _execute() throws Exception {
        return getConflicts();
    }

    private SessionConflicts getConflicts() {
        // Conflicts only make sense inside a session. A null session raises
        // IllegalArgumentException with text localized to the current call's console locale.
        if (getSession() == null) {
            Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
            throw new IllegalArgumentException(ConfigCatalog.nullSession().getText(locale));
        }

        InternalSessionData sessionData = getConfigContext().getSessionData();
        Set<ConcurrentModificationConflict> concMod = getConcModConflicts(sessionData);

        Collection<Diagnostics> errDiagnostics = sessionData.getErrorDiagnostics();
        Collection<Diagnostics> infoDiagnostics = sessionData.getInformationalDiagnostics();

        return new SessionConflicts(getSession(), concMod, errDiagnostics, infoDiagnostics);
    }

    /**
     * Walks the values of the modification-info map, so each modified ref is checked once.
     */
    private Set<ConcurrentModificationConflict> getConcModConflicts(InternalSessionData sessionData) {
        Set<ConcurrentModificationConflict> concMod = new HashSet<ConcurrentModificationConflict>();
        Map<Ref, InternalSessionData.ModificationInfo> map = sessionData.getModificationInfos();

        for (InternalSessionData.ModificationInfo mod : map.values()) {
            Ref ref = mod.getRef();
            // Project, folder and location data refs are skipped; every other modified ref is
            // checked.
            if (ref.isProjectRef() || ref.isFolderRef() || ref.isLocationDataRef()) continue;

            ConcurrentModificationConflict cmc =
                    GetConcurrentModificationConflictTask.getConflict(getConfigService(), getSession(), ref);
            // A null result means no conflict. Adding to a HashSet drops results that compare
            // equal.
            if (cmc != null) concMod.add(cmc);
        }
        return concMod;
    }
}
