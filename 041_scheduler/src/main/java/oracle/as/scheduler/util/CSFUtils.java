package oracle.as.scheduler.util;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import oracle.security.jps.JpsException;
import oracle.security.jps.service.JpsServiceLocator;
import oracle.security.jps.service.ServiceLocator;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.credstore.PasswordCredential;

/**
 * Helpers for reading entries from the credential store framework; every lookup uses the fixed
 * ESS_MAP_NAME stripe.
 */
public class CSFUtils
{
  /**
   * The name of the stripe where the ESS locator entries are stored.
   */
  final static String ESS_MAP_NAME = "oracle.ess.security";

  /**
   * Retrieve a {@link PasswordCredential} from the credential store framework.
   *
   * @param csfKey The credential store framework key.
   * @return The requested credential, or null if the credential cannot be
   *         found.
   * @throws SecurityException
   * @throws PrivilegedActionException
   */
  public static PasswordCredential
              getCredentialFromCredStore(final String csfKey)
    throws SecurityException,
           PrivilegedActionException,
           JpsException
  {
    String mapName = ESS_MAP_NAME;
    PasswordCredential pwCred = null;

    ServiceLocator locator = JpsServiceLocator.getServiceLocator();
    final CredentialStore cs = locator.lookup(CredentialStore.class);
    // The read runs inside doPrivileged, so credential-store permission checks stop at this
    // frame's protection domain rather than every caller's. A null context adds no further
    // restriction.
    pwCred =
      AccessController.doPrivileged(new PrivilegedExceptionAction<PasswordCredential>()
        {
          public PasswordCredential run() throws CredStoreException
          {
            // The result is cast to PasswordCredential; a different credential type at this key
            // makes the cast throw ClassCastException.
            return
              (PasswordCredential) cs.getCredential(ESS_MAP_NAME, csfKey);
          }
        }
        ,null
      );

    return pwCred;
  }
}
