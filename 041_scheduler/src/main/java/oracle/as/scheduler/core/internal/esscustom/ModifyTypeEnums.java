package oracle.as.scheduler.core.internal.esscustom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for modify-type-enums.
 * 
 * <p>The following schema fragment specifies the expected
 * content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="modify-type-enums"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="MODIFY"/&gt;
 *     &lt;enumeration value="INSERT"/&gt;
 *     &lt;enumeration value="DELETE"/&gt;
 *     &lt;enumeration value="USEPARENT"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(
    name = "modify-type-enums"
)
@XmlEnum()
public enum ModifyTypeEnums
{

    MODIFY, 

    INSERT, 

    DELETE, 

    /**
     * The constant names must match the schema strings exactly, because value() and fromValue()
     * map through name().
     */
    USEPARENT;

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
    public static ModifyTypeEnums fromValue(String v)
    {
        // valueOf is case-sensitive and throws IllegalArgumentException for an unknown string, and
        // NullPointerException for null.
        return valueOf(v);
    }

}
