/*
 * Runs a subclass's _execute with the config service and session pushed onto the call context. It
 * joins the caller's transaction if one is active, and otherwise wraps the work in a new
 * TransactionalTask. The constructor flags fix read-only mode, system-transaction mode and
 * priority. doExecute refuses to run a system task inside a non-system transaction and can
 * sanitize the result. It pops the session and then the config service in reverse order of entry,
 * even on failure. Protected helpers give subclasses the current service, context and session, and
 * check the kinds of references they receive.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.access.Sanitizer;
import com.bea.wli.config.component.AlreadyExistsException;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.impl.ConfigContextImpl;
import com.bea.wli.config.mbeans.ConfigMBean;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.config.transaction.Transaction;
import com.bea.wli.config.transaction.TransactionManager;
import com.bea.wli.config.transaction.TransactionPriority;
import com.bea.wli.config.transaction.TransactionalTask;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Base class for tasks that execute within a session, inside the current transaction
 * or, if there is none, a new one.
 */
public abstract class SessionedTask<R> implements Callable<R> {

    private final boolean readOnlyTransaction;
    private final TaskDescription description;
    /**
     * When true, every doExecute call runs as a system transaction, whatever the caller passes.
     */
    private final boolean requiresSystemTransaction;
    private final TransactionPriority priority;

    protected SessionedTask(boolean readOnly, String description) {
        this(false, readOnly, new TaskDescription(description));
    }

    protected SessionedTask(boolean readOnly, TaskDescription description) {
        this(false, readOnly, description);
    }

    protected SessionedTask(boolean requiresSystemTransaction, boolean readOnly, TaskDescription description) {
        this(requiresSystemTransaction, readOnly, TransactionPriority.Normal, description);
    }

    /**
     * A null priority is rejected, and so is High. The shorter constructors pass Normal.
     */
    protected SessionedTask(boolean requiresSystemTransaction, boolean readOnly, TransactionPriority priority, TaskDescription description) {
        if (priority == null)
            throw new IllegalArgumentException("Priority is null");
        if (priority == TransactionPriority.High)
            throw new IllegalArgumentException("Illegal priority: " + priority);
        this.requiresSystemTransaction = requiresSystemTransaction;
        this.readOnlyTransaction = readOnly;
        this.description = description;
        this.priority = priority;
    }

    public boolean isReadOnlyTransaction() {
        return readOnlyTransaction;
    }

    public TaskDescription getDescription() {
        return description;
    }

    public boolean requiresSystemTransaction() {
        return requiresSystemTransaction;
    }

    protected abstract R _execute() throws Exception;

    /**
     * This overload passes isReadOnlyTransaction() as the sanitizeResult argument. As a result,
     * read-only tasks get sanitized results and writable tasks do not.
     */
    public final R doExecute(ConfigService cs) throws Exception {
        return doExecute(cs, CallContext.getCurrentSession(), requiresSystemTransaction, isReadOnlyTransaction());
    }
    
    public final R doExecute(ConfigService cs, String session, boolean sanitizeResult) throws Exception {
        return doExecute(cs, session, requiresSystemTransaction, sanitizeResult);
    }

    public final R doExecute(ConfigService cs, String session, boolean execAsSystemTransaction, boolean sanitizeResult) throws Exception {
        if (cs == null)
            throw new IllegalArgumentException("null ConfigService");

        // The caller can switch system mode on, but cannot switch it off for a task that requires
        // it.
        if (requiresSystemTransaction)
            execAsSystemTransaction = true;

        Transaction tr = TransactionManager.getTransaction();
        // An active transaction is reused, not replaced. Asking for system mode inside an active
        // non-system transaction is therefore refused before anything is entered.
        if (tr != null && !tr.isSystemTransaction() && execAsSystemTransaction)
            throw new IllegalStateException("Cannot execute task as system transaction. The current (active) transaction is not a system transaction.");

        enter(cs);
        try {
            CallContext.enterSession(session);
            try {
                R result;

                // When the work joins an existing transaction, this task's read-only flag and
                // priority play no part.
                if (tr != null) {
                    result = _execute();
                } else {
                    // The anonymous subclass forwards execute to this task's _execute, so the new
                    // transaction carries this task's read-only flag, priority and description.
                    TransactionalTask<R> task = new TransactionalTask<R>(cs.getTransactionManager(), readOnlyTransaction, priority, this.description) {
                        protected R execute(Object arg) throws Exception {
                            return SessionedTask.this._execute();
                        }
                    };
                    result = task.doExecute(session, execAsSystemTransaction, -1);
                }

                // The value returned by sanitize is ignored, so sanitizing acts on the result
                // object itself. It runs after the transaction work has returned.
                if (sanitizeResult) Sanitizer.CONFIG_INTERNAL.sanitize(result);

                return result;
            } finally {
                CallContext.leaveSession();
            }
        } finally {
            leave();
        }
    }

    /**
     * Wraps the given tasks and description in a CompTask and runs it through the three-argument
     * doExecute.
     */
    public static Object doExecute(ConfigService configService, String session, boolean sanitizeResult, List<SessionedTask> tasks, TaskDescription desc) throws Exception {
        return new CompTask(tasks, desc).doExecute(configService, session, sanitizeResult);
    }

    protected final String getSession() {
        return CallContext.getCurrentSession();
    }

    /**
     * Reads the service pushed by enter, and throws when no service has been entered on the call
     * context.
     */
    protected final ConfigService getConfigService() {
        final ConfigService cs = CallContext.getCurrentConfigService();
        if (cs == null)
            throw new IllegalStateException("No ConfigService object was found on the stack");
        return cs;
    }

    /**
     * The context is looked up from the current session on every call, so these helpers only work
     * while doExecute has entered a session.
     */
    protected final ConfigContextImpl getConfigContext() {
        return (ConfigContextImpl)getConfigService().getConfigContext(getSession());
    }

    protected final ConfigMBean getConfigMBean() {
        return getConfigContext().getConfigMBean();
    }

    protected final boolean isLocation(Ref ref) {
        return ref.isProjectRef() || ref.isFolderRef();
    }

    protected final void assertExists(Ref ref) throws NotFoundException {
        if (!getConfigContext().exists(ref))
            throw new NotFoundException(ref);
    }

    protected final void assertNotExists(Ref ref) throws AlreadyExistsException {
        if (getConfigContext().exists(ref)) {
            // The AlreadyExistsException is built with the console locale of the current call.
            Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
            throw new AlreadyExistsException(ref, locale);
        }
    }

    protected final void assertSimple(Ref ref) throws IllegalArgumentException {
        if (!getConfigService().isSimpleType(ref.getTypeId()))
            throw new IllegalArgumentException("Expected simple type: " + ref.getTypeId());
    }

    protected static void assertLocation(Ref ref) throws IllegalArgumentException {
        if (!(ref.isProjectRef() || ref.isFolderRef()))
            throw new IllegalArgumentException("Reference to a folder or project was expected");
    }

    protected static void assertResource(Ref ref) throws IllegalArgumentException {
        if (!ref.isResourceRef())
            throw new IllegalArgumentException("Expected resource reference but found " + ref);
    }

    protected static void assertNONResource(Ref ref) throws IllegalArgumentException {
        if (ref.isResourceRef())
            throw new IllegalArgumentException("Non-resource reference was expected. Found: " + ref);
    }

    protected static void assertNotLocationData(Ref ref) throws IllegalArgumentException {
        if (ref.isLocationDataRef())
            throw new IllegalArgumentException("Location data reference not supported");
    }

    protected static void assertNotNull(String name, Object o) throws IllegalArgumentException {
        if (o == null)
            throw new IllegalArgumentException("Null value provided: " + name);
    }

    protected static void assertNotNullElement(String name, Collection c) throws IllegalArgumentException {
        for (Object o : c) {
            if (o == null)
                throw new IllegalArgumentException("Collection contains null element: " + name);
        }
    }

    /**
     * Turns a mix of resource and location refs into resource refs only. Resources are kept as
     * given, and other refs are replaced by the resources found under them in the hierarchy. The
     * first missing ref throws NotFoundException. Duplicates collapse because the result is a set.
     */
    protected Set<Ref> expand(Collection<Ref> initialSet) throws NotFoundException {
        Set<Ref> result = new HashSet<Ref>();
        for (Ref ref : initialSet) {
            if (!getConfigContext().exists(ref))
                throw new NotFoundException(ref);

            if (ref.isResourceRef()) {
                result.add(ref);
            } else {
                result.addAll(getConfigContext().getHierarchy().getResources(ref, true));
            }
        }
        return result;
    }

    private void enter(ConfigService cs) {
        CallContext.enterConfigService(cs);
    }

    private void leave() {
        CallContext.leaveConfigService();
    }

    @Override
    public R call() throws Exception {
        // Runs with whatever service and session are current, with sanitizing off and system mode
        // taken from the task's own requirement. With no current service, doExecute throws
        // IllegalArgumentException.
        return doExecute(CallContext.getCurrentConfigService(), CallContext.getCurrentSession(), false);
    }

}
