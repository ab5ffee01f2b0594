/*
 * Describes a feature with its component-info list and a libraries-size attribute, on top of
 * RegexRefType's data. getLibrariesSize() reports 0 for an unset size, and getComponentInfo()
 * creates the list on demand. clone() follows the superclass copy by giving the copy its own
 * component-info list, passing each ComponentInfoType through its public clone(). That clone
 * separates their size-info lists in turn. librariesSize is a Long with no public clone() and is
 * carried over as is.
 */
package com.oracle.cie.gdr.xml.nfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * component-info is the only child element; libraries-size is written as an attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature-infoType", propOrder = {
    "componentInfo"
})
public class FeatureInfoType extends RegexRefType implements Cloneable {
    @XmlElement(name = "component-info")
    protected List<ComponentInfoType> componentInfo;
    @XmlAttribute(name = "libraries-size")
    protected Long librariesSize;

    // clone() calls this on the copy after nulling its field, relying on it to allocate the new
    // list.
    public List<ComponentInfoType> getComponentInfo() {
        if (componentInfo == null) {
            componentInfo = new ArrayList<ComponentInfoType>();
        }
        return this.componentInfo;
    }

    // A null librariesSize yields 0, so callers cannot tell an absent attribute from an explicit
    // zero through this getter; setLibrariesSize(null) clears it.
    public long getLibrariesSize() {
        if (librariesSize == null) {
            return 0l;
        }
        return librariesSize;
    }

    public void setLibrariesSize(Long value) {
        this.librariesSize = value;
    }

    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        Object cloned = super.clone();
        // all our instance variables...
        Field[] allFields = FeatureInfoType.class.getDeclaredFields();
        if (allFields != null && allFields.length > 0) {
            try {
                for (Field field : allFields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        try {
                            Method getter =
                                FeatureInfoType.class.getMethod("get" +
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
                                        // A ComponentInfoType entry is copied through its own
                                        // public clone(); if that throws, the original entry is
                                        // added.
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
                                // For librariesSize, Long has no public clone(), so getMethod
                                // throws and the catch leaves the Long reference from
                                // super.clone() in place.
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
