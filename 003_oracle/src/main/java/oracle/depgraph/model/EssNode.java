package oracle.depgraph.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EssNode complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="EssNode">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}sharedEssMetadataFiles" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="pillarType" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EssNode", propOrder = { "sharedEssMetadataFiles" })
public class EssNode {

    // A list with minOccurs 0; it stays null until it is read or unmarshalled.
    protected List<AdeViewRootFile> sharedEssMetadataFiles;
    // An optional attribute, null when absent.
    @XmlAttribute
    protected String pillarType;

    /**
     * Gets the value of the sharedEssMetadataFiles property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sharedEssMetadataFiles property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSharedEssMetadataFiles().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AdeViewRootFile }
     *
     *
     */
    public List<AdeViewRootFile> getSharedEssMetadataFiles() {
        // Lazily created so callers can add entries without null checks; the list is live.
        if (sharedEssMetadataFiles == null) {
            sharedEssMetadataFiles = new ArrayList<AdeViewRootFile>();
        }
        return this.sharedEssMetadataFiles;
    }

    /**
     * Gets the value of the pillarType property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPillarType() {
        return pillarType;
    }

    /**
     * Sets the value of the pillarType property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPillarType(String value) {
        this.pillarType = value;
    }

}
