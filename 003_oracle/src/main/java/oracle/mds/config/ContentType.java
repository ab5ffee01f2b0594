package oracle.mds.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class representing the content types .
 * 
 * <p>Java class for contentType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="contentType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN">
 *     &lt;enumeration value="STREAMED"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "contentType")
@XmlEnum
public enum ContentType {

    /**
     * STREAMED is the only value allowed by the schema.
     */
    STREAMED;

    public String value() {
        return name();
    }

    /**
     * An unknown string throws IllegalArgumentException from valueOf. A null string throws
     * NullPointerException.
     */
    public static ContentType fromValue(String v) {
        return valueOf(v);
    }

}
