package oracle.mds.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * java class for restrictionType.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="restrictionType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="CUSTOMIZATIONS"/&gt;
 *     &lt;enumeration value="BASE"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "restrictionType")
@XmlEnum
public enum RestrictionType {

	/**
	 * Constant names must match the schema enumeration spellings exactly, because value() and
	 * fromValue() use name() and valueOf().
	 */
	CUSTOMIZATIONS, BASE;

	public String value() {
		return name();
	}

	/**
	 * Matching is case-sensitive. An unknown string throws IllegalArgumentException and null
	 * throws NullPointerException, both from valueOf.
	 */
	public static RestrictionType fromValue(String v) {
		return valueOf(v);
	}

}
