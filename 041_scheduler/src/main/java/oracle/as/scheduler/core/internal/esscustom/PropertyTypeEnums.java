package oracle.as.scheduler.core.internal.esscustom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for property-type-enums.
 * 
 * <p>The following schema fragment specifies the expected
 * content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="property-type-enums"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="APP"/&gt;
 *     &lt;enumeration value="ESS"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(
    name = "property-type-enums"
)
@XmlEnum()
public enum PropertyTypeEnums
{

  APP, 

  ESS;

/**
 * Gets the value of this enum value.
 */
  public String value()
  {
    return name();
  }

/**
 * Creates an enum Value based on the string representation.
 */
  public static PropertyTypeEnums fromValue(String v)
  {
    // Throws IllegalArgumentException for anything other than the exact string APP or ESS.
    return valueOf(v);
  }

}
