/*
 * Describes a distribution: a list of feature-info entries and an optional bug-info block,
 * together with what RegexRefType holds. clone() extends the superclass copy by copying the fields
 * declared here more deeply. The feature-info list is rebuilt on the copy with each
 * FeatureInfoType passed through its clone(), and bugInfo is replaced by BugInfoType.clone(),
 * which in turn gives the copy its own bug list. Entries whose clone() throws are placed into the
 * new list unchanged.
 */
package com.oracle.cie.gdr.xml.nfo;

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
 * propOrder makes every feature-info element precede the bug-info element when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "distribution-infoType", propOrder = {
    "featureInfo",
    "bugInfo"
})
public class DistributionInfoType extends RegexRefType implements Cloneable {
    @XmlElement(name = "feature-info")
    protected List<FeatureInfoType> featureInfo;
    @XmlElement(name = "bug-info")
    protected BugInfoType bugInfo;

    // Never returns null; the list returned is the one stored, so changes made to it persist.
    public List<FeatureInfoType> getFeatureInfo() {
        if (featureInfo == null) {
            featureInfo = new ArrayList<FeatureInfoType>();
        }
        return this.featureInfo;
    }

    // Unlike the list, bugInfo has no lazy default and is null until set or unmarshalled.
    public BugInfoType getBugInfo() {
        return bugInfo;
    }

    public void setBugInfo(BugInfoType value) {
        this.bugInfo = value;
    }

    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        Object cloned = super.clone();
        // all our instance variables...
        Field[] allFields = DistributionInfoType.class.getDeclaredFields();
        if (allFields != null && allFields.length > 0) {
            try {
                for (Field field : allFields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        try {
                            // For featureInfo this looks up "getFeatureInfo", whose lazy creation
                            // is what gives the copy a new list.
                            Method getter =
                                DistributionInfoType.class.getMethod("get" +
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

                                for (Object i : thisCollection) {
                                    try {
                                        // FeatureInfoType declares a public clone(), so each entry
                                        // is copied rather than shared unless that call throws.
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
                                // For bugInfo this invokes BugInfoType.clone(), replacing the
                                // shared reference from super.clone() with an independent copy; a
                                // null bugInfo is skipped and stays null.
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
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return cloned;
    }
}
