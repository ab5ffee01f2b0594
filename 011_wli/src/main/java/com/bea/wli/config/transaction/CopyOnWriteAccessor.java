package com.bea.wli.config.transaction;

/**
 * Base for wrappers that hand out the owner's state, forcing a transactional copy before the first
 * write.
 */
public abstract class CopyOnWriteAccessor <T> {
    protected final CopyOnWriteTransactionalOwner transactionalOwner;
    protected boolean thisAccessorCreatedTransactionalCopy;

    public CopyOnWriteAccessor(CopyOnWriteTransactionalOwner transactionalOwner) {
        this.transactionalOwner = transactionalOwner;
        this.thisAccessorCreatedTransactionalCopy = false;
    }

    protected abstract T access();

    public final T access(boolean writeAccess) {
        // The copy is made only once per transaction; later writes reuse the existing copy.
        if (writeAccess && !transactionalOwner.isModified()) {
            // causes a transactional copy to be created.
            transactionalOwner.getState(true);
            // sometimes useful to know whether we just created the copy or not.
            thisAccessorCreatedTransactionalCopy = true;
        }
        return access();
    }
}
