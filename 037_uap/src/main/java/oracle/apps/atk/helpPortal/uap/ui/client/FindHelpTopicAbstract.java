package oracle.apps.atk.helpPortal.uap.ui.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="criteria" type="{http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/}HelpTopicCriteria"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "criteria"
})
@XmlRootElement(name = "findHelpTopicAbstract", namespace="http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/types/")
public class FindHelpTopicAbstract {

    // The element sits in the types namespace, while the HelpTopicCriteria content uses the
    // service namespace. Required is not enforced here, so a null criteria is simply omitted from
    // the request.
    @XmlElement(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/types/", required = true)
    protected HelpTopicCriteria criteria;

    /**
     * Gets the value of the criteria property.
     * 
     * @return
     *     possible object is
     *     {@link HelpTopicCriteria }
     *     
     */
    public HelpTopicCriteria getCriteria() {
        return criteria;
    }

    /**
     * Sets the value of the criteria property.
     * 
     * @param value
     *     allowed object is
     *     {@link HelpTopicCriteria }
     *     
     */
    public void setCriteria(HelpTopicCriteria value) {
        this.criteria = value;
    }

}
