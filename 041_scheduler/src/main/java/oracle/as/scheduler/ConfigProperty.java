/*
 * Holds one configuration property as a type string, a name, a value and an optional set of
 * attribute flags, and converts it to and from JMX CompositeData so it can cross an MBean
 * interface. A single CompositeType is built once in the static initializer from s_itemNames and
 * is shared by every instance. toCompositeData fills the items in that same order, and from()
 * reads them back by name. Attributes travel as the EnumSet's string form, alongside a separate
 * immutable boolean that from() merges back in.
 */
package oracle.as.scheduler;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.logging.Level;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.runtime.EssConfigFacade;
import oracle.as.scheduler.util.Utils;

public class ConfigProperty implements Serializable
{
  private static final long serialVersionUID = 6657826391623890215L;

    // Private data members
    private String mType ;
    private String mName;
    private String mValue;
    /**
     * Null means no attributes. hasAttribute and toCompositeData test for null, and toString
     * prints it as null.
     */
    private EnumSet<ConfigPropertyAttribute> mAttrs;
    private static CompositeType s_compType ;

    public enum ConfigPropertyAttribute
    {

        IsImmutable,
        SpawnedJobEnv
    }
    
    /**
     * Stores the caller's set object as given. The type is kept as the enum's toString text, which
     * from() parses back with PropertyType.valueOf.
     */
    public ConfigProperty(EssConfigFacade.PropertyType propType, String name, String value, EnumSet<ConfigPropertyAttribute> attrs)
    {
      mType = propType.toString();
      mName = name;
      mValue = value;
      mAttrs = attrs;
    }
    
    /**
     * When immutable is false, mAttrs stays null, so the property reports no flags at all,
     * SpawnedJobEnv included.
     */
    public ConfigProperty(EssConfigFacade.PropertyType propType, String propName, String propValue, boolean immutable)
    {
        mType   = propType.toString();
        mName   = propName;
        mValue  = propValue;
        if ( immutable)
          mAttrs = EnumSet.of(ConfigPropertyAttribute.IsImmutable);
        
    }

    /**
     * The type string is stored unchecked, but from() needs it to be a PropertyType constant name
     * or the conversion back fails.
     */
    public ConfigProperty(String propType, String propName, String propValue, boolean immutable)
    {
        mType = propType;
        mName = propName;
        mValue = propValue;
        if ( immutable)
          mAttrs = EnumSet.of(ConfigPropertyAttribute.IsImmutable);
    }

    public boolean hasAttribute(ConfigPropertyAttribute attr)
    {
      return mAttrs == null ? false : mAttrs.contains(attr);      
    }
        
    public boolean isImmutable()
    {
      return hasAttribute(ConfigPropertyAttribute.IsImmutable);        
    }

    
    
    
    public String getName() { return mName; }
    public String getType() { return mType; }
    public String getValue() { return mValue; }

    /**
     * The order must match itemTypes in the static initializer and itemValues in toCompositeData:
     * three strings, then the boolean, then the attribute string.
     */
    private static final String [] s_itemNames = {"propType","propName", "propValue", "propImmutable",  "propAttributes"};

    //====================================================================================================================//
    //                                            Composite Type related methods Operations
    //====================================================================================================================//

    static
    {
        // If construction throws, the error is only logged and s_compType stays null, so
        // toCompositeType returns null.
        try
        {
            OpenType[] itemTypes = {SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.BOOLEAN,  SimpleType.STRING};
            s_compType = new CompositeType(ConfigProperty.class.getName(),ConfigProperty.class.getName(),
                                           s_itemNames, s_itemNames, itemTypes);
        } catch (Exception e)
        {
            EssMessages.getInstance().log(Level.SEVERE,"Error occurred while creating CompositeType for ConfigProperty class",e);
        }
    }
    
    // Returns the ConfigProperty specific composite-type
    public static CompositeType toCompositeType()
    {
         return s_compType;
    }

    public CompositeData toCompositeData(CompositeType ct)
    {
        // Create and translate MBean values for CompositeData content handling

        CompositeData cData = null;
        try
        {
          // EnumSet.toString gives text such as [IsImmutable, SpawnedJobEnv], which parseAttrs
          // reads back. A null set stays null rather than becoming [].
          String attrsStr = mAttrs == null ? null : mAttrs.toString();
          Object[] itemValues = {mType, mName, mValue, isImmutable(), attrsStr};
            // Any failure here is logged and the method returns null instead of throwing.
            cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);
        } catch (Exception e)
        {
            EssMessages.getInstance().severeConvMapToCompositeDataErr(ConfigProperty.class.getName(), e);
            EssMessages.getInstance().log(Level.SEVERE,"Error occurred while converting to CompositeData", e);
        }
        return cData;
    }

    /**
     * Returns null for a null input. A null or unknown type name, a bad cast or an unknown
     * attribute token is logged and rethrown as IllegalArgumentException, carrying only the
     * original message.
     */
    public static ConfigProperty from(CompositeData cd) throws java.lang.IllegalArgumentException
    {
        ConfigProperty cfgProp = null;
        if (cd != null)
        {
            // Creates and translate MBean values for CompositeData content handling
            try
            {
                String typeStr = (String) Utils.getVal(cd, "propType");
                EssConfigFacade.PropertyType type = EssConfigFacade.PropertyType.valueOf(typeStr);
                String name = (String) Utils.getVal(cd, "propName");
                String value = (String) Utils.getVal(cd, "propValue");
                Boolean isImmutable = (Boolean) Utils.getVal(cd, "propImmutable");
                String attrsStr = (String) Utils.getVal(cd, "propAttributes");
                EnumSet<ConfigPropertyAttribute> attrs = parseAttrs(attrsStr);
                // merge the propImmutable flag into the attributes
                if ( isImmutable != null && isImmutable )
                {
                  if ( attrs == null )
                    attrs = EnumSet.of(ConfigPropertyAttribute.IsImmutable);
                  else
                    attrs.add(ConfigPropertyAttribute.IsImmutable);
                }
                
                cfgProp = new ConfigProperty(type, name, value, attrs);

            } catch (Exception e)
            {
                EssMessages.getInstance().severeConvMapFromCompositeDataErr(ConfigProperty.class.getName(), e);
                throw new java.lang.IllegalArgumentException(e.getMessage());
            }
        }
        return cfgProp;
    }

  /**
   * Splits on every non-word character and skips empty pieces, so [IsImmutable, SpawnedJobEnv]
   * yields the two names and [] yields an empty but non-null set. Null input returns null. An
   * unknown token makes valueOf throw, which from() catches.
   */
  private static EnumSet<ConfigPropertyAttribute> parseAttrs(String attrsStr)
  {
    EnumSet<ConfigPropertyAttribute> attrs = null;
    if ( attrsStr != null )
    {
      attrs = EnumSet.noneOf(ConfigPropertyAttribute.class);
      String[] tokens = attrsStr.split("[\\W]");
      for ( int i=0; i<tokens.length; i++ )
      {
        if (!tokens[i].equals(""))
        {
          ConfigPropertyAttribute attr = ConfigPropertyAttribute.valueOf(tokens[i]);
          attrs.add(attr);
        }
      }
    }
    return attrs;
  }

  @Override
  public String toString()
  {
    // Example output: (PropType:=t, PropName:=n, PropValue:=v, Attributes:=[IsImmutable]).
    String result ="";
        result += "(PropType:="+mType+", ";
        result += "PropName:="+mName+", ";
        result += "PropValue:="+mValue+", ";
        result += "Attributes:="+mAttrs+")";
        return result;
  }
  
}
