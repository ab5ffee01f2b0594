// Stand-in for the integration service's abstraction API, so that 051_persistence and 050_cloud run here.
package com.oracle.ics.abstraction.api.persistence;

import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.oracle.ics.abstraction.api.common.ICSAbstractionException;
import com.oracle.ics.abstraction.api.common.ICSLockedException;
import com.oracle.ics.abstraction.api.common.resources.ICSResource;
import com.oracle.ics.abstraction.api.persistence.icssession.Lock;

/** Edit locks on stored resources, one holder per resource. */
public class ICSSessionManager {
    private final Map<UUID, Lock> locks = new ConcurrentHashMap<UUID, Lock>();

    /** @return the resource's lock, or null when it is not locked. */
    public Lock getLock(ICSResource resource) throws ICSAbstractionException {
        return locks.get(uuid(resource));
    }

    /** Locks the resource for the user; locking it again by its holder keeps the lock. */
    public synchronized void lock(ICSResource resource, String user) throws ICSAbstractionException {
        Lock lock = locks.get(uuid(resource));
        if (lock != null && lock.isLocked()) {
            if (!lock.getUserName().equals(user)) {
                throw new ICSLockedException("Resource " + resource.getUUID() + " is locked by " + lock.getUserName());
            }
            return;
        }
        locks.put(resource.getUUID(), new Lock(user, new Date()));
    }

    /** Releases the user's lock; a lock held by someone else stays. */
    public synchronized void unlock(ICSResource resource, String user) throws ICSAbstractionException {
        Lock lock = locks.get(uuid(resource));
        if (lock == null) {
            return;
        }
        if (!lock.getUserName().equals(user)) {
            throw new ICSLockedException("Resource " + resource.getUUID() + " is locked by " + lock.getUserName());
        }
        lock.unlock();
        locks.remove(resource.getUUID());
    }

    private static UUID uuid(ICSResource resource) throws ICSAbstractionException {
        if (resource == null) {
            throw new ICSAbstractionException("No such resource");
        }
        return resource.getUUID();
    }
}
