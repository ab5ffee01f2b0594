/*
 * Creates empty instances of the two bound types and wraps a ConfigFilesType as the config-files
 * root element. A JAXB marshaller needs that wrapper because neither type carries a root-element
 * annotation of its own.
 */
package com.oracle.cie.gdr.xml.facfg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _ConfigFiles_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/facfg", "config-files");

    public ObjectFactory() {
    }

    public ConfigFilesType createConfigFilesType() {
        return new ConfigFilesType();
    }

    public ConfigType createConfigType() {
        return new ConfigType();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/facfg", name = "config-files")
        public JAXBElement<ConfigFilesType> createConfigFiles(ConfigFilesType value) {
        // The null scope makes this a global element.
        return new JAXBElement<ConfigFilesType>(_ConfigFiles_QNAME, ConfigFilesType.class, null, value);
    }

}
