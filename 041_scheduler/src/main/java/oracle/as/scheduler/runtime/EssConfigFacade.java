package oracle.as.scheduler.runtime;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.as.scheduler.ConfigProperty;
import oracle.as.scheduler.core.ClusterMode;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.internal.esscustom.PropertyTypeEnums;
import oracle.as.scheduler.localization.Messages;

/**
 * Provides an easy interface for ESS component to access the System and Property tables
 */
public interface EssConfigFacade
{
  /**
   * Each option is written as an 8-bit pattern with its selecting bit cleared. A set bit means
   * "not restricted" for that position. The PropOptions masks pick out the bits that each pair of
   * options shares.
   */
  public static final long PROPOPTION_SPAWN_JOB_ENV                     = Long.parseLong("11111110", 2);
  public static final long PROPOPTION_NON_SPAWN_JOB_ENV                 = Long.parseLong("11111101", 2);
  public static final long PROPOPTION_IMMUTABLE                         = Long.parseLong("11110111", 2);
  public static final long PROPOPTION_MUTABLE                           = Long.parseLong("11111011", 2);
  /**
   * Both this constant and PROPOPTION_NOT_INCLUDE_BOTH_ESS_AND_APP equal 11111111, so each leaves
   * every bit set.
   */
  public static final long PROPOPTION_SUBSTITUTE_ESSPROP                = Long.parseLong("11111111", 2);
  public static final long PROPOPTION_NOT_SUBSTITUTE_ESSPROP            = Long.parseLong("11101111", 2);
  public static final long PROPOPTION_INCLUDE_BOTH_ESS_AND_APP          = Long.parseLong("11011111", 2);
  public static final long PROPOPTION_NOT_INCLUDE_BOTH_ESS_AND_APP      = Long.parseLong("11111111", 2);

  /**
   * Worked value: 11111110|11111101 = 11111111, and 11110111|11111011 = 11111111. ANDed with
   * 11111111 twice, the result is 11111111 (255). Every PropOptions mask then reports ignored() as
   * true for the default.
   */
  public static final long PROPOPTION_DEFAULT =
    (EssConfigFacade.PROPOPTION_SPAWN_JOB_ENV |
      EssConfigFacade.PROPOPTION_NON_SPAWN_JOB_ENV) &
      (EssConfigFacade.PROPOPTION_IMMUTABLE | EssConfigFacade.PROPOPTION_MUTABLE) &
  EssConfigFacade.PROPOPTION_SUBSTITUTE_ESSPROP &
  EssConfigFacade.PROPOPTION_NOT_INCLUDE_BOTH_ESS_AND_APP;


  /**
   * Property types
   */
  public enum PropertyType
  {
    ESS, APP;

    public String value()
    {
      return name();
    }

    public static PropertyType fromValue(String v)
    {
      // valueOf throws IllegalArgumentException for any string that is not exactly "ESS" or "APP",
      // case included.
      return valueOf(v);
    }

    public static PropertyType fromValue(PropertyTypeEnums v)
    {
      return valueOf(v.value());
    }

    public static PropertyTypeEnums valueOfEnum(PropertyType v)
    {
      return PropertyTypeEnums.fromValue(v.value());
    }

    /**
     * Returns the localized name of this property type.
     * @param locale application locale -- if null, the default {@link Locale} is used
     * @return the localized name
     */
    public String toString(Locale locale)
    {
      // A null locale falls back to the JVM default locale.
      if (locale == null)
        locale = Locale.getDefault();
      // getBundle throws MissingResourceException rather than returning null, and getString throws
      // when the key "<enum class name>.<constant>" is absent. In practice the plain-name fallback
      // below is not reached.
      ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
      if (bundle != null)
        return bundle.getString(CLASS_NAME + "." + toString()); // NOPMD
      return toString();
    }

    private static final String BUNDLE_NAME = Messages.class.getName();
    private static final String CLASS_NAME = PropertyType.class.getName();
  }

  /**
   * Enumeration of ESS system properties for core operations
   */
  public enum EssPropertyEnum
  {
    RequestFileDirectory,
    RequestFileDirectoryShared,
    PerlCommand,
    EssCallbackClientSecurityPolicyURI,
    HostingAppPolicyStripe,
    FADataSecurityPolicyOverrides,
    ClusterMode,
    FirstRetryInterval,
    FollowOnRetryBaseInterval;


    /**
     * Returns the localized name of this ESS system property.
     * Implemented as in method {@link PropertyType#toString(Locale)}.
     * @param locale application locale -- if null, the default {@link Locale} is used
     * @return the localized name
     */
    public String toString(Locale locale)
    {
      if (locale == null)
        locale = Locale.getDefault();
      ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
      if (bundle != null)
        return bundle.getString(CLASS_NAME + "." + toString()); // NOPMD
      return toString();
    }

    private static final String BUNDLE_NAME = Messages.class.getName();
    private static final String CLASS_NAME = EssPropertyEnum.class.getName();
  }


  /**
   * Each entry pairs a bit mask within the 8-bit option pattern with the number of values that
   * field can take. A value of 2 means an on/off bit. A value of 3 means a two-bit field where
   * either bit may be cleared.
   */
  public enum PropOptions
  {
    PROPMASK_SPAWN_JOB_ENV(Long.parseLong("00000011", 2), 3),
    PROPMASK_IMMUTABLE(Long.parseLong("00001100", 2), 3),
    PROPMASK_SUBSTITUTE(Long.parseLong("00010000", 2), 2),
    PROPMASK_INCLUDE_BOTH_ESS_AND_APP(Long.parseLong("00100000", 2), 2);

    private PropOptions(long mask, int possibleValues)
    {
      mMask = mask;
      mPossibleValues = possibleValues;
    }

    public long getMask()
    {
      return mMask;
    }

    /**
     * A field counts as ignored when all of its mask bits are set. For example,
     * PROPMASK_SPAWN_JOB_ENV with option 11111110 gives 00000010, which is not equal to the mask
     * 00000011, so that field is not ignored.
     */
    public boolean ignored(long option)
    {
      return (option & mMask) == mMask;
    }

    public boolean isSet(long option, long checkedOption)
    {
      boolean result;
      /* if the possible values for this option equal 2, then this is a boolean type, we can either set the property
         or we can't.  But If the possible values for this option is 3, then this is a value that can either be IMMUTABLE, or MUTABLE,
        or ALL (both) OR more. So for these values we need to grange the power of bitwise ORing them together to check if they are set!
      */
      switch (mPossibleValues)
      {
        // For a single-bit field, the option's bit must equal the checked option's bit exactly.
        // For example, PROPMASK_SUBSTITUTE with option 11101111 and checked 11111111 gives 0
        // versus 00010000, so the result is false.
        case 2:
          result = ((option & mMask) == ((mMask & checkedOption)));
          break;
        // For a two-bit field, any mask bit that is set in both values counts as set. For example,
        // PROPMASK_IMMUTABLE with option 11110111 gives 00000100, and checked 11111011 gives
        // 00000100 & 11111011 = 0, so the result is false.
        default:
          result = ((option & mMask) & checkedOption) != 0;
          break;
      }
      return result;
    }

    private long mMask;
    private int mPossibleValues;
  }


  /**
   * Returns list of ESS/APP configuration property names.
   *
   * @param propType Can be one of the following:
   *                 1: {@link PropertyType#ESS}
   *                 2: {@link PropertyType#APP}
   * @return list of names of existing properties of specified type
   * @see PropertyType
   */
  public List<String> getPropertyNames(PropertyType propType);

  /**
   * Returns list of ESS/APP configuration property names with certain properties.
   *
   * @param propType    Can be one of the following:
   *                    1: {@link PropertyType#ESS}
   *                    2: {@link PropertyType#APP}
   * @param propOptions Determines the type of properties
   * @return list of names of existing properties of specified type
   * @see PropertyType
   */
  public List<String> getPropertyNames(PropertyType propType, long propOptions);


  /**
   * Returns all existing service properties.
   *
   * @param propType Can be one of the following:
   *                 1: {@link PropertyType#ESS}
   *                 2: {@link PropertyType#APP}
   * @return name-value map of existing properties of specified type
   * @see PropertyType
   */
  public Map<String, String> getProperties(PropertyType propType) throws EssCoreException;


  /**
   * Returns all existing service properties with certain properties.
   *
   * @param propType    Can be one of the following:
   *                    1: {@link PropertyType#ESS}
   *                    2: {@link PropertyType#APP}
   * @param propOptions Determines the type of properties
   * @return name-value map of existing properties of specified type
   * @see PropertyType
   */
  public Map<String, String> getProperties(PropertyType propType, long propOptions) throws EssCoreException;

  /**
   * @return Map of properties based on the whole AppEssConfigProperty objects.
   * @param propType
   */
  public Map<String, AppEssConfigProperty> getFullProperties(PropertyType propType);


  /**
   * Returns all existing service properties as oracle.as.scheduler.ConfigProperty objects instead
   * of AppEssConfigProperty objects which are for internal data transports
   *
   * @param propType Can be one of the following:
   *                 1: {@link PropertyType#ESS}
   *                 2: {@link PropertyType#APP}
   * @return Map of external property representation classes (name, value, other)
   */
  public Map<String, ConfigProperty> getPropertiesForExternalUse(PropertyType propType);

  /**
   * Returns value of a specific APP data property.
   *
   * @param propName the name of property to be examined
   * @return the value of the property
   */
  public String getAppProperty(String propName) throws EssCoreException;

  /**
   * Checks if a specific APP data property is set.
   *
   * @param propName the name of property to be examined
   * @return true, if the property already exists; false, otherwise
   */
  public boolean isAppPropertySet(String propName) throws EssCoreException;

  /**
   * Retrieve the configured request file directory for this ESS RuntimeService.
   *
   * @param resolve true if return value should be resolved
   * @return the request file directory
   */
  public String getRequestFileDirectory(boolean resolve) throws EssCoreException;


  public boolean isRequestFileDirShareable() throws EssCoreException;

  public ClusterMode getClusterMode() throws EssCoreException;

  /**
   * Retrieve the application's cluster mode.
   *
   * @return the configured cluster mode.
   */
  public ClusterMode getAppMode() throws EssCoreException;

  public String getPerlCommand(boolean resolve) throws EssCoreException;

  public String getEssCallbackClientSecurityPolicyURI(boolean resolve) throws EssCoreException;

  public String getHostingAppPolicyStripe(boolean resolve) throws EssCoreException;

  public String getFADataSecurityPolicyOverrides(boolean resolve) throws EssCoreException;

  public int getFirstRetryInterval() throws EssCoreException;

  public int getFollowOnRetryBaseInterval() throws EssCoreException;
}
