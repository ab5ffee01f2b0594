package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Wraps the repeated bug elements; the list stays null until first asked for.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bug-infoType", propOrder = { "bug" })
public class BugInfoType implements Cloneable {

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
        // Lazily created, so getBug never returns null, and an empty element and a missing one
        // both read as an empty list.
        if (bug == null) {
            bug = new ArrayList<BugType>();
        }
        return this.bug;
    }
    // Deep copy that gives the clone its own list holding a copy of each BugType.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        Field[] fields = BugInfoType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            // The getter name is built from the field name: bug becomes getBug,
                            // used to let the clone build its own list.
                            Method getMethod = BugInfoType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            Collection thisCollection = (Collection) field.get(this);
                            if (thisCollection != null) {
                                // Without nulling, getBug on the clone would return the original's
                                // list and the copies would be added to that shared list.
                                field.set(clone, null);
                                Collection collection = (Collection) getMethod.invoke(clone);
                                for (Object o : thisCollection) {
                                    try {
                                        // BugType has a public clone, so each element is copied;
                                        // an element whose clone fails goes in as the same object.
                                        collection.add(o.getClass().getMethod("clone").invoke(o));
                                    } catch (Exception e) {
                                        collection.add(o);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) { }
                    } else {
                        try {
                            Object o = field.get(this);
                            if (o != null) {
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
                // Only errors outside the per-field catches end up here.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
