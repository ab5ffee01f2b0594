package oracle.apps.atk.helpPortal.uap.ui.client;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BigIntegerResult.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BigIntegerResult", propOrder = {
    "value"
})
public class BigIntegerResult
    extends MethodResult
{

    // Maps each repeated Value element to one list entry, keeping document order.
    @XmlElement(name = "Value")
    protected List<BigInteger> value;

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
     * {@link BigInteger }
     * 
     * 
     */
    public List<BigInteger> getValue() {
        // Created on first access and never null afterwards; callers add items through the
        // returned live list, which has no setter.
        if (value == null) {
            value = new ArrayList<BigInteger>();
        }
        return this.value;
    }

}
