package com.oracle.cie.gdr.xml.pai;

import com.oracle.cie.gdr.xml.cmn.RefType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Class that defines JAXB type com.oracle.cie.gdr.xml.pai.ComponentsType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "componentsType", propOrder = {
    "component"
})
public class ComponentsType
    implements Cloneable
{

    // Stays null until first read through getComponent, so an unmarshalled object with no
    // component elements may hold null here.
    protected List<RefType> component;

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
     * {@link RefType }
     * 
     * 
     */
    public List<RefType> getComponent() {
        // Lazy creation means callers never see null, and clone relies on this to get a fresh list
        // for the copy.
        if (component == null) {
            component = new ArrayList<RefType>();
        }
        return this.component;
    }

    // Copies by reflection: collection fields are rebuilt element by element and other non-null
    // fields are replaced by their own clone when they have a public clone method.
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
                            // Clearing the copied reference first makes the getter create a new
                            // list, so the copy no longer shares the original's list.
                            theField.set(newObj, null);
                            Collection newCollection = (Collection)getter.invoke(newObj);
                            for (Object item : theCollection) {
                                try {
                                    // getMethod finds only public methods; an item without a
                                    // public clone is added by reference, so the copy then shares
                                    // it.
                                    Method m = item.getClass().getMethod("clone", new Class[]{});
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
                    // Failures on a single non-collection field are swallowed, which leaves that
                    // field shallow-copied from super.clone.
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
            // Only failures outside the per-item and per-field handlers reach this point, such as
            // the getter call failing.
            throw new CloneNotSupportedException(e.getMessage());
        }
        return newObj;
    }

}
