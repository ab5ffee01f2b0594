package oracle.apps.atk.helpPortal.uap.ui.client;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BigDecimalResult.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BigDecimalResult", propOrder = {
    "value"
})
public class BigDecimalResult
    extends MethodResult
{

    // Maps each repeated Value element to one list entry, keeping document order.
    @XmlElement(name = "Value")
    protected List<BigDecimal> value;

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
     * {@link BigDecimal }
     * 
     * 
     */
    public List<BigDecimal> getValue() {
        // Created on first access and never null afterwards; callers add items through the
        // returned live list, which has no setter.
        if (value == null) {
            value = new ArrayList<BigDecimal>();
        }
        return this.value;
    }

}
