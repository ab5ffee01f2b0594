package oracle.adf.share.security.providers.jps.actions;

import java.security.PrivilegedExceptionAction;

import oracle.security.idm.IdentityStore;
import oracle.security.jps.service.idstore.IdentityStoreService;

/**
 * Gets the identity store of the service with the library's own permissions; the store is read
 * back with {@link #getIdmStore} after the action ran.
 */
public class IdmStoreAction implements PrivilegedExceptionAction<Object>
{
  private final IdentityStoreService mService;
  /**
   * Null until run has completed once; getIdmStore before that returns null.
   */
  private IdentityStore mStore;

  public IdmStoreAction(IdentityStoreService service)
  {
    mService = service;
  }

  public Object run() throws Exception
  {
    mStore = mService.getIdmStore();
    return mStore;
  }

  public IdentityStore getIdmStore()
  {
    return mStore;
  }
}
