package oracle.apps.atk.helpPortal.uap.ui.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SortOrder complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SortOrder">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sortAttribute" type="{http://xmlns.oracle.com/adf/svc/types/}SortAttribute" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SortOrder", propOrder = {
    "sortAttribute"
})
public class SortOrder {

    // required=true matches the schema's minOccurs of 1, meaning at least one sortAttribute is
    // expected. The list may still be empty in Java, and an empty list marshals no elements.
    @XmlElement(required = true)
    protected List<SortAttribute> sortAttribute;

    /**
     * Gets the value of the sortAttribute property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sortAttribute property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSortAttribute().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SortAttribute }
     * 
     * 
     */
    public List<SortAttribute> getSortAttribute() {
        // Lazy creation means a SortOrder that has never been filled in reports an empty list, not
        // null.
        if (sortAttribute == null) {
            sortAttribute = new ArrayList<SortAttribute>();
        }
        // This is the live list, so the order of insertion is the sort priority that gets sent.
        return this.sortAttribute;
    }

}
