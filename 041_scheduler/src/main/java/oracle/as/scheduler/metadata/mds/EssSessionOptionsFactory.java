/*
 * Builds the MDS session options that open uses. A JDev context, or a server in the global
 * partition, gets the EssCC customization class; any other partition gets EssTenantCC. The chosen
 * class list is mapped at the root path "/" and wrapped in a CustConfig. The result is returned as
 * read-committed options for the given locale.
 */
package oracle.as.scheduler.metadata.mds;

import java.util.Locale;
import java.util.logging.Level;

import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.metadata.EssCC;
import oracle.as.scheduler.metadata.EssTenantCC;
import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.IsolationLevel;
import oracle.mds.core.SessionOptions;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationClass;

public class EssSessionOptionsFactory
{
  static SessionOptions createSessionOptions(Locale locale, boolean contextFromJdev)
  {
    CustClassList custClassList = null;
    boolean inGlobalContext = true;
    
    // The partition check runs only for contexts that are not from JDev.
    if(!contextFromJdev)
    {
      inGlobalContext = InternalUtils.isGlobalPartition();
    }
    if(inGlobalContext)
    {
      custClassList = new CustClassList(new CustomizationClass[] {new EssCC()});
      EssMessages.getInstance().log(Level.FINEST, "EssSessionOptionsFactory: Adding EssCC to Global context's CC list");
    }
    else
    {
      custClassList = new CustClassList(new CustomizationClass[] {new EssTenantCC()});
      EssMessages.getInstance().log(Level.FINEST, "EssSessionOptionsFactory: Adding EssTenantCC to Global context's CC list");
    }
    // Mapping at "/" applies the chosen customization class to every metadata path.
    CustClassListMapping custListMapping = new CustClassListMapping("/", null, null, custClassList);
    CustConfig newCustConfig = null;
    try
    {
       newCustConfig = new CustConfig(new CustClassListMapping[] {custListMapping});
    }
    catch (MDSConfigurationException e)
    {
      // On a configuration error, newCustConfig stays null, and the options below are still
      // created with a null customization config.
      EssMessages.getInstance().log(Level.FINEST,
      "EssSessionOptionsFactory: Configuration exception while crating CustConfig", e);
    }
    SessionOptions newSO = new SessionOptions(IsolationLevel.READ_COMMITTED, locale, newCustConfig);
    EssMessages.getInstance().log(Level.FINEST, "EssSessionOptionsFactory: Created a new Session options");
    return newSO;
  }
}
