package com.oracle.cie.gdr.xml.rvd;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.oracle.cie.gdr.xml.rvd package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * This name must match the XmlElementDecl below so the JAXBElement round-trips as the root
     * element.
     */
    private final static QName _ReleaseVersionDef_QNAME = new QName(
            "http://xmlns.oracle.com/cie/gdr/rvd", "release-version-def");

    /**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.oracle.cie.gdr.xml.rvd
	 * 
	 */
    public ObjectFactory() {
    }

    /**
	 * Create an instance of {@link ReleaseVersionDefType }
	 * 
	 */
    public ReleaseVersionDefType createReleaseVersionDefType() {
        return new ReleaseVersionDefType();
    }

    /**
	 * Create an instance of {@link ReleaseVersionsType }
	 * 
	 */
    public ReleaseVersionsType createReleaseVersionsType() {
        return new ReleaseVersionsType();
    }

    /**
	 * Create an instance of {@link ReleaseVersionType }
	 * 
	 */
    public ReleaseVersionType createReleaseVersionType() {
        return new ReleaseVersionType();
    }

    /**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ReleaseVersionDefType }{@code >}
	 * 
	 */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/rvd", name = "release-version-def")
    public JAXBElement<ReleaseVersionDefType> createReleaseVersionDef(
            ReleaseVersionDefType value) {
        // A null scope makes this a global element declaration rather than one local to a type.
        return new JAXBElement<ReleaseVersionDefType>(_ReleaseVersionDef_QNAME,
                ReleaseVersionDefType.class, null, value);
    }

}
