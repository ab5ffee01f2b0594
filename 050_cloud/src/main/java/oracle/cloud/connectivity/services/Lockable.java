/*
 * Declares deprecated lock operations keyed by an owner or name string, each able to throw
 * ConnectivityServiceException; lockedBy returns a String and getLockedDate a Date.
 */
package oracle.cloud.connectivity.services;

import java.util.Date;

@Deprecated
public interface Lockable {
    public void lock(final String owner) throws ConnectivityServiceException;
    public boolean isLocked(final String owner) throws ConnectivityServiceException;
    public String lockedBy(String name) throws ConnectivityServiceException;
    public void unlock(final String owner) throws ConnectivityServiceException;
    public Date getLockedDate(String name) throws ConnectivityServiceException;
}
