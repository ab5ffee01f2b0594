package com.bea.wli.config.transaction;

/**
 * Holds the committed core state and gives each transaction its own copy made on the first write.
 */
public abstract class CopyOnWriteTransactionalOwner<T> implements Transactional
{
    protected String debugName;
    protected T coreState;
    private Object key;

    public CopyOnWriteTransactionalOwner(String debugName, T coreState) {
        this.debugName = debugName;
        this.coreState = coreState;
        this.key = new Object();    // saved for reuse so there are no
                                    // keys in the transaction context map
                                    // that are _never_ seen again.
    }

    public String getName() {
        return debugName;
    }

    protected abstract T getCopyOf(T original);

    public final T getState(boolean writeAccess) {
        com.bea.wli.config.transaction.Transaction tr = TransactionManager.getTransaction();

        // Without a transaction only reads are possible, and they see the core state.
        if (tr == null) {
            if (writeAccess) {
                throw new IllegalStateException("No transaction");
            }
            // go directly to the core
            return coreState;
        }
        try {
            TransactionManager transactionManager = tr.getTransactionManager();
            if (writeAccess) {
                transactionManager.enlistAsWrite(this);
            } else {
                transactionManager.enlistAsRead(this);
            }
        } catch (TransactionConflictException e) {
            throw new IllegalStateException(e);
        }

        // Read-only transactions share the core state since they never write.
        if (tr.isReadOnlyTransaction()) {
            // a read-only transaction will never modify the contents of the
            // wrapped object, so we just return the core state.
            return coreState;
        }
        if (isModified()) {
            // return current copy from transaction
            // may throw ClassCastException
            return (T) tr.getContext(key);
        } else {
            // if someone wants access for reading, then return the core state
            // else we make a copy and return that copy.
            if (writeAccess) {
                // The copy is stored under the per-owner key, which is what makes isModified true
                // for the rest of the transaction.
                T trstate = getCopyOf(coreState);
                tr.addToContext(key, trstate);
                return trstate;
            }
            else {
                return coreState;
            }
        }
    }

    public final boolean isModified() {
        com.bea.wli.config.transaction.Transaction tr = TransactionManager.getTransaction();
        return tr != null && tr.hasContextEntry(key);
    }

    public final void commit() {
        if (isModified()) {
            com.bea.wli.config.transaction.Transaction tr = TransactionManager.getTransaction();
            // Publishes the transaction's copy as the new core state; unmodified owners keep
            // theirs.
            this.coreState = (T) tr.getContext(key);
        }
    }

    public final void rollback() {
        com.bea.wli.config.transaction.Transaction tr = TransactionManager.getTransaction();
        tr.removeFromContext(key);
    }
}
