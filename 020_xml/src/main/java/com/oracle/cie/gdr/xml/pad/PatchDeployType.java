package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * <p>Java class for patch-deployType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="patch-deployType">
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
@XmlType(name = "patch-deployType", propOrder = {
    "any"
})
public class PatchDeployType implements Cloneable
{

    // Holds every child element of any name, kept as DOM elements. The list stays null until
    // getAny is called.
    @XmlAnyElement
    protected List<Element> any;

    /**
     * Gets the value of the any property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the any property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAny().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Element }
     * 
     * 
     */
    public List<Element> getAny() {
        // Created on first read so callers can add to it directly. Reading therefore changes a
        // null field into an empty list.
        if (any == null) {
            any = new ArrayList<Element>();
        }
        return this.any;
    }

    // Copies the object with its own new list. Each Element in it is cloned only if its runtime
    // class has a public clone(), and otherwise the same DOM node is shared with the original.
    public Object clone() throws CloneNotSupportedException {
        Object ret = super.clone();
        Field[] fields = PatchDeployType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                // iterate through declared fields
                for (Field field : fields) {
                    // if the value of the field is a Collection, populate collection
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        Method getMethod = null;
                        String name = field.getName();
                        try {
                            // The field any maps to getAny. Without that getter the list would be
                            // left shared.
                            getMethod = PatchDeployType.class.getMethod("get" + name.substring(0,1).toUpperCase() + name.substring(1));
                        } catch (NoSuchMethodException ex) {
                            continue;
                        }
                        Collection thisCollection = (Collection) field.get(this);
                        // A null list stays null in the copy.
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
