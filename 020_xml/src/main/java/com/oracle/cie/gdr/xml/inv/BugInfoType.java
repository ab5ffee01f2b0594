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
 * JAXB binds the fields directly, so getBug's lazy creation is bypassed during marshalling; an
 * absent list stays null until the getter is called.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bug-infoType", propOrder = {
    "bug"
})
public class BugInfoType
    implements Cloneable
{

    protected List<BugType> bug;

    /**
     * Gets the value of the bug property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bug property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBug().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BugType }
     * 
     * 
     */
    public List<BugType> getBug() {
        // Lazily creates the list so callers can always add through the getter; an instance that
        // was never read keeps a null field.
        if (bug == null) {
            bug = new ArrayList<BugType>();
        }
        return this.bug;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy still shares every field with this instance until the loop below
        // replaces it.
        Object clone = super.clone();
        Field[] fields = BugInfoType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Field field : fields) {
                    // Collection fields are copied element by element into a fresh list, so
                    // changes to the clone's list do not reach this one.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        Method getMethod = null;
                        try {
                            // The getter is found by naming convention, for example "bug" gives
                            // "getBug"; a field without such a getter is left shared.
                            getMethod = BugInfoType.class.getMethod("get" + name.substring(0,1).toUpperCase() + name.substring(1)); 
                        } catch (NoSuchMethodException nme) {
                        }
                        if (getMethod !=  null) {
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                // Nulling the clone's field first makes the getter create a new
                                // empty list, not return the shared one.
                                field.set(clone, null);
                                Collection collection = (Collection)getMethod.invoke(clone);
                                Iterator iter = thisCollection.iterator();
                                Object o = null;
                                while (iter.hasNext()) {
                                    o = iter.next();
                                    try {
                                        // An element with no public clone is added as it is, so
                                        // the clone and this instance share that element.
                                        Method cloneMethod = o.getClass().getMethod("clone");
                                        collection.add(cloneMethod.invoke(o));
                                    } catch (Exception e) {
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
                                // String fields have no public clone method, so they stay shared;
                                // the failure is swallowed on purpose.
                                Method cloneMethod = o.getClass().getMethod("clone");
                                field.set(clone,cloneMethod.invoke(o));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Only reflection failures outside the inner handlers reach here, and they are
                // reported as CloneNotSupportedException.
                throw new CloneNotSupportedException(e.getMessage());                
            }
        }
        return clone;
    }
    
}
