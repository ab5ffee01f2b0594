/*
 * Represents a version as three integers and carries it across JMX as composite data. The static
 * block defines four items. toCompositeData writes a fixed class-version tag followed by major,
 * minor and patch. from() reads back only the three numbers and passes them to the constructor,
 * which also precomputes a dotted string.
 */
package oracle.as.scheduler.management;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;

/** 
 * A protocol version made of major, minor and patch numbers.
 */
public class ProtocolVersion 
{
  /**
   * Written as the classVersion item of every composite that toCompositeData builds; from() does
   * not read it back.
   */
  private static String s_classVersion = "V1"; 
  
  private int m_major;
  private int m_minor;
  private int m_patch;
  
  /**
   * Holds the dotted form computed by the constructor, for example "1.2.3" for the arguments (1,
   * 2, 3).
   */
  private transient String m_versionString = null;

   // Fields for serialization
   private static CompositeType s_compType;
   private static final String[] s_itemNames =  
   {       
      "classVersion", "major", "minor", "patch"
   };
   
   static
   {
     try 
     {
       final OpenType[] itemTypes =  {SimpleType.STRING, SimpleType.INTEGER, SimpleType.INTEGER, SimpleType.INTEGER};
       s_compType = new CompositeType(
           ProtocolVersion.class.getName(), 
           ProtocolVersion.class.getName(),
           s_itemNames,
           s_itemNames,
           itemTypes);
     }
     catch (OpenDataException e) {}
   }

  public ProtocolVersion(int major, int minor, int patch)
  {
    m_major = major;
    m_minor = minor;
    m_patch = patch;
    
    m_versionString = this.createVersionString(major, minor, patch);
  }
  
  public int getMajorVersion() { return m_major; }
  public int getMinorVersion() { return m_minor; }
  public int getPatchVersion() { return m_patch; }
  
  /**
   * Joins the three numbers with dots, so (11, 1, 0) gives "11.1.0". No padding or range check is
   * applied, so a negative part prints with its sign.
   */
  public String createVersionString(int major, int minor, int patch)
  {
    StringBuilder sb = new StringBuilder(50);
    sb.append(major).append(".");
    sb.append(minor).append(".");
    sb.append(patch);
    return sb.toString();
  }
  
    public static CompositeType toCompositeType()
    {
      return s_compType;
    }

    public CompositeData toCompositeData(CompositeType ct)
    {
      CompositeData cData = null;
      try 
      {
        final Object[] itemValues =
        {
          s_classVersion,
          m_major, 
          m_minor,
          m_patch
        };
        cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);
      }
      catch (Exception e)
      {
        EssMessages.getInstance().severeConvMapToCompositeDataErr(this.getClass().getName(), e);
      }
      
      return cData;
    }

    /**
     * A null cd returns null. A missing number arrives as a null Integer whose unboxing throws,
     * and that or any other error is logged and rethrown as IllegalArgumentException.
     */
    public static ProtocolVersion from(CompositeData cd) 
        throws IllegalArgumentException
    {
      ProtocolVersion protocolVersion = null;
      if (cd != null)
      {
        try 
        {
          protocolVersion = new ProtocolVersion(
            (Integer)Utils.getVal(cd, "major")
            ,(Integer)Utils.getVal(cd, "minor")
            ,(Integer)Utils.getVal(cd, "patch"));
        }
        catch (Exception e)
        {
          EssMessages.getInstance().severeConvMapFromCompositeDataErr(ProtocolVersion.class.getName(), e);
          throw new IllegalArgumentException(e.getMessage());
        }
      }      
      return protocolVersion;
    }
}
