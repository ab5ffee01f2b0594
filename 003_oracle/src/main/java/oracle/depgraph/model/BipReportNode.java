package oracle.depgraph.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The folder and family elements follow the inherited Node content, in propOrder sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BipReportNode", propOrder = { "folder", "family" })
public class BipReportNode extends Node {

    // Required for the schema only, so folder may still be null after unmarshalling.
    @XmlElement(required = true)
    protected AdeViewRootFile folder;
    @XmlElement(required = true)
    protected String family;

    /**
     * Gets the value of the folder property.
     * 
     * @return
     *     possible object is
     *     {@link AdeViewRootFile }
     *     
     */
    public AdeViewRootFile getFolder() {
        return folder;
    }

    /**
     * Sets the value of the folder property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdeViewRootFile }
     *     
     */
    public void setFolder(AdeViewRootFile value) {
        this.folder = value;
    }

    /**
     * Gets the value of the family property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFamily() {
        return family;
    }

    /**
     * Sets the value of the family property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFamily(String value) {
        this.family = value;
    }
    
    /**
     * Hands this node to the visitor (Visitor pattern).
     * @param listener Visitor
     */
    @Override
    public void accept(Visitor listener) {
        // Overloading picks the accept(BipReportNode) form here because the static type of this is
        // BipReportNode.
        listener.accept(this);        
    }
    

}
