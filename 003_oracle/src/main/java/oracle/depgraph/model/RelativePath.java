package oracle.depgraph.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Path, mdsPath and docType are optional attributes; the root element holds the base file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RelativePath", propOrder = { "root" })
public class RelativePath {

    // Required for the schema only, so in memory root may still be null.
    @XmlElement(required = true)
    protected AdeViewRootFile root;
    // Null when the attribute is absent; nothing here joins it with root.
    @XmlAttribute
    protected String path;
    // Independent of path; either one may be present without the other.
    @XmlAttribute
    protected String mdsPath;
    // An optional attribute, null when absent.
    @XmlAttribute
    protected String docType;

    /**
     * Gets the value of the root property.
     * 
     * @return
     *     possible object is
     *     {@link AdeViewRootFile }
     *     
     */
    public AdeViewRootFile getRoot() {
        return root;
    }

    /**
     * Sets the value of the root property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdeViewRootFile }
     *     
     */
    public void setRoot(AdeViewRootFile value) {
        this.root = value;
    }

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the mdsPath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMdsPath() {
        return mdsPath;
    }

    /**
     * Sets the value of the mdsPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMdsPath(String value) {
        this.mdsPath = value;
    }

    /**
     * Gets the value of the docType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocType() {
        return docType;
    }

    /**
     * Sets the value of the docType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocType(String value) {
        this.docType = value;
    }

}
