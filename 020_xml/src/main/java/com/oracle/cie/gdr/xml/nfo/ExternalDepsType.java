/*
 * Wraps the features element of an external-deps block, a single FeaturesType that is null until
 * set. clone() starts from Object's shallow copy and, through reflection over the one declared
 * field, replaces features with the result of FeaturesType.clone(). That clone in turn rebuilds
 * its feature list, so the copy's feature list can be edited without touching the original.
 */
package com.oracle.cie.gdr.xml.nfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "external-depsType", propOrder = {
    "features"
})
public class ExternalDepsType implements Cloneable {
    protected FeaturesType features;

    // Returns null when no features element was set or read.
    public FeaturesType getFeatures() {
        return features;
    }

    public void setFeatures(FeaturesType value) {
        this.features = value;
    }

    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the features reference; the loop below is what separates the two
        // objects.
        Object cloned = super.clone();
        // all our instance variables...
        Field[] allFields = ExternalDepsType.class.getDeclaredFields();
        if (allFields != null && allFields.length > 0) {
            try {
                for (Field field : allFields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        try {
                            Method getter =
                                ExternalDepsType.class.getMethod("get" +
                                                                  fieldName.substring(0,
                                                                                      1).toUpperCase() +
                                                                  fieldName.substring(1));

                            Collection thisCollection =
                                (Collection)field.get(this);
                            if (thisCollection != null) {
                                // null the instance in the cloned object
                                field.set(cloned, null);
                                // get the cloned's collection instance to add
                                // to
                                Collection clonedCollection =
                                    (Collection)getter.invoke(cloned);

                                // Each element goes through its public clone() when one exists; if
                                // the lookup or the call throws, the element itself is added
                                // instead.
                                for (Object i : thisCollection) {
                                    try {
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
                                // For features this calls FeaturesType.clone(); a null field is
                                // left null, and if that clone throws, invoke wraps it, the catch
                                // ignores it, and the copy keeps sharing the original object.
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
                // Errors escaping the loop, such as an access failure from Field.get or Field.set,
                // surface as CloneNotSupportedException with only their message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return cloned;
    }
}
