package oracle.apps.atk.helpPortal.uap.ui.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BooleanResult.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BooleanResult", propOrder = {
    "value"
})
public class BooleanResult
    extends MethodResult
{

    // Each repeated Value element becomes a boxed Boolean in the list, in document order.
    @XmlElement(name = "Value", type = Boolean.class)
    protected List<Boolean> value;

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
     * {@link Boolean }
     * 
     * 
     */
    public List<Boolean> getValue() {
        // Created on first access and never null afterwards; callers add items through the
        // returned live list, which has no setter.
        if (value == null) {
            value = new ArrayList<Boolean>();
        }
        return this.value;
    }

}
