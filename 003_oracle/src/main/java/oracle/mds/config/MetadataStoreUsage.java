/*
 * Binds the metadata-store-usage root element, which pairs one metadata store with an optional
 * label and document cache under a required ID. Children follow the fixed order store, label,
 * cache. The two boolean attributes are boxed so that absence is kept as null, and their getters
 * report false in that case. The nested Label and DocumentCache are anonymous types used only
 * inside this element.
 */
package oracle.mds.config;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"metadataStore", "label", "documentCache"})
@XmlRootElement(name = "metadata-store-usage")
public class MetadataStoreUsage {

    @XmlElement(name = "metadata-store")
    protected MetadataStoreType metadataStore;
    protected Label label;
    @XmlElement(name = "document-cache")
    protected DocumentCache documentCache;
    // A required ID with whitespace collapsed; as an @XmlID it must be unique among IDs in the
    // same document.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    @XmlAttribute(name = "deploy-target")
    protected Boolean deployTarget;
    @XmlAttribute(name = "default-cust-store")
    protected Boolean defaultCustStore;

    public MetadataStoreType getMetadataStore() {
        return metadataStore;
    }

    public void setMetadataStore(MetadataStoreType value) {
        this.metadataStore = value;
    }

    public Label getLabel() {
        return label;
    }

    public void setLabel(Label value) {
        this.label = value;
    }

    public DocumentCache getDocumentCache() {
        return documentCache;
    }

    public void setDocumentCache(DocumentCache value) {
        this.documentCache = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    // Unboxes the attribute and maps absent to false, so callers cannot tell an explicit false
    // from a missing attribute.
    public boolean isDeployTarget() {
        if (deployTarget == null) {
            return false;
        }
        return deployTarget;
    }

    public void setDeployTarget(Boolean value) {
        this.deployTarget = value;
    }

    public boolean isDefaultCustStore() {
        if (defaultCustStore == null) {
            return false;
        }
        return defaultCustStore;
    }

    public void setDefaultCustStore(Boolean value) {
        this.defaultCustStore = value;
    }

    // Bound to the document-cache child. max-entries maps to BigInteger to match the
    // nonNegativeInteger schema type, so large values cannot overflow an int.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class DocumentCache {

        @XmlAttribute(name = "max-entries", required = true)
        @XmlSchemaType(name = "nonNegativeInteger")
        protected BigInteger maxEntries;
        @XmlAttribute
        protected String type;

        public BigInteger getMaxEntries() {
            return maxEntries;
        }

        public void setMaxEntries(BigInteger value) {
            this.maxEntries = value;
        }

        public String getType() {
            // An absent type yields the fixed default string. The field stays null, so marshalling
            // leaves the attribute out.
            if (type == null) {
                return "simple";
            }
            return type;
        }

        public void setType(String value) {
            this.type = value;
        }
    }

    // Bound to the label child, which carries only a required name attribute.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Label {

        @XmlAttribute(required = true)
        protected String name;

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }
    }
}
