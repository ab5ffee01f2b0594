package oracle.adf.share.security.providers.jps.actions;

import java.security.PrivilegedExceptionAction;
import java.util.Set;
import java.util.TreeSet;

import oracle.security.jps.service.credstore.CredentialStore;

/** Lists the keys of a credential map with the library's own permissions (empty for an unknown map). */
public class FetchCredentialMapKeyAction implements PrivilegedExceptionAction<Set<String>>
{
  private final CredentialStore mStore;
  private final String mMapName;

  public FetchCredentialMapKeyAction(CredentialStore store, String mapName)
  {
    mStore = store;
    mMapName = mapName;
  }

  public Set<String> run() throws Exception
  {
    // The TreeSet gives the keys sorted, in a new set that is not the map's own key set.
    return new TreeSet<String>(mStore.readAllCredentials(mMapName).keySet());
  }
}
