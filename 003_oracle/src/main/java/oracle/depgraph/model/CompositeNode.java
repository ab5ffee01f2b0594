package oracle.depgraph.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Adds only the sarArchive element, written after all inherited ServiceNode content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CompositeNode", propOrder = { "sarArchive" })
public class CompositeNode extends ServiceNode {

    // Required for the schema only, so it may still be null.
    @XmlElement(required = true)
    protected AdeViewRootFile sarArchive;

    /**
     * Gets the value of the sarArchive property.
     * 
     * @return
     *     possible object is
     *     {@link AdeViewRootFile }
     *     
     */
    public AdeViewRootFile getSarArchive() {
        return sarArchive;
    }

    /**
     * Sets the value of the sarArchive property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdeViewRootFile }
     *     
     */
    public void setSarArchive(AdeViewRootFile value) {
        this.sarArchive = value;
    }

}
