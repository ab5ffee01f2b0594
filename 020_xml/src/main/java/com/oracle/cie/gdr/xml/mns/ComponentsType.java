package com.oracle.cie.gdr.xml.mns;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for componentsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="componentsType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="component" type="{http://xmlns.oracle.com/cie/gdr/patchgen/maintenance-set}componentType" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "componentsType", propOrder = {
    "component"
})
public class ComponentsType implements Cloneable
{

    @XmlElement(required = true)
    protected List<ComponentType> component;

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
     * {@link ComponentType }
     * 
     * 
     */
    public List<ComponentType> getComponent()
    {
        // Lazily created so callers never get null; an empty list and a never-set list look the
        // same to callers.
        if (component == null) {
            component = new ArrayList<ComponentType>();
        }
        return this.component;
    }

    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        Object copy = super.clone();
        // Only fields declared on ComponentsType are visited; inherited fields stay as
        // super.clone() copied them.
        Field[] fields = ComponentsType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    // for member Collection<T>, clone all elements in it and add
                    // them to the fresh collection returned by the copy's getter
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        try {
                            // For the field "component" this looks up "getComponent", which
                            // exists, so the list is deep-copied.
                            Method copyGetter = ComponentsType.class.getMethod ("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            Collection source = (Collection<?>) field.get(this);                            
                            if (source != null) {
                                // Clearing the field first forces getComponent() on the copy to
                                // allocate a new ArrayList instead of returning the shared one.
                                field.set(copy, null);
                                Collection target = (Collection<?>) copyGetter.invoke(copy);
                                // A null element would throw here and escape as
                                // CloneNotSupportedException through the outer handler.
                                for (Object obj : source) {
                                    try {
                                        Method cloneMethod = obj.getClass().getMethod("clone");
                                        // Each ComponentType has a public clone(), so elements are
                                        // normally cloned; an element whose clone fails is added
                                        // by reference.
                                        target.add(cloneMethod.invoke(obj));
                                    } catch (Exception e) {
                                        // just add the object at current level
                                        target.add(obj);
                                    }
                                }                                    
                            }
                        } catch (NoSuchMethodException e) {
                            // do nothing for private fields that do not have
                            // corresponding public getter
                        }         
                    } else {
                        // for member that is not Collection<T>, clone it via
                        // its clone() method and set the result on the copy
                        try {
                            Object obj = field.get(this);
                            if (obj != null) {
                                Method cloneMethod = obj.getClass().getMethod("clone");
                                field.set(copy, cloneMethod.invoke(obj));
                            }
                        } catch (Exception e) {
                            // todo: this member may needs to be cloned via
                            // special process
                        }
                    }                    
                }
            } catch (Exception e) {
                // The original exception's message is kept, but its stack trace is not.
                throw new CloneNotSupportedException(e.getMessage());
            }            
        }      
        return copy;
    }

}
