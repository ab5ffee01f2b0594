/*
 * Binds a component-level configuration element through JAXB field access, so the unmarshaller
 * fills the annotated fields directly and the accessors serve only callers. Every child element
 * and attribute is optional, and an absent one leaves its field null. Only getVersion supplies a
 * default for null.
 */
package oracle.mds.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty propOrder lets the four child elements appear in any order in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mds-component-config-type", propOrder = {})
public class MdsComponentConfigType {

    @XmlElement(name = "type-config")
    protected TypeConfigType typeConfig;
    @XmlElement(name = "file-type-config")
    protected FileTypeConfigType fileTypeConfig;
    @XmlElement(name = "event-notification")
    protected EventNotificationType eventNotification;
    @XmlElement(name = "untyped-dependency-config")
    protected DependencyConfigType untypedDependencyConfig;
    @XmlAttribute
    protected String version;
    // A boxed Float keeps an absent loading-order attribute as null, apart from zero, and no
    // default is supplied.
    @XmlAttribute(name = "loading-order")
    protected Float loadingOrder;

    public TypeConfigType getTypeConfig() {
        return typeConfig;
    }

    public void setTypeConfig(TypeConfigType value) {
        this.typeConfig = value;
    }

    public FileTypeConfigType getFileTypeConfig() {
        return fileTypeConfig;
    }

    public void setFileTypeConfig(FileTypeConfigType value) {
        this.fileTypeConfig = value;
    }

    public EventNotificationType getEventNotification() {
        return eventNotification;
    }

    public void setEventNotification(EventNotificationType value) {
        this.eventNotification = value;
    }

    public DependencyConfigType getUntypedDependencyConfig() {
        return untypedDependencyConfig;
    }

    public void setUntypedDependencyConfig(DependencyConfigType value) {
        this.untypedDependencyConfig = value;
    }

    public String getVersion() {
        // A null field means the attribute was absent or was set to null. The default string is
        // returned but not stored, so marshalling still leaves the attribute out.
        if (version == null) {
            return "11.1.1.000";
        }
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public Float getLoadingOrder() {
        return loadingOrder;
    }

    public void setLoadingOrder(Float value) {
        this.loadingOrder = value;
    }
}
