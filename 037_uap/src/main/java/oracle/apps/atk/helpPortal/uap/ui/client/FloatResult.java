package oracle.apps.atk.helpPortal.uap.ui.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains the native datatype FLOAT
 * 
 * <p>Java class for FloatResult complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FloatResult">
 *   &lt;complexContent>
 *     &lt;extension base="{commonj.sdo}MethodResult">
 *       &lt;sequence>
 *         &lt;element name="Value" type="{http://www.w3.org/2001/XMLSchema}float" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FloatResult", propOrder = {
    "value"
})
public class FloatResult
    extends MethodResult
{

    // Entries are single precision. A value like 0.1 is stored as the nearest float, which reads
    // back as 0.10000000149011612 once widened to double.
    @XmlElement(name = "Value", type = Float.class)
    protected List<Float> value;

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
     * {@link Float }
     * 
     * 
     */
    public List<Float> getValue() {
        // Created on first call so callers never see null. Entries are added to this live list,
        // since there is no setter.
        if (value == null) {
            value = new ArrayList<Float>();
        }
        return this.value;
    }

}
