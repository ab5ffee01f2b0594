/*
 * Binds a namespace element that assigns a path to a metadata store usage, optionally with a
 * restriction child. Both attributes are marked required in the mapping. The restriction may be
 * absent, which leaves its field null.
 */
package oracle.mds.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"namespaceRestriction"})
@XmlRootElement(name = "namespace")
public class NamespaceElem {

    @XmlElement(name = "namespace-restriction")
    protected NamespaceRestriction namespaceRestriction;
    @XmlAttribute(required = true)
    protected String path;
    // A plain String, not an @XmlIDREF, so JAXB keeps it as text and does not resolve it to a
    // MetadataStoreUsage object.
    @XmlAttribute(name = "metadata-store-usage", required = true)
    protected String metadataStoreUsage;

    public NamespaceRestriction getNamespaceRestriction() {
        return namespaceRestriction;
    }

    public void setNamespaceRestriction(NamespaceRestriction value) {
        this.namespaceRestriction = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public String getMetadataStoreUsage() {
        return metadataStoreUsage;
    }

    public void setMetadataStoreUsage(String value) {
        this.metadataStoreUsage = value;
    }

    // Anonymous nested type for namespace-restriction, holding only a required RestrictionType
    // attribute.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class NamespaceRestriction {

        @XmlAttribute(required = true)
        protected RestrictionType type;

        public RestrictionType getType() {
            return type;
        }

        public void setType(RestrictionType value) {
            this.type = value;
        }
    }
}
