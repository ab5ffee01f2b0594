package oracle.apps.atk.helpPortal.uap.ui.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ByteResult.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ByteResult", propOrder = {
    "value"
})
public class ByteResult
    extends MethodResult
{

    // Each repeated Value element becomes a boxed Byte in the list, in document order.
    @XmlElement(name = "Value", type = Byte.class)
    protected List<Byte> value;

    /**
     * Gets the value of the value property.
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
     * {@link Byte }
     * 
     * 
     */
    public List<Byte> getValue() {
        // Created on first access and never null afterwards; callers add items through the
        // returned live list, which has no setter.
        if (value == null) {
            value = new ArrayList<Byte>();
        }
        return this.value;
    }

}
