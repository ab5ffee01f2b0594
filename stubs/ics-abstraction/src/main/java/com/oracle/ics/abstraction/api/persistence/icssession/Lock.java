// Stand-in for the integration service's abstraction API, so that 051_persistence and 050_cloud run here.
package com.oracle.ics.abstraction.api.persistence.icssession;

import java.util.Date;

/** The edit lock a user holds on a resource. */
public class Lock {
    private final String userName;
    private final Date lockedDate;
    private volatile boolean locked = true;

    public Lock(String userName, Date lockedDate) {
        this.userName = userName;
        this.lockedDate = lockedDate;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getUserName() {
        return userName;
    }

    public Date getLockedDate() {
        return lockedDate;
    }

    public void unlock() {
        locked = false;
    }
}
