/*
 * Holds the bug entries bound by JAXB for a bug-info element and can copy itself. getBug() creates
 * the list on first use so callers never get null, and clone() relies on that. It starts from
 * Object's shallow copy, then gives the copy a new list filled with clones of each BugType, so
 * edits to the copy's list or entries do not reach the original.
 */
package com.oracle.cie.gdr.xml.nfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bug-infoType", propOrder = {
    "bug"
})
public class BugInfoType implements Cloneable {
    protected List<BugType> bug;

    // Returns the live list, not a copy, so adding or removing entries changes this object
    // directly.
    public List<BugType> getBug() {
        if (bug == null) {
            bug = new ArrayList<BugType>();
        }
        return this.bug;
    }

    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the bug reference, so at this point both objects still share one
        // list.
        Object cloned = super.clone();
        // all our instance variables...
        Field[] allFields = BugInfoType.class.getDeclaredFields();
        if (allFields != null && allFields.length > 0) {
            try {
                for (Field field : allFields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        try {
                            // The getter name is built from the field name with its first letter
                            // upper-cased, so "bug" gives "getBug".
                            Method getter =
                                BugInfoType.class.getMethod("get" +
                                                                fieldName.substring(0,
                                                                                    1).toUpperCase() +
                                                                fieldName.substring(1));

                            Collection thisCollection =
                                (Collection)field.get(this);
                            // Nulling the copy's field and then calling its getter makes getBug()
                            // allocate a fresh ArrayList on the copy, which ends the shared list.
                            if (thisCollection != null) {
                                // null the instance in the cloned object
                                field.set(cloned, null);
                                // get the cloned's collection instance to add
                                // to
                                Collection clonedCollection =
                                    (Collection)getter.invoke(cloned);

                                for (Object i : thisCollection) {
                                    try {
                                        // A null entry makes getClass() throw; the catch then adds
                                        // the null itself, so the copy keeps the same size and
                                        // order as the original.
                                        clonedCollection.add(i.getClass().getMethod("clone").invoke(i));
                                    } catch (Exception typeNotCloneable) {
                                        clonedCollection.add(i);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException unused) {
                        }
                    } else {
                        try {
                            Object instance = field.get(this);
                            if (instance != null) {
                                field.set(cloned,
                                          instance.getClass().getMethod("clone").invoke(instance));
                            }
                        } catch (Exception ignored) {
                            // ugly - but if we don't have an instance or it is
                            // not cloneable - use original
                        }
                    }
                }
            } catch (Exception e) {
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return cloned;
    }
}
