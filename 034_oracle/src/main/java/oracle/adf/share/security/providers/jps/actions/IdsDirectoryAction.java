package oracle.adf.share.security.providers.jps.actions;

import java.security.PrivilegedExceptionAction;

import oracle.igf.ids.IdentityDirectory;
import oracle.security.jps.service.idstore.IdentityStoreService;

/**
 * Gets the identity directory of the service with the library's own permissions; the directory
 * is read back with {@link #getIdentityDirectory} after the action ran.
 */
public class IdsDirectoryAction implements PrivilegedExceptionAction<Object>
{
  private final IdentityStoreService mService;
  private IdentityDirectory mDirectory;

  public IdsDirectoryAction(IdentityStoreService service)
  {
    mService = service;
  }

  public Object run() throws Exception
  {
    // This asks for the identity directory through getIdentityStore, not for the IDM store that
    // IdmStoreAction gets with getIdmStore.
    mDirectory = mService.getIdentityStore();
    return mDirectory;
  }

  public IdentityDirectory getIdentityDirectory()
  {
    return mDirectory;
  }
}
