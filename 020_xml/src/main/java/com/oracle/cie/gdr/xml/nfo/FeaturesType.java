/*
 * Holds the feature entries of a features element, the type ExternalDepsType keeps in its features
 * field. getFeature() creates the list on first use, and clone() depends on that to give the copy
 * a separate list, into which it puts a clone of each FeatureType. A copy's feature list can thus
 * be reordered or edited without affecting the original.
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
@XmlType(name = "featuresType", propOrder = {
    "feature"
})
public class FeaturesType implements Cloneable{
    // Null until first requested through getFeature() or filled by JAXB.
    protected List<FeatureType> feature;

    public List<FeatureType> getFeature() {
        if (feature == null) {
            feature = new ArrayList<FeatureType>();
        }
        return this.feature;
    }

    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        // After Object.clone, both instances reference the same feature list.
        Object cloned = super.clone();
        // all our instance variables...
        Field[] allFields = FeaturesType.class.getDeclaredFields();
        if (allFields != null && allFields.length > 0) {
            try {
                // Each field is handled independently, so the unspecified order of
                // getDeclaredFields does not affect the result.
                for (Field field : allFields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        try {
                            Method getter =
                                FeaturesType.class.getMethod("get" +
                                                                  fieldName.substring(0,
                                                                                      1).toUpperCase() +
                                                                  fieldName.substring(1));

                            Collection thisCollection =
                                (Collection)field.get(this);
                            // If the original never created its list, nothing is rebuilt and the
                            // copy's feature field stays null.
                            if (thisCollection != null) {
                                // null the instance in the cloned object
                                field.set(cloned, null);
                                // get the cloned's collection instance to add
                                // to
                                Collection clonedCollection =
                                    (Collection)getter.invoke(cloned);

                                for (Object i : thisCollection) {
                                    try {
                                        // FeatureType has a public clone(), so entries are copied;
                                        // a null entry, or one whose clone throws, falls to the
                                        // catch and is added unchanged.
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
                // Failures other than the ones caught inside the loop become
                // CloneNotSupportedException, keeping only the message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return cloned;
    }
}
