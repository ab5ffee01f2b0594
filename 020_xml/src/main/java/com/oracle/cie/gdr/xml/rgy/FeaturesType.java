/*
 * Wraps the list of feature entries bound to one XML element and supports deep copying. The list
 * comes into being lazily through getFeature(), which both JAXB field access and callers share.
 * clone() makes a shallow copy, then uses reflection to give the copy its own list, filled with
 * clones of each entry that exposes a public clone().
 */
package com.oracle.cie.gdr.xml.rgy;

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
public class FeaturesType implements Cloneable {

    // Stays null until the getter or JAXB creates it; the clone logic depends on being able to
    // reset it to null.
    protected List<FeatureInfoType> feature;

    // Lazily creates and returns the backing list itself, not a copy, so callers mutate this
    // object through it.
    public List<FeatureInfoType> getFeature() {
        if (feature == null) {
            feature = new ArrayList<FeatureInfoType>();
        }
        return this.feature;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // After super.clone() the copy and this object share one feature list until the loop
        // rebuilds it.
        FeaturesType copy = (FeaturesType)super.clone();
        Field[] arr$ = FeaturesType.class.getDeclaredFields();
        if (arr$ != null && arr$.length > 0) {
            try {
                for (Field a: arr$) { 
                    if (Collection.class.isAssignableFrom(a.getType())) { 
                        String name = a.getName();
                        String get = null;
                            try {
                            // For the field feature this builds getFeature, which is then looked
                            // up as a public method of this class.
                            get = "get"+name.substring(0,1).toUpperCase()+name.substring(1);
                            Method getter = FeaturesType.class.getMethod(get);
                            Collection temp = (Collection)a.get(this);
                            if (temp == null) continue;
                            // With the copy's field nulled, getFeature() on the copy creates a
                            // separate empty list for the cloned entries.
                            a.set(copy, null);
                            Collection newCollection = (Collection)getter.invoke(copy);
                            Method cloner;
                                for (Object o: temp) {
                                    try { 
                                        // An entry whose class lacks a public clone(), or whose
                                        // clone() fails, is shared by the original and the copy.
                                        cloner = o.getClass().getMethod("clone");
                                        newCollection.add(cloner.invoke(o));
                                    } catch (Exception ignored) { 
                                        newCollection.add(o);
                                    } 
                                }
                            } catch (NoSuchMethodException e) { }
                    } else { 
                        Method cloner;
                        try { 
                            Object temp = a.get(this);
                            if (temp == null) continue;
                            cloner = temp.getClass().getMethod("clone");
                            a.set(copy, cloner.invoke(temp));
                        } catch (Exception ignored) { }
                    }
                }
            } catch (Exception e) {
                // Failures such as the getter throwing turn into CloneNotSupportedException,
                // keeping only the message text.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return copy;
    }
}
