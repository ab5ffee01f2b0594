/*
 * Lazily creates one shared CredentialProvider, choosing the ApplSession-aware variant if
 * ApplSession is enabled on the first call; later calls reuse that instance.
 */
package oracle.as.scheduler.security.internal;

import oracle.as.scheduler.util.applcore.ApplSessionUtilWrapper;

public class CredentialProviderFactory
{
  private static CredentialProvider s_provider;

  public CredentialProviderFactory()
  {
    ;
  }

  public static CredentialProvider
  getInstance() 
  {
    if (s_provider == null) 
    {
      if (ApplSessionUtilWrapper.isApplSessionEnabled()) {
        s_provider = new ApplSessionCredentialProvider();
      }
      else {
        s_provider = new DefaultCredentialProvider();
      }
    }

    return s_provider;
  }
}
