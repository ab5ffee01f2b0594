package oracle.stellent.ridc.convenience.usersecurity;

import java.util.Map;
import java.util.Set;

import oracle.javatools.annotations.Concealed;

/**
 * Get a flag tested and see if it's true or false, or get the list of the
 * entire contents
 *
 */
@Concealed
public interface IUserSecurityFlags
{
  /**
   * getUserSecurityFlags returns null rather than an empty instance when the user has no flags
   * set.
   */
  public Map<String, String> getAllFlags();

  public Map<String, Boolean> getAllFlagsAsBoolean();

  public Set<String> getAllTrueFlags();
  
  public boolean isFlagTrue(String flag);
}
