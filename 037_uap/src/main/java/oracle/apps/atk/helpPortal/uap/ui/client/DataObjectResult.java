package oracle.apps.atk.helpPortal.uap.ui.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Returned result for a method which returns data object
 * 
 * <p>Java class for DataObjectResult complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DataObjectResult">
 *   &lt;complexContent>
 *     &lt;extension base="{commonj.sdo}MethodResult">
 *       &lt;sequence>
 *         &lt;element name="Value" type="{commonj.sdo}DataObject" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataObjectResult", propOrder = {
    "value"
})
public class DataObjectResult
    extends MethodResult
{

    // Typed as Object because DataObject is abstract. Each entry is written with its runtime
    // class, which must be known to the JAXB context or marshalling fails.
    @XmlElement(name = "Value")
    protected List<Object> value;

    /**
     * Gets the value of the value property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the value property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getValue().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Object }
     * 
     * 
     */
    public List<Object> getValue() {
        // Never returns null: a result unmarshalled with no Value elements yields an empty list
        // created here.
        if (value == null) {
            value = new ArrayList<Object>();
        }
        return this.value;
    }

}
