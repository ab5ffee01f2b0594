/*
 * Maps the mds-config root element onto fields that JAXB reads and writes directly. It holds seven
 * optional sections, each its own bound type, plus a version attribute. Absent sections stay null,
 * so callers must check before use. Unlike the component-level element, it adds persistence,
 * customization and cache sections and has no loading-order attribute.
 */
package oracle.mds.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mds-config-type", propOrder = {})
@XmlRootElement(name = "mds-config")
public class MdsConfigType {

    @XmlElement(name = "type-config")
    protected TypeConfigType typeConfig;
    @XmlElement(name = "persistence-config")
    protected PersistenceConfigType persistenceConfig;
    @XmlElement(name = "cust-config")
    protected CustConfigType custConfig;
    @XmlElement(name = "file-type-config")
    protected FileTypeConfigType fileTypeConfig;
    @XmlElement(name = "event-notification")
    protected EventNotificationType eventNotification;
    @XmlElement(name = "untyped-dependency-config")
    protected DependencyConfigType untypedDependencyConfig;
    @XmlElement(name = "cache-config")
    protected CacheConfigType cacheConfig;
    // This optional attribute stays null when absent, and the getter below supplies the default
    // instead.
    @XmlAttribute
    protected String version;

    public TypeConfigType getTypeConfig() {
        return typeConfig;
    }

    public void setTypeConfig(TypeConfigType value) {
        this.typeConfig = value;
    }

    public PersistenceConfigType getPersistenceConfig() {
        return persistenceConfig;
    }

    public void setPersistenceConfig(PersistenceConfigType value) {
        this.persistenceConfig = value;
    }

    public CustConfigType getCustConfig() {
        return custConfig;
    }

    public void setCustConfig(CustConfigType value) {
        this.custConfig = value;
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

    public CacheConfigType getCacheConfig() {
        return cacheConfig;
    }

    public void setCacheConfig(CacheConfigType value) {
        this.cacheConfig = value;
    }

    public String getVersion() {
        // Returns the same default string as the component-level type when the attribute is
        // missing, and does not write it back into the field.
        if (version == null) {
            return "11.1.1.000";
        }
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }
}
