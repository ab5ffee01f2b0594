package oracle.ucm.ridc.jdev.connection.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Possible type of the parameter.
 */
@XmlType
@XmlEnum(value=String.class)
public enum ParameterType {
    
    /**
     * String parameter type
     */
    @XmlEnumValue(value="string")
    STRING,
    
    /**
     * SecureString parameter type
     */
    @XmlEnumValue(value="secureString")
    SECURE_STRING,
    
    /**
     * Boolean parameter type
     */
    @XmlEnumValue(value="boolean")
    BOOLEAN
}
