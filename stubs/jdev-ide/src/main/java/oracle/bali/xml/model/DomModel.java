// Stand-in for the XML model's DOM layer, so that 074_jdev runs here.
package oracle.bali.xml.model;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/** The lock that guards a model's DOM. */
public class DomModel {
    final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public void acquireWriteLock() {
        lock.writeLock().lock();
    }

    public void releaseWriteLock() {
        lock.writeLock().unlock();
    }
}
