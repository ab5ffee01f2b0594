/*
 * Describes a component with a list of size-info entries plus packaged, disk and patch-level
 * attributes, on top of whatever RegexRefType holds. Unset optional attributes resolve to defaults
 * in the getters (packaged true, disk 1) while the fields themselves stay null. clone() builds on
 * the superclass copy and then revisits only the fields declared here. It gives the copy its own
 * size-info list, with each entry passed through its public clone() when it has one.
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
 * propOrder lists only sizeInfo because the other three fields map to attributes, which carry no
 * element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "component-infoType", propOrder = {
    "sizeInfo"
})
public class ComponentInfoType extends RegexRefType implements Cloneable {
    @XmlElement(name = "size-info")
    protected List<SizeInfoType> sizeInfo;
    @XmlAttribute(name = "packaged")
    protected Boolean packaged;
    @XmlAttribute(name = "disk")
    protected Integer disk;
    @XmlAttribute(name = "patch-level")
    protected String patchLevel;

    // Created on demand, so callers and clone() get a list here; the returned list is the stored
    // one, not a copy.
    public List<SizeInfoType> getSizeInfo() {
        if (sizeInfo == null) {
            sizeInfo = new ArrayList<SizeInfoType>();
        }
        return this.sizeInfo;
    }

    // A null field yields true, so an absent attribute means packaged, and setPackaged(null)
    // restores that default rather than meaning false.
    public boolean isPackaged() {
        if (packaged == null) {
            return true;
        } else {
            return packaged;
        }
    }

    public void setPackaged(Boolean value) {
        this.packaged = value;
    }

    // A null disk returns 1; after setDisk(3) this returns 3, and setDisk(null) goes back to 1.
    public int getDisk() {
        if (disk == null) {
            return 1;
        } else {
            return disk;
        }
    }

    public void setDisk(Integer value) {
        this.disk = value;
    }

    public String getPatchLevel() {
        return patchLevel;
    }

    public void setPatchLevel(String value) {
        this.patchLevel = value;
    }

    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        // Superclass fields are left to RegexRefType's clone(); getDeclaredFields below returns
        // only the four fields declared in this class.
        Object cloned = super.clone();
        // all our instance variables...
        Field[] allFields = ComponentInfoType.class.getDeclaredFields();
        if (allFields != null && allFields.length > 0) {
            try {
                for (Field field : allFields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        try {
                            // For sizeInfo the built name is "getSizeInfo"; a Collection field
                            // without a matching public getter falls to the NoSuchMethodException
                            // catch and stays shared with the original.
                            Method getter =
                                ComponentInfoType.class.getMethod("get" +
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
                            // packaged, disk and patchLevel hold Boolean, Integer and String
                            // values that have no public clone(), so the lookup throws, is
                            // ignored, and the copy keeps the same values.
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
