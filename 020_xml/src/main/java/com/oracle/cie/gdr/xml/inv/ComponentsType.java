package com.oracle.cie.gdr.xml.inv;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Element name defaults to "component" because the field has no XmlElement annotation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "componentsType", propOrder = {
    "component"
})
public class ComponentsType
    implements Cloneable
{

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
    public List<ComponentType> getComponent() {
        // Lazily creates the list so callers can always add through the getter.
        if (component == null) {
            component = new ArrayList<ComponentType>();
        }
        return this.component;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The component list is still shared with this instance until it is rebuilt below.
        Object clone = super.clone();
        Field[] fields = ComponentsType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        Method getMethod = null;
                        try {
                            // "component" maps to getComponent, the only accessor that can rebuild
                            // the clone's list.
                            getMethod = ComponentsType.class.getMethod("get" + name.substring(0,1).toUpperCase() + name.substring(1)); 
                        } catch (NoSuchMethodException nme) {
                        }
                        if (getMethod !=  null) {
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                // Clears the shared reference so getComponent on the clone
                                // allocates a separate ArrayList.
                                field.set(clone, null);
                                Collection collection = (Collection)getMethod.invoke(clone);
                                Iterator iter = thisCollection.iterator();
                                Object o = null;
                                while (iter.hasNext()) {
                                    o = iter.next();
                                    try {
                                        // Each ComponentType is cloned in turn, so the copy
                                        // recurses into patches and bugInfo.
                                        Method cloneMethod = o.getClass().getMethod("clone");
                                        collection.add(cloneMethod.invoke(o));
                                    } catch (Exception e) {
                                        // Something wrong with an attempt to clone
                                        collection.add(o);
                                    }
                                }
                            }                                
                        }
                    } else {
                        Object o = null;
                        try {
                            o = field.get(this);
                        } catch (Exception e) {
                            continue;
                        }
                        if (o != null) {
                            try {
                                Method cloneMethod = o.getClass().getMethod("clone");
                                field.set(clone, cloneMethod.invoke(o));
                            } catch (Exception e) {
                                // Something wrong with an attempt to clone
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Only the message survives; the original exception is not kept as the cause.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
