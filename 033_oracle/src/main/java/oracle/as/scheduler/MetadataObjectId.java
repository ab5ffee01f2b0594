package oracle.as.scheduler;

import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.security.MetadataPermissionId;
import oracle.as.scheduler.util.Utils;

/**
 * Abstract metadata object identifier.
 */
public abstract class MetadataObjectId
    implements Serializable, MetadataPermissionId
{
  static final long serialVersionUID = 4845298303063759067L;

  // Open MBean Composite Type
  private static final String IMPL = 
    "oracle.as.scheduler.metadata.MetadataObjectIdImpl";

  /**
   * Stays null when the CompositeType constructor throws, because the static block only prints the
   * stack trace; getCompositeType and toCompositeType then return null.
   */
  private static CompositeType s_compType;
  protected static final String s_itemNames[];

  static
  {
    // Both items are plain strings, so the id crosses JMX as two text values and no custom class
    // is needed on the client side.
    OpenType iTypes[] =
    {
      SimpleType.STRING,
      SimpleType.STRING
    };

    // The names double as item descriptions, and their order must match iTypes one for one:
    // "implType" pairs with the first STRING, "string" with the second.
    s_itemNames = new String[]
    { 
      "implType",
      "string",
    };

    try
    {
      // The Java class name serves as both the type name and its description.
      s_compType = new CompositeType(
        MetadataObjectId.class.getName(),
        MetadataObjectId.class.getName(),
        s_itemNames,
        s_itemNames,
        iTypes);
    }
    catch(OpenDataException ode)
    {
      ode.printStackTrace();
    }
  }

  protected CompositeType getCompositeType()
  {
    return s_compType;
  }

  /**
   * Package part of the identifier.
   *
   * @return The identifier package part.
   */
  public abstract String getPackagePart();

   /**
   * Name part of the identifier.
   *
   * @return The identifier name part.
   */
  public abstract String getNamePart();

  /**
   * Metadata object type.
   *
   * @return The metadata object type.
   */
  public abstract MetadataObjectType getType();

  /**
   * Gets the String representation of the identifier.
   *
   * @return The String representation of the identifier.
   */
  abstract public String toString();

  /**
   * Returns the permission string representation of the MetadataObjectId.
   *
   * @return The permission string representation of the MetadataObjectId.
   */
  public abstract String toPermissionString();

  /**
   * Metadata object types.
   */
  public enum MetadataObjectType
  {
    /**
     * The string passed here is what value() and toString() return, what getMOType() matches on,
     * and the suffix of the resource key used by toString(Locale, ...); renaming it changes all
     * four.
     */
    JOB_TYPE("JobType"),
    JOB_DEFINITION("JobDefinition"),
    JOB_SET("JobSet"),
    INCOMPATIBILITY("Incompatibility"),
    SCHEDULE_DEFINITION("Schedule"),
    EXCLUSION_DEFINITION("Exclusion"),

    /**
     * Deprecated - Trigger metadata object type is deprecated.
     */
    @Deprecated
    TRIGGER("Trigger"),

    WORKSHIFT("Workshift"),
    WORK_ASSIGNMENT("WorkAssignment"),

    // Oracle WSM metadata object type; permission checks use the
    // job definition type
    JOB_WSM_POLICY_ASSEMBLY("WsmPolicy", "JobDefinition");
    
    private final String m_type;
    private final String m_permissionCheckType;

    private MetadataObjectType(String type)
    {
      m_type = type;
      m_permissionCheckType = type;
    }

    private MetadataObjectType(String type, String permissionCheckType)
    {
      m_type = type;
      m_permissionCheckType = permissionCheckType;
    }


    /**
     * Gets metadata object type.
     *
     * @return The metadata object type.
     */
    public String value()
    {
      return m_type;
    }
    
    /**
     * Returns the metadata object type string that is used as part of 
     * the permission string for permission check.
     * 
     * @return The metadata object type used in permission string.
     */
    public String getPermissionCheckType()
    {
      return m_permissionCheckType;
    }

    /**
     * Gets string representation of metadata object type.
     *
     * @return The string representation of metadata object type.
     */
    @Override
    public String toString()
    {
      return m_type;
    }
    
    
    /**
     * The match is exact and case sensitive against value(), not against the enum constant name,
     * so "JobDefinition" matches and "JOB_DEFINITION" does not. A null name throws
     * NullPointerException rather than IllegalArgumentException.
     */
    public static MetadataObjectType getMOType(String name)
    {
      for (MetadataObjectId.MetadataObjectType mot : values())
      {
        if (name.equals(mot.value()))
        {
          return mot;
        }
      }
      // throw an exception - we don't expect to get here
      throw new java.lang.IllegalArgumentException(
        "Invalid metadata object type: " + name);
    }
    
    private static final String BUNDLE_NAME = Messages.class.getName();
    private static final String CLASS_NAME  = MetadataObjectType.class.getName();

    /**
     * Throws IllegalArgumentException when moTypeName matches no type's value().
     */
    public static String toString(Locale locale, String moTypeName)
    {
      return toString(locale, getMOType(moTypeName));    
    }
    
    /**
     * A null locale falls back to the JVM default locale.
     */
    public static String toString(Locale locale, 
                               MetadataObjectType moType)
    {
      if(locale == null)
      {
        locale = Locale.getDefault();
      }

      ResourceBundle bundle;
      bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);

      String value = moType.value();
      
      if(bundle != null)
      {
        // The key is the enum's class name, a dot, then value(). A missing key makes getString
        // throw MissingResourceException; it does not fall back to the raw value.
        return bundle.getString(CLASS_NAME + "." + value);
      }
      else
      {
        return value;
      }
    }
    
  }

  /**
   * Creates metadata object identifier.
   *
   * @param type The metadata object type.
   * @param packageName The package name.
   * @param name The object name.
   * @return The metadata object identifier.
   */
  public static MetadataObjectId
      createMetadataObjectId(MetadataObjectType type, String packageName,
                             String name)
  {
    // The Impl constructor takes its arguments in a different order (package, name, type) from
    // this method's (type, package, name).
    MetadataObjectIdImpl id =
        new MetadataObjectIdImpl(packageName, name, type);

    return id;
  }

  public abstract CompositeData toCompositeData(CompositeType type);
  
  public static CompositeType toCompositeType()
  {
    return s_compType;
  }

  /**
   * Returns null for null input, and also when implType is not the Impl class name, so callers
   * must check for null. Any failure while reading the items is rethrown as
   * IllegalArgumentException carrying only the message of the original exception.
   */
  public static MetadataObjectId from(CompositeData cd) 
    throws java.lang.IllegalArgumentException
  {
    MetadataObjectId id = null;
    
    if(cd != null)
    {
      try
      {
        String implType = (String) Utils.getVal(cd, "implType");
        String     str  = (String) Utils.getVal(cd, "string");
        
        // Only ids built by MetadataObjectIdImpl can be rebuilt; the "string" item is parsed by
        // that class's String constructor.
        if(IMPL.equals(implType))
        {
          id = new MetadataObjectIdImpl(str);
        }
      }
      catch(Exception e)
      {
        throw new java.lang.IllegalArgumentException(e.getMessage());  
      }
    }
    
    
    return id;    
  }
  
}
