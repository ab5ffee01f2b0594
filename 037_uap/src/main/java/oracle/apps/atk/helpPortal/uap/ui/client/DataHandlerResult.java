package oracle.apps.atk.helpPortal.uap.ui.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains the returned result for a method
 * 
 * <p>Java class for DataHandlerResult complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DataHandlerResult">
 *   &lt;complexContent>
 *     &lt;extension base="{commonj.sdo}MethodResult">
 *       &lt;sequence>
 *         &lt;element name="Value" type="{http://www.w3.org/2001/XMLSchema}base64Binary" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataHandlerResult", propOrder = {
    "value"
})
public class DataHandlerResult
    extends MethodResult
{

    // Each array becomes one Value element holding its bytes as base64 text. An empty list writes
    // no Value elements at all.
    @XmlElement(name = "Value")
    protected List<byte[]> value;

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
     * {@link byte[] }
     * 
     * 
     */
    public List<byte[]> getValue() {
        // Created lazily, so this getter never returns null. Callers add to the returned list
        // rather than replacing it, since there is no setter.
        if (value == null) {
            value = new ArrayList<byte[]>();
        }
        return this.value;
    }

}
