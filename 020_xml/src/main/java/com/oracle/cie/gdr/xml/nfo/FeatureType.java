/*
 * Extends RefType with a list of distribution references, each itself a RefType. getDistribution()
 * hands out the live list, creating it when absent. clone() builds on the superclass copy and
 * replaces the shared distribution list on the copy with a new one. Each RefType in it is cloned
 * only if its class exposes a public clone() that succeeds; otherwise the same reference is placed
 * in the new list.
 */
package com.oracle.cie.gdr.xml.nfo;

import com.oracle.cie.gdr.xml.cmn.RefType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "featureType", propOrder = {
    "distribution"
})
public class FeatureType extends RefType implements Cloneable {
    // Declared as List<RefType>, so instances of RefType subclasses may also appear as entries.
    protected List<RefType> distribution;

    public List<RefType> getDistribution() {
        if (distribution == null) {
            distribution = new ArrayList<RefType>();
        }
        return this.distribution;
    }

    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        Object cloned = super.clone();
        // all our instance variables...
        Field[] allFields = FeatureType.class.getDeclaredFields();
        if (allFields != null && allFields.length > 0) {
            try {
                for (Field field : allFields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        try {
                            Method getter =
                                FeatureType.class.getMethod("get" + fieldName.substring(0,
                                                                                    1).toUpperCase() +
                                                        fieldName.substring(1));

                            Collection thisCollection =
                                (Collection)field.get(this);
                            // A null distribution on the original skips the rebuild, so the copy
                            // also keeps null and gets a new list only when its getter is first
                            // called.
                            if (thisCollection != null) {
                                // null the instance in the cloned object
                                field.set(cloned, null);
                                // get the cloned's collection instance to add
                                // to
                                Collection clonedCollection =
                                    (Collection)getter.invoke(cloned);

                                for (Object i : thisCollection) {
                                    try {
                                        // Whether an entry is copied depends on its runtime class
                                        // offering a public clone(); getMethod finds the most
                                        // specific public one for that class.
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
                        } catch (Exception ignore) {
                            // ugly - but if we don't have an instance or it is
                            // not cloneable - use original
                        }
                    }
                }
            } catch (Exception e) {
                // Only the message of the underlying exception reaches the caller.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return cloned;
    }
}
