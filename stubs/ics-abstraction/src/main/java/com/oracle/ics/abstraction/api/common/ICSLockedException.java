// Stand-in for the integration service's abstraction API, so that 051_persistence and 050_cloud run here.
package com.oracle.ics.abstraction.api.common;

/** The resource is locked by another user. */
public class ICSLockedException extends ICSAbstractionException {
    private static final long serialVersionUID = 1L;

    public ICSLockedException(String message) {
        super(message);
    }
}
