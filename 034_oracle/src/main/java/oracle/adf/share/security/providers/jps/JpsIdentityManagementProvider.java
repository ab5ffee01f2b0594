package oracle.adf.share.security.providers.jps;

import oracle.igf.ids.EntityNotFoundException;
import oracle.igf.ids.IDSException;
import oracle.igf.ids.IdentityDirectory;
import oracle.igf.ids.ReadOptions;
import oracle.igf.ids.User;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.idstore.IdentityStoreService;

/**
 * Reads the profile properties of users from the default identity directory of the security
 * platform.
 */
public class JpsIdentityManagementProvider
{
  /**
   * The value of a profile property (a UserPropertyType name, or an attribute name) of the user
   * of that name; null when there is no directory, no such user or no such value.
   */
  public Object getUserProfilePropertyVal(String name, String propName)
  {
    String attribute = propName;
    // A name matching a constant, e.g. "GUID", is read from its attribute "guid". Any other name
    // is taken as the attribute itself.
    for (UserPropertyType type : UserPropertyType.values())
    {
      if (type.name().equals(propName))
      {
        attribute = type.getAttributeName();
      }
    }
    try
    {
      IdentityStoreService service = JpsUtil.getDefaultIdentityStoreService();
      // A missing service or directory gives null rather than an error.
      IdentityDirectory directory = service != null ? JpsUtil.getDefaultIdentityDirectory(service) : null;
      if (directory == null)
      {
        return null;
      }
      ReadOptions options = new ReadOptions();
      options.setIdentityDomainName(service.getDefaultIdentityDomain());
      // Looked up by the "name" attribute in the service's default identity domain.
      User user = directory.getUserManager().searchUser("name", name, options);
      return user == null ? null : user.getAttributeValue(attribute);
    }
    catch (EntityNotFoundException e)
    {
      // Only a missing user maps to null. Other directory and platform failures are rethrown
      // unchecked.
      return null;
    }
    catch (IDSException e)
    {
      throw new RuntimeException(e);
    }
    catch (JpsException e)
    {
      throw new RuntimeException(e);
    }
  }
}
