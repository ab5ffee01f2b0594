package com.oracle.cie.gdr.xml.pch;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Class that defines JAXB type com.oracle.cie.gdr.xml.pch.ComponentsType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "componentsType", propOrder = {
    "component"
})
public class ComponentsType
    implements Cloneable
{

    // Items are of the ftr package's ComponentRefType, not the one in this package, even though
    // the factory here creates this package's type.
    protected List<com.oracle.cie.gdr.xml.ftr.ComponentRefType> component;

    /**
     * Gets the value of the component property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the component property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getComponent().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link com.oracle.cie.gdr.xml.ftr.ComponentRefType }
     * 
     * 
     */
    public List<com.oracle.cie.gdr.xml.ftr.ComponentRefType> getComponent() {
        // Lazy creation lets clone and callers rely on a non-null list.
        if (component == null) {
            component = new ArrayList<com.oracle.cie.gdr.xml.ftr.ComponentRefType>();
        }
        return this.component;
    }

    // The component list is rebuilt, and each entry is cloned if its class exposes a public clone
    // method.
    public Object clone() throws CloneNotSupportedException {
        Object newObj = super.clone();
        Field[] theFields = ComponentsType.class.getDeclaredFields();
        if (theFields == null || theFields.length <= 0) {
            return newObj;
        }
        try {
            for (Field theField : theFields) {
                if (Collection.class.isAssignableFrom(theField.getType())) {
                    String fieldName = theField.getName();
                    try {
                        Method getter = ComponentsType.class.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                        Collection theCollection = (Collection)theField.get(this);
                        if (theCollection != null) {
                            // Clearing the copied reference forces getComponent to allocate a new
                            // list on the copy.
                            theField.set(newObj, null);
                            Collection newCollection = (Collection)getter.invoke(newObj);
                            for (Object item : theCollection) {
                                try {
                                    Method m = item.getClass().getMethod("clone", new Class[]{});
                                    // If clone fails, the original entry is added, so that entry
                                    // ends up shared between the copy and the original.
                                    newCollection.add(m.invoke(item));
                                } catch (Exception e) {
                                    newCollection.add(item);
                                }
                            }
                        }
                    } catch (NoSuchMethodException nsme) {
                        // if there is no getter with the field name, there is no need to clone.
                    }
                } else {
                    try {
                        Object value = theField.get(this);
                        if (value != null) {
                            Method m = value.getClass().getMethod("clone", new Class[]{});
                            theField.set(newObj, m.invoke(value));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            throw new CloneNotSupportedException(e.getMessage());
        }
        return newObj;
    }

}
