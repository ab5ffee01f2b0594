package oracle.depgraph.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is an artificial class
 * 
 * <p>Java class for SuperWeb complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SuperWeb">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="target" type="{http://www.oracle.com/model/DepGraph}AdeViewRootFile"/>
 *         &lt;element name="jpr" type="{http://www.oracle.com/model/DepGraph}AdeViewRootFile"/>
 *         &lt;element name="profileName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SuperWeb", propOrder = {
    "target",
    "jpr",
    "profileName"
})
public class SuperWeb
{
    // Required in the schema, but only enforced when validation is turned on, so this may still be
    // null.
    @XmlElement(required = true)
    protected AdeViewRootFile target;
    @XmlElement(required = true)
    protected AdeViewRootFile jpr;
    @XmlElement(required = true)
    protected String profileName;

    /**
     * Gets the value of the target property.
     * 
     * @return
     *     possible object is
     *     {@link AdeViewRootFile }
     *     
     */
    public AdeViewRootFile getTarget() {
        return target;
    }

    /**
     * Sets the value of the target property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdeViewRootFile }
     *     
     */
    public void setTarget(AdeViewRootFile value) {
        this.target = value;
    }

    /**
     * Gets the value of the jpr property.
     * 
     * @return
     *     possible object is
     *     {@link AdeViewRootFile }
     *     
     */
    public AdeViewRootFile getJpr() {
        return jpr;
    }

    /**
     * Sets the value of the jpr property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdeViewRootFile }
     *     
     */
    public void setJpr(AdeViewRootFile value) {
        this.jpr = value;
    }

    /**
     * Gets the value of the profileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProfileName() {
        return profileName;
    }

    /**
     * Sets the value of the profileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProfileName(String value) {
        this.profileName = value;
    }

}
