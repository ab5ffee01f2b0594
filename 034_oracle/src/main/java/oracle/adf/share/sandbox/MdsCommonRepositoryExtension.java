package oracle.adf.share.sandbox;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.logging.Level;

import oracle.adf.share.common.ClassUtils;
import oracle.adf.share.logging.ADFLogger;

/**
 * An extension point to plug into {@link MdsCommonRepository} operations
 * and influence their behavior.
 * <p>
 * Implementations are loaded through the {@link java.util.ServiceLoader} on each call. 
 * Therefore, non-static collections should not be used.
 */
public abstract class MdsCommonRepositoryExtension {
    
    /**
     * A default constructor is required for injectable beans retrieved 
     * through the {@link java.util.ServiceLoader}. 
     */
    public MdsCommonRepositoryExtension() {
        // getClass() names the logger after the concrete subclass, not this base class.
        _logger = ADFLogger.createADFLogger(getClass());
    }
    
    /**
     * Returns a Set of StringS representing document paths 
     * that should be ignored when performing an operation on this repository. 
     * 
     * @param sandbox sandbox involved in the operation
     * @param mdsSandboxId MDS sandbox Id used by MDS and associated with the current 
     * sandbox for some operations
     * @return set of documents to be excluded
     */
    public Set<String> getExcludedDocumentPaths(Sandbox sandbox, String mdsSandboxId) {
        return Collections.emptySet();
    }
    
    /**
     * Returns true if the refresh of the sandbox can complete without any 
     * additional need for a job request.
     * 
     * @param sandbox sandbox for which the operation will run
     * @param mdsSandboxId sandbox identifier used internal to MDS to manage customizations 
     * associated with the sandbox
     * @return true to signal the refresh is complete for this repository
     */
    public boolean refreshCompleted(final Sandbox sandbox, final String mdsSandboxId) {
        return false;
    }
    
    /**
     * Returns true if the publish of the sandbox can complete without any 
     * additional need for a job request.
     * 
     * @param sandbox sandbox for which the operation will run
     * @param mdsSandboxId sandbox identifier used internal to MDS to manage customizations 
     * associated with the sandbox
     * @return true to signal the publish is complete for this repository
     */
    public boolean publishCompleted(Sandbox sandbox, String mdsSandboxId) {
        return false;
    }

    /**
     * Called with the exception thrown by this extension while processing an operation.
     * Any exception thrown from here is logged and otherwise ignored.
     */
    public abstract void exceptionThrown(Throwable error);

    /**
     * A Logger instance used by this class and its implementations.
     */
    protected final ADFLogger _logger;
    
    // logs error message with convenience method
    private void logSevere(final String msg, final Throwable t) {
        // The level check skips building the log record when SEVERE is disabled.
        if (_logger.isSevere())
            _logger.log(Level.SEVERE, msg, t);
    }

    // logs finest message with convenience method
    private void logFinest(final String msg) {
        if (_logger.isFinest())
            _logger.log(Level.FINEST, msg);
    }

    /**
     * Merges the exclusions of all extensions into one set. Null results are skipped. A failing
     * extension reports through exceptionThrown, and the others still run.
     */
    static Set<String> getExcludedDocumentPaths(final MdsCommonRepository mdsRepos,
                                                final Sandbox sandbox, final String mdsSandboxId) {
        final Set<String> excluded = new HashSet<>();
        Iterator<MdsCommonRepositoryExtension> providers = iterator(mdsRepos);
        while (providers.hasNext()) {
            MdsCommonRepositoryExtension ext = providers.next();
            ext.logFinest("getExcludedDocumentPaths: " + sandbox + ", " + mdsSandboxId);
            try {
                Set<String> paths = ext.getExcludedDocumentPaths(sandbox, mdsSandboxId);
                if (paths != null)
                    excluded.addAll(paths);
            } catch (Throwable t) {
                // A throw from exceptionThrown is only logged, so one broken extension cannot stop
                // the loop.
                try {
                    ext.exceptionThrown(t);
                } catch (Throwable tt) {
                    ext.logSevere("exceptionThrown", tt);
                }
            }
        }
        return excluded;
    }
    
    /**
     * The result is true if any extension reports completion, so a single true is enough. It stays
     * false when no extensions are registered.
     */
    static boolean refreshCompleted(final MdsCommonRepository mdsRepos, 
                                    final Sandbox sandbox, final String mdsSandboxId) {
        boolean completed = false; 
        Iterator<MdsCommonRepositoryExtension> providers = iterator(mdsRepos);
        while (providers.hasNext()) {
            MdsCommonRepositoryExtension ext = providers.next();
            ext.logFinest("refreshCompleted: " + sandbox + ", " + mdsSandboxId);
            try {
                // Every extension is still called after the first true; there is no short-circuit.
                if (ext.refreshCompleted(sandbox, mdsSandboxId)) 
                    completed = true;
            } catch (Throwable t) {
                try {
                    ext.exceptionThrown(t);
                } catch (Throwable tt) {
                    ext.logSevere("exceptionThrown", tt);
                }
            }
        }
        return completed;
    }
    
    /**
     * Uses the same any-true rule and error handling as refreshCompleted.
     */
    static boolean publishCompleted(final MdsCommonRepository mdsRepos, 
                                    final Sandbox sandbox, final String mdsSandboxId) {
        boolean completed = false; 
        Iterator<MdsCommonRepositoryExtension> providers = iterator(mdsRepos);
        while (providers.hasNext()) {
            MdsCommonRepositoryExtension ext = providers.next();
            ext.logFinest("publishCompleted: " + sandbox + ", " + mdsSandboxId);
            try {
                if (ext.publishCompleted(sandbox, mdsSandboxId)) 
                    completed = true;
            } catch (Throwable t) {
                try {
                    ext.exceptionThrown(t);
                } catch (Throwable tt) {
                    ext.logSevere("exceptionThrown", tt);
                }
            }
        }
        return completed;
    }

    // Returns the registered extensions; none unless the repository is the MDS common repository
    static Iterator<MdsCommonRepositoryExtension> iterator(final MdsCommonRepository mdsRepos) {
        // Extensions apply only to the repository with exactly this id; every other repository
        // gets none. A null getId also yields none.
        if (!"oracle.adf.unifiedsandbox.repository.MdsCommonRepository".equals(mdsRepos.getId()))
            return Collections.<MdsCommonRepositoryExtension>emptyList().iterator();
        // A new ServiceLoader is created on each call, so every call gets fresh extension
        // instances, as the class comment warns.
        ClassLoader cloader = ClassUtils.getClassLoader(MdsCommonRepositoryExtension.class);
        ServiceLoader<MdsCommonRepositoryExtension> serviceLoader =
            ServiceLoader.load(MdsCommonRepositoryExtension.class, cloader);
        Iterator<MdsCommonRepositoryExtension> providers = serviceLoader.iterator();
        return providers == null ? Collections.<MdsCommonRepositoryExtension>emptyList().iterator() : providers;
    }
}
