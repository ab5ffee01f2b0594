package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * <p>Java class for xml-diff-ruleType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="xml-diff-ruleType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;any/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "xml-diff-ruleType", propOrder = {
    "any"
})
public class XmlDiffRuleType implements Cloneable
{

    // Holds exactly one child element of any name, kept as a DOM node. It may be null.
    @XmlAnyElement
    protected Element any;

    /**
     * Gets the value of the any property.
     * 
     * @return
     *     possible object is
     *     {@link Element }
     *     
     */
    public Element getAny() {
        return any;
    }

    /**
     * Sets the value of the any property.
     * 
     * @param value
     *     allowed object is
     *     {@link Element }
     *     
     */
    public void setAny(Element value) {
        this.any = value;
    }

    // The only field is a single Element, not a Collection, so only the second branch runs.
    public Object clone() throws CloneNotSupportedException {
        Object ret = super.clone();
        Field[] fields = XmlDiffRuleType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                // iterate through declared fields
                for (Field field : fields) {
                    // if the value of the field is a Collection, populate collection
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        Method getMethod = null;
                        String name = field.getName();
                        try {
                            getMethod = XmlDiffRuleType.class.getMethod("get" + name.substring(0,1).toUpperCase() + name.substring(1));
                        } catch (NoSuchMethodException ex) {
                            continue;
                        }
                        Collection thisCollection = (Collection) field.get(this);
                        if (thisCollection != null) {
                            // null the clone's field
                            field.set(ret, null);
                            // get the field as a collection in the cloned object
                            Collection collection = (Collection) getMethod.invoke(ret);
                            // populate the clone's collection
                            for (Object obj : thisCollection) {
                                try {
                                    collection.add(obj.getClass().getMethod("clone").invoke(obj));
                                } catch (Exception ex) {
                                    collection.add(obj);
                                }
                            }
                        }
                    } else {
                        // if the value of the field has a clone() method, set the value in the
                        // cloned object
                        try {
                            Object value = field.get(this);
                            if (value != null) {
                                // The Element is cloned only if its runtime class has a public
                                // clone(). Otherwise the exception is ignored and the copy shares
                                // the same DOM node.
                                field.set(ret, value.getClass().getMethod("clone").invoke(value));
                            }
                        } catch (Exception ex) {
                            // nothing doing if field can't be resolved / handled
                        }
                    }
                }
            } catch (Exception ex) {
                throw new CloneNotSupportedException(ex.getMessage());
            }
        }
        return ret;
    }

}
