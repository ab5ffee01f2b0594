package oracle.ucm.ridc.jdev.connection.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Possible values of the protocols.
 */
@XmlType
@XmlEnum(value=String.class)
public enum ProtocolType {
    /**
     * Used to denote that a given parameter is applicable across all supported protocols.
     */
    @XmlEnumValue(value="all")
    ALL,

    /**
     * Constant names are lower case and differ from their XML values, e.g. "webssl" maps to https,
     * and "socketssl" maps to idcs.
     */
    @XmlEnumValue(value="jaxws")
    jaxws,

    @XmlEnumValue(value="web")
    http,

    @XmlEnumValue(value="webssl")
    https,

    /**
     * For Non-TLS connections
     */
    @XmlEnumValue(value="socket")
    idc,

    /**
     * For TLS connections
     */
    @XmlEnumValue(value="socketssl")
    idcs,
    ;
}
