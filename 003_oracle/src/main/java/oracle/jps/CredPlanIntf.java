/*
 * Declares the single operation of copying a credential plan's maps and credentials into a JPS
 * CredentialStore.
 */
package oracle.jps;

import java.security.AccessControlException;

import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.CredentialStore;

public interface CredPlanIntf
{
  public void updateCredSstore(CredentialStore store) throws AccessControlException, CredStoreException,
                                                             CredentialInvalidException;
}
