package oracle.apps.atk.helpPortal.uap.ui.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Specifies the child name for which the parent is being found.
 * 
 * <p>Java class for ChildFindCriteria complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ChildFindCriteria">
 *   &lt;complexContent>
 *     &lt;extension base="{commonj.sdo}FindCriteria">
 *       &lt;sequence>
 *         &lt;element name="childAttrName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChildFindCriteria", propOrder = {
    "childAttrName"
})
public class ChildFindCriteria
    extends FindCriteria
{

    // Marked required for the schema only, so a null value is not rejected here and is just left
    // out when written. The inherited FindCriteria content is written before this element.
    @XmlElement(required = true)
    protected String childAttrName;

    /**
     * Gets the value of the childAttrName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChildAttrName() {
        return childAttrName;
    }

    /**
     * Sets the value of the childAttrName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChildAttrName(String value) {
        this.childAttrName = value;
    }

}
